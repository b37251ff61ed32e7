package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布商品: a new product, or ("productId") one of the seller's products to edit. "intentType"
 * tells where it is: "0" on sale, "1" draft, "2" off sale, "3" promoted; a draft can be saved
 * again as a draft, the others show 删除 / 下架 / 修改.
 */
public class PushProductFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.rySku)
    RecyclerView rySku;
    @BindView(R.id.btSetSku)
    Button btSetSku;
    @BindView(R.id.btPush)
    Button btPush;
    @BindView(R.id.llFuwu)
    LinearLayout llFuwu;
    @BindView(R.id.llYunfei)
    LinearLayout llYunfei;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvLeimu)
    TextView tvLeimu;
    @BindView(R.id.llLeimu)
    LinearLayout llLeimu;
    @BindView(R.id.tvFahuoTime)
    TextView tvFahuoTime;
    @BindView(R.id.llFahuoSite)
    LinearLayout llFahuoSite;
    @BindView(R.id.tvFuwuChengnuo)
    TextView tvFuwuChengnuo;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;
    @BindView(R.id.etMiaoshu)
    EditText etMiaoshu;
    @BindView(R.id.buCunCaogao)
    Button buCunCaogao;
    @BindView(R.id.btChakan)
    Button btChakan;
    @BindView(R.id.imLeimu)
    ImageView imLeimu;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.llFabu)
    LinearLayout llFabu;
    @BindView(R.id.buDelate)
    Button buDelate;
    @BindView(R.id.buXiajia)
    Button buXiajia;
    @BindView(R.id.buXiugai)
    Button buXiugai;
    @BindView(R.id.llBianji)
    LinearLayout llBianji;
    @BindView(R.id.imZaixian)
    ImageView imZaixian;
    @BindView(R.id.llZaixian)
    LinearLayout llZaixian;
    @BindView(R.id.llFY)
    LinearLayout llFY;
    @BindView(R.id.tvMiaoshu)
    TextView tvMiaoshu;
    @BindView(R.id.viZaixian)
    View viZaixian;
    @BindView(R.id.tvCaiHint)
    TextView tvCaiHint;
    @BindView(R.id.ryCai)
    RecyclerView ryCai;
    @BindView(R.id.llCai)
    LinearLayout llCai;
    Unbinder unbinder;
    private String productId;
    private String intentType;
    private String cateId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_product, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
            intentType = getArguments().getString("intentType");
        }
        boolean editing = !StringUtil.isEmpty(productId) && !"1".equals(intentType);
        tvTitle.setText(StringUtil.isEmpty(productId) ? "发布商品" : "编辑商品");
        llFabu.setVisibility(editing ? View.GONE : View.VISIBLE);
        llBianji.setVisibility(editing ? View.VISIBLE : View.GONE);
        inFinish.setOnClickListener(this);
        btPush.setOnClickListener(this);
        buCunCaogao.setOnClickListener(this);
        buDelate.setOnClickListener(this);
        buXiajia.setOnClickListener(this);
        buXiugai.setOnClickListener(this);
        if (!StringUtil.isEmpty(productId)) {
            getProdDetailById();
        }
        return rootView;
    }

    private void getProdDetailById() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", productId);
        mOkHttpHelper.post_json(getContext(), L_Url.getProdDetailById, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean.result == null) {
                    return;
                }
                etName.setText(bean.result.prodName);
                etMiaoshu.setText(bean.result.detail);
                cateId = bean.result.cateId;
                tvLeimu.setText(bean.result.cateName);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.btPush:
            case R.id.buXiugai:
                saveOrupdProdInfo("1");
                break;
            case R.id.buCunCaogao:
                saveOrupdProdInfo("2");
                break;
            case R.id.buDelate:
                changeProd(L_Url.delProdInfoByIds, "ids");
                break;
            case R.id.buXiajia:
                changeProd(L_Url.saveProdDownById, "id");
                break;
        }
    }

    /**
     * state "1" publishes, "2" keeps a draft. A draft needs only a name.
     */
    private void saveOrupdProdInfo(final String state) {
        String name = etName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入商品名称");
            return;
        }
        if (state.equals("1") && StringUtil.isEmpty(etMiaoshu.getText().toString().trim())) {
            ToastUtil.show("请输入商品描述");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", productId);
        params.put("prodName", name);
        params.put("detail", etMiaoshu.getText().toString().trim());
        params.put("cateId", cateId);
        params.put("state", state);
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrupdProdInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                postRefresh();
                if (state.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("prodId", bean.result != null && !StringUtil.isEmpty(bean.result.id) ? bean.result.id : productId);
                    ActivitySwitcher.startFragment(getActivity(), PushProductOkFra.class, bundle);
                } else {
                    ToastUtil.show("已存入草稿箱");
                }
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void changeProd(String url, String key) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, productId);
        mOkHttpHelper.post_json(getContext(), url, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                postRefresh();
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void postRefresh() {
        SendmessageBean sendmessageBean = new SendmessageBean();
        sendmessageBean.type = "商品管理刷新";
        EventBus.getDefault().post(sendmessageBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
