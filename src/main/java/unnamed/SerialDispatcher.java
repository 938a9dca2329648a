package unnamed;

import kotlin.coroutines.CoroutineContext;

final class SerialDispatcher extends BaseDispatcher {

   public static final SerialDispatcher INSTANCE = new SerialDispatcher();

   private SerialDispatcher() {}

   @Override
   public void dispatchYield(CoroutineContext context, Runnable runnable) {
      DefaultWorkScheduler.INSTANCE.dispatchWithContext(runnable, SchedulerConfig.BLOCKING_CONTEXT, true);
   }

   @Override
   public BaseDispatcher limitedParallelism(int parallelism) {
      ParallelismChecks.checkParallelism(parallelism);
      BaseDispatcher dispatcher;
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
