/*
 * Base for launched requests: createIntent turns an input into the Intent to start, and
 * parseResult maps the returned code and Intent to the output.
 */
package app.contract;

import java.util.Objects;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract<I, O> {

    public static final class SyncResult<T> {
        public final T value;

        public SyncResult(T value) {
            this.value = value;
        }

        public final T getValue() {
            return this.value;
        }
    }

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Null means the Intent must be launched; a subclass returns a SyncResult to answer at once.
     */
    public SyncResult<O> getSynchronousResult(Context context, I input) {
        Objects.requireNonNull(context, "context");
        return null;
    }
}
