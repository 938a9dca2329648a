/*
 * Ties an analytics context to a value stored in PreferenceStore under the context's key. The
 * constructor restores that value, and the record methods write it back as text. deliver passes
 * each message to this listener first and then to an optional chained one.
 */
package unnamed;

import android.os.Bundle;

public abstract class NumericEvent implements MessageListener {
    public final AnalyticsContext event;
    public boolean numeric;
    public MessageListener next;

    public double numericValue;

    public NumericEvent(AnalyticsContext ctx) {
        event = ctx;

        // numeric only says whether the key exists; the stored text is parsed only for types 2 and
        // 3.
        numeric = PreferenceStore.contains(ctx.key);

        if (numeric && (3 == ctx.type || 2 == ctx.type)) {
            String sv = PreferenceStore.getString(ctx.key, "");

            // If the text does not parse, numericValue stays at its default 0.0 while numeric
            // stays true.
            try {
                numericValue = Double.parseDouble(sv);
            } catch (Exception ignored) {
            }
        }
    }

    public void deliver(Bundle extras, Event event) {
        onMessage(extras, event);

        if (next != null) {
            // The chained listener gets this object's context in place of the event, together with
            // the same extras.
            next.onMessage(this.event, extras);
        }
    }

    public void recordDouble(double value) {
        numeric = true;
        numericValue = value;

        // Stored as decimal text, e.g. 2.5 becomes "2.5", which the constructor can parse back.
        String hex_value = String.valueOf(value);

        PreferenceStore.putString(event.key, hex_value);
    }

    public boolean shouldSend(Event event) {
        return (this.event.enabled && !AdRevenueTracker.isReady());
    }

    public void recordInt(int value) {
        numeric = true;

        String hex_value = String.valueOf(value);

        PreferenceStore.putString(event.key, hex_value);
    }

    public void setNext(MessageListener listener) {
        next = listener;
    }
}
