package attributes

/**
 * Adds all entries from [other] into this object.
 *
 * @param other Another [Attributes] instance to merge into this one.
 */
@Suppress("UNCHECKED_CAST")
fun Attributes.putAll(other: Attributes) = other.allKeys.forEach { put(it as AttributeKey<Any>, other[it]) }
