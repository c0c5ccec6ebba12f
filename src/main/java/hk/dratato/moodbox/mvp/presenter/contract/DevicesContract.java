package hk.dratato.moodbox.mvp.presenter.contract;

import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

import java.util.List;

/**
 * Binds the devices screen view to its presenter through BasePresenter<View>.
 */
public interface DevicesContract {


    interface View extends BaseView {

        void refreshFinish(boolean success);

        void setRefreshData(List<RspConnectionBean> beanList);

        void toProfileActivity(String uuid);

        void showDialog(String title ,String msg);

        void showNoDeviceConnected(boolean isShow);

        void dismissPlayerModeDialog();

        void notifyHandler();

        void removeHandler();

        void dismissIProgress(int dur);

        void notifyAdapter();

        /**
         * Despite its name, this returns a List of RspConnectionBean, not an adapter object.
         */
        List<RspConnectionBean> getDeviceList();
    }

    /**
     * Device commands take the device uuid and the values they act on (sleep flag, volume,
     * brightness) as separate arguments on every call. No device state is held in this interface.
     */
    interface Presenter extends BasePresenter<View> {

        void doConnection();

        void doSwitchProfileClick(String uuid, String sleep);

        void doVolumeUp(String uuid, String curVolume, String sleep);

        void doVolumeDown(String uuid, String curVolume, String sleep);

        void doBrightnessUp(String uuid, String curBrightness, String sleep);

        void doBrightnessDown(String uuid, String curBrightness, String sleep);

        void doRenameDeviceClick(String uuid, String deviceName);

        void doSleepClick(String uuid, String isSleep);

        /**
         * The player status to request ("play" or "pause") is passed in with the request.
         */
        void doPlayOrPause(String uuid, String status, String playerMode, String sleep);

        void doPrevOrNext(String uuid, String type, String playerMode, String sleep);

        void showPlayerMode(String playerMode);

        void initSocket();

        void releaseSocket();

        void refreshTcpData(String data);

        void sendActionByCompanion();

        boolean sendMsg( String msg);

        void setRefreshDataByDB();
    }
}
