/*
 * Lists plain strings in item_menu_bottom rows, writing each string into tvMenu with no other
 * formatting, state or click handling.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MenuAdapter(List<String> listBeans) {
        super(R.layout.item_menu_bottom, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tvMenu, s);
    }
}
