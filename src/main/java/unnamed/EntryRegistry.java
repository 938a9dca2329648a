/*
 * Groups typed handler entries into buckets by string key, and keeps an ordered key list that sets
 * lookup priority. register appends to a key's bucket and adds new keys at the end of the order.
 * retainKeys moves the given keys to the front. getHandlers and getTargetTypes walk the keys in
 * order and collect entries whose source type accepts the data class and whose target type is a
 * subtype of the requested class. All public methods lock the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntryRegistry {

    /**
     * A key can be in the order list without a bucket, for example after retainKeys names an
     * unregistered key; lookups skip such keys.
     */
    private final Map entriesByKey = new HashMap();
    private final List keys = new ArrayList();

    public synchronized void register(String key, TypedHandler encoder, Class dataClass, Class encoderClass) {
        this.bucketFor(key).add(new EntryRegistry.TypedEntry(dataClass, encoderClass, encoder));
    }

    /**
     * Example: the order [a,b,c] with retainKeys([c,x]) becomes [c,x,a,b]. Given keys come first,
     * then earlier keys that were not given, in their old order.
     */
    public synchronized void retainKeys(List keys) {
        List previousKeys = new ArrayList(this.keys);
        this.keys.clear();
        this.keys.addAll(keys);
        Iterator iterator = previousKeys.iterator();

        while(iterator.hasNext()) {
            Object previousKey = iterator.next();
            // Here keys is the parameter, not the field, so only earlier keys missing from the new
            // list are added again.
            if (!keys.contains(previousKey)) {
                this.keys.add((String) previousKey);
            }
        }
    }

    /**
     * Results follow key order, then registration order within each bucket. Nothing is
     * de-duplicated, so a handler registered under two keys appears twice.
     */
    public synchronized List getHandlers(Class dataClass, Class encoderClass) {
        List handlers = new ArrayList();
        Iterator keyIterator = this.keys.iterator();

        while (true) {
            List entries;
            do {
                if (!keyIterator.hasNext()) {
                    return handlers;
                }
                String key = (String) keyIterator.next();
                entries = (List)this.entriesByKey.get(key);
            } while (entries == null);

            Iterator entryIterator = entries.iterator();
            while(entryIterator.hasNext()) {
                EntryRegistry.TypedEntry entry = (EntryRegistry.TypedEntry)entryIterator.next();
                if (entry.matches(dataClass, encoderClass)) {
                    handlers.add(entry.handler);
                }
            }
        }

    }


    public synchronized List getTargetTypes(Class dataClass, Class encoderClass) {
        List result = new ArrayList();
        Iterator keyIterator = this.keys.iterator();

        while (true) {
            List entries;
            do {
                if (!keyIterator.hasNext()) {
                    return result;
                }
                String key = (String) keyIterator.next();
                entries = (List)this.entriesByKey.get(key);
            } while (entries == null);

            Iterator entryIterator = entries.iterator();
            while(entryIterator.hasNext()) {
                EntryRegistry.TypedEntry entry = (EntryRegistry.TypedEntry)entryIterator.next();
                // Unlike getHandlers, target types are de-duplicated, keeping the first
                // occurrence.
                if (entry.matches(dataClass, encoderClass) && !result.contains(entry.targetType)) {
                    result.add(entry.targetType);
                }
            }
        }


    }

    /**
     * Creates a bucket on first use and appends a new key to the end, which gives it the lowest
     * priority. Callers already hold the lock, and the lock is reentrant.
     */
    private synchronized List bucketFor(String key) {
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }

        List bucket = (List)this.entriesByKey.get(key);
        if (bucket == null) {
            bucket = new ArrayList();
            this.entriesByKey.put(key, bucket);
        }

        return bucket;
    }

    private static class TypedEntry {
        final Class targetType;
        final TypedHandler handler;
        private final Class sourceType;

        public TypedEntry(Class sourceType, Class targetType, TypedHandler handler) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.handler = handler;
        }

        public boolean matches(Class dataClass, Class encoderClass) {
            // The two checks point opposite ways. dataClass must be a subtype of the source type,
            // and the target type must be a subtype of encoderClass. An entry from Object to
            // String matches (Integer, CharSequence).
            return this.sourceType.isAssignableFrom(dataClass) && encoderClass.isAssignableFrom(this.targetType);
        }
    }
}
