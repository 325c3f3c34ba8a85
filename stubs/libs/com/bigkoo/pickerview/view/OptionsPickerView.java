// Stand-in for Android-PickerView's OptionsPickerView: a dialog with one or two linked option wheels; each line shows an item's
// getPickerViewText() where it is an IPickerViewData, else its toString(); "确定" reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private AlertDialog dialog;
    private View clickView;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        options1 = options1Items;
        options2 = options2Items;
        if (isShowing()) {
            fill();
        }
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(View v) {
        clickView = v;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        row.addView(wheel1, lp);
        row.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(newVal);
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null && options1 != null && !options1.isEmpty()) {
                            int second = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
                            // The third index is always 0, since this stub has only two wheels,
                            // while the real view can show three linked levels.
                            listener.onOptionsSelect(wheel1.getValue(), second, 0, clickView);
                        }
                    }
                })
                .create();
        fill();
        dialog.show();
    }

    public void show() {
        show(null);
    }

    private void fill() {
        setValues(wheel1, options1);
        fillSecond(wheel1.getValue());
    }

    private void fillSecond(int first) {
        List<T> second = options2 != null && first < options2.size() ? options2.get(first) : null;
        wheel2.setVisibility(second == null ? View.GONE : View.VISIBLE);
        setValues(wheel2, second);
    }

    private static void setValues(NumberPicker wheel, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
    }
}
