/*
 * Tests a stream that reads several files back to back, and two providers of named single-thread
 * executors. The files come from a TemporaryFolder that is cleared after each test.
 */
package app.assetpack

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class AssetPackTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * One new file per string, handed to the stream in argument order.
     */
    private fun stream(vararg contents: String) = ConcatenatedFileInputStream(
        Collections.enumeration(contents.map { folder.newFile().apply { writeText(it) } }),
    )

    @Test
    fun filesAreReadOneAfterAnotherSkippingEmptyOnes() {
        val bytes = stream("ab", "", "cde")
        // Reads single bytes until -1; the empty file adds nothing between "ab" and "cde".
        assertEquals("abcde", generateSequence { bytes.read().takeIf { it != -1 } }.map { it.toChar() }.joinToString(""))
        assertEquals(-1, bytes.read())
    }

    @Test
    fun bufferReadsStopAtEachFileAndEndWithMinusOne() {
        val bytes = stream("ab", "", "cde")
        val buffer = ByteArray(8)
        // A buffer read stops at the end of the current file: 2 bytes from "ab", then 3 from "cde"
        // once the empty file is passed.
        assertEquals(2, bytes.read(buffer, 0, 8))
        assertEquals(3, bytes.read(buffer, 2, 6))
        assertEquals("abcde", String(buffer, 0, 5))
        assertEquals(-1, bytes.read(buffer, 0, 8))
        // Once every file is used up, -1 comes before the bounds are checked.
        assertEquals(-1, bytes.read(buffer, 7, 8))
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun bufferReadRejectsALengthPastTheBuffer() {
        // Offset 2 plus length 3 reaches 5, which is past the 4-byte buffer.
        stream("ab").read(ByteArray(4), 2, 3)
    }

    @Test
    fun providersGiveANewSingleThreadExecutorWithTheFixedName() {
        for ((provider, name) in listOf(
            AssetPackBackgroundExecutorProvider() to "AssetPackBackgroundExecutor",
            UpdateListenerExecutorProvider() to "UpdateListenerExecutor",
        )) {
            val executor = provider.get() as ExecutorService
            // The worker thread's name shows which provider built the executor.
            assertEquals(name, executor.submit(Callable { Thread.currentThread().name }).get())
            assertNotSame(executor, provider.get())
            executor.shutdown()
        }
    }
}
