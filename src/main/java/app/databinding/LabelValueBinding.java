package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvitor.android.R;

/**
 * View binding for a label/value row with a label and a value text view.
 */
@SuppressWarnings("unused")
public final class LabelValueBinding {
  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView txtView;

  public LabelValueBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView,
      @NonNull TextView txtView) {
    this.labelView = labelView;
    this.txtView = txtView;
  }

  /**
   * Expects a row holding labelView and txtView. The first one missing is reported through its
   * resource name.
   */
  @NonNull
  public static LabelValueBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.labelView;
      TextView labelView = rootView.findViewById(R.id.labelView);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.txtView;
      TextView txtView = rootView.findViewById(R.id.txtView);
      if (txtView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LabelValueBinding((LinearLayout) rootView, labelView, txtView);
    }
    // id holds the ID that failed, because it is set before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
