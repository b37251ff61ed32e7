// Stand-in for the TagFlowLayout of hongyangAndroid's flowlayout library (com.zhy.view.flowlayout): shows one
// view per adapter item; a tap toggles that tag's selection (reported to the adapter's onSelected/unSelected)
// and is reported to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A tap flips the selected state of that tag's container, with no cap on how many tags are
 * selected. The library's TagFlowLayout instead reads a max_select attribute, and with a limit of
 * one it moves the selection to the tapped tag.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final Set<Integer> mSelected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        mSelected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        // Selection always starts empty here, while the library re-selects the adapter's
        // pre-checked positions.
        mSelected.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Each tag sits in its own container that takes its margins and carries the selection.
            FrameLayout container = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            MarginLayoutParams containerLp = lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            containerLp.width = LayoutParams.WRAP_CONTENT;
            containerLp.height = LayoutParams.WRAP_CONTENT;
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(container, containerLp);
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, v);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(int position, View container) {
        View tagView = ((ViewGroup) container).getChildAt(0);
        if (mSelected.remove(position)) {
            container.setSelected(false);
            mTagAdapter.unSelected(position, tagView);
        } else {
            mSelected.add(position);
            container.setSelected(true);
            mTagAdapter.onSelected(position, tagView);
        }
    }
}
