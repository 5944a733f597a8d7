/*
 * A null check that returns its argument, so a value can be checked and used in one expression.
 */
package playcore;

/** Argument checks used by the asset pack providers. */
public final class Checks {

  private Checks() {}

  /** Returns the reference, or throws NullPointerException when it is null. */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
