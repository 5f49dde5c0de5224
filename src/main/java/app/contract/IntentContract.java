package app.contract;

import Y1.g_2;
import Y1.i_2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentContract extends ResultContract<Intent, ActivityResult> {
    public static final Companion _Companion = new Companion(null);

    @Override // app.contract.ResultContract
    public Intent createIntent(Context context, Intent intent) {
        i_2.e(context, "context");
        i_2.e(intent, "input");
        // The caller's intent is launched as given, with no extra added.
        return intent;
    }

    @Override // app.contract.ResultContract
    public ActivityResult parseResult(int i, Intent intent) {
        // The result code and data pass straight through, including a null intent.
        return new ActivityResult(i, intent);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(g_2 g_2Var) {
            this();
        }
    }
}
