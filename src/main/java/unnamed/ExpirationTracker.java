package unnamed;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ExpirationTracker extends ListenerTask {
   private final DeliveryFactory scheduler;

   public void checkExpiry(StatsClient client, Event event) {
      List listeners = this.listeners;
      if (listeners != null) {
         if (event == null) {
            event = client.queryEntry(Math.min(threshold, System.currentTimeMillis()));
            if (event == null) {
               if (Logger3.isEnabled()) {
                  for (NumericEvent numericEvent : (List<NumericEvent>) listeners) {
                     Logger3.log(numericEvent.event.tag, StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}) + threshold + StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}));
                  }
               }
               return;
            }
         } else {
            long lastUpdateTime = AdRevenueTracker.getLastUpdateTime();
            if (TimeUnit.HOURS.toMillis(threshold) + lastUpdateTime < event.getTimestamp()) {
               if (Logger3.isEnabled()) {
                  for (NumericEvent numericEvent : (List<NumericEvent>) listeners) {
                     Logger3.log(numericEvent.event.tag, StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}) + threshold + StringDecryptorHelper.decrypt(new byte[]{}, new byte[]{}));
                  }
               }
               return;
            }
         }

         for (NumericEvent numericEvent : (List<NumericEvent>) listeners) {
            if (numericEvent.shouldSend(event)) {
               continue;
            }
            numericEvent.deliver(scheduler.create(numericEvent, 1, event), event);
         }
      }
   }

   public ExpirationTracker(int threshold) {
      super(threshold);
      this.scheduler = new DeliveryFactory();
   }

   @Override
   public void putItem(Object client, Object event) {
      this.checkExpiry((StatsClient)client, (Event)event);
   }
}
