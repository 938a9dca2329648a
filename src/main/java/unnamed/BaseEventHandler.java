/*
 * Collects NumericEvent objects built from analytics contexts and links each one to the current
 * MessageListener. The list is created on first use and dropped by clear. setListener relinks
 * every held event, so handleContext and setListener can be called in either order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the analytics events of one kind that share a window of {@link #hours} hours from
 * activation, and the listener their results go to.
 */
public abstract class BaseEventHandler implements HandlerListener {
    public final int hours;
    public List<NumericEvent> events;
    private MessageListener listener;

    public BaseEventHandler(int hours) {
        this.hours = hours;
    }

    public void handleContext(AnalyticsContext context) {
        NumericEvent event = new NumericEvent(context) {
            @Override
            public void onMessage(Object extras, Object source) {
                // the handler records the sent value; the event itself keeps nothing more
            }
        };
        // An event made before any listener is set gets null here and is relinked when setListener
        // runs.
        event.setNext(listener);
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(event);
    }

    @Override
    public void clear() {
        events = null;
    }

    @Override
    public void setListener(MessageListener listener) {
        this.listener = listener;
        if (events != null) {
            for (NumericEvent event : events) {
                event.setNext(listener);
            }
        }
    }
}
