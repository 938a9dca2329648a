// Stands in for Firebase components' EventHandler: receives posted events.
package unnamed;

public interface BusListener {
  void onEvent(BusEvent event);
}
