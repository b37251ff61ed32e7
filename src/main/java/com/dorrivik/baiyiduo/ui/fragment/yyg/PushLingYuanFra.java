package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 0元送发布页面
 */
public class PushLingYuanFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;

    private UpImageaAdapter upImageaAdapter;
    private int maxNumber = 9;
    private String plusPath;
    private List<String> imageList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushlingyuan, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // Three-column grid holding the picked images plus the add tile.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3,  StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(manager);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                if (imageList.get(pos).contains("android.resource://")) {//添加按钮
                    PermissionGen.with(PushLingYuanFra.this)
                            .addRequestCode(1007)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();

                } else {
                    List<String> previewList = new ArrayList<>();
                    for (String path : imageList) {
                        if (!path.contains("android.resource://")) {
                            previewList.add(path);
                        }
                    }
                    ImagePreview.getInstance()
                            .setContext(getContext())
                            .setIndex(pos)
                            .setImageList(previewList)
                            .start();
                }
            }

            @Override
            public void OnDelateClickListener(int pos) {
                // After a removal the add tile is taken out and appended again, so that it ends up
                // last.
                imageList.remove(pos);
                //防止移除一个之后添加按钮出现在不是最下面
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                // maxNumber is the room left out of 5, counted before the add tile is re-added.
                // For example, 3 remaining images give 2.
                maxNumber = 5 - imageList.size();
                plusPath = getString(R.string.glide_plus_icon_string) +
                        AppUtils.getPackageInfo(mContext).packageName
                        + "/mipmap/" + R.mipmap.ic_plus;
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });

        // The list starts with only the add tile, built from the same resource path that is used
        // after deletions.
        imageList.clear();
        plusPath = getString(R.string.glide_plus_icon_string) +
                AppUtils.getPackageInfo(mContext).packageName
                + "/mipmap/" + R.mipmap.ic_plus;
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();
        inFinish.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
        }
    }


}
