/*
 * Checks the coroutine scope helpers. createScope builds a scope on the app's default context, and
 * PeriodicRunner.launchRepeating starts a job on it that repeats an action every interval.
 * cancelScope and cancelWithMessage end the scope together with its jobs. The work runs on real
 * threads, so the tests wait with latches and join, with each wait capped at five seconds.
 */
package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineScopePiecesTest {

    // The scope is made as PeriodicRunner makes its own; the job is started by PeriodicRunner's launchRepeating.
    @Test
    fun repeatingJobRunsOnTheAppScopeAndStopsWhenTheScopeIsCancelled() {
        val scope: ApiScope = createScope(AppDispatchers.defaultContext())
        val runs = AtomicInteger()
        val ranThrice = CountDownLatch(3)
        val job = with(PeriodicRunner) {
            scope.launchRepeating(interval = 5, startImmediately = true) {
                runs.incrementAndGet()
                ranThrice.countDown()
            }
        }
        // The five-second cap keeps a runner that never repeats from hanging the test.
        assertTrue(ranThrice.await(5, TimeUnit.SECONDS))
        assertTrue(scope.isActive())

        // Cancelling the scope cancels the repeating job, and join waits until it has finished.
        cancelScope(scope)
        runBlocking { job.join() }

        assertTrue(job.isCancelled)
        assertFalse(scope.isActive())
        val after = runs.get()
        // No run may start after cancellation: the count taken now must be unchanged 50 ms later.
        Thread.sleep(50)
        assertEquals(after, runs.get())
    }

    // An interval alone repeats the action.
    @Test
    fun repeatingJobWithAnIntervalRunsAgainAfterEachInterval() {
        val scope: ApiScope = createScope(AppDispatchers.defaultContext())
        val ranTwice = CountDownLatch(2)
        with(PeriodicRunner) { scope.launchRepeating(interval = 5) { ranTwice.countDown() } }
        assertTrue(ranTwice.await(5, TimeUnit.SECONDS))
        cancelScope(scope)
    }

    // A context that brings its own job keeps it: cancelling that job cancels the scope's children;
    // cancelWithMessage gives the scope's job the message as its cancellation.
    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun scopeOverAContextWithAJobFollowsThatJob() {
        val parent = Job()
        // The parent Job in the context becomes the scope's job, so cancelling it from outside
        // reaches the child.
        val scope = CoroutineScopes.createScope(AppDispatchers.defaultContext() + parent)
        // The child would wait far longer than the test; join returns only because the parent's
        // cancel reached it.
        val child = scope.launch { delay(10_000) }
        parent.cancel()
        runBlocking { child.join() }
        assertTrue(child.isCancelled)

        val other = CoroutineScopes.create(AppDispatchers.defaultContext())
        cancelWithMessage(other, "stopped")
        // getCancellationException is marked InternalCoroutinesApi, hence the opt-in on this test;
        // the message given to cancelWithMessage comes back as the cancellation's message.
        assertEquals("stopped", other.coroutineContext[Job]!!.getCancellationException().message)
    }
}
