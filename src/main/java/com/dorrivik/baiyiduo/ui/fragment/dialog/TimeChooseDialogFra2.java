/*
 * Shows a bottom dialog for picking an appointment. One wheel lists seven consecutive days as
 * yyyy-MM-dd, and the other lists two-hour slots between 08:00 and 18:00. From 18:00 on, the days
 * start tomorrow and all five slots are offered. Before 18:00, today offers only the slots that
 * end after the current hour, and later days offer all five. Each wheel change stores its value,
 * and setData joins the two into startDate, which Done hands to OnConfirmClick. onCreateView binds
 * the views and onResume builds the data.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 预约时间选择弹窗
 */

public class TimeChooseDialogFra2 extends DialogFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.wheelViewDay)
    WheelView wheelViewDay;
    @BindView(R.id.wheelViewTime)
    WheelView wheelViewTime;
    @BindView(R.id.tvDone)
    TextView tvDone;
    /**
     * The current selections; setData joins them as "day time", for example "D 10:00-12:00".
     */
    private String day;
    private String time;
    private String startDate; //当前获取的日期
    OnConfirmClick onConfirmClick;
    View frView;
    List<String> days;
    List<String> times;
    Window window;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_choose_time2, null);
        unbinder = ButterKnife.bind(this, frView);

        tvDone.setOnClickListener(this::onClick);

        return frView;
    }

    public TimeChooseDialogFra2 setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * Rebuilds both lists and adapters from the current clock and selects the first day and the
     * first slot.
     */
    private void initData() {
        days = new ArrayList<>();
        int hour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);//24小时
        Date curDate = new Date();
        // At 18:00 or later, for example 19:00, no slot is left today, so the seven days start
        // from tomorrow.
        if (hour >= 18) {//如果大于18:00从明天开始
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DAY_OF_MONTH, 1);
            curDate = c.getTime();
        }
        // Offsets 0 to 6 give seven days, with the first one being today or tomorrow.
        for (int i = 0; i < 7; i++) {
            days.add(beforNumberDay(curDate, i));
        }
        if (hour >= 18) {
            times = new ArrayList<>();
            times.add("08:00-10:00");
            times.add("10:00-12:00");
            times.add("12:00-14:00");
            times.add("14:00-16:00");
            times.add("16:00-18:00");
        } else {
            times = getTimes();
        }

        // Selecting the first entries and composing startDate before the wheels appear lets Done
        // work even if neither wheel is moved.
        day = days.get(0);
        time = times.get(0);
        setData();
        wheelViewDay.setCyclic(false);
        wheelViewTime.setCyclic(false);
        wheelViewDay.setItemsVisibleCount(5);
        wheelViewDay.setTextSize(16);
        wheelViewDay.setTextXOffset(20);
        wheelViewTime.setItemsVisibleCount(5);
        wheelViewTime.setTextSize(16);
        wheelViewTime.setTextXOffset(20);

        //天
        wheelViewDay.setAdapter(new ArrayWheelAdapter<>(days));
        wheelViewDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The hour is read again because the dialog can stay open across 18:00.
                day = days.get(index);
                int hour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);//24小时
                // The first day is still today but no slot is left, so the lists start again
                // from tomorrow.
                if (index == 0 && hour >= 18 && day.equals(beforNumberDay(new Date(), 0))) {
                    // Rebuilding sets new adapters on both wheels, so the stale selection is
                    // dropped.
                    initData();
                    return;
                }
                // Any day after the first, and the first day once it is past 18:00, gets all five
                // slots; only today before 18:00 goes through getTimes.
                if (index > 0 || hour >= 18) {
                    times.clear();
                    times.add("08:00-10:00");
                    times.add("10:00-12:00");
                    times.add("12:00-14:00");
                    times.add("14:00-16:00");
                    times.add("16:00-18:00");
                } else {
                    times = getTimes();
                }
                // Changing the day always resets the slot to the first entry of the new list.
                time = times.get(0);
                wheelViewTime.setAdapter(new ArrayWheelAdapter<String>(times));
                setData();
            }
        });

        //时间段
        wheelViewTime.setAdapter(new ArrayWheelAdapter<>(times));
        wheelViewTime.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                time = times.get(index);
                setData();
            }
        });


    }

    /**
     * Adds num days with DAY_OF_YEAR, so the Calendar rolls over month and year ends, and formats
     * the result as yyyy-MM-dd in the default locale.
     */
    public String beforNumberDay(Date date, int num) {

        Calendar c = Calendar.getInstance();

        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, num);

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(c.getTime());
    }


    private void setData() {

        startDate = day + " " + time;
    }


    /**
     * Drops the slots that have already ended by the current hour. At hour 13, for example, it
     * returns 12:00-14:00, 14:00-16:00 and 16:00-18:00. At 18 or later it returns the full list,
     * which initData uses for tomorrow.
     */
    private List<String> getTimes() {
        List<String> timeList = new ArrayList<>();
        int timeHour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);//24小时
        if (timeHour < 10) {
            timeList.add("08:00-10:00");
            timeList.add("10:00-12:00");
            timeList.add("12:00-14:00");
            timeList.add("14:00-16:00");
            timeList.add("16:00-18:00");
        } else if (timeHour < 12 && timeHour >= 10) {
            timeList.add("10:00-12:00");
            timeList.add("12:00-14:00");
            timeList.add("14:00-16:00");
            timeList.add("16:00-18:00");
        } else if (timeHour < 14 && timeHour >= 12) {
            timeList.add("12:00-14:00");
            timeList.add("14:00-16:00");
            timeList.add("16:00-18:00");
        } else if (timeHour < 16 && timeHour >= 14) {
            timeList.add("14:00-16:00");
            timeList.add("16:00-18:00");
        } else if (timeHour < 18 && timeHour >= 16) {
            timeList.add("16:00-18:00");
        }else{
            timeList.add("08:00-10:00");
            timeList.add("10:00-12:00");
            timeList.add("12:00-14:00");
            timeList.add("14:00-16:00");
            timeList.add("16:00-18:00");
        }

        return timeList;
    }



    /**
     * Anchors the dialog at the bottom at full screen width. initData runs on every resume, so the
     * days, slots and selection are recomputed from the clock each time.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // initData always sets startDate, so the toast branch is not reached after a resume.
            // setOnConfirmClick must be called before Done, and any exception here is caught and
            // the dialog stays open.
            case R.id.tvDone:
                try {
                    if (startDate != null) {
                        onConfirmClick.onConform(startDate);
                        dismiss();
                    } else {
                        ToastUtil.show("请选择预约时间");
                    }
                } catch (Exception e) {

                }
                break;

        }
    }


    /**
     * 点击完成时的监听
     */
    public interface OnConfirmClick {
        /**
         * Gets the combined "yyyy-MM-dd HH:mm-HH:mm" string.
         */
        void onConform(String time);
    }
}
