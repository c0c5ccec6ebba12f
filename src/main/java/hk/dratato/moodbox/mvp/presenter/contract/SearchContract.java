package hk.dratato.moodbox.mvp.presenter.contract;

import hk.dratato.moodbox.mvp.model.entity.RspSearchBean;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

import java.util.List;

public interface SearchContract {


    interface View extends BaseView {

        String getKeyword();

        void refreshFinish(boolean success);

        void loadMoreFinish(boolean success);

        void setRefreshData(List<RspSearchBean> beanList);

        void addMoreData(List<RspSearchBean> beanList);

        void showNoDevicesDialog();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Only the load type (first load, refresh or load more) is passed here. The keyword is
         * read from the view through getKeyword.
         */
        void doSearchRequest(int loadDataType);

        void doRpcPlayerRequest(String sid);


    }
}
