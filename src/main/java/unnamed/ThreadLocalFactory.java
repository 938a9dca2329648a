package unnamed;

public abstract class ThreadLocalFactory {

  // The initializer is not used; the returned thread-local starts empty.
  public static final ThreadLocal create(ValueInitializer function) {
    return new ThreadLocal<>();
  }
}
