/*
 * Holds a string key and a LogLevel2 value, both fixed at construction.
 */
package unnamed;

public class KeyValuePair
{
  private final String key;
  public final AnalyticsConfig.LogLevel2 value;

  public KeyValuePair(String key, AnalyticsConfig.LogLevel2 value)
  {
    this.key = key;
    this.value = value;
  }
}
