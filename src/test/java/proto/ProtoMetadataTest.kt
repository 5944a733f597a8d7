/*
 * Tests the metadata helpers in proto.metadata and MatchExtensions against protobuf messages built
 * from hand-written bytes. BinaryVersion is checked through two small subclasses: one exposes
 * isCompatibleWith, and the other is a distinct class used to test equality. NameResolverImpl
 * resolves names from a string table and a qualified-name table, both parsed from bytes.
 * Extensions are registered, looked up by message type and field number, then read from a parsed
 * Property both with and without the registry.
 */
package proto

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable.QualifiedName
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import proto.metadata.BinaryVersion
import proto.metadata.NameResolverImpl
import proto.metadata.getExtensionElementOrNull
import proto.metadata.getExtensionOrNull
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class ProtoMetadataTest {
    /**
     * Wraps isCompatibleWith so a test reads as which version is readable by which.
     */
    private class Version(vararg numbers: Int) : BinaryVersion(*numbers) {
        fun readableBy(ours: Version) = isCompatibleWith(ours)
    }

    /**
     * A second subclass with the same numbers, showing that equality also compares the class.
     */
    private class OtherVersion(vararg numbers: Int) : BinaryVersion(*numbers)

    /** Protobuf bytes written field by field, as metadata is stored. */
    private fun bytes(write: CodedOutputStream.() -> Unit): ByteArrayInputStream {
        val out = ByteArrayOutputStream()
        /**
         * Buffer size is 64. flush writes out everything buffered before the bytes are taken.
         */
        CodedOutputStream.newInstance(out, 64).apply(write).flush()
        return ByteArrayInputStream(out.toByteArray())
    }

    @Test
    fun versionsCompareAndAreCompatibleByTheirRule() {
        // The same major with an older minor is readable: 1.2 by 1.5. A newer minor, 1.6, or
        // another major, 2.0, is not.
        assertTrue(Version(1, 2).readableBy(Version(1, 5)))
        assertFalse(Version(1, 6).readableBy(Version(1, 5)))
        assertFalse(Version(1, 2).readableBy(Version(2, 0)))
        // With major 0, a differing minor fails: 0.3 matches itself but not 0.4.
        assertTrue(Version(0, 3).readableBy(Version(0, 3)))
        assertFalse(Version(0, 3).readableBy(Version(0, 4)))
        // The comparison goes part by part from the left: 2.0.0 is at least 1.9.9, while 1.4.2 is
        // not at least 1.4.3.
        assertTrue(Version(2, 0, 0).isAtLeast(1, 9, 9))
        assertFalse(Version(1, 4, 2).isAtLeast(1, 4, 3))
        assertTrue(Version(1, 4, 2).isAtMost(1, 4, 2))
        assertFalse(Version(1, 5).isAtMost(1, 4, 9))
    }

    @Test
    fun versionsAreEqualByNumbersAndSubclassAndPrintUpToTheFirstMissingOne() {
        assertEquals(Version(1, 4, 0, 7), Version(1, 4, 0, 7))
        assertEquals(Version(1, 4, 0, 7).hashCode(), Version(1, 4, 0, 7).hashCode())
        assertNotEquals(Version(1, 4, 0, 7), Version(1, 4, 0, 8))
        assertNotEquals(Version(1, 4), OtherVersion(1, 4))
        // Numbers are joined with dots, stopping before the first -1, so 1, -1, 3 prints 1. No
        // numbers prints unknown.
        assertEquals(listOf("1.2", "1", "unknown"), listOf(Version(1, 2), Version(1, -1, 3), Version()).map { it.toString() })
    }

    @Test
    fun namesResolveFromTheStringAndQualifiedNameTables() {
        val strings = ProtoBuf.StringTable.PARSER.parseFrom(bytes {
            // Each entry is field 1 with wire type 2, a length-delimited string, so the indices
            // run a=0, b=1, C=2, D=3, Local=4.
            for (s in listOf("a", "b", "C", "D", "Local")) { writeTag(1, 2); writeStringNoTag(s) }
        }, ExtensionRegistryLite.getEmptyRegistry())
        // Each entry points at its parent entry and at a string index; -1 marks no parent.
        fun name(parent: Int, shortName: Int, kind: QualifiedName.Kind) =
            QualifiedName.newBuilder().setParentQualifiedName(parent).setShortName(shortName).setKind(kind).build()
        val names = ProtoBuf.QualifiedNameTable.PARSER.parseFrom(bytes {
            writeMessage(1, name(-1, 0, QualifiedName.Kind.PACKAGE))
            writeMessage(1, name(0, 1, QualifiedName.Kind.PACKAGE))
            writeMessage(1, name(1, 2, QualifiedName.Kind.CLASS))
            writeMessage(1, name(2, 3, QualifiedName.Kind.CLASS))
            // Entry 4 hangs Local under C with kind LOCAL. Entry 5 is C with no parent.
            writeMessage(1, name(2, 4, QualifiedName.Kind.LOCAL))
            writeMessage(1, name(-1, 2, QualifiedName.Kind.CLASS))
        }, ExtensionRegistryLite.getEmptyRegistry())
        val resolver = NameResolverImpl(strings, names)

        // Entry 3 climbs through D, C, b and a. Package parts are joined with / and class parts
        // with a dot, giving a/b/C.D.
        assertEquals("a/b/C.D", resolver.getQualifiedName(3))
        // Entry 5 has no parent, so it resolves to C alone.
        assertEquals("C", resolver.getQualifiedName(5))
        // getString indexes the string table, not the name table, so index 3 is D.
        assertEquals("D", resolver.getString(3))
        assertFalse(resolver.isLocalName(3))
        // Entry 3 is a plain class, while entry 4 is marked LOCAL.
        assertTrue(resolver.isLocalName(4))
    }

    @Test
    fun registeredExtensionsAreFoundByTypeAndNumberAndRead() {
        val registry = ExtensionRegistryLite.newInstance()
        MatchExtensions.registerAllExtensions(registry)
        // Each extension is found by the message type it extends and by its field number.
        assertSame(MatchExtensions.propertyGetterAnnotation, registry.findLiteExtensionByNumber(ProtoBuf.Property.getDefaultInstance(), 152))
        assertSame(MatchExtensions.packageFqName, registry.findLiteExtensionByNumber(ProtoBuf.Package.getDefaultInstance(), 151))
        assertSame(MatchExtensions.parameterAnnotation, registry.findLiteExtensionByNumber(ProtoBuf.ValueParameter.getDefaultInstance(), 150))

        val property = bytes {
            // Fields 151 and 150 are read back below as compileTimeValue and the first
            // propertyAnnotation element.
            writeInt32(2, 1)
            writeMessage(151, ProtoBuf.Annotation.Argument.Value.newBuilder().setIntValue(7).build())
            writeMessage(150, ProtoBuf.Annotation.newBuilder().setId(3).build())
        }
        val read = ProtoBuf.Property.PARSER.parseFrom(property, registry)
        // intValue is a long, so 7 is compared as 7L.
        assertEquals(7L, read.getExtensionOrNull(MatchExtensions.compileTimeValue)!!.intValue)
        assertEquals(3, read.getExtensionElementOrNull(MatchExtensions.propertyAnnotation, 0)!!.id)
        // Index 1 lies past the one element written, which gives null.
        assertNull(read.getExtensionElementOrNull(MatchExtensions.propertyAnnotation, 1))

        // reset rewinds the ByteArrayInputStream to its start, so the same bytes are parsed again.
        property.reset()
        val unregistered = ProtoBuf.Property.PARSER.parseFrom(property, ExtensionRegistryLite.getEmptyRegistry())
        // Without the registry the extension field is not recognised, so reading it gives null.
        assertNull(unregistered.getExtensionOrNull(MatchExtensions.compileTimeValue))
    }
}
