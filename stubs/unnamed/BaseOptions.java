// Stands in for Glide's BaseRequestOptions: the request options the builder pieces set, read and
// merge (priority, memory caching, thumbnail size multiplier).
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.util.Preconditions;

/**
 * Setters here never check a lock or auto-clone, unlike Glide, whose locked options throw on any
 * change.
 */
public abstract class BaseOptions implements Cloneable {
  private static final int PRIORITY = 1;
  private static final int SKIP_MEMORY_CACHE = 1 << 1;
  private static final int SIZE_MULTIPLIER = 1 << 2;
  private static final int UNSET = -1;

  private int fields;
  private Priority priority = Priority.NORMAL;
  private boolean isCacheable = true;
  private float sizeMultiplier = 1f;

  public BaseOptions priority(Priority priority) {
    this.priority = Preconditions.checkNotNull(priority);
    fields |= PRIORITY;
    return this;
  }

  public BaseOptions skipMemoryCache(boolean skip) {
    this.isCacheable = !skip;
    fields |= SKIP_MEMORY_CACHE;
    return this;
  }

  /** The share of the target size a thumbnail request loads. */
  public BaseOptions sizeMultiplier(float sizeMultiplier) {
    if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
      throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
    }
    this.sizeMultiplier = sizeMultiplier;
    fields |= SIZE_MULTIPLIER;
    return this;
  }

  /** Copies every option that the other options set. */
  public BaseOptions apply(BaseOptions other) {
    if ((other.fields & PRIORITY) != 0) {
      priority = other.priority;
    }
    if ((other.fields & SKIP_MEMORY_CACHE) != 0) {
      isCacheable = other.isCacheable;
    }
    if ((other.fields & SIZE_MULTIPLIER) != 0) {
      sizeMultiplier = other.sizeMultiplier;
    }
    fields |= other.fields;
    return this;
  }

  @Override
  public BaseOptions clone() {
    try {
      return (BaseOptions) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public Priority getPriority() {
    return priority;
  }

  public boolean isPrioritySet() {
    return (fields & PRIORITY) != 0;
  }

  public boolean isMemoryCacheable() {
    return isCacheable;
  }

  public float getSizeMultiplier() {
    return sizeMultiplier;
  }

  /** No override size can be set through the members the pieces call, so both read as unset. */
  public int getOverrideWidth() {
    return UNSET;
  }

  public int getOverrideHeight() {
    return UNSET;
  }

  /** No transformation can be set through the members the pieces call. */
  public boolean isTransformationSet() {
    return false;
  }
}
