/*
 * Binds review rows on the goods evaluation screen. A single entry in imgs is shown large in
 * riAll, with a play icon when it is a video, while the grid gets an empty adapter. Two or more
 * entries go into a three-column RvImageAdapter grid. Both paths open PickActivity with the list
 * and the tapped position. The optional merchant reply, follow-up and reply-to-follow-up blocks
 * show only when their text is non-empty, and a type of 1 hides those three containers.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.view.ExpandableTextView;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价界面的适配器
 */

public class GoodsEvaluateListAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    /**
     * Stays 0 with the one-argument constructor; only the value 1 changes anything, at the end of
     * convert.
     */
    private int type;

    public GoodsEvaluateListAdapter(List<DataListBean> data) {
        super(R.layout.item_evaluate_goods, data);
    }

    public GoodsEvaluateListAdapter(List<DataListBean> data, int type) {
        super(R.layout.item_evaluate_goods, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {

        RatingBar ratingBar = helper.getView(R.id.star);//星级评价
        RecyclerView rvImages = helper.getView(R.id.rvImages);
        CircleImageView ivUimg = helper.getView(R.id.ivUimg);
        LinearLayout llShangjiahuifu = helper.getView(R.id.llShangjiahuifu);
        LinearLayout llHuifuZhuiping = helper.getView(R.id.llHuifuZhuiping);
        LinearLayout llZhuiping = helper.getView(R.id.llZhuiping);
        TextView tvHuiInfo = helper.getView(R.id.tvHuiInfo);
        TextView tvZhuiInfo = helper.getView(R.id.tvZhuiInfo);
        TextView tvHuiInfo1 = helper.getView(R.id.tvHuiInfo1);
        TextView tvHuifuTIme = helper.getView(R.id.tvHuifuTIme);
        TextView tvZhuipingTime = helper.getView(R.id.tvZhuipingTime);
        TextView tvHuifuZhuipingTime = helper.getView(R.id.tvHuifuZhuipingTime);
        RoundedImageView ivSpec = helper.getView(R.id.ivSpec);
        RoundedImageView riFirsh = helper.getView(R.id.riFirsh);
        ExpandableTextView tvYuanyin = helper.getView(R.id.tvYuanyin);
        RelativeLayout riAll = helper.getView(R.id.riAll);
        ImageView imBofang = helper.getView(R.id.imBofang);
        // The grid manager is replaced on every bind so recycled rows start with a fresh
        // three-span grid.
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (bean.imgs != null) {
            // Exactly one entry takes the large single-image path. An empty non-null list goes to
            // the grid branch, which hides riAll and shows an empty grid.
            if (bean.imgs.size() == 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) riAll.getLayoutParams();
                // If the screen is 1080 wide and dp2px returns 120 for 40, the cell is (1080 -
                // 120) / 2 = 480 wide. The next line sets the height to match, making it square.
                params.width = (StringUtils.getScreenWidth(mContext) - AppUtil.dp2px(mContext, 40)) / 2;
                params.height = params.width;
                riAll.setLayoutParams(params);
                GlideUtil.setImag(mContext, bean.imgs.get(0), riFirsh);

                //视频
                if (MediaFile.isVideoFileType(bean.imgs.get(0))) {
                    // Video files show the play icon and load through setHeadImag; others hide the
                    // icon and load through setImag. Setting visibility both ways clears the icon
                    // on recycled rows.
                    imBofang.setVisibility(View.VISIBLE);
                    GlideUtil.setHeadImag(mContext, bean.imgs.get(0), riFirsh);
                } else {
                    imBofang.setVisibility(View.GONE);
                    GlideUtil.setImag(mContext, bean.imgs.get(0), riFirsh);
                }

                riAll.setVisibility(View.VISIBLE);
                // The grid gets an empty adapter so a recycled row does not show earlier images
                // under the single picture.
                rvImages.setAdapter(new RvImageAdapter(mContext, new ArrayList<>()));
                riAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PickActivity.class);
                        intent.putExtra("position", 0);
                        // imgs must be an ArrayList at runtime for this cast to succeed. The list
                        // and the start index 0 travel under the keys "bean" and "position".
                        intent.putStringArrayListExtra("bean", (ArrayList<String>) bean.imgs);
                        mContext.startActivity(intent);
                    }
                });

            } else {
                // riAll is hidden so the single-image view left from a recycled row does not show
                // above the grid.
                riAll.setVisibility(View.GONE);
                // RvImageAdapter gets 24 and 3, the latter matching the grid's span count.
                RvImageAdapter adapter = new RvImageAdapter(mContext, bean.imgs, 24, 3);
                rvImages.setAdapter(adapter);

                adapter.setOnItemClickListener(new RvImageAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        // Same extras as the single-image path, but with the tapped index: tapping
                        // the second image sends position 1.
                        Intent intent = new Intent(mContext, PickActivity.class);
                        intent.putExtra("position", position);
                        intent.putStringArrayListExtra("bean", (ArrayList<String>) bean.imgs);
                        mContext.startActivity(intent);
                    }
                });

            }

        } else {
            // A null list clears both the grid and the single-image view.
            rvImages.setAdapter(new RvImageAdapter(mContext, new ArrayList<>()));
            riAll.setVisibility(View.GONE);
        }
        GlideUtil.setHeadImag(mContext, bean.uimg, ivUimg);
        GlideUtil.setImag(mContext, bean.specImg, ivSpec);
        // score must be numeric text, or Float.parseFloat throws.
        ratingBar.setRating(Float.parseFloat(bean.score));

        helper.setText(R.id.tvUphone, bean.uname);
        helper.setText(R.id.tvContent, bean.content);    //评价内容
        helper.setText(R.id.tvDate, bean.date);          //评价时间
        // The spec name appears twice: prefixed in tvSpecName and unprefixed through
        // tvYuanyin.setContent.
        helper.setText(R.id.tvSpecName, "商品规格：" + bean.specName);       //规格
        tvYuanyin.setContent(bean.specName);

        //商家回复
        if (!StringUtil.isEmpty(bean.huiInfo)) {
            llShangjiahuifu.setVisibility(View.VISIBLE);
            tvHuiInfo.setVisibility(View.VISIBLE);
            tvHuiInfo.setText("商家回复：" + bean.huiInfo);
        } else {
            tvHuiInfo.setVisibility(View.GONE);
            llShangjiahuifu.setVisibility(View.GONE);
        }
        //是否显示商家回复时间
        if (!StringUtil.isEmpty(bean.huiDate)) {
            tvHuifuTIme.setVisibility(View.VISIBLE);
            tvHuifuTIme.setText(bean.huiDate);
        } else {
            tvHuifuTIme.setVisibility(View.GONE);
        }

        //是否显示回复的追评
        if (!StringUtil.isEmpty(bean.huiInfo1)) {
            tvHuiInfo1.setVisibility(View.VISIBLE);
            llHuifuZhuiping.setVisibility(View.VISIBLE);
            tvHuiInfo1.setText("商家回复追评：" + bean.huiInfo1);
        } else {
            tvHuiInfo1.setVisibility(View.GONE);
            llHuifuZhuiping.setVisibility(View.GONE);
        }
        //是否显示  商家回复追评时间
        if (!StringUtil.isEmpty(bean.hui1Date)) {
            tvHuifuZhuipingTime.setVisibility(View.VISIBLE);
            tvHuifuZhuipingTime.setText(bean.hui1Date);
        } else {
            tvHuifuZhuipingTime.setVisibility(View.GONE);
        }

        //是否显示  追评
        if (!StringUtil.isEmpty(bean.zhuiInfo)) {
            tvZhuiInfo.setVisibility(View.VISIBLE);
            llZhuiping.setVisibility(View.VISIBLE);

            tvZhuiInfo.setText("追评：" + bean.zhuiInfo);
        } else {
            tvZhuiInfo.setVisibility(View.GONE);
            llZhuiping.setVisibility(View.GONE);
        }

        //是否显示  追评时间
        if (!StringUtil.isEmpty(bean.zhuiDate)) {
            tvZhuipingTime.setVisibility(View.VISIBLE);
            tvZhuipingTime.setText(bean.zhuiDate);
        } else {
            tvZhuipingTime.setVisibility(View.GONE);
        }


        // This runs last, so it overrides the visibility set above: with type 1 the three
        // containers are hidden even when their text is present. The time views are not touched
        // here.
        if (type == 1) {
            llShangjiahuifu.setVisibility(View.GONE);       //   商家回复
            llHuifuZhuiping.setVisibility(View.GONE);       //   商家回复追评
            llZhuiping.setVisibility(View.GONE);            //   追评

        }

    }
}
