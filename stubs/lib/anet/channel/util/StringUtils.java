/*
 * Stand-in for the string helper that ships inside Umeng push (com.umeng.umsdk:push), whose AAR does not load
 * under Robolectric.
 */
package anet.channel.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
