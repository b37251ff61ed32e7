/*
 * Builds a centered, dimmed input dialog with a title, one text field and one or two buttons. The
 * constructor finds and wires every view, so the object is ready to show. The field takes plain
 * text, or the decimal-number input flag when numericType is set. Each button dismisses the dialog
 * and then calls its listener method, and the right one passes along the entered text.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

public class EditDialog extends Dialog {

    private EditDialog.OnButtonClick listener;
    private Context context;
    TextView tvRight, tvLeft;
    View viLine;
    EditText etCotent;
    TextView tvTitle;

    public EditDialog(Context mContext, String title, String right, String left, boolean numericType, final boolean canceledOnTouchOutside) {
        super(mContext, R.style.Theme_dialog);
        context = mContext;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_edit);
        // The context must be an Activity: it is cast here to reach the window manager, and any
        // other Context throws ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The width is seven eighths of the display width, using integer division: a 1080-pixel
        // display gives 945.
        params.width = display.getWidth() * 7 / 8;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        tvRight = findViewById(R.id.tvRight);
        tvLeft = findViewById(R.id.tvLeft);
        viLine = findViewById(R.id.viLine);
        etCotent = findViewById(R.id.etCotent);
        tvTitle = findViewById(R.id.tvTitle);
        tvLeft.setText(left);
        tvRight.setText(right);
        tvTitle.setText(title);
        if (numericType)
            etCotent.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        else
            etCotent.setInputType(InputType.TYPE_CLASS_TEXT);
        // An empty left label hides both the left button and its divider line, which leaves a
        // single button.
        if (StringUtil.isEmpty(left)) {
            tvLeft.setVisibility(View.GONE);
            viLine.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            viLine.setVisibility(View.VISIBLE);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismiss();
                if (listener != null) {
                    listener.OnLeftClick();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and returns, so the dialog stays open and no callback
                // fires.
                if (StringUtil.isEmpty(etCotent.getText().toString())){
                    ToastUtil.show("请输入");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.OnRightClick(etCotent.getText().toString());
                }
            }
        });
    }

    /**
     * Returns this for chaining. The handlers read the field only when clicked, so the listener
     * can be set after construction.
     */
    public EditDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick(String str);
    }

    /**
     * Expects a color resource id, not a packed color value.
     */
    public EditDialog setLeftTextColor(int color) {
        tvLeft.setTextColor(context.getResources().getColor(color));
        return this;
    }
}
