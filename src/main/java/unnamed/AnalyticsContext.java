/*
 * A plain holder with public mutable fields and no behavior; callers set and read the fields
 * directly, and unset fields keep Java defaults such as null, 0 and false.
 */
package unnamed;

/**
 * One configured analytics event: its kind ({@link #type}), the group window in hours it belongs
 * to ({@link #id}), the threshold it must reach, the names it is sent under and the preference
 * key that keeps its last sent value.
 */
public final class AnalyticsContext {
    public int id;
    public int type;
    public String key;
    public String name;
    public String tag;
    public String target;
    public String altTarget;
    public double threshold;
    public boolean enabled;
}
