package unnamed;

/**
 * What a {@link RequestClient} is asked to read.
 */
public interface ReadSource {
}
