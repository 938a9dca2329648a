// Stands in for Firebase components' Publisher interface: posting of events.
package unnamed;

interface EventPublisher {
  void post(BusEvent event);
}
