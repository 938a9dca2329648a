// Stands in for Glide's ResourceEncoder, which ResourceHandlerRegistry files by resource class.
package unnamed;

public interface ResourceHandler<T> {}
