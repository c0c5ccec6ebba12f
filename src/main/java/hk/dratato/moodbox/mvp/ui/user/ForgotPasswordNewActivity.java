/*
 * Screen that sends a typed email address to the server as a password-reset request. submitClick
 * checks the field and shows progress. It then makes sure a session exists, requesting one first
 * when needed, and only then calls doGetEmailRequest. The activity itself receives the HTTP result
 * through the OnNetworkDataCallBack methods. A success closes the screen, while a server error
 * keeps it open.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.GetEmailHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.http.vollery.OnSessionCallBack;
import hk.dratato.moodbox.mvp.model.SessionHelper;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordNewActivity extends BaseActivity implements OnNetworkDataCallBack<String> {

  @BindView(R.id.et_email)
  EditText mEtEmail;

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override
  protected int initLayout() {
    return R.layout.activity_forgot_password_new;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {

  }

  @Override
  public void showToast(String text) {
    ToastUtils.makeLongText(text);
  }

  @Override
  public void showIProgress() {
    showProgress();
  }

  @Override
  public void showIProgress(String message) {
    showProgress(message);
  }

  @Override
  public void dismissIProgress() {
    dismissProgress();
  }

  @OnClick(R.id.img_left)
  public void backClick() {
    finish();
  }

  @OnClick(R.id.tv_submit)
  public void submitClick() {

    final String mEmail = mEtEmail.getText().toString();
    // An empty field returns before any progress dialog or network call, so nothing needs
    // dismissing on this path.
    if (StringUtils.isEmpty(mEmail)) {
      showToast(getString(R.string.email_required));
      return;
    }

    showIProgress();

    //检查 session，若不存在则先请求，然后再请求真正的接口
    if (!SessionHelper.getInstance().sessionValid()) {
      // The reset request is sent from this callback, so it waits for the session; the isSuccess
      // flag is not checked, and the request runs either way.
      SessionHelper.getInstance().requestSession(new OnSessionCallBack() {
        @Override
        public void onSessionSuccess(boolean isSuccess) {
          doGetEmailRequest(mEmail);
        }

        @Override
        public void dismissProgressDialog() {
          dismissProgress();
        }
      }, true);
    } else {
      doGetEmailRequest(mEmail);
    }
  }

  private void doGetEmailRequest(final String email) {
    GetEmailHttpHelper helper = new GetEmailHttpHelper(email);
    // The activity is its own listener, so the three callback methods below handle this request's
    // outcome.
    helper.setOnResponseListener(this);
    helper.execute();
  }

  @Override
  public void onNetworkDataSuccess(String netData) {
    // The server's "message" is shown when present, otherwise "success"; an unparsable body is
    // only logged and an empty body shows nothing, yet in every case the dialog closes and the
    // screen finishes.
    if (StringUtils.isNotEmpty(netData)) {
      String mMsg = "";
      try {
        JSONObject jsonObj = new JSONObject(netData);
        mMsg = jsonObj.optString("message");
        if (StringUtils.isNotEmpty(mMsg)) {
          showToast(mMsg);
        } else {
          showToast("success");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    dismissIProgress();
    finish();
  }

  @Override
  public void onNetworkDataFail(String errCode, String errMsg) {
    showToast(errMsg);
    dismissIProgress();
  }

  @Override
  public void onNetworkFail(VolleyError volleyError) {
    dismissIProgress();
  }
}
