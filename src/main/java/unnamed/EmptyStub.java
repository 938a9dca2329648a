/*
 * Abstract type without members; subclasses inherit nothing from it.
 */
package unnamed;

public abstract class EmptyStub {
}
