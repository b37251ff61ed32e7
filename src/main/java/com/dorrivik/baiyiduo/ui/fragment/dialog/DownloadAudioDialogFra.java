/*
 * Bottom dialog that shows a grid of blank entries and lets exactly one of them be marked as
 * selected at a time. No data or callback is passed in: onCreateView creates the entries fresh
 * each time the view is built, so the selection starts empty on every build. Tapping an entry only
 * changes the highlighted item. The close icon dismisses the dialog, and onResume pins the window
 * to the bottom at full screen width.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.DownloadAudioAdapter;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.ArrayList;
import java.util.List;

public class DownloadAudioDialogFra extends DialogFragment {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.rv)
    MaxHeightRecyclerview rv;
    List<DataListBean> items;
    DownloadAudioAdapter audioAdapter;
    Window window;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_download_audio, null);
        unbinder = ButterKnife.bind(this, frView);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        items = new ArrayList<>();
        // Six blank entries in three columns make two rows.
        for (int i = 0; i < 6; i++) {
            items.add(new DataListBean());
        }
        audioAdapter = new DownloadAudioAdapter(items);
        audioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one entry ends up with isSelect set to true. For example, tapping
                // position 4 sets items 0 to 3 and 5 to false and item 4 to true.
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        items.get(i).isSelect = true;
                    } else {
                        items.get(i).isSelect = false;
                    }
                }
                // A full refresh redraws both the previously selected cell and the new one.
                audioAdapter.notifyDataSetChanged();
            }
        });
        // The list is a MaxHeightRecyclerview, which limits how tall the grid can grow inside the
        // dialog.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv.setAdapter(audioAdapter);
        return frView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window placement happens here rather than in onCreateView, once the dialog window is
        // available.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }
}
