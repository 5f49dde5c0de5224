/*
 * Holds one fixed integer resource identifier as a public constant.
 */
package resourceids;

public abstract class ViewIds {
    public static final int resourceId = 2131363078;
}
