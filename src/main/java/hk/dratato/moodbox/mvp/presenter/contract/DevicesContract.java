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

        void refreshFinish(boolean isRefresh);

        void setRefreshData(List<RspConnectionBean> beanList);

        void toProfileActivity(String getUuid);

        void showDialog(String title ,String msg);

        void showNoDeviceConnected(boolean isShow);

        void dismissPlayerModeDialog();

        void notifyHandler();

        void removeHandler();

        void dismissIProgress(int count);

        void notifyAdapter();

        /**
         * Despite its name, this returns a List of RspConnectionBean, not an adapter object.
         */
        List<RspConnectionBean> getAdapter();
    }

    /**
     * Device commands take the device uuid and token as separate arguments on every call. No
     * device state is held in this interface.
     */
    interface Presenter extends BasePresenter<View> {

        void doConnection();

        void doMuteClick(String getUuid, String getToken);

        void doVolumeUp(String getUuid, String getToken, String s);

        void doVolumeDown(String getUuid, String getToken, String s);

        void doBrightnessUp(String getUuid, String getToken, String s);

        void doBrightnessDown(String getUuid, String getToken, String s);

        void doRenameDeviceClick(String getUuid, String s);

        void doSleepClick(String getUuid, String getToken);

        /**
         * The current player status is passed in with the request.
         */
        void doPlayOrPause(String getUuid, String getToken, String s, String getPlayerStatus);

        void doPrevOrNext(String getUuid, String getToken, String devicename, String s);

        void showPlayerMode(String data);

        void initSocket();

        void releaseSocket();

        void refreshTcpData(String s);

        void sendActionByCompanion();

        boolean sendMsg( String json);

        void setRefreshDataByDB();
    }
}
