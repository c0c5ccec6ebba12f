package hk.dratato.moodbox.mvp.presenter.contract;

import hk.dratato.moodbox.mvp.model.entity.RspPublicStationsBean;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

import java.util.List;

/**
 * The listing is paged. The presenter requests by load type (first load, refresh or load more),
 * and the view has separate entry points for refreshed data and for more data.
 */
public interface LibraryContract {


    interface View extends BaseView {

        void refreshFinish(boolean success);

        void loadMoreFinish(boolean success);

        void setRefreshData(List<RspPublicStationsBean> beanList);

        void addMoreData(List<RspPublicStationsBean> beanList);
    }

    interface Presenter extends BasePresenter<View> {

        void doPublicStationsRequest(int loadDataType);

        String getUid();

        void doPlaylist(String playlist);

        void doPushM3u(String m3u);

    }
}
