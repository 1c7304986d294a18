/*
 * Selects one API-level-specific implementation when the class is initialized and routes
 * translation-alpha reads and writes and frame setting through it. It also exposes two Property
 * objects so that animators can drive translationAlpha and clip bounds by name.
 */
package app.transition.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtils {

    public static final ViewUtilsImpl transitionImpl;

    /**
     * Both get and set go through transitionImpl only when they are called. By then the static
     * block below has assigned it, so declaring this field before that block is harmless.
     */
    public static final Property<View, Float> translationAlphaProperty =
            new Property<View, Float>(Float.class, "translationAlpha") {
                @Override
                public Float get(View object) {
                    return getTranslationAlpha(object);
                }

                @Override
                public void set(View object, Float value) {
                    transitionImpl.setTranslationAlpha(object, value);
                }
            };

    /**
     * Reads and writes clip bounds through ViewCompat. The Rect given to set is passed on
     * unchanged, including null.
     */
    public static final Property<View, Rect> clipBoundsProperty =
            new Property<View, Rect>(Rect.class, "clipBounds") {
                @Override
                public Rect get(View object) {
                    return ViewCompat.getClipBounds(object);
                }

                @Override
                public void set(View object, Rect value) {
                    ViewCompat.setClipBounds(object, value);
                }
            };

    public static float getTranslationAlpha(View view) {
        return transitionImpl.getTranslationAlpha(view);
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        transitionImpl.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    static {
        // The checks run from the highest level down, so the first match is the newest
        // implementation the device supports. For example, API 26 fails the 29 test and gets
        // ViewUtilsApi23.
        if (Build.VERSION.SDK_INT >= 29) {
            transitionImpl = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            transitionImpl = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            transitionImpl = new ViewUtilsApi22();
        } else {
            transitionImpl = new ViewUtilsApi21();
        }
    }
}
