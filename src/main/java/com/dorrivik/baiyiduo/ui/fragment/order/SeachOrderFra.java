/*
 * Fragment that shows an order search bar above a pager of order lists, and sends the typed query
 * to those lists through EventBus. On creation it binds its views, reads the "index" and "title"
 * arguments, and wires the keyboard search action and the search button. Both of these post a
 * SendmessageBean of type "seach" that carries the field text. It then requests the user's info,
 * and the reply decides whether the pager gets one order list page or two. When the view is
 * destroyed it posts an empty "seach" message before unbinding, so subscribers receive a cleared
 * query.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.view.NoScrollViewPager;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SeachOrderFra extends TitleFragment implements View.OnClickListener{
    /**
     * Set in onCreateView and released in onDestroyView. Unbinding nulls the bound view fields,
     * which is what the check in onSuccess detects.
     */
    Unbinder unbinder;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSeach)
    EditText etSeach;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.llSeachOrder)
    LinearLayout llSeachOrder;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    /**
     * Pages for the pager. The list is cleared before every rebuild in onSuccess, so a repeated
     * reply does not stack duplicate pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the page to select, kept as text. The default "0" is replaced from the arguments
     * and parsed with Integer.parseInt only when the user info reply arrives. For example, "1"
     * selects the second page.
     */
    private String index = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_seachorder, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
    private void initView() {
        act.hindNaviBar();
        // The fragment must be created with arguments that hold "index" and "title", because
        // getArguments() is dereferenced directly here.
        index = getArguments().getString("index");
        tvTitle.setText(getArguments().getString("title"));
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true). Other actions return
                // false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    hideKeyboard();
                    //搜索功能
                    SendmessageBean bean = new SendmessageBean();
                    // "seach" is the message type used here, in onClick and in onDestroyView. Keep
                    // all three in step so subscribers treat them alike.
                    bean.type = "seach";
                    bean.content = etSeach.getText().toString();
                    EventBus.getDefault().post(bean);
                    return true;
                }
                return false;
            }
        });
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the field holds text. For example, typing
                // "a" shows it and clearing the field hides it.
                if (!TextUtils.isEmpty(etSeach.getText().toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The pager stays without an adapter until this request succeeds. The failure and error
        // callbacks below do nothing.
        getUserInfo();
        inFinish.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.ivDelete:
                // Setting empty text fires onTextChanged, which hides the delete icon again.
                etSeach.setText("");
                break;
            case R.id.tvSearch:
                // Posts the same message as the keyboard search action, but this path does not
                // hide the keyboard.
                SendmessageBean bean = new SendmessageBean();
                bean.type = "seach";
                bean.content = etSeach.getText().toString();
                EventBus.getDefault().post(bean);
                break;
        }
    }
    private void getUserInfo() {
        final Map<String, Object> params = new HashMap<>();
        // The uid comes from shared preferences and is null when none is stored.
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The view may have been destroyed and unbound before the reply arrived.
                if (viewPager == null) {
                    return;
                }
                // A shopStatus of "2" builds two pages. Any other value builds one page. Both
                // branches hide llTab.
                if (resultBean.result.shopStatus.equals("2")) {
                    llTab.setVisibility(View.GONE);
                    fragments.clear();
                    String[] items = {"我买到的","我卖出的"};
                    OrderListFra boughtFra = new OrderListFra();
                    Bundle bundle1 = new Bundle();
                    // Each list page receives an empty "type" argument.
                    bundle1.putString("type","");
                    boughtFra.setArguments(bundle1);
                    fragments.add(boughtFra);
                    OrderListMcFra soldFra = new OrderListMcFra();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type","");
                    soldFra.setArguments(bundle2);
                    fragments.add(soldFra);
                    // The titles array and the fragment list are passed together, and their
                    // lengths match in both branches: two and two here, one and one below.
                    MFragmentStatePagerAdapter adapter = new MFragmentStatePagerAdapter(getChildFragmentManager(),fragments,items);
                    viewPager.setAdapter(adapter);
                    tabLayout.setViewPager(viewPager);
                    // Selects the page named by index. For example, index "1" shows the second
                    // page, and the check below then sets the second title.
                    viewPager.setCurrentItem(Integer.parseInt(index));
                    if (Integer.parseInt(index) == 0){
                        // Index 0 gets the first label. Any other number gets the second label.
                        act.titleTv.setText("我买到的");
                    }else {
                        act.titleTv.setText("我卖出的");
                    }
                } else {
                    act.titleTv.setText("我买到的");
                    llTab.setVisibility(View.GONE);
                    fragments.clear();
                    String[] items = {"我买到的"};
                    OrderListFra boughtFra = new OrderListFra();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type","");
                    boughtFra.setArguments(bundle1);
                    fragments.add(boughtFra);
                    MFragmentStatePagerAdapter adapter = new MFragmentStatePagerAdapter(getChildFragmentManager(),fragments,items);
                    viewPager.setAdapter(adapter);
                    tabLayout.setViewPager(viewPager);
                    // With a single page, index "0" is the value that names an existing page.
                    viewPager.setCurrentItem(Integer.parseInt(index));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sends an empty query when the screen goes away so subscribers drop the last search. It
        // is posted before the views are unbound.
        SendmessageBean bean = new SendmessageBean();
        bean.type = "seach";
        bean.content = "";
        EventBus.getDefault().post(bean);
        // The null check covers a teardown where onCreateView never assigned the unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
