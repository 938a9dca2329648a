/*
 * Declares a pool that acquires and replaces Glide resources for a ResourceContext, reacts to
 * index changes, and reports completed resources to subscribed callbacks.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface ResourcePool {
    void onIndexChanged(int index);

    Resource acquire(ResourceContext context);

    void release();

    Resource replace(ResourceContext context, Resource resource);

    void subscribe(ResultCallback callback);

    interface ResultCallback {
        void onCompleted(Resource resource);
    }
}
