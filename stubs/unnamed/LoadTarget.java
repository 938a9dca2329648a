// Stands in for Glide's Target as the request builder uses it: holds its current request.
package unnamed;

public interface LoadTarget {
  LoadRequest getRequest();

  void setRequest(LoadRequest request);
}
