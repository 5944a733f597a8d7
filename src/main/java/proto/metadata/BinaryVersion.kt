package proto.metadata

/**
 * Represents a version which is used to resolve compatibility between different versions of data format. The version
 * consists of several integer numbers.
 */
abstract class BinaryVersion(vararg numbers: Int) {
    /**
     * Returns the major version.
     */
    val major: Int

    /**
     * Returns the minor version.
     */
    val minor: Int

    /**
     * Returns the patch version.
     */
    val patch: Int

    val numbers: IntArray

    /**
     * Returns the extra numbers, if the number of elements in [numbers] is greater than 3, or an empty list otherwise.
     */
    val extraNumbers: List<Int>

    init {
            this.numbers = numbers
        val size = numbers.size

        // Missing components default to -1, so a version with fewer than three numbers compares
        // below any non-negative component.
        major = numbers.getOrNull(0) ?: -1
        minor = numbers.getOrNull(1) ?: -1
        patch = numbers.getOrNull(2) ?: -1

        // Example: numbers 1, 4, 0, 7, 2 give extraNumbers [7, 2]; three or fewer numbers give an
        // empty list.
        extraNumbers = if (size > 3) {
                    numbers.asList().subList(3, size).toList()
        } else {
                    listOf()
        }

    }

    /**
     * Returns true if this version is compatible with [ourVersion].
     * If the major version is zero, then both major versions must be zero and the minor versions must be equal.
     * Otherwise the major versions must be equal, and the minor version must be less than or equal to the minor
     * version of [ourVersion].
     *
     * @param ourVersion the version supported by our code, which is tested against this version
     */
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        // Example: 0.3 is compatible only with a 0.3 reader; 1.2 is compatible with readers 1.2
        // and 1.5 but not 2.0.
        return if (major == 0) {
                    ourVersion.major == 0 && minor == ourVersion.minor
        } else {
                    major == ourVersion.major && minor <= ourVersion.minor
        }
    }

    /**
     * Returns true if this version is equal to or greater than the given version.
     *
     * @param major major version
     * @param minor minor version
     * @param patch patch version
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        // Components are compared most significant first, so 2.0.0 is at least 1.9.9; extraNumbers
        // never take part.
        if (this.major > major) return true
        if (this.major < major) return false

        // major == expectedMajor
        if (this.minor > minor) return true
        if (this.minor < minor) return false

        // minor == expectedMinor
        if (this.patch >= patch) return true

        return false
    }

    /**
     * Returns true if this version is equal to or greater than the given version.
     *
     * @param otherVersion other version
     */
    fun isAtLeast(otherVersion: BinaryVersion) = isAtLeast(otherVersion.major, otherVersion.minor, otherVersion.patch)

    /**
     * Returns true if this version is equal to or less than the given version.
     *
     * @param major major version
     * @param minor minor version
     * @param patch patch version
     */
    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false

        // major == major
        if (this.minor < minor) return true
        if (this.minor > minor) return false

        // minor == minor
        if (this.patch <= patch) return true

        return false
    }

    /**
     * Instances of different subclasses are never equal, even with the same numbers.
     */
    override fun equals(obj: Any?) : Boolean = if (obj == null || (obj::class.java != this::class.java)) false else {
        val other = obj as BinaryVersion
        this.major == other.major && this.minor == other.minor && this.patch == other.patch && this.extraNumbers == other.extraNumbers
    }

    override fun hashCode(): Int {
        var result = this.major
        result += result * 31 + this.minor
        result += result * 31 + this.patch
        result += result * 31 + this.extraNumbers.hashCode()
        return result
    }

    override fun toString(): String {
        // Output stops at the first -1, so versions 1, 2 and 1, -1, 3 print as "1.2" and "1"; no
        // numbers print "unknown".
        val versions = this.numbers.takeWhile {
            it != -1
        }
        return if (versions.isEmpty()) "unknown" else versions.joinToString(separator = ".")
    }

    companion object
}
