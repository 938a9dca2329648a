// Stands in for the context a Glide resource pool acquires resources for.
package unnamed;

public interface ResourceContext {}
