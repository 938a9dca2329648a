// Stands in for Glide's TransitionOptions (its members are package-private): the transition a
// request shows its result with, by default none.
package unnamed;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class TransitionOptions implements Cloneable {
  /**
   * Nothing here can change it, so every request gets NoTransition, while Glide's setters can.
   */
  private TransitionFactory transitionFactory = NoTransition.getFactory();

  public TransitionFactory getTransitionFactory() {
    return transitionFactory;
  }

  @Override
  public TransitionOptions clone() {
    try {
      return (TransitionOptions) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
