/*
 * Checks whether spending has reached an event's threshold and, if it has, builds an Android
 * Bundle holding the amount above the free volume. logEvent takes the threshold from either the
 * event's numeric value or its definition, logs the inputs, then passes the excess to createBundle
 * or returns null.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEventBuilder {

    /**
     * Puts the given price and one fixed string into a new Bundle under fixed keys.
     */
    private Bundle createBundle(double price) {
        Bundle bundle = new Bundle();

        bundle.putDouble(Deobfuscator.decode(new byte[]{},new byte[]{}), price);
        bundle.putString(Deobfuscator.decode(new byte[]{},new byte[]{}), Deobfuscator.decode(new byte[]{},new byte[]{}));
        return bundle;
    }

    public Bundle logEvent(NumericEvent event, Double cashSpent, Event e) {
        AnalyticsContext definition = event.event;

        double eventFreeVolume = event.numericValue;
        double eventThreshold;
        String eventName;

        if (event.numeric) {
            // For numeric events, spending must exceed the free volume by at least 0.01.
            eventThreshold = eventFreeVolume + 0.01;
            eventName = definition.name;
            Logger.INSTANCE.debug(eventName, new StringBuilder().append(Deobfuscator.decode(new byte[]{},new byte[]{})).append(cashSpent).append(Deobfuscator.decode(new byte[]{},new byte[]{})).append(eventThreshold).append(Deobfuscator.decode(new byte[]{},new byte[]{})).append(eventFreeVolume).append(Deobfuscator.decode(new byte[]{},new byte[]{})).toString()
            );
        } else {
            eventThreshold = definition.threshold;
            eventName = definition.name;
            Logger.INSTANCE.debug(eventName, new StringBuilder().append(Deobfuscator.decode(new byte[]{},new byte[]{})).append(cashSpent).append(Deobfuscator.decode(new byte[]{},new byte[]{})).append(eventThreshold).append(Deobfuscator.decode(new byte[]{},new byte[]{})).toString()
            );
        }

        // Unboxes cashSpent, so a null amount throws here. Example: numericValue 5 and numeric
        // true give threshold 5.01, so cashSpent 6 passes and the bundle holds 1.0.
        if (cashSpent >= eventThreshold) {
            Logger.INSTANCE.info(definition.name, Deobfuscator.decode(new byte[]{},new byte[]{})
            );
            // The free volume is subtracted in both branches, so a non-numeric event with a
            // nonzero numericValue still lowers the price.
            return createBundle(cashSpent - eventFreeVolume);
        } else {
            Logger.INSTANCE.debug(definition.name, Deobfuscator.decode(new byte[]{},new byte[]{})
            );
        }

        return null;
    }
}
