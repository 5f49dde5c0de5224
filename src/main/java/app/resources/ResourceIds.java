/*
 * Groups three integer resource identifiers as compile-time constants.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int idOne = 2131362917;
    public static final int idThree = 2131364234;
    public static final int idTwo = 2131363811;
}
