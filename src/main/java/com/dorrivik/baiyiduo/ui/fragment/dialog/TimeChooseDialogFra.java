/*
 * Shows a bottom dialog where the user picks a start date and an end date on three wheels for
 * year, month and day. The years run from four years ago to the current year, and no day after
 * today can be chosen. Tapping the start or end row sets type. After that, every wheel change
 * writes the chosen year, month and day into startDate or endDate, whichever type selects, and
 * refreshes both labels. onCreateView binds the views and onResume builds the wheel data. Done
 * passes both dates to the OnConfirmClick callback only when a start exists and the end falls
 * after it.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.TimeUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开始时间
 * 结束时间的弹窗
 */

public class TimeChooseDialogFra extends DialogFragment implements View.OnClickListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.wheelViewYear)
    WheelView wheelViewYear;
    @BindView(R.id.wheelMonth)
    WheelView wheelMonth;
    @BindView(R.id.wheelViewDay)
    WheelView wheelViewDay;
    @BindView(R.id.llStartTime)
    LinearLayout llStartTime;
    @BindView(R.id.tvStartTimeShow)
    TextView tvStartTimeShow;
    @BindView(R.id.startView)
    View startView;
    @BindView(R.id.llEndTime)
    LinearLayout llEndTime;
    @BindView(R.id.tvEndTimeShow)
    TextView tvEndTimeShow;
    @BindView(R.id.endView)
    View endView;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.tvReset)
    TextView tvReset;
    /**
     * month holds an unpadded number such as "3", as getMonths makes it, while day holds a
     * zero-padded one such as "07", as getDay makes it; setData pads the month itself.
     */
    private String year; // 年
    private String month; // 月
    private String day; // 日
    /**
     * startDate stays null until a wheel changes while type is 0, and Done refuses to confirm
     * while it is null.
     */
    private String startDate; //当前获取的日期
    private String endDate; //当前获取的日期
    /**
     * Must be set through setOnConfirmClick before Done is tapped, because onClick calls it
     * without checking for null.
     */
    OnConfirmClick onConfirmClick;
    View frView;
    /**
     * These lists back the wheel adapters, and the listeners index into them, so each list has to
     * be replaced together with the adapter that shows it.
     */
    List<String> days;
    List<String> months;
    List<String> years;

    //type 类型
    private int type = 1;// 0-开始时间 1-结束时间
    Window window;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_choose_time, null);
        // Fills every @BindView field, so the click listeners below can only be attached after
        // this call.
        unbinder = ButterKnife.bind(this, frView);
        llStartTime.setOnClickListener(this::onClick);
        llEndTime.setOnClickListener(this::onClick);
        tvDone.setOnClickListener(this::onClick);
        tvReset.setOnClickListener(this::onClick);
        return frView;
    }

    /**
     * Returns this so the caller can set the listener in the same expression that creates the
     * dialog.
     */
    public TimeChooseDialogFra setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * Resets every wheel to today: the current year, the current month, and a day list that stops
     * at today. endDate is preset to today in yyyy-MM-dd, and startDate keeps its old value.
     */
    private void initData() {

        year = DateUtil.getYear() + "";
        month = DateUtil.getMonth() + "";
        // getDay reads the year field, so year has to be assigned on the line above before this
        // call.
        days = getDay(DateUtil.getMonth());

        years = getYears();
        months = getMonths(DateUtil.getYear() + "");
        // The day list for the current month ends at today, so on the 17th it holds "01" to "17"
        // and day becomes "17".
        day = days.get(days.size() - 1);
        endDate = DateUtil.getCurrentDate("yyyy-MM-dd");
        tvEndTimeShow.setText(endDate);
        wheelViewDay.setCyclic(false);
        wheelViewYear.setCyclic(false);
        wheelMonth.setCyclic(false);
        wheelViewDay.setItemsVisibleCount(5);
        wheelViewYear.setItemsVisibleCount(5);
        wheelMonth.setItemsVisibleCount(5);

        //年
        wheelViewYear.setAdapter(new ArrayWheelAdapter<>(years));
        // A year change rebuilds the month list, clamps the month if needed, rebuilds the day list
        // for that month and then rewrites the date for the current type.
        wheelViewYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                year = years.get(index);

                months = getMonths(years.get(index));
                wheelMonth.setAdapter(new ArrayWheelAdapter<>(months));
                // Going back to the current year can shorten the list. For example, if month is
                // "11" and only months 1 to 6 exist so far, the wheel moves to the last month and
                // fires its listener, which updates month.
                if (Integer.parseInt(month) > months.size()) {
                    wheelMonth.setCurrentItem(months.size() - 1);
                    wheelMonth.onItemSelected();
                }
                // This uses month after the clamp above, so the day list matches the month the
                // wheel now shows.
                days = getDay(Integer.parseInt(month));
                wheelViewDay.setAdapter(new ArrayWheelAdapter<>(days));
                Log.e("day", wheelViewDay.getCurrentItem() + "");
                // Keeps the same day index when it still fits and otherwise takes the last day.
                // For example, index 30 (the 31st) in a 28-day February becomes index 27, which is
                // "28".
                if (wheelViewDay.getCurrentItem() >= days.size()) {
                    wheelViewDay.setCurrentItem(days.size() - 1);
                    wheelViewDay.onItemSelected();

                } else {
                    // Setting the same index again and firing the listener makes day be read again
                    // from the rebuilt list.
                    wheelViewDay.setCurrentItem(wheelViewDay.getCurrentItem());
                    wheelViewDay.onItemSelected();
                }
                setData();
            }
        });

        //月
        wheelMonth.setAdapter(new ArrayWheelAdapter<>(months));
        // A month change rebuilds the day list, keeps or clamps the day index the same way as the
        // year listener does, and then rewrites the date.
        wheelMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = months.get(index);
                days = getDay(Integer.parseInt(months.get(index)));
                wheelViewDay.setAdapter(new ArrayWheelAdapter<>(days));
                Log.e("day", wheelViewDay.getCurrentItem() + "");
                if (wheelViewDay.getCurrentItem() >= days.size()) {
                    wheelViewDay.setCurrentItem(days.size() - 1);
                    wheelViewDay.onItemSelected();

                } else {
                    wheelViewDay.setCurrentItem(wheelViewDay.getCurrentItem());
                    wheelViewDay.onItemSelected();
                }
                setData();
            }
        });

        //天
        wheelViewDay.setAdapter(new ArrayWheelAdapter<>(days));
        // Only stores the day; the year and month fields already hold the other two parts.
        wheelViewDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = days.get(index);
                setData();
            }
        });
        // Moves each wheel to its last entry, which matches the year, month and day fields set
        // above, so the wheels open on today.
        wheelViewYear.setCurrentItem(years.size() - 1);
        wheelMonth.setCurrentItem(months.size() - 1);
        wheelViewDay.setCurrentItem(days.size() - 1);
        // type starts at 1, so the end row is highlighted at first.
        doSelect();

    }

    /**
     * Formats the date as year-MM-dd. For example, year Y, month "3" and day "07" give "Y-03-07".
     * The result goes only into the field that type selects; the start label shows a placeholder
     * while startDate is null.
     */
    private void setData() {

        if (type == 0) {
            int month1 = Integer.parseInt(month);
            startDate = year + "-" + (month1 > 9 ? month1 : "0" + month1) + "-" + day;
        } else {
            int month2 = Integer.parseInt(month);
            endDate = year + "-" + (month2 > 9 ? month2 : "0" + month2) + "-" + day;
        }
        // Any exception thrown while setting the labels is caught and dropped.
        try {
            if (startDate != null) {
                tvStartTimeShow.setText(startDate);
            } else {
                tvStartTimeShow.setText("开始日期");
            }
            tvEndTimeShow.setText(endDate);
        } catch (Exception e) {

        }
    }


    /**
     * Returns day strings "01" up to the month's length. For the current year and month the list
     * stops at today; otherwise months 1, 3, 5, 7, 8, 10 and 12 get 31 days, February gets 28 or
     * 29, and the rest get 30. The leap test reads the year field, not a parameter.
     */
    private List<String> getDay(int month) {
        List<String> day = new ArrayList<>();
        if (Integer.parseInt(year) == DateUtil.getYear() && month == DateUtil.getMonth()) {
            int today = DateUtil.getDay();
            for (int i = 1; i <= today; i++) {
                if (i < 10) {
                    day.add("0" + i);
                } else {
                    day.add("" + i);
                }
            }

        } else {
            if (month == 1 || month == 3 || month == 5 || month == 10 || month == 12 || month == 7 || month == 8) {
                for (int i = 1; i <= 31; i++) {
                    if (i < 10) {
                        day.add("0" + i);
                    } else {
                        day.add("" + i);
                    }
                }
            } else if (month == 2) {
                // 二月按闰年计算天数
                int y = Integer.parseInt(year);
                // Divisible by 4 but not by 100, or divisible by 400, gives 29. So a year
                // divisible by 100 but not by 400 gets 28.
                int febDays = ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) ? 29 : 28;
                for (int i = 1; i <= febDays; i++) {
                    if (i < 10) {
                        day.add("0" + i);
                    } else {
                        day.add("" + i);
                    }
                }
            } else {
                for (int i = 1; i <= 30; i++) {
                    if (i < 10) {
                        day.add("0" + i);
                    } else {
                        day.add("" + i);
                    }
                }
            }
        }
        return day;
    }

    /**
     * Five entries, oldest first, from currentYear-4 to currentYear, so index size-1 is always the
     * current year.
     */
    private List<String> getYears() {
        List<String> yearList = new ArrayList<>();
        int currentYear = DateUtil.getYear();
        for (int i = 4; i >= 0; i--) {
            yearList.add((currentYear - i) + "");
        }
        return yearList;
    }

    /**
     * Unpadded month strings from "1". For the current year the list stops at the current month;
     * any other year gets all 12.
     */
    private List<String> getMonths(String year) {
        List<String> monthList = new ArrayList<>();
        if (Integer.parseInt(year) == (DateUtil.getYear())) {
            int currentMonth = DateUtil.getMonth();
            for (int i = 1; i <= currentMonth; i++) {
                monthList.add("" + i);
            }

        } else {

            for (int i = 1; i <= 12; i++) {
                monthList.add("" + i);
            }

        }
        return monthList;
    }

    /**
     * Places the dialog at the bottom at full screen width on a transparent background. initData
     * runs on every resume, so coming back to the dialog resets the wheels and endDate to today.
     */
    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(wlp);
        initData();
    }

    /**
     * unbind sets the bound view fields to null, so no view may be touched after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only switches which field the wheels write to and the highlight; the wheels keep
            // their current position.
            case R.id.llStartTime:
                type = 0;
                doSelect();
                break;
            case R.id.llEndTime:
                type = 1;
                doSelect();
                break;
            // Resets to end-date mode with no start date, rebuilds all three lists for today and
            // selects the last entry on each. Firing the year, month and day listeners in that
            // order recomputes the fields and labels the same way a user scroll would.
            case R.id.tvReset:
                type = 1;
                startDate = null;
                days = getDay(DateUtil.getMonth());
                years = getYears();
                months = getMonths(DateUtil.getYear() + "");
                wheelViewYear.setAdapter(new ArrayWheelAdapter<>(years));
                wheelMonth.setAdapter(new ArrayWheelAdapter<>(months));
                wheelViewDay.setAdapter(new ArrayWheelAdapter<>(days));
                wheelViewYear.setCurrentItem(years.size() - 1);
                wheelMonth.setCurrentItem(months.size() - 1);
                wheelViewDay.setCurrentItem(days.size() - 1);
                wheelViewYear.onItemSelected();
                wheelMonth.onItemSelected();
                wheelViewDay.onItemSelected();
                doSelect();
                break;
            case R.id.tvDone:
                try {
                    if (startDate != null) {

                        // Both dates are turned into timestamps with TimeUtil.dateToStamp so they
                        // can be compared as numbers.
                        long startTime = Long.parseLong(TimeUtil.dateToStamp(startDate, "yyyy-MM-dd"));
                        long endTime = Long.parseLong(TimeUtil.dateToStamp(endDate, "yyyy-MM-dd"));
                        // Equal timestamps are rejected too, so a start and end on the same day
                        // are refused.
                        if (endTime <= startTime) {
                            ToastUtil.show("结束日期不得早于开始日期");
                            return;
                        }
                        onConfirmClick.onConform(startDate, endDate);
                        dismiss();
                    } else {
                        ToastUtil.show("请选择开始日期");
                    }
                } catch (Exception e) {

                }
                break;

        }
    }

    /**
     * Marks the active row with main_color and its underline view; the other row goes to txt_lv4
     * and its underline becomes INVISIBLE, so the layout does not shift.
     */
    private void doSelect() {
        if (type == 0) {
            tvStartTimeShow.setTextColor(getResources().getColor(R.color.main_color));
            tvEndTimeShow.setTextColor(getResources().getColor(R.color.txt_lv4));
            startView.setVisibility(View.VISIBLE);
            endView.setVisibility(View.INVISIBLE);
        } else {

            tvEndTimeShow.setTextColor(getResources().getColor(R.color.main_color));
            tvStartTimeShow.setTextColor(getResources().getColor(R.color.txt_lv4));
            startView.setVisibility(View.INVISIBLE);
            endView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击完成时的监听
     */
    public interface OnConfirmClick {
        /**
         * Gets both dates as yyyy-MM-dd, and only after the end has been checked to fall after the
         * start.
         */
        void onConform(String startTime, String endTime);
    }
}
