// Stands in for kotlinx.coroutines' checkParallelism (internal).
package unnamed;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

final class ParallelismChecks {
    private ParallelismChecks() {}

    static void checkParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
    }
}
