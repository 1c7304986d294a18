/*
 * Suppresses or resumes layout on a ViewGroup. From API 29 it calls suppressLayout directly; below
 * that it keeps trying until a NoSuchMethodError turns the attempt off.
 */
package app.transition.compat;

import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class ViewGroupUtils {

    public static Method suppressLayoutMethod;
    public static boolean suppressLayoutChecked;
    /**
     * Starts true and is set false on the first NoSuchMethodError. Nothing here resets it, so
     * later calls on such a device do nothing.
     */
    public static boolean suppressLayoutAllowed = true;

    public static void setSuppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
            return;
        }
        // Before API 29 the method may be missing; stop trying once it is
        if (suppressLayoutAllowed) {
            try {
                group.suppressLayout(suppress);
            } catch  (NoSuchMethodError e) {
                suppressLayoutAllowed = false;
            }
        }
    }
}
