/*
 * Stores attributes in a ConcurrentHashMap and creates missing values on demand through
 * computeIfAbsent.
 */
package attributes

import java.util.concurrent.ConcurrentHashMap

@Suppress("UNCHECKED_CAST")
private class ConcurrentSafeAttributes(): AbstractAttributes() {
    override val map: ConcurrentHashMap<AttributeKey<*>, Any> = ConcurrentHashMap()

    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T {
        val value = map.get(key)

        if (value != null) return value as T

        val safeValue = block()

        // putIfAbsent returns any value another thread stored first, and that value wins over this
        // block's result.
        return map.putIfAbsent(key, safeValue) as? T ?: safeValue
    }
}
