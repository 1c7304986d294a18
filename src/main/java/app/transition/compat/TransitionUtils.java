/*
 * Builds a translation animator for a view and keeps the view's on-screen position consistent when
 * that animation is interrupted. createTranslationAnimator may replace the start with a position
 * saved in the start view's R.id.transition_position tag. It places the view at the start
 * translation and returns an X/Y ObjectAnimator, or null when nothing moves.
 * TranslationPositionListener is attached to both the animator and the Transition. On cancel it
 * saves the current position in that tag, on pause it jumps to the terminal translation, and on
 * resume it restores the paused translation. When the transition ends it leaves the terminal
 * translation and detaches itself.
 */
package app.transition.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import com.alvitor.android.R;

public class TransitionUtils {

    public static Animator createTranslationAnimator(View view,
            TransitionValues values, final int viewPosX, final int viewPosY,
            float startX, float startY, float endX, float endY,
            TimeInterpolator interpolator, Transition transition) {
        // This is the translation before this method changes it. The listener puts the view back
        // to it when the transition ends or pauses.
        float terminalX = view.getTranslationX();
        float terminalY = view.getTranslationY();
        // A position saved by an interrupted animation replaces the given start
        int[] startPosition = (int[]) values.view.getTag(R.id.transition_position);
        if (startPosition != null) {
            // Turns a saved position back into a translation. For example, saved x 150, viewPosX
            // 100 and terminalX 0 give startX 50.
            startX = startPosition[0] - viewPosX + terminalX;
            startY = startPosition[1] - viewPosY + terminalY;
        }
        // Position at the start translation. For example, viewPosX 100, startX 50 and terminalX 0
        // give 150.
        int startPosX = viewPosX + Math.round(startX - terminalX);
        int startPosY = viewPosY + Math.round(startY - terminalY);
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        // The view is already at its start translation here. No listener is built, so any saved
        // tag stays on the view.
        if (startX == endX && startY == endY) {
            return null;
        }
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        // Built after the translation was set, so its offsets are measured from the start
        // translation.
        TranslationPositionListener listener = new TranslationPositionListener(view,
                values.view, startPosX, startPosY, terminalX, terminalY);
        // Registered with both, because the end of the transition and the animator's cancel and
        // pause events each need handling.
        transition.addListener(listener);
        anim.addListener(listener);
        anim.addPauseListener(listener);
        anim.setInterpolator(interpolator);
        return anim;
    }

    public static class TranslationPositionListener extends AnimatorListenerAdapter
            implements Transition.TransitionListener {

        public final View view;
        public final View tagView;
        /**
         * Position minus current translation, so offsetX plus translationX gives the view's
         * position at any moment.
         */
        public final int offsetX;
        public final int offsetY;
        /**
         * Translation the view was at before the animation; it is restored on transition end and
         * on pause.
         */
        public final float endX;
        public final float endY;

        /**
         * Array shared through the tag; one taken over from an earlier animation is reused on
         * cancel.
         */
        public int[] lastPosition;
        public float pausedX;
        public float pausedY;

        public TranslationPositionListener(View view, View startView,
                int startX, int startY, float endX, float endY) {
            this.view = view;
            this.tagView = startView;
            // The view already holds the start translation here. For example, startX 150 with
            // translation 50 gives offsetX 100.
            this.offsetX = startX - Math.round(view.getTranslationX());
            this.offsetY = startY - Math.round(view.getTranslationY());
            this.endX = endX;
            this.endY = endY;
            // Take over a saved position so it is not applied twice
            lastPosition = (int[]) this.tagView.getTag(R.id.transition_position);
            if (lastPosition != null) {
                this.tagView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // Restores the pre-animation translation and unregisters, so later transitions on the
            // same Transition do not call back into this listener.
            view.setTranslationX(endX);
            view.setTranslationY(endY);
            transition.removeListener(this);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Remember where the view stopped so a following animation starts there
            if (lastPosition == null) {
                lastPosition = new int[2];
            }
            lastPosition[0] = Math.round(offsetX + view.getTranslationX());
            lastPosition[1] = Math.round(offsetY + view.getTranslationY());
            tagView.setTag(R.id.transition_position, lastPosition);
        }

        @Override
        public void onAnimationPause(Animator animator) {
            // The current translation is kept so that resume can return the view to the exact
            // point where it paused.
            this.pausedX = view.getTranslationX();
            this.pausedY = view.getTranslationY();
            view.setTranslationX(endX);
            view.setTranslationY(endY);
        }

        @Override
        public void onAnimationResume(Animator animator) {
            view.setTranslationX(pausedX);
            view.setTranslationY(pausedY);
        }
    }
}
