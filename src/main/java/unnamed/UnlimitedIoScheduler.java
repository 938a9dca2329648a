/*
 * A coroutine dispatcher that sends every task to DefaultWorkScheduler as blocking work, with no
 * limit of its own on parallelism. Only narrower views are limited, and those come from the base
 * class.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

import kotlin.coroutines.CoroutineContext;

final class UnlimitedIoScheduler extends CoroutineDispatcher {

   /**
    * The single shared instance; the private constructor blocks any other.
    */
   public static final UnlimitedIoScheduler INSTANCE = new UnlimitedIoScheduler();

   private UnlimitedIoScheduler() {}

   @Override
   public void dispatchYield(CoroutineContext context, Runnable runnable) {
      // A yield goes to the same scheduler with the tail-dispatch flag set to true; a plain
      // dispatch passes false.
      DefaultWorkScheduler.INSTANCE.dispatchWithContext(runnable, TasksKt.BlockingContext, true);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism) {
      // Rejects parallelism values that are not positive before any view is built.
      LimitedDispatcherKt.checkParallelism(parallelism);
      CoroutineDispatcher dispatcher;
      // A request at or above the pool's maximum size could not limit anything, so this dispatcher
      // itself is returned. For example, with a MAX_POOL_SIZE of 64, a request for 64 or 100 gets
      // `this`, while a request for 4 gets a limited view from the base class.
      if (parallelism >= TasksKt.MAX_POOL_SIZE) {
         dispatcher = this;
      } else {
         dispatcher = super.limitedParallelism(parallelism);
      }

      return dispatcher;
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable runnable) {
      // Each task is marked with TasksKt.BlockingContext, so the scheduler treats it as blocking
      // work.
      DefaultWorkScheduler.INSTANCE.dispatchWithContext(runnable, TasksKt.BlockingContext, false);
   }
}
