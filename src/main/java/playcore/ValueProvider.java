/*
 * A generic one-method supplier; implementations choose whether get returns fresh values.
 */
package playcore;

/** Supplies a value each time get is called. */
public interface ValueProvider<T> {
  T get();
}
