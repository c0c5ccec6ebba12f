/*
 * Drives the presenter lifecycle only through an IDelegateCallback. createPresenter() must run
 * before attachView() or detachView() can act, because both silently skip when the callback holds
 * no presenter.
 */
package hk.dratato.moodbox.mvplibrary.delegate;

import android.util.Log;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

/**
 * MvpInternalDelegate
 */
public class MvpInternalDelegate<V extends BaseView, P extends BasePresenter<V>> {

	protected IDelegateCallback<V, P> delegateCallback;

	/**
	 * Fails fast with a NullPointerException, since every method reads the callback.
	 */
	MvpInternalDelegate(IDelegateCallback<V, P> delegateCallback) {
		if (delegateCallback == null)
			throw new NullPointerException("IDelegateCallback is null!");

		this.delegateCallback = delegateCallback;
	}

	void createPresenter() {
		// A presenter already held by the callback is reused; the factory runs only when
		// getPresenter() returns null.
		P presenter = delegateCallback.getPresenter();
		if (presenter == null) {
			presenter = delegateCallback.createPresenter();
		}

		if (presenter == null) {
			Log.d("MvpInternalDelegat"," ==========>>>>" + " Presenter is null!"
					+ " Do you return null in createPresenter()?"
					+ " ============>>>>");
		}

		// A null result is only logged, so the callback keeps whatever it held before.
		if (presenter != null) {
			delegateCallback.setPresenter(presenter);
		}
	}

	void attachView() {
		if (delegateCallback != null && delegateCallback.getMvpView() != null
				&& getPresenter() != null) {
			getPresenter().attachView(delegateCallback.getMvpView());
		}
	}

	void detachView() {
		if (delegateCallback != null && getPresenter() != null) {
			// Passes shouldInstanceBeRetained() so the presenter learns whether its instance is to
			// be kept.
			getPresenter().detachView(delegateCallback.shouldInstanceBeRetained());
		}
	}

	/**
	 * Logs when the presenter is missing but still returns null, which callers check for.
	 */
	private P getPresenter() {
		P presenter = delegateCallback.getPresenter();

		if (presenter == null) {
			Log.d("MvpInternalDelegat"," ==========>>>>" + " Presenter is null!"
					+ " Do you return null in createPresenter()?"
					+ " ============>>>>");
		}

		return presenter;
	}
}
