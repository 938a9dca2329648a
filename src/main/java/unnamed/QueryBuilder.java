/*
 * Static factories that each build a new QueryBuilder with one property set; the casts assume the
 * inherited setters return a QueryBuilder, or they throw ClassCastException.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public class QueryBuilder extends QueryBase {
    public static QueryBuilder ofSource(DataSource dataSource) {
        return (QueryBuilder)(new QueryBuilder()).setSource(dataSource);
    }

    public static QueryBuilder ofClass(Class<?> ownerClass) {
        return (QueryBuilder)(new QueryBuilder()).setClass(ownerClass);
    }

    public static QueryBuilder ofConfig(QueryConfig config) {
        return (QueryBuilder)(new QueryBuilder()).setConfig(config);
    }
}
