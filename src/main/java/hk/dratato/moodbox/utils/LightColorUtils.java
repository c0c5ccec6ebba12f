/*
 * Turns a device light colour, given as an "R, G, B" string, plus a brightness level into a
 * display colour, and turns a level into a percentage label. Each of the five known colours maps
 * to three shades, and getByLevel picks one by level. A null colour, a level of 0 or below, or an
 * unrecognised string gives the neutral NO_COLOR.
 */
package hk.dratato.moodbox.utils;

import android.graphics.Color;

public class LightColorUtils {

    /**
     * These keys are matched exactly after trimming, so the components must be separated by ", ".
     * For example, "255,255,0" matches none of them.
     */
    private static final String ZEN = "255, 255, 0";
    private static final String BABY_BLUSH = "244, 186, 186";
    private static final String PURPLE_RAIN = "177, 105, 219";
    private static final String SEA_BREEZE = "52, 195, 52";
    private static final String SUNSET_GLOW = "255, 81, 0";

    private static final int NO_COLOR = Color.rgb(244, 242, 237);

    private static final int ZEN_LOW = Color.rgb(255, 233, 206);
    private static final int ZEN_MED = Color.rgb(255, 202, 157);
    private static final int ZEN_HIGH = Color.rgb(255, 166, 69);

    private static final int BABY_BLUSH_LOW = Color.rgb(255, 231, 255);
    private static final int BABY_BLUSH_MED = Color.rgb(253, 197, 253);
    private static final int BABY_BLUSH_HIGH = Color.rgb(255, 138, 255);

    private static final int PURPLE_RAIN_LOW = Color.rgb(215, 200, 255);
    private static final int PURPLE_RAIN_MED = Color.rgb(181, 151, 254);
    private static final int PURPLE_RAIN_HIGH = Color.rgb(152, 109, 255);

    private static final int SEA_BREEZE_LOW = Color.rgb(192, 255, 254);
    private static final int SEA_BREEZE_MED = Color.rgb(130, 254, 255);
    private static final int SEA_BREEZE_HIGH = Color.rgb(16, 247, 255);

    private static final int SUNSET_GLOW_LOW = Color.rgb(255, 198, 135);
    private static final int SUNSET_GLOW_MED = Color.rgb(255, 135, 69);
    private static final int SUNSET_GLOW_HIGH = Color.rgb(255, 96, 29);


    /**
     * Worked example: (" 52, 195, 52 ", 2) trims to the SEA_BREEZE key and returns SEA_BREEZE_MED.
     */
    public static int getColorForDevice(String lightColor, int level) {
        if (lightColor == null || level <= 0) {
            return NO_COLOR;
        }

        String colorRGB = lightColor.trim();

        if (colorRGB.equals(ZEN)) {
            return getByLevel(level, ZEN_LOW, ZEN_MED, ZEN_HIGH);
        } else if (colorRGB.equals(BABY_BLUSH)) {
            return getByLevel(level, BABY_BLUSH_LOW, BABY_BLUSH_MED, BABY_BLUSH_HIGH);
        } else if (colorRGB.equals(PURPLE_RAIN)) {
            return getByLevel(level, PURPLE_RAIN_LOW, PURPLE_RAIN_MED, PURPLE_RAIN_HIGH);
        } else if (colorRGB.equals(SEA_BREEZE)) {
            return getByLevel(level, SEA_BREEZE_LOW, SEA_BREEZE_MED, SEA_BREEZE_HIGH);
        } else if (colorRGB.equals(SUNSET_GLOW)) {
            return getByLevel(level, SUNSET_GLOW_LOW, SUNSET_GLOW_MED, SUNSET_GLOW_HIGH);
        }

        return NO_COLOR;
    }


    /**
     * Level 1 gives low, 2 gives medium, and any other value gives high. getColorForDevice only
     * passes levels above 0, so 3 and up mean high.
     */
    private static int getByLevel(int level, int low, int medium, int high) {
        switch (level) {
            case 1:
                return low;
            case 2:
                return medium;
            default:
                return high;
        }
    }

    /**
     * 0 gives "0%", 1 gives "25%", 2 gives "75%", and every other value, including negatives and
     * anything above 2, gives "100%".
     */
    public static String getBrightnessPercentage(int level) {
        switch (level) {
            case 0:
                return "0%";
            case 1:
                return "25%";
            case 2:
                return "75%";
            default:
                return "100%";
        }
    }
}
