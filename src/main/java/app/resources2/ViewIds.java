/*
 * Holds one fixed integer view identifier as a compile-time constant.
 */
package app.resources2;

public abstract class ViewIds {
    public static final int viewId = 2131363324;

    public ViewIds() {
    }
}
