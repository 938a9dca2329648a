/*
 * Collects a model, options, listeners and optional thumbnail and error builders, then turns them
 * into a tree of load requests once a target is given. into passes the main-thread executor and
 * needs load to have been called first. buildRequestRecursive wraps the main request in an
 * ErrorCoordinator when an error builder exists. buildThumbnailRequest wraps it in a
 * ThumbnailCoordinator when a thumbnail builder or size multiplier is set, and nested builders
 * recurse the same way. Before installing the new request, intoTarget compares it with the
 * target's current one and may restart the old one instead.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.Listener;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.util.Executors;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Builds a load request for a model, with optional thumbnail and error requests, and starts it on a target.
 */
public class RequestBuilder extends BaseOptions implements Cloneable {
  /**
   * Options with a preset cache mode, low priority and the memory cache skipped.
   */
  protected static final QueryBuilder DEFAULT_REQUEST_OPTIONS =
      (QueryBuilder) ((QueryBuilder) ((QueryBuilder) new QueryBuilder()
          .ofConfig(CacheMode.PRESET))
          .priority(Priority.LOW))
          .skipMemoryCache(true);

  private final Context context;
  private final RequestManager requestManager;
  private final Class transcodeClass;
  private final LoadContext glideContext;

  private TransitionOptions transitionOptions;
  private Object model;
  /**
   * This flag is kept apart from model because setModel sets it for any value, so load(null) still
   * passes the check in intoTarget.
   */
  private boolean isModelSet;
  private final ImageLoader glide;
  /**
   * When this builder serves as a thumbnail and this is true, it takes the parent's transition
   * options instead of its own.
   */
  private boolean keepTransition = true;
  /**
   * Stays null until addListener receives its first non-null listener.
   */
  private List<RequestListener> requestListeners;
  /**
   * When non-null and no thumbnail builder is set, a second request is built at this scaled size
   * as the thumbnail.
   */
  private Float sizeMultiplier;

  private RequestBuilder errorBuilder;
  private RequestBuilder thumbnailBuilder;

  /**
   * True only while this builder builds its thumbnail's request tree; meeting itself again during
   * that build throws instead of recursing without end.
   */
  private boolean thumbnailInProgress;

  /**
   * Defaults come from the request manager: transition options for the transcode class, then its
   * default listeners, then its default options applied over this builder.
   */
  protected RequestBuilder(
      ImageLoader glide,
      RequestManager requestManager,
      Class transcodeClass,
      Context context) {
    this.glide = glide;
    this.requestManager = requestManager;
    this.transcodeClass = transcodeClass;
    this.context = context;
    this.transitionOptions = requestManager.getDefaultTransitionOptions(transcodeClass);
    this.glideContext = glide.getLoadContext();
    addListeners(requestManager.getDefaultListeners());
    apply(requestManager.getDefaultOptions());
  }

  private LoadTarget intoTarget(
      LoadTarget target, RequestListener targetListener, BaseOptions options,
      Executor executor) {
    Preconditions.checkNotNull(target);
    if (!isModelSet) {
      throw new IllegalArgumentException("You must call #load() before calling #into()");
    }

    LoadRequest request = buildRequest(target, targetListener, options, executor);

    // If the new request matches the target's current one, the new one is recycled and the old one
    // is kept, restarted only if it is not running. A completed old request whose options turn off
    // memory caching is replaced instead.
    LoadRequest previous = target.getRequest();
    if (request.isEquivalentTo(previous)
        && !canReuseRequest(options, previous)) {
      request.recycle();
      previous = Preconditions.checkNotNull(previous);
      if (!previous.isRunning()) {
        previous.begin();
      }
      return target;
    }

    // The old request is cleared from the target before the new one is attached and tracked.
    requestManager.clear(target);
    target.setRequest(request);
    requestManager.track(target, request);
    return target;
  }

  /**
   * True only when memory caching is off and the previous request has completed; intoTarget then
   * replaces that request rather than keeping it.
   */
  private boolean canReuseRequest(BaseOptions options, LoadRequest request) {
    return !options.isMemoryCacheable() && request.isComplete();
  }

  private LoadRequest buildThumbnailRequest(
      LoadTarget target,
      RequestListener targetListener,
      Listener parentCoordinator,
      TransitionOptions transitionOptions,
      Priority priority,
      int overrideWidth,
      int overrideHeight,
      BaseOptions options,
      Executor executor) {
    RequestBuilder thumbnail = thumbnailBuilder;

    if (thumbnail != null) {
      if (thumbnailInProgress) {
        throw new IllegalStateException("You cannot use a request as both the main request and a"
            + " thumbnail, consider using clone() on the request(s) passed to thumbnail()");
      }

      TransitionOptions thumbTransitionOptions;
      if (thumbnail.keepTransition) {
        thumbTransitionOptions = transitionOptions;
      } else {
        thumbTransitionOptions = thumbnail.transitionOptions;
      }

      // The thumbnail keeps its own priority if one was set, otherwise it runs one step above the
      // main request; for example, main LOW gives thumbnail NORMAL.
      Priority requestedThumbPriority =
          thumbnail.isPrioritySet()
              ? thumbnailBuilder.getPriority()
              : getNextPriority(priority);
      int thumbOverrideWidth = thumbnailBuilder.getOverrideWidth();
      int thumbOverrideHeight = thumbnailBuilder.getOverrideHeight();

      // When the main request has valid override dimensions and the thumbnail has no
      // transformation, the thumbnail loads at the main options' override size.
      if (Util.isValidDimensions(overrideWidth, overrideHeight)
          && !thumbnailBuilder.isTransformationSet()) {
        thumbOverrideWidth = options.getOverrideWidth();
        thumbOverrideHeight = options.getOverrideHeight();
      }

      ThumbnailCoordinator coordinator = new ThumbnailCoordinator(parentCoordinator);
      LoadRequest fullRequest =
          obtainRequest(
              target,
              targetListener,
              options,
              coordinator,
              transitionOptions,
              priority,
              overrideWidth,
              overrideHeight,
              executor);
      // The flag brackets the recursive build so that the check above trips if this builder
      // reappears inside its own thumbnail chain.
      thumbnailInProgress = true;
      LoadRequest thumbRequest =
          thumbnailBuilder.buildRequestRecursive(
              target,
              targetListener,
              coordinator,
              thumbTransitionOptions,
              requestedThumbPriority,
              thumbOverrideWidth,
              thumbOverrideHeight,
              thumbnailBuilder,
              executor);
      thumbnailInProgress = false;
      coordinator.setRequests(fullRequest, thumbRequest);
      return coordinator;
    } else if (sizeMultiplier != null) {
      ThumbnailCoordinator coordinator = new ThumbnailCoordinator(parentCoordinator);
      LoadRequest fullRequest =
          obtainRequest(
              target,
              targetListener,
              options,
              coordinator,
              transitionOptions,
              priority,
              overrideWidth,
              overrideHeight,
              executor);

      // Cloning keeps the size multiplier off the options the full request uses.
      BaseOptions thumbnailOptions =
          options
              .clone()
              .sizeMultiplier(sizeMultiplier);

      // Same model, target and size as the full request, but built from the scaled options and
      // given one step higher priority.
      LoadRequest thumbnailRequest =
          obtainRequest(
              target,
              targetListener,
              thumbnailOptions,
              coordinator,
              transitionOptions,
              getNextPriority(priority),
              overrideWidth,
              overrideHeight,
              executor);

      coordinator.setRequests(fullRequest, thumbnailRequest);
      return coordinator;
    } else {
      // With no thumbnail, a single request reports straight to the parent coordinator.
      return obtainRequest(
          target,
          targetListener,
          options,
          parentCoordinator,
          transitionOptions,
          priority,
          overrideWidth,
          overrideHeight,
          executor);
    }
  }

  /**
   * Raises a priority by one step: LOW to NORMAL, NORMAL to HIGH, and both HIGH and IMMEDIATE to
   * IMMEDIATE.
   */
  private Priority getNextPriority(Priority priority) {
    switch (priority) {
      case LOW:
        return Priority.NORMAL;
      case NORMAL:
        return Priority.HIGH;
      case HIGH:
      case IMMEDIATE:
        return Priority.IMMEDIATE;
      default:
        throw new IllegalArgumentException("unknown priority: " + getPriority());
    }
  }

  private RequestBuilder setModel(Object model) {
    this.model = model;
    isModelSet = true;
    return this;
  }

  private LoadRequest buildRequestRecursive(
      LoadTarget target,
      RequestListener targetListener,
      Listener parentCoordinator,
      TransitionOptions transitionOptions,
      Priority priority,
      int overrideWidth,
      int overrideHeight,
      BaseOptions requestOptions,
      Executor executor) {

    // The error coordinator sits between the parent and the main request, so the main request and
    // its thumbnails report to it.
    ErrorCoordinator errorRequestCoordinator = null;
    if (errorBuilder != null) {
      errorRequestCoordinator = new ErrorCoordinator(parentCoordinator);
      parentCoordinator = errorRequestCoordinator;
    }

    LoadRequest mainRequest =
        buildThumbnailRequest(
            target,
            targetListener,
            parentCoordinator,
            transitionOptions,
            priority,
            overrideWidth,
            overrideHeight,
            requestOptions,
            executor);

    if (errorRequestCoordinator == null) {
      return mainRequest;
    }

    // Same size rule as for thumbnails: without a transformation, the error request takes the main
    // options' override size when that size is valid.
    int errorOverrideWidth = errorBuilder.getOverrideWidth();
    int errorOverrideHeight = errorBuilder.getOverrideHeight();
    if (Util.isValidDimensions(overrideWidth, overrideHeight)
        && !errorBuilder.isTransformationSet()) {
      errorOverrideWidth = requestOptions.getOverrideWidth();
      errorOverrideHeight = requestOptions.getOverrideHeight();
    }

    RequestBuilder errorBuilder = this.errorBuilder;
    // The error builder recurses with its own transition options and priority, so it can carry its
    // own thumbnail and error builders.
    LoadRequest errorRequest =
        errorBuilder.buildRequestRecursive(
            target,
            targetListener,
            errorRequestCoordinator,
            errorBuilder.transitionOptions,
            errorBuilder.getPriority(),
            errorOverrideWidth,
            errorOverrideHeight,
            errorBuilder,
            executor);
    errorRequestCoordinator.setRequests(mainRequest, errorRequest);
    return errorRequestCoordinator;
  }

  /**
   * Adds each of the given listeners, cast with {@link Unchecked#cast}.
   *
   * @param requestListeners The listeners.
   */
  private void addListeners(List requestListeners) {
    for (final Object listener: requestListeners) {
      addListener((RequestListener) Unchecked.cast(listener));
    }
  }

  /**
   * Starts the recursion at the root with no parent coordinator, taking priority and override size
   * from the given options.
   */
  private LoadRequest buildRequest(
      LoadTarget target,
      RequestListener targetListener,
      BaseOptions options,
      Executor executor) {
    return buildRequestRecursive(
        target,
        targetListener,
        null,
        transitionOptions,
        options.getPriority(),
        options.getOverrideWidth(),
        options.getOverrideHeight(),
        options,
        executor);
  }

  /**
   * Each request built here uses this builder's model, transcode class and listener list.
   */
  private LoadRequest obtainRequest(
      LoadTarget target,
      RequestListener targetListener,
      BaseOptions requestOptions,
      Listener parentCoordinator,
      TransitionOptions transitionOptions,
      Priority priority,
      int overrideWidth,
      int overrideHeight,
      Executor executor) {
    return RequestFactory.create(
        context,
        glideContext,
        model,
        transcodeClass,
        requestOptions,
        overrideWidth,
        overrideHeight,
        priority,
        target,
        targetListener,
        requestListeners,
        parentCoordinator,
        glideContext.getEngine(),
        transitionOptions.getTransitionFactory(),
        executor);
  }

  @Override
  public RequestBuilder apply(BaseOptions requestOptions) {
    // A null argument is rejected before the options are merged.
    Preconditions.checkNotNull(requestOptions);

    return (RequestBuilder) super.apply(requestOptions);
  }

  @Override
  public RequestBuilder clone() {
    RequestBuilder result = (RequestBuilder) super.clone();
    // transitionOptions and the listener list are copied, so changing them on the clone leaves the
    // original untouched.
    result.transitionOptions = result.transitionOptions.clone();
    // A null listener list stays null on the clone.
    if (result.requestListeners != null) {
      result.requestListeners = new ArrayList<>(result.requestListeners);
    }
    return result;
  }

  /**
   * Null listeners are ignored; the builder is returned for chaining.
   */
  public RequestBuilder addListener(RequestListener requestListener) {
    if (requestListener != null) {
      if (requestListeners == null) {
        requestListeners = new ArrayList<>();
      }
      requestListeners.add(requestListener);
    }
    return this;
  }

  public RequestBuilder load(Object model) {
    return setModel(model);
  }

  /**
   * This builder itself is passed as the options for the request.
   */
  LoadTarget intoWithExecutor(LoadTarget target,
                              RequestListener targetListener,
                              Executor executor) {
    return intoTarget(target, targetListener, this, executor);
  }

  public LoadTarget into(LoadTarget target) {
    return intoWithExecutor(target, null, Executors.mainThreadExecutor());
  }
}
