// Stands in for Guava's AbstractMapEntry: equality, hash and text of a map entry.
package unnamed;

import java.util.Map;
import java.util.Objects;

abstract class BaseMapEntry implements Map.Entry {
  @Override
  public abstract Object getKey();

  @Override
  public abstract Object getValue();

  @Override
  public Object setValue(Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry that = (Map.Entry) object;
      return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
  }

  @Override
  public String toString() {
    return getKey() + "=" + getValue();
  }
}
