/*
 * Login model for a two-step sign-in: doRequestSession asks for a session, saveToken keeps a token
 * in the shared preference store, and doRequestLogin sends the credentials with a token; results
 * come back through the callbacks.
 */
package hk.dratato.moodbox.mvp.model.impl;

import hk.dratato.moodbox.http.helper.user.LoginHttpHelper;
import hk.dratato.moodbox.http.helper.user.SessionHttpHelper;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqLoginBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.ILoginModel;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.AppUtils;

public class LoginModelImpl implements ILoginModel {

    @Override
    public void doRequestSession(OnNetworkDataCallBack<String> listener) {
        SessionHttpHelper helper =new SessionHttpHelper();
        helper.setOnResponseListener(listener);
        helper.execute();
    }

    @Override
    public void saveToken(String token) {
        PreferenceWrapper.getInstance().setToken(token);
    }

    @Override
    public void doRequestLogin(String username, String password, String token, OnNetworkDataCallBack<String> listener) {
        ReqLoginBean reqLoginBean = new ReqLoginBean();
        reqLoginBean.setUserName(username);
        reqLoginBean.setPassword(password);
        // The cached field is always sent as "0" and the language comes from the system setting,
        // so only username, password and token vary per call.
        reqLoginBean.setCached("0");
        reqLoginBean.setToken(token);
        reqLoginBean.setLang(AppUtils.getSystemLanguage());
        LoginHttpHelper httpHelper = new LoginHttpHelper(reqLoginBean);
        httpHelper.setOnResponseListener(listener);
        httpHelper.execute();
    }
}
