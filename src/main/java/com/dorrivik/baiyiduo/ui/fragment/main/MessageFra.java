/*
 * Runs the message tab. It sizes a spacer to the status bar, lists system and interaction message
 * entries fetched from the server, and embeds a TUIConversationFragment in the frg container when
 * userId is non-empty. A search box filters that conversation list. The fragment registers with
 * EventBus in initView and unregisters in onDestroy; while registered it handles chat events:
 * removing a deleted conversation, opening a location page, and opening order confirmation from a
 * pay-order message. onResume refreshes the message entries each time the tab is shown. A picked
 * address returned in onActivityResult is re-posted on EventBus as a map message.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.HomeMessageAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.chat.HuDongMessageFra;
import com.dorrivik.baiyiduo.ui.fragment.chat.MessageSetFra;
import com.dorrivik.baiyiduo.ui.fragment.chat.XitongMessageFra;
import com.dorrivik.baiyiduo.ui.fragment.map.LocationFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.order.ConfirmOrderFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.TxlFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomePayOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.ImDoEvent;
import com.tencent.qcloud.tuikit.tuichat.event.LocationEvent;
import com.tencent.qcloud.tuikit.tuichat.event.PayOrderClickEvent;
import com.tencent.qcloud.tuikit.tuichat.event.SendMapMessageBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class MessageFra extends CachableFrg implements View.OnClickListener {

    /**
     * Spacer whose height is set to the status bar height in initView; its layout params are cast
     * to LinearLayout.LayoutParams, so it must sit inside a LinearLayout.
     */
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.imTongxun)
    ImageView imTongxun;
    @BindView(R.id.imSet)
    ImageView imSet;
    @BindView(R.id.ryMessage)
    RecyclerView ryMessage;
    /**
     * Container that initView fills with conversationFragment, only when userId is non-empty.
     */
    @BindView(R.id.frg)
    FrameLayout frg;
    @BindView(R.id.search_button)
    ImageView searchBtn;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    /**
     * Clears the search box; the TextWatcher shows it only while the box holds text.
     */
    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    /**
     * The adapter is built with this same list object, so refreshes clear and refill it in place
     * rather than assigning a new list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private HomeMessageAdapter homeMessageAdapter;

    /**
     * A new instance is made on every initView. search() forwards queries only once it is added,
     * and the ImDoEvent handler edits its presenter's loaded list directly.
     */
    private TUIConversationFragment conversationFragment;
    private String shopId;

    @Override
    protected int rootLayout() {
        return R.layout.fra_message;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getIdentifier returns 0 when the system dimen is not found; statusBarHeight then stays 0
        // and the spacer collapses.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        conversationFragment = new TUIConversationFragment();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vitool.getLayoutParams();
        params.height = statusBarHeight;
        vitool.setLayoutParams(params);

        ryMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        homeMessageAdapter = new HomeMessageAdapter(getContext(), listBeans);
        ryMessage.setAdapter(homeMessageAdapter);

        homeMessageAdapter.setOnItemClickListener(new HomeMessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Only itype "1" opens the system message page; every other value opens the
                // interaction message page.
                if (listBeans.get(position).itype.equals("1")) {
                    //系统消息
                    ActivitySwitcher.startFragment(getActivity(), XitongMessageFra.class);
                } else {//互动消息
                    ActivitySwitcher.startFragment(getActivity(), HuDongMessageFra.class);

                }
            }
        });
        imTongxun.setOnClickListener(this);
        imSet.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        // Without a user id the conversation list is never attached, so isAdded() stays false and
        // search() does nothing.
        if (StringUtil.isNoEmpty(userId)) {
            // The transaction uses the activity's fragment manager rather than a child manager,
            // replacing whatever is in frg.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frg, conversationFragment);
            fragmentTransaction.commit();
        }
        // Search runs from three places: this button, the keyboard search action, and every text
        // change.
        searchBtn.setOnClickListener(view -> search());

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes only the search action; other editor actions fall
                // through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searching after every edit means deleting the last character runs the search
                // with an empty query.
                search();
            }
        });
    }

    /**
     * Reads the current box text and passes it to the conversation list; for example, typing "ab"
     * sends "a" and then "ab".
     */
    private void search(){
        String query = searchEdit.getText().toString();
        //重新搜索
        if(conversationFragment.isAdded()){
            conversationFragment.search(query);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imTongxun:
                // TxlFra is opened with index 0.
                bundle.putInt("index", 0);
                ActivitySwitcher.startFragment(getActivity(), TxlFra.class, bundle);
                break;
            case R.id.imSet:
                ActivitySwitcher.startFragment(getActivity(), MessageSetFra.class);
                break;
            case R.id.ivDelete:
                // setText("") fires the TextWatcher, which hides ivDelete and searches; the
                // explicit call then runs the empty-query search again.
                searchEdit.setText("");
                search();
                break;
        }
    }

    /**
     * 系统、互动消息列表
     */
    private void getUserNewMessage() {
        // Stops when the inherited userId is empty; the request itself sends the "uid" stored in
        // SharedPreferences, defaulting to null.
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        // Only onSuccess acts. On failure or error, the list keeps whatever it last showed.
        mOkHttpHelper.post_json(getContext(), L_Url.getUserNewMessage, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Clearing and refilling the shared list, then notifying, keeps the adapter and
                // the list in step.
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                homeMessageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    private void getIsShopByUid(String did) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("did", did);

        mOkHttpHelper.post_json(getContext(), Url.getIsShopByUid, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                Bundle bundle = new Bundle();
                if (StringUtil.isNoEmpty(bean.shopId)) {
                    bundle.putString("shopId", bean.shopId);
                    ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                } else {
                    bundle.putString("uid", did);
                    ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    /**
     * Handles only requestCode 0 with resultCode 1; a null Intent returns first, so
     * getSerializableExtra is never called on null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == 1) {
            SelectAddressBean bean = (SelectAddressBean) data.getSerializableExtra("address");
            String longitude = bean.getLng();
            String latitude = bean.getLat();
            // Province, city, area and street are joined with no separator into one address
            // string, while the title is sent separately.
            String toAddress = bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress();
            String address1 = bean.getTitle();
            // Posts the location on EventBus for the chat side to send as a map message.
            EventBus.getDefault().post(new SendMapMessageBean(longitude, latitude, toAddress, address1));
        }
    }


    /**
     * Refetches message entries every time the fragment resumes, so counts update after the user
     * returns from a detail page.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserNewMessage();
    }


    /**
     * Only type 1 is handled. It removes the loaded conversation whose id equals the event uid,
     * and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImDoEvent bean) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", bean.getUid());
        switch (bean.getType()) {
            case 1://删除对话
                for (int i = 0; i < conversationFragment.presenter.getLoadedConversationInfoList().size(); i++) {
                    if (TextUtils.equals(bean.getUid(), ((ConversationInfo) conversationFragment.presenter.getLoadedConversationInfoList().get(i)).getId())) {
                        // The entry is removed from the list, then the adapter is told about the
                        // same index, so positions stay aligned. The return stops after the first
                        // match because later indexes have shifted.
                        conversationFragment.presenter.getLoadedConversationInfoList().remove(i);
                        conversationFragment.presenter.getAdapter().onItemRemoved(i);
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Latitude and longitude arrive as strings; if either fails to parse, the exception is
     * swallowed and no page opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent bean) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("poi", bean.getAddress());
            bundle.putDouble("lat", Double.parseDouble(bean.getLat()));
            bundle.putDouble("lng", Double.parseDouble(bean.getLng()));
            ActivitySwitcher.startFragment(getActivity(), LocationFra.class, bundle);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayOrderClickEvent event) {
        try {
            CustomePayOrderMessageBean bean = event.getBean();
            Bundle bundle = new Bundle();
            // type 1 and the order fields from the pay-order message are passed to ConfirmOrderFra
            // in one bundle.
            bundle.putInt("type", 1);
            bundle.putString("prodId", bean.getProdId());
            bundle.putString("specId", bean.getSpecId());
            bundle.putString("buyNum", bean.getBuyNum());
            bundle.putString("specImg", bean.getIcon());
            bundle.putString("specImg", bean.getSpecImg());
            bundle.putString("specName", bean.getSpecName());
            bundle.putString("price", bean.getPrice());
            bundle.putString("prodName", bean.getProdName());
            bundle.putString("params", bean.getSpecName());
            bundle.putString("yunMoney", bean.getYunMoney());
            bundle.putString("shopDiscount", bean.getShopDiscount());
            ActivitySwitcher.startFragment(getActivity(), ConfirmOrderFra.class, bundle);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, which pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
