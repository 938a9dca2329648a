/*
 * Coroutine scope that is also a send channel and exposes its delegate channel.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;

public interface DelegatingSource extends CoroutineScope, SendChannel {
  SendChannel getDelegate();
}
