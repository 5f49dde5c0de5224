package ranges;

public abstract class RangesKt extends RangesBase {
    public static IntProgression downTo(int from, int to) {
        // Step -1 counts down, e.g. 5 downTo 3 gives 5, 4, 3. If to is above from, the
        // progression is empty.
        return IntProgression.companion.fromClosedRange(from, to, -1);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    public static int coerceAtLeast(int value, int minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    /**
     * This is the long version of the same clamp, e.g. 10 with a maximum of 7 gives 7.
     */
    public static long coerceAtMost(long value, long maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }
}
