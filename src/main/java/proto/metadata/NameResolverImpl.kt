/*
 * Resolves names from compiled metadata by walking qualified-name entries, each holding a
 * short-name string index and a parent index, until the parent is -1. The walk sorts segments into
 * package and class parts by kind and notes whether any is local. getQualifiedName and isLocalName
 * both repeat the walk on every call.
 */
package proto.metadata

import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.StringTable

/**
 * An implementation of NameResolver which reads from protobuf data: strings table and qualified names table.
 */
class NameResolverImpl(
    private val strings: StringTable,
    private val qualifiedNames: QualifiedNameTable
) : NameResolver {

    private fun splitQualifiedName(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packages = LinkedList<String>()
        val classes = LinkedList<String>()
        var local = false

        var nameIndex = index
        while (nameIndex != -1) {
            val proto = qualifiedNames.getQualifiedName(nameIndex)
            val string: String = strings.getString(proto.shortName)
            when (proto.kind!!) {
                QualifiedNameTable.QualifiedName.Kind.CLASS -> {
                    // Segments are met from innermost to outermost, so addFirst leaves each list
                    // in outer-to-inner order.
                    classes.addFirst(string)
                }
                QualifiedNameTable.QualifiedName.Kind.PACKAGE -> {
                    packages.addFirst(string)
                }
                QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    local = true
                    classes.addFirst(string)
                }
                else -> Unit
            }
            nameIndex = proto.parentQualifiedName
        }

        return Triple(packages, classes, local)
    }

    override fun getQualifiedName(index: Int): String {
        val (packages, classes) = splitQualifiedName(index)

        val packageFqName = classes.joinToString(separator = ".")
        if (packages.isNotEmpty()) {
            // Packages join with '/' and classes with '.', so packages [kotlin, collections] with
            // classes [Map, Entry] give kotlin/collections/Map.Entry.
            return packages.joinToString(separator = "/") + "/" + packageFqName
        }
        return packageFqName
    }

    override fun isLocalName(index: Int) = splitQualifiedName(index).third

    override fun getString(index: Int): String = strings.getString(index)
}
