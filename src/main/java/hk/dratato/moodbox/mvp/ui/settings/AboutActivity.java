/*
 * Shows a fixed web page inside a ProgressBarWebView, with a back arrow and no presenter. initView
 * wires the arrow to finish, and initData installs a web client before loading the page. onDestroy
 * destroys the inner WebView after the base teardown.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import butterknife.BindView;

import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.view.ProgressBarWebView;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;

import java.util.Map;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.progressBarWebView)
    ProgressBarWebView mProgressBarWebView;

    @BindView(R.id.img_left)
    ImageView mImgLeft;

    @Override
    public BasePresenter createPresenter() {
        // No presenter; nothing on this screen calls one.
        return null;
    }

    @Override
    protected int initLayout() {
        // Reuses the activity_faq layout, which must hold both progressBarWebView and img_left.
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
        // The client is set before loadUrl, so the first load already goes through it.
        mProgressBarWebView.setWebViewClient(new CustomWebViewClient(mProgressBarWebView.getWebView()) {
            // File chooser requests are accepted and dropped. The two- and three-argument
            // overloads forward here, so uploadMsg is never answered.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                this.openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                this.openFileChooser(uploadMsg);
            }

            @Override
            public String onPageError(String failingUrl) {
                // Every failing URL gets an empty string.
                return "";
            }

            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }
        });
        mProgressBarWebView.loadUrl("https://service.example/app/about.php");
    }

    /**
     * Toast requests are ignored on this screen.
     */
    @Override
    public void showToast(String content) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips destruction when the views were unbound or the inner WebView is absent.
        if (mProgressBarWebView != null && mProgressBarWebView.getWebView() != null) {
            mProgressBarWebView.getWebView().destroy();
        }
    }

    @Override
    public void showIProgress() {
        showProgress();
    }

    @Override
    public void showIProgress(String content) {
        showProgress(content);
    }

    @Override
    public void dismissIProgress() {
        dismissProgress();
    }
}
