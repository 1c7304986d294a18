/*
 * Maps binding layouts and root-view tags to the binding classes that wrap them. layoutIds turns
 * an R.layout id into a local constant. getDataBinder checks the view's tag against the expected
 * "layout/..._0" string and builds the matching binding. getLayoutId does the reverse lookup from
 * tag to layout id, and collectDependencies adds the base-adapters mapper.
 */
package com.alvitor.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.StockAverageMoreBindingImpl;
import app.databinding.StockEntryBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYMAIN = 1;

    private static final int LAYOUT_LISTSTOCKVALUE = 2;

    /**
     * SparseIntArray.get returns 0 for a missing key, which is why the local constants start at 1
     * and getDataBinder tests for a value above 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(R.layout.list_stock_value, LAYOUT_LISTSTOCKVALUE);
    }

    public DataBinderMapperImpl() {
    }

    /**
     * The multi-view variant always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's binding layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_main_0".equals(tag)) {
            return R.layout.activity_main;
        }
        // A tag matching neither layout yields 0.
        return "layout/list_stock_value_0".equals(tag) ? R.layout.list_stock_value : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only BR.model has a name here; every other id maps to null.
        return id == BR.model ? "model" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result
                = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.list_stock_value maps to 2, which selects LAYOUT_LISTSTOCKVALUE
        // below.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A mapped layout whose root has no tag is treated as an error rather than returning
            // null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new StockAverageMoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_LISTSTOCKVALUE: {
                    if ("layout/list_stock_value_0".equals(tag)) {
                        return new StockEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_stock_value is invalid. Received: " + tag);
                }
            }
        }
        // Layout ids not in layoutIds give null.
        return null;
    }
}
