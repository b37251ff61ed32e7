/*
 * Fills a list from the ObjectBean passed in the fragment arguments under "bean", choosing the
 * source by the "type" argument, and shows it through ZzAdapter in a vertical RecyclerView. Type 0
 * turns each zzInfo entry into an AlInfoBean whose image list holds just that entry's single img,
 * while any other type copies alInfo as it is. When the built list ends up empty, the no-data
 * layout is made visible.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ZzAdapter;
import com.dorrivik.baiyiduo.bean.AlInfoBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baselibrary.fragment.CachableFrg;

import java.util.ArrayList;
import java.util.List;

public class YqhZzFra extends CachableFrg {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    ZzAdapter adapter;
    ObjectBean bean;
    List<AlInfoBean> list;
    int type;

    @Override
    protected int rootLayout() {
        return R.layout.fra_yqh_zz;
    }

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        bean = (ObjectBean) getArguments().getSerializable("bean");
        list = new ArrayList<>();
        // With type 0 and a null zzInfo nothing is added, so the list stays empty and the no-data
        // view below appears.
        if (type == 0) {
            if (bean.zzInfo != null) {
                for (int i = 0; i < bean.zzInfo.size(); i++) {
                    AlInfoBean albean = new AlInfoBean();
                    albean.title = bean.zzInfo.get(i).title;
                    albean.imgs = new ArrayList<>();
                    albean.imgs.add(bean.zzInfo.get(i).img);
                    list.add(albean);
                }
            }
        } else {
            list.addAll(bean.alInfo);
        }
        adapter = new ZzAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        if (list.size() <= 0) {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

}
