/*
 * Helpers for arrays of nullable elements: create one, resize it by copying, and null out a single
 * slot or an index range.
 */
package collection

object ArrayUtils {

    /**
     * The backing array is really Array<Any?>, so the cast is unchecked.
     */
    fun <E> createArray(capacity: Int): Array<E?> {
        require(capacity >= 0) { "capacity must be non-negative." }
        @Suppress("UNCHECKED_CAST")
        return arrayOfNulls<Any>(capacity) as Array<E?>
    }

    /**
     * copyOf cuts the array short or pads it with nulls to newSize.
     */
    fun <T> Array<T?>.resizeArray(newSize: Int): Array<T?> {
        return copyOf(newSize)
    }

    fun <E> Array<E?>.clearElement(index: Int) {
        this[index] = null
    }

    /**
     * fromIndex is included and toIndex is not, so equal or reversed bounds clear nothing.
     */
    fun <E> Array<E?>.clearRange(fromIndex: Int, toIndex: Int) {
        for (i in fromIndex until toIndex) {
            clearElement(i)
        }
    }

}
