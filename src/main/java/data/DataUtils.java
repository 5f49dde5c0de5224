package data;

import java.util.Objects;

/**
 * Null check of an intent extra or a response body that a screen needs before going on.
 */
public abstract class DataUtils {

    /**
     * Throws NullPointerException when the value is missing.
     */
    public static void verify(Object value) {
        Objects.requireNonNull(value);
    }
}
