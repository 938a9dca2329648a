package okio.internal

import unnamed.PrefsEditor

/** Interceptor of the statistics events ([d]): accepts them and fills their shared sections. */
abstract class c {
    /** Told of each record stored. */
    abstract fun a(state: JsonRecord?)

    /** Fills the event's common parameters. */
    abstract fun b(editor: PrefsEditor?)

    /** Whether the event of [code] is accepted. */
    abstract fun a(code: Int, message: String?): Boolean

    /** Fills the event's header. */
    abstract fun a(editor: PrefsEditor?)
}
