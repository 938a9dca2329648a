// Stands in for Glide's ErrorRequestCoordinator: a primary request with an error request beside it;
// the pair is complete once either is.
package unnamed;

import com.bumptech.glide.request.Listener;

public final class ErrorCoordinator implements LoadRequest, Listener {
  private final Listener parent;
  private LoadRequest primary;
  private LoadRequest error;

  public ErrorCoordinator(Listener parent) {
    this.parent = parent;
  }

  public void setRequests(LoadRequest primary, LoadRequest error) {
    this.primary = primary;
    this.error = error;
  }

  @Override
  public void begin() {
    // Nothing in this stub ever begins the error request; Glide's coordinator begins it once the
    // primary request fails.
    if (!primary.isRunning()) {
      primary.begin();
    }
  }

  @Override
  public void clear() {
    primary.clear();
    error.clear();
  }

  @Override
  public boolean isRunning() {
    return primary.isRunning() || error.isRunning();
  }

  @Override
  public boolean isComplete() {
    return primary.isComplete() || error.isComplete();
  }

  @Override
  public boolean isEquivalentTo(LoadRequest other) {
    if (!(other instanceof ErrorCoordinator)) {
      return false;
    }
    ErrorCoordinator that = (ErrorCoordinator) other;
    return primary.isEquivalentTo(that.primary) && error.isEquivalentTo(that.error);
  }

  @Override
  public void recycle() {
    primary.recycle();
    error.recycle();
  }
}
