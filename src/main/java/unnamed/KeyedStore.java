package unnamed;

import kotlin.jvm.functions.Function1;
import io.ktor.client.EventHub;
import io.ktor.util.AttributeKey;

/**
 * Stores and loads a value under a key.
 */
public interface KeyedStore {
      void store(Object value, EventHub hub);

      Object load(Function1 callback);

      AttributeKey getKey();
}
