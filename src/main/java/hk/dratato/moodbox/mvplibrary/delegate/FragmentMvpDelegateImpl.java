package hk.dratato.moodbox.mvplibrary.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

/**
 * The Fragment side of the MVP delegate: onCreate creates the presenter (unless the callback
 * already has one), onViewCreated attaches the view (again after the view is recreated), onDestroy
 * detaches it. The presenter is detached only when the fragment itself goes, not with its view:
 * the presenters drop their models in detachView, so a detached presenter cannot be attached
 * again, and the fragments still call it from onDestroyView and onDestroy.
 */
public class FragmentMvpDelegateImpl<V extends BaseView, P extends BasePresenter<V>>
        implements FragmentMvpDelegate<V, P> {

    protected final MvpInternalDelegate<V, P> internalDelegate;

    public FragmentMvpDelegateImpl(IDelegateCallback<V, P> delegateCallback) {
        this.internalDelegate = new MvpInternalDelegate<>(delegateCallback);
    }

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        internalDelegate.createPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        internalDelegate.createPresenter();
        internalDelegate.attachView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        internalDelegate.detachView();
    }

    @Override
    public void onDetach() {
    }
}
