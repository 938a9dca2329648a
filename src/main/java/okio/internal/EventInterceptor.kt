package okio.internal

import unnamed.EventEditor

/** Interceptor of the statistics events ([EventQueue]): accepts them and fills their shared sections. */
abstract class EventInterceptor {
    /** Told of each record stored. */
    abstract fun onRecordStored(record: JsonRecord?)

    /** Fills the event's common parameters. */
    abstract fun fillCommon(editor: EventEditor?)

    /** Whether the event of [code] is accepted. */
    abstract fun accepts(code: Int, message: String?): Boolean

    /** Fills the event's header. */
    abstract fun fillHeader(editor: EventEditor?)
}
