/*
 * Library model: three methods each wrap one HTTP helper (public stations, playlist, m3u push) in
 * the same build, attach callback, execute sequence, and getUid reads the current user from the
 * shared preference store.
 */
package hk.dratato.moodbox.mvp.model.impl;

import hk.dratato.moodbox.http.helper.devices.PlayListHttpHelper;
import hk.dratato.moodbox.http.helper.devices.PushM3uHttpHelper;
import hk.dratato.moodbox.http.helper.library.PublicStationsHttpHelper;
import hk.dratato.moodbox.http.helper.library.bean.ReqPublicStationsBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.ILibraryModel;
import hk.dratato.moodbox.store.PreferenceWrapper;

public class LibraryModelImpl implements ILibraryModel {


    @Override
    public void doPublicStationsLogin(ReqPublicStationsBean reqBean, OnNetworkDataCallBack<String> listener) {
        PublicStationsHttpHelper httpHelper = new PublicStationsHttpHelper(reqBean);
        httpHelper.setOnResponseListener(listener);
        httpHelper.execute();
    }

    @Override
    public String getUid() {
        // Requires a stored current user, since the result of getCurrentUserInfo is dereferenced
        // without a check.
        return PreferenceWrapper.getInstance().getCurrentUserInfo().getUid();
    }

    @Override
    public void doPlaylist(String playlist, OnNetworkDataCallBack<String> listener) {
        PlayListHttpHelper helper = new PlayListHttpHelper(playlist);
        helper.setOnResponseListener(listener);
        helper.execute();
    }

    @Override
    public void doPushM3u(String m3u, OnNetworkDataCallBack<String> listener) {
        // The m3u string goes to the helper as given; this model neither checks nor alters it.
        PushM3uHttpHelper helper =new PushM3uHttpHelper(m3u);
        helper.setOnResponseListener(listener);
        helper.execute();
    }
}
