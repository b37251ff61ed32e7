/*
 * Runs a one-to-one chat screen that reads a ChatInfo from its arguments, wires the title bar and
 * input actions, and asks the backend about the peer to set up the title-bar icons, online label,
 * follow bar and input actions. Many taps do no work here but post an ImDoEvent on EventBus with
 * the peer's ID. In the other direction, EventBus events carrying map, invoice, goods, pay-order,
 * order and question data are turned into JSON custom messages or text and sent through chatView.
 * Network and IM SDK callbacks fill the fields phone, shopId, isable and blackList, which the
 * click handlers later read. setPresenter has to be called before the view is created, because
 * initView hands the presenter to chatView and calls it at once; the EventBus registration made in
 * initView is undone in onDestroy.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.bean.BaseBean;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GoodsBean;
import com.tencent.qcloud.tuikit.tuichat.bean.IMResultBean;
import com.tencent.qcloud.tuikit.tuichat.bean.QuestionListBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFapiaoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGoodsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeMapMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomePayOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.ImDoEvent;
import com.tencent.qcloud.tuikit.tuichat.event.QuestionClickEvent;
import com.tencent.qcloud.tuikit.tuichat.event.SendFapiaoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.SendFkdMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.SendGoodsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.SendMapMessageBean;
import com.tencent.qcloud.tuikit.tuichat.event.SendOrderListMesageBean;
import com.tencent.qcloud.tuikit.tuichat.event.SendOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Uses baseView, titleBar, chatView and inputView without declaring them, so they are inherited
 * from TUIBaseChatFragment.
 */
public class TUIC2CChatFragment extends TUIBaseChatFragment {

    private static final String TAG = TUIC2CChatFragment.class.getSimpleName();

    /**
     * Not created here: it arrives only through setPresenter.
     */
    private C2CChatPresenter presenter;

    /**
     * Read from the "chatInfo" argument; its getId() is the peer's user ID, which goes into every
     * backend request and every ImDoEvent posted here.
     */
    private ChatInfo chatInfo;
    /**
     * Number dialled by the phone icon; set either from the getIsShopByUid answer (shop peer) or
     * from getSetTuiInfo (non-shop peer), and null until one of those answers arrives.
     */
    private String phone;
    /**
     * Starts at "0", so the guarded taps work until the getIsShopByUid answer copies the server's
     * isable here; when it becomes "2", every guarded handler shows the account-closed toast and
     * stops.
     */
    private String isable = "0";
    /**
     * Filled only when getIsShopByUid returns a non-empty shopId, and sent with ImDoEvent type 8
     * by the shop icon.
     */
    private String shopId;

    /**
     * When the arguments or the "chatInfo" entry are missing, the bare layout from the superclass
     * is returned and initView never runs, so there are no listeners, no EventBus registration and
     * no backend requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        baseView = super.onCreateView(inflater, container, savedInstanceState);
        /**
         * 获取传递的数据
         */
        Bundle bundle = getArguments();
        if (bundle == null) {
            return baseView;
        }

        // The key "chatInfo" has to match the one used by whatever builds this fragment's
        // arguments.
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            return baseView;
        }

        initView();
        return baseView;
    }

    /**
     * Sets up every listener, attaches the presenter and chat info to chatView, then starts the
     * two lookups whose answers adjust the title bar.
     */
    @Override
    protected void initView() {
        super.initView();
        // Registration also delivers any pending sticky SendOrderListMesageBean; it is balanced by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        titleBar.getMiddleTitle().setText("");
        // Opens a three-entry menu anchored at the right icon; the second entry reflects whether
        // the peer is found in blackList.
        titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same account-closed guard is repeated in each handler that acts on the peer;
                // StringUtil.isNoEmpty runs before equals.
                if (StringUtil.isNoEmpty(isable) && isable.equals("2")) {
                    ToastUtil.show("该账号已注销");
                    return;
                }
                // Refreshes blackList through the IM SDK. Its answer may come after the loop below,
                // which then tests the list fetched before (at the first opening, the one fetched
                // when the screen opened).
                getBlackList();
                boolean isBlacklisted = false;
                // Scans the whole list without breaking; a single match on userID against the
                // peer's ID is enough to switch the second label.
                for (int i = 0; i < blackList.size(); i++) {
                    V2TIMFriendInfo friendInfo = blackList.get(i);
                    if (friendInfo.getUserID().equals(chatInfo.getId())) {
                        isBlacklisted = true;
                    }
                }
                String[] items = null;
                // The label chosen here is read back in onSelect, so the branch taken there
                // follows what the user actually saw. Example: peer in blackList gives {"举报",
                // "移除", "TA的"}, and picking position 1 posts type 3.
                if (isBlacklisted) {
                    items = new String[]{"举报", "移除", "TA的"};
                } else {
                    items = new String[]{"举报", "拉黑", "TA的"};
                }
                // Builds an XPopup attach list with no dimmed background, using the custom item
                // and container layouts given below.
                new XPopup.Builder(getContext()).hasShadowBg(false)
                        .atView(titleBar.getRightIcon())
                        .asAttachList(items, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Positions 0 and 2 map straight to ImDoEvent types 0 and
                                        // 2; position 1 splits on its label.
                                        switch (position) {
                                            case 0:
                                                EventBus.getDefault().post(new ImDoEvent(0, chatInfo.getId()));
                                                break;
                                            case 1:
                                                // The label is compared rather than isBlacklisted,
                                                // so a blackList refresh that lands while the menu
                                                // is open cannot change the action.
                                                if (text.equals("拉黑")) {
                                                    // Adding to the blacklist needs confirmation in a
                                                    // NormalDialog; only the right button acts, and the
                                                    // left one closes without posting anything.
                                                    NormalDialog dialog = new NormalDialog(getContext(), "温馨提示", "是否确定将对方加入黑名单？", "确定", "取消", true);
                                                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                                        @Override
                                                        public void OnRightClick() {
                                                            // The event is posted before the host activity is
                                                            // finished, so the subscriber that handles type 1
                                                            // gets it while the chat is still closing.
                                                            EventBus.getDefault().post(new ImDoEvent(1, chatInfo.getId()));
                                                            getActivity().finish();
                                                        }

                                                        @Override
                                                        public void OnLeftClick() {

                                                        }
                                                    }).show();
                                                } else {
                                                    // Removal from the blacklist is posted without any
                                                    // confirmation.
                                                    EventBus.getDefault().post(new ImDoEvent(3, chatInfo.getId()));
                                                    // The refresh made when this menu opened predates the
                                                    // removal, so the next opening must not find the peer.
                                                    blackList.clear();
                                                }
                                                break;
                                            case 2:
                                                // The third entry posts type 2 with the peer's ID.
                                                EventBus.getDefault().post(new ImDoEvent(2, chatInfo.getId()));
                                                break;
                                        }
                                    }
                                },
                                R.layout.popup_recycle,
                                R.layout.custom_part_shadow_popup)
                        .show();
            }
        });
        // Dials the stored phone through TellUtil; the icon is shown or hidden by the
        // getIsShopByUid answer.
        titleBar.mPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isNoEmpty(isable) && isable.equals("2")) {
                    ToastUtil.show("该账号已注销");
                    return;
                }
                TellUtil.tell(getContext(), phone);
            }
        });
        // Posts type 8 with both the peer's ID and the shopId captured from getIsShopByUid.
        titleBar.mShopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isNoEmpty(isable) && isable.equals("2")) {
                    ToastUtil.show("该账号已注销");
                    return;
                }
                EventBus.getDefault().post(new ImDoEvent(8, chatInfo.getId(), shopId));
            }
        });
        // Tapping the name area posts type 11 with the peer's ID.
        titleBar.llAllName.setOnClickListener(v -> {
            if (StringUtil.isNoEmpty(isable) && isable.equals("2")) {
                ToastUtil.show("该账号已注销");
                return;
            }
            EventBus.getDefault().post(new ImDoEvent(11, chatInfo.getId()));
        });
        // The presenter goes to chatView first and then gets the chat info, and chatView gets the
        // same ChatInfo; a null presenter would fail here.
        chatView.setPresenter(presenter);
        presenter.setChatInfo(chatInfo);
        chatView.setChatInfo(chatInfo);
        // Sends the product card carried in chatInfo.getData() as JSON: the preview bar is hidden,
        // the JSON is parsed into GoodsBean, and its fields are copied into a
        // CustomGoodsMessageBean.
        chatView.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                chatView.flGoods.setVisibility(View.GONE);
                CustomGoodsMessageBean customGoodsMessageBean = new CustomGoodsMessageBean();
                GoodsBean goodsBean = gson.fromJson(chatInfo.getData(), GoodsBean.class);
                customGoodsMessageBean.setProdId(goodsBean.id);
                customGoodsMessageBean.setProdName(goodsBean.name);
                customGoodsMessageBean.setIcon(goodsBean.icon);
                customGoodsMessageBean.setPrice(goodsBean.price);
                customGoodsMessageBean.setProtype(goodsBean.protype);
                customGoodsMessageBean.setServerInfo(goodsBean.serverInfo);
                String json = gson.toJson(customGoodsMessageBean);
                Log.e("gson", json);
                // The same JSON string is passed for all three arguments, the last as bytes in the
                // platform default charset; every card sender in this class does the same.
                TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
                chatView.sendMessage(tuiMessageBean, false);
                // Afterwards, a true flag is saved in SharedPreferences under the product's id as
                // the key.
                SharePrefUtil.saveBoolean(getContext(), goodsBean.id, true);
            }
        });
        // Fires the follow request and hides the follow bar at once, without waiting for the
        // answer.
        chatView.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isNoEmpty(isable) && isable.equals("2")) {
                    ToastUtil.show("该账号已注销");
                    return;
                }
                saveCustFollow();
                chatView.llFollow.setVisibility(View.GONE);
            }
        });
        // Fetched now, so the title-bar menu knows at its first opening whether the peer is
        // blacklisted.
        getBlackList();
        getIsShopByUid();
    }

    /**
     * Posts the peer's ID as "did". The answer decides the phone and shop icons, the online label,
     * the follow bar, the question button, the right menu and the send actions. The failure and
     * error callbacks are empty, so on those paths everything keeps its layout defaults and isable
     * stays "0".
     */
    private void getIsShopByUid() {
        Map<String, Object> map = new HashMap<>();
        map.put("did", chatInfo.getId());
        OkHttpHelper.getInstance().post_json(getContext(), Url.getIsShopByUid, map, new BaseCallback<IMResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, IMResultBean bean) {
                // A non-empty shopId marks the peer as a shop: the phone and shopId are stored and
                // both icons are shown.
                if (StringUtil.isNoEmpty(bean.shopId)) {
                    phone = bean.phone;
                    shopId = bean.shopId;
                    // sendCustMessage is called only when the app-wide AppConsts.isKe flag is
                    // something other than "1"; this is a different flag from bean.isKe, which is
                    // checked further down.
                    if (!AppConsts.isKe.equals("1")) {
                        sendCustMessage();
                    }
                    titleBar.mPhoneIcon.setVisibility(View.VISIBLE);
                    titleBar.mShopIcon.setVisibility(View.VISIBLE);
                } else {
                    // For a peer that is not a shop, the phone icon is shown only when the centre
                    // title contains "客服". The number then comes from getSetTuiInfo instead of the
                    // bean, and sendCustMessage follows the same AppConsts.isKe rule.
                    if (titleBar.mCenterTitle.getText().toString().contains("客服")) {
                        titleBar.mPhoneIcon.setVisibility(View.VISIBLE);
                        /**
                         * 获取客服电话
                         */
                        getSetTuiInfo();
                        if (!AppConsts.isKe.equals("1")) {
                            sendCustMessage();
                        }
                    } else {
                        titleBar.mPhoneIcon.setVisibility(View.GONE);
                    }
                    titleBar.mShopIcon.setVisibility(View.GONE);
                }
                // Online label: an empty iszx hides it. A value of "0" shows lxInfo in grey if
                // lxInfo is non-empty and hides the label otherwise. Any other value shows "在线" in
                // teal.
                if (StringUtil.isNoEmpty(bean.iszx)) {
                    if (bean.iszx.equals("0")) {
                        if (StringUtil.isNoEmpty(bean.lxInfo)) {
                            titleBar.tvZaixain.setVisibility(View.VISIBLE);
                            titleBar.tvZaixain.setText(bean.lxInfo);
                            titleBar.tvZaixain.setTextColor(Color.parseColor("#666666"));
                        } else {
                            titleBar.tvZaixain.setVisibility(View.GONE);
                        }
                    } else {
                        titleBar.tvZaixain.setVisibility(View.VISIBLE);
                        titleBar.tvZaixain.setText("在线");
                        titleBar.tvZaixain.setTextColor(Color.parseColor("#1fb5a7"));
                    }
                } else {
                    titleBar.tvZaixain.setVisibility(View.GONE);
                }
                // The follow bar is shown only for the exact value "0"; null or any other value
                // hides it.
                if (bean.isFollow != null && bean.isFollow.equals("0")) {
                    chatView.llFollow.setVisibility(View.VISIBLE);
                } else {
                    chatView.llFollow.setVisibility(View.GONE);
                }
                // bean.isKe "1" runs after the follow check, so it overrides it and hides the bar,
                // the question button and the right menu. disableSendGoodsAction gets false only
                // when AppConsts.shopStatus is "2", and location and history get false. The else
                // branch passes true for goods and history and leaves location alone.
                if (bean.isKe != null && bean.isKe.equals("1")) {
                    chatView.llFollow.setVisibility(View.GONE);
                    chatView.getInputLayout().mQuestionButton.setVisibility(View.GONE);
                    titleBar.getRightIcon().setVisibility(View.GONE);
                    if (AppConsts.shopStatus != null && AppConsts.shopStatus.equals("2")) {
                        inputView.disableSendGoodsAction(false);
                    } else {
                        inputView.disableSendGoodsAction(true);
                    }
                    inputView.disableSendLocationAction(false);
                    inputView.disablemSendhistoryAction(false);
                } else {
                    titleBar.getRightIcon().setVisibility(View.VISIBLE);

                    inputView.disableSendGoodsAction(true);
                    inputView.disablemSendhistoryAction(true);
                }
                // Copied last; until this line runs, the guards in the click handlers still see
                // the earlier value.
                isable = bean.isable;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Posts the current user's "uid" from SharedPreferences (null if never saved) and, on success,
     * overwrites phone with result.kfPhone; called only from the non-shop branch that shows the
     * phone icon.
     */
    private void getSetTuiInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        OkHttpHelper.getInstance().post_json(getContext(), L_Url.getSetTuiInfo, map, new BaseCallback<IMResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, IMResultBean bean) {
                phone = bean.result.kfPhone;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Posts the peer's ID as "uid"; every callback is empty, so the result has no effect on the
     * screen, whose follow bar the caller already hid.
     */
    private void saveCustFollow() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", chatInfo.getId());
        OkHttpHelper.getInstance().post_json(getContext(), Url.saveCustFollow, map, new BaseCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseBean bean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Sends the peer as "fuid" and the current user (AppConsts.userId) as "suid"; the answer is
     * ignored.
     */
    private void sendCustMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("fuid", chatInfo.getId());
        map.put("suid", AppConsts.userId);
        OkHttpHelper.getInstance().post_json(getContext(), Url.sendCustMessage, map, new BaseCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseBean bean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Backend call, separate from chatView.sendMessage: it reports the chosen question's id with
     * the same fuid/suid pair after its text has been sent in the chat. The answer is ignored.
     */
    private void sendMessage(String problemId) {
        Map<String, Object> map = new HashMap<>();
        map.put("fuid", chatInfo.getId());
        map.put("suid", AppConsts.userId);
        map.put("problemId", problemId);
        OkHttpHelper.getInstance().post_json(getContext(), Url.sendMessage, map, new BaseCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseBean bean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Shared between the getBlackList callback, which replaces its contents, and the title-bar
     * menu, which reads it and clears it after a removal.
     */
    List<V2TIMFriendInfo> blackList = new ArrayList<>();

    /**
     * Replaces blackList with the SDK's blacklist on success. A null result empties it; errors
     * leave it as it was.
     */
    private void getBlackList() {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                blackList.clear();
                if (v2TIMFriendInfos != null) {
                    blackList.addAll(v2TIMFriendInfos);
                }
            }
        });
    }

    /**
     * Has to be called before onCreateView reaches initView, which uses the presenter right away.
     */
    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Asks under request code 1005 for the five listed permissions when any is missing. After all
     * are granted, EasyPermissions calls this method again, hasPermissions is then true, and
     * nothing more happens.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, "使用客服功能需要照相机和麦克风权限，是否请求权限？", 1005, perms);
        }
    }


    /**
     * Turns a location event into a map card by copying latitude, longitude, detail and title and
     * sending the JSON; MAIN delivery keeps the chatView calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMapMessageBean sendMapMessage) {
        Gson gson = new Gson();
        CustomeMapMessageBean mapMessageBean = new CustomeMapMessageBean();
        mapMessageBean.setLat(sendMapMessage.getLat());
        mapMessageBean.setLng(sendMapMessage.getLng());
        mapMessageBean.setDetail(sendMapMessage.getDetail());
        mapMessageBean.setTitle(sendMapMessage.getTitle());
        String json = gson.toJson(mapMessageBean);
        TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
        chatView.sendMessage(tuiMessageBean, false);
    }

    /**
     * Builds an invoice card from the event's order fields (id, icon, number, product name, SKU,
     * amount) and invoice fields (id, type, title, tax number), then sends it as JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendFapiaoMessageBean sendFapiaoMessageBean) {
        Gson gson = new Gson();
        CustomFapiaoMessageBean invoiceBean = new CustomFapiaoMessageBean();
        invoiceBean.setOrderId(sendFapiaoMessageBean.getOrderId());
        invoiceBean.setIcon(sendFapiaoMessageBean.getIcon());
        invoiceBean.setOrderNo(sendFapiaoMessageBean.getOrderNo());
        invoiceBean.setIsProguctName(sendFapiaoMessageBean.getIsProguctName());
        invoiceBean.setIsSku(sendFapiaoMessageBean.getIsSku());
        invoiceBean.setMoney(sendFapiaoMessageBean.getMoney());
        invoiceBean.setFapiaoId(sendFapiaoMessageBean.getFapiaoId());
        invoiceBean.setFapiaoType(sendFapiaoMessageBean.getFapiaoType());
        invoiceBean.setFapiaoTaiTou(sendFapiaoMessageBean.getFapiaoTaiTou());
        invoiceBean.setFapiaoShuiHao(sendFapiaoMessageBean.getFapiaoShuiHao());
        String json = gson.toJson(invoiceBean);
        TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
        chatView.sendMessage(tuiMessageBean, false);
    }

    /**
     * Same card type as the tvSend handler, but its values come from the event: protype is not
     * set, the preview bar is not hidden and nothing is saved in SharedPreferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendGoodsMessageBean sendGoodsMessageBean) {
        CustomGoodsMessageBean customGoodsMessageBean = new CustomGoodsMessageBean();
        customGoodsMessageBean.setProdId(sendGoodsMessageBean.getId());
        customGoodsMessageBean.setProdName(sendGoodsMessageBean.getName());
        customGoodsMessageBean.setIcon(sendGoodsMessageBean.getIcon());
        customGoodsMessageBean.setPrice(sendGoodsMessageBean.getPrice());
        customGoodsMessageBean.setServerInfo(sendGoodsMessageBean.getServerInfo());
        String json = new Gson().toJson(customGoodsMessageBean);
        TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
        chatView.sendMessage(tuiMessageBean, false);
    }

    /**
     * Converts the event's question object into a QuestionListBean by serializing it and parsing
     * it back, which copies fields by name. Its name is then sent as a text message, the list is
     * redrawn, and its id is reported to the backend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionClickEvent questionClickEvent) {
        String questionlist = new Gson().toJson(questionClickEvent.getQuestionListBean());
        QuestionListBean questionListBean = new Gson().fromJson(questionlist, QuestionListBean.class);
        TextMessageBean textMessageBean = ChatMessageBuilder.buildTextMessage(questionListBean.name);
        chatView.sendMessage(textMessageBean, false);
        chatView.getMessageLayout().getAdapter().notifyDataSetChanged();
        sendMessage(questionListBean.id);
    }

    /**
     * Builds a pay-order card from the event's product, spec, quantity, price, shop discount and
     * freight fields, and sends it as JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendFkdMessageBean sendFkdMessageBean) {
        CustomePayOrderMessageBean customePayOrderMessageBean = new CustomePayOrderMessageBean();
        customePayOrderMessageBean.setBuyNum(sendFkdMessageBean.getBuyNum());
        customePayOrderMessageBean.setIcon(sendFkdMessageBean.getIcon());
        customePayOrderMessageBean.setPrice(sendFkdMessageBean.getPrice());
        customePayOrderMessageBean.setProdId(sendFkdMessageBean.getProdId());
        customePayOrderMessageBean.setShopDiscount(sendFkdMessageBean.getShopDiscount());
        customePayOrderMessageBean.setProdName(sendFkdMessageBean.getProdName());
        customePayOrderMessageBean.setSpecImg(sendFkdMessageBean.getSpecImg());
        customePayOrderMessageBean.setSpecName(sendFkdMessageBean.getSpecName());
        customePayOrderMessageBean.setSpecId(sendFkdMessageBean.getSpecId());
        customePayOrderMessageBean.setYunMoney(sendFkdMessageBean.getYunMoney());
        String json = new Gson().toJson(customePayOrderMessageBean);
        TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
        chatView.sendMessage(tuiMessageBean, false);
    }

    /**
     * Builds an order card. Unlike the sticky list variant below, it also copies isLishi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendOrderMessageBean sendOrderMessageBean) {
        CustomeOrderMessageBean customeOrderMessageBean = new CustomeOrderMessageBean();
        customeOrderMessageBean.setIsSale(sendOrderMessageBean.getIsSale());
        customeOrderMessageBean.setOrderIcon(sendOrderMessageBean.getOrderIcon());
        customeOrderMessageBean.setOrderId(sendOrderMessageBean.getOrderId());
        customeOrderMessageBean.setOrderNo(sendOrderMessageBean.getOrderNo());
        customeOrderMessageBean.setOrderStatus(sendOrderMessageBean.getOrderStatus());
        customeOrderMessageBean.setOrderType(sendOrderMessageBean.getOrderType());
        customeOrderMessageBean.setisLishi(sendOrderMessageBean.getisLishi());
        customeOrderMessageBean.setisProguctName(sendOrderMessageBean.getproductName());
        customeOrderMessageBean.setisSku(sendOrderMessageBean.getsku());
        customeOrderMessageBean.setorderState(sendOrderMessageBean.getOrderState());
        customeOrderMessageBean.setParamsList(sendOrderMessageBean.getParamList());
        String json = new Gson().toJson(customeOrderMessageBean);
        TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
        chatView.sendMessage(tuiMessageBean, false);
    }

    // Sticky, so a card posted before this chat has registered still reaches it once it does;
    // MAIN_ORDERED delivers it after initView has attached the presenter.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SendOrderListMesageBean orderListMesageBea) {
        // Removed first so the card goes out only once; otherwise any chat screen registering
        // later would get the same sticky event and send it again.
        EventBus.getDefault().removeStickyEvent(orderListMesageBea);
        // userType chooses the follow-up text. "0", "1", "3" and "4" each send the card and then a
        // fixed text. "2" sends the card alone. Any other value sends nothing.
        if (orderListMesageBea.getUserType().equals("0")) {
            CustomeOrderMessageBean customeOrderMessageBean = new CustomeOrderMessageBean();
            customeOrderMessageBean.setIsSale(orderListMesageBea.getIsSale());
            customeOrderMessageBean.setOrderIcon(orderListMesageBea.getOrderIcon());
            customeOrderMessageBean.setOrderId(orderListMesageBea.getOrderId());
            customeOrderMessageBean.setOrderNo(orderListMesageBea.getOrderNo());
            customeOrderMessageBean.setOrderStatus(orderListMesageBea.getOrderStatus());
            customeOrderMessageBean.setOrderType(orderListMesageBea.getOrderType());
            customeOrderMessageBean.setisProguctName(orderListMesageBea.getproductName());
            customeOrderMessageBean.setisSku(orderListMesageBea.getsku());
            customeOrderMessageBean.setorderState(orderListMesageBea.getorderState());
            customeOrderMessageBean.setParamsList(orderListMesageBea.getParamsList());
            String json = new Gson().toJson(customeOrderMessageBean);
            TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
            chatView.sendMessage(tuiMessageBean, false);
            // The text is sent after the card, so the two go out in that order.
            TextMessageBean textMessageBean = ChatMessageBuilder.buildTextMessage("亲，订单已付款，请尽快发货");
            chatView.sendMessage(textMessageBean, false);
        } else if (orderListMesageBea.getUserType().equals("1")) {
            CustomeOrderMessageBean customeOrderMessageBean = new CustomeOrderMessageBean();
            customeOrderMessageBean.setIsSale(orderListMesageBea.getIsSale());
            customeOrderMessageBean.setOrderIcon(orderListMesageBea.getOrderIcon());
            customeOrderMessageBean.setOrderId(orderListMesageBea.getOrderId());
            customeOrderMessageBean.setOrderNo(orderListMesageBea.getOrderNo());
            customeOrderMessageBean.setOrderStatus(orderListMesageBea.getOrderStatus());
            customeOrderMessageBean.setOrderType(orderListMesageBea.getOrderType());
            customeOrderMessageBean.setisProguctName(orderListMesageBea.getproductName());
            customeOrderMessageBean.setisSku(orderListMesageBea.getsku());
            customeOrderMessageBean.setorderState(orderListMesageBea.getorderState());
            customeOrderMessageBean.setParamsList(orderListMesageBea.getParamsList());
            String json = new Gson().toJson(customeOrderMessageBean);
            TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
            chatView.sendMessage(tuiMessageBean, false);
            // Same card as in the "0" branch, followed by a different fixed text.
            TextMessageBean textMessageBean = ChatMessageBuilder.buildTextMessage("亲，您已收到商品，请尽快确认收货");
            chatView.sendMessage(textMessageBean, false);
        } else if (orderListMesageBea.getUserType().equals("2")) {
            CustomeOrderMessageBean customeOrderMessageBean = new CustomeOrderMessageBean();
            customeOrderMessageBean.setIsSale(orderListMesageBea.getIsSale());
            customeOrderMessageBean.setOrderIcon(orderListMesageBea.getOrderIcon());
            customeOrderMessageBean.setOrderId(orderListMesageBea.getOrderId());
            customeOrderMessageBean.setOrderNo(orderListMesageBea.getOrderNo());
            customeOrderMessageBean.setOrderStatus(orderListMesageBea.getOrderStatus());
            customeOrderMessageBean.setOrderType(orderListMesageBea.getOrderType());
            customeOrderMessageBean.setisProguctName(orderListMesageBea.getproductName());
            customeOrderMessageBean.setisSku(orderListMesageBea.getsku());
            customeOrderMessageBean.setorderState(orderListMesageBea.getorderState());
            customeOrderMessageBean.setParamsList(orderListMesageBea.getParamsList());
            String json = new Gson().toJson(customeOrderMessageBean);
            TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
            // The "2" branch stops after the card, with no follow-up text.
            chatView.sendMessage(tuiMessageBean, false);
        } else if (orderListMesageBea.getUserType().equals("3")) {
            CustomeOrderMessageBean customeOrderMessageBean = new CustomeOrderMessageBean();
            customeOrderMessageBean.setIsSale(orderListMesageBea.getIsSale());
            customeOrderMessageBean.setOrderIcon(orderListMesageBea.getOrderIcon());
            customeOrderMessageBean.setOrderId(orderListMesageBea.getOrderId());
            customeOrderMessageBean.setOrderNo(orderListMesageBea.getOrderNo());
            customeOrderMessageBean.setOrderStatus(orderListMesageBea.getOrderStatus());
            customeOrderMessageBean.setOrderType(orderListMesageBea.getOrderType());
            customeOrderMessageBean.setisProguctName(orderListMesageBea.getproductName());
            customeOrderMessageBean.setisSku(orderListMesageBea.getsku());
            customeOrderMessageBean.setorderState(orderListMesageBea.getorderState());
            customeOrderMessageBean.setParamsList(orderListMesageBea.getParamsList());
            String json = new Gson().toJson(customeOrderMessageBean);
            TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
            chatView.sendMessage(tuiMessageBean, false);

            // Same card, followed by its own fixed text.
            TextMessageBean textMessageBean = ChatMessageBuilder.buildTextMessage("亲，您已下单，请尽快付款，先到先得呦");
            chatView.sendMessage(textMessageBean, false);
        } else if (orderListMesageBea.getUserType().equals("4")) {
            CustomeOrderMessageBean customeOrderMessageBean = new CustomeOrderMessageBean();
            customeOrderMessageBean.setIsSale(orderListMesageBea.getIsSale());
            customeOrderMessageBean.setOrderIcon(orderListMesageBea.getOrderIcon());
            customeOrderMessageBean.setOrderId(orderListMesageBea.getOrderId());
            customeOrderMessageBean.setOrderNo(orderListMesageBea.getOrderNo());
            customeOrderMessageBean.setOrderStatus(orderListMesageBea.getOrderStatus());
            customeOrderMessageBean.setOrderType(orderListMesageBea.getOrderType());
            customeOrderMessageBean.setisProguctName(orderListMesageBea.getproductName());
            customeOrderMessageBean.setisSku(orderListMesageBea.getsku());
            customeOrderMessageBean.setorderState(orderListMesageBea.getorderState());
            customeOrderMessageBean.setParamsList(orderListMesageBea.getParamsList());
            String json = new Gson().toJson(customeOrderMessageBean);
            TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(json, json, json.getBytes());
            chatView.sendMessage(tuiMessageBean, false);

            // Same card, followed by the last of the fixed texts.
            TextMessageBean textMessageBean = ChatMessageBuilder.buildTextMessage("亲，订单价格已修改，请尽快支付！");
            chatView.sendMessage(textMessageBean, false);
        }

    }


    /**
     * Returns the instance injected through setPresenter, or null if it never was.
     */
    @Override
    public C2CChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * Null when the arguments had no "chatInfo", in which case initView never ran.
     */
    @Override
    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /**
     * Balances the registration in initView; without it EventBus would keep holding this fragment
     * and keep delivering events to its destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being registered, this fragment also receives the ImDoEvent types 0, 1, 2, 3, 8 and 11 that
     * it posts itself; only type 10 does anything here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImDoEvent imDoEvent) {
        // type 10: show the quick-question panel
        if (imDoEvent.getType() == 10) {
            getUserQuickInfoList();
        }
    }

    /**
     * Posts an empty body and takes the answer as a raw String. On success it saves that String
     * under AppConsts.QUESTION and then opens the question panel. The error and failure callbacks
     * are empty, so on those paths nothing is saved and the panel stays closed.
     */
    private void getUserQuickInfoList() {
        HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.getInstance().post_json(getContext(), Url.getUserQuickInfoList, map, new BaseCallback<String>() {
            @Override
            public void onSuccess(Response response, String list) {
                SharePrefUtil.saveString(getContext(), AppConsts.QUESTION, list);
                inputView.showQuestionFragment();
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}
