/*
 * Static factory that returns a new InspectionCompanion.UninitializedPropertyMapException rather
 * than throwing it, so the caller throws it.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

public abstract class InspectionExceptions {
  /**
   * Creates a new
   * {@link android.view.inspector.InspectionCompanion.UninitializedPropertyMapException}.
   */
  public static InspectionCompanion.UninitializedPropertyMapException
  createUninitializedPropertyException() {
    return new InspectionCompanion.UninitializedPropertyMapException();
  }
}
