package internal;

/**
 * Marks the extra parameter of a generated constructor; no instance is ever made.
 */
public final class DefaultConstructorMarker {

    private DefaultConstructorMarker() {
    }
}
