// Stand-in for the host platform.
package kd.bos.dataentity.utils;

import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isNotBlank(String text) {
        return text != null && !text.isBlank();
    }

    public static String[] split(String text, String separator) {
        return text.split(Pattern.quote(separator));
    }
}
