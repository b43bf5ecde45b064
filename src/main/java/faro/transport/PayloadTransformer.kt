/*
 * Reshapes a JSON log payload according to a Schema before it is posted. The string is parsed into
 * an object, which must be a JSON object or parsing throws; nested objects are optionally
 * flattened into dotted keys. A new object is then built with an optional "meta" block, keys
 * renamed by fieldMappings and, if required, string-only values, and it is encoded back to text.
 */
package faro.transport

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

object PayloadTransformer {

    fun transformPayload(payload: String, schema: Schema): String {
        var json = Json.parseToJsonElement(payload).jsonObject
        // flatten nested objects
        if (schema.flattenNestedObjects) {
            // Flattening runs before renaming, so fieldMappings keys must use the dotted names;
            // for example {"a":{"b":1}} becomes {"a.b":1}.
            json = flatten(json, schema.excludedProperties)
        }
        val transformed = buildJsonObject {
            if (schema.metaProperties.isNotEmpty()) {
                // "meta" is put first, so a payload key that maps to "meta" overwrites it.
                put("meta", schema.metaProperties.mapToJson())
            }
            json.entries.forEach { (key, value) ->
                val mappedKey = schema.fieldMappings[key] ?: key
                // With enforced strings, a number 3 becomes "3" and a JSON null becomes the string
                // "null".
                put(mappedKey, if (schema.enforceStringValues) value.toLogValue() else value)
            }
        }
        return Json.encodeToString(JsonObject.serializer(), transformed)
    }

    // region Helpers
    private fun Map<String, Any>.mapToJson(): JsonObject = buildJsonObject {
        forEach { put(it.key, it.value.toJsonElement()) }
    }

    /**
     * Any value that is not a string, number, boolean, map or JsonElement throws.
     */
    private fun Any.toJsonElement(): JsonElement = when (this) {
        is String -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Map<*, *> -> (this as Map<String, Any>).mapToJson()
        is JsonElement -> this
        else -> throw IllegalArgumentException("Unsupported type: ${this::class}")
    }

    private fun isoTimestamp(): String {
        // The UTC local time prints with no offset, so "Z" is appended to mark it as UTC.
        return Clock.System.now().toLocalDateTime(TimeZone.UTC).toString() + "Z"
    }

    /**
     * Turns non-string primitives into strings and wraps objects into log entries.
     */
    private fun JsonElement.toLogValue(): JsonElement = when (this) {
        is JsonPrimitive -> if (isString) this else JsonPrimitive(content)
        is JsonArray -> JsonArray(this.map { it.toLogValue() })
        is JsonObject -> {
            // wrap objects into a log-like entry
            mapOf(
                "timestamp" to isoTimestamp(),
                "level" to "log",
                "context" to entries.associate { it.key to it.value.toLogValue() }
            ).mapToJson()
        }
    }

    private fun flatten(json: JsonObject, excludedProperties: List<String>): JsonObject {
        val flattened = mutableMapOf<String, JsonElement>()
        fun flattenInner(obj: JsonObject, prefix: String = "") {
            obj.forEach { (key, value) ->
                val newKey = if (prefix.isEmpty()) key else "$prefix.$key"
                // An excluded key is matched by its own name at any depth and stored under that
                // bare key, not its dotted path.
                if (key in excludedProperties) {
                    flattened[key] = value
                } else if (value is JsonObject) {
                    flattenInner(value, newKey)
                } else if (value is JsonArray) {
                    val newValue = value.map {
                        // Objects inside arrays are flattened on their own, so their keys do not
                        // take the array's prefix.
                        if (it is JsonObject) flatten(it, excludedProperties) else it
                    }
                    flattened[newKey] = JsonArray(newValue)
                } else {
                    flattened[newKey] = value
                }
            }
        }
        flattenInner(json)
        return JsonObject(flattened)
    }
    // endregion
}
