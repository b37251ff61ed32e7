/*
 * Shows one L_DataListBean record in a centred, screen-wide dialog and then fetches the linked
 * product to fill a row of tags. A caller must pass the record and a callback through setData
 * before the dialog is shown. onCreateView fills the amount, reason, type label, header image and
 * text, an image grid and a product row from the record, then posts the product id to
 * Url.getProdDetailById. The success callback picks at most two tag strings and hands them to the
 * tag layout. Tapping the product row closes the dialog and passes prodId to the callback.
 * onResume styles the window each time the dialog resumes.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class BaozhengDetailDialogFra extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvYuanyin)
    TextView tvYuanyin;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.riProductIcon)
    RoundedImageView riProductIcon;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.llProduct)
    LinearLayout llProduct;
    @BindView(R.id.tag)
    TagFlowLayout tag;
    @BindView(R.id.tvLeixing)
    TextView tvLeixing;
    @BindView(R.id.llTupian)
    LinearLayout llTupian;
    /**
     * Starts as an empty record and is replaced by setData.
     */
    private L_DataListBean bean = new L_DataListBean();
    /**
     * Also tells whether setData ran: it stays null when the system recreates the dialog, and
     * onCreateView then closes it.
     */
    private OnConfirmClick onConfirmClick;

    private View frView;
    private Window window;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, and that only
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_baozheng_detail, null);
        unbinder= ButterKnife.bind(this,frView);
        // Recreated by the system without setData, so there is neither a record nor a callback.
        if (onConfirmClick == null) {
            dismiss();
            // The view is still returned so the fragment gets a layout, but no field is filled
            // from the record.
            return frView;
        }
        tvPrice.setText(bean.money+"元");
        tvYuanyin.setText(bean.content);
        // Only kouType "1" gets the first label; any other value gets the second. A null kouType
        // would throw here.
        if (bean.kouType.equals("1")){
            tvLeixing.setText("商品");
        }else{
            tvLeixing.setText("类型");
        }
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.ic_logo)
                .placeholder(R.mipmap.ic_logo);
        Glide.with(getActivity())
                .load(bean.juImg)
                .apply(requestOptions)
                .into(riIcon);
        tvName.setText(bean.juName);
        tvContent.setText(bean.juContent);
        // An empty image list hides the whole section, but the grid adapter is still created and
        // attached below.
        if(bean.imgs.size()==0){
            llTupian.setVisibility(View.GONE);
        }else{
            llTupian.setVisibility(View.VISIBLE);
        }
        ImageAdapter adapter=new ImageAdapter(getContext(),bean.imgs,  175, 3);
        ryImage.setLayoutManager(new GridLayoutManager(getContext(),3));
        ryImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Opens the picker at the tapped index with every image string. The cast needs
                // imgs to be an ArrayList at runtime; any other List type throws
                // ClassCastException.
                Intent intent=new Intent(getContext(), PickActivity.class);
                intent.putExtra("position",position);
                intent.putStringArrayListExtra("bean",(ArrayList<String>) bean.imgs);
                startActivity(intent);
            }
        });
        RequestOptions requestOption = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.ic_logo)
                .placeholder(R.mipmap.ic_logo);
        Glide.with(getActivity())
                .load(bean.prodImg)
                .apply(requestOption)
                .into(riProductIcon);
        tvProductName.setText(bean.prodName);
        tvNumber.setText("¥"+bean.price);
        llProduct.setOnClickListener(this);
        // The request is sent only after every view is bound, so its callback can write into tag.
        getGoodsDetail();
        return frView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llProduct:
                dismiss();
                // The callback receives the product id from the record, not an id taken from the
                // network reply.
                onConfirmClick.onConform(bean.prodId);
                break;
        }
    }

    private void getGoodsDetail(){
        Map<String, Object> map = new HashMap<>();
        // Stored coordinates are used when present; otherwise fixed fallback values are sent.
        map.put("lng", SharePrefUtil.getString(getContext(),"lng", "116.403981"));
        map.put("lat", SharePrefUtil.getString(getContext(),"lat", "39.91095"));
        map.put("id", bean.prodId);
        OkHttpHelper.getInstance().post_json(getContext(), Url.getProdDetailById, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                List<String> info = new ArrayList<>();
                // Tag choice, with at most two results: not bonded with serverInfo [a,b,c] gives
                // [a,b]. Bonded with [a,b,c] gives [label,a]. Bonded with [] gives [label]. Not
                // bonded with [a] gives [a].
                if (resultBean.result.isBond != null && resultBean.result.isBond.equals("1")){
                    info.add("交易保障");
                }
                if (resultBean.result.serverInfo.size() >= 2 && info.size() == 0) {
                    for (int i = 0;i<2;i++){
                        info.add(resultBean.result.serverInfo.get(i));
                    }

                } else if (info.size() == 1 && resultBean.result.serverInfo.size() > 0){
                    info.add(resultBean.result.serverInfo.get(0));
                }else {
                    for (int i = 0;i<resultBean.result.serverInfo.size();i++){
                        info.add(resultBean.result.serverInfo.get(i));
                    }
                }
                TagAdapter<String> tagAdapter=new TagAdapter<String>(info) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag is inflated against the parent with attachToRoot false, so the
                        // flow layout adds it itself.
                        View view= LayoutInflater.from( getContext()).inflate(R.layout.item_ordertag,parent,false);
                        TextView textView=view.findViewById(R.id.tvTitle);
                        textView.setText(info.get(position));
                        return view;
                    }
                };
                tag.setAdapter(tagAdapter);
            }
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    public interface OnConfirmClick{
        void onConform(String id);
    }
   /**
    * Returns this so show can be chained directly after the call, as the list screen does.
    */
   public BaozhengDetailDialogFra setData(L_DataListBean bean,OnConfirmClick onConfirmClick){
       this.bean = bean;
       this.onConfirmClick = onConfirmClick;
       return this;
   }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog's window is styled here, once it exists. This runs again on every resume.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is set to the full screen width in pixels and the dialog is centred
        // vertically.
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }
}
