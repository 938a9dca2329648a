package unnamed;

import java.util.List;

public interface EventChannel {
    void addListener(AdEvent2 adEvent2);

    void removeListener(AdResult adResult);

    boolean isRunning();

    boolean dispatch(String shortClassName, AdUnitConfigs configs, List<AdResult> abstractAgents);
}
