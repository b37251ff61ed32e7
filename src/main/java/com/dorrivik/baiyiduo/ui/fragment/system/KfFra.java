/*
 * Fetches contact details from the server, shows the phone, weixin and times values, and lets the
 * user copy the weixin text or dial the phone number. onCreateView binds the views and calls
 * initView. initView registers this fragment as the click listener for tvCopy and ivPhone, then
 * starts the request. The text views are the only state: both click actions read their values back
 * from tvPhone and tvWeixin. Dialing goes through EasyPermissions, which needs
 * onRequestPermissionsResult forwarded so it can re-run requiresPermission once the CALL_PHONE
 * grant arrives.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * description: 我的客服
 */
public class KfFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.tvWeixin)
    TextView tvWeixin;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvTimes)
    TextView tvTimes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_kf, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvCopy.setOnClickListener(this);
        ivPhone.setOnClickListener(this);

        customerinformation();
    }

    //获取客服信息
    private void customerinformation() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only a fixed type value of 4.
        map.put("type", "4");
        mOkHttpHelper.post_json(mContext, Url.customerinformation, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean dataBean) {
                tvPhone.setText(dataBean.dataobject.phone);
                tvWeixin.setText(dataBean.dataobject.weixin);
                tvTimes.setText(dataBean.dataobject.times);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCopy:
                // Copies whatever tvWeixin shows at the time of the click, so the copied text is
                // the value filled in by the last successful fetch.
                ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", tvWeixin.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("复制成功！");
                break;
            case R.id.ivPhone:
                // An empty tvPhone means no number has been filled in yet, so no permission is
                // asked for and a toast is shown instead.
                if (!TextUtils.isEmpty(tvPhone.getText())) {
                    requiresPermission();
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this hand-off EasyPermissions never learns the result, and the
        // @AfterPermissionGranted method is not called again after the user grants access.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, KfFra.this);
    }

    //拨打电话权限
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {android.Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            TellUtil.tell(mContext, tvPhone.getText().toString());
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？", 1005, perms);
        }
    }

    @Override
    public String getTitleName() {
        return "我的客服";
    }
}
