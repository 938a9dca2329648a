/*
 * A channel that both reads and writes bytes and can be bound to a coroutine job.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface ByteChannel extends ByteReadChannel, ByteWriteChannel {

    void attachJob(Job job);


}
