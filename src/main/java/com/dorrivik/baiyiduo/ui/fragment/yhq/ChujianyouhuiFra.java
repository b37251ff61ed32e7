/*
 * Provides a form for creating a shop coupon from a spending threshold, a coupon amount, a start
 * and end date, and an issue quantity. Taps reach onClick, which opens a date picker through
 * selectTime, steps the quantity counter, or runs saveShopCouponInfo. The picker callbacks fill
 * the date fields that saveShopCouponInfo and the end-date picker read later. A start date must be
 * picked before an end date, because the end picker's lower bound comes from the stored start
 * Date. Once every check passes, the form is posted to the server; on success, a DOCOUPON event is
 * broadcast and the hosting activity closes.
 */
package com.dorrivik.baiyiduo.ui.fragment.yhq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * description:创建优惠券的fra
 */
public class ChujianyouhuiFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    /**
     * The chosen dates as yyyy-MM-dd text. They stay null until picked, and both onClick and
     * saveShopCouponInfo treat null as "not chosen".
     */
    private String startTime;
    private String endTime;
    /**
     * The picked start Date, read by selectTime(1) as the base of the end picker's range. It is
     * assigned in the same callback as startTime, so a non-null startTime means this is set too.
     */
    private Date startdate;
    @BindView(R.id.etConditionMoney)
    EditText etConditionMoney;
    @BindView(R.id.llStartTime)
    LinearLayout llStartTime;
    @BindView(R.id.llEndTime)
    LinearLayout llEndTime;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    private String start;
    private String end;
    /**
     * The start pick in epoch milliseconds, which the end-date callback compares against to reject
     * an end that is not later.
     */
    long startTimeL;
    long endTimeL;
    @BindView(R.id.tvReduce)
    TextView tvReduce;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    /**
     * Working value of the quantity counter. Each tap re-reads it from etNum, so a number typed by
     * hand is the one stepped.
     */
    private int num = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_chuangjianyouhui, container, false);
        // Views must be bound before initView, which attaches listeners to them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvReduce.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    /**
     * 保存优惠券
     */
    private void saveShopCouponInfo() {
        if (TextUtils.isEmpty(etConditionMoney.getText())) {
            ToastUtil.show("请输入满减金额");
            return;
        }

        if (TextUtils.isEmpty(etMoney.getText())) {
            ToastUtil.show("请输入优惠券金额");
            return;
        }

        // A result of zero also fails, so equal amounts such as 100 and 100 are rejected, not only
        // a larger coupon.
        if (BigDecimalUtils.compare(etMoney.getText().toString(), etConditionMoney.getText().toString()) >= 0) {
            ToastUtil.show("优惠券金额不得大于满减金额");
            return;
        }

        // Only a result strictly above 0.3 fails, so a value of exactly 0.3 is still accepted.
        if (BigDecimalUtils.divide(etMoney.getText().toString(), etConditionMoney.getText().toString()) > 0.3) {
            ToastUtil.show("优惠券金额不得大于满减金额的30%");
            return;
        }

        if (startTime == null || endTime == null) {
            ToastUtil.show("请选择有效期");
            return;
        }

        // Removing the dashes turns yyyy-MM-dd into the eight-digit number yyyyMMdd, whose numeric
        // order follows date order. Equal days pass this check.
        if (Integer.parseInt(startTime.replaceAll("-", "")) > Integer.parseInt(endTime.replaceAll("-", ""))) {
            ToastUtil.show("结束时间不得小于开始时间");
            return;
        }

        if (TextUtils.isEmpty(etNum.getText())) {
            ToastUtil.show("请输入发行数量");
            return;
        }

        // Rejects 0 as well as negative input.
        if (BigDecimalUtils.compare(etNum.getText().toString(), "0") <= 0) {
            ToastUtil.show("发行数量必须大于0");
            return;
        }

        // The amounts and quantity are sent exactly as the user typed them, and the dates are sent
        // as yyyy-MM-dd text.
        Map<String, Object> params = new HashMap<>();
        params.put("conditionMoney", etConditionMoney.getText().toString());
        params.put("money", etMoney.getText().toString());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("num", etNum.getText().toString());

        mOkHttpHelper.post_json(getContext(), Url.saveShopCouponInfo, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("添加成功！");
                // Lets a subscribed list screen reload before this screen closes.
                EventBus.getDefault().post(new NormalEvent(NormalEvent.DOCOUPON));
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    @Override
    public String getTitleName() {
        return "创建优惠券";
    }

    /**
     * 选择时间对话框
     *
     * @param type 0 为开始时间，1 为结束时间
     */
    private void selectTime(int type) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The latest selectable date is the same month and day one year ahead, for both start and
        // end.
        endDate.set(DateUtil.getYear() + 1, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        switch (type) {
            case 0:
                startDate.set(DateUtil.getYear(), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                break;

            case 1:
                // The end range begins one day after the chosen start, so the picker cannot offer
                // the start day itself.
                startDate = Calendar.getInstance();
                startDate.setTime(startdate);
                startDate.add(Calendar.DAY_OF_YEAR, 1);
                break;
        }

        KeyboardUtil.hideKeyboard(act);
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {


                long times = date.getTime();

                switch (type) {
                    case 0:
                        startdate = date;
                        startTimeL = times;
                        startTime = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                        tvStartTime.setText(startTime);
                        break;

                    case 1:
                        // A second guard that rejects any end at or before the start instant, even
                        // if the range allowed it.
                        if (times <= startTimeL) {
                            ToastUtil.show("结束时间不得小于开始时间");
                            return;
                        }
                        endTimeL = times;
                        endTime = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                        tvEndTime.setText(endTime);
                        break;
                }
            }
        })

                .setCancelColor(getResources().getColor(R.color.txt_lv1))
                .setRangDate(startDate, endDate)
                .setTextColorCenter(0xff998cf5)
                .setTitleBgColor(0xffffffff)
                .setSubmitColor(0xff998cf5)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llStartTime:
                //开始时间
                selectTime(0);
                break;

            case R.id.llEndTime:
                //结束时间
                if (startTime == null) {
                    ToastUtil.show("请先选择开始时间");
                    return;
                }
                selectTime(1);
                break;

            case R.id.tvConfirm:
                saveShopCouponInfo();
                break;

            case R.id.tvReduce:
                //数量减少
                if (TextUtils.isEmpty(etNum.getText())) {
                    num = 1;
                } else {
                    num = Integer.parseInt(etNum.getText().toString());
                }

                if (num > 1) {
                    num--;
                }

                etNum.setText(num + "");
                break;

            case R.id.tvAdd:
                // Empty text counts as 1 and is then incremented, so tapping add on an empty field
                // shows 2.
                if (TextUtils.isEmpty(etNum.getText())) {
                    num = 1;
                } else {
                    num = Integer.parseInt(etNum.getText().toString());
                }

                num++;
                etNum.setText(num + "");
                break;
        }
    }
}
