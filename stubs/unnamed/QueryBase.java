// Stands in for Glide's RequestOptions setters behind its static factories: data source, resource
// class and disk-cache mode, on top of the base options.
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.util.Preconditions;

public abstract class QueryBase extends BaseOptions {
  private DataSource source;
  private Class<?> resourceClass = Object.class;
  private QueryConfig config;

  public QueryBase setSource(DataSource source) {
    this.source = Preconditions.checkNotNull(source);
    return this;
  }

  public QueryBase setClass(Class<?> resourceClass) {
    this.resourceClass = Preconditions.checkNotNull(resourceClass);
    return this;
  }

  public QueryBase setConfig(QueryConfig config) {
    this.config = Preconditions.checkNotNull(config);
    return this;
  }

  @Override
  public BaseOptions apply(BaseOptions other) {
    if (other instanceof QueryBase) {
      QueryBase query = (QueryBase) other;
      if (query.source != null) {
        source = query.source;
      }
      if (query.config != null) {
        config = query.config;
      }
      // A class explicitly set back to Object is not copied here, while Glide copies any resource
      // class that the other options set.
      if (query.resourceClass != Object.class) {
        resourceClass = query.resourceClass;
      }
    }
    return super.apply(other);
  }
}
