package unnamed;

import kotlin.coroutines.CoroutineContext;

final class ProducerContext {
    public final Transform channel;
    public final CoroutineContext context;
    public final int index;
    public final ChannelLike owner;

    public ProducerContext(ChannelLike owner, int index, Transform channel, CoroutineContext context) {
        this.owner = owner;
        this.index = index;
        this.channel = channel;
        this.context = context;
    }


    
}
