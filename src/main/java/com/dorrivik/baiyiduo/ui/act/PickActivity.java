/*
 * Shows a list of media URLs from the intent in a swipeable pager, with a 1-based counter, looping
 * playback on the current page, and saving of a tapped item. onCreate reads the "bean" list and
 * start "position", sets the adapter, and posts a runnable that jumps to the start page and plays
 * it. The page-change listener repeats the same search-and-play on each selection. A tap records
 * selectposition and either saves at once or asks for storage permission through PermissionGen
 * with request code 1007. The result of that request reaches pmsSuccess or pmsFail through
 * onRequestPermissionsResult.
 */
package com.dorrivik.baiyiduo.ui.act;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.baiyiduo.MyApp;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.PickAdapter;
import com.dorrivik.baiyiduo.utils.DownloadVideoUtil;
import com.dorrivik.baiyiduo.utils.ImageDownloader;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.LinkedHashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import pub.devrel.easypermissions.EasyPermissions;

public class PickActivity extends FragmentActivity {
    private ViewPager viewPager;
    private PickAdapter adapter;
    private List<String> videoList;
    private TextView text;
    /**
     * Index of the item last tapped. It is kept in a field because pmsSuccess may run later, after
     * the permission result arrives.
     */
    private int selectposition;
    /**
     * Start page from the intent, 0 when absent.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);
        ImmersionBar.with(this).init();
        videoList = this.getIntent().getStringArrayListExtra("bean");
        position = this.getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.recycler);
        text = findViewById(R.id.text);
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
        // The counter is 1-based: index 0 of 5 items shows "1/5".
        text.setText((position + 1) + "/" + videoList.size());
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        adapter = new PickAdapter(this, videoList);
        viewPager.setAdapter(adapter);
        adapter.setOnItemClickListener(new PickAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                selectposition = position;

                String[] perms = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};

                // If both storage permissions are already granted, the item is saved right away.
                // Otherwise a dialog asks first, and its left button does nothing.
                if (EasyPermissions.hasPermissions(PickActivity.this, perms)) {
                    pmsSuccess();
                } else {
                    new NormalDialog(PickActivity.this, "提示",
                            "使用保存功能需要存储权限，是否请求权限？",
                            "确定", "取消", true)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    // Request code 1007 matches the @PermissionSuccess and
                                    // @PermissionFail methods below.
                                    PermissionGen.with(PickActivity.this).addRequestCode(1007)
                                            .permissions(
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .request();
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            }).show();
                }
            }
        });
        // Posted so the pager has created its page views before they are searched. setCurrentItem
        // then runs first so the matching page is among the children.
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                // 一进来的时候 跳到指定位置并播放该位置的视频
                viewPager.setCurrentItem(position);

                // Releases every player first, so only the player found below is left running.
                Jzvd.releaseAllVideos();
                int childCount = viewPager.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View view = viewPager.getChildAt(j);
                    // Each page view holds its ViewHolder as a tag. The loop stops at the page
                    // whose mPosition matches and whose player is visible, and skips pages with a
                    // hidden player.
                    PickAdapter.ViewHolder viewHolder = (PickAdapter.ViewHolder) view.getTag();
                    Jzvd jzvd = viewHolder.videoplayer;
                    if (viewHolder.mPosition != position) {
                        continue;
                    }
                    if (jzvd.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    // The player's tag holds the source URL, which is replaced by the URL that the
                    // app's proxy returns for it. The single-entry source is labelled 高清 and set
                    // to loop.
                    String proxyUrl = MyApp.getProxy(MyApp.instance()).getProxyUrl((String) jzvd.getTag());
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("高清", proxyUrl);

                    JZDataSource jzDataSource = new JZDataSource(map, "");
                    jzDataSource.looping = true;
                    jzvd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
                    jzvd.startVideo();
                    break;
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // 选中页面时释放其他视频，并自动播放该页的视频
                text.setText((position + 1) + "/" + videoList.size());

                Jzvd.releaseAllVideos();
                int childCount = viewPager.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View view = viewPager.getChildAt(j);
                    PickAdapter.ViewHolder viewHolder = (PickAdapter.ViewHolder) view.getTag();
                    Jzvd jzvd = viewHolder.videoplayer;
                    if (viewHolder.mPosition != position) {
                        continue;
                    }
                    if (jzvd.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    String proxyUrl = MyApp.getProxy(MyApp.instance()).getProxyUrl((String) jzvd.getTag());
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("高清", proxyUrl);

                    JZDataSource jzDataSource = new JZDataSource(map, "");
                    jzDataSource.looping = true;
                    jzvd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
                    jzvd.startVideo();
                    break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // MediaFile.isVideoFileType on the URL decides between DownloadVideoUtil and
        // ImageDownloader.
        if (MediaFile.isVideoFileType(videoList.get(selectposition))) {
            DownloadVideoUtil.downMp4(this, videoList.get(selectposition));
        } else {
            new ImageDownloader(this).execute(videoList.get(selectposition));
        }
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to PermissionGen lets it call the method annotated for code 1007.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players so playback stops when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }


}
