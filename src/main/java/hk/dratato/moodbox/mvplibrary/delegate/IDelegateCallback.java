/*
 * Callbacks a view host supplies so a delegate can build, store and read its presenter and view,
 * and report whether the presenter instance should be retained.
 */
package hk.dratato.moodbox.mvplibrary.delegate;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

/**
 * Activity和Fragment中Mvp代理的interface回调
 */
public interface IDelegateCallback<V extends BaseView, P extends BasePresenter<V>> {

    P createPresenter();

    V getMvpView();

    P getPresenter();

    void setPresenter(P presenter);

    /**
     * @return true if presenter instance should be retained
     */
    boolean shouldInstanceBeRetained();

    void setRetainInstance(boolean retained);

    boolean isRetainInstance();

}
