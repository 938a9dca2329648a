package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class CallbackAdapter extends FutureBase.Trusted {

   private CallbackAdapter() {}

   public static CallbackAdapter create() {
      CallbackAdapter adapter = new CallbackAdapter();
      return adapter;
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
