/*
 * Presenter for the device list screen: it fetches the user's devices over HTTP through the model,
 * merges status pushed over a TCP socket into the list the view holds, and turns taps into control
 * lines written to that socket. doConnection reads the stored device uuids and, when none are
 * stored, first logs in with saved credentials to fetch and store them. Fetches started with this
 * presenter as callback end in its own network callbacks, which feed the view and stop its refresh
 * indicator. initSocket opens the socket on a background thread and starts a SocketReadThread.
 * sendMsg reuses that socket, or starts a reconnect and returns false when it is missing or
 * closed.
 */
package hk.dratato.moodbox.mvp.presenter.impl;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.constants.SocketConstants;
import hk.dratato.moodbox.http.VolleyError;
import hk.dratato.moodbox.http.helper.user.LoginHttpHelper;
import hk.dratato.moodbox.http.helper.user.bean.login.ReqLoginBean;
import hk.dratato.moodbox.http.vollery.OnNetworkDataCallBack;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.mvp.model.entity.RspListConnectionBean;
import hk.dratato.moodbox.mvp.model.entity.UserBean;
import hk.dratato.moodbox.mvp.model.impl.DevicesModelImpl;
import hk.dratato.moodbox.mvp.presenter.contract.DevicesContract;
import hk.dratato.moodbox.socket.SocketReadThread;
import hk.dratato.moodbox.store.PreferenceWrapper;
import hk.dratato.moodbox.utils.AppUtils;
import hk.dratato.moodbox.utils.GsonUtils;
import hk.dratato.moodbox.utils.HandlerUtils;
import hk.dratato.moodbox.utils.LogUtils;
import hk.dratato.moodbox.utils.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevicesPresenterImpl implements DevicesContract.Presenter,OnNetworkDataCallBack<String> {
    /**
     * Set by attachView and cleared by detachView; callbacks and delayed tasks may run after
     * detach, so most paths check it for null before use.
     */
    private DevicesContract.View mView;
    private DevicesModelImpl mModel=new DevicesModelImpl();
    /**
     * Written on the connect thread and read from callers on other threads, hence volatile;
     * releaseSocket stops it through release.
     */
    private volatile SocketReadThread mReadThread;
    /**
     * Held weakly, so once the socket object is gone sendMsg sees null and reconnects instead of
     * writing.
     */
    private volatile WeakReference<Socket> mSocket;
    /**
     * Static and single-threaded, so writes from every presenter instance share one thread and go
     * out in the order they were submitted.
     */
    private static final ExecutorService SEND_EXECUTOR = Executors.newSingleThreadExecutor();

    //app在前台时发送 action=companion
    private Runnable sendActionCompanionRunnable=new Runnable() {
        @Override
        public void run() {
            // The run happens once per initSocket call. It sends only when the app is in the
            // foreground and AppUtils.isFastDoubleClick returns true; otherwise it does nothing.
            if(!AppUtils.appIsBackground()){
                if(AppUtils.isFastDoubleClick()){
                    sendActionByCompanion();
                    LogUtils.d("发送 action=companion");
                }
            }
        }
    };


    @Override
    public void attachView(DevicesContract.View view) {
        this.mView=view;
    }

    @Override
    public void detachView(boolean retainInstance) {
        this.mView=null;
    }

    @Override
    public void doConnection() {
        String mUuids = PreferenceWrapper.getInstance().getNewUuids();
        if (StringUtils.isEmpty(mUuids)) {
            syncUuidsFromServer();
        } else {
            mModel.doConnection(mUuids, this);
        }
    }

    /**
     * Logs in again with the stored username and password and reads device_list from the reply.
     * Each non-empty device_uuid is saved, the first becomes the primary device when none is set,
     * and the list is then fetched. Without credentials, or when the reply has no usable uuid, the
     * view shows the empty state. A parse or HTTP failure only stops the refresh indicator.
     */
    private void syncUuidsFromServer() {
        UserBean userBean = PreferenceWrapper.getInstance().getCurrentUserInfo();
        if (userBean == null || StringUtils.isEmpty(userBean.getUsername()) || StringUtils.isEmpty(userBean.getPassword())) {
            LogUtils.d("syncUuidsFromServer: no saved credentials, skipping sync");
            if (mView != null) {
                mView.showNoDeviceConnected(true);
                mView.refreshFinish(true);
            }
            return;
        }

        ReqLoginBean reqLoginBean = new ReqLoginBean();
        reqLoginBean.setUserName(userBean.getUsername());
        reqLoginBean.setPassword(userBean.getPassword());
        LoginHttpHelper helper = new LoginHttpHelper(reqLoginBean);

        helper.setOnResponseListener(new OnNetworkDataCallBack<String>() {
            @Override
            public void onNetworkDataSuccess(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    JSONArray deviceList = root.optJSONArray("device_list");
                    if (deviceList != null && deviceList.length() > 0) {
                        List<String> uuids = new ArrayList<>();
                        for (int i = 0; i < deviceList.length(); i++) {
                            String uuid = deviceList.getJSONObject(i).optString("device_uuid");
                            if (StringUtils.isNotEmpty(uuid)) {
                                uuids.add(uuid);
                            }
                        }
                        if (!uuids.isEmpty()) {
                            PreferenceWrapper.getInstance().saveUuids(uuids);
                            // Set first UUID as primary if none set
                            String primaryUuid = PreferenceWrapper.getInstance().getPrimaryDeviceUuid();
                            if (StringUtils.isEmpty(primaryUuid)) {
                                PreferenceWrapper.getInstance().setPrimaryDeviceUuid(uuids.get(0));
                            }
                            LogUtils.d("syncUuidsFromServer: synced " + uuids.size() + " UUIDs from server");
                            // Now fetch the connected devices
                            String mUuids = PreferenceWrapper.getInstance().getNewUuids();
                            mModel.doConnection(mUuids, DevicesPresenterImpl.this);
                            return;
                        }
                    }
                    LogUtils.d("syncUuidsFromServer: no devices found on server");
                    if (mView != null) {
                        mView.showNoDeviceConnected(true);
                        mView.refreshFinish(true);
                    }
                } catch (Exception e) {
                    LogUtils.d("syncUuidsFromServer: error parsing response: " + e.getMessage());
                    if (mView != null) {
                        mView.refreshFinish(true);
                    }
                }
            }

            @Override
            public void onNetworkDataFail(String errCode, String result) {
                LogUtils.d("syncUuidsFromServer: failed - " + result);
                if (mView != null) {
                    mView.refreshFinish(true);
                }
            }

            @Override
            public void onNetworkFail(VolleyError error) {
                LogUtils.d("syncUuidsFromServer: network error");
                if (mView != null) {
                    mView.refreshFinish(true);
                }
            }
        });
        helper.execute();
    }

    @Override
    public void setRefreshDataByDB() {
    }

    @Override
    public void refreshTcpData(String data) {
        LogUtils.d("进入   ====  refreshTcpData");
        if (mView == null) {
            return;
        }
        List<RspConnectionBean> mList = mView.getDeviceList();
        if (mList == null || mList.isEmpty()) {
            return;
        }
        int mListSize = mList.size();
        RspConnectionBean rspConnectionBean = GsonUtils.json2Bean(data, RspConnectionBean.class);
        if (rspConnectionBean != null) {
            for (int i = 0; i < mListSize; i++) {
                tcpConnectionBeanToNativeConnectionBean(mList, rspConnectionBean,i);
            }
            mView.setRefreshData(mList);
        }
    }

    @Override
    public void doSwitchProfileClick(String uuid, String sleep) {
        // A sleeping device only shows the sleep toast; otherwise the view opens the profile
        // screen for that uuid.
        boolean isSleep = isSleep(sleep);
        if (isSleep) {
            return;
        }
        if (mView != null) {
            mView.toProfileActivity(uuid);
        }
    }

    /**
     * 替换list里面的内容
     * @param mList
     * @param rspConnectionBean
     * @param i
     */
    private void tcpConnectionBeanToNativeConnectionBean(List<RspConnectionBean> mList, RspConnectionBean rspConnectionBean,int i) {
            // Only fields the message carries are copied, so a push holding just volume_value
            // leaves song, light and name as they were. The pushed message must carry a uuid,
            // since equals is called on it for each entry of the list.
            RspConnectionBean mRspBean = mList.get(i);
            if (rspConnectionBean.getUuid().equals(mRspBean.getUuid())) {
                if (StringUtils.isNotEmpty(rspConnectionBean.getPlayer_mode())) {
                    mRspBean.setPlayer_mode(rspConnectionBean.getPlayer_mode());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getDeviceName())) {
                    mRspBean.setDeviceName(rspConnectionBean.getDeviceName());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getGroupName())) {
                    mRspBean.setGroupName(rspConnectionBean.getGroupName());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getCcp_version())) {
                    mRspBean.setCcp_version(rspConnectionBean.getCcp_version());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getLanguage())) {
                    mRspBean.setLanguage(rspConnectionBean.getLanguage());
                }
                //---------歌曲信息----------------
                String mPlayerStatus=rspConnectionBean.getPlayer_status();
                if (StringUtils.isNotEmpty(mPlayerStatus)) {
                    mRspBean.setPlayer_status(mPlayerStatus);
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getPlayer_artist())) {
                    mRspBean.setPlayer_artist(rspConnectionBean.getPlayer_artist());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getPlayer_cover())) {
                    mRspBean.setPlayer_cover(rspConnectionBean.getPlayer_cover());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getPlayer_song())) {
                    mRspBean.setPlayer_song(rspConnectionBean.getPlayer_song());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getPlayer_curpos())) {
                    mRspBean.setPlayer_curpos(rspConnectionBean.getPlayer_curpos());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getPlayer_duration())) {
                    mRspBean.setPlayer_duration(rspConnectionBean.getPlayer_duration());
                }
                //----------音量信息---------------
                if (StringUtils.isNotEmpty(rspConnectionBean.getVolume_value())) {
                    mRspBean.setVolume_value(rspConnectionBean.getVolume_value());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getVolume_mute())) {
                    mRspBean.setVolume_mute(rspConnectionBean.getVolume_mute());
                }
                //----------灯光信息--------------
                if (StringUtils.isNotEmpty(rspConnectionBean.getLight_color())) {
                    mRspBean.setLight_color(rspConnectionBean.getLight_color());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getLight_value())) {
                    mRspBean.setLight_value(rspConnectionBean.getLight_value());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getSleep())) {
                    mRspBean.setSleep(rspConnectionBean.getSleep());
                }
                if (StringUtils.isNotEmpty(rspConnectionBean.getStatus())) {
                    mRspBean.setStatus(rspConnectionBean.getStatus());
                }
                //----------duodevice----------------
                if (StringUtils.isNotEmpty(rspConnectionBean.getPrivate_ip())) {
                    mRspBean.setPrivate_ip(rspConnectionBean.getPrivate_ip());
                }
            }
    }

    @Override
    public void doPrevOrNext(String uuid, String type, String playerMode,String sleep) {
        // A sleeping device only gets the toast. Otherwise a non-wifi player mode raises its
        // dialog, the command is sent and the list is re-fetched. A type other than "prev" or
        // "next" sends nothing but still re-fetches.
        boolean isSleep = isSleep(sleep);
        if (isSleep) {
            return;
        }
        showPlayerMode(playerMode);
        if("prev".equals(type)){
            sendMessageToTcp(uuid, "&prev=1");
        }else if("next".equals(type)){
            sendMessageToTcp(uuid, "&next=1");
        }
        doConnection();
    }

    /**
     * True only for the string "1", and only while a view is attached to show the toast; with no
     * view every value counts as awake.
     */
    private boolean isSleep(String sleep) {
        boolean isSleep=false;
        if (!StringUtils.isEmpty(sleep) && mView != null) {
            if ("1".equals(sleep)) {
                isSleep = true;
                mView.showToast("Sleep mode activated");
            }
        }
        return isSleep;
    }


    /**
     * msg brings its own leading "&". For example, uuid A with "&next=1" gives
     * action=control&uuid=A&app_uuid=<phone id>&next=1, which sendMsg then queues as one line.
     */
    private void sendMessageToTcp(String uuid, String msg) {
        StringBuilder sb=new StringBuilder();
        sb.append("action=control&");
        sb.append("uuid=").append(uuid).append("&");
        sb.append("app_uuid=").append(AppUtils.getDeviceId()).append(msg);
        sendMsg(sb.toString());
    }

    @Override
    public void doPlayOrPause(String uuid,String status,String playerMode,String sleep) {
        boolean isSleep = isSleep(sleep);
        if (isSleep) {
            // The adapter is redrawn from the unchanged list before returning, so the row goes
            // back to the state the list holds.
            mView.notifyAdapter();
            return;
        }
        showPlayerMode(playerMode);
        if (mView != null) {
            // The list is re-fetched right after the command. Then "play" leads to removeHandler
            // on the view and any other status leads to notifyHandler.
            sendMessageToTcp(uuid, "&player_status="+status);
            doConnection();
            if("play".equals(status)){
                mView.removeHandler();
            }else {
                mView.notifyHandler();
            }
        }
    }

    @Override
    public void doSleepClick(final String uuid, final String isSleep) {
        LogUtils.d("doSleepClick doSleepClickdoSleepClick");
        // "0" counts as switching sleep off and any other value as switching it on. The toast and
        // handler change come before the command is sent.
        if("0".equals(isSleep)){
            mView.showToast("Sleep mode deactivated");
            mView.notifyHandler();
        }else {
            mView.showToast("Sleep mode activated");
            mView.removeHandler();
        }
        sendMessageToTcp(uuid,"&sleep="+isSleep);
        // The list is re-fetched and the progress indicator dismissed (if the view is still
        // attached) 1500 ms after the sleep command is sent, on the UI thread.
        HandlerUtils.runUITask(new Runnable() {
            @Override
            public void run() {
                doConnection();
                if (mView != null) {
                    mView.dismissIProgress();
                }
            }
        }, 1500L);
    }

    @Override
    public void doRenameDeviceClick(String uuid, String deviceName) {
        // The name is appended to the command as given, and the list is re-fetched right away.
        sendMessageToTcp(uuid, "&DeviceName="+deviceName);
        doConnection();
    }

    @Override
    public void doVolumeDown(String uuid, String curVolume,String sleep) {
        boolean isSleep = isSleep(sleep);
        if (isSleep) {
            return;
        }
        // Steps of 10 with a floor of 0: 35 becomes 25, and 7 becomes 0. The local list is updated
        // and redrawn before the command goes out.
        int mVolume=StringUtils.toInt(curVolume);
        int mTempVolume;
        if(mVolume<=10){
            mTempVolume=0;
        }else {
            mTempVolume=mVolume-10;
        }
        updateLocalDeviceValue(uuid, "volume", String.valueOf(mTempVolume));
        sendMessageToTcp(uuid, "&volume_value=" + mTempVolume);
    }

    @Override
    public void doVolumeUp(String uuid, String curVolume,String sleep) {
        boolean isSleep = isSleep(sleep);
        if (isSleep) {
            return;
        }
        int mVolume=StringUtils.toInt(curVolume);
        int mTempVolume;
        // A value of 90 or more is sent as 100. Otherwise it rises by 10, so 40 becomes 50.
        if(mVolume>=90){
            mTempVolume=100;
        }else {
            mTempVolume=mVolume+10;
        }
        updateLocalDeviceValue(uuid, "volume", String.valueOf(mTempVolume));
        sendMessageToTcp(uuid, "&volume_value=" + mTempVolume);
    }

    @Override
    public void doBrightnessDown(String uuid, String curBrightness,String sleep) {
        boolean isSleep = isSleep(sleep);
        if (isSleep) {
            return;
        }
        // Brightness runs from 0 to 3 in steps of 1: 2 becomes 1, and 0 stays 0.
        int mCurBrightness = StringUtils.toInt(curBrightness);
        int mBrightness;
        if(mCurBrightness<=0){
            mBrightness=0;
        }else {
            mBrightness=mCurBrightness-1;
        }
        updateLocalDeviceValue(uuid, "brightness", String.valueOf(mBrightness));
        sendMessageToTcp(uuid, "&light_value="+mBrightness);
    }

    @Override
    public void doBrightnessUp(String uuid, String curBrightness,String sleep) {
        boolean isSleep = isSleep(sleep);
        if (isSleep) {
            return;
        }
        int mCurBrightness=StringUtils.toInt(curBrightness);
        int mBrightness;
        // 3 or more is sent as 3, so 2 becomes 3 and 5 becomes 3.
        if(mCurBrightness>=3){
            mBrightness=3;
        }else {
            mBrightness=mCurBrightness+1;
        }
        updateLocalDeviceValue(uuid, "brightness", String.valueOf(mBrightness));
        sendMessageToTcp(uuid, "&light_value=" + mBrightness);
    }

    //更新本地的adapter中的值
    private void updateLocalDeviceValue(String uuid, String type, String value) {
        // Changes only the first entry with this uuid, and a type other than volume or brightness
        // leaves it untouched. The adapter is redrawn even when no uuid matched.
        if (mView == null) {
            return;
        }
        List<RspConnectionBean> mList = mView.getDeviceList();
        if (mList == null) {
            return;
        }
        for (RspConnectionBean bean : mList) {
            if (!uuid.equals(bean.getUuid())) {
                continue;
            }
            if ("volume".equals(type)) {
                bean.setVolume_value(value);
            } else if ("brightness".equals(type)) {
                bean.setLight_value(value);
            }
            break;
        }
        mView.notifyAdapter();
    }

    @Override
    public void showPlayerMode(String playerMode) {
        // Codes 001, 002, 041 and 099 each raise a dialog offering a switch to wifi mode, and 000
        // dismisses that dialog. Other codes and empty input show nothing.
        if(StringUtils.isNotEmpty(playerMode)){
            String mTipsText="";
            if("001".equals(playerMode)){
                mTipsText="Player is on airplay mode.";
            }else if("002".equals(playerMode)){
                mTipsText ="Player is on DLNA mode.";
            }else if("041".equals(playerMode)){
                mTipsText ="Player is on bluetooth mode.";
            }else if("099".equals(playerMode)){
                mTipsText ="Player is on slave mode.";
            }else if("000".equals(playerMode)){
                if(mView != null) {
                    mView.dismissPlayerModeDialog();
                    return;
                }
            }

            if(mView!=null && StringUtils.isNotEmpty(mTipsText)){
                   mView.showDialog(mTipsText,"change it to wifi mode");
            }
        }
    }

    @Override
    public void onNetworkDataSuccess(String result) {
        // Without a view the reply is dropped, and not even the cache is updated.
        if(mView==null){
            return;
        }
        if(StringUtils.isNotEmpty(result)){
            RspListConnectionBean mListConnectionBean=GsonUtils.json2Bean(result, RspListConnectionBean.class);
            if(mListConnectionBean!=null){
                List<RspConnectionBean> newList=mListConnectionBean.getList();
                // The list is cached even when it is empty or null, so the cache can be emptier
                // than what the view keeps showing.
                PreferenceWrapper.getInstance().saveConnectionData(GsonUtils.array2Json(newList));
                if(newList != null && !newList.isEmpty()){
                    mView.showNoDeviceConnected(false);
                    mView.setRefreshData(newList);
                } else {
                    // Server returned empty list: only show empty view if
                    // we don't already have devices displayed
                    List<RspConnectionBean> currentList = mView.getDeviceList();
                    if (currentList == null || currentList.isEmpty()) {
                        mView.showNoDeviceConnected(true);
                        mView.setRefreshData(newList);
                    }
                    // If currentList is not empty, keep showing existing devices
                }
            }
        }
        // Runs for every reply that reaches here, including empty or unparsable ones, so the
        // refresh indicator always stops.
        refreshFinish();
    }

    @Override
    public void onNetworkDataFail(String errCode, String result) {
        if(mView != null){
            // The server's message text is shown to the user as it came.
            mView.showToast(result);
        }
        refreshFinish();
    }

    @Override
    public void onNetworkFail(VolleyError error) {
        refreshFinish();
    }

    private void refreshFinish() {
        if (mView != null) {
            mView.refreshFinish(true);
        }
    }

    @Override
    public void initSocket() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("socket init");
                Socket socket=null;
                try {
                    socket = new Socket("tcp-server.example", SocketConstants.MoodBoxSocketPortMethod.SOCKET_PORT);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(socket==null){
                    return ;
                }
                // Both fields are volatile, so callers on other threads see the new socket once
                // these writes are done.
                mSocket=new WeakReference<>(socket);
                mReadThread = new SocketReadThread(socket);
                mReadThread.start();
            }
        }).start();
        //更新device线程
        new Thread(sendActionCompanionRunnable).start();
    }

    @Override
    public void releaseSocket(){
        if(mReadThread!=null){
            mReadThread.release();
        }
    }

    @Override
    public boolean sendMsg(String msg) {
        if (mSocket == null || mSocket.get() == null) {
            releaseSocket();
            initSocket();
            return false;
        }

        Socket soc=mSocket.get();
        try {
            if(soc.isClosed() || soc.isOutputShutdown()){
                releaseSocket();
                initSocket();
                return false;
            }
            final OutputStream os = soc.getOutputStream();
            // Each message is sent as one line ending in CRLF. Android refuses network I/O on the
            // UI thread, so the line is written on the send thread, in the order given.
            final byte[] line = (msg+"\r\n").getBytes();
            SEND_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        os.write(line);
                        os.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void sendActionByCompanion() {
        String mUuids = PreferenceWrapper.getInstance().getNewUuids();
        UserBean mUserBean=PreferenceWrapper.getInstance().getCurrentUserInfo();
        String mUid="";
        if(StringUtils.isEmpty(mUid)){
            if(mUserBean!=null && StringUtils.isNotEmpty(mUserBean.getUid())){
                mUid=mUserBean.getUid();
            }
        }
        if(StringUtils.isNotEmpty(mUuids)){
            StringBuilder sb=new StringBuilder();
            sb.append("action=companion&");
            sb.append("uuid=").append(AppUtils.getDeviceId(AppContext.getInstance())).append("&");
            sb.append("uuids=").append(mUuids).append("&");
            sb.append("uid=").append(mUid);
            sendMsg(sb.toString());
        }
    }
}
