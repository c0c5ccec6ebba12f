/*
 * Light scene picker that fills five pill views with pastel rounded backgrounds. Tapping a pill
 * posts a ChangeLightSceneEvent carrying that scene's RGB string and the device UUID from the
 * launching intent, then closes the screen. The pill fill colors are for display only and differ
 * from the RGB strings that are sent. The cancel button closes the screen without posting
 * anything.
 */
package hk.dratato.moodbox.mvp.ui.devices;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import hk.dratato.moodbox.R;
import hk.dratato.moodbox.event.ChangeLightSceneEvent;
import hk.dratato.moodbox.mvplibrary.BasePresenter;
import hk.dratato.moodbox.mvplibrary.base.BaseActivity;

import org.simple.eventbus.EventBus;

/**
 * 更改灯光场景页面 点击某个胶囊后通过 EventBus 发送对应 rgb
 */
public class ChangeLightSceneActivity extends BaseActivity {

    /**
     * Comma-separated "r, g, b" strings are put into the event as they are; for example, tapping
     * Purple Rain sends "177, 105, 219".
     */
    private static final String RGB_PURPLE_RAIN = "177, 105, 219";
    private static final String RGB_BABY_BLUSH  = "244, 186, 186";
    private static final String RGB_SEA_BREEZE  = "52, 195, 52";
    private static final String RGB_SUNSET_GLOW = "255, 81, 0";
    private static final String RGB_ZEN         = "255, 255, 0";

    private static final int COLOR_PURPLE_RAIN = Color.rgb(200, 180, 240);
    private static final int COLOR_BABY_BLUSH  = Color.rgb(248, 210, 240);
    private static final int COLOR_SEA_BREEZE  = Color.rgb(180, 240, 250);
    private static final int COLOR_SUNSET_GLOW = Color.rgb(245, 195, 160);
    private static final int COLOR_ZEN         = Color.rgb(240, 230, 210);

    /** 胶囊背景 View，用于在代码里设置各自颜色 */
    @BindView(R.id.pill_purple_rain) View mPillPurpleRain;
    @BindView(R.id.pill_baby_blush)  View mPillBabyBlush;
    @BindView(R.id.pill_sea_breeze)  View mPillSeaBreeze;
    @BindView(R.id.pill_sunset_glow) View mPillSunsetGlow;
    @BindView(R.id.pill_zen)         View mPillZen;

    /**
     * Device UUID from the devices_uuid_key extra; it stays null when the intent lacks that extra,
     * and the event then carries a null UUID.
     */
    private String mUuid;

    @Override public BasePresenter createPresenter() {
        return null;
    }

    @Override protected int initLayout() {
        return R.layout.activity_change_light_scene;
    }

    @Override protected boolean useEventBus() {
        return true;
    }

    @Override protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && getIntent().hasExtra("devices_uuid_key")) {
            mUuid = bundle.getString("devices_uuid_key");
        }

        applyPillColor(mPillPurpleRain, COLOR_PURPLE_RAIN);
        applyPillColor(mPillBabyBlush,  COLOR_BABY_BLUSH);
        applyPillColor(mPillSeaBreeze,  COLOR_SEA_BREEZE);
        applyPillColor(mPillSunsetGlow, COLOR_SUNSET_GLOW);
        applyPillColor(mPillZen,        COLOR_ZEN);
    }

    @Override protected void initData() {

    }

    /**
     * Builds a fresh rounded rectangle for each pill; the 30 dp corner radius is converted to
     * pixels, e.g. 30 × a density of 2.0 gives 60 px.
     */
    private void applyPillColor(View pill, int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(30 * getResources().getDisplayMetrics().density);
        gd.setColor(color);
        pill.setBackground(gd);
    }

    /**
     * Posted under the tag change_light_scene_event, so it reaches subscribers registered for that
     * tag; the activity finishes right after posting, giving one scene choice per visit.
     */
    private void selectColor(String rgb) {
        ChangeLightSceneEvent event = new ChangeLightSceneEvent();
        event.setRgb(rgb);
        event.setUuid(mUuid);
        EventBus.getDefault().post(event, "change_light_scene_event");
        finish();
    }

    @OnClick(R.id.pill_purple_rain)
    public void onPurpleRainClick() { selectColor(RGB_PURPLE_RAIN); }

    @OnClick(R.id.pill_baby_blush)
    public void onBabyBlushClick() { selectColor(RGB_BABY_BLUSH); }

    @OnClick(R.id.pill_sea_breeze)
    public void onSeaBreezeClick() { selectColor(RGB_SEA_BREEZE); }

    @OnClick(R.id.pill_sunset_glow)
    public void onSunsetGlowClick() { selectColor(RGB_SUNSET_GLOW); }

    @OnClick(R.id.pill_zen)
    public void onZenClick() { selectColor(RGB_ZEN); }

    @OnClick(R.id.img_black)
    public void onCancelClick() { finish(); }

    /**
     * The toast and progress callbacks are no-ops, since this screen shows no toasts or progress.
     */
    @Override public void showToast(String message) { }
    @Override public void showIProgress() { }
    @Override public void showIProgress(String message) { }
    @Override public void dismissIProgress() { }
}
