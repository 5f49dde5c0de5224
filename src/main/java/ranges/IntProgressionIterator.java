/*
 * Walks an integer progression from first toward last by step, yielding each value. It starts
 * empty when first is past last in the step's direction.
 */
package ranges;

import collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public boolean hasNextValue;
    public int next;
    public final int finalElement;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        hasNextValue = step > 0 ? first <= last : first >= last;
        next = hasNextValue ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNextValue;
    }

    @Override
    public int nextInt() {
        int result = next;
        // Stops only when the value equals finalElement exactly, so 1, 5, 2 yields 1, 3, 5.
        if (result == finalElement) {
            if (!hasNextValue) throw new NoSuchElementException();
            hasNextValue = false;
        } else {
            next += step;
        }
        return result;
    }
}
