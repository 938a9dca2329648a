// Stands in for the source a Glide releasable is created over.
package unnamed;

public interface ReleasableSource {}
