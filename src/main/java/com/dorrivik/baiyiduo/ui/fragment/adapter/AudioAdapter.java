/*
 * Lays out item_audio rows as square image tiles: for each bound item, convert resizes ivImage
 * from the current screen width so that three tiles fill one row.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;

import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public AudioAdapter(List<DataListBean> datas) {
        super(R.layout.item_audio, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.getView(R.id.ivImage);

        ViewGroup.LayoutParams params = ivImage.getLayoutParams();


        int screenWidth = ScreenUtil.getScreenWidth(mContext);

        // 60dp in pixels is taken off the screen width before dividing; if dip2px gives 180px on a
        // 1080px-wide screen, each tile is (1080 - 180) / 3 = 300px, and integer division drops
        // any remainder.
        int padding = AppUtil.dip2px(mContext, 60.0F);

        // three square tiles per row
        params.width = (screenWidth - padding) / 3;
        // Height copies the computed width so the tile stays square on every screen size.
        params.height = params.width;

        ivImage.setLayoutParams(params);

    }
}
