/*
 * Contract for the login screen: the presenter runs the session and login requests, and the view
 * moves on through toNextAct.
 */
package hk.dratato.moodbox.mvp.presenter.contract;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

public interface LoginContract {

    interface View extends BaseView {
        void toNextAct();
    }

    interface Presenter extends BasePresenter<View> {
        void doSessionRequest(String username, String password);

        void doLoginRequest(String username, String password, String token);
    }
}
