/*
 * Binds ColorsActivity's image and list view fields to the views with ids img_left and listview,
 * and nulls them when unbound.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class ColorsActivity_ViewBinding implements Unbinder {
  private ColorsActivity target;

  /**
   * The one-argument form searches the window's decor view, which holds the content set by
   * setContentView.
   */
  public ColorsActivity_ViewBinding(ColorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColorsActivity_ViewBinding(ColorsActivity target, View source) {
    this.target = target;

    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ColorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed activity drop its views; unbind throws if run twice.
    target.mImgLeft = null;
    target.mListView = null;
  }
}
