/*
 * Checks the clone function that the scope under test contributes for a real class descriptor
 * obtained through kotlin-reflect.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CloneFunctionDescriptorTest {
    /**
     * Sample's KClass is a KClassImpl under kotlin-reflect, and its getDescriptor is invoked
     * reflectively to get the ClassDescriptor.
     */
    private class Sample

    /** kotlin-reflect's own descriptor of a class. */
    private val sample = Class.forName("kotlin.reflect.jvm.internal.KClassImpl")
        .getMethod("getDescriptor").invoke(Sample::class) as ClassDescriptor

    @Test
    fun classGetsOneOpenProtectedCloneReturningAny() {
        // The storage manager's string is only a debug label.
        val scope = CloneFunctionDescriptor(LockBasedStorageManager("test"), sample)
        val clone = scope.getContributedFunctions(Name.identifier("clone"), NoLookupLocation.FROM_TEST).single()
        assertEquals(Modality.OPEN, clone.modality)
        assertEquals(DescriptorVisibilities.PROTECTED, clone.visibility)
        assertTrue(clone.valueParameters.isEmpty())
        assertSame(sample, clone.containingDeclaration)
        // "Any" without "?" also shows that the return type is non-nullable.
        assertEquals("Any", clone.returnType.toString())
        // Other names, such as copy, get no functions.
        assertTrue(scope.getContributedFunctions(Name.identifier("copy"), NoLookupLocation.FROM_TEST).isEmpty())
    }
}
