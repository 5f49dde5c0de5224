package data;

import java.util.Map;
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

    /**
     * A field of an answer read without a data class (a JSON object), as text; null when absent.
     */
    public static String field(Object answer, String name) {
        Object value = ((Map<?, ?>) answer).get(name);
        return value == null ? null : String.valueOf(value);
    }
}
