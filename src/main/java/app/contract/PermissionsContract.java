package app.contract;

import O1.B_2;
import O1.C_2;
import O1.j_2;
import O1.u_2;

import Y1.g_2;
import Y1.i_2;

import android.content.Context;
import android.content.Intent;

import app.compat.a_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    public static final Companion _Companion = new Companion(null);

    @Override // app.contract.ResultContract
    public Intent createIntent(Context context, String[] strArr) {
        i_2.e(context, "context");
        i_2.e(strArr, "input");
        return _Companion.createIntent(strArr);
    }

    @Override // app.contract.ResultContract
    public ResultContract.SyncResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] strArr) {
        i_2.e(context, "context");
        i_2.e(strArr, "input");
        // An empty request counts as already answered with the C_2.d() result, so nothing is
        // launched.
        if (strArr.length == 0) {
            return new ResultContract.SyncResult<>(C_2.d());
        }
        for (String str : strArr) {
            // A non-zero check result counts as not granted. One such permission forces a real
            // request, and null signals that no synchronous answer exists.
            if (a_2.checkSelfPermission(context, str) != 0) {
                return null;
            }
        }
        // Capacity comes from B_2.a with a floor of 16, so a request for 3 permissions still
        // allocates 16.
        int capacity = B_2.a(strArr.length);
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
        // Only RESULT_OK (-1) carries grant data; a cancelled or any other code yields the C_2.d()
        // result.
        if (i != -1) {
            return C_2.d();
        }
        if (intent == null) {
            return C_2.d();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both extras must be present, otherwise the C_2.d() result is returned.
        if (intArrayExtra != null && stringArrayExtra != null) {
            ArrayList arrayList = new ArrayList(intArrayExtra.length);
            for (int i2 : intArrayExtra) {
                // 0 is PERMISSION_GRANTED, so a grant code of 0 becomes true and any other value
                // false.
                arrayList.add(Boolean.valueOf(i2 == 0));
            }
            return C_2.g(u_2.Q(j_2.g(stringArrayExtra), arrayList));
        }
        return C_2.d();
    }

    public static final class Companion {
        public Companion() {
        }

        public final Intent createIntent(String[] strArr) {
            i_2.e(strArr, "input");
            // The names go under the same extra key that parseResult reads back.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
            i_2.d(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }

        public Companion(g_2 g_2Var) {
            this();
        }
    }
}
