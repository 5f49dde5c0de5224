/*
 * Holds fixed attribute arrays, each with one entry, and index constants that are all 0, so each
 * index selects that single entry.
 */
package app.resources2;

public abstract class StyleableIds {
    public static final int attrOne = 0;
    public static final int attrTwo = 0;
    public static final int attrThree = 0;
    public static final int[] attrsOne = new int[]{16842755};
    public static final int[] attrsTwo = new int[]{16842755};
    public static final int[] attrsThree = new int[]{
        2130968920
    };
}
