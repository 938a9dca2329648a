/*
 * Maps a Kotlin class reference to the KSerializer for that class.
 */
package unnamed;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public interface SerializerProvider {
    KSerializer serializerFor(KClass kClass);
}
