/*
 * Adapts a plain Intent launch to the ResultContract shape: the caller's Intent is launched
 * exactly as given, and whatever comes back is wrapped, code and data together, in an
 * ActivityResult.
 */
package app.contract;

import internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.Objects;

public final class IntentContract extends ResultContract<Intent, ActivityResult> {
    public static final Companion _Companion = new Companion(null);

    @Override // app.contract.ResultContract
    public Intent createIntent(Context context, Intent intent) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(intent, "input");
        return intent;
    }

    @Override // app.contract.ResultContract
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // No result code is filtered here, so a cancelled launch still yields an ActivityResult,
        // possibly with a null Intent.
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
