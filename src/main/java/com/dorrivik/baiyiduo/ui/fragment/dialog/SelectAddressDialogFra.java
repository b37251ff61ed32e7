/*
 * Shows a bottom dialog for choosing a delivery address and entering a remark, then returns both
 * to the caller. On creation it loads the user's address list and preselects an entry whose state
 * is "1". Tapping the address row opens the address list in selection mode, and the chosen address
 * comes back as a SelectAddressEvent through EventBus, which replaces the shown address and
 * addressid. Confirm passes addressid and the remark text to the OnConfirmClick listener set
 * through setData, which must be set before the user confirms.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.SelectAddressEvent;
import com.dorrivik.baiyiduo.ui.fragment.user.AddressListFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.PhoneNumUtils;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAddressDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    Window window;
    private OnConfirmClick onItemClick;
    /**
     * Id of the address currently shown. It stays null until the list load or an event supplies
     * one, and confirm refuses to proceed while it is null.
     */
    private String addressid;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvUserInfo)
    TextView tvUserInfo;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_select_address, null);
        unbinder = ButterKnife.bind(this, frView);
        // Registered here and unregistered in onDestroyView, so addressEvent is delivered only
        // while the view is bound. The two calls must stay paired, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
        ivClose.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);
        tvCancel.setOnClickListener(this::onClick);
        llAddress.setOnClickListener(this::onClick);
        getAddressList();
        return frView;
    }

    public SelectAddressDialogFra setData(OnConfirmClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    private void getAddressList() {
        Map<String, Object> map = new HashMap<>();
        // Defaults to an empty uid when none is stored, unlike PushDialog, which defaults to null.
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", ""));
        OkHttpHelper.getInstance().post_json(getContext(), Url.myAddressList, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after onDestroyView has unbound the views and left the
                // ButterKnife fields null; checking this one field guards all the updates below.
                if (tvAddress == null) {
                    return;
                }
                if (ListUtil.isNoEmpty(resultBean.dataList)) {
                    // Each entry with state "1" overwrites the previous one. With three addresses
                    // where entries 0 and 2 both have state "1", entry 2 ends up shown. If none
                    // matches, the views keep their layout text and addressid stays null.
                    for (int i = 0; i < resultBean.dataList.size(); i++) {
                        if (resultBean.dataList.get(i).state.equals("1")) {
                            tvAddress.setText(resultBean.dataList.get(i).province + resultBean.dataList.get(i).city + resultBean.dataList.get(i).area + resultBean.dataList.get(i).address);
                            // The phone passes through PhoneNumUtils.hindMiddle before display,
                            // and the name and phone are joined with no separator.
                            tvUserInfo.setText(resultBean.dataList.get(i).name + PhoneNumUtils.hindMiddle(resultBean.dataList.get(i).phone));
                            addressid = resultBean.dataList.get(i).addressid;
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.llAddress:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSelect", true);
                // isSelect true and request code 1 open the address list for picking. This dialog
                // takes the picked address from addressEvent, not from a result callback here.
                ActivitySwitcher.startFrgForResult(getActivity(), AddressListFra.class, bundle, 1);
                break;
            case R.id.tvConfirm:
                // Without an address the dialog stays open. The remark may be empty and is passed
                // exactly as typed.
                if (addressid == null) {
                    ToastUtil.show("请选择收货地址！");
                    return;
                }
                onItemClick.onConfirmClick(addressid, etRemark.getText().toString());
                dismiss();
                break;
        }
    }

    public interface OnConfirmClick {
        void onConfirmClick(String addressId, String remark);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressEvent(SelectAddressEvent event) {
        DataListBean dataListBean = event.getAddressBean();
        tvAddress.setText(dataListBean.province + dataListBean.city + dataListBean.area + dataListBean.address);
        tvUserInfo.setText(dataListBean.name + PhoneNumUtils.hindMiddle(dataListBean.phone));
        addressid = dataListBean.addressid;
    }
}
