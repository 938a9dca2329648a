/*
 * Declares the single callback run when the media source changes.
 */
package unnamed;

/** Told when the attribution media source changes. */
public interface MediaSourceListener {
    void onMediaSourceChange();
}
