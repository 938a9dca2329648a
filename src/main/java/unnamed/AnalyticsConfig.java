/*
 * Keeps analytics settings in static fields shared across the process: account, host, token, an
 * enabled flag, a log level and atomic lifecycle flags, each with a default; only the log level
 * can be read.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AnalyticsConfig {
    /**
     * Generated once when the class loads, so every read in the same run sees the same id.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static String accountId = "";
    private static String endpointHost = "analytics.us.tiktok.com";
    private static String token = "";
    private static Boolean enabled = Boolean.TRUE;

    private static LogLevel2 logLevel = LogLevel2.INFO;
    private static AtomicBoolean pending = new AtomicBoolean(false);
    private static AtomicBoolean started = new AtomicBoolean(false);
    private static AtomicBoolean stopped = new AtomicBoolean(false);

    public static LogLevel2 getLogLevel() {
        return logLevel;
    }

    public enum LogLevel2 {
        NONE,
        INFO,
        WARN,
        DEBUG
    }
}
