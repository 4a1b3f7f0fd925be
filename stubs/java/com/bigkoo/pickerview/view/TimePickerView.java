// Stand-in for the Android-PickerView library (not served): wheel columns for year, month, day,
// hour, minute and second (those chosen with setType shown), starting at the current time; the
// day column follows the length of the chosen month.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final NumberPicker[] fields = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar now = Calendar.getInstance();
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, 31, 23, 59, 59};
        int[] value = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        final String[] units = {"年", "月", "日", "时", "分", "秒"};
        for (int i = 0; i < 6; i++) {
            final String unit = units[i];
            NumberPicker picker = addColumn();
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int v) {
                    return v + unit;
                }
            });
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(value[i]);
            picker.setVisibility(i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
            fields[i] = picker;
        }
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        fields[0].setOnValueChangedListener(monthLength);
        fields[1].setOnValueChangedListener(monthLength);
        fitDays();
    }

    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(fields[0].getValue(), fields[1].getValue() - 1, 1);
        fields[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(fields[0].getValue(), fields[1].getValue() - 1, fields[2].getValue(),
                fields[3].getValue(), fields[4].getValue(), fields[5].getValue());
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
