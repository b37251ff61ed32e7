/*
 * Fills the custom_message_goods layout from a CustomGoodsMessageBean. The row shows the product
 * name, the price, an image loaded through GlideUtil, a button label chosen from the price, and up
 * to two service tags in a TagFlowLayout. Tapping the content frame posts a GoodsMessageClickEvent
 * with the product id and type on the default EventBus. Both values are empty when msg is another
 * message type. The listener and the tag adapter are rebuilt on every bind, so recycled rows show
 * only the current message's data.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGoodsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.GoodsMessageClickEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomeGoodsMessageHolder extends MessageContentHolder {
    public CustomeGoodsMessageHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvName = itemView.findViewById(R.id.tvName);
        tvGet = itemView.findViewById(R.id.tvGet);

        tag = itemView.findViewById(R.id.tag);
    }

    TextView tvPrice, tvName;
    ImageView ivIcon;
    TextView tvGet;
    TagFlowLayout tag;

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_goods;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {

        // A fresh list on each bind means the TagAdapter built below captures only this message's
        // tags. The list is always empty when the tag selection starts.
        List<String> info = new ArrayList<>();
        String prodId="",protype="";
        if (msg instanceof CustomGoodsMessageBean) {
            CustomGoodsMessageBean goodsMessageBean = (CustomGoodsMessageBean) msg;

            prodId= goodsMessageBean.getProdId();
            String good = goodsMessageBean.getProdName();
            String img = goodsMessageBean.getIcon();
            String price = goodsMessageBean.getPrice();
            protype= goodsMessageBean.getProtype();
            List<String> info2 = goodsMessageBean.getServerInfo();

            tvName.setText(good);
            tvPrice.setText(price);
            GlideUtil.setImag(itemView.getContext(), img, ivIcon);
            // A price that parses to zero, such as "0" or "0.00", gets "立即领取". A price such as
            // "19.9" gets "立即购买", and so does an empty price.
            if (StringUtils.isNotEmpty(price)) {
                double priceValue = Double.parseDouble(price);
                if (priceValue==0){
                    tvGet.setText("立即领取");
                }else {
                    tvGet.setText("立即购买");
                }

            }else {
                tvGet.setText("立即购买");
            }
            if (ListUtil.isNoEmpty(info2)) {
                // show at most the first two service tags
                if (info2.size() >= 2 && info.size() == 0) {
                    // For example, with three service tags the first two are copied. With a single
                    // tag, the last branch copies that one tag.
                    for (int i = 0; i < 2; i++) {
                        info.add(info2.get(i));
                    }
                } else if (info.size() == 1 && info2.size() > 0) {
                    info.add(info2.get(0));
                } else {
                    for (int i = 0; i < info2.size(); i++) {
                        info.add(info2.get(i));
                    }
                }

                TagAdapter adapter = new TagAdapter<String>(info) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // One item_ordertag view is inflated per tag, and its text is looked up
                        // from info by position.
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordertag, parent, false);
                        TextView tvTitle = view.findViewById(R.id.tvTitle);
                        tvTitle.setText(info.get(position));
                        return view;
                    }
                };
                // Setting a new adapter replaces the tags a recycled row showed before.
                tag.setAdapter(adapter);
            } else {
                // A recycled row must not keep the tags of the product it showed before.
                tag.removeAllViews();
            }
        }

        msgContentFrame.setClickable(true);
        String finalProtype = protype;
        String finalProdId = prodId;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are captured at bind time. A later bind of this row installs a new
                // listener with the new ids.
                EventBus.getDefault().post(new GoodsMessageClickEvent(finalProdId, finalProtype));
            }
        });

    }
}
