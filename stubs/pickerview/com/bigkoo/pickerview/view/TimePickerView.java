// Stand-in for Android-PickerView (com.bigkoo.pickerview) TimePickerView: one wheel for each shown field of
// year, month, day, hour, minute, second, starting on the set date; submit reports the chosen date, kept
// inside the set range. Fields without a wheel keep the set date's values.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    /** Chosen year, month (1-12), day, hour, minute, second. */
    private final int[] values = new int[6];
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        Calendar date = mPickerOptions.date != null ? (Calendar) mPickerOptions.date.clone() : Calendar.getInstance();
        clamp(date);
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        for (int i = 0; i < 6; i++) {
            if (i >= mPickerOptions.type.length || !mPickerOptions.type[i]) {
                continue;
            }
            wheels[i] = addWheel(row);
            final int field = i;
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[field] = min(field) + index;
                    if (field <= 1) {
                        fill(2);
                    }
                }
            });
            fill(i);
            if (mPickerOptions.isCenterLabel) {
                TextView label = new TextView(mPickerOptions.context);
                label.setText(LABELS[i]);
                label.setTextColor(mPickerOptions.textColorCenter);
                row.addView(label);
            }
        }
    }

    private int min(int field) {
        if (field == 0) {
            return mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
        }
        return field <= 2 ? 1 : 0;
    }

    private int max(int field) {
        switch (field) {
            case 0:
                return mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
            case 1:
                return 12;
            case 2:
                return daysInMonth();
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Fills the wheel of the field with its range, keeping the chosen value inside it. */
    private void fill(int field) {
        // Only the year wheel is bounded by the start and end dates here; Android-PickerView also
        // narrows the month and day wheels in the range's first and last year, while this stub
        // lets such a date be picked and only pulls it back into the range through clamp on
        // submit.
        values[field] = Math.max(min(field), Math.min(values[field], max(field)));
        if (wheels[field] == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int v = min(field); v <= max(field); v++) {
            String text = field == 0 ? String.valueOf(v) : (v < 10 ? "0" + v : String.valueOf(v));
            items.add(mPickerOptions.isCenterLabel ? text : text + LABELS[field]);
        }
        wheels[field].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[field].setCurrentItem(values[field] - min(field));
    }

    private void clamp(Calendar date) {
        if (mPickerOptions.startDate != null && date.before(mPickerOptions.startDate)) {
            date.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && date.after(mPickerOptions.endDate)) {
            date.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    @Override
    protected void returnData(View submit) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(values[0], values[1] - 1, Math.min(values[2], daysInMonth()), values[3], values[4], values[5]);
        clamp(date);
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), submit);
        }
    }
}
