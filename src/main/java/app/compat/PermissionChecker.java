/*
 * Checks a permission in two stages: first the ordinary runtime grant for a pid and uid, then the
 * app-op the permission maps to, if there is one. It returns granted, denied, or
 * PERMISSION_DENIED_APP_OP when the app-op does not allow the access. checkPermission runs the
 * same check for the current process and its own package.
 */
package app.compat;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PermissionChecker {
    public static int checkAppOpPermission(Context context, String permission, int pid, int uid, String pkg) {
        // A runtime denial ends the check, and the app-op is never noted.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no matching app-op is decided by the runtime check alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // With no package given, the first package registered for the uid is used; a uid with no
        // packages counts as denied.
        if (pkg == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            pkg = packages[0];
        }
        // The current uid and package name decide which noting call is used below.
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // the own package is checked with its uid, any other one by name
        if ((myUid == uid && ObjectsCompat.equals(packageName, pkg)
                ? AppOpsManagerCompat.noteOpNoThrow(context, op, uid, pkg)
                : AppOpsManagerCompat.noteProxyOpNoThrow(context, op, pkg)) == AppOpsManagerCompat.MODE_ALLOWED) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // Any app-op mode other than MODE_ALLOWED, such as ignored or errored, gives this separate
        // result instead of plain denial.
        return androidx.core.content.PermissionChecker.PERMISSION_DENIED_APP_OP;
    }

    /**
     * Passes the current pid, uid and package name, so the check always goes through noteOpNoThrow
     * for the app's own package.
     */
    public static int checkPermission(Context context, String permission) {
        return checkAppOpPermission(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }
}
