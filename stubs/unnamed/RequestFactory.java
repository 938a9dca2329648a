// Stands in for Glide's SingleRequest.obtain. Plain: there is no Glide engine behind the request
// pieces, so a request records what it was asked for, runs from begin until cleared, and never
// completes.
package unnamed;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.Listener;
import com.bumptech.glide.request.RequestListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class RequestFactory {
  private RequestFactory() {}

  public static LoadRequest create(Context context, LoadContext loadContext, Object model,
      Class transcodeClass, BaseOptions options, int overrideWidth, int overrideHeight,
      Priority priority, LoadTarget target, RequestListener targetListener,
      List requestListeners, Listener parent, Object engine, Object transitionFactory,
      Executor executor) {
    // Context, load context, target, parent, engine, transition factory and executor are ignored
    // here, while Glide's SingleRequest loads into the target through them.
    return new Recorded(model, transcodeClass, options, overrideWidth, overrideHeight, priority,
        requestListeners);
  }

  static final class Recorded implements LoadRequest {
    final Object model;
    final Class transcodeClass;
    final BaseOptions options;
    final int width;
    final int height;
    final Priority priority;
    final List requestListeners;
    private boolean running;

    Recorded(Object model, Class transcodeClass, BaseOptions options, int width, int height,
        Priority priority, List requestListeners) {
      this.model = model;
      this.transcodeClass = transcodeClass;
      this.options = options;
      this.width = width;
      this.height = height;
      this.priority = priority;
      this.requestListeners = requestListeners;
    }

    @Override
    public synchronized void begin() {
      running = true;
    }

    @Override
    public synchronized void clear() {
      running = false;
    }

    @Override
    public synchronized boolean isRunning() {
      return running;
    }

    @Override
    public boolean isComplete() {
      // Always false here, while Glide's SingleRequest is complete once its resource is set.
      return false;
    }

    @Override
    public boolean isEquivalentTo(LoadRequest other) {
      if (!(other instanceof Recorded)) {
        return false;
      }
      Recorded that = (Recorded) other;
      // Options and the listener count are left out here, though Glide's SingleRequest compares
      // them too.
      return Objects.equals(model, that.model) && transcodeClass == that.transcodeClass
          && width == that.width && height == that.height && priority == that.priority;
    }

    @Override
    public synchronized void recycle() {
      running = false;
    }
  }
}
