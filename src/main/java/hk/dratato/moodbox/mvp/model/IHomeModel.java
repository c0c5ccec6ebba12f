/*
 * Declares a talk request answered through a callback, plus getters returning a uuid and username
 * directly.
 */
package hk.dratato.moodbox.mvp.model;

import hk.dratato.moodbox.http.helper.home.bean.ReqTalkBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;

public interface IHomeModel {
    void doTalkLogin(ReqTalkBean talkBean, OnNetworkDataCallBack<String> callBack);

    String getUuid();

    String getUsername();
}
