// Stands in for Firebase components' Event: a posted event.
package unnamed;

public class BusEvent {}
