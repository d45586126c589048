// Stand-in for wandersnail commons (cn.wandersnail.commons.util.ToastUtils): shows short and long Android toasts.
package cn.wandersnail.commons.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app never hands this class a context, so it takes the running Application from the
 * framework's ActivityThread. Toasts are shown on the main thread, posted there when called
 * from another one.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(application().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        show(application().getText(resId), Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Runnable r = () -> Toast.makeText(application(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running Application", e);
        }
    }
}
