/*
 * Declares NetworkConfig with an empty nested Request class and no members.
 */
package unnamed

/** The network settings; [Request] is the request that [baseUrl] gives the base address of. */
class NetworkConfig {
    class Request
}
