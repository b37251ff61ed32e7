/*
 * Shows a list of spec entries from the fragment arguments as a full-screen pager that opens on
 * the entry whose id matches specId. onCreateView binds the views, then initView reads the
 * arguments, works out the 1-based start position in index and calls setBanner, which builds one
 * page per entry and keeps the counter in step with the visible page. Each page change posts a
 * SendmessageBean on the default EventBus carrying that entry's specId. Tapping the close icon or
 * any page finishes the host activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.bean.SpecListBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkuImageFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * tvLeft and tvRight show the names of the neighbouring entries and are written only by
     * setBottom.
     */
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Replaced by the serialized argument in initView, so its order is the page order.
     */
    private List<SpecListBean> ggList = new ArrayList<>();
    private String specId = "";
    /**
     * 1-based position of the entry matching specId, or 0 when no entry matched; setBanner turns
     * it back into a 0-based page.
     */
    private int index = 0;
    /**
     * Views are bound before initView runs, because initView and setBanner write to tvNum and
     * banner straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_sku_image, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.black), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // Both arguments must be present: a null list fails at size() and a null specId fails at
        // equals(). If several entries share the id, the loop keeps the last one.
        ggList = (List<SpecListBean>) getArguments().getSerializable("ggList");
        specId = getArguments().getString("specId");
        for (int i=0;i<ggList.size();i++){
            if (specId.equals(ggList.get(i).specId)){
                index = i + 1;
            }
        }
        // With three entries and a match on the second, index is 2 and the counter reads 2/3; with
        // no match it reads 0/3.
        tvNum.setText(index+"/"+ggList.size());
        setBanner();
        imFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imFinish:
                act.finish();
                break;
        }
    }

    /**
     * Fills the name and price of entry i and labels its neighbours: for three entries, i=0 hides
     * tvLeft and puts entry 1 in tvRight, i=2 puts entry 1 in tvLeft and hides tvRight, and i=1
     * shows both; a single entry hides both. i must lie in 0..size-1.
     */
    private void setBottom(int i){
        tvName.setText(ggList.get(i).specName);
        tvPrice.setText("¥" + ggList.get(i).price);

        if (ggList.size()==1){
            tvLeft.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
        }else {
            if ((i+1)==ggList.size() && ggList.size()>1){
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(ggList.get(i-1).specName);
                tvRight.setVisibility(View.INVISIBLE);
            }else if (i==0 && ggList.size()>1){
                tvLeft.setVisibility(View.INVISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(ggList.get(i+1).specName);
            }else {
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(ggList.get(i-1).specName);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(ggList.get(i+1).specName);
            }
        }

    }

    /**
     * One chain sets page inflation, per-page binding and click handling, then execute(ggList)
     * supplies the pages.
     */
    private void setBanner(){
        banner.createView(new CreateViewCallBack() {
            @Override
            public View createView(Context cx, ViewGroup parent, int position) {
                return LayoutInflater.from(cx).inflate(R.layout.sku_banner_page, null);
            }
        }).bindView(new BindViewCallBack<View, SpecListBean>() {
            @Override
            public void bindView(View view, SpecListBean obj, int position) {
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                TextView tvPrice;  //价格
                TextView tvName;  //规格名称
                TextView tvShuxing;  //产品属性参数：规格
                tvPrice = view.findViewById(R.id.tvPrice);
                tvName = view.findViewById(R.id.tvName);
                tvShuxing = view.findViewById(R.id.tvShuxing);
                GlideUtil.setImag(mContext, obj.specImg, iv_pic);

                tvName.setText(obj.specName);
                tvPrice.setText("¥" + obj.price);

                //设置为正方形图片
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
                // Width and height both take the screen width, so a 1080-pixel-wide screen gives a
                // 1080 by 1080 image.
                layoutParams.width = StringUtils.getScreenWidth(getContext());
                layoutParams.height = layoutParams.width;
                iv_pic.setLayoutParams(layoutParams);
                // Parameters with an empty paramValue1 are skipped, and each one kept ends with
                // three spaces. For name Weight, values 5 and 8 and unit kg this gives Weight:5 -
                // 8kg; equal values or an empty paramValue2 give Weight:5kg; a set paramValue2
                // with no unit prints only paramValue1. When params is null, tvShuxing keeps its
                // inflated visibility.
                if (obj.params != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < obj.params.size(); j++) {
                        //拼接规格
                        if (StringUtil.isNoEmpty(obj.params.get(j).paramValue1)) {
                            //判断是否有结束值
                            if (StringUtil.isEmpty(obj.params.get(j).paramValue2)) {
                                //没有结束值
                                if (StringUtil.isNoEmpty(obj.params.get(j).sunit)) {
                                    stringBuffer.append(obj.params.get(j).paramName + ":" + obj.params.get(j).paramValue1 + obj.params.get(j).sunit + "   ");
                                } else {
                                    stringBuffer.append(obj.params.get(j).paramName + ":" + obj.params.get(j).paramValue1 + "   ");
                                }
                            } else {
                                //有结束值
                                if (StringUtil.isNoEmpty(obj.params.get(j).sunit)) {
                                    //有单位
                                    //判断开始值和结束值相不相等
                                    if (obj.params.get(j).paramValue1.equals(obj.params.get(j).paramValue2)) {
                                        stringBuffer.append(obj.params.get(j).paramName + ":" + obj.params.get(j).paramValue1 + obj.params.get(j).sunit + "   ");
                                    } else {
                                        stringBuffer.append(obj.params.get(j).paramName + ":" + obj.params.get(j).paramValue1 + " - " + obj.params.get(j).paramValue2 + obj.params.get(j).sunit + "   ");
                                    }
                                } else {
                                    stringBuffer.append(obj.params.get(j).paramName + ":" + obj.params.get(j).paramValue1 + "   ");
                                }

                            }
                        }
                    }
                    // Hidden when every parameter was skipped, so no empty row takes space.
                    if (stringBuffer.length() > 0) {
                        tvShuxing.setVisibility(View.VISIBLE);
                        tvShuxing.setText(stringBuffer.toString());
                    } else {
                        tvShuxing.setVisibility(View.GONE);
                    }
                }
            }
        }).setOnClickBannerListener(new OnClickBannerListener<View, SpecListBean>() {
            @Override
            public void onClickBanner(View view, SpecListBean obj, int position) {
                act.finish();
            }
        }).execute(ggList);

        // index is 1-based, so one is subtracted; 0 (no match) falls back to the first page.
        banner.setCurrentItem(index > 0 ? index - 1 : 0);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Evaluated left to right, so position 0 of 3 becomes the number 1 before
                // concatenation and reads 1/3.
                tvNum.setText(position+1+"/"+ggList.size());
                // Announces the newly visible entry by posting its specId under a fixed type
                // string.
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "规格选择";
                sendmessageBean.content = ggList.get(position).specId;
                EventBus.getDefault().post(sendmessageBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
