package unnamed;

/**
 * Forwards events to three child handlers.
 */
public final class CompositeEventHandler extends BaseEventHandler implements HandlerListener {

    private final BaseEventHandler triggerHandler;
    private final BaseEventHandler sourceHandler;
    private final BaseEventHandler viewHandler;

    public CompositeEventHandler(int odi) {
        super(odi);

        triggerHandler = new ExpirationTracker(hours);
        sourceHandler = new SourceEventHandler(hours);
        viewHandler = new EventHandler2(hours);
    }

    @Override
    public void handle(Object client, Object filterResult) {
        dispatchWithOptions((StatsClient) client, (Event) filterResult);
    }

    @Override
    public void clear() {
        triggerHandler.clear();
        sourceHandler.clear();
        viewHandler.clear();
    }

    public void dispatchAll(StatsClient o) {
        sourceHandler.handle(o, null);
        viewHandler.handle(o, null);
    }

    @Override
    public void setListener(MessageListener listener) {
        triggerHandler.setListener(listener);
        sourceHandler.setListener(listener);
        viewHandler.setListener(listener);
    }

    public void dispatchByType(AnalyticsContext o) {
        BaseEventHandler handler;

        int type = o.type;
        if (type == 0) {
            handler = triggerHandler;
        } else if (1 == type) {
            handler = sourceHandler;
        } else if (2 == type || 3 == type) {
            handler = viewHandler;
        } else {
            return;
        }
        handler.handleContext(o);
    }

    public void dispatchWithOptions(StatsClient o, Event source) {
        triggerHandler.handle(o, source);
        sourceHandler.handle(o, source);
        viewHandler.handle(o, source);
    }
}
