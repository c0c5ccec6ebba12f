package hk.dratato.moodbox.mvplibrary.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The one progress dialog of a BaseActivity or BaseFragment. Called on the main thread.
 */
final class ProgressHolder {

    private ProgressDialog mProgressDialog;

    /**
     * Shows the dialog with the tip (the default "loading" text when empty). When it is already
     * showing, only its text changes.
     */
    void show(Context context, String loadingTip, boolean cancelByBackPress) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            TextView tip = mProgressDialog.getLoadingTv();
            if (tip != null && !TextUtils.isEmpty(loadingTip)) {
                tip.setText(loadingTip);
            }
            mProgressDialog.setCancelable(cancelByBackPress);
            return;
        }
        mProgressDialog = new ProgressDialog(context, loadingTip);
        mProgressDialog.show();
        // ProgressDialog.onCreate (run by show) makes it not cancelable; apply the wish after.
        mProgressDialog.setCancelable(cancelByBackPress);
    }

    void close() {
        ProgressDialog dialog = mProgressDialog;
        mProgressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone
            }
        }
    }
}
