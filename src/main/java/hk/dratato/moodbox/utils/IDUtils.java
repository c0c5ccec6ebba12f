package hk.dratato.moodbox.utils;

import java.util.UUID;

/**
 * Random ids, used as request tags by the Volley wrappers.
 */
public class IDUtils {

    private IDUtils() {
    }

    /** A new random UUID string. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
