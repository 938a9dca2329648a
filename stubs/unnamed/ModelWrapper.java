// Stands in for Glide's ObjectKey (the real one implements Glide's Key, not this one): a key that
// is its wrapped object.
package unnamed;

import java.security.MessageDigest;

public final class ModelWrapper implements Key {
  private final Object object;

  public ModelWrapper(Object object) {
    this.object = Checks.checkNotNull(object);
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ModelWrapper && object.equals(((ModelWrapper) other).object);
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ModelWrapper{object=" + object + '}';
  }
}
