/*
 * Holds typed references to the views of the fragment_stockaveragemore layout, whose root is a
 * NestedScrollView. inflate builds the view tree from that layout and passes its root to bind.
 * bind looks up each child by ID in a fixed order and wraps the three included label/value rows in
 * LabelValueBinding. It throws on the first view it cannot find. Callers reach each row's label
 * and value text through the nested bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitor.android.R;

/**
 * View binding for the fragment_stockaveragemore layout.
 */
@SuppressWarnings("unused")
public final class StockAverageMoreBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Nested binding for an included label/value row; its two text views are reached through this
   * object.
   */
  @NonNull
  public final LabelValueBinding Average_total_Cost_txt;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView saveTxt;

  @NonNull
  public final LinearLayout savely;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final LabelValueBinding total_Cost_txt;

  @NonNull
  public final LabelValueBinding total_Shares_txt;

  public StockAverageMoreBinding(@NonNull NestedScrollView rootView,
      @NonNull LabelValueBinding Average_total_Cost_txt, @NonNull TextView original_Share_txt,
      @NonNull RecyclerView recyclerview, @NonNull TextView saveBtn, @NonNull TextView saveTxt,
      @NonNull LinearLayout savely, @NonNull NestedScrollView scrollview,
      @NonNull LabelValueBinding total_Cost_txt, @NonNull LabelValueBinding total_Shares_txt) {
    this.rootView = rootView;
    this.Average_total_Cost_txt = Average_total_Cost_txt;
    this.recyclerview = recyclerview;
    this.saveBtn = saveBtn;
    this.saveTxt = saveTxt;
    this.savely = savely;
    this.scrollview = scrollview;
    this.total_Cost_txt = total_Cost_txt;
    this.total_Shares_txt = total_Shares_txt;
  }

  @NonNull
  public static StockAverageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching.
    // Attaching happens explicitly below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_stockaveragemore, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockAverageMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is named in the exception.
    int id;
    // Each lookup stores its ID in id before the null check. A break therefore leaves id naming
    // the missing view, and control falls through to the exception after the block.
    missingId: {
      id = R.id.Average_total_Cost_txt;
      View Average_total_Cost_txt = rootView.findViewById(R.id.Average_total_Cost_txt);
      if (Average_total_Cost_txt == null) {
        break missingId;
      }
      // LabelValueBinding.bind throws its own NullPointerException if the included row lacks
      // labelView or txtView.
      LabelValueBinding binding_Average_total_Cost_txt = LabelValueBinding.bind(Average_total_Cost_txt);

      id = R.id.original_Share_txt;
      // Checked for presence like the other views, so a layout without original_Share_txt stops
      // binding here.
      TextView original_Share_txt = rootView.findViewById(R.id.original_Share_txt);
      if (original_Share_txt == null) {
        break missingId;
      }

      // The field is named recyclerview, but the view is found under the resource ID
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerview = rootView.findViewById(R.id.recycler_view);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = rootView.findViewById(R.id.saveBtn);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveTxt;
      TextView saveTxt = rootView.findViewById(R.id.saveTxt);
      if (saveTxt == null) {
        break missingId;
      }

      id = R.id.savely;
      LinearLayout savely = rootView.findViewById(R.id.savely);
      if (savely == null) {
        break missingId;
      }

      // There is no lookup here. If the root is not a NestedScrollView, this cast throws
      // ClassCastException instead of the missing-view error.
      NestedScrollView scrollview = (NestedScrollView) rootView;

      id = R.id.total_Cost_txt;
      View total_Cost_txt = rootView.findViewById(R.id.total_Cost_txt);
      if (total_Cost_txt == null) {
        break missingId;
      }
      LabelValueBinding binding_total_Cost_txt = LabelValueBinding.bind(total_Cost_txt);

      id = R.id.total_Shares_txt;
      View total_Shares_txt = rootView.findViewById(R.id.total_Shares_txt);
      if (total_Shares_txt == null) {
        break missingId;
      }
      LabelValueBinding binding_total_Shares_txt = LabelValueBinding.bind(total_Shares_txt);

      return new StockAverageMoreBinding((NestedScrollView) rootView, binding_Average_total_Cost_txt,
          original_Share_txt, recyclerview, saveBtn, saveTxt, savely, scrollview, binding_total_Cost_txt,
          binding_total_Shares_txt);
    }
    // getResourceName turns the recorded integer ID into its package:type/entry name. For example,
    // a missing saveBtn gives a message ending in id/saveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
