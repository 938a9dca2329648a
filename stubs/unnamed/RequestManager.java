// Stands in for Glide's RequestManager (the members the builder needs are package-private there):
// default options and listeners, and the requests it tracks for their targets.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class RequestManager {
  private final BaseOptions defaultOptions;
  private final List defaultListeners;
  private final Set<LoadRequest> requests = Collections.newSetFromMap(new java.util.WeakHashMap<>());

  public RequestManager(BaseOptions defaultOptions, List defaultListeners) {
    this.defaultOptions = defaultOptions;
    this.defaultListeners = new ArrayList(defaultListeners);
  }

  public TransitionOptions getDefaultTransitionOptions(Class<?> transcodeClass) {
    return new TransitionOptions();
  }

  public List getDefaultListeners() {
    return defaultListeners;
  }

  public BaseOptions getDefaultOptions() {
    return defaultOptions;
  }

  /**
   * The target is ignored and the request always begins at once here, while Glide's RequestManager
   * also tracks the target and holds requests while paused.
   */
  public synchronized void track(LoadTarget target, LoadRequest request) {
    requests.add(request);
    request.begin();
  }

  public synchronized void clear(LoadTarget target) {
    LoadRequest request = target.getRequest();
    if (request != null) {
      requests.remove(request);
      request.clear();
      target.setRequest(null);
    }
  }
}
