/*
 * Shows a video's comments, each with avatar, name, emoji-rendered text, time, a like toggle and a
 * nested list of replies. `onBindViewHolder` fills a row from the shared list. It also wires
 * listeners that pass most actions (reply area tap, reply tap, bottom tap, confirmed delete) to an
 * `OnItemClickListener` set by the host; the adapter never deletes anything itself. Liking is
 * optimistic: the bean's `isGive` and `giveNum` change at once, then `saveEvalGiveInfo` posts the
 * comment id, and `revertGive` undoes the toggle by id if the request fails.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.MyListView;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @function 视频的评论及回复
 */

public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, so like toggles made here are seen by the host, and the host's changes
     * show after it notifies; rows read it by position.
     */
    private List<DataListBean> list;

    /**
     * May be null; each call site checks it first, so actions are just ignored without a host.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VideoCommentAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VideoCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_video, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoCommentAdapter.ViewHolder holder, final int position) {

        // Every listener below captures the `position` of this bind; `notifyDataSetChanged`
        // rebinds all rows, which refreshes those captured indexes.
        holder.llHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.nickName.setText(list.get(position).uname);
        FaceManager.handlerEmojiText(holder.content, list.get(position).content, false);
        // Shows `createDate` when it is present, otherwise falls back to `date` (also when
        // `createDate` is an empty string).
        holder.adtime.setText(TextUtils.isEmpty(list.get(position).createDate) ? list.get(position).date : list.get(position).createDate);
        GlideUtil.setImag(context, list.get(position).uimg, holder.userIcon);

        holder.tvGiveNum.setText(list.get(position).giveNum);
        // Only the string "1" counts as liked; null or any other value shows the unliked icon.
        if (list.get(position).isGive != null && list.get(position).isGive.equals("1")) {
            holder.ivZan.setImageResource(R.mipmap.ic_collect);
        } else {
            holder.ivZan.setImageResource(R.mipmap.ic_uncloll);
        }
        holder.llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: `giveNum` "5" and `isGive` "1" become "4" and "0"; when not liked, "5"
                // becomes "6" and `isGive` becomes "1". `notifyDataSetChanged` then redraws the
                // icon and count before the server answers.
                int giveNum = Integer.parseInt(list.get(position).giveNum);
                if (list.get(position).isGive != null && list.get(position).isGive.equals("1")) {
                    list.get(position).isGive = "0";
                    giveNum--;
                } else {
                    list.get(position).isGive = "1";
                    giveNum++;
                }
                list.get(position).giveNum = giveNum + "";
                notifyDataSetChanged();
                // The same request carries only the comment id, for both like and unlike. A
                // failed or rejected request flips the local toggle back.
                saveEvalGiveInfo(list.get(position).id);
            }
        });

        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads the displayed nickname; rows showing the deregistered-user label
                // get a toast instead of opening a profile.
                if (holder.nickName.getText().toString().equals("用户已注销")) {
                    ToastUtil.show("用户已注销");
                    return;
                }
                Bundle bundle = new Bundle();
                // `UserVideoFra` receives the comment author's id under the key "uid".
                bundle.putString("uid", list.get(position).uid);
                ActivitySwitcher.startFragment(context, UserVideoFra.class, bundle);
            }
        });

        // A holder can be reused, so a row with null `subs` still gets a fresh empty adapter
        // rather than keeping the previous row's replies.
        if (list.get(position).subs != null) {
            holder.lvReply.setAdapter(new ReplyAdapter(context, list.get(position).subs));
        } else {
            holder.lvReply.setAdapter(new ReplyAdapter(context, new ArrayList<>()));
        }

        holder.lvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onItemClickListener != null) {
                    // Reports both the comment's position and the tapped reply's index within it.
                    onItemClickListener.OnChildItemClick(position, i);
                }
            }
        });

        holder.lvReply.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long l) {
                final String[] popupList;
                // Delete is offered only when the uid saved in preferences equals the reply
                // author's uid; `TextUtils.equals` compares without throwing when either side is
                // null.
                if (!TextUtils.equals(SharePrefUtil.getString(context, "uid", null), list.get(position).subs.get(index).uid))
                    popupList = new String[]{"复制"};
                else
                    popupList = new String[]{"删除", "复制"};

                new XPopup.Builder(context)
                        .hasShadowBg(false)
                        .atView(view)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .isCenterHorizontal(true) //是否与依附的View水平居中对齐
                        .asAttachList(popupList, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int selected, String text) {
                                        // A one-entry menu holds only copy, so any selection
                                        // copies; otherwise the indexes follow the array order, 0
                                        // for delete and 1 for copy.
                                        if (popupList.length == 1) {
                                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                            // 将文本内容放到系统剪贴板里。
                                            cm.setPrimaryClip(ClipData.newPlainText("simple text", list.get(position).subs.get(index).content));
                                            ToastUtil.show("复制成功");
                                        } else {
                                            switch (selected) {
                                                case 0:
                                                    // Nothing is removed here: a confirmed delete only
                                                    // reports the reply's id with a count of 1, and the
                                                    // left button does nothing.
                                                    new NormalDialog(context, "", "确认删除该评论？", "确定", "取消", true)
                                                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                                                                @Override
                                                                public void OnRightClick() {
                                                                    if (onItemClickListener != null) {
                                                                        onItemClickListener.OnRefresh(list.get(position).subs.get(index).id, 1);
                                                                    }
                                                                }

                                                                @Override
                                                                public void OnLeftClick() {

                                                                }
                                                            })
                                                            .show();
                                                    break;
                                                case 1:
                                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                                    // 将文本内容放到系统剪贴板里。
                                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", list.get(position).subs.get(index).content));
                                                    ToastUtil.show("复制成功");
                                                    break;
                                            }
                                        }
                                    }
                                },
                                R.layout.popup_recycle,
                                R.layout.custom_part_shadow_popup)
                        .show();
                // For a ListView, returning true from a long click stops the ordinary item click
                // from also firing on release.
                return true;
            }
        });

        holder.tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the comment's position; the host decides what the bottom text does.
                    onItemClickListener.OnBottomClick(position);
                }
            }
        });

        holder.llHuifu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String[] popupList;
                // Same ownership rule as for replies, checked against the comment author's uid.
                if (!TextUtils.equals(SharePrefUtil.getString(context, "uid", null), list.get(position).uid))
                    popupList = new String[]{"复制"};
                else
                    popupList = new String[]{"删除", "复制"};

                new XPopup.Builder(context)
                        .hasShadowBg(false)
                        .atView(holder.llHuifu)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .isCenterHorizontal(true) //是否与依附的View水平居中对齐
                        .asAttachList(popupList, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int selected, String text) {
                                        if (popupList.length == 1) {
                                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                            // 将文本内容放到系统剪贴板里。
                                            cm.setPrimaryClip(ClipData.newPlainText("simple text", holder.content.getText().toString()));
                                            ToastUtil.show("复制成功");
                                        } else {
                                            switch (selected) {
                                                case 0:
                                                    new NormalDialog(context, "", "确认删除该评论？", "确定", "取消", true)
                                                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {

                                                                @Override
                                                                public void OnRightClick() {
                                                                    if (onItemClickListener != null) {
                                                                        // 删除的条数：评论本身加上其全部回复
                                                                        int subCount = list.get(position).subs == null ? 0 : list.get(position).subs.size();
                                                                        // For example, a comment with three replies is
                                                                        // reported as `OnRefresh(id, 4)`; null `subs`
                                                                        // reports 1.
                                                                        onItemClickListener.OnRefresh(list.get(position).id, subCount + 1);
                                                                    }
                                                                }

                                                                @Override
                                                                public void OnLeftClick() {

                                                                }
                                                            })
                                                            .show();
                                                    break;
                                                case 1:
                                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                                    // 将文本内容放到系统剪贴板里。
                                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("simple text", holder.content.getText().toString()));
                                                    ToastUtil.show("复制成功");
                                                    break;
                                            }
                                        }
                                    }
                                },
                                R.layout.popup_recycle,
                                R.layout.custom_part_shadow_popup)
                        .show();
                // Returning true consumes the long press, so on release the click listener above
                // does not also run OnItemClick.
                return true;
            }
        });
    }

    /**
     * Posts {"evalId": id} as JSON. A failure or an error flips the row's like back.
     */
    private void saveEvalGiveInfo(final String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("evalId", id);

        // Success needs no work, because the row already shows the new state before the request is
        // sent; only `onFailure` and `onError` act.
        OkHttpHelper.getInstance().post_json(context, Url.saveEvalGiveInfo, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                revertGive(id);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                revertGive(id);
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Finds the row by id rather than by position, so it still reaches the right comment if rows
     * moved before the response. Flipping once more restores the state before the tap: a like that
     * took the count from 5 to 6 returns it to 5 with `isGive` "0". Only the first matching row
     * changes, and a null id matches nothing.
     */
    private void revertGive(String id) {
        for (DataListBean bean : list) {
            if (id != null && id.equals(bean.id)) {
                int giveNum = Integer.parseInt(bean.giveNum);
                if (bean.isGive != null && bean.isGive.equals("1")) {
                    bean.isGive = "0";
                    giveNum--;
                } else {
                    bean.isGive = "1";
                    giveNum++;
                }
                bean.giveNum = giveNum + "";
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per comment; replies live inside each row's nested list and are not counted
        // here.
        return list.size();
    }


    /**
     * Its fields are filled by `ButterKnife.bind` in the constructor through the generated binding
     * class, so they are non-null once the holder exists.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userIcon)
        CircleImageView userIcon;
        @BindView(R.id.nickName)
        TextView nickName;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.adtime)
        TextView adtime;
        @BindView(R.id.tvReply)
        TextView tvReply;
        @BindView(R.id.ivZan)
        ImageView ivZan;
        @BindView(R.id.tvGiveNum)
        TextView tvGiveNum;
        @BindView(R.id.llZan)
        LinearLayout llZan;
        @BindView(R.id.lvReply)
        MyListView lvReply;
        @BindView(R.id.tvBottom)
        TextView tvBottom;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.llHuifu)
        LinearLayout llHuifu;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        /**
         * `num` is how many entries the deletion removes: 1 for a reply, or 1 plus its reply count
         * for a top-level comment.
         */
        void OnRefresh(String id, int num);

        void OnChildItemClick(int position, int childPosition);

        void OnBottomClick(int position);
    }
}
