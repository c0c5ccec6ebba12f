/*
 * Progress indicator contract: show with a text tip, a resource id or nothing, then dismiss.
 */
package hk.dratato.moodbox.mvplibrary.base;

public interface IProgress {

    void showProgress(String loadingTip, boolean cancelByBackPress);

    void showProgress(String loadingTip);

    void showProgress(int resId);

    void dismissProgress();

    void showProgress();

}
