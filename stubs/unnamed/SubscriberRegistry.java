// Stands in for Firebase components' Subscriber interface: registration of event listeners.
package unnamed;

import java.util.concurrent.Executor;

interface SubscriberRegistry {
  void register(Class type, Executor executor, BusListener listener);
}
