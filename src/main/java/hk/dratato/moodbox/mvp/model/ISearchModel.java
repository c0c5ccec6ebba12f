/*
 * Declares two calls, each taking a request bean and reporting its String result through an
 * OnNetworkDataCallBack; implementations decide how each bean is sent.
 */
package hk.dratato.moodbox.mvp.model;

import hk.dratato.moodbox.http.helper.library.bean.ReqRpcPlayerBean;
import hk.dratato.moodbox.http.helper.library.bean.ReqSearchBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;

public interface ISearchModel {
    void doSearchLogin(ReqSearchBean searchBean, OnNetworkDataCallBack<String> callBack);

    void doRpcPlayer(ReqRpcPlayerBean rpcPlayerBean, OnNetworkDataCallBack<String> callBack);
}
