/*
 * Callback interface that receives a value and, separately, a long timestamp.
 */
package unnamed;

public interface TimestampedCallback {
  void onValue(Object value);

  void onTimestamp(long timestamp);
}
