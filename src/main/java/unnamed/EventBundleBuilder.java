/*
 * Builds an analytics Bundle for a numeric event. It returns a bundle holding a double value only
 * when the event is non-numeric and its limit has reached the context's threshold; every other
 * path just logs and returns null.
 */
package unnamed;

import android.os.Bundle;

public final class EventBundleBuilder {

    /**
     * Puts the given double under one key and a fixed string under another in a fresh Bundle.
     */
    private Bundle createValueBundle(double value) {
        Bundle result = new Bundle();
        result.putDouble(LocalStrings.decode(new byte[]{}, new byte[]{}), value);
        result.putString(LocalStrings.decode(new byte[]{}, new byte[]{}), LocalStrings.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public Bundle buildEventBundle(NumericEvent event, Double value, Integer limit) {
        String category, action;
        AnalyticsContext analyticsContext = event.event;
        if (event.numeric) {
            category = analyticsContext.tag;
            action = analyticsContext.name + LocalStrings.decode(new byte[]{}, new byte[]{});
        } else {
            Logger.INSTANCE.debug(analyticsContext.tag, LocalStrings.decode(new byte[]{}, new byte[]{}) + analyticsContext.threshold + LocalStrings.decode(new byte[]{}, new byte[]{}) + limit);
            // Unboxing limit means a null limit throws NullPointerException. With a threshold of
            // 5, a limit of 5 returns the value bundle, while a limit of 4 falls through to
            // logging and null; a null value would fail when unboxed for createValueBundle.
            if (limit >= analyticsContext.threshold) {
                Logger.INSTANCE.info(analyticsContext.tag, LocalStrings.decode(new byte[]{}, new byte[]{}));
                return createValueBundle(value);
            }
            category = analyticsContext.tag;
            action = LocalStrings.decode(new byte[]{}, new byte[]{});
        }
        Logger.INSTANCE.debug(category, action);
        return null;
    }
}
