// Stand-in for the Android-PickerView library (not served): one wheel column; the app passes null
// for the second and third columns.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker column1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** Rows show each item's toString(). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        // This stub ignores options2Items and options3Items, which the library turns into linked
        // second and third columns.
        columns.removeAllViews();
        column1 = addColumn();
        int count = options1Items == null || options1Items.isEmpty() ? 1 : options1Items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = options1Items == null || options1Items.isEmpty() ? "" : String.valueOf(options1Items.get(i));
        }
        column1.setMinValue(0);
        column1.setMaxValue(count - 1);
        column1.setDisplayedValues(labels);
        column1.setValue(0);
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(column1 != null ? column1.getValue() : 0, 0, 0, v);
        }
    }
}
