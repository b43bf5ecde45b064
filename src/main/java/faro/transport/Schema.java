/*
 * An immutable holder for output settings: meta properties, field mappings, two flags and an
 * excluded-properties list. equals, hashCode and toString are built over all five. The maps and
 * list are stored as the given references and returned as they are by the getters, so changes made
 * by the caller to them change this Schema's equality and hash. A second constructor swaps
 * selected arguments for defaults under a bitmask.
 */
package faro.transport;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class Schema {

    private final Map<String, Object> metaProperties;

    private final Map<String, String> fieldMappings;

    private final boolean flattenNestedObjects;

    private final boolean enforceStringValues;

    private final List<String> excludedProperties;

    /**
     * Throws if either map or the list is null. The two booleans have no check.
     */
    public Schema(Map<String, Object> metaProperties, Map<String, String> fieldMappings, boolean flattenNestedObjects, boolean enforceStringValues, List<String> excludedProperties) {
        Intrinsics.checkNotNullParameter(metaProperties, "metaProperties");
        Intrinsics.checkNotNullParameter(fieldMappings, "fieldMappings");
        Intrinsics.checkNotNullParameter(excludedProperties, "excludedProperties");
        this.metaProperties = metaProperties;
        this.fieldMappings = fieldMappings;
        this.flattenNestedObjects = flattenNestedObjects;
        this.enforceStringValues = enforceStringValues;
        this.excludedProperties = excludedProperties;
    }

    public final boolean getEnforceStringValues() {
        return enforceStringValues;
    }

    public final List<String> getExcludedProperties() {
        return excludedProperties;
    }

    public final Map<String, String> getFieldMappings() {
        return fieldMappings;
    }

    public final boolean getFlattenNestedObjects() {
        return flattenNestedObjects;
    }

    public final Map<String, Object> getMetaProperties() {
        return metaProperties;
    }

    /**
     * Fields are compared in declaration order, and the first difference returns false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Schema)) {
            return false;
        } else if (!Intrinsics.areEqual(this.metaProperties, ((Schema) other).metaProperties)) {
            return false;
        } else if (!Intrinsics.areEqual(this.fieldMappings, ((Schema) other).fieldMappings)) {
            return false;
        } else if (this.flattenNestedObjects != ((Schema) other).flattenNestedObjects) {
            return false;
        } else if (this.enforceStringValues != ((Schema) other).enforceStringValues) {
            return false;
        } else if (!Intrinsics.areEqual(this.excludedProperties, ((Schema) other).excludedProperties)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields with the 31 multiplier. With empty maps (hash 0), both flags true (1231
     * each) and an empty list (hash 1), this gives ((0 * 31 + 1231) * 31 + 1231) * 31 + 1 =
     * 1221153.
     */
    public int hashCode() {
        return (((metaProperties.hashCode() * 31
                + fieldMappings.hashCode()) * 31
                + Boolean.hashCode(flattenNestedObjects)) * 31
                + Boolean.hashCode(enforceStringValues)) * 31
                + excludedProperties.hashCode();
    }

    public String toString() {
        return "Schema(metaProperties=" + metaProperties + ", fieldMappings=" + fieldMappings + ", "
                + "flattenNestedObjects=" + flattenNestedObjects + ", enforceStringValues=" + enforceStringValues + ", "
                + "excludedProperties=" + excludedProperties + ')';
    }

    // Defaults constructor: each set bit in defaultsMask replaces the matching argument with its default.
    public Schema(Map<String, Object> metaProperties, Map<String, String> fieldMappings, boolean flattenNestedObjects, boolean enforceStringValues,
            List<String> excludedProperties, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 replaces metaProperties, 2 fieldMappings, 4 flattenNestedObjects, 8
        // enforceStringValues and 0x10 excludedProperties. For example, mask 0x0C keeps the given
        // maps and list but forces both flags to true. Mask 0x1F lets null be passed for every
        // reference, because the replacement happens before the null checks. Bits above 0x10 have
        // no effect.
        this((defaultsMask & 1) != 0 ? MapsKt.emptyMap() : metaProperties,
                (defaultsMask & 2) != 0 ? MapsKt.emptyMap() : fieldMappings,
                (defaultsMask & 4) != 0 ? true : flattenNestedObjects,
                (defaultsMask & 8) != 0 ? true : enforceStringValues,
                (defaultsMask & 0x10) != 0 ? CollectionsKt.emptyList() : excludedProperties);
    }

}
