/*
 * Keeps attributes in a plain HashMap and creates a missing value through block on its first
 * lookup.
 */
package attributes

@Suppress("UNCHECKED_CAST")
private class HashMapAttributes(): AbstractAttributes() {
    override val map: MutableMap<AttributeKey<*>, Any> = HashMap()

    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T {
        val value = map.get(key)

        if (value != null) return value as T

        val safeValue = block()

        // After the null check, put finds no earlier value, so safeValue is returned.
        return map.put(key, safeValue) as? T ?: safeValue
    }
}
