/*
 * Asks the user to accept the user agreement and the privacy policy before logging in, in a
 * centered modal dialog with two buttons. Two clickable spans cover the two bracketed labels in
 * the hint text. Tapping either one opens WebFra with a title and the matching Url constant passed
 * in a Bundle. Both buttons forward to the onRightClickListener callback: the left button closes
 * the dialog before calling back, and the right button calls back first.
 */
package com.dorrivik.baiyiduo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.Url;

/**
 * 登录协议提示
 */
public class LoginAgreeDialog extends Dialog {

    private Context context;
    private TextView hintTv, leftTv, rightTv;
    /**
     * Holds the caller's listener for both buttons, and it is used without a null check.
     */
    onRightClickListener onRightClickListener;

    private void setOnRightClickListener(onRightClickListener onRightClickListener1) {
        onRightClickListener = onRightClickListener1;
    }

    public LoginAgreeDialog(Context context, final onRightClickListener onRightClickListener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.onRightClickListener = onRightClickListener;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_dialog_agree_login);

        // The context must be an Activity, both for this cast and because the span clicks start
        // WebFra from it. The width is four fifths of the display width, so 1440 px gives 1152 px.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = d.getWidth() * 4 / 5;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
        // Neither the back key nor an outside tap closes the dialog, so the user has to pick one
        // of the buttons.
        this.setCancelable(false); // 点击返回键,Dialog不消失

        rightTv = (TextView) findViewById(R.id.rightTv);
        leftTv = (TextView) findViewById(R.id.leftTv);
        hintTv = (TextView) findViewById(R.id.hintTv);

        String hint = new String("为了保证您的个人信息安全，使用登录功能需要您先阅读并同意《用户协议》及《隐私政策》");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hint);

        // A relative size of 1.0 over the whole text leaves the text at the size the layout sets.
        spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Handles taps on the user agreement label. Clearing the widget's highlight color stops
        // the tapped range from being tinted.
        ClickableSpan updateSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", Url.ZCXY);
                ActivitySwitcher.startFragment(context, WebFra.class, bundle);
            }

            // Draws the label in a fixed link color with an underline, in place of the theme's
            // link style.
            public void updateDrawState(TextPaint tp) {
                tp.setColor(Color.parseColor("#7042FF"));
                tp.setUnderlineText(true);
            }
        };
        // Works the same as the span above, but opens the privacy policy page with its own title
        // and URL constant.
        ClickableSpan updateSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Url.YSZC);
                ActivitySwitcher.startFragment(context, WebFra.class, bundle);
            }

            public void updateDrawState(TextPaint tp) {
                tp.setColor(Color.parseColor("#7042FF"));
                tp.setUnderlineText(true);
            }
        };
        String agreementLabel = "《用户协议》";
        String privacyLabel = "《隐私政策》";
        // indexOf finds the first place each label appears. If a label were removed from hint,
        // indexOf would return -1 and setSpan would throw, so the labels and the hint text must be
        // changed together.
        int start = hint.indexOf(agreementLabel);
        int start1 = hint.indexOf(privacyLabel);
        spannableString.setSpan(updateSpan, start, start + agreementLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(updateSpan1, start1, start1 + privacyLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        // The transparent highlight color hides the selection tint after a tap.
        hintTv.setMovementMethod(LinkMovementMethod.getInstance());
        hintTv.setHighlightColor(0x00000000);
        hintTv.setText(spannableString);

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs, so the listener sees the dialog already
                // closed.
                dismiss();
                onRightClickListener.onLeftClickListener();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener.onRightClickListener();
                dismiss();
            }
        });
    }

    public interface onRightClickListener {
        void onLeftClickListener();

        void onRightClickListener();
    }

}
