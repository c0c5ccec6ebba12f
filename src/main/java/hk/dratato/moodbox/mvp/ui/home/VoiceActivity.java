/*
 * Shows a voice-assistant screen that greets the stored user by username, hides the right-hand
 * icon and closes when the back icon is tapped. Tapping the voice icon only shows a toast saying
 * that recognition is unavailable. Views are bound through the annotations and wired by the
 * generated binding class.
 */
package hk.dratato.moodbox.mvp.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.helper.home.Text2nluHttpHelper;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.AppUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VoiceActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImageRight;
    @BindView(R.id.tv_say_hello)
    TextView mTvSayHello;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mCurrentText = "-1";

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_voice;
    }

    @Override
    protected void initView() {
        // Sets the left icon to the back image; tapping it finishes the activity through
        // backClick.
        mImgLeft.setImageResource(R.mipmap.ic_back);
    }

    @Override
    protected void initData() {
        mImageRight.setVisibility(View.GONE);
        mTvSayHello.setText(String.format("Hello %s. How can I help?",
                PreferenceWrapper.getInstance().getCurrentUserInfo().getUsername()));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.makeLongText(message);
    }

    @OnClick(R.id.img_left)
    public void backClick(){
        finish();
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


    @OnClick(R.id.img_voice)
    public void voiceClick(){
        // The tap only raises this message as a long toast.
        showToast("Voice recognition is currently unavailable");
    }

    private void doText2nluRequest(String text) {
        LogUtils.d("doText2nluRequest :" + text);
        if (StringUtils.isEmpty(text)) return;
        Text2nluHttpHelper text2nluHttpHelper = new Text2nluHttpHelper(text, AppUtils.getDeviceId(this));
        text2nluHttpHelper.execute();
    }
}
