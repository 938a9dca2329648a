/*
 * Waits for a Future's result, retrying get after each interrupt and restoring the thread's
 * interrupt flag once it returns or throws.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class FutureUtils {
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean wasInterrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException ignored) {
                    wasInterrupted = true;
                }
            }
        } finally {
            // The flag is set again only after waiting ends, because with a standard Future a set
            // flag can make the next get throw at once.
            if (wasInterrupted) Thread.currentThread().interrupt();
        }
    }
}
