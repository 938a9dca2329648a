// Stands in for the Coil ImageLoader a fetcher factory is handed; the file fetcher does not use it.
package unnamed

/**
 * An empty class, while Coil's ImageLoader enqueues and executes requests and holds the caches.
 */
class FetchScope
