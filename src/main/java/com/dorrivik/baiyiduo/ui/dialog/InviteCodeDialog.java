/*
 * Asks for an invite code in a centered modal dialog and passes a non-empty entry to the caller,
 * or lets the user skip or close. The constructor sets up the window and wires three controls.
 * Submit checks the text and forwards it, skip notifies the caller, and the close icon only
 * dismisses, with no callback.
 */
package com.dorrivik.baiyiduo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.ToastUtil;

public class InviteCodeDialog extends Dialog {

    private Context context;
    EditText etCode;
    TextView tvSubmit, tvGo;
    ImageView ivClose;
    /**
     * Called on submit and on skip, and neither path checks it for null.
     */
    OnSubmitClick onSubmitClick;

    private void setOnRightClickListener(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public InviteCodeDialog(Context context, final OnSubmitClick onSubmitClick) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.onSubmitClick = onSubmitClick;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_dialog_invite_code);

        // Requires an Activity context for the display lookup. The width is four fifths of the
        // screen width, so a 720 px screen gives 576 px.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = d.getWidth() * 4 / 5;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
        // Back presses and outside taps are both disabled, so the dialog closes only through
        // submit, skip or the close icon.
        this.setCancelable(false); // 点击返回键,Dialog不消失

        etCode = (EditText) findViewById(R.id.etCode);
        tvGo = (TextView) findViewById(R.id.tvGo);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats only a zero-length string as empty. An empty field
                // shows a toast and keeps the dialog open, while a code made only of spaces passes
                // and is forwarded unchanged.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入邀请码");
                    return;
                }
                onSubmitClick.onSubmitClickListener(etCode.getText().toString());
                dismiss();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick.onSkipClickListener();
                dismiss();
            }
        });
        // Closes without calling onSubmitClick, so neither a submit nor a skip is reported.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnSubmitClick {
        void onSubmitClickListener(String code);

        void onSkipClickListener();
    }

}
