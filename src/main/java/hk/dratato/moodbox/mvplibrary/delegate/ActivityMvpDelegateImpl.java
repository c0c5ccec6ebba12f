package hk.dratato.moodbox.mvplibrary.delegate;

import android.os.Bundle;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

/**
 * The Activity side of the MVP delegate: onCreate creates the presenter (unless the callback
 * already has one) and attaches the view, onDestroy detaches it. The other lifecycle calls need
 * nothing.
 */
public class ActivityMvpDelegateImpl<V extends BaseView, P extends BasePresenter<V>>
        implements ActivityMvpDelegate<V, P> {

    protected final MvpInternalDelegate<V, P> internalDelegate;

    public ActivityMvpDelegateImpl(IDelegateCallback<V, P> delegateCallback) {
        this.internalDelegate = new MvpInternalDelegate<>(delegateCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        internalDelegate.createPresenter();
        internalDelegate.attachView();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        internalDelegate.detachView();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onContentChanged() {
    }
}
