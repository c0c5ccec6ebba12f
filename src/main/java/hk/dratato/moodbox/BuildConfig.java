package hk.dratato.moodbox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "hk.dratato.moodbox";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "2.0.0";
  public static final boolean LOG_DEBUG = true;
  public static final String MESSAGE_ACTION = "hk.moodbox.message_action";
  public static final String HEART_BEAT_ACTION = "hk.moodbox.heart_beat_action";
}
