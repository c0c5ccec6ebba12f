/*
 * Fetches a session token and its expiry over the network, stores both through PreferenceWrapper,
 * and tells whether the stored expiry is still ahead of now. requestSession builds a
 * SessionHttpHelper, attaches a listener, then calls execute. The listener parses the result and
 * reports back through an OnSessionCallBack. sessionValid only reads the stored expiry, so it
 * reflects whatever the last successful request saved. A single instance is shared through
 * getInstance.
 */
package hk.dratato.moodbox.mvp.model;

import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.SessionHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.OnSessionCallBack;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionHelper {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static SessionHelper mInstance;

    public static SessionHelper getInstance() {
        if (mInstance == null) {
            synchronized (SessionHelper.class) {
                if (mInstance == null) {
                    mInstance = new SessionHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * The stored expiry is compared as milliseconds since the epoch, so a saved expire of 0 (what
     * optLong gives when the key is missing) always reads as invalid.
     */
    public boolean sessionValid() {
        long mExpire = PreferenceWrapper.getInstance().getExpire();
        return mExpire > System.currentTimeMillis();
    }

    public void requestSession(final OnSessionCallBack callBack, final boolean isShowTips) {
        LogUtils.d("SessionHelper: requestSession - starting");
        SessionHttpHelper helper = new SessionHttpHelper();
        helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {

            @Override
            public void onNetworkDataSuccess(String result) {
                LogUtils.d("SessionHelper: onNetworkDataSuccess");
                // An empty result, or JSON that fails to parse, stores nothing and only dismisses
                // the caller's progress dialog.
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString and optLong return an empty string and 0 for missing keys
                        // instead of throwing, so a response without them still stores those
                        // values and reports success.
                        String mToken = jsonObject.optString("token");
                        long mExpire = jsonObject.optLong("expire");
                        PreferenceWrapper.getInstance().setExpire(mExpire);
                        PreferenceWrapper.getInstance().setToken(mToken);
                        LogUtils.d("SessionHelper: token stored, expire=" + mExpire);
                        if (callBack != null) {
                            callBack.onSessionSuccess(true);
                        }
                    } catch (JSONException e) {
                        LogUtils.d("SessionHelper: JSON parse error - " + e.getMessage());
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.dismissProgressDialog();
                        }
                    }
                } else {
                    LogUtils.d("SessionHelper: empty result");
                    if (callBack != null) {
                        callBack.dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                LogUtils.d("SessionHelper: onNetworkDataFail - errCode=" + errCode + ", result=" + result);
                // isShowTips controls only the toast; the progress dialog is dismissed either way.
                if (isShowTips) {
                    ToastUtils.makeLongText(result);
                }
                if (callBack != null) {
                    callBack.dismissProgressDialog();
                }
            }

            @Override
            public void onNetworkFail(VolleyError error) {
                // A transport failure never shows a toast, even when isShowTips is set.
                LogUtils.d("SessionHelper: onNetworkFail - error=" + (error != null ? error.getMessage() : "null"));
                if (callBack != null) {
                    callBack.dismissProgressDialog();
                }
            }

        });
        helper.execute();
    }
}
