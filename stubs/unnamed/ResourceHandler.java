// Stands in for Glide's ResourceEncoder, which ListenerRegistry files by resource class.
package unnamed;

public interface ResourceHandler<T> {}
