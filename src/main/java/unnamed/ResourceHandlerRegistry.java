/*
 * Keeps handlers in registration order, each under a data class. findHandler returns the first
 * handler whose class equals the asked class or is a supertype of it, or null if none matches.
 * Both calls lock the registry, so registering and looking up may run on different threads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResourceHandlerRegistry {
    private final List<Entry> entries = new ArrayList<>();

    private static final class Entry<T> {

        private final Class<T> dataClass;

        final ResourceHandler<? extends T> handler;

        Entry(Class<T> cls,
                 ResourceHandler<? extends T> resourceHandler) {
            this.dataClass = cls;
            this.handler = resourceHandler;
        }

        public boolean handles(Class<?> cls) {
            // True when cls is dataClass or a subclass of it, so an entry for Object handles every
            // class.
            return this.dataClass.isAssignableFrom(cls);
        }
    }

    public synchronized <T> void register(Class<T> cls,
                                          ResourceHandler<? extends T> resourceHandler) {
        this.entries.add(new Entry<>(cls, resourceHandler));
    }

    public synchronized <T> ResourceHandler<? extends T> findHandler(Class<T> cls) {
        int length = this.entries.size();
        // The first match wins, so a broad type registered early hides narrower handlers
        // registered later.
        for (int i = 0; i < length; i++) {
            Entry entry = this.entries.get(i);
            if (entry.handles(cls)) {
                return entry.handler;
            }
        }
        return null;
    }
}
