/*
 * Contract between the home screen and its presenter: the presenter loads talk data by load type
 * and exposes the stored uuid and username, and the view reports when a refresh or load-more
 * finishes.
 */
package hk.dratato.moodbox.mvp.presenter.contract;

import hk.dratato.moodbox.mvp.ui.adapter.HomeFragmentListAdapter;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

public interface HomeContract {


    interface View extends BaseView {

        void refreshFinish(boolean success);

        void loadMoreFinish(boolean success);

        HomeFragmentListAdapter getAdapter();
    }

    interface Presenter extends BasePresenter<View> {

        void doTalkRequest(int loadDataType);

        String getUuid();

        String getUsername();
    }
}
