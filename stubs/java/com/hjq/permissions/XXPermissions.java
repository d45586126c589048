// Stand-in for XXPermissions (com.hjq.permissions): checks and requests runtime permissions and reports granted and denied lists.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Permissions not yet granted are asked for through the activity's result registry (which calls
 * ActivityCompat.requestPermissions); the answer is then sorted into granted and denied lists.
 * NOTIFICATION_SERVICE is granted when the app's notifications are enabled and is never asked for.
 */
public class XXPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) return false;
        }
        return true;
    }

    /** Opens this app's page in the system settings, where its permissions can be switched on. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions list is ignored and the app's details page always opens, whereas
        // XXPermissions opens the settings page that suits the given permissions where it can.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void request(OnPermissionCallback callback) {
        List<String> toAsk = new ArrayList<>();
        for (String p : permissions) {
            // NOTIFICATION_SERVICE is only checked here, never asked for, whereas XXPermissions
            // sends the user to the notification settings to switch it on.
            if (!p.equals(Permission.NOTIFICATION_SERVICE) && !isGranted(context, p)) toAsk.add(p);
        }
        if (toAsk.isEmpty()) {
            report(callback);
            return;
        }
        ComponentActivity activity = findActivity(context);
        String key = "XXPermissions#" + nextKey.getAndIncrement();
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> l = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    report(callback);
                });
        launcher[0] = l;
        l.launch(toAsk.toArray(new String[0]));
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (isGranted(context, p)) granted.add(p);
            else denied.add(p);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            Activity activity = findActivity(context);
            boolean doNotAskAgain = false;
            for (String p : denied) {
                if (!p.equals(Permission.NOTIFICATION_SERVICE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    doNotAskAgain = true;
                }
            }
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        if (permission.equals(Permission.NOTIFICATION_SERVICE)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) return (ComponentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("Requesting permissions needs an activity context");
    }
}
