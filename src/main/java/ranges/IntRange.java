/*
 * A closed integer range with step 1. It is empty when first exceeds last, as in EMPTY (1..0), and
 * all empty ranges count as one value for equals and hashCode.
 */
package ranges;

import internal.DefaultConstructorMarker;

public final class IntRange extends IntProgression {
    public static final Companion companion = new Companion(null);

    public static final IntRange EMPTY = new IntRange(1, 0);

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // Two empty ranges are equal whatever their bounds, so 5..2 equals 1..0. Otherwise both
        // bounds must match.
        if (!isEmpty() || !((IntRange) other).isEmpty()) {
            if (getFirst() != ((IntRange) other).getFirst() || getLast() != ((IntRange) other).getLast()) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // Every empty range shares this hash, which keeps hashCode consistent with equals.
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
