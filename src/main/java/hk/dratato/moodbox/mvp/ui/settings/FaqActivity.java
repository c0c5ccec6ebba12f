/*
 * Shows the FAQ web page in a ProgressBarWebView, with a back button that finishes the activity.
 * initData installs a CustomWebViewClient that supplies no page headers and returns an empty
 * string for page errors, then loads the fixed FAQ address. onDestroy destroys the underlying
 * WebView after the base cleanup has run. Messages passed to showToast are dropped, and the
 * progress calls go to the base class.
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

/**
 * 常见问题
 * FaqActivity
 */

public class FaqActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView mImgLeft;

    @BindView(R.id.progressBarWebView)
    ProgressBarWebView mProgressBarWebView;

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
        mProgressBarWebView.setWebViewClient(new CustomWebViewClient(mProgressBarWebView.getWebView()) {
            // The three- and two-argument overloads both forward to the one-argument version,
            // whose body is empty, so file chooser requests end there.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {

                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            @Override
            public Map<String, String> onPageHeaders(String url) {
                // Returns no header map for any url.
                return null;
            }

            @Override
            public String onPageError(String url) {
                return "";
            }
        });

        mProgressBarWebView.loadUrl("https://app.example/faq.php");
    }

    /**
     * Left empty, so messages routed here are never shown.
     */
    @Override
    public void showToast(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only if the bound view and its inner WebView both exist,
        // releasing it when the screen closes.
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
