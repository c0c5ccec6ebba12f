/*
 * Connects a DevicesAdapter.ViewHolder to the views of one inflated row and later disconnects it.
 * The constructor looks up each view by its resource id inside the given source view and stores it
 * straight into the holder's package-visible fields, so the holder is usable as soon as
 * construction returns. unbind reverses this by nulling the same fields. It may run only once per
 * binding, and the held target reference is what tells a first call from a repeated one.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandItalicTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;

public class DevicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and cleared by unbind, so null here means
   * the bindings have already been released.
   */
  private DevicesAdapter.ViewHolder target;

  public DevicesAdapter$ViewHolder_ViewBinding(DevicesAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when source has no view with the id or
    // the view is not of the given class, and the description string names the field in that
    // message. A layout missing any of these ids therefore fails when the row is bound, not at
    // first use of the field.
    target.mTvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name, "field 'mTvDevicesName'", QuicksandBoldTextView.class);
    target.mImgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'mImgUp'", ImageView.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_more_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", QuicksandRegularTextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", QuicksandItalicTextView.class);
    target.mImgCoversrc = Utils.findRequiredViewAsType(source, R.id.img_coversrc, "field 'mImgCoversrc'", ImageView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mImgPlayOrPause = Utils.findRequiredViewAsType(source, R.id.img_play_or_pause, "field 'mImgPlayOrPause'", ImageView.class);
    target.mTvRenameDevice = Utils.findRequiredViewAsType(source, R.id.tv_rename_device, "field 'mTvRenameDevice'", QuicksandBoldTextView.class);
    target.mTvRemoveDevice = Utils.findRequiredViewAsType(source, R.id.tv_remove_device, "field 'mTvRemoveDevice'", QuicksandBoldTextView.class);
    target.mImgPrevious = Utils.findRequiredViewAsType(source, R.id.img_previous, "field 'mImgPrevious'", ImageView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'mImgNext'", ImageView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", QuicksandRegularTextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", QuicksandRegularTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwitchDevices = Utils.findRequiredViewAsType(source, R.id.switch_devices, "field 'mSwitchDevices'", TextView.class);
    target.mTvChangeLightScenes = Utils.findRequiredViewAsType(source, R.id.tv_change_light_scenes, "field 'mTvChangeLightScenes'", QuicksandBoldTextView.class);
    target.mTvSwitchProfile = Utils.findRequiredViewAsType(source, R.id.tv_switch_profile, "field 'mTvSwitchProfile'", QuicksandBoldTextView.class);
    target.mTvSetPrimaryDevice = Utils.findRequiredViewAsType(source, R.id.tv_set_primary_device, "field 'mTvSetPrimaryDevice'", QuicksandBoldTextView.class);
    target.mBtnVolumeDown = Utils.findRequiredViewAsType(source, R.id.btn_volume_down, "field 'mBtnVolumeDown'", Button.class);
    target.mBtnVolumeUp = Utils.findRequiredViewAsType(source, R.id.btn_volume_up, "field 'mBtnVolumeUp'", Button.class);
    target.mTvVolumeValue = Utils.findRequiredViewAsType(source, R.id.tv_volume_value, "field 'mTvVolumeValue'", QuicksandRegularTextView.class);
    target.mBtnBrightnessDown = Utils.findRequiredViewAsType(source, R.id.btn_brightness_down, "field 'mBtnBrightnessDown'", Button.class);
    target.mBtnBrightnessUp = Utils.findRequiredViewAsType(source, R.id.btn_brightness_up, "field 'mBtnBrightnessUp'", Button.class);
    target.mTvBrightnessValue = Utils.findRequiredViewAsType(source, R.id.tv_brightness_value, "field 'mTvBrightnessValue'", QuicksandRegularTextView.class);
    // Plain lookup without a type check, because the field is declared as a View and any view with
    // this id fits it.
    target.mViewSleepIndicator = Utils.findRequiredView(source, R.id.view_sleep_indicator, "field 'mViewSleepIndicator'");
    target.mTvSleepButton = Utils.findRequiredViewAsType(source, R.id.tv_sleep_button, "field 'mTvSleepButton'", QuicksandBoldTextView.class);
  }

  @Override
  public void unbind() {
    DevicesAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding also drops its own reference to the holder.
    this.target = null;

    // Nulling every view field lets the row's views be released even while the holder object stays
    // reachable. Any later read of these fields through the holder sees null.
    target.mTvDevicesName = null;
    target.mImgUp = null;
    target.mLayoutContainer = null;
    target.mTvTitle = null;
    target.mTvArtist = null;
    target.mImgCoversrc = null;
    target.mLayoutTop = null;
    target.mImgPlayOrPause = null;
    target.mTvRenameDevice = null;
    target.mTvRemoveDevice = null;
    target.mImgPrevious = null;
    target.mImgNext = null;
    target.mTvTotalTime = null;
    target.mTvCurrentTime = null;
    target.mProgressBar = null;
    target.mSwitchDevices = null;
    target.mTvChangeLightScenes = null;
    target.mTvSwitchProfile = null;
    target.mTvSetPrimaryDevice = null;
    target.mBtnVolumeDown = null;
    target.mBtnVolumeUp = null;
    target.mTvVolumeValue = null;
    target.mBtnBrightnessDown = null;
    target.mBtnBrightnessUp = null;
    target.mTvBrightnessValue = null;
    target.mViewSleepIndicator = null;
    target.mTvSleepButton = null;
  }
}
