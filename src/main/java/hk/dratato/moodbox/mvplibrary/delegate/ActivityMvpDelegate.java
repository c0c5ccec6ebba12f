package hk.dratato.moodbox.mvplibrary.delegate;

import android.os.Bundle;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

/**
 * Activity的MVP代理接口
 */
public interface ActivityMvpDelegate<V extends BaseView, P extends BasePresenter<V>> {
    /**
     * Delegate function for Activity.onCreate(Bundle savedInstanceState)
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Delegate function for Activity.onStart()
     */
    void onStart();

    /**
     * Delegate function for  Activity.onRestart()
     */
    void onRestart();

    /**
     * Delegate function for Activity.onPause()
     */
    void onPause();

    /**
     * Delegate function for  Activity.onResume()
     */
    void onResume();

    /**
     * Delegate function for Activity.onStop()
     */
    void onStop();

    /**
     * Delegate function for Activity.onSaveInstanceState()
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Delegate function for Activity.onDestroy()
     */
    void onDestroy();

    /**
     * Delegate function for Activity.onPostCreate()
     */
    void onPostCreate(Bundle savedInstanceState);

    /**
     * Delegate function for Activity.onContentChanged()
     */
    void onContentChanged();

}
