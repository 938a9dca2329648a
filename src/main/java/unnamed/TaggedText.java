/*
 * Holds a text and a boolean flag in final public fields.
 */
package unnamed;

public final class TaggedText {
  public final String text;
  public final boolean flagged;

  public TaggedText(boolean flagged, String text) {
    this.text = text;
    this.flagged = flagged;
  }
}
