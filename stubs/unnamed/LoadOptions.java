// Stands in for Glide's Options, which the loader and decoder pieces pass along unread.
package unnamed;

/**
 * Holds nothing in this stub, unlike Glide's Options, which maps Option keys to values.
 */
public final class LoadOptions {}
