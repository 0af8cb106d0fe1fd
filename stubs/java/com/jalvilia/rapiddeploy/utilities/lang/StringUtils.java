// Stand-in for the host deployment server's framework: the numbered keys of copied sections.
package com.jalvilia.rapiddeploy.utilities.lang;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    private static final Pattern LAST_NUMBER = Pattern.compile("(\\d+)(\\D*)$");

    private StringUtils() {
    }

    /**
     * True when the text ends in an underscore and digits, as "orchestration_1".
     */
    public static boolean containsUnderscoreNumeric(String text) {
        return text != null && text.matches(".*_\\d+");
    }

    /**
     * The ending from the last underscore on: "orchestration_1" gives "_1".
     */
    public static String getLastUnderscoreNumeric(String text) {
        return text.substring(text.lastIndexOf('_'));
    }

    /**
     * The text with its last number one higher: "_9" gives "_10".
     */
    public static String incrementLastNumeric(String text) {
        Matcher matcher = LAST_NUMBER.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        return text.substring(0, matcher.start()) + (Long.parseLong(matcher.group(1)) + 1) + matcher.group(2);
    }
}
