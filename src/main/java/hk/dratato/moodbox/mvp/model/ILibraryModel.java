package hk.dratato.moodbox.mvp.model;

import hk.dratato.moodbox.http.helper.library.bean.ReqPublicStationsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;

/**
 * The network calls report back through callBack as a String, while getUid returns directly.
 * doPushM3u takes all uuids in a single String.
 */
public interface ILibraryModel {
    void doPublicStationsLogin(ReqPublicStationsBean stationsBean, OnNetworkDataCallBack<String> callBack);

    void doPlaylist(String uuid, OnNetworkDataCallBack<String> callBack);


    void doPushM3u(String uuids, OnNetworkDataCallBack<String> callBack);

    String getUid();
}
