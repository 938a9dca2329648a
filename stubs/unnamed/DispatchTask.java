// Stands in for the runnable the Firebase components EventBus hands to a subscriber's executor.
package unnamed;

import java.util.Map;

final class DispatchTask implements Runnable {
  private final Map.Entry subscriber;
  private final BusEvent event;

  DispatchTask(Map.Entry subscriber, BusEvent event) {
    this.subscriber = subscriber;
    this.event = event;
  }

  @Override
  public void run() {
    EventBus.dispatchEvent(subscriber, event);
  }
}
