package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

final class SerialDispatcher extends CoroutineDispatcher {

   public static final SerialDispatcher INSTANCE = new SerialDispatcher();

   private SerialDispatcher() {}

   @Override
   public void dispatchYield(CoroutineContext context, Runnable runnable) {
      DefaultWorkScheduler.INSTANCE.dispatchWithContext(runnable, SchedulerConfig.BLOCKING_CONTEXT, true);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism) {
      ParallelismChecks.checkParallelism(parallelism);
      CoroutineDispatcher dispatcher;
      if (parallelism >= SchedulerConfig.MAX_POOL_SIZE) {
         dispatcher = this;
      } else {
         dispatcher = super.limitedParallelism(parallelism);
      }

      return dispatcher;
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable runnable) {
      DefaultWorkScheduler.INSTANCE.dispatchWithContext(runnable, SchedulerConfig.BLOCKING_CONTEXT, false);
   }
}
