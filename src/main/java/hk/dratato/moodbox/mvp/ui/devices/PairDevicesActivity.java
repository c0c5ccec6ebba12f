/*
 * Lists the devices handed over in the starting intent, labels the primary device, and toggles a
 * device's grouping when its row is tapped. initData reads the serialized list into mList, gives
 * it to PairDevicesAdapter and looks up the primary device's name. onItemClick picks a command
 * from the tapped row's player mode, and requestMcuApi sends it with McuHttpHelper. On success,
 * that row's player mode in mList is rewritten and the adapter is told to redraw.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.devices.McuHttpHelper;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.mvp.ui.adapter.PairDevicesAdapter;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.StringUtils;

import java.util.List;

public class PairDevicesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImageRight;
    @BindView(R.id.tv_master_deivces)
    TextView mTvMasterDevices;
    @BindView(R.id.listview)
    ListView mListView;
    private PairDevicesAdapter mAdapter;
    /**
     * Stays null unless the intent carries the list extra; onItemClick reads it by the tapped row
     * position.
     */
    private List<RspConnectionBean> mList;


    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the network call is made directly from this activity.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_devices_pair;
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
        mAdapter = new PairDevicesAdapter(this);
        mListView.setAdapter(mAdapter);
        Intent mIntent = getIntent();
        // Without this extra, mList stays null and the adapter is given no data.
        if (mIntent.hasExtra("rsp_connection_bean_key")) {
            mList = (List<RspConnectionBean>) mIntent.getSerializableExtra("rsp_connection_bean_key");
            mAdapter.setData(mList);
            setMasterDevicesName(mList);
        }
        mListView.setOnItemClickListener(this);
    }


    /**
     * Shows the name of the first entry whose uuid equals the stored primary-device uuid. The
     * label is left untouched for a null or empty list, an empty stored uuid, or no match.
     * Example: stored uuid "A" and list [B, A] gives a match at i = 1, so A's device name is
     * shown.
     */
    private void setMasterDevicesName(List<RspConnectionBean> mList) {
        if (mList == null || mList.isEmpty()){
            return ;
        }
        String mMasterDevicesUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
        if (StringUtils.isNotEmpty(mMasterDevicesUuid)) {
            for (int i = 0; i < mList.size(); i++) {
                RspConnectionBean rsp = mList.get(i);
                if (rsp.getUuid().equals(mMasterDevicesUuid)) {
                    String mMasterDevicesName = rsp.getDeviceName();
                    mTvMasterDevices.setText(mMasterDevicesName);
                    return;
                }
            }
        }
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * These three methods forward the presenter-style progress calls to BaseActivity's dialog
     * helpers.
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String mMcuContent;
        RspConnectionBean rspConnectionBean = mList.get(position);
        // player mode "099" means the device is already grouped
        if ("099".equals(rspConnectionBean.getPlayer_mode())) {
            mMcuContent = "UNGROUP";
        } else {
            mMcuContent = "JNGROUP";
        }
        requestMcuApi(position, rspConnectionBean, mMcuContent);
    }

    /**
     * position and command are final so the anonymous callback can use them after the request
     * returns. Progress is shown here and dismissed in each of the three callbacks, so it does not
     * stay on screen after a failure.
     */
    private void requestMcuApi(final int position, RspConnectionBean rspConnectionBean, final String mMcuContent) {
        showIProgress();
        McuHttpHelper helper = new McuHttpHelper(rspConnectionBean.getUuid(), mMcuContent);
        helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                // The mode is changed only on success; on failure it stays as it was, and the row
                // keeps its old command.
                if ("JNGROUP".equals(mMcuContent)) {
                    mList.get(position).setPlayer_mode("099");
                } else {
                    mList.get(position).setPlayer_mode("000");
                }
                // The adapter is refreshed before the dialog closes, so the new mode is on screen
                // once progress goes away.
                mAdapter.notifyDataSetChanged();
                dismissIProgress();
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                dismissIProgress();
            }

            @Override
            public void onNetworkFail(VolleyError error) {
                dismissIProgress();
            }
        });
        helper.execute();
    }
}
