// Stand-in for the Android-PickerView library (not served): builds an options picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int sp) {
        options.titleSize = sp;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sp) {
        options.contentTextSize = sp;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(options);
    }
}
