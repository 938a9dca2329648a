// Stands in for Glide's RequestCoordinator, the parent a request is built under. Kept out of
// package unnamed, where another piece uses the name Listener.
package com.bumptech.glide.request;

/**
 * Has no members; Glide's RequestCoordinator declares methods such as canSetImage.
 */
public interface Listener {}
