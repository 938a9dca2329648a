/*
 * Interface that receives load failures and successes, reports whether it is running, and
 * dispatches result lists.
 */
package unnamed;

import java.util.List;

public interface EventChannel {
    void onLoadFailed(AdEvent2 adEvent2);

    void onLoadSuccess(AdResult adResult);

    boolean isRunning();

    boolean dispatch(String shortClassName, AdUnitConfigs configs, List<AdResult> abstractAgents);
}
