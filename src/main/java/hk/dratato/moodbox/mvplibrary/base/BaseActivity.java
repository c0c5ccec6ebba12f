package hk.dratato.moodbox.mvplibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;
import hk.dratato.moodbox.mvplibrary.delegate.ActivityMvpDelegate;
import hk.dratato.moodbox.mvplibrary.delegate.ActivityMvpDelegateImpl;
import hk.dratato.moodbox.mvplibrary.delegate.IDelegateCallback;
import hk.dratato.moodbox.mvplibrary.utils.ActivityManager;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's activities.
 * <p>
 * onCreate: setContentView(initLayout()), ButterKnife.bind(this) (the subclass's _ViewBinding,
 * if it has one), createPresenter() and attachView(this) through the MVP delegate,
 * EventBus.register(this) when useEventBus(), add to the {@link ActivityManager} stack, then
 * initView() and initData(). onDestroy undoes it in reverse: off the stack, unregister, detach the
 * presenter, unbind the views, close the progress dialog.
 * <p>
 * Subclasses implement BaseView themselves (usually forwarding showIProgress/dismissIProgress to
 * showProgress/dismissProgress). The progress calls may come from any thread; they run on the
 * main thread and do nothing once the activity is finishing or destroyed.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends FragmentActivity
        implements BaseView, IDelegateCallback<V, P>, IProgress {

    protected P mPresenter;
    private boolean mRetainInstance;
    private ActivityMvpDelegate<V, P> mMvpDelegate;
    private Unbinder mUnbinder;
    private final ProgressHolder mProgress = new ProgressHolder();
    private boolean mEventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        mUnbinder = ButterKnife.bind(this);
        getMvpDelegate().onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            mEventBusRegistered = true;
        }
        ActivityManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        if (mEventBusRegistered) {
            EventBus.getDefault().unregister(this);
            mEventBusRegistered = false;
        }
        getMvpDelegate().onDestroy();
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
            mUnbinder = null;
        }
        mProgress.close();
        super.onDestroy();
    }

    /** The layout resource shown by this activity. */
    protected abstract int initLayout();

    /** Called after the views are bound and the presenter is attached. */
    protected abstract void initView();

    /** Called after initView(). */
    protected abstract void initData();

    /** Return true to receive EventBus events (the @Subscriber methods of this activity). */
    protected boolean useEventBus() {
        return false;
    }

    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new ActivityMvpDelegateImpl<>(this);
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

    @Override
    public boolean shouldInstanceBeRetained() {
        return mRetainInstance && isChangingConfigurations();
    }

    @Override
    public void setRetainInstance(boolean retained) {
        this.mRetainInstance = retained;
    }

    @Override
    public boolean isRetainInstance() {
        return mRetainInstance;
    }

    // ---------------------------------------------------------------- navigation

    /** Starts the activity of that class. */
    public void changeActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Starts the activity the intent names. */
    public void changeActivity(Intent intent) {
        startActivity(intent);
    }

    /** True once finish() was called or the activity is destroyed ("Destory" as the callers spell it). */
    public boolean isActivityFinishingOrDestory() {
        return isFinishing() || isDestroyed();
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
        showProgress(getString(resId), false);
    }

    /**
     * Shows the progress dialog with the tip (the default "loading" text when empty). When it is
     * already showing, only its text changes.
     */
    @Override
    public void showProgress(final String loadingTip, final boolean cancelByBackPress) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(loadingTip, cancelByBackPress);
                }
            });
            return;
        }
        if (isActivityFinishingOrDestory()) {
            return;
        }
        mProgress.show(this, loadingTip, cancelByBackPress);
    }

    @Override
    public void dismissProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                }
            });
            return;
        }
        mProgress.close();
    }
}
