package hk.dratato.moodbox.mvp.presenter.contract;

import hk.dratato.moodbox.mvp.model.entity.RspPublicStationsBean;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

import java.util.List;

/**
 * The listing is paged. The presenter requests by page number, and the view has separate entry
 * points for refreshed data and for more data.
 */
public interface LibraryContract {


    interface View extends BaseView {

        void refreshFinish(boolean b);

        void loadMoreFinish(boolean b);

        void setRefreshData(List<RspPublicStationsBean> beanList);

        void addMoreData(List<RspPublicStationsBean> beanList);
    }

    interface Presenter extends BasePresenter<View> {

        void doPublicStationsRequest(int page);

        String getUid();

        void doPlaylist(String dataURN);

        void doPushM3u(String url);

    }
}
