package ranges;

public abstract class RangesKt extends RangesBase {
    public static IntProgression downTo(int $this$downTo, int to) {
        // Step -1 counts down, e.g. 5 downTo 3 gives 5, 4, 3. If to is above the receiver, the
        // progression is empty.
        return IntProgression.companion.fromClosedRange($this$downTo, to, -1);
    }

    public static int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
        return $this$coerceAtMost > maximumValue ? maximumValue : $this$coerceAtMost;
    }

    public static int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
        return $this$coerceAtLeast < minimumValue ? minimumValue : $this$coerceAtLeast;
    }

    /**
     * This is the long version of the same clamp, e.g. 10 with a maximum of 7 gives 7.
     */
    public static long coerceAtMost(long $this$coerceAtMost, long maximumValue) {
        return $this$coerceAtMost > maximumValue ? maximumValue : $this$coerceAtMost;
    }
}
