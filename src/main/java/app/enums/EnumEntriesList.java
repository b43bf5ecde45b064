/*
 * Read-only list view over an array of enum constants that finds elements by using each constant's
 * ordinal as a direct index instead of scanning. The Object-typed contains, indexOf and
 * lastIndexOf return false or -1 for non-enum arguments. Otherwise they delegate to the typed
 * variants, which accept a constant only if the array slot at its ordinal holds that same
 * instance.
 */
package app.enums;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

final class EnumEntriesList extends AbstractList implements EnumLookup, Serializable {
    /**
     * The caller's array reference is stored as is, and lookups rely on the entry at position i
     * having ordinal i.
     */
    private final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        super();

        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        } else {
            return this.containsElement((Enum) element);
        }
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        } else {
            return this.indexOfElement((Enum) element);
        }
    }

    // A constant belongs here only if the entry at its ordinal is that same constant.
    public boolean containsElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // getOrNull returns null when the ordinal is past the end of the array, so a foreign
        // constant with a large ordinal gives false instead of an exception.
        Enum entry = (Enum)ArraysKt.getOrNull(this.entries, element.ordinal());
        return entry == element;
    }

    @Override
    public Enum get(int index) {
        // Throws for any index outside 0 to length minus 1 before the array is read.
        AbstractList.Companion.checkElementIndex$kotlin_stdlib(index, this.entries.length);
        return this.entries[index];
    }

    public int indexOfElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum entry = (Enum)ArraysKt.getOrNull(this.entries, ordinal);
        // For example, a constant with ordinal 2 stored at entries[2] gives 2. A constant of a
        // different enum that also has ordinal 2 fails the identity check and gives -1.
        return entry == element ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        } else {
            return this.lastIndexOfElement((Enum) element);
        }
    }

    // Entries are unique, so the last index equals the first.
    public int lastIndexOfElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return this.indexOfElement(element);
    }
}
