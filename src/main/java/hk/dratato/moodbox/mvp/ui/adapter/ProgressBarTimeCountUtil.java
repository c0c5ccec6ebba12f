package hk.dratato.moodbox.mvp.ui.adapter;

import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import hk.dratato.moodbox.utils.DateUtil;

/**
 * 自定义倒计时类
 */

public class ProgressBarTimeCountUtil extends CountDownTimer {
   private ProgressBar mProgressBar;
   private TextView mTv;
  /**
   * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
   *                                   until the countdown is done and {@link #onFinish()} is called.
   * @param countDownInterval The interval along the way to receive
   *                                   {@link #onTick(long)} callbacks.
   */
  public ProgressBarTimeCountUtil(long millisInFuture, long countDownInterval,ProgressBar progressBar,TextView textView) {
    super(millisInFuture, countDownInterval);
    this.mProgressBar = progressBar;
    this.mTv = textView;
  }

  /**
   * Shows the time left, formatted by DateUtil.getDateOfMmSs. The countDownInterval given to the
   * constructor sets how often this runs.
   */
  @Override public void onTick(long millisUntilFinished) {
    mTv.setText(DateUtil.getDateOfMmSs(millisUntilFinished));
  }

  @Override public void onFinish() {

  }
}
