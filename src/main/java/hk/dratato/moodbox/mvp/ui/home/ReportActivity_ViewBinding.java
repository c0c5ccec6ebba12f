/*
 * Binds ReportActivity's annotated fields to views in the layout and wires the day, week and month
 * labels to their click methods, then undoes all of it in unbind. unbind may run only once, after
 * which the activity's view fields are null and the labels have no listeners.
 */
package hk.dratato.moodbox.mvp.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.linechar.LineCharView;

// Generated code from Butter Knife. Do not modify!
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View mTvDayView;
  private View mTvWeekView;
  private View mTvMonthView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, rather than leaving the field null.
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mLineCharDay = Utils.findRequiredViewAsType(source, R.id.line_char_day, "field 'mLineCharDay'", LineCharView.class);
    target.mLineCharWeek = Utils.findRequiredViewAsType(source, R.id.line_char_week, "field 'mLineCharWeek'", LineCharView.class);
    target.mLineCharMonth = Utils.findRequiredViewAsType(source, R.id.line_char_month, "field 'mLineCharMonth'", LineCharView.class);
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'mTvDay' and method 'onDayClick'");
    target.mTvDay = Utils.castView(view, R.id.tv_day, "field 'mTvDay'", TextView.class);
    // Clickable views are kept so unbind can remove their listeners. The debouncing listener
    // ignores a tap that follows another too quickly.
    mTvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'mTvWeek' and method 'onWeekClick'");
    target.mTvWeek = Utils.castView(view, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    mTvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'onMonthClick'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    mTvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthClick();
      }
    });
    target.mTvDataEmpty = Utils.findRequiredViewAsType(source, R.id.tv_data_empty, "field 'mTvDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind is rejected with an IllegalStateException rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeft = null;
    target.mLineCharDay = null;
    target.mLineCharWeek = null;
    target.mLineCharMonth = null;
    target.mTvDay = null;
    target.mTvWeek = null;
    target.mTvMonth = null;
    target.mTvDataEmpty = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    mTvDayView.setOnClickListener(null);
    mTvDayView = null;
    mTvWeekView.setOnClickListener(null);
    mTvWeekView = null;
    mTvMonthView.setOnClickListener(null);
    mTvMonthView = null;
  }
}
