/*
 * Shows the steps for WPS Wi-Fi setup before pairing and moves on to ConnectingActivity when
 * continue is tapped. initView sets the back icon and initData hides the right icon and fills in
 * the instructions. Both click handlers are wired through annotations, so they depend on the
 * binding class for this activity.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class ReadyToConnectWifiActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImageRight;
    @BindView(R.id.tvNoDevice)
    QuicksandRegularTextView mtvNoDevice;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_ready_connect_wifi;
    }

    @Override
    protected void initView() {
        mImgLeft.setImageResource(R.mipmap.ic_back);
    }

    @OnClick(R.id.img_left)
    public void backClick() {
        finish();
    }

    @Override
    protected void initData() {
        mImageRight.setVisibility(View.GONE);
        // The instructions are built in code, with blank lines between the steps, rather than read
        // from string resources.
        mtvNoDevice.setText("Instructions for Wi-Fi Setup using WPS:\n\n" +
                "Step 1：Click \"Start WPS Pairing\"\n\n" +
                "Step 2：Long press the vol + and vol - buttons on the Moodbox speaker\n\n" +
                "Step 3：Release the buttons when you hear the speaker \"say Searching for Wi-Fi connection\"");
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * tv_continue has no field here; it is bound only for this click handler.
     */
    @OnClick(R.id.tv_continue)
    public void continueClick() {
        changeActivity(ConnectingActivity.class);
    }

    /**
     * These three methods pass the progress calls through to BaseActivity.
     */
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
