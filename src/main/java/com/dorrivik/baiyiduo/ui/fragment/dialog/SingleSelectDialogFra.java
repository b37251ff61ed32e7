/*
 * Bottom sheet that lists the content of each DataListBean as a tappable row and reports the index
 * of the tapped row. setData supplies the list and listener before the sheet is shown.
 * onCreateView builds one TextView per entry inside a ScrollView, so a long list scrolls within
 * the sheet.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;

import java.util.List;

/**
 * Bottom sheet listing the entries' content; a tap reports the entry's position and closes it.
 */
public class SingleSelectDialogFra extends DialogFragment {

    private List<DataListBean> list;
    private OnItemClick onItemClick;

    /**
     * Returns this for chaining. The list is read only in onCreateView, so changes made after the
     * sheet is built are not shown.
     */
    public SingleSelectDialogFra setData(List<DataListBean> list, OnItemClick onItemClick) {
        this.list = list;
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(getResources().getColor(R.color.white));
        // A null list yields an empty sheet instead of an error.
        for (int i = 0; list != null && i < list.size(); i++) {
            // Copied into a final local so each row's listener keeps its own index; for example,
            // the third row reports 2.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(list.get(i).content);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 36, 0, 36);
            tv.setTextColor(getResources().getColor(R.color.txt_33));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the callback runs, and the callback is skipped when
                    // no listener was set.
                    dismiss();
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position);
                    }
                }
            });
            items.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(items);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Transparent window pinned to the bottom at full screen width, applied once the dialog
        // window exists.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }

    /**
     * Receives an index into the list passed to setData.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
