package ca;

public final class c_2 {
  /**
   * Throws IllegalArgumentException when condition is false. The format is applied only on
   * failure.
   */
  public static void a(boolean condition, String format, Object... args) {
    if (!condition) throw new IllegalArgumentException(String.format(format, args));
  }
}
