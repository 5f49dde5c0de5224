package ranges;

import internal.DefaultConstructorMarker;

/**
 * The ints from first to last in steps of step (step is 1 or -1 here, so last is reached exactly).
 */
public class IntProgression {
    public static final Companion companion = new Companion(null);

    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public final int getFirst() {
        return first;
    }

    public final int getLast() {
        return last;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public IntProgression fromClosedRange(int first, int last, int step) {
            return new IntProgression(first, last, step);
        }
    }
}
