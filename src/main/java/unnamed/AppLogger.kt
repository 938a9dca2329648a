/*
 * Writes messages to Android's Log under one shared tag, and only while
 * SdkFacade.Key.get().isDebug() returns true. The area helpers build a prefix such as "[net]tag -"
 * and pass it, unbracketed, to the debug, verbose, warn, error or exception methods. Those pick
 * the prefix format and hand off to one of two private writers. The writers split long messages so
 * that each Log call carries at most 4000 message characters plus the prefix.
 */
package unnamed

import android.util.Log
import okio.internal.G
import okio.internal.SdkFacade

object AppLogger {
    private val TAG = G.a(byteArrayOf(), byteArrayOf())

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: AppLogger
        get() = this

    // Messages of 4000 chars or more are written in chunks of 4000
    private fun printChunked(priority: Int, prefix: String, msg: String) {
        // A 9000-char message takes the loop below at i = 0, 4000 and 8000, giving slices 0..4000,
        // 4000..8000 and 8000..9000; i = 12000 ends it.
        if (msg.length < 4000) {
            Log.println(priority, TAG, prefix + msg)
            return
        }

        // A separator line before the chunks and a bare-prefix line after them frame one long
        // message in the log.
        Log.println(priority, TAG, "\n${prefix}--------------------------------------")
        var chunk = ""
        try {
            var i = 0
            while (i <= msg.length) {
                val end = if (i + 4000 > msg.length) msg.length else i + 4000
                chunk = prefix + msg.substring(i, end)
                Log.println(priority, TAG, chunk)
                i += 4000
            }
            Log.println(priority, TAG, prefix + "")
        } catch (e: Exception) {
            // If chunked output throws, the whole message is logged once with the caught exception
            // instead.
            Log.e(TAG, prefix + msg, e)
        }
    }

    // Messages of 4000 chars or more are written in chunks of 4000; the exception goes with the last chunk
    private fun logChunkedError(prefix: String, msg: String, e: Exception?) {
        if (msg.length < 4000) {
            Log.e(TAG, prefix + msg, e)
            return
        }

        Log.e(TAG, "\n${prefix}--------------------------------------")
        var chunk = ""
        try {
            var i = 0
            while (i <= msg.length) {
                val end = if (i + 4000 > msg.length) msg.length else i + 4000
                // Each pass prints the chunk built on the previous pass, so the final chunk is
                // still held when the loop ends; for 9000 chars, passes two and three print
                // 0..4000 and 4000..8000, and 8000..9000 is printed after the loop.
                if (chunk.isNotEmpty()) {
                    Log.e(TAG, chunk)
                }
                chunk = prefix + msg.substring(i, end)
                i += 4000
            }
            if (chunk.isNotEmpty()) {
                if (e == null) {
                    Log.e(TAG, chunk)
                } else {
                    // The exception is attached only to the last chunk, so its stack trace follows
                    // the end of the message.
                    Log.e(TAG, chunk, e)
                }
            }
            Log.e(TAG, prefix + "")
        } catch (e2: Exception) {
            Log.e(TAG, prefix + msg, e2)
        }
    }

    fun logVerbose(tag: String, msg: String) {
        logVerboseTagged(tag, msg)
    }

    fun logBridgeError(tag: String, msg: String) {
        logErrorTagged("[bridge]${tag} -", msg, false)
    }

    fun logCommonDebug(tag: String, msg: String) {
        logDebugTagged("[common]${tag} -", msg, false)
    }

    fun logNetDebug(tag: String, msg: String) {
        logDebugTagged("[net]${tag} -", msg, false)
    }

    fun logAdjustDebug(tag: String, msg: String) {
        logDebugTagged("[adjust]${tag} -", msg, false)
    }

    fun logDebugAdjust(tag: String, msg: String) = logAdjustDebug(tag, msg)

    fun logBridgeDebug(tag: String, msg: String) {
        logDebugTagged("[bridge]${tag} -", msg, false)
    }

    fun logTrackerError(tag: String, msg: String) {
        logErrorTagged("[tracker]${tag} -", msg, false)
    }

    /**
     * With withTag true the tag becomes "[tag] "; with false it is used as given plus a space,
     * which is how the area helpers pass their prebuilt prefixes.
     */
    fun logWarnTagged(tag: String, msg: String, withTag: Boolean = true) {
        if (SdkFacade.Key.get().isDebug()) {
            if (withTag) {
                printChunked(Log.WARN, "[$tag] ", msg)
            } else {
                printChunked(Log.WARN, "$tag ", msg)
            }
        }
    }

    fun logDebugTagged(tag: String, msg: String, withTag: Boolean = true) {
        if (SdkFacade.Key.get().isDebug()) {
            if (withTag) {
                printChunked(Log.DEBUG, "[$tag] ", msg)
            } else {
                printChunked(Log.DEBUG, "$tag ", msg)
            }
        }
    }

    fun logTrackerDebug(tag: String, msg: String) {
        logDebugTagged("[tracker]${tag} -", msg, false)
    }

    fun logNetError(tag: String, msg: String) {
        logErrorTagged("[net]${tag} -", msg, false)
    }

    /**
     * Unlike the area error helpers, this brackets the tag.
     */
    fun logError(tag: String, msg: String) {
        logErrorTagged(tag, msg, true)
    }

    fun logVerboseTagged(tag: String, msg: String, withTag: Boolean = true) {
        if (SdkFacade.Key.get().isDebug()) {
            if (withTag) {
                printChunked(Log.VERBOSE, "[$tag] ", msg)
            } else {
                printChunked(Log.VERBOSE, "$tag ", msg)
            }
        }
    }

    fun logCommonError(tag: String, msg: String) {
        logErrorTagged("[common]${tag} -", msg, false)
    }

    fun logDebug(msg: String) {
        // The prefix comes from G.a.NAfW35vL and is used without brackets.
        logDebugTagged(G.a.NAfW35vL(byteArrayOf(), byteArrayOf()), msg, false)
    }

    fun logExceptionTagged(tag: String, msg: String, e: Exception, withTag: Boolean = true) {
        if (SdkFacade.Key.get().isDebug()) {
            if (withTag) {
                logChunkedError("[$tag] ", msg, e)
            } else {
                logChunkedError("$tag ", msg, e)
            }
        }
    }

    /**
     * Relies on the default withTag = true, so the tag is bracketed.
     */
    fun logExceptionTaggedDefault(tag: String, msg: String, e: Exception) = logExceptionTagged(tag, msg, e)

    fun logErrorTagged(tag: String, msg: String, withTag: Boolean = true) {
        if (SdkFacade.Key.get().isDebug()) {
            if (withTag) {
                logChunkedError("[$tag] ", msg, null)
            } else {
                logChunkedError("$tag ", msg, null)
            }
        }
    }
}
