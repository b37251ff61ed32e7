/*
 * Shows a partner card with avatar, name, region, QR image and code, fetched once with the stored
 * "uid" when the view is created. The share and download actions each render the card layout
 * llHaibao into a new bitmap through view2Bitmap, so the image matches what the card shows at that
 * moment.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareBitMapDialogFra;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.BitmapUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UserCardFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.riUser)
    RoundedImageView riUser;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.imErweima)
    ImageView imErweima;
    @BindView(R.id.tvCode)
    TextView tvCode;
    Unbinder unbinder;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvXiazai)
    TextView tvXiazai;
    @BindView(R.id.llHaibao)
    LinearLayout llHaibao;
    @BindView(R.id.inFinish)
    ImageView inFinish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_usercard, container, false);
        // Uses the hosting activity, so the fragment must be attached when its view is created.
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // The request starts while the view is being built, so the card shows placeholders until
        // the callback fills it.
        getMyPartnerInfo();
        inFinish.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvXiazai.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                ShareBitMapDialogFra shareBitMapDialogFra = new ShareBitMapDialogFra();
                // A fresh bitmap is rendered on each tap and handed to the dialog through
                // setImageUrl.
                shareBitMapDialogFra.setImageUrl(view2Bitmap(llHaibao));
                shareBitMapDialogFra.show(getChildFragmentManager(), "");
                break;
            case R.id.tvXiazai:
                // Saving also re-renders the card rather than reusing an earlier bitmap.
                BitmapUtil.SaveImage(getContext(), view2Bitmap(llHaibao));
                break;
            case R.id.inFinish:
                act.finishSelf();
                break;
        }
    }

    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        // The view must already be laid out, since a width or height of 0 makes
        // Bitmap.createBitmap throw; a new ARGB_8888 bitmap starts fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 如果不设置canvas画布为白色，则生成透明
        Drawable bgDrawable = view.getBackground();
        // Painting the view's own background, or white if it has none, before view.draw gives the
        // image an opaque base.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    private void getMyPartnerInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getMyPartnerInfo, params, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean infoBean) {
                // The response can arrive after the user has left, so this stops Glide loads and
                // view updates against a missing or finishing activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Glide.with(getActivity()).load(infoBean.result.uimg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riUser);
                tvName.setText(infoBean.result.uname + "（" + "合伙人" + "）");

                // Every occurrence of each province-level suffix is removed in order; the two
                // longer autonomous-region names go before bare "自治区" so their ethnic prefix goes
                // with them, e.g. "宁夏回族自治区银川市" becomes "宁夏银川市".
                String A = infoBean.result.sadd.replaceAll("省", "");
                String B = A.replaceAll("特别行政区", "");
                String C = B.replaceAll("回族自治区", "");
                String D = C.replaceAll("壮族自治区", "");
                String E = D.replaceAll("自治区", "");
                String adress = "";
                // One trailing "市" is then dropped, so "广东省深圳市" ends as "广东深圳"; the isEmpty check
                // avoids charAt(-1) when nothing is left after stripping.
                if (!E.isEmpty() && E.charAt(E.length() - 1) == '市') {
                    //删除市
                    adress = E.substring(0, E.length() - 1);
                } else {
                    adress = E;
                }

                tvSite.setText(adress);

                Glide.with(getActivity()).load(infoBean.result.erCode).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).into(imErweima);
                tvCode.setText(infoBean.result.uno);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
