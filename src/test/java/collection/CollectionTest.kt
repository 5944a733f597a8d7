/*
 * Tests three helpers: an entry set base class that routes membership and removal to two abstract
 * map-entry methods, helpers that create, resize and clear arrays, and a precondition that formats
 * its message only on failure.
 */
package collection

import collection.ArrayUtils.clearRange
import collection.ArrayUtils.resizeArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.AbstractMap.SimpleEntry

class CollectionTest {
    /** An entry set over a map, as a map implementation would give it. */
    private class Entries(val map: MutableMap<String, Int>) : AbstractEntrySet<Map.Entry<String, Int>, String, Int>() {
        /**
         * Backed by a real map, so the test can see a removal land in it.
         */
        override val size get() = map.size
        override fun iterator() = map.entries.iterator()
        override fun add(element: Map.Entry<String, Int>) = throw UnsupportedOperationException()
        /**
         * An entry is present only when its key maps to that exact value: ("a", 1) is in and ("a",
         * 2) is not.
         */
        override fun containsMapEntry(element: Map.Entry<String, Int>) = map[element.key] == element.value
        /**
         * Removes only when both key and value match, so ("b", 3) returns false and leaves b
         * mapped to 2.
         */
        override fun removeMapEntry(element: Map.Entry<*, *>) =
            containsMapEntry(SimpleEntry(element.key as String, element.value as Int)) && map.remove(element.key) != null
    }

    @Test
    fun entrySetContainsAndRemovesThroughTheMapEntryMethods() {
        val entries = Entries(mutableMapOf("a" to 1, "b" to 2))
        assertTrue(SimpleEntry("a", 1) in entries)
        assertFalse(SimpleEntry("a", 2) in entries)
        assertFalse(entries.remove(SimpleEntry("b", 3)))
        assertTrue(entries.remove(SimpleEntry("b", 2)))
        assertEquals(mapOf("a" to 1), entries.map)
    }

    @Test
    fun arraysAreCreatedResizedAndCleared() {
        // A negative capacity must fail with exactly this message.
        assertEquals("capacity must be non-negative.",
            assertThrows(IllegalArgumentException::class.java) { ArrayUtils.createArray<Any>(-1) }.message)
        val array = ArrayUtils.createArray<Any>(3)
        assertArrayEquals(arrayOf(null, null, null), array)
        array[0] = "a"; array[1] = "b"; array[2] = "c"
        // Resizing returns new arrays: shrinking to 2 drops "c", growing to 4 pads with null, and
        // array itself keeps its three elements.
        assertArrayEquals(arrayOf("a", "b"), array.resizeArray(2))
        assertArrayEquals(arrayOf("a", "b", "c", null), array.resizeArray(4))
        // Clears indices 1 and 2, since the end index is exclusive.
        array.clearRange(1, 3)
        assertArrayEquals(arrayOf("a", null, null), array)
        // A start above the end clears nothing and does not throw.
        array.clearRange(2, 1)
        assertArrayEquals(arrayOf("a", null, null), array)
    }

    @Test
    fun checkArgumentFormatsItsMessageOnlyOnFailure() {
        ca.Preconditions.checkArgument(true, "%d is negative", -1)
        assertEquals("-1 is negative",
            assertThrows(IllegalArgumentException::class.java) { ca.Preconditions.checkArgument(false, "%d is negative", -1) }.message)
    }
}
