// Stands in for the context a Glide releasable is created in.
package unnamed;

public interface ReleasableContext {}
