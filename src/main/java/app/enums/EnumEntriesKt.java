package app.enums;

import Y1.i_2;

public abstract class EnumEntriesKt {
    public static final EnumEntries enumEntries(Enum[] entries) {
        i_2.e(entries, "entries");
        // The list keeps this array itself, so writes to it show through.
        return new EnumEntriesList(entries);
    }
}
