/*
 * An immutable key-value map entry: the getters return the fields set at construction, and
 * setValue always throws UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;

class ReadOnlyEntry extends BaseMapEntry implements Serializable {
   final Object key;

   final Object value;

   ReadOnlyEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final Object setValue(Object value) {
      throw new UnsupportedOperationException();
   }
}
