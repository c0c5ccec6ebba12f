package hk.dratato.moodbox.mvplibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;
import hk.dratato.moodbox.mvplibrary.delegate.FragmentMvpDelegate;
import hk.dratato.moodbox.mvplibrary.delegate.FragmentMvpDelegateImpl;
import hk.dratato.moodbox.mvplibrary.delegate.IDelegateCallback;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's fragments (androidx).
 * <ul>
 * <li>onCreate: createPresenter() through the MVP delegate.</li>
 * <li>onCreateView: inflates initLayout() and ButterKnife.bind(this, view) (the subclass's
 * _ViewBinding, if it has one).</li>
 * <li>onViewCreated: attachView(this), EventBus.register(this) when useEventBus(), then
 * initView() and initData().</li>
 * <li>onDestroyView: unregister, unbind the views, close the progress dialog.</li>
 * <li>onDestroy: detach the presenter. It stays set (getPresenter() still returns it), as the
 * subclasses call it after super.onDestroyView()/onDestroy().</li>
 * </ul>
 * The lifecycle overrides are public, like the subclasses' overrides. Subclasses implement BaseView
 * themselves. The progress calls may come from any thread and do nothing while the fragment has no
 * activity.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment
        implements BaseView, IDelegateCallback<V, P>, IProgress {

    protected P mPresenter;
    protected View mRootView;
    private FragmentMvpDelegate<V, P> mMvpDelegate;
    private Unbinder mUnbinder;
    private final ProgressHolder mProgress = new ProgressHolder();
    private boolean mEventBusRegistered;

    public BaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(initLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
        if (useEventBus() && !mEventBusRegistered) {
            EventBus.getDefault().register(this);
            mEventBusRegistered = true;
        }
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            mEventBusRegistered = false;
        }
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
            mUnbinder = null;
        }
        mProgress.close();
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getMvpDelegate().onDestroy();
        super.onDestroy();
    }

    /** The layout resource inflated as this fragment's view. */
    protected abstract int initLayout();

    /** Called after the views are bound and the presenter is attached. */
    protected abstract void initView();

    /** Called after initView(). */
    protected abstract void initData();

    /** Return true to receive EventBus events (the @Subscriber methods of this fragment). */
    protected boolean useEventBus() {
        return false;
    }

    protected FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new FragmentMvpDelegateImpl<>(this);
        }
        return mMvpDelegate;
    }

    // ---------------------------------------------------------------- IDelegateCallback

    @Override
    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    /** The presenter is never kept across a re-creation. */
    @Override
    public boolean shouldInstanceBeRetained() {
        return false;
    }

    // setRetainInstance(boolean) is Fragment's own.

    @Override
    @SuppressWarnings("deprecation")
    public boolean isRetainInstance() {
        return getRetainInstance();
    }

    // ---------------------------------------------------------------- navigation

    /** Starts the activity of that class from the host activity (nothing when detached). */
    public void changeActivity(Class<?> cls) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, cls));
        }
    }

    /** Starts the activity the intent names from the host activity (nothing when detached). */
    public void changeActivity(Intent intent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    // ---------------------------------------------------------------- IProgress

    @Override
    public void showProgress() {
        showProgress(null, false);
    }

    @Override
    public void showProgress(String loadingTip) {
        showProgress(loadingTip, false);
    }

    @Override
    public void showProgress(int resId) {
        Activity activity = getActivity();
        if (activity != null) {
            showProgress(activity.getString(resId), false);
        }
    }

    /**
     * Shows the progress dialog with the tip (the default "loading" text when empty). When it is
     * already showing, only its text changes.
     */
    @Override
    public void showProgress(final String loadingTip, final boolean cancelByBackPress) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(loadingTip, cancelByBackPress);
                }
            });
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            return;
        }
        mProgress.show(activity, loadingTip, cancelByBackPress);
    }

    @Override
    public void dismissProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
            }
            return;
        }
        mProgress.close();
    }
}
