// Stands in for kotlinx.coroutines' EventLoop base as ThreadParker extends it.
package unnamed;

public abstract class AbstractParkable {
}
