/*
 * Revenue and source text come from the triggering entry's label, and the count comes from the
 * caller; ShowEventHandler passes 1 per show.
 */
package unnamed;

import android.os.Bundle;

/** Builds the extras of an event sent for one revenue entry: its revenue, currency and count. */
public final class ShowBundleBuilder {

    public Bundle create(NumericEvent event, int count, Event source) {
        Bundle bundle = new Bundle();
        bundle.putDouble(LocalStrings.decode(new byte[]{}, new byte[]{}), source.label.getRevenue());
        bundle.putString(LocalStrings.decode(new byte[]{}, new byte[]{}), source.label.getSource());
        bundle.putInt(LocalStrings.decode(new byte[]{}, new byte[]{}), count);
        return bundle;
    }
}
