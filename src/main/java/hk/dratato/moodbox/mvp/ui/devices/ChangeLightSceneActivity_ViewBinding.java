/*
 * Connects ChangeLightSceneActivity to its layout. The constructor looks up five colour pill views
 * and a cancel view by id and stores the pills in the activity's fields. It also attaches click
 * listeners that forward each view's click to the matching handler on the activity. The clicked
 * views are kept in this object's own fields so that unbind can detach their listeners. unbind
 * clears the activity's fields and all six listeners, and a second call throws.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class ChangeLightSceneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChangeLightSceneActivity target;

  private View purpleRainColorView;
  private View babyBlushColorView;
  private View seaBreezeColorView;
  private View sunsetGlowColorView;
  private View zenColorView;
  private View cancelView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public ChangeLightSceneActivity_ViewBinding(ChangeLightSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeLightSceneActivity_ViewBinding(final ChangeLightSceneActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from source, so a
    // layout missing any pill stops binding here.
    target.mPillPurpleRain = Utils.findRequiredView(source, R.id.pill_purple_rain, "field 'mPillPurpleRain'");
    target.mPillBabyBlush = Utils.findRequiredView(source, R.id.pill_baby_blush, "field 'mPillBabyBlush'");
    target.mPillSeaBreeze = Utils.findRequiredView(source, R.id.pill_sea_breeze, "field 'mPillSeaBreeze'");
    target.mPillSunsetGlow = Utils.findRequiredView(source, R.id.pill_sunset_glow, "field 'mPillSunsetGlow'");
    target.mPillZen = Utils.findRequiredView(source, R.id.pill_zen, "field 'mPillZen'");
    // The same pill ids are looked up again for their click handlers; keeping the returned view in
    // a field lets unbind remove exactly this listener.
    view = Utils.findRequiredView(source, R.id.pill_purple_rain, "method 'onPurpleRainClick'");
    purpleRainColorView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls onPurpleRainClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurpleRainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pill_baby_blush, "method 'onBabyBlushClick'");
    babyBlushColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBabyBlushClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pill_sea_breeze, "method 'onSeaBreezeClick'");
    seaBreezeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeaBreezeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pill_sunset_glow, "method 'onSunsetGlowClick'");
    sunsetGlowColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSunsetGlowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pill_zen, "method 'onZenClick'");
    zenColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZenClick();
      }
    });
    // Cancel is bound to the img_black view, which is not one of the pills.
    view = Utils.findRequiredView(source, R.id.img_black, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeLightSceneActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPillPurpleRain = null;
    target.mPillBabyBlush = null;
    target.mPillSeaBreeze = null;
    target.mPillSunsetGlow = null;
    target.mPillZen = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    purpleRainColorView.setOnClickListener(null);
    purpleRainColorView = null;
    babyBlushColorView.setOnClickListener(null);
    babyBlushColorView = null;
    seaBreezeColorView.setOnClickListener(null);
    seaBreezeColorView = null;
    sunsetGlowColorView.setOnClickListener(null);
    sunsetGlowColorView = null;
    zenColorView.setOnClickListener(null);
    zenColorView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
