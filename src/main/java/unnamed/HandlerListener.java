/*
 * Handlers take their arguments untyped, so each one casts them; CountEventHandler's handle casts
 * them to StatsClient and Event.
 */
package unnamed;

/** A handler of a group's analytics events: fed with revenue entries, cleared, and given its listener. */
public interface HandlerListener {
    void handle(Object client, Object filterResult);

    void clear();

    void setListener(MessageListener listener);
}
