/*
 * Home model that sends the talk request through a helper, which answers via the callback, and
 * reads the username and uuid straight from the shared preference store.
 */
package hk.dratato.moodbox.mvp.model.impl;

import hk.dratato.moodbox.http.helper.home.TalkHttpHelper;
import hk.dratato.moodbox.http.helper.home.bean.ReqTalkBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.IHomeModel;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.store.PreferenceWrapper;

public class HomeModelImpl implements IHomeModel {


    @Override
    public void doTalkLogin(ReqTalkBean reqTalkBean, OnNetworkDataCallBack<String> listener) {
        TalkHttpHelper httpHelper = new TalkHttpHelper(reqTalkBean);
        httpHelper.setOnResponseListener(listener);
        httpHelper.execute();
    }


    @Override
    public String getUsername() {
        UserBean userBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        // Starts as an empty string, so when no user is stored the method returns "" rather than
        // null; otherwise the stored nickname is returned as it is.
        String mUsername = "";
        if (userBean != null) {
            mUsername = userBean.getNickname();
        }
        return mUsername;
    }


    @Override
    public String getUuid() {
        return PreferenceWrapper.getInstance().getNewUuids();
    }
}
