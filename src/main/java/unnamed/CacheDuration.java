/*
 * Exposes one fixed duration of 30 minutes (1,800,000 milliseconds), reached through a shared
 * singleton's getValue.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class CacheDuration {

    public static final CacheDuration INSTANCE = new CacheDuration();
    public static final long THIRTY_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final long getValue() {
        return THIRTY_MINUTES_MILLIS;
    }

}
