/*
 * Shows an editable list of qualification entries, one card per L_DataListBean, each with a
 * numbered type label, a category picker, a free-text name field and a nested three-column image
 * grid. Picking a category, typing a name, tapping or deleting an image and deleting the card are
 * all reported through OnItemClickListener with the card's position. Of these, only typed text is
 * written back into the bean, in its editname field. The listener must be set before the user
 * touches a card, since every callback calls it without a null check.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.List;

public class EditZizhiAdapter extends RecyclerView.Adapter<EditZizhiAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    public EditZizhiAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_editzizhi, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A recycled holder still carries the watcher from its previous row. Removing it first
        // keeps the setText calls below from writing into that row's editname and firing
        // OnEditClickListener with the text being loaded.
        if (holder.nameWatcher != null) {
            holder.etZizhiName.removeTextChangedListener(holder.nameWatcher);
        }
        // A status of "2" locks both the category picker and the name field. An empty or any other
        // status unlocks both, which also resets a holder recycled from a locked row.
        if (StringUtil.isNoEmpty(list.get(position).status)) {
            if (list.get(position).status.equals("2")) {
                holder.llFenlei.setEnabled(false);
                holder.etZizhiName.setEnabled(false);
            } else {
                holder.llFenlei.setEnabled(true);
                holder.etZizhiName.setEnabled(true);
            }
        } else {
            holder.llFenlei.setEnabled(true);
            holder.etZizhiName.setEnabled(true);
        }
        // Cards are numbered from 1, so position 0 shows "类型1".
        holder.tvLeixing.setText("类型" + (position + 1));
        holder.tvFenlei.setText(list.get(position).cateName);

        // The name field shows only for the "其他" (other) category, filled from the bean's name or
        // cleared. When cateName is empty neither branch runs, and the field keeps the visibility
        // the recycled holder already had.
        if (!StringUtil.isEmpty(list.get(position).cateName)) {
            if (list.get(position).cateName.equals("其他")) {
                if (StringUtil.isNoEmpty(list.get(position).name)) {
                    holder.etZizhiName.setText(list.get(position).name);
                } else {
                    holder.etZizhiName.setText("");
                }
                holder.etZizhiName.setVisibility(View.VISIBLE);
            } else {
                holder.etZizhiName.setVisibility(View.GONE);
            }
        }

        // Popup entry i is licenceCateList item i, so the index passed to onSelect maps straight
        // back to that list's id.
        String[] popuplist = new String[list.get(position).licenceCateList.size()];
        for (int i = 0; i < list.get(position).licenceCateList.size(); i++) {
            popuplist[i] = list.get(position).licenceCateList.get(i).name;
        }

        holder.llFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(context)
                        .hasShadowBg(false)
                        .atView(holder.llFenlei)
                        .asAttachList(popuplist, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int index, String text) {
                                        // Any category other than "其他" whose id is already in
                                        // idList shows a notice that it has passed review. The
                                        // method then returns, so neither the label nor the
                                        // listener is updated. "其他" is never checked.
                                        if (!text.equals("其他")) {
                                            if (list.get(position).idList.contains(list.get(position).licenceCateList.get(index).id)) {
                                                NormalDialog dialog2 = new NormalDialog(context,"温馨提示", "该资质已审核通过，请选择其他资质", "确定", "", true);
                                                dialog2.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                                    @Override
                                                    public void OnLeftClick() {
                                                    }

                                                    @Override
                                                    public void OnRightClick() {
                                                    }

                                                });
                                                dialog2.show();
                                                return;
                                            }
                                        }
                                        // The adapter only updates the label and the name field's
                                        // visibility here. Storing the chosen category in the bean
                                        // is left to OnXialaClickListener.
                                        holder.tvFenlei.setText(text);
                                        if (text.equals("其他")) {
                                            holder.etZizhiName.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.etZizhiName.setVisibility(View.GONE);
                                        }
                                        onItemClickListener.OnXialaClickListener(position, index);
                                    }
                                },
                                R.layout.popup_recycle,
                                R.layout.custom_part_shadow_popup)
                        .show();
            }
        });

        // The watcher captures this bind's position. After inserts or removals the rows must be
        // rebound, or edits land on the wrong bean.
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text is kept in editname, separate from the name field that bind reads
                // when filling the box.
                list.get(position).editname=s.toString();
                onItemClickListener.OnEditClickListener(position,s.toString());
            }
        };
        holder.etZizhiName.addTextChangedListener(holder.nameWatcher);

        // Each bind builds a new image adapter over the bean's imgs, so the public upImageaAdapter
        // field refers only to the most recently bound card.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        holder.ryImage.setLayoutManager(layoutManager);
        upImageaAdapter = new UpImageaAdapter(context, list.get(position).imgs);
        holder.ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int index) {
                // Image taps and deletes are forwarded with the card position and the type "选择"
                // (select) or "删除" (delete).
                onItemClickListener.OnItemClickListener(position, index, "选择");
            }
            @Override
            public void OnDelateClickListener(int index) {
                onItemClickListener.OnItemClickListener(position, index, "删除");
            }
        });

        holder.imDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelateClickListener(position);
            }
        });
    }

    public UpImageaAdapter upImageaAdapter;

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds a card's views plus the watcher currently attached to etZizhiName, so that a later
     * bind can detach it.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView ryImage;
        TextView tvLeixing;
        LinearLayout llFenlei;
        TextView tvFenlei;
        ImageView imDelate;
        EditText etZizhiName;
        TextWatcher nameWatcher;

        public MyHolder(View view) {
            super(view);
            ryImage = view.findViewById(R.id.ryImage);
            tvLeixing = view.findViewById(R.id.tvLeixing);
            llFenlei = view.findViewById(R.id.llFenlei);
            tvFenlei = view.findViewById(R.id.tvFenlei);
            imDelate = view.findViewById(R.id.imDelate);
            etZizhiName = view.findViewById(R.id.etZizhiName);
        }
    }

    /**
     * Every callback receives the card's position as captured at bind time. OnXialaClickListener's
     * second argument indexes licenceCateList, and OnItemClickListener's type is "选择" or "删除".
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int itemPosition, int pictrePosition, String type);

        void OnDelateClickListener(int itemPosition);

        void OnXialaClickListener(int itemPosition, int position);

        void OnEditClickListener(int itemPosition, String str);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
