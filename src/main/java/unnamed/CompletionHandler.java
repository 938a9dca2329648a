/*
 * Defines a callback that receives the throwable a completion ended with; UserSuppliedHandler
 * adapts a one-argument function to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface CompletionHandler {
   void invoke(Throwable cause);

   public static final class UserSuppliedHandler implements CompletionHandler {

      private final Function1 handler;

      @Override
      public void invoke(Throwable cause) {
         this.handler.invoke(cause);
      }

      @Override
      public String toString() {
         // The debug text combines the wrapped function's simple class name with this wrapper's
         // hex address.
         return "InternalCompletionHandler.UserSupplied[" + DebugStrings.classSimpleName(this.handler) + '@' + DebugStrings.hexAddress(this) + ']';
      }

      public UserSuppliedHandler(Function1 handler) {
         this.handler = handler;
      }
   }
}
