/*
 * Holds one fixed integer resource identifier as a public constant.
 */
package resourceids;

public abstract class AttrIds {
    public static final int resourceId = 2130969402;
}
