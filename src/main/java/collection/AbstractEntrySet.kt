/*
 * Routes set membership and removal for map entries to two abstract hooks. contains goes through
 * containsEntry to containsMapEntry, and remove goes to removeMapEntry. Both overrides are final,
 * so a subclass supplies only the hooks.
 */
package collection

/**
 * An abstract implementation of [MutableSet] for [Map.Entry] elements.
 */
public abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V>
    : AbstractMutableSet<E>() {

    final override operator fun contains(element: @UnsafeVariance E): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: E): Boolean {
        return containsMapEntry(element)
    }

    abstract fun containsMapEntry(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: @UnsafeVariance E): Boolean {
        return removeMapEntry(element)
    }

    /**
     * The star-projected entry lets removal be tried with entries of any key and value types.
     */
    abstract fun removeMapEntry(element: Map.Entry<*, *>): Boolean
}
