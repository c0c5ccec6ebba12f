/*
 * Binds VoiceActivity's four view fields and its back and voice click handlers, and clears them
 * again in unbind, which throws if called a second time.
 */
package hk.dratato.moodbox.mvp.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

// Generated code from Butter Knife. Do not modify!
public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  private View mImgLeftView;
  private View mImgVoiceView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set first.
   */
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgLeft' and method 'backClick'");
    target.mImgLeft = Utils.castView(view, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    mImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    // These three views are bound as fields only, with no listeners.
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImageRight'", ImageView.class);
    target.mTvSayHello = Utils.findRequiredViewAsType(source, R.id.tv_say_hello, "field 'mTvSayHello'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    // The voice icon has a click method but no field, so only its view is kept, for removing the
    // listener later.
    view = Utils.findRequiredView(source, R.id.img_voice, "method 'voiceClick'");
    mImgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClick();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLeft = null;
    target.mImageRight = null;
    target.mTvSayHello = null;
    target.mTvResult = null;

    // Listeners are removed from the two stored views so they no longer reference the activity.
    mImgLeftView.setOnClickListener(null);
    mImgLeftView = null;
    mImgVoiceView.setOnClickListener(null);
    mImgVoiceView = null;
  }
}
