// Stand-in for the Tencent chat kit's chat title bar, as this app customised it: back, the
// partner's name with an online label under it (llAllName), and phone, shop and menu actions.
// Built in code; actions without art carry a word.
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {
    public View leftGroup;
    public LinearLayout llAllName;
    public TextView mCenterTitle;
    public TextView tvZaixain;
    public View mPhoneIcon;
    public View mShopIcon;
    private TextView middleTitle;
    private TextView rightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        leftGroup = action("返回");
        addView(leftGroup);

        llAllName = new LinearLayout(context);
        llAllName.setOrientation(VERTICAL);
        llAllName.setPadding(pad, 0, pad, 0);
        mCenterTitle = new TextView(context);
        mCenterTitle.setTextSize(17);
        mCenterTitle.setTextColor(Color.parseColor("#333333"));
        llAllName.addView(mCenterTitle);
        tvZaixain = new TextView(context);
        tvZaixain.setTextSize(12);
        tvZaixain.setVisibility(GONE);
        llAllName.addView(tvZaixain);
        addView(llAllName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        middleTitle = new TextView(context);
        middleTitle.setTextColor(Color.parseColor("#999999"));
        addView(middleTitle);

        mPhoneIcon = action("电话");
        mPhoneIcon.setVisibility(GONE);
        addView(mPhoneIcon);
        mShopIcon = action("店铺");
        mShopIcon.setVisibility(GONE);
        addView(mShopIcon);
        rightIcon = action("更多");
        addView(rightIcon);
    }

    private TextView action(String word) {
        TextView view = new TextView(getContext());
        view.setText(word);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#1FB5A7"));
        view.setPadding(dp(8), dp(4), dp(8), dp(4));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public View getRightIcon() {
        return rightIcon;
    }
}
