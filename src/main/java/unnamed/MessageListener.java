/*
 * Declares one untyped callback taking an event object and its extras.
 */
package unnamed;

/** Receives a message: a target and its extras, or a stats client and its new entry. */
public interface MessageListener {
    void onMessage(Object event, Object extras);
}
