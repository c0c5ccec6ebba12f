/*
 * Callback receiving a success flag, plus a hook to dismiss the progress dialog.
 */
package hk.dratato.moodbox.http.vollery;

public interface OnSessionCallBack {
    /**
     * 返回执行网络请求结果
     *
     * @param isSuccess
     */
    void onSessionSuccess(boolean isSuccess);

    void dismissProgressDialog();
}
