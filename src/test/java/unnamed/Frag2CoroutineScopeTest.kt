package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class Frag2CoroutineScopeTest {

    // The scope is made as PeriodicRunner makes its own; the job is started by PeriodicRunner's launchRepeating.
    @Test
    fun repeatingJobRunsOnTheAppScopeAndStopsWhenTheScopeIsCancelled() {
        val scope: ApiScope = createScope(Dispatchers2.defaultContext())
        val runs = AtomicInteger()
        val ranThrice = CountDownLatch(3)
        val job = with(PeriodicRunner) {
            scope.launchRepeating(interval = 5, startImmediately = true) {
                runs.incrementAndGet()
                ranThrice.countDown()
            }
        }
        assertTrue(ranThrice.await(5, TimeUnit.SECONDS))
        assertTrue(scope.isActive())

        cancelScope(scope)
        runBlocking { job.join() }

        assertTrue(job.isCancelled)
        assertFalse(scope.isActive())
        val after = runs.get()
        Thread.sleep(50)
        assertEquals(after, runs.get())
    }
}
