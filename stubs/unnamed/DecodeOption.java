// Stands in for Glide's Option (there Option.memory): a named decode option with a default value.
package unnamed;

public final class DecodeOption<T> {
  private final String key;
  private final T defaultValue;

  private DecodeOption(String key, T defaultValue) {
    this.key = Checks.checkNotNull(key);
    this.defaultValue = defaultValue;
  }

  public static <T> DecodeOption<T> withDefault(String key, T defaultValue) {
    return new DecodeOption<>(key, defaultValue);
  }

  public String getKey() {
    return key;
  }

  public T getDefaultValue() {
    return defaultValue;
  }
}
