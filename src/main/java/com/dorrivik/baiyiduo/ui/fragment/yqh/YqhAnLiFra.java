/*
 * Shows the zzInfo entries of the ObjectBean passed in the arguments under "bean" as a two-column
 * grid, with a no-data view when there are none.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AnLiAdapter;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ZzInfoBean;
import com.dorrivik.baselibrary.fragment.CachableFrg;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of YqhDetailFra: the image-and-title entries (zzInfo) of the "bean" in a two-column grid.
 */
public class YqhAnLiFra extends CachableFrg {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @Override
    protected int rootLayout() {
        return R.layout.fra_yqh_zz;
    }

    @Override
    protected void initView() {
        // The arguments must hold an ObjectBean under "bean"; it is read once when the view is set
        // up.
        ObjectBean bean = (ObjectBean) getArguments().getSerializable("bean");
        List<ZzInfoBean> list = new ArrayList<>();
        // Copied into a fresh list so a null zzInfo gives an empty grid instead of failing.
        if (bean.zzInfo != null) {
            list.addAll(bean.zzInfo);
        }
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv.setAdapter(new AnLiAdapter(list));
        if (list.size() <= 0) {
            llNoData.setVisibility(View.VISIBLE);
        }
    }
}
