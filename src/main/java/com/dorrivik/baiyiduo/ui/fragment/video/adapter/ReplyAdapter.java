/*
 * Fills reply rows in a list from ChildListBean items and makes the like button toggle
 * immediately, before the server answers. getView reuses rows through a tagged ViewHolder, sets
 * the name, an optional reply-to name, the emoji content, the date, the avatar and the like state,
 * and then attaches the click handlers. The avatar and the nickname open UserVideoFra with the
 * row's uid. A like tap flips isGive and giveNum in the shared list, redraws and posts the
 * request; if the request fails, revertGive finds the bean by id and flips it back. All state
 * lives in the list passed in, whose beans are changed in place.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ChildListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.MyListView;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The list is kept by reference, so like toggles write straight into the caller's beans.
 */
public class ReplyAdapter extends BaseAdapter {
    private Context context;
    private List<ChildListBean> list;

    public ReplyAdapter(Context context, List<ChildListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since there is no null guard here.
        return list.size();

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so it gets no layout params from the list's
            // parent view; the new holder is kept in the view's tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nickName.setText(list.get(position).uname);
        // When there is no reply-to name the view is set to GONE, so it takes no space, and a
        // recycled row never keeps an old name showing.
        if (!StringUtil.isEmpty(list.get(position).replyName)) {
            holder.replyName.setText(list.get(position).replyName);
            holder.replyName.setVisibility(View.VISIBLE);
        } else {
            holder.replyName.setVisibility(View.GONE);
        }
        // The content text is passed through FaceManager's emoji handling into holder.content
        // instead of being set as plain text.
        FaceManager.handlerEmojiText(holder.content,list.get(position).content , false);
        holder.adtime.setText(list.get(position).date);
        GlideUtil.setImag(context, list.get(position).uimg, holder.userIcon);
        holder.tvGiveNum.setText(list.get(position).giveNum);
        // Only an isGive of "1" shows the liked icon.
        if (list.get(position).isGive != null && list.get(position).isGive.equals("1")) {
            holder.ivZan.setImageResource(R.mipmap.ic_collect);
        } else {
            holder.ivZan.setImageResource(R.mipmap.ic_uncloll);
        }
        // The listeners are set again on every getView call, so a recycled row's handlers use its
        // current position and holder.
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares the displayed nickname with the deregistered-account label;
                // when they match, only a toast is shown and no profile is opened.
                if (holder.nickName.getText().toString().equals("用户已注销")) {
                    ToastUtil.show("用户已注销");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", list.get(position).uid);
                ActivitySwitcher.startFragment(context, UserVideoFra.class, bundle);
            }
        });
        holder.nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", list.get(position).uid);
                ActivitySwitcher.startFragment(context, UserVideoFra.class, bundle);
            }
        });
        holder.llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // giveNum must parse as an int, or parseInt throws; for example, giveNum "5" with
                // isGive "1" becomes isGive "0" and giveNum "4".
                int num = Integer.parseInt(list.get(position).giveNum);
                if (list.get(position).isGive != null && list.get(position).isGive.equals("1")) {
                    list.get(position).isGive = "0";
                    num--;
                } else {
                    list.get(position).isGive = "1";
                    num++;
                }
                list.get(position).giveNum = "" + num;
                // The redraw happens before the request, so the new state appears at once.
                notifyDataSetChanged();
                // A failed or rejected request flips the local toggle back.
                saveEvalGiveInfo(list.get(position).id);
            }
        });
        return convertView;
    }

    /**
     * 点赞评论
     *
     * @param evalId
     */
    private void saveEvalGiveInfo(final String evalId) {
        // The request body carries only the comment's id, in evalId.
        Map<String, Object> params = new HashMap<>();
        params.put("evalId", evalId);
        OkHttpHelper.getInstance().post_json(context, Url.saveEvalGiveInfo, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // onFailure and onError both undo the local toggle, and onSuccess leaves it as it
                // is.
                revertGive(evalId);
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                revertGive(evalId);
            }
        });
    }

    /**
     * The bean is found by id rather than by position, so the undo reaches the right bean even if
     * the list has been reordered since the tap. It repeats the same flip as the click handler:
     * "4"/"0" goes back to "5"/"1". A null evalId matches nothing and changes nothing.
     */
    private void revertGive(String evalId) {
        for (ChildListBean bean : list) {
            if (evalId != null && evalId.equals(bean.id)) {
                int num = Integer.parseInt(bean.giveNum);
                if (bean.isGive != null && bean.isGive.equals("1")) {
                    bean.isGive = "0";
                    num--;
                } else {
                    bean.isGive = "1";
                    num++;
                }
                bean.giveNum = "" + num;
                notifyDataSetChanged();
                // Only the first bean with the matching id is flipped.
                break;
            }
        }
    }


    /**
     * Row view references, which ReplyAdapter$ViewHolder_ViewBinding fills when ButterKnife.bind
     * runs in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.userIcon)
        CircleImageView userIcon;
        @BindView(R.id.nickName)
        TextView nickName;
        @BindView(R.id.replyName)
        TextView replyName;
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
