/*
 * Closes a byte write channel normally by passing no cause to close.
 */
package unnamed

fun ByteWriteChannel.close(): Boolean = close(null)
