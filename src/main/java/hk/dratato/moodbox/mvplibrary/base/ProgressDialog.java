/*
 * A modal loading dialog that shows one line of tip text, using the dialog_progress style and the
 * view_dialog_progress layout. The tip is passed to the constructor but only applied in onCreate,
 * which runs when the dialog is first shown.
 */
package hk.dratato.moodbox.mvplibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.TextView;

import hk.dratato.moodbox.mvplibrary.R;

public class ProgressDialog extends Dialog {


    private TextView mLoadingTv;
    private String mLoadingTip;
    private Context mContext;
    private AnimationDrawable ad = null;
    Animation anim = null;

    /**
     * Returns null until onCreate has run, because the TextView is looked up only there.
     */
    public TextView getLoadingTv() {
        return mLoadingTv;
    }

    /**
     * 创建进度条对话框
     *
     * @param context
     * @param loadingTip
     */
    public ProgressDialog(Context context, String loadingTip) {
        super(context, R.style.dialog_progress);
        // The context is kept so onCreate can resolve the default loading string.
        mContext = context;
        mLoadingTip = loadingTip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_progress);
        // Back-key cancellation is turned off, so the dialog only goes away through dismiss() or
        // cancel() called from code.
        setCancelable(false);
        mLoadingTv = findViewById(R.id.loadingTv);
        // 未指定提示文字时使用默认的加载文案
        String loadingTip = mContext.getString(R.string.loading);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to
        // R.string.loading.
        if (!TextUtils.isEmpty(mLoadingTip)) {
            loadingTip = mLoadingTip;
        }
        mLoadingTv.setText(loadingTip);

    }

    @Override
    public void cancel() {
        super.cancel();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    @Override
    public void dismiss() {
        super.dismiss();

    }
}
