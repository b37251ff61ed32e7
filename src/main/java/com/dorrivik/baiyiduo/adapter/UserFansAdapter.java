/*
 * Binds fan rows with a name, an avatar and a follow button whose label reflects whether the fan
 * is already followed. Button taps go to the host through the child-click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserFansAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public UserFansAdapter(List<DataListBean> list) {
        super(R.layout.item_fans_user,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        // The follow button's taps reach the host's child-click listener with the row position.
        helper.addOnClickListener(R.id.tvAttend);
        CircleImageView ivIcon = helper.getView(R.id.ivIcon);
        helper.setText(R.id.tvName,bean.name);
        GlideUtil.setImag(mContext,bean.icon,ivIcon);

        //0：未关注1：关注
        if(bean.isfollow!=null && bean.isfollow.equals("1")){
            helper.setText(R.id.tvAttend,"已关注");
        }else{
            helper.setText(R.id.tvAttend,"关注");
        }
    }
}
