/*
 * A future completed by hand. create makes an empty one, and set, setException and setFuture make
 * the base's methods public, returning what the base returns.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFuture extends FutureBase.Trusted {

   /**
    * Private, so instances come only from create.
    */
   private SettableFuture() {}

   public static SettableFuture create() {
      return new SettableFuture();
   }

   @Override
   public boolean setException(Throwable throwable) {
      return super.setException(throwable);
   }

   @Override
   public boolean setFuture(ListenableFuture future) {
      return super.setFuture(future);
   }

   @Override
   public boolean set(Object value) {
      return super.set(value);
   }

}
