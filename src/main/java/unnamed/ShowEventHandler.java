/*
 * dispatchShow picks the entry to report. With a null event it queries an entry from the
 * StatsClient up to the window's end. A given event must fall within the given hours after
 * AdRevenueTracker's last update time. With no entry, or one past the window, it only logs per
 * event when logging is on. Otherwise each event not skipped by shouldSend is delivered a bundle
 * with count 1.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Sends its events for each revenue entry (each show) that falls inside the window. */
public final class ShowEventHandler extends BaseEventHandler {
   private final ShowBundleBuilder bundleBuilder;

   public void dispatchShow(StatsClient client, Event event) {
      List<NumericEvent> listeners = this.events;
      if (listeners != null) {
         if (event == null) {
            // The query bound is the earlier of last update plus hours and now.
            event = client.queryEntry(Math.min(AdRevenueTracker.getLastUpdateTime() + TimeUnit.HOURS.toMillis(hours), System.currentTimeMillis()));
            if (event == null) {
               if (Logger.INSTANCE.isEnabled()) {
                  for (NumericEvent numericEvent : listeners) {
                     Logger.INSTANCE.log(numericEvent.event.tag, StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}) + hours + StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}));
                  }
               }
               return;
            }
         } else {
            long lastUpdateTime = AdRevenueTracker.getLastUpdateTime();
            // Only strictly later counts as out. With a last update of 1000 ms and hours 1, a
            // timestamp of 3_601_000 is still inside, while 3_601_001 is not.
            if (TimeUnit.HOURS.toMillis(hours) + lastUpdateTime < event.getTimestamp()) {
               if (Logger.INSTANCE.isEnabled()) {
                  for (NumericEvent numericEvent : listeners) {
                     Logger.INSTANCE.log(numericEvent.event.tag, StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}) + hours + StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}));
                  }
               }
               return;
            }
         }

         for (NumericEvent numericEvent : listeners) {
            // Events for which shouldSend answers true are skipped.
            if (numericEvent.shouldSend(event)) {
               continue;
            }
            numericEvent.deliver(bundleBuilder.create(numericEvent, 1, event), event);
         }
      }
   }

   public ShowEventHandler(int hours) {
      super(hours);
      this.bundleBuilder = new ShowBundleBuilder();
   }

   @Override
   public void handle(Object client, Object event) {
      this.dispatchShow((StatsClient)client, (Event)event);
   }
}
