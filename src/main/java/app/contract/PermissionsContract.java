package app.contract;

import internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class PermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    public static final Companion _Companion = new Companion(null);

    @Override // app.contract.ResultContract
    public Intent createIntent(Context context, String[] strArr) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(strArr, "input");
        return _Companion.createIntent(strArr);
    }

    @Override // app.contract.ResultContract
    public ResultContract.SyncResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] strArr) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(strArr, "input");
        // An empty request counts as already answered with an empty map, so nothing is launched.
        if (strArr.length == 0) {
            return new ResultContract.SyncResult<>(Collections.emptyMap());
        }
        for (String str : strArr) {
            // A non-zero check result counts as not granted. One such permission forces a real
            // request, and null signals that no synchronous answer exists.
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                return null;
            }
        }
        // Capacity is the count / 0.75 + 1 (count + 1 below 3) with a floor of 16, so a request
        // for 3 permissions still allocates 16.
        int capacity = strArr.length < 3 ? strArr.length + 1 : (int) (strArr.length / 0.75f + 1.0f);
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        // Every permission maps to true. The LinkedHashMap keeps request order, and a duplicate
        // name collapses into one entry.
        for (String str2 : strArr) {
            linkedHashMap.put(str2, true);
        }
        return new ResultContract.SyncResult<>(linkedHashMap);
    }

    @Override // app.contract.ResultContract
    public Map<String, Boolean> parseResult(int i, Intent intent) {
        // Only RESULT_OK (-1) carries grant data; a cancelled or any other code yields an empty map.
        if (i != -1) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both extras must be present, otherwise an empty map is returned.
        if (intArrayExtra != null && stringArrayExtra != null) {
            ArrayList arrayList = new ArrayList(intArrayExtra.length);
            for (int i2 : intArrayExtra) {
                // 0 is PERMISSION_GRANTED, so a grant code of 0 becomes true and any other value
                // false.
                arrayList.add(Boolean.valueOf(i2 == 0));
            }
            // Names and grants are paired by position, as far as the shorter of the two goes.
            Map<String, Boolean> grants = new LinkedHashMap<>();
            for (int k = 0; k < Math.min(stringArrayExtra.length, arrayList.size()); k++) {
                grants.put(stringArrayExtra[k], (Boolean) arrayList.get(k));
            }
            return grants;
        }
        return Collections.emptyMap();
    }

    public static final class Companion {
        public Companion() {
        }

        public final Intent createIntent(String[] strArr) {
            Objects.requireNonNull(strArr, "input");
            // The names go under the same extra key that parseResult reads back.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
            Objects.requireNonNull(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }

        public Companion(DefaultConstructorMarker g_2Var) {
            this();
        }
    }
}
