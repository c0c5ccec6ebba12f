package hk.dratato.moodbox.mvp.model;

import hk.dratato.moodbox.http.helper.library.bean.ReqPublicStationsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;

/**
 * The network calls report back through callBack as a String, while getUid returns directly.
 * doPushM3u takes the station's m3u, its playlist URL.
 */
public interface ILibraryModel {
    void doPublicStationsLogin(ReqPublicStationsBean stationsBean, OnNetworkDataCallBack<String> callBack);

    void doPlaylist(String playlist, OnNetworkDataCallBack<String> callBack);


    void doPushM3u(String m3u, OnNetworkDataCallBack<String> callBack);

    String getUid();
}
