/*
 * Two null-returning wrappers around extension reads on lite protobuf messages, one for a single
 * value and one for an element of a repeated extension. Each checks presence or count first, so an
 * unset extension, or an index at or past the count (for example 2 of two elements), gives null
 * instead of a value.
 */
package proto.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? {
    // An absent extension gives null, so callers can tell it apart from a set value.
    return if (hasExtension(extension)) getExtension(extension) else null
}

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionElementOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? {
    // An index past the end gives null instead of reaching getExtension.
    return if (index < getExtensionCount(extension)) getExtension(extension, index) else null
}
