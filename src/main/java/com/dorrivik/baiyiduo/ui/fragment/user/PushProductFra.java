/*
 * Builds a product form and posts it to saveOrupdProdInfo, either from scratch or prefilled by
 * getProdDetailById when a productId is passed. Except for the name and description, which are
 * read from their EditTexts, every choice is kept in fields and only those fields are sent. Each
 * change of a choice therefore goes through setLeimu, setSkus, setYunfei, setZaixian or
 * onActivityResult, keeping the field and its display together. Images flow from the permission
 * check to the picker (request 0), then to Luban compression on a worker thread, then to
 * uploadFiles on the UI thread, and the returned URLs are appended to images. Saving, deleting and
 * taking off sale all post the "商品管理刷新" event and close the screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.PushSkuAdapter;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.bean.SpecsBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.CaiAdapter;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.ui.fragment.order.FuwuFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 发布商品: a new product, or ("productId") one of the seller's products to edit. "intentType"
 * tells where it is: "0" on sale, "1" draft, "2" off sale, "3" promoted; a draft can be saved
 * again as a draft, the others show 删除 / 下架 / 修改. Category (LeimuFra 1234, SeachLeimuFra 333 or a
 * guess from the name), specs (SelectSkuFra 444), service promises (FuwuFra 222), freight
 * (SelectYunfeiFra 333) and the ship-from place (SelectMapAddressFra 1) come back from their screens.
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
    /**
     * Must be set before the spec or service-promise screens open, since both are started with it;
     * set by setLeimu or by the loaded detail.
     */
    private String cateId;
    /**
     * Promise text kept as one string: shown in tvFuwuChengnuo and sent unchanged. Starting as ""
     * means FuwuFra gets an empty string, not null, on a new product.
     */
    private String serverInfo = "";
    private String yunType, yunId, yunName;
    /**
     * Defaults to "1" (online), so a new product must have freight chosen before it can be
     * published.
     */
    private String isjy = "1";
    private String sprovince, scity, sregion, saddress;
    /**
     * Holds remote URLs only, either loaded with the product or returned by the upload; the
     * adapter is given a cap of 9, and pmsSuccess keeps the picker within what is left.
     */
    private List<String> images = new ArrayList<>();
    private UpLoadImageAdapter imageAdapter;
    /**
     * Shared with pushSkuAdapter and only ever replaced in place by setSkus.
     */
    private List<SpecsBean.Specs> skuList = new ArrayList<>();
    private PushSkuAdapter pushSkuAdapter;
    /**
     * Category guesses for the current name, refilled by getSaveProdQryCateList.
     */
    private List<L_DataListBean> caiList = new ArrayList<>();
    private CaiAdapter caiAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_product, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
            intentType = getArguments().getString("intentType");
        }
        // True only for an existing, non-draft product, which then gets 删除 / 下架 / 修改 (llBianji)
        // instead of the publish bar (llFabu). Example: productId "12" with intentType "1" is a
        // draft and keeps the publish bar and 存草稿; intentType "0" gets the edit bar. btChakan
        // shows for any existing product, drafts included.
        boolean editing = !StringUtil.isEmpty(productId) && !"1".equals(intentType);
        tvTitle.setText(StringUtil.isEmpty(productId) ? "发布商品" : "编辑商品");
        llFabu.setVisibility(editing ? View.GONE : View.VISIBLE);
        llBianji.setVisibility(editing ? View.VISIBLE : View.GONE);
        btChakan.setVisibility(StringUtil.isEmpty(productId) ? View.GONE : View.VISIBLE);
        imageAdapter = new UpLoadImageAdapter(mContext, images, 9);
        ryImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        ryImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // Removing only drops the URL locally; the shorter list is what the next save
                // sends.
                images.remove(position);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // Request code 1007 ties this request to pmsSuccess and pmsFail;
                // onRequestPermissionsResult forwards the results to PermissionGen.
                PermissionGen.with(PushProductFra.this).addRequestCode(1007).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
            }
        });
        pushSkuAdapter = new PushSkuAdapter(mContext, skuList);
        rySku.setLayoutManager(new LinearLayoutManager(mContext));
        rySku.setAdapter(pushSkuAdapter);
        // Tapping any spec row reopens the spec screen as if btSetSku were clicked, including its
        // category check.
        pushSkuAdapter.setOnItemClickListener((i, id) -> onClick(btSetSku));
        caiAdapter = new CaiAdapter(mContext, caiList);
        ryCai.setLayoutManager(new LinearLayoutManager(mContext));
        ryCai.setAdapter(caiAdapter);
        // Picking a guess sets cateId and the label exactly like a category chosen on another
        // screen.
        caiAdapter.setOnItemClickListener(index -> setLeimu(caiList.get(index)));
        // The name guesses its category, as LeimuFra's search does.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a category search, including the setText in getProdDetailById;
                // responses overwrite caiList in the order they arrive.
                getSaveProdQryCateList(s.toString().trim());
            }
        });
        inFinish.setOnClickListener(this);
        btPush.setOnClickListener(this);
        buCunCaogao.setOnClickListener(this);
        buDelate.setOnClickListener(this);
        buXiajia.setOnClickListener(this);
        buXiugai.setOnClickListener(this);
        llLeimu.setOnClickListener(this);
        llCai.setOnClickListener(this);
        btSetSku.setOnClickListener(this);
        llZaixian.setOnClickListener(this);
        llFuwu.setOnClickListener(this);
        llYunfei.setOnClickListener(this);
        llFahuoSite.setOnClickListener(this);
        btChakan.setOnClickListener(this);
        if (!StringUtil.isEmpty(productId)) {
            getProdDetailById();
        }
        return rootView;
    }

    private void getProdDetailById() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", productId);
        mOkHttpHelper.post_json(getContext(), L_Url.getProdDetailById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                if (bean.result == null) {
                    return;
                }
                etName.setText(bean.result.prodName);
                etMiaoshu.setText(bean.result.detail);
                // Taking cateId from the server lets specs and promises be opened right away
                // without choosing a category again.
                cateId = bean.result.cateId;
                tvLeimu.setText(bean.result.cateName);
                if (bean.result.prodImgs != null) {
                    // Appended to images, which is still empty on a first load.
                    images.addAll(bean.result.prodImgs);
                }
                imageAdapter.notifyDataSetChanged();
                // The detail names a spec's id specId; the spec screens keep it as id.
                List<SpecsBean.Specs> specs = new ArrayList<>();
                for (L_ResultBean.SpecList spec : ListUtil.isEmpty(bean.result.specList) ? new ArrayList<L_ResultBean.SpecList>() : bean.result.specList) {
                    // The spec is serialised to JSON and read back as SpecsBean.Specs, so fields
                    // whose JSON names match carry over.
                    SpecsBean.Specs specsBean = new Gson().fromJson(new Gson().toJson(spec), SpecsBean.Specs.class);
                    specsBean.id = spec.specId;
                    specs.add(specsBean);
                }
                setSkus(specs);
                // The server's list is joined with "," into the one string kept in serverInfo.
                serverInfo = ListUtil.separateList(bean.result.serverInfo, ",");
                tvFuwuChengnuo.setText(serverInfo);
                setYunfei(bean.result.yunType, bean.result.yunId, bean.result.yunName);
                // An empty isjy from the server is read as "1", online.
                setZaixian(StringUtil.isEmpty(bean.result.isjy) ? "1" : bean.result.isjy);
                sprovince = bean.result.sprovince;
                scity = bean.result.scity;
                sregion = bean.result.sregion;
                saddress = bean.result.saddress;
                // Null parts become empty, e.g. "江苏", "南京", null and "XX路" show "江苏南京XX路".
                tvFahuoTime.setText(orEmpty(sprovince) + orEmpty(scity) + orEmpty(sregion) + orEmpty(saddress));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 根据标题匹配商品类目
     */
    private void getSaveProdQryCateList(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        mOkHttpHelper.post_json(getContext(), L_Url.getSaveProdQryCateList, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // The list is cleared even when dataList is null, so a name with no match empties
                // the guesses and the hint reads 搜索类目.
                caiList.clear();
                if (bean.dataList != null) {
                    caiList.addAll(bean.dataList);
                }
                caiAdapter.notifyDataSetChanged();
                tvCaiHint.setText(caiList.isEmpty() ? "搜索类目" : "猜你想选（点此搜索更多类目）");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void setLeimu(L_DataListBean bean) {
        cateId = bean.id;
        // Example: parentName "鲜花" with cateName "玫瑰" gives "鲜花-玫瑰"; without a parent the label is
        // "玫瑰".
        tvLeimu.setText(StringUtil.isEmpty(bean.parentName) ? bean.cateName : bean.parentName + "-" + bean.cateName);
    }

    private void setSkus(List<SpecsBean.Specs> specs) {
        skuList.clear();
        skuList.addAll(specs);
        // Tells the adapter to show every spec in the list.
        pushSkuAdapter.setNumber(skuList.size());
        pushSkuAdapter.notifyDataSetChanged();
    }

    /**
     * yunType "1" 运费协商, "2" a freight template (yunId, shown by yunName), "3" 包运费.
     */
    private void setYunfei(String type, String id, String name) {
        yunType = type;
        yunId = id;
        yunName = name;
        // Any other type, including "2", shows the template name, or an empty string when it is
        // null.
        tvYunfei.setText("1".equals(type) ? "运费协商" : "3".equals(type) ? "包运费（不含偏远地区）" : orEmpty(name));
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * isjy "1" sells online: only then do service promises and freight apply.
     */
    private void setZaixian(String isjy) {
        this.isjy = isjy;
        imZaixian.setImageResource("1".equals(isjy) ? R.mipmap.ic_select : R.mipmap.ic_unselect);
        // Turning online off only hides the promises and freight (llFY); their values are kept and
        // still sent on save, and publishing then skips the freight check.
        llFY.setVisibility("1".equals(isjy) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.btPush:
            case R.id.buXiugai:
                // 修改 publishes again with state "1", so it goes through the same checks as 发布.
                saveOrupdProdInfo("1");
                break;
            case R.id.buCunCaogao:
                saveOrupdProdInfo("2");
                break;
            case R.id.buDelate:
                // Delete sends productId under "ids" and taking it off sale sends it under "id";
                // both share changeProd.
                changeProd(L_Url.delProdInfoByIds, "ids");
                break;
            case R.id.buXiajia:
                changeProd(L_Url.saveProdDownById, "id");
                break;
            case R.id.llLeimu:
                // onActivityResult accepts request 111 only with result code 1234.
                ActivitySwitcher.startFrgForResult(getActivity(), LeimuFra.class, new Bundle(), 111);
                break;
            case R.id.llCai:
                Bundle content = new Bundle();
                content.putString("content", etName.getText().toString().trim());
                // The search screen starts from the current name; its choice returns with request
                // and result code 333.
                ActivitySwitcher.startFrgForResult(getActivity(), SeachLeimuFra.class, content, 333);
                break;
            case R.id.btSetSku:
                if (StringUtil.isEmpty(cateId)) {
                    ToastUtil.show("请先选择类目");
                    return;
                }
                Bundle sku = new Bundle();
                sku.putString("cateId", cateId);
                // A copy of skuList is passed as a Serializable ArrayList together with the
                // category; the edited list comes back under "skuList".
                sku.putSerializable("listBean", (Serializable) new ArrayList<>(skuList));
                ActivitySwitcher.startFrgForResult(getActivity(), SelectSkuFra.class, sku, 444);
                break;
            case R.id.llZaixian:
                setZaixian("1".equals(isjy) ? "0" : "1");
                break;
            case R.id.llFuwu:
                if (StringUtil.isEmpty(cateId)) {
                    ToastUtil.show("请先选择类目");
                    return;
                }
                Bundle fuwu = new Bundle();
                fuwu.putString("classid", cateId);
                fuwu.putString("fuwuchengnuo", serverInfo);
                // FuwuFra gets the category, the current promise string and the online flag.
                fuwu.putString("isjy", isjy);
                ActivitySwitcher.startFrgForResult(getActivity(), FuwuFra.class, fuwu, 222);
                break;
            case R.id.llYunfei:
                Bundle yunfei = new Bundle();
                yunfei.putString("yunType", yunType);
                // onActivityResult accepts request 555 with result code 333.
                ActivitySwitcher.startFrgForResult(getActivity(), SelectYunfeiFra.class, yunfei, 555);
                break;
            case R.id.llFahuoSite:
                // onActivityResult accepts request 666 with result code 1 and reads a
                // SelectAddressBean under "address".
                ActivitySwitcher.startFrgForResult(getActivity(), SelectMapAddressFra.class, new Bundle(), 666);
                break;
            case R.id.btChakan:
                Bundle preview = new Bundle();
                preview.putString("productId", productId);
                preview.putString("intentType", intentType);
                ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, preview);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for every request.
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Each picked file uses its compressed path when present, else its real path, else
                // its plain path.
                paths.add(StringUtil.isNoEmpty(media.getCompressPath()) ? media.getCompressPath()
                        : StringUtil.isNoEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath());
            }
            // The upload starts only when the first picked file exists on disk.
            if (!paths.isEmpty() && new File(paths.get(0)).exists()) {
                uploadImage(paths);
            }
        } else if ((requestCode == 111 && resultCode == 1234) || (requestCode == 333 && resultCode == 333)) {
            // Both category screens return an L_DataListBean under "data".
            setLeimu((L_DataListBean) data.getSerializableExtra("data"));
        } else if (requestCode == 444 && resultCode == 444) {
            // The spec screen's list replaces skuList as a whole.
            setSkus((List<SpecsBean.Specs>) data.getSerializableExtra("skuList"));
        } else if (requestCode == 222 && resultCode == 222) {
            serverInfo = data.getStringExtra("serverInfo");
            tvFuwuChengnuo.setText(serverInfo);
        } else if (requestCode == 555 && resultCode == 333) {
            setYunfei(data.getStringExtra("yunType"), data.getStringExtra("yunId"), data.getStringExtra("yunName"));
        } else if (requestCode == 666 && resultCode == 1) {
            SelectAddressBean address = (SelectAddressBean) data.getSerializableExtra("address");
            sprovince = address.getProvince();
            scity = address.getCity();
            sregion = address.getArea();
            saddress = address.getAddress();
            // Here the four parts are joined without null checks, unlike the load path.
            tvFahuoTime.setText(sprovince + scity + sregion + saddress);
        }
    }

    /**
     * All picked images are compressed together and sent as "files"; the returned urlList is
     * appended to the images.
     */
    private void uploadImage(List<String> paths) {
        // Compression does file work, so it runs on a new thread; the toast and the upload go back
        // to the UI thread through runOnUiThread. If compression fails, nothing is uploaded.
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            try {
                files.addAll(Luban.with(mContext).load(paths).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败，请重试"));
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> fileMap = new HashMap<>();
                // If compression returns no files, the upload is still made, with an empty map.
                if (!ListUtil.isEmpty(files)) {
                    fileMap.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileMap, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        // Returned URLs are appended after the existing images, in the order the
                        // server lists them.
                        images.addAll(bean.urlList);
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
            });
        }).start();
    }

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(com.luck.picture.lib.R.style.picture_default_style)
                .maxSelectNum(9 - images.size())
                .imageSpanCount(3)
                .isCamera(true)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(0);
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen needs the result forwarded here to call the annotated success or fail
        // method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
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
        if (state.equals("1")) {
            // Publishing checks in order and reports only the first gap: images, category, specs,
            // freight (only when online), then description. Example: with images but no cateId the
            // toast is "请选择类目" even if specs are also empty.
            String missing = images.isEmpty() ? "请上传商品图片" : StringUtil.isEmpty(cateId) ? "请选择类目"
                    : skuList.isEmpty() ? "请设置规格" : "1".equals(isjy) && StringUtil.isEmpty(yunType) ? "请选择运费"
                    : StringUtil.isEmpty(etMiaoshu.getText().toString().trim()) ? "请输入商品描述" : null;
            if (missing != null) {
                ToastUtil.show(missing);
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // productId is null for a new product, so id is sent as null.
        params.put("id", productId);
        params.put("prodName", name);
        params.put("detail", etMiaoshu.getText().toString().trim());
        params.put("cateId", cateId);
        params.put("state", state);
        // Image URLs are joined into one string with "|" as the separator.
        params.put("prodImgs", ListUtil.separateList(images, "|"));
        // The spec objects are put into the JSON body as a list.
        params.put("specs", skuList);
        params.put("serverInfo", serverInfo);
        params.put("isjy", isjy);
        params.put("yunType", yunType);
        params.put("yunId", yunId);
        params.put("sprovince", sprovince);
        params.put("scity", scity);
        params.put("sregion", sregion);
        params.put("saddress", saddress);
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrupdProdInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                postRefresh();
                if (state.equals("1")) {
                    Bundle bundle = new Bundle();
                    // Uses the id returned by the server when there is one, otherwise the id of
                    // the product being edited.
                    bundle.putString("prodId", bean.result != null && !StringUtil.isEmpty(bean.result.id) ? bean.result.id : productId);
                    ActivitySwitcher.startFragment(getActivity(), PushProductOkFra.class, bundle);
                } else {
                    ToastUtil.show("已存入草稿箱");
                }
                // Closes this form after the success screen has been started, or after the draft
                // toast.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void changeProd(String url, String key) {
        Map<String, Object> params = new HashMap<>();
        // The endpoint and the key under which productId is sent are both chosen by the caller.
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

    /**
     * PreviewProductFra sends this same type string after taking a product off sale.
     */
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
