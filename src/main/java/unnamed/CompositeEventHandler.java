/*
 * Fans events out to three child handlers (show, count and revenue), each built with the same
 * hours value as the parent. handle and dispatchWithOptions send an event to all three in that
 * order. dispatchAll sends a null event to only the count and revenue handlers. dispatchByType
 * routes a context to the one handler picked by its type. clear and setListener go to all three
 * children.
 */
package unnamed;

/**
 * Forwards events to three child handlers.
 */
public final class CompositeEventHandler extends BaseEventHandler implements HandlerListener {

    private final BaseEventHandler showHandler;
    private final BaseEventHandler countHandler;
    private final BaseEventHandler revenueHandler;

    public CompositeEventHandler(int hours) {
        super(hours);

        showHandler = new ShowEventHandler(hours);
        countHandler = new CountEventHandler(hours);
        revenueHandler = new RevenueEventHandler(hours);
    }

    @Override
    public void handle(Object client, Object filterResult) {
        // The casts mean client must be a StatsClient and filterResult an Event, or
        // ClassCastException is thrown.
        dispatchWithOptions((StatsClient) client, (Event) filterResult);
    }

    @Override
    public void clear() {
        showHandler.clear();
        countHandler.clear();
        revenueHandler.clear();
    }

    public void dispatchAll(StatsClient client) {
        countHandler.handle(client, null);
        revenueHandler.handle(client, null);
    }

    @Override
    public void setListener(MessageListener listener) {
        showHandler.setListener(listener);
        countHandler.setListener(listener);
        revenueHandler.setListener(listener);
    }

    public void dispatchByType(AnalyticsContext definition) {
        BaseEventHandler handler;

        // Type 0 selects show, 1 selects count, and 2 or 3 select revenue. Any other value, for
        // example 4, returns without dispatching.
        int type = definition.type;
        if (type == 0) {
            handler = showHandler;
        } else if (1 == type) {
            handler = countHandler;
        } else if (2 == type || 3 == type) {
            handler = revenueHandler;
        } else {
            return;
        }
        handler.handleContext(definition);
    }

    public void dispatchWithOptions(StatsClient client, Event source) {
        showHandler.handle(client, source);
        countHandler.handle(client, source);
        revenueHandler.handle(client, source);
    }
}
