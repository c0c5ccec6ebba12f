/*
 * Wires SpeechActivity's fields to views in its layout and sends clicks on two views to the
 * activity's handlers. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument constructor looks up each required view by id, casts it, and stores it on
 * the target. unbind reverses this: it nulls the fields, detaches the click listeners, and refuses
 * to run twice.
 */
package hk.dratato.moodbox.mvp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;

import net.gotev.speech.ui.SpeechProgressView;

public class SpeechActivity_ViewBinding implements Unbinder {
  private SpeechActivity target;

  private View buttonView;

  private View speakView;

  public SpeechActivity_ViewBinding(SpeechActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SpeechActivity_ViewBinding(final SpeechActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error raised when the view is missing or has the
    // wrong type. It names both the field and the click method depending on it.
    view = Utils.findRequiredView(source, R.id.button, "field 'mImageButton' and method 'onButtonClick'");
    target.mImageButton = Utils.castView(view, R.id.button, "field 'mImageButton'", ImageButton.class);
    // The clicked view is kept in a field so unbind can remove its listener later; the local
    // variable is reused for the next lookup.
    buttonView = view;
    // Debouncing listeners suppress rapid repeat clicks, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.speak, "field 'mBtnSpeak' and method 'onSpeakClick'");
    target.mBtnSpeak = Utils.castView(view, R.id.speak, "field 'mBtnSpeak'", Button.class);
    speakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeakClick();
      }
    });
    target.mTextToSpeech = Utils.findRequiredViewAsType(source, R.id.textToSpeech, "field 'mTextToSpeech'", EditText.class);
    target.mSpeechProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSpeechProgressView'", SpeechProgressView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeechActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageButton = null;
    target.mLinearLayout = null;
    target.mBtnSpeak = null;
    target.mTextToSpeech = null;
    target.mSpeechProgressView = null;
    target.mTvText = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click listeners after unbinding.
    buttonView.setOnClickListener(null);
    buttonView = null;
    speakView.setOnClickListener(null);
    speakView = null;
  }
}
