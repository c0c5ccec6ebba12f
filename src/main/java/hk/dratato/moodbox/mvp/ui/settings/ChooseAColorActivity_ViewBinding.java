/*
 * Binds ChooseAColorActivity's image, list view and the Switch field mChangeColorWithMusic to the
 * views with the matching ids, then nulls the three fields on unbind.
 */
package hk.dratato.moodbox.mvp.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

public class ChooseAColorActivity_ViewBinding implements Unbinder {
  private ChooseAColorActivity target;

  public ChooseAColorActivity_ViewBinding(ChooseAColorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAColorActivity_ViewBinding(ChooseAColorActivity target, View source) {
    this.target = target;

    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    // findRequiredViewAsType casts the found view. If switch_change_color_with_music in the layout
    // is not a Switch, binding throws an IllegalStateException instead of a later
    // ClassCastException.
    target.mChangeColorWithMusic = Utils.findRequiredViewAsType(source, R.id.switch_change_color_with_music, "field 'mChangeColorWithMusic'", Switch.class);
  }

  @Override
  public void unbind() {
    ChooseAColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the check above and throws.
    this.target = null;

    target.mImgLeft = null;
    target.mListView = null;
    target.mChangeColorWithMusic = null;
  }
}
