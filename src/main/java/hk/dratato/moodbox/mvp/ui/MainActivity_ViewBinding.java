/*
 * Binds MainActivity's bottom tab bar from a source view and clears it again on unbind; the
 * one-argument constructor uses the activity window's decor view as that source.
 */
package hk.dratato.moodbox.mvp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjm.bottomtabbar.BottomTabBar;

import hk.dratato.moodbox.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", BottomTabBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled below, a second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
