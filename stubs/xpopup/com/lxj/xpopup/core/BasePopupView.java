// Stand-in for XPopup (com.lxj.xpopup) BasePopupView: a popup shown in its own dialog window, with the list of
// choices the list popups share. Rows are built in code unless the caller gives its own layouts.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Unlike XPopup's BasePopupView, which is itself a FrameLayout, this is no View. Its content goes
 * into a plain Dialog, with no show or dismiss animation.
 */
public abstract class BasePopupView {

    protected final Context context;
    private final boolean hasShadowBg;
    private Dialog dialog;

    protected BasePopupView(Context context, boolean hasShadowBg) {
        this.context = context;
        this.hasShadowBg = hasShadowBg;
    }

    /** The popup's content. */
    protected abstract View createContent();

    /** Places the window (gravity, offsets) once its content is set. */
    protected abstract void placeWindow(Window window, View content);

    public BasePopupView show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = createContent();
        content.setBackgroundColor(Color.WHITE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Turning the shadow off only clears the dialog's dim flag. XPopup instead draws its
            // own shadow colour behind the popup.
            if (!hasShadowBg) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            placeWindow(window, content);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** An id of the app's resources by name, 0 if it has none. */
    protected int appId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * The list of choices: one row per entry of data, with the icon of the same index if iconIds is given.
     * A tap closes the popup and hands the row's position and text to the listener.
     */
    protected View createList(final String[] data, final int[] iconIds, final OnSelectListener listener,
                              int layoutId, final int itemLayoutId) {
        View root;
        RecyclerView list;
        if (layoutId != 0) {
            root = LayoutInflater.from(context).inflate(layoutId, null, false);
            list = root.findViewById(appId("recyclerView"));
        } else {
            list = new RecyclerView(context);
            root = list;
        }
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row;
                if (itemLayoutId != 0) {
                    row = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
                } else {
                    TextView tv = new TextView(context);
                    tv.setId(android.R.id.text1);
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv.setPadding(dp(16), dp(12), dp(16), dp(12));
                    row = tv;
                }
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                View row = holder.itemView;
                TextView tv = itemLayoutId != 0 ? (TextView) row.findViewById(appId("tv_text")) : (TextView) row;
                tv.setText(data[position]);
                ImageView iv = itemLayoutId != 0 ? (ImageView) row.findViewById(appId("iv_image")) : null;
                if (iv != null) {
                    if (iconIds != null && position < iconIds.length) {
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(iconIds[position]);
                    } else {
                        iv.setVisibility(View.GONE);
                    }
                } else if (iconIds != null && position < iconIds.length) {
                    tv.setCompoundDrawablePadding(dp(8));
                    tv.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        dismiss();
                        if (listener != null) {
                            listener.onSelect(pos, data[pos]);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.length;
            }
        });
        return root;
    }
}
