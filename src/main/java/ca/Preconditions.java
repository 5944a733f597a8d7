/*
 * Validates an argument: a false condition throws IllegalArgumentException whose message is
 * String.format applied to format and args.
 */
package ca;

public final class Preconditions {
  /**
   * Throws IllegalArgumentException when condition is false. The format is applied only on
   * failure.
   */
  public static void checkArgument(boolean condition, String format, Object... args) {
    if (!condition) throw new IllegalArgumentException(String.format(format, args));
  }
}
