/*
 * Builds a one-entry JSONObject that holds a millisecond timestamp.
 */
package unnamed;

import org.json.JSONObject;

public abstract class TimestampJson {
    private static final KeyValuePair LOGGER;

    static {
        String typeName = TimestampJson.class.getName();
        LOGGER = new KeyValuePair(typeName, AnalyticsConfig.getLogLevel());
    }

    public static JSONObject buildTimestamp(Long value) {
        // A null value means now, read from the system clock; if put throws, an empty object is
        // returned instead.
        Long time = (value == null) ? Long.valueOf(System.currentTimeMillis()) : value;

        JSONObject result;
        try {
            result = new JSONObject().put("", time);
        } catch (Exception e1) {
            result = new JSONObject();
        }

        return result;
    }
}
