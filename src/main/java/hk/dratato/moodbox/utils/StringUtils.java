package hk.dratato.moodbox.utils;

import java.nio.charset.StandardCharsets;

/**
 * String helpers. The number conversions never throw: they are fed raw JSON values that are
 * often empty, and give 0 for null, empty or non-numeric text.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** "42" gives 42, "42.7" gives 42; null, "" or garbage give 0. */
    public static int toInt(String text) {
        if (isBlank(text)) {
            return 0;
        }
        String s = text.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** "8000" gives 8000L, "8000.5" gives 8000L; null, "" or garbage give 0. */
    public static long toLong(String text) {
        if (isBlank(text)) {
            return 0L;
        }
        String s = text.trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /** "0.5" gives 0.5; null, "" or garbage give 0. */
    public static double toDouble(String text) {
        if (isBlank(text)) {
            return 0d;
        }
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) ? 0d : value;
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Decodes a hex string into the UTF-8 text it encodes: "7069643d31" gives "pid=1". The
     * speaker's getPlayerStatus reports its current source ("iuri") this way. Case and an "0x"
     * prefix do not matter. Text that is not hex (odd length or other characters) is returned as
     * it is, so that an already plain value still reads; null gives "".
     */
    public static String toStringHex(String hex) {
        if (hex == null) {
            return "";
        }
        String s = hex.trim();
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        if (s.isEmpty() || s.length() % 2 != 0) {
            return hex;
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(s.charAt(2 * i), 16);
            int low = Character.digit(s.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return hex;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Reads one parameter from a query-like string: getValueByName("pid=7&id=12", "id") gives
     * "12". A leading "...?" (a whole URL) is skipped, parameters are split on '&' and a
     * parameter's name must equal the given name (so "id" does not match "pid"). The value is
     * returned as written (not URL-decoded); a missing parameter gives "".
     */
    public static String getValueByName(String url, String name) {
        if (isEmpty(url) || isEmpty(name)) {
            return "";
        }
        String query = url;
        int question = query.indexOf('?');
        if (question >= 0) {
            query = query.substring(question + 1);
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = (eq >= 0 ? pair.substring(0, eq) : pair).trim();
            if (key.equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1).trim() : "";
            }
        }
        return "";
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
