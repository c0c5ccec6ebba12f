/*
 * Fills each row of the devices list from a RspConnectionBean and turns taps on the row into calls
 * on one registered OnIItemClickListener. bindData writes the song, cover, progress, volume,
 * brightness and sleep state into the ViewHolder and colours the four step buttons. It then
 * attaches listeners, handing most of them to setListener and the small factory methods that build
 * click handlers. Whether the controls panel is expanded is the only state kept in the bean
 * itself: the name and up taps change it, and bindData reads it back on every bind. Every click
 * that reports to the listener first checks it for null, so taps before setPlayerListener is
 * called do nothing.
 */
package hk.dratato.moodbox.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import hk.dratato.moodbox.AppContext;
import hk.dratato.moodbox.R;
import hk.dratato.moodbox.base.BaseHolder;
import hk.dratato.moodbox.base.MoodBoxBaseAdapter;
import hk.dratato.moodbox.mvp.model.entity.RspConnectionBean;
import hk.dratato.moodbox.utils.AppUtils;
import hk.dratato.moodbox.utils.DateUtil;
import hk.dratato.moodbox.utils.LightColorUtils;
import hk.dratato.moodbox.utils.StringUtils;
import hk.dratato.moodbox.widget.fonts.QuicksandBoldTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandItalicTextView;
import hk.dratato.moodbox.widget.fonts.QuicksandRegularTextView;
import hk.dratato.moodbox.widget.loadimage.GlideImageLoader;

/**
 * Devices fragment list adapter
 */

public class DevicesAdapter extends MoodBoxBaseAdapter<RspConnectionBean, DevicesAdapter.ViewHolder> {

    /**
     * String flags for the sleep value. The sleep taps send whichever of the two is opposite to
     * the bound value, and ZERO is also shown when no volume is given.
     */
    private static final String ONE = "1";
    private static final String ZERO = "0";
    /**
     * Compared case-sensitively with player_status through equals.
     */
    private static final String PLAY_STATUS_IS_PLAY = "play";
    private static final String PLAY_STATUS_IS_PAUSE = "pause";

    /**
     * One loader is created per adapter and reused for every row's cover image.
     */
    private GlideImageLoader mGlideImageLoader;
    /**
     * Receiver for all row actions. It is public and is also set through setPlayerListener, and it
     * may stay null.
     */
    public OnIItemClickListener onListener;

    public DevicesAdapter(Context context) {
        super(context);
        mGlideImageLoader = new GlideImageLoader();
    }

    @Override
    protected ViewHolder bindHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_devices_fragment;
    }

    @Override
    protected void bindData(ViewHolder holder, int position, RspConnectionBean bean) {
        // Returns before touching the holder, so the row keeps whatever it showed from its
        // previous bind.
        if (bean == null) {
            return;
        }
        // Show or hide the expanded controls
        if (!bean.isHidden()) {
            // Reading isHidden on each bind lets the expansion survive recycling, because
            // getDeviceNameClick and getUpClick store the user's choice back into the bean.
            holder.mLayoutContainer.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutContainer.setVisibility(View.GONE);
        }

        // song name and artist
        holder.mTvTitle.setText(bean.getPlayer_song());
        holder.mTvArtist.setText(bean.getPlayer_artist());

        // load cover image to mImgCoversrc
        String mCoversrc = bean.getPlayer_cover();
        // Loads with AppContext.getInstance() rather than the adapter's context, and passes the
        // cover value from the bean unchanged.
        mGlideImageLoader.displayImage(AppContext.getInstance(), mCoversrc, holder.mImgCoversrc);

        // Set the device name
        holder.mTvDevicesName.setText(bean.getDeviceName());
        // Tapping the name toggles the panel, while the up arrow can only collapse it.
        holder.mTvDevicesName.setOnClickListener(getDeviceNameClick(holder, bean));
        holder.mImgUp.setOnClickListener(getUpClick(holder,bean));

        // Parse duration and current position
        double mPlayerDuration = StringUtils.toDouble(bean.getPlayer_duration());
        double mPlayerCurpos = StringUtils.toDouble(bean.getPlayer_curpos());
        // ProgressBar initialization
        double mPlayedRatio = mPlayerCurpos / mPlayerDuration;
        holder.mProgressBar.setProgress((int) Math.round(mPlayedRatio * 100.0));

        // Set the total time and the current time
        holder.mTvTotalTime.setText(DateUtil.getDateOfMmSs(StringUtils.toLong(bean.getPlayer_duration())));
        holder.mTvCurrentTime.setText(DateUtil.getDateOfMmSs(StringUtils.toLong(bean.getPlayer_curpos())));

        // Volume value initialization
        String mVolumeValue = bean.getVolume_value();
        // An empty or missing volume shows ZERO rather than blank text.
        if (StringUtils.isNotEmpty(mVolumeValue)) {
            holder.mTvVolumeValue.setText(mVolumeValue);
        } else {
            holder.mTvVolumeValue.setText(ZERO);
        }

        // The play button indicates the status of the current song
        String mPlayerStatus = bean.getPlayer_status();
        // The icon shows what a tap will do: a playing song shows the pause icon and a paused one
        // shows the play icon. Any other status leaves the icon as it was from the holder's
        // previous bind.
        if (PLAY_STATUS_IS_PLAY.equals(mPlayerStatus)) {
            holder.mImgPlayOrPause.setImageResource(R.mipmap.ic_devices_pause);
        } else if (PLAY_STATUS_IS_PAUSE.equals(bean.getPlayer_status())) {
            holder.mImgPlayOrPause.setImageResource(R.mipmap.ic_devices_play);
        }

        // Brightness percentage initialization
        String mLightValue = bean.getLight_value();
        // Stays 0 when the light value is empty. The same int drives both the percentage text and
        // the button colour.
        int lightValueInt = 0;
        if (StringUtils.isNotEmpty(mLightValue)) {
            lightValueInt = StringUtils.toInt(mLightValue);
        }

        holder.mTvBrightnessValue.setText(LightColorUtils.getBrightnessPercentage(lightValueInt));

        // All four step buttons share one colour derived from the light colour and level, but each
        // gets its own drawable from applyButtonColor.
        int buttonColor = LightColorUtils.getColorForDevice(bean.getLight_color(), lightValueInt);
        applyButtonColor(holder.mBtnVolumeDown, buttonColor);
        applyButtonColor(holder.mBtnVolumeUp, buttonColor);
        applyButtonColor(holder.mBtnBrightnessDown, buttonColor);
        applyButtonColor(holder.mBtnBrightnessUp, buttonColor);

        // Sleep start or cancel
        String mSleep = bean.getSleep();
        // Sleep "0" shows a Sleep button, a "Sleep on" label and a green dot. Any other non-empty
        // value shows Wake Up, "Sleep off" and an orange dot of rgb 255, 165, 0. With no sleep
        // value, the texts and the dot keep what they had.
        if (StringUtils.isNotEmpty(mSleep)) {
            if (mSleep.equals(ZERO)) {
                holder.mTvSleepButton.setText("Sleep");
                holder.mSwitchDevices.setText("Sleep on");
                GradientDrawable indicatorBg = new GradientDrawable();
                indicatorBg.setShape(GradientDrawable.OVAL);
                indicatorBg.setColor(Color.GREEN);
                holder.mViewSleepIndicator.setBackground(indicatorBg);
            } else {
                holder.mTvSleepButton.setText("Wake Up");
                holder.mSwitchDevices.setText("Sleep off");
                GradientDrawable indicatorBg = new GradientDrawable();
                indicatorBg.setShape(GradientDrawable.OVAL);
                indicatorBg.setColor(Color.rgb(255, 165, 0));
                holder.mViewSleepIndicator.setBackground(indicatorBg);
            }
        }
        holder.mTvSleepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSleep is captured at bind time, so the request is the opposite of the bound
                // value. "0" sends "1", and anything else, null included, sends "0".
                String mTempSleep = ZERO.equals(mSleep) ? ONE : ZERO;
                if (onListener != null) {
                    onListener.onSleepClick(bean.getUuid(), mTempSleep);
                }
            }
        });
        holder.mSwitchDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same request as the sleep button, so either view toggles sleep.
                String mTempSleep = ZERO.equals(mSleep) ? ONE : ZERO;
                if (onListener != null) {
                    onListener.onSleepClick(bean.getUuid(), mTempSleep);
                }
            }
        });
        // Each bind replaces the previous bean's listeners on this recycled holder, so the
        // closures always refer to the bean now shown.
        setListener(holder, bean);
    }

    /**
     * Gives a button its own rounded drawable with 15dp corners and a 5dp opaque white border. At
     * density 2.0 that is a 30px radius and a 10px stroke. A new drawable per call keeps buttons
     * from sharing mutable drawable state.
     */
    private void applyButtonColor(Button button, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(15 * button.getResources().getDisplayMetrics().density);
        drawable.setColor(color);
        drawable.setStroke((int)(5 * button.getResources().getDisplayMetrics().density), Color.WHITE);
        button.setBackground(drawable);

    }

    /**
     * Attaches the transport, device-management and step-button listeners. Each closure holds this
     * bind's bean, so every rebind must attach them again, which bindData does.
     */
    private void setListener(ViewHolder holder, RspConnectionBean bean) {

        holder.mTvSwitchProfile.setOnClickListener(getSwitchProfileClick(holder, bean));

        // onPlayListener
        holder.mImgPlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read at tap time. "play" requests "pause", and anything else requests
                // "play". The current mode and status are passed along as playerMode and
                // playStatus.
                String mStatus = bean.getPlayer_status();
                String mTempStatus = PLAY_STATUS_IS_PLAY.equals(mStatus) ? PLAY_STATUS_IS_PAUSE : PLAY_STATUS_IS_PLAY;
                if (onListener != null) {
                    onListener.onPlayOrPause(bean.getUuid(), mTempStatus, bean.getPlayer_mode(), bean.getPlayer_status(), bean.getSleep());
                }
            }
        });

        // onPrevListener
        holder.mImgPrevious.setOnClickListener(getPlayPrevClick(bean));
        // onNextListener
        holder.mImgNext.setOnClickListener(getPlayNextClick(bean));
        // onChangeLightScenesListener
        holder.mTvChangeLightScenes.setOnClickListener(getChangeLightScenesClick(bean));
        // onRenameDeviceListener
        holder.mTvRenameDevice.setOnClickListener(getRenameDeviceClick(bean));
        // onSetPrimaryDeviceListener
        holder.mTvSetPrimaryDevice.setOnClickListener(getSetPrimaryDeviceClick(bean));
        // onRemoveDeviceListener
        holder.mTvRemoveDevice.setOnClickListener(getRemoveDeviceClick(bean));

        // Step buttons pass the current value string as stored in the bean, together with the
        // sleep value. Any new volume or brightness value is worked out by the listener.
        holder.mBtnVolumeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onVolumeDownClickListener(bean.getUuid(), bean.getVolume_value(), bean.getSleep());
                }
            }
        });
        holder.mBtnVolumeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onVolumeUpClickListener(bean.getUuid(), bean.getVolume_value(), bean.getSleep());
                }
            }
        });
        holder.mBtnBrightnessDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onBrightnessDownClickListener(bean.getUuid(), bean.getLight_value(), bean.getSleep());
                }
            }
        });
        holder.mBtnBrightnessUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onBrightnessUpClickListener(bean.getUuid(), bean.getLight_value(), bean.getSleep());
                }
            }
        });
    }

    /**
     * Hands over the whole bean, whereas the other actions pass only the uuid and one or two of
     * its fields.
     */
    private View.OnClickListener getRemoveDeviceClick(RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onRemoveDevice(bean);
                }
            }
        };
    }

    private View.OnClickListener getSetPrimaryDeviceClick(RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onSetPrimaryDeviceClick(bean.getUuid(), bean.getSleep());
                }
            }
        };
    }

    /**
     * Passes the uuid with the current device name and does not pass the sleep value.
     */
    private View.OnClickListener getRenameDeviceClick(RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onRenameDeviceClick(bean.getUuid(), bean.getDeviceName());
                }
            }
        };
    }

    private View.OnClickListener getChangeLightScenesClick(RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onChangeLightScenesClick(bean.getUuid(), bean.getSleep());
                }
            }
        };
    }

    private View.OnClickListener getPlayNextClick(RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev and next ignore taps that AppUtils.isFastDoubleClick() flags as rapid
                // repeats. player_mode is passed as the playerMode argument.
                if (onListener != null && !AppUtils.isFastDoubleClick()) {
                    onListener.onPrevOrNext(v, bean.getUuid(), "next", bean.getPlayer_mode(), bean.getSleep());
                }
            }
        };
    }

    /**
     * Same as getPlayNextClick, but sends "prev" as the type.
     */
    private View.OnClickListener getPlayPrevClick(RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null && !AppUtils.isFastDoubleClick()) {
                    onListener.onPrevOrNext(v, bean.getUuid(), "prev", bean.getPlayer_mode(), bean.getSleep());
                }
            }
        };
    }

    private View.OnClickListener getSwitchProfileClick(ViewHolder holder, RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onSwitchProfileClick(bean.getUuid(), bean.getSleep());
                }
            }
        };
    }

    /**
     * Toggles on the panel's actual visibility rather than on isHidden, and writes the result into
     * the bean so the next bindData restores it.
     */
    private View.OnClickListener getDeviceNameClick(ViewHolder holder, RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mLayoutContainer.getVisibility() == View.GONE) {
                    holder.mLayoutContainer.setVisibility(View.VISIBLE);
                    bean.setHidden(false);
                } else {
                    holder.mLayoutContainer.setVisibility(View.GONE);
                    bean.setHidden(true);
                }
            }
        };
    }

    /**
     * Only collapses the panel. A tap on a panel that is already gone does nothing.
     */
    private View.OnClickListener getUpClick(ViewHolder holder, RspConnectionBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mLayoutContainer.getVisibility() == View.VISIBLE) {
                    holder.mLayoutContainer.setVisibility(View.GONE);
                    bean.setHidden(true);
                }
            }
        };
    }

    /**
     * Replaces any earlier listener. Passing null silences all row actions.
     */
    public void setPlayerListener(OnIItemClickListener listener) {
        this.onListener = listener;
    }

    /**
     * Row views that DevicesAdapter$ViewHolder_ViewBinding assigns from the ids in the
     * annotations. The fields stay package-visible so that the binding can assign them directly.
     */
    class ViewHolder extends BaseHolder {

        @BindView(R.id.tv_devices_name)
        QuicksandBoldTextView mTvDevicesName;
        @BindView(R.id.img_up)
        ImageView mImgUp;
        @BindView(R.id.layout_more_container)
        LinearLayout mLayoutContainer;
        @BindView(R.id.tv_title)
        QuicksandRegularTextView mTvTitle;
        @BindView(R.id.tv_artist)
        QuicksandItalicTextView mTvArtist;
        @BindView(R.id.img_coversrc)
        ImageView mImgCoversrc;
        @BindView(R.id.layout_top)
        RelativeLayout mLayoutTop;

        @BindView(R.id.img_play_or_pause)
        ImageView mImgPlayOrPause;
        @BindView(R.id.tv_rename_device)
        QuicksandBoldTextView mTvRenameDevice;
        @BindView(R.id.tv_remove_device)
        QuicksandBoldTextView mTvRemoveDevice;

        @BindView(R.id.img_previous)
        ImageView mImgPrevious;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_total_time)
        QuicksandRegularTextView mTvTotalTime;
        @BindView(R.id.tv_current_time)
        QuicksandRegularTextView mTvCurrentTime;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;

        @BindView(R.id.switch_devices)
        TextView mSwitchDevices;
        @BindView(R.id.tv_change_light_scenes)
        QuicksandBoldTextView mTvChangeLightScenes;
        @BindView(R.id.tv_switch_profile)
        QuicksandBoldTextView mTvSwitchProfile;
        @BindView(R.id.tv_set_primary_device)
        QuicksandBoldTextView mTvSetPrimaryDevice;
        @BindView(R.id.btn_volume_down)
        Button mBtnVolumeDown;
        @BindView(R.id.btn_volume_up)
        Button mBtnVolumeUp;
        @BindView(R.id.tv_volume_value)
        QuicksandRegularTextView mTvVolumeValue;
        @BindView(R.id.btn_brightness_down)
        Button mBtnBrightnessDown;
        @BindView(R.id.btn_brightness_up)
        Button mBtnBrightnessUp;
        @BindView(R.id.tv_brightness_value)
        QuicksandRegularTextView mTvBrightnessValue;
        @BindView(R.id.view_sleep_indicator)
        View mViewSleepIndicator;
        @BindView(R.id.tv_sleep_button)
        QuicksandBoldTextView mTvSleepButton;

    }

    /**
     * Callbacks for every user action in a row. Most carry the device uuid plus its sleep value as
     * stored in the bean. The exceptions are onRemoveDevice, which gets the whole bean,
     * onRenameDeviceClick, which gets the name, and onSleepClick, which gets the requested sleep
     * value.
     */
    public interface OnIItemClickListener {
        void onSwitchProfileClick(String uuid, String sleep);

        /**
         * type is "prev" or "next", and playerMode receives player_mode.
         */
        void onPrevOrNext(View view, String uuid, String type, String playerMode, String sleep);

        /**
         * volumeValue is the bean's current value string, possibly empty, taken before any change.
         */
        void onVolumeUpClickListener(String uuid, String volumeValue, String sleep);

        void onVolumeDownClickListener(String uuid, String volumeValue, String sleep);

        /**
         * lightValue is the bean's raw light value string, not the percentage shown in the row.
         */
        void onBrightnessUpClickListener(String uuid, String lightValue, String sleep);

        void onBrightnessDownClickListener(String uuid, String lightValue, String sleep);

        /**
         * status is the requested status, playerMode is player_mode and playStatus is the status at
         * tap time.
         */
        void onPlayOrPause(String uuid, String status, String playerMode, String playStatus, String sleep);

        void onChangeLightScenesClick(String uuid, String sleep);

        void onRemoveDevice(RspConnectionBean bean);

        void onSetPrimaryDeviceClick(String uuid, String sleep);

        void onRenameDeviceClick(String uuid, String deviceName);

        /**
         * tempSleep is the requested value: "1" when the bound sleep was "0", otherwise "0".
         */
        void onSleepClick(String uuid, String tempSleep);
    }
}
