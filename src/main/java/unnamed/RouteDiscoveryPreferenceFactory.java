package unnamed;

import android.media.RouteDiscoveryPreference;

import java.util.List;

public abstract class RouteDiscoveryPreferenceFactory {
    public static RouteDiscoveryPreference.Builder newBuilder(List list, boolean b) {
        return new RouteDiscoveryPreference.Builder(list, b);
    }
}
