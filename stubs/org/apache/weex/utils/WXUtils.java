// Stand-in for the Weex SDK (not served here; the sources target a customised Weex build): a plain engine without a JS runtime: property value conversions.
package org.apache.weex.utils;

public class WXUtils {
    public static Boolean getBoolean(Object value, Boolean df) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && ("true".equals(value) || "false".equals(value))) {
            return Boolean.valueOf((String) value);
        }
        return df;
    }

    public static String getString(Object value, String df) {
        return value == null ? df : value.toString();
    }
}
