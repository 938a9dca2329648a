/*
 * Logging contract with four levels, each taking a tag and variadic arguments.
 */
package unnamed;

public interface Logger2 {
    void d(String tag, Object... args);

    void e(String tag, Object... args);

    void i(String tag, Object... args);

    void w(String tag, Object... args);
}
