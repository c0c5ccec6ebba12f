/*
 * Shows the user's list of devices and turns taps on each row into commands that the presenter
 * sends as query-style text messages, such as "action=control&uuid=...". The socket is opened and
 * a connection is requested in onResume, on becoming visible, and on a matching DoConnectionEvent;
 * it is released in onPause, on hiding, and in onDestroyView/onDestroy. TimerHandler runs two
 * self-repeating chains on mHandler: code 1 advances the primary device's play position each
 * second, and code 2 calls doConnection every 3 seconds. Tagged EventBus subscribers forward
 * light, name, M3U and TCP events, and both chains stop when mHandler is cancelled or set to null.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.ChangeLightSceneEvent;
import hk.dratato.moodbox.event.DoConnectionEvent;
import hk.dratato.moodbox.event.PushM3uEvent;
import hk.dratato.moodbox.event.TcpEvent;
import hk.dratato.moodbox.event.UpdateDeviceNameEvent;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.mvp.presenter.contract.DevicesContract;
import hk.dratato.moodbox.mvp.presenter.impl.DevicesPresenterImpl;
import hk.dratato.moodbox.mvp.ui.adapter.DevicesAdapter;
import hk.dratato.moodbox.mvplibrary.base.BaseFragment;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.AppUtils;
import hk.dratato.moodbox.utils.HandlerUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.utils.ToastUtils;
import hk.dratato.moodbox.widget.dialog.RenameDeviceDialog;
import hk.dratato.moodbox.widget.listviewrefresh.PullListView;
import hk.dratato.moodbox.widget.listviewrefresh.PullToRefreshLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 设备Fragment
 */

public class DevicesFragment extends BaseFragment<DevicesContract.View, DevicesContract.Presenter> implements DevicesContract.View,
        PullToRefreshLayout.OnRefreshListener, DevicesAdapter.OnIItemClickListener {

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mRefreshLayout;

    @BindView(R.id.list_view)
    PullListView mListView;

    @BindView(R.id.img_left)
    TextView mImgLeft;

    @BindView(R.id.tv_no_device_connected)
    TextView mTvNoDeviceConnected;

    private DevicesAdapter mAdapter;

    /**
     * Set to null when the fragment is hidden or destroyed, so every use checks for null;
     * setUserVisibleHint makes a new one when the fragment becomes visible again.
     */
    private TimerHandler mHandler = new TimerHandler(this);

    /**
     * Milliseconds before the progress dialog opened for play, pause, previous or next is closed,
     * whether or not the device has replied.
     */
    private static final int DISMISS_DIALOG_DUR = 1500;

    /**
     * Intent extra key under which toProfileActivity passes the chosen device uuid.
     */
    public static final String ITEM_DEVICES_UUID = "item_devices_uuid";

    /**
     * Compared with the fragment tag carried by DoConnectionEvent, so only events aimed at this
     * tab reconnect.
     */
    public static final String DEVICES_FRAGMENT_TAB_NAME = "Devices";

    /**
     * Together with PLAYER_STATUS_STOP, a player status that makes TimerHandler stop the
     * per-second position tick.
     */
    public static final String PLAYER_STATUS_PAUSE = "pause";

    public static final String PLAYER_STATUS_STOP = "stop";

    @Override
    public DevicesContract.Presenter createPresenter() {
        return new DevicesPresenterImpl();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_host_devices;
    }

    @Override
    protected void initView() {
        // Runs after view binding, so the bound fields are set; the adapter made here holds the
        // device list that getDeviceList and TimerHandler read, and because pull-up is disabled
        // only pull-down refresh reaches onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new DevicesAdapter(getActivity().getApplicationContext());
        mListView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setPullUpEnable(false);
        mAdapter.setPlayerListener(this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The socket is set up before the companion action and the connection request are issued;
        // polling then starts, with its first round 3 seconds later.
        getPresenter().initSocket();
        getPresenter().sendActionByCompanion();
        getPresenter().doConnection();
        startPolling();
    }

    /**
     * 切换界面重新连接
     */
    @Subscriber(tag = "DoConnectionEvent")
    public void onConnectionEvent(DoConnectionEvent event) {
        if (event != null) {
            // Repeats the onResume sequence for this tab only, and does not restart polling.
            if (DEVICES_FRAGMENT_TAB_NAME.equals(event.getFragmentTag())) {
                LogUtils.d("onConnectionEvent  Devices");
                getPresenter().initSocket();
                getPresenter().sendActionByCompanion();
                getPresenter().doConnection();
            }
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtils.makeLongText(content);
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
    public void addClick() {
        changeActivity(AddDevicesActivity.class);
    }

    @OnClick(R.id.img_right)
    public void pairClick() {
        // Pairing needs at least one listed device and a stored primary device uuid; otherwise an
        // explanatory dialog is shown and nothing starts.
        List<RspConnectionBean> mList = getDeviceList();
        if (mList.isEmpty()) {
            showPairDialog("There's no devices");
            return;
        }
        String mMasterDevicesUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
        if (StringUtils.isEmpty(mMasterDevicesUuid)) {
            showPairDialog("Please set at least one master device");
            return;
        }
        Intent mIntent = new Intent(getActivity(), PairDevicesActivity.class);
        // The adapter's list is passed by casting it to Serializable.
        mIntent.putExtra("rsp_connection_bean_key", (Serializable) mList);
        changeActivity(mIntent);
    }

    private void showPairDialog(String message) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message) // 设置内容
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    @Override
    public void showNoDeviceConnected(boolean show) {
        if (show) {
            mTvNoDeviceConnected.setVisibility(View.VISIBLE);
        } else {
            mTvNoDeviceConnected.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefreshData(List<RspConnectionBean> list) {
        if (mAdapter != null) {
            mAdapter.setRefreshData(list);
        }
    }

    @Override
    public void refreshFinish(boolean refreshFinish) {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshFinish(true);
        }
    }

    private AlertDialog mPlayerModeDialog;

    @Override
    public void showDialog(String title, String message) {
        mPlayerModeDialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(message)
                .setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming sends a player_mode control command to the stored primary
                        // device; the dialog is kept in mPlayerModeDialog so that
                        // dismissPlayerModeDialog can close it later.
                        getPresenter().sendMsg("action=control&uuid=" +
                                PreferenceWrapper.getInstance().getPrimaryDeviceUuid() + "&player_mode="
                                + "010");

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void dismissPlayerModeDialog() {
        if (mPlayerModeDialog != null && mPlayerModeDialog.isShowing()) {
            mPlayerModeDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible: the tick starts at once and polling restarts, on a new handler when hiding
        // dropped it. Hidden: the socket is released, pending messages are cancelled and the
        // handler is dropped.
        if (isVisibleToUser) {
            if (mHandler == null) {
                mHandler = new TimerHandler(this);
            }
            getPresenter().initSocket();
            notifyHandler();
            getPresenter().doConnection();
            startPolling();
        } else {
            getPresenter().releaseSocket();
            removeHandler();
            mHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().releaseSocket();
    }

    @Override
    public void removeHandler() {
        // Cancels both the pending tick (1) and the pending poll (2); it is called from onPause
        // and onDestroy and when the fragment is hidden.
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
        }
    }

    private void startPolling() {
        if (mHandler != null) {
            // Removing any queued poll first keeps a single poll chain; otherwise each resume or
            // visibility change would start another 3-second loop.
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    @Override
    public void notifyHandler() {
        if (mHandler != null) {
            // The same remove-then-send step as polling, so repeated calls never run two second
            // counters at once.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void toProfileActivity(String uuid) {
        if (StringUtils.isNotEmpty(uuid)) {
            Intent mIntent = new Intent(getActivity(), SwitchProfileActivity.class);
            mIntent.putExtra(ITEM_DEVICES_UUID, uuid);
            changeActivity(mIntent);
        }
    }

    @Override
    public List<RspConnectionBean> getDeviceList() {
        // Relies on initView having created mAdapter.
        return mAdapter.getData();
    }

    @Override
    public void dismissIProgress(int dur) {
        // Dismissal is scheduled dur milliseconds later through HandlerUtils, whatever the
        // command's outcome.
        HandlerUtils.runUITask(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        }, dur);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down refresh only asks for the connection again; closing the refresh indicator is
        // left to refreshFinish.
        getPresenter().doConnection();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up is disabled in initView, so this only ends any load-more state at once.
        mRefreshLayout.loadMoreFinish(true);
    }

    @Subscriber(tag = "TCP_ACTION")
    public void onTcpEvent(TcpEvent event) {
        if (event != null) {
            getPresenter().refreshTcpData(event.getData());
            // Once the presenter has handled the TCP data, the tick restarts at once so that the
            // position counts on from the new values.
            if (mHandler != null) {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeHandler();
        getPresenter().releaseSocket();
        LogUtils.d("socket onPause");
    }

    @Subscriber(tag = "PUSH_M3U_EVENT")
    public void onM3uEvent(PushM3uEvent event) {
        LogUtils.d("onPushM3uEvent  ");
        if (event != null) {

            // Re-sends the companion action and cancels a pending tick without restarting it; a
            // later TCP event or notifyHandler call starts it again.
            getPresenter().sendActionByCompanion();

            if (mHandler != null) {
                mHandler.removeMessages(1);
            }
        }
    }

    /**
     * 修改氛围灯颜色
     */
    @Subscriber(tag = "change_light_scene_event")
    public void onChangeLightSceneEvent(ChangeLightSceneEvent event) {
        LogUtils.d("ChangeLightSceneEvent  ");
        if (event != null) {
            sendActionByChangeLight(event.getRgb(), event.getUuid());
        }
    }

    /**
     * Builds "action=control&uuid=U&app_uuid=A&light_color=RGB"; sendMsg ends the line.
     */
    private void sendActionByChangeLight(String rgb, String uuid) {
        StringBuilder sb = new StringBuilder();
        sb.append("action=control&");

        sb.append("uuid=").append(uuid).append("&app_uuid=").append(AppUtils.getDeviceId()).append("&light_color=").append(rgb);
        // The send result is only logged; a failed send is not retried or shown to the user.
        boolean isSend = getPresenter().sendMsg(sb.toString());

        LogUtils.d("sendMsg:" + isSend);
    }

    /**
     * 发送更新设备名称
     */
    @Subscriber(tag = "UpdateDeviceNameEvent")
    public void onUpdateDeviceNameEvent(UpdateDeviceNameEvent event) {
        LogUtils.d("onUpdateDeviceNameEvent  ");
        if (event != null) {

            // Sends the new name for the device given by the event, tagged with this phone's id
            // from AppUtils.getDeviceId().
            getPresenter().sendMsg("action=control&"
                    + "uuid=" + event.getUuid() + "&app_uuid="
                    + AppUtils.getDeviceId() + "&DeviceName=" + event.getDeviceName());
        }
    }

    @Override
    public void onPrevOrNext(View view, String uuid, String type, String playerMode, String sleep) {
        // The progress dialog opens, the presenter gets the command, and dismissal is queued
        // DISMISS_DIALOG_DUR (1500 ms) later, so the dialog closes even without a reply.
        showIProgress();
        getPresenter().doPrevOrNext(uuid, type, playerMode, sleep);
        dismissIProgress(DISMISS_DIALOG_DUR);
    }

    @Override
    public void onPlayOrPause(String uuid, String status, String playerMode, String playStatus, String sleep) {
        showIProgress();
        getPresenter().doPlayOrPause(uuid, status, playerMode, sleep);
        dismissIProgress(DISMISS_DIALOG_DUR);
    }

    @Override
    public void onSleepClick(String uuid, String isCurrentSleep) {
        // Unlike play, pause, previous and next, no timed dismissal is queued here; only a later
        // dismissIProgress call closes the dialog.
        showIProgress();

        getPresenter().doSleepClick(uuid, isCurrentSleep);
    }

    @Override
    public void onChangeLightScenesClick(String uuid, String isSleep) {
        // A device whose sleep flag is "1" is refused with a toast before anything is sent or
        // opened.
        if (isSleep(isSleep)) {
            return;
        }
        // Any exception from setting up the socket is swallowed, so the light-scene screen opens
        // anyway.
        try {
            getPresenter().initSocket();
            getPresenter().sendActionByCompanion();
        } catch (Exception e) {
        }

        Intent intent = new Intent(getActivity(), ChangeLightSceneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("devices_uuid_key", uuid);
        intent.putExtras(bundle);
        changeActivity(intent);
    }

    @Override
    public void onSwitchProfileClick(String uuid, String isSleep) {
        getPresenter().doSwitchProfileClick(uuid, isSleep);
    }

    @Override
    public void onRenameDeviceClick(final String uuid, String name) {
        final RenameDeviceDialog dialog = new RenameDeviceDialog(getActivity());
        dialog.show();
        dialog.setTitleName("Device name");
        dialog.setInputText(name);
        // uuid is final so that the OK listener can capture it; the listener reads the dialog's
        // text when it is clicked, so the presenter receives the edited name.
        dialog.setDialogOnClickListener(new RenameDeviceDialog.dialogButtonClick() {
            @Override
            public void buttonOkClick() {
                getPresenter().doRenameDeviceClick(uuid, dialog.getInputText());
            }
        });
    }

    @Override
    public void onSetPrimaryDeviceClick(String uuid, String isSleep) {
        if (isSleep(isSleep)) {
            return;
        }
        // Only the local preference changes and no command is sent; the toast reports success
        // unconditionally.
        PreferenceWrapper.getInstance().setPrimaryDeviceUuid(uuid);
        showToast("Set as primary device success");
    }

    @Override
    public void onRemoveDevice(final RspConnectionBean rspConnectionBean) {
        new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure to remove this device?") // 设置内容
                .setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirmation the device is told to remove this app, the primary uuid
                        // is cleared if it pointed at this device, the uuid is dropped from the
                        // saved list, the row is removed, and the connection is requested again to
                        // refresh the list.
                        String mCurrentUuid = rspConnectionBean.getUuid();
                        getPresenter().sendMsg("action=remove" + "&app_uuid="
                                + AppUtils.getDeviceId(getActivity()) + "&device_uuid=" + mCurrentUuid);
                        String mMasterDevicesUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
                        if (mMasterDevicesUuid.equals(mCurrentUuid)) {
                            PreferenceWrapper.getInstance().setPrimaryDeviceUuid("");
                        }
                        List<String> mList = PreferenceWrapper.getInstance().getUuids();
                        if (mList != null) {
                            if (mList.contains(mCurrentUuid)) {
                                mList.remove(mCurrentUuid);
                            }
                        }

                        // Saved even when the list was null or the uuid was not in it.
                        PreferenceWrapper.getInstance().saveUuids(mList);

                        if (mAdapter != null) {
                            mAdapter.removeItem(rspConnectionBean);
                        }

                        getPresenter().doConnection();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onVolumeDownClickListener(String uuid, String volume, String isSleep) {
        getPresenter().doVolumeDown(uuid, volume, isSleep);
    }

    @Override
    public void onVolumeUpClickListener(String uuid, String volume, String isSleep) {
        getPresenter().doVolumeUp(uuid, volume, isSleep);
    }

    @Override
    public void onBrightnessDownClickListener(String uuid, String brightness, String isSleep) {
        getPresenter().doBrightnessDown(uuid, brightness, isSleep);
    }

    @Override
    public void onBrightnessUpClickListener(String uuid, String brightness, String isSleep) {
        getPresenter().doBrightnessUp(uuid, brightness, isSleep);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeHandler();
        getPresenter().releaseSocket();
        // Setting the handler to null after cancelling means later TCP events and in-flight ticks
        // find no handler and schedule nothing.
        mHandler = null;
    }

    private boolean isSleep(String sleepStatus) {
        // Empty or any value other than "1" counts as awake; "1" also shows the sleep toast, so
        // callers only need to return.
        if (StringUtils.isEmpty(sleepStatus)) {
            return false;
        } else {
            if ("1".equals(sleepStatus)) {
                showToast("Sleep mode activated");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Holds the fragment through a weak reference so queued messages do not keep it alive; each
     * message does nothing once the fragment is gone, has no adapter, or is not visible to the
     * user.
     */
    private static class TimerHandler extends Handler {
        private static WeakReference<DevicesFragment> mFragment;

        public TimerHandler(DevicesFragment fragment) {
            mFragment = new WeakReference<DevicesFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DevicesFragment mDevicesFragment = mFragment.get();
            if (mDevicesFragment == null || mDevicesFragment.mAdapter == null) {
                return;
            }

            // A hidden fragment drops the message without rescheduling it, which ends whichever
            // chain it belonged to.
            if (!mDevicesFragment.getUserVisibleHint()) {
                return;
            }
            switch (msg.what) {
                case 1: //秒
                    String mPrimaryDeviceUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
                    boolean countDown = false;
                    boolean isRefreshAdapter = false;
                    List<RspConnectionBean> mList = mDevicesFragment.mAdapter.getData();
                    for (RspConnectionBean rspConnectionBean : mList) {
                        // With no primary uuid every row is skipped, so the list is not redrawn
                        // and no further tick is queued.
                        if (!StringUtils.isNotEmpty(mPrimaryDeviceUuid)) {
                            continue;
                        }
                        if (mPrimaryDeviceUuid.equals(rspConnectionBean.getUuid())) {
                            isRefreshAdapter = true;
                            // Paused or stopped cancels the tick; the poll (code 2) goes on. The
                            // list is still refreshed.
                            if (PLAYER_STATUS_PAUSE.equals(rspConnectionBean.getPlayer_status())
                                    || PLAYER_STATUS_STOP.equals(rspConnectionBean.getPlayer_status())) {
                                removeMessages(1);
                                break;
                            }
                            long millisecond = StringUtils.toLong(rspConnectionBean.getPlayer_curpos());
                            long mTotalMillisecond = StringUtils.toLong(rspConnectionBean.getPlayer_duration());
                            // Worked example: curpos 5000 and duration 8000 give 5000 < 7000, so
                            // curpos becomes 6000 and another tick is queued; at curpos 7500 the
                            // test fails, curpos is set to the duration, and the chain stops.
                            if (millisecond < (mTotalMillisecond - 1000)) {
                                countDown = true;
                                rspConnectionBean.setPlayer_curpos(String.valueOf(millisecond + 1000));
                            } else {
                                rspConnectionBean.setPlayer_curpos(rspConnectionBean.getPlayer_duration());
                            }
                        }
                    }
                    // The list is redrawn once after the loop whenever the primary device was
                    // found, even if it is paused or stopped.
                    if (isRefreshAdapter) {
                        mDevicesFragment.mAdapter.notifyDataSetChanged();
                    }
                    if (countDown) {
                        // Uses the fragment's current handler, which is null after hiding or
                        // destroy, in which case the tick ends here.
                        if (mDevicesFragment.mHandler != null) {
                            mDevicesFragment.mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;

                case 2: //轮询
                    // The poll reschedules itself every 3000 ms; it stops only through
                    // removeMessages(2) or a hidden or missing fragment.
                    mDevicesFragment.getPresenter().doConnection();
                    if (mDevicesFragment.mHandler != null) {
                        mDevicesFragment.mHandler.sendEmptyMessageDelayed(2, 3000);
                    }
                    break;
            }
        }
    }

}
