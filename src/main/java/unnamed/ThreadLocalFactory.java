package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class ThreadLocalFactory {

  // The initializer is not used; the returned thread-local starts empty.
  public static final ThreadLocal create(Function0 function) {
    return new ThreadLocal<>();
  }
}
