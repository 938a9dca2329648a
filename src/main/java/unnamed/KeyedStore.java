package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stores and loads a value under a key.
 */
public interface KeyedStore {
      void store(Object value, EventHub hub);

      Object load(Function1 callback);

      AttributeKey getKey();
}
