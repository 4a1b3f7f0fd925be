// Stand-in for the Android-PickerView library (not served): up to three linked wheel columns; the
// second column lists options2.get(first row), the third options3.get(first row).get(second row).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker column1;
    private NumberPicker column2;
    private NumberPicker column3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** Rows show each item's toString(); pass null for the columns not wanted. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        columns.removeAllViews();
        column1 = addColumn();
        column2 = items2 != null ? addColumn() : null;
        column3 = items2 != null && items3 != null ? addColumn() : null;
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLinked(picker == column1);
            }
        };
        column1.setOnValueChangedListener(relink);
        if (column2 != null) {
            column2.setOnValueChangedListener(relink);
        }
        fill(column1, items1);
        fillLinked(true);
    }

    private void fillLinked(boolean fromFirst) {
        int row1 = column1.getValue();
        if (column2 != null && fromFirst) {
            fill(column2, row1 < items2.size() ? items2.get(row1) : null);
        }
        if (column3 != null) {
            List<List<T>> group = row1 < items3.size() ? items3.get(row1) : null;
            int row2 = column2.getValue();
            fill(column3, group != null && row2 < group.size() ? group.get(row2) : null);
        }
    }

    private static void fill(NumberPicker picker, List<?> items) {
        int count = items == null || items.isEmpty() ? 1 : items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(column1 != null ? column1.getValue() : 0,
                    column2 != null ? column2.getValue() : 0, column3 != null ? column3.getValue() : 0, v);
        }
    }
}
