/*
 * Wraps a non-null array of enum constants in a list view.
 */
package app.enums;

import java.util.Objects;

public abstract class EnumEntriesKt {
    public static final EnumEntries enumEntries(Enum[] entries) {
        Objects.requireNonNull(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
