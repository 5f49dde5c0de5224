package ranges;

/**
 * The base of RangesKt, which holds the range functions as static methods.
 */
public abstract class RangesBase {
}
