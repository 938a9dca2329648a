/*
 * Routes analytics traffic through CompositeEventHandler groups built from AnalyticsContext
 * entries, one group per context id. onMessage, notifyHandlers and dispatch each fan out to every
 * group, in the order each id first appeared. Outgoing messages go to a single listener.
 * setListener keeps it raw for sendMessage and wraps it for the groups, including groups that
 * already exist, so it may be called before or after regroup.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SessionEventRouter implements MessageListener {
    /**
     * Raw listener used by sendMessage; wrappedListener is the forwarding version given to every
     * group.
     */
    private MessageListener listener;
    private MessageListener wrappedListener;

    /**
     * Groups in order of first-seen id; regroup rebuilds the whole list.
     */
    private final List groups = new LinkedList();

    /**
     * A null delegate yields null, so the groups then get no listener.
     */
    private MessageListener wrapForwarder(MessageListener delegate) {
        if (delegate == null) return null;

        MessageListener wrapper = new MessageListener() {
            @Override
            public void onMessage(Object event, Object extras) {
                forward((AnalyticsContext) event, (Bundle) extras);
            }

            public void forward(AnalyticsContext event, Bundle extras) {
                // Copying the incoming extras keeps the three added entries out of the caller's
                // Bundle.
                BaseBundle bundle = new Bundle(extras);
                bundle.putString(StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}), event.name);
                bundle.putString(StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}), StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}));
                bundle.putString(StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}), String.valueOf(10100));
                // The delegate receives a target string picked from the context, not the context
                // itself.
                delegate.onMessage(targetFor(event), bundle);
            }

            private String targetFor(AnalyticsContext event) {
                // TextUtils.equals tolerates nulls, so a null name falls through to target.
                if (TextUtils.equals(StringKeys.NAME, event.name)) {
                    return event.altTarget;
                }

                return event.target;
            }
        };

        return wrapper;
    }

    @Override
    public void onMessage(Object event, Object extras) {
        // Both arguments are cast, so any other types throw ClassCastException.
        notifyHandlers((StatsClient) event, (Event) extras);
    }

    public void sendMessage(String messageText) {
       MessageListener m = this.listener;

        // With no listener set, the message is dropped without notice.
        if (m == null) return;

        // A fresh Bundle gets the message text plus two more entries built the same way as in the
        // forwarder, with 10100 written as text.
        BaseBundle bundle = new Bundle();
        bundle.putString(StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}), messageText);
        bundle.putString(StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}), StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}), String.valueOf(10100));

        m.onMessage(StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}), bundle);
    }


    public void dispatch(StatsClient client) {
        for (Iterator it = groups.iterator(); it.hasNext(); ) {
            CompositeEventHandler group = (CompositeEventHandler) it.next();
            group.dispatchAll(client);
        }
    }

    public void regroup(List<AnalyticsContext> contexts) {
        for (Iterator it = groups.iterator(); it.hasNext();) {
            CompositeEventHandler g = (CompositeEventHandler) it.next();
            // Each old group is cleared before the list is emptied; a null contexts list then
            // leaves no groups at all.
            g.clear();
        }

        groups.clear();

        if (contexts == null) return;

        // Keyed by boxed id: for ids 1, 2, 1 this yields two groups in the order 1, 2, and group 1
        // receives both of its contexts through dispatchByType.
        Map wrappers = new LinkedHashMap();

        for (Iterator it = contexts.iterator(); it.hasNext(); ) {
            AnalyticsContext ctx = (AnalyticsContext) it.next();
            int trackerId = ctx.id;
            CompositeEventHandler group = (CompositeEventHandler) wrappers.get(trackerId);
            if (group == null) {
                group = new CompositeEventHandler(trackerId);
                group.setListener(wrappedListener);
                wrappers.put(trackerId, group);
                groups.add(group);
            }

            group.dispatchByType(ctx);
        }
    }

    public void notifyHandlers(StatsClient client, Event entry) {
        for (Iterator it = groups.iterator(); it.hasNext(); ) {
            CompositeEventHandler handler = (CompositeEventHandler) it.next();
            handler.handle(client, entry);
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
        this.wrappedListener = wrapForwarder(listener);

        // Existing groups are switched to the new wrapper, so a listener set after regroup still
        // takes effect.
        if (!groups.isEmpty()) {
            for (Iterator it = this.groups.iterator(); it.hasNext(); ) {
                CompositeEventHandler eventGroup = (CompositeEventHandler) it.next();
                eventGroup.setListener(wrappedListener);
            }
        }
    }
}
