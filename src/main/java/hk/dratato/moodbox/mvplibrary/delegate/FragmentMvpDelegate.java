package hk.dratato.moodbox.mvplibrary.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.BaseView;

/**
 * Fragment中的MVP代理接口
 */
public interface FragmentMvpDelegate<V extends BaseView, P extends BasePresenter<V>> {

    /**
     * Delegate function for Fragment .onAttach(Activity activity)
     */
    void onAttach(Activity activity);

    /**
     * Delegate function for Fragment.onViewCreated()
     */
    void onViewCreated(View view, Bundle savedInstanceState);

    /**
     * Delegate function for Fragment.onCreate(Bundle savedInstanceState)
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Delegate function for Fragment.onActivityCreated(Bundle savedInstanceState)
     */
    void onActivityCreated(Bundle savedInstanceState);

    /**
     * Delegate function for Fragment.onStart()
     */
    void onStart();

    /**
     * Delegate function for Fragment.onResume()
     */
    void onResume();

    /**
     * Delegate function for Fragment.onPause()
     */
    void onPause();

    /**
     * @param outState Bundle
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Delegate function for Fragment.onStop()
     */

    void onStop();

    /**
     * Delegate function for Fragment.onDestroyView()
     */
    void onDestroyView();

    /**
     * Delegate function for Fragment.onDestroy()
     */
    void onDestroy();

    /**
     * Delegate function for Fragment.onDetach()
     */
    void onDetach();


}
