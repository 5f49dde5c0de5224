/*
 * Presents an array of enum constants as a fixed-size list over that same array. Lookups use each
 * constant's ordinal as its index, so they cost one array access. They only find a constant stored
 * at the position equal to its ordinal.
 */
package app.enums;

import java.util.AbstractList;
import java.util.Objects;

import java.io.Serializable;

public final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        Objects.requireNonNull(entries, "entries");
        this.entries = entries;
    }

    @Override
    public Enum get(int index) {
        // Negative indexes or indexes at or past the length throw IndexOutOfBoundsException.
        Objects.checkIndex(index, this.entries.length);
        return this.entries[index];
    }

    @Override
    public int size() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        return containsEntry((Enum) element);
    }

    // An enum is contained when the entry at its ordinal is that same constant.
    public boolean containsEntry(Enum element) {
        Objects.requireNonNull(element, "element");
        // The length test comes first: ordinal 5 against 3 entries returns false without indexing.
        return element.ordinal() < this.entries.length && this.entries[element.ordinal()] == element;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return indexOfEntry((Enum) element);
    }

    public int indexOfEntry(Enum element) {
        Objects.requireNonNull(element, "element");
        int ordinal = element.ordinal();
        // Example: a constant with ordinal 2 in a four-entry array yields 2 only if entries[2] is
        // that same constant, otherwise -1.
        return ordinal < this.entries.length && this.entries[ordinal] == element ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        // A constant can match only at its ordinal, so the first and last index are the same.
        return indexOfElement((Enum) element);
    }

    public int indexOfElement(Enum element) {
        Objects.requireNonNull(element, "element");
        return indexOf(element);
    }
}
