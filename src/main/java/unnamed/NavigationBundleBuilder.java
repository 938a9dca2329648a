/*
 * Checks whether a value has reached the analytics context's threshold. If it has, returns a
 * Bundle holding the value and one fixed string pair; otherwise returns null.
 */
package unnamed;

import android.os.Bundle;

/** Builds the extras of an event sent once, when the window's revenue reaches its threshold. */
public final class NavigationBundleBuilder {

    private Bundle createBundle(double value) {
        Bundle bundle = new Bundle();
        bundle.putDouble(LocalStrings.decode(new byte[]{}, new byte[]{}), value);
        bundle.putString(LocalStrings.decode(new byte[]{}, new byte[]{}), LocalStrings.decode(new byte[]{}, new byte[]{}));
        return bundle;
    }

    public Bundle buildBundle(NumericEvent event, double value, Event source) {
        AnalyticsContext context = event.event;
        // An event flagged numeric gets no bundle, whatever the value.
        if (event.numeric) {
            Logger.INSTANCE.debug(context.tag, LocalStrings.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        Logger.INSTANCE.debug(context.tag, LocalStrings.decode(new byte[]{}, new byte[]{}) + value + LocalStrings.decode(new byte[]{}, new byte[]{}) + context.threshold);
        // The threshold is inclusive: with a threshold of 0.5, a value of 0.5 yields a bundle and
        // 0.49 yields null.
        if (value >= context.threshold) {
            Logger.INSTANCE.info(context.tag, LocalStrings.decode(new byte[]{}, new byte[]{}));
            return createBundle(value);
        }
        return null;
    }
}
