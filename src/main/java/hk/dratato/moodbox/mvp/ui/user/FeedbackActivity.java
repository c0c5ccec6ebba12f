/*
 * Collects free-text feedback and posts it with the current user's id. On send, the trimmed text
 * must be non-empty. A ReqFeedbackBean is then filled from it and from the stored user's uid and
 * sent through FeedbackHttpHelper with an anonymous listener. Success shows a toast and closes the
 * screen, a server failure shows its text, and a network error is ignored. No progress dialog is
 * shown while the request runs.
 */
package hk.dratato.moodbox.mvp.ui.user;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.FeedbackHttpHelper;
import hk.dratato.moodbox.http.helper.user.bean.ReqFeedbackBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    QuicksandBoldTextView mTvTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;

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
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The title is set in code each time data is initialised, not taken from the layout.
        mTvTitle.setText("Feedback");
    }

    @Override
    public void showToast(String message) {
        ToastUtils.makeLongText(message);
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

    @OnClick(R.id.tv_send)
    public void sendClick() {
        // Trimming means whitespace-only input such as "   " becomes empty and is refused with
        // "content required".
        String mContent = mEtContent.getText().toString().trim();
        if (StringUtils.isEmpty(mContent)) {
            showToast("content required");
            return;
        }
        ReqFeedbackBean reqFeedbackBean = new ReqFeedbackBean();
        reqFeedbackBean.setContent(mContent);
        // The uid is read from the stored user at the moment of sending.
        reqFeedbackBean.setUser_id(PreferenceWrapper.getInstance().getCurrentUserInfo().getUid());
        doFeedbackRequest(reqFeedbackBean);
    }

    private void doFeedbackRequest(ReqFeedbackBean reqFeedbackBean) {
        FeedbackHttpHelper helper = new FeedbackHttpHelper(reqFeedbackBean);
        // The listener is attached before execute, so every reply reaches this anonymous callback.
        helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                showToast("Submitted successfully");
                finish();
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                showToast(result);
            }

            // Empty: network errors give no message and the screen stays open for another try.
            @Override
            public void onNetworkFail(VolleyError error) {
            }
        });
        helper.execute();
    }
}
