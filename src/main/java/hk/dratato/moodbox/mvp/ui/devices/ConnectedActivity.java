/*
 * Handles the last step of device setup. On start it asks the device at the stored IP for its
 * status, fills the name box from the reply and records the device's uuid in preferences. On
 * Continue it sends any rename and a connection request, then closes. The status request goes out
 * only when stored device info has a non-empty IP. The success callback writes mUuid and
 * mDeviceName, which continueClick reads later, so a rename is posted only after a reply has
 * arrived.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.PushM3uEvent;
import hk.dratato.moodbox.event.UpdateDeviceNameEvent;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.devices.ConnectionHttpByPutHelper;
import hk.dratato.moodbox.http.helper.devices.GetStatusHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.store.bean.DevicesInfoBean;
import hk.dratato.moodbox.utils.HandlerUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.fonts.QuicksandLightEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 已设置完毕
 */
public class ConnectedActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView mImgLeft;

    @BindView(R.id.et_deivce_name)
    QuicksandLightEditText mEtDeviceName;

    /**
     * Name reported by the device; stays null until the status reply arrives, which turns off the
     * rename check in continueClick.
     */
    private String mDeviceName;

    /**
     * uuid from the status reply, copied into the stored device info and into any rename event.
     */
    private String mUuid ;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_connected;
    }

    @Override
    protected void initView() {

        // The back arrow only closes the screen; no rename or connection request is sent.
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void initData() {
        DevicesInfoBean mDevicesInfo = PreferenceWrapper.getInstance().getDevicesInfo();
        if (mDevicesInfo != null && StringUtils.isNotEmpty(mDevicesInfo.getDevicesIp())) {
            doGetStatusRequest(mDevicesInfo);
        }
    }

    /**
     * 获取设备状态
     */
    private void doGetStatusRequest(final DevicesInfoBean mDevicesInfo) {
       GetStatusHttpHelper helper = new GetStatusHttpHelper(mDevicesInfo.getDevicesIp());
        helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a reply without uuid
                    // or DeviceName stores and shows empty values.
                    mUuid = jsonObject.optString("uuid");
                    mDevicesInfo.setDevicesUuid(mUuid);
                    mDeviceName  = jsonObject.optString("DeviceName");
                    mEtDeviceName.setText(mDeviceName);
                    //保存多台设备的 Uuid

                    List<String> mList  = PreferenceWrapper.getInstance().getUuids();
                    // Adds the uuid only when it is absent, so setting up device b again leaves
                    // the stored list [a, b] unchanged; a null or empty list is replaced with a
                    // one-element list.
                    if( mList!=null && !mList.isEmpty()){
                        if(!mList.contains(mUuid)){
                            mList.add(mUuid);
                            PreferenceWrapper.getInstance().saveUuids(mList);
                        }

                    }else{
                        List<String> mCurrentList =  new ArrayList<>();
                        mCurrentList.add(mUuid);
                        PreferenceWrapper.getInstance().saveUuids(mCurrentList);
                    }

                    //保存设备的 Uuid
                    String mMasterDevicesUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
                    // The first device set up becomes the primary one; later devices leave the
                    // existing primary uuid in place.
                    if(StringUtils.isEmpty( mMasterDevicesUuid)) {
                        PreferenceWrapper.getInstance().setPrimaryDeviceUuid(mUuid);
                    }
                    // 保存设备 ip 和 uuid
                    PreferenceWrapper.getInstance().setDevicesInfo(mDevicesInfo);
                    PushM3uEvent event = new PushM3uEvent();
                    // Posted under the PUSH_M3U_EVENT tag only after the device info has been
                    // saved; a subscriber must use the same tag to receive it.
                    EventBus.getDefault().post(event, "PUSH_M3U_EVENT");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.server_parse_error));
                }
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                showToast(result);
            }

            @Override
            public void onNetworkFail(VolleyError error) {
            }

        });
        helper.execute();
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
        // Dismisses the progress dialog and finishes the screen 2000 ms later on the UI thread,
        // not at once.
        HandlerUtils.runUITask(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finish();
            }
        },2000);
    }

    @OnClick(R.id.tv_continue)
    public void continueClick() {
        showIProgress();
        String mTextDeviceName = mEtDeviceName.getText().toString();
        // A rename is posted only when the reply gave a name and the text differs. For example,
        // reply "Speaker" and text "Kitchen" posts one event carrying mUuid and "Kitchen".
        if (mDeviceName != null && !mDeviceName.equals(mTextDeviceName)) {
            UpdateDeviceNameEvent event = new UpdateDeviceNameEvent();
            event.setUuid(mUuid);
            event.setDeviceName(mTextDeviceName);
            EventBus.getDefault().post(event, "UpdateDeviceNameEvent");
        }

        // No listener is set on this PUT, and dismissIProgress is scheduled right after execute
        // whatever the outcome.
        String mUuids = PreferenceWrapper.getInstance().getNewUuids();
        ConnectionHttpByPutHelper helper = new ConnectionHttpByPutHelper(mUuids);
        helper.execute();
        dismissIProgress();
    }


}
