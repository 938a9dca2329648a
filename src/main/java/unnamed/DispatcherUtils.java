/*
 * Turns failures in coroutine dispatcher creation into thrown exceptions. invokeSafely calls the
 * provider and passes any Throwable to rethrowWithContext. That method throws the cause unchanged
 * through sneakyThrow, or raises the missing Main dispatcher error when there is no cause.
 * isFailure tests whether a handle resolves to an UnavailableDispatcher.
 */
package unnamed;

import java.util.List;

import kotlin.KotlinNothingValueException;

public abstract class DispatcherUtils {
    static final UnavailableDispatcher rethrowWithContext(Throwable cause, String messageBase) {
        // Rethrows the given cause as is; without one, reports the missing Main dispatcher
        if (cause != null) {
            throw DispatcherUtils.<RuntimeException>sneakyThrow(cause);
        }
        missingMainDispatcher();
        // Never reached, because missingMainDispatcher always throws; it gives the compiler a
        // throw that ends the method.
        throw new KotlinNothingValueException();
    }

    public static final DispatcherHandle
    invokeSafely(DispatcherProvider provider, List args) {
        try {
            return provider.create(args);
        } catch (Throwable cause) {
            // rethrowWithContext never returns normally, so this return only satisfies the
            // declared type.
            return rethrowWithContext(cause, provider.getLoadHint());
        }
    }

    // Bit 1 of the mask drops the cause, bit 2 drops the message
    static UnavailableDispatcher rethrowWithContextDefaults(Throwable cause, String messageBase, int mask, Object unused) {
        return rethrowWithContext((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : messageBase);
    }

    public static final boolean isFailure(DispatcherHandle handle) {
        return handle.resolve() instanceof UnavailableDispatcher;
    }

    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. "
            + "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' "
            + "and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
