/*
 * Checks flow, HTTP header, query and URL helpers and a queued event bus, giving each small inputs
 * with their expected output. The header and query tests trace how separators, quotes, blank names
 * and limits are handled while parsing.
 */
package unnamed

import io.ktor.http.HeaderValue
import io.ktor.http.HeaderValueParam
import io.ktor.http.Url
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class KtorFlowPiecesTest {

    @Test
    fun distinctUntilChangedDropsOnlyRepeatsOfTheLastKey() = runBlocking {
        // Each value is compared only with the last emitted key, so a 1 that follows a 2 comes
        // through again.
        val byValue = DistinctUntilChangedFlow(flowOf(1, 1, 2, 2, 1, 3, 3), { it }, { a, b -> a == b })
        assertEquals(listOf(1, 2, 1, 3), byValue.toList())

        // A first null is emitted (the start marker is not null), later repeats are dropped.
        val withNulls = DistinctUntilChangedFlow(flowOf(null, null, 4), { it }, { a, b -> a == b })
        assertEquals(listOf(null, 4), withNulls.toList())

        // Keys decide: 3 and 5 are both odd, so 5 is dropped.
        val byParity = DistinctUntilChangedFlow(flowOf(3, 5, 6, 7), { it % 2 }, { a, b -> a == b })
        assertEquals(listOf(3, 6, 7), byParity.toList())
    }

    @Test
    fun headerValuesSplitOnCommasWithParametersAfterSemicolons() {
        // Values split on commas outside quotes and parameters follow semicolons. Spaces around
        // values and parameters are trimmed, as " application/json ;q=0.9" shows.
        assertEquals(
            listOf(
                HeaderValue("text/html", listOf(HeaderValueParam("charset", "utf-8"))),
                HeaderValue("application/json", listOf(HeaderValueParam("q", "0.9")))
            ),
            parse("text/html; charset=utf-8, application/json ;q=0.9")
        )
        assertEquals(emptyList<HeaderValue>(), parse(null))
    }

    @Test
    fun quotedHeaderParametersKeepSeparatorsAndAnUnterminatedQuote() {
        assertEquals(
            listOf(HeaderValue("attachment", listOf(HeaderValueParam("filename", "a;b,c.txt")))),
            parse("attachment; filename=\"a;b,c.txt\"")
        )
        // An opening quote with no closing quote stays in the value.
        assertEquals(
            listOf(HeaderValue("x", listOf(HeaderValueParam("v", "\"abc")))),
            parse("x; v=\"abc")
        )
        // Parameters only: the whole segment is read as name=value pairs.
        assertEquals(
            listOf(HeaderValue("", listOf(HeaderValueParam("a", "1"), HeaderValueParam("b", "2")))),
            parseList("a=1; b=2", true)
        )
    }

    @Test
    fun queryPairsAreDecodedGroupedAndLimited() {
        // Trace: a collects 1 and 2 in order, and '+' and %21 decode to a space and '!'. c with no
        // '=' gets an empty list, and the blank name before "=v" is dropped from names. d's value
        // is trimmed.
        val query = parseQuery("a=1&b=x+y%21&c&a=2& =v&d= spaced ")
        assertEquals(listOf("1", "2"), query.getValues("a"))
        assertEquals(listOf("x y!"), query.getValues("b"))
        assertEquals(emptyList<String>(), query.getValues("c"))
        assertEquals(listOf("spaced"), query.getValues("d"))
        assertEquals(setOf("a", "b", "c", "d"), query.names())

        // The limit counts pairs, so only a and b are read.
        val limited = parseQuery("a=1&b=2&c=3", limit = 2)
        assertEquals(setOf("a", "b"), limited.names())
        // startPos skips the '?', so the key is k, and a start at the end of the text yields no
        // names.
        assertNull(parseQuery("?k=v", startPos = 1).getValues("?k"))
        assertEquals(listOf("v"), parseQuery("?k=v", startPos = 1).getValues("k"))
        assertEquals(emptySet<String>(), parseQuery("abc", startPos = 3).names())
    }

    @Test
    fun requestStringIsTheHostThenThePathAndQuery() {
        // Port 8080 is kept, while 443, the https default, is left out.
        assertEquals("host:8080/a/b?x=1", Url("http://host:8080/a/b?x=1").toRequestString())
        assertEquals("host/a", Url("https://host:443/a").toRequestString())
    }

    @Test
    fun queuedBusEventsReachTheirSubscribersWhenTheQueueDrains() {
        val bus = EventBus { it.run() }
        val got = mutableListOf<BusEvent>()
        bus.register(BusEvent::class.java, { it.run() }, BusListener { got.add(it) })
        val queued = BusEvent()
        // The first post only queues. drainQueue delivers it, and a post made after draining
        // reaches the listener straight away, behind the queued one.
        bus.post(queued)
        assertEquals(emptyList<BusEvent>(), got)
        bus.drainQueue()
        val direct = BusEvent()
        bus.post(direct)
        assertEquals(listOf(queued, direct), got)
    }
}
