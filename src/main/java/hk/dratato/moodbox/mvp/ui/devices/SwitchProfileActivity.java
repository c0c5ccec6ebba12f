/*
 * Shows a device's profile web page in an embedded ProgressBarWebView, passing the current user's
 * uid and user key and the chosen device uuid as query parameters. initView wires the back arrow
 * with a plain listener, not an annotation. initData gathers the values and loads the page, and
 * onDestroy tears the WebView down. The activity_faq layout is reused for this screen.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import butterknife.BindView;

import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.view.ProgressBarWebView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;

import java.util.Map;

public class SwitchProfileActivity extends BaseActivity {
    //设置返回键
    @BindView(R.id.img_left)
    ImageView mImgLeft;

    @BindView(R.id.progressBarWebView)
    ProgressBarWebView mProgressBarWebView;
    /**
     * Defaults to an empty string, so the page gets an empty device_uuid when the intent has no
     * uuid extra.
     */
    private String mUuid = "";

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_faq;
    }

    @Override
    protected void initView() {
        mImgLeft.setImageResource(R.mipmap.ic_back);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        UserBean mUserBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        String mUid = "";
        String mUserKey = "";
        // Each value falls back to "" on its own; with no stored user, both uid and user_key go
        // out empty.
        if (mUserBean != null && StringUtils.isNotEmpty(mUserBean.getUid())) {
            mUid = mUserBean.getUid();
        }
        if (mUserBean != null && StringUtils.isNotEmpty(mUserBean.getUser_key())) {
            mUserKey = mUserBean.getUser_key();
        }
        if (getIntent().hasExtra("item_devices_uuid")) {
            mUuid = getIntent().getStringExtra("item_devices_uuid");
        }

        // The client returns an empty string from onPageError and null headers from onPageHeaders.
        // The two- and three-argument file chooser overloads all forward to the one-argument
        // version, which takes no action.
        mProgressBarWebView.setWebViewClient(new CustomWebViewClient(mProgressBarWebView.getWebView()) {
            @Override
            public String onPageError(String url) {
                return "";
            }

            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                this.openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                this.openFileChooser(valueCallback);
            }
        });
        // The three values are appended to the query string as they stand.
        mProgressBarWebView.loadUrl("https://app.speaker-service.example/moodbox/profile/?uid=" + mUid + "&user_key=" + mUserKey +
                "&device_uuid=" + mUuid);
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that comes before the WebView was bound.
        if (mProgressBarWebView != null && mProgressBarWebView.getWebView() != null) {
            mProgressBarWebView.getWebView().destroy();
        }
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
}
