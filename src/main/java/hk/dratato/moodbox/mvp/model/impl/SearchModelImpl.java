/*
 * Search model: doSearchLogin sends a search request bean and doRpcPlayer sends a player command
 * bean, each through its own HTTP helper that reports to the caller's callback; nothing is kept
 * between calls.
 */
package hk.dratato.moodbox.mvp.model.impl;

import hk.dratato.moodbox.http.helper.library.RpcPlayerHttpHelper;
import hk.dratato.moodbox.http.helper.library.SearchHttpHelper;
import hk.dratato.moodbox.http.helper.library.bean.ReqRpcPlayerBean;
import hk.dratato.moodbox.http.helper.library.bean.ReqSearchBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.ISearchModel;

public class SearchModelImpl implements ISearchModel {
    @Override
    public void doSearchLogin(ReqSearchBean reqBean, OnNetworkDataCallBack<String> listener) {
        SearchHttpHelper httpHelper = new SearchHttpHelper(reqBean);
        httpHelper.setOnResponseListener(listener);
        httpHelper.execute();
    }

    @Override
    public void doRpcPlayer(ReqRpcPlayerBean reqBean, OnNetworkDataCallBack<String> listener) {
        // The request bean reaches the helper exactly as the caller built it; this model adds no
        // fields.
        RpcPlayerHttpHelper httpHelper = new RpcPlayerHttpHelper(reqBean);
        httpHelper.setOnResponseListener(listener);
        httpHelper.execute();
    }

}
