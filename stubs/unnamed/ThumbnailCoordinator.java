// Stands in for Glide's ThumbnailRequestCoordinator: runs a full request and a thumbnail request
// together; the pair is complete once either is.
package unnamed;

import com.bumptech.glide.request.Listener;

public final class ThumbnailCoordinator implements LoadRequest, Listener {
  /**
   * Stored but never consulted here, while Glide's coordinator asks its parent whether images may
   * be set and notifies it of results.
   */
  private final Listener parent;
  private LoadRequest full;
  private LoadRequest thumb;

  public ThumbnailCoordinator(Listener parent) {
    this.parent = parent;
  }

  public void setRequests(LoadRequest full, LoadRequest thumb) {
    this.full = full;
    this.thumb = thumb;
  }

  @Override
  public void begin() {
    if (!full.isComplete() && !thumb.isRunning()) {
      thumb.begin();
    }
    if (!full.isRunning()) {
      full.begin();
    }
  }

  @Override
  public void clear() {
    thumb.clear();
    full.clear();
  }

  @Override
  public boolean isRunning() {
    return full.isRunning();
  }

  @Override
  public boolean isComplete() {
    return full.isComplete() || thumb.isComplete();
  }

  @Override
  public boolean isEquivalentTo(LoadRequest other) {
    if (!(other instanceof ThumbnailCoordinator)) {
      return false;
    }
    ThumbnailCoordinator that = (ThumbnailCoordinator) other;
    return full.isEquivalentTo(that.full) && thumb.isEquivalentTo(that.thumb);
  }

  @Override
  public void recycle() {
    full.recycle();
    thumb.recycle();
  }
}
