/*
 * Renders DataListBean comment rows into item_huitie_user views with a like control, and sends
 * like toggles to the server. convert fills the texts, avatar and like icon from the bean. Tapping
 * llZan calls dynamiczan, which on success edits that same bean and refreshes the list, so convert
 * redraws it from the new values.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class HuiTieAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HuiTieAdapter(List<DataListBean> data) {
        super(R.layout.item_huitie_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataListBean item) {
        LinearLayout llZan = helper.getView(R.id.llZan);
        CircleImageView ivFaicon = helper.getView(R.id.ivFaicon);
        ImageView ivZan = helper.getView(R.id.ivZan);
        TextView tvContent2 = helper.getView(R.id.tvContent2);

        // content is written after title into the same view, so it wins when both are set. If both
        // are empty, tvContent is left blank.
        helper.setText(R.id.tvContent, "");
        if (StringUtil.isNoEmpty(item.title)) {
            helper.setText(R.id.tvContent, item.title);
        }
        if (StringUtil.isNoEmpty(item.content)) {
            helper.setText(R.id.tvContent, item.content);
        }

        // The count shows only when zannum compares above "0" as a decimal. Zero, negative or
        // equal values show the label "点赞" instead.
        if (BigDecimalUtils.compare(item.zannum, "0") > 0) {
            helper.setText(R.id.tvZan, item.zannum);
        } else {
            helper.setText(R.id.tvZan, "点赞");
        }

        helper.setText(R.id.tvAdtime, item.adtime);
        helper.setText(R.id.tvfaname, item.faname);
        helper.setText(R.id.tvContent1, item.content1);
        // Visibility is set in both branches so a recycled view does not keep an earlier row's
        // second content line.
        if (StringUtil.isNoEmpty(item.content2)) {
            tvContent2.setVisibility(View.VISIBLE);
            tvContent2.setText(item.content2);
        } else {
            tvContent2.setVisibility(View.GONE);
        }

        GlideUtil.setImag(mContext, item.faicon, ivFaicon);

        // iszan "1" picks ic_zans_item; null or any other value picks ic_zan_item.
        if (item.iszan != null && item.iszan.equals("1")) {
            ivZan.setImageResource(R.mipmap.ic_zans_item);
        } else {
            ivZan.setImageResource(R.mipmap.ic_zan_item);
        }

        // The listener captures this row's bean, so dynamiczan edits the object held in the
        // adapter's data list.
        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamiczan(item);
            }
        });
    }

    /**
     * Posts a like toggle with type "1". On success it flips iszan and moves zannum by one
     * locally, without reading the server count. A null zannum counts as 0.
     */
    private void dynamiczan(final DataListBean bean) {
        Map<String, Object> params = new HashMap<>();
        // uid falls back to an empty string when none is stored.
        params.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        params.put("dcid", bean.dcid);
        params.put("type", "1");
        OkHttpHelper.getInstance().post_json(mContext, Url.dynamiczan, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean info) {
                // Example: zannum "5" with iszan "1" becomes "4" and iszan "0"; zannum "5" with
                // iszan "0" becomes "6" and iszan "1". zannum must parse as an int.
                int zannum = bean.zannum == null ? 0 : Integer.parseInt(bean.zannum);
                if (bean.iszan != null && bean.iszan.equals("1")) {
                    zannum--;
                    bean.iszan = "0";
                } else {
                    bean.iszan = "1";
                    zannum++;
                }
                bean.zannum = zannum + "";
                // Redraws every row, so convert re-reads the edited iszan and zannum.
                notifyDataSetChanged();
            }

            // The error callback is empty, so a failed toggle leaves the bean and the display as
            // they were.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

}
