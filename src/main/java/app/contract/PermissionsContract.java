package app.contract;

import internal.DefaultConstructorMarker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class PermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    public static final Companion _Companion = new Companion(null);

    @Override // app.contract.ResultContract
    public Intent createIntent(Context context, String[] permissions) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(permissions, "input");
        return _Companion.createIntent(permissions);
    }

    @Override // app.contract.ResultContract
    public ResultContract.SyncResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] permissions) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(permissions, "input");
        // An empty request counts as already answered with an empty map, so nothing is launched.
        if (permissions.length == 0) {
            return new ResultContract.SyncResult<>(Collections.emptyMap());
        }
        for (String permission : permissions) {
            // A non-zero check result counts as not granted. One such permission forces a real
            // request, and null signals that no synchronous answer exists.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        // Capacity is the count / 0.75 + 1 (count + 1 below 3) with a floor of 16, so a request
        // for 3 permissions still allocates 16.
        int capacity = permissions.length < 3 ? permissions.length + 1 : (int) (permissions.length / 0.75f + 1.0f);
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap granted = new LinkedHashMap(capacity);
        // Every permission maps to true. The LinkedHashMap keeps request order, and a duplicate
        // name collapses into one entry.
        for (String permission : permissions) {
            granted.put(permission, true);
        }
        return new ResultContract.SyncResult<>(granted);
    }

    @Override // app.contract.ResultContract
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // Only RESULT_OK (-1) carries grant data; a cancelled or any other code yields an empty map.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both extras must be present, otherwise an empty map is returned.
        if (grantResults != null && permissions != null) {
            ArrayList grantedList = new ArrayList(grantResults.length);
            for (int grantResult : grantResults) {
                // 0 is PERMISSION_GRANTED, so a grant code of 0 becomes true and any other value
                // false.
                grantedList.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
            }
            // Names and grants are paired by position, as far as the shorter of the two goes.
            Map<String, Boolean> grants = new LinkedHashMap<>();
            for (int k = 0; k < Math.min(permissions.length, grantedList.size()); k++) {
                grants.put(permissions[k], (Boolean) grantedList.get(k));
            }
            return grants;
        }
        return Collections.emptyMap();
    }

    public static final class Companion {
        public Companion() {
        }

        public final Intent createIntent(String[] permissions) {
            Objects.requireNonNull(permissions, "input");
            // The names go under the same extra key that parseResult reads back.
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
            Objects.requireNonNull(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return intent;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
