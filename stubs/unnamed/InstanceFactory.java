// Stands in for the coroutine pieces' default-instance factory type.
package unnamed;

public interface InstanceFactory {
}
