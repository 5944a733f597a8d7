/*
 * Declares three lookups by the same integer index: a string, a qualified name, and a local-name
 * test.
 */
package proto.metadata

/**
 * Resolves the string and qualified-name indices that metadata protos refer to.
 */
interface NameResolver {
    fun getString(index: Int): String

    /**
     * Packages are separated by '/', classes by '.', e.g. "a/b/C.D".
     */
    fun getQualifiedName(index: Int): String

    fun isLocalName(index: Int): Boolean
}
