/*
 * Routes events to listeners registered per event class, running each listener on the executor it
 * was registered with. Events posted before drainQueue runs are held in a queue. drainQueue
 * switches the queue off and replays the held events, and after that post dispatches at once.
 * Registration, queue switching and subscriber lookup share the object's lock, while dispatch runs
 * outside it.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements SubscriberRegistry, EventPublisher {
    private final Executor executor;


    /**
     * Keys are exact event classes. Values are ConcurrentHashMaps from listener to executor, so
     * registering the same listener again for a type replaces its executor.
     */
    private final Map subscribersByType = new HashMap();


    /**
     * Stays non-null until drainQueue runs, and while it is non-null post only appends here.
     * Setting it to null under the lock is what switches post to direct dispatch.
     */
    private  Queue queuedEvents = new ArrayDeque();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    public void post(BusEvent event) {
        Guard.notNull(event);

        synchronized (this) {
            if (queuedEvents != null) {
                queuedEvents.add(event);
                return;
            }
        }

        // Iterates outside the lock over a live ConcurrentHashMap entry set, whose weakly
        // consistent iterator tolerates concurrent register calls without
        // ConcurrentModificationException.
        for (Map.Entry entry : (Set<Map.Entry>) getSubscribers(event)) {
            ((Executor) entry.getValue()).execute(new DispatchTask(entry, event));
        }
    }

    public static void dispatchEvent(Map.Entry entry, BusEvent event) {
        ((BusListener)entry.getKey()).onEvent(event);
    }

    private synchronized Set getSubscribers(BusEvent event) {
        // The lookup uses the event's exact runtime class, so a listener registered for a
        // supertype is not given subclass events.
        Map handlers = (Map) subscribersByType.get(event.getClass());
        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

    @Override
    public synchronized void register(Class type, Executor executor, BusListener listener) {
        Guard.notNull(type);
        Guard.notNull(listener);
        Guard.notNull(executor);

        if (!subscribersByType.containsKey(type)) {
            subscribersByType.put(type, new ConcurrentHashMap());
        }

        ((ConcurrentHashMap) subscribersByType.get(type)).put(listener, executor);
    }

     void drainQueue() {
        Collection pending = null;

        // The queue is taken and nulled under the lock, and then replayed outside it. Because
        // queuedEvents is already null, each replayed post dispatches instead of queueing again.
        synchronized (this) {
            if (queuedEvents != null) {
                pending = queuedEvents;
                queuedEvents = null;
            }
        }

        if (pending != null) {
            for (Object event : pending) {
                EventChecks.check(event);
                post((BusEvent) event);
            }
        }
    }
}
