/*
 * Lets the user pick one of three options, tvXieshang, tvMuBan and tvBao, and hands the pick back
 * to the host activity with result code 333 and the extras yunType and yunId. The incoming yunType
 * argument decides which option starts with the ic_service_true icon, and it also sets type, which
 * only gates the tvEnter button. Options "1" and "3" finish at once. The tvMuBan option first
 * opens YunfeiListFra for a result and, once that screen answers with 666, onActivityResult
 * returns yunType "2" plus the chosen yunId and yunName.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

public class SelectYunfeiFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvXieshang)
    TextView tvXieshang;
    @BindView(R.id.tvMuBan)
    TextView tvMuBan;
    @BindView(R.id.tvBao)
    TextView tvBao;
    @BindView(R.id.tvEnter)
    TextView tvEnter;
    @BindView(R.id.llBao)
    LinearLayout llBao;
    Unbinder unbinder;
    /**
     * Starts empty and is set only by initView from the argument: "" for none, otherwise "1", "2"
     * or "3". onClick never changes it, and tvEnter reads it to decide whether it may close.
     */
    private String type = "";
    private String yunType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_selectyunfei, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;

    }

    private void initView() {

        // An arguments bundle is required, because getArguments() returns null without one and
        // this line then throws. A missing or empty yunType falls into the first branch.
        yunType = getArguments().getString("yunType");

        // Each branch sets all three icons with at most one true icon, so only the matching option
        // looks selected and the others are reset.
        if(StringUtil.isEmpty(yunType)){
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvMuBan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvXieshang.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvBao.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, null, null);
            type = "";
        }else if(yunType.equals("1")){
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvMuBan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.ic_service_true);
            tvXieshang.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvBao.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, null, null);
            type = "1";

        }else if(yunType.equals("2")){
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_service_true);
            tvMuBan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvXieshang.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvBao.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, null, null);
            type = "2";


        }else {
            // Any other non-empty value, for example "5", lands here and is treated as option 3:
            // tvBao gets the true icon and type becomes "3".
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvMuBan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
            tvXieshang.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.ic_service_true);
            tvBao.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, null, null);
            type = "3";


        }


        tvXieshang.setOnClickListener(this);
        tvMuBan.setOnClickListener(this);
        tvBao.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
        // llBao shares the tvBao handler, so a tap anywhere in that row returns option 3.
        llBao.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // This intent is filled only by the two options that return at once; the tvMuBan path
        // builds its own reply in onActivityResult.
        Intent intent=new Intent();

        switch (v.getId()) {
            case R.id.tvXieshang:
                 // yunId is sent empty because only the tvMuBan path carries an id.
                 intent.putExtra("yunType","1");
                 intent.putExtra("yunId","");
                 // The result has to be set before finishSelf so that it travels back with the
                 // closing activity.
                 act.setResult(333,intent);
                 act.finishSelf();


                break;
            case R.id.tvMuBan:

                // Marks tvMuBan as selected right away, before the list screen answers, and leaves
                // type unchanged.
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_service_true);
                tvMuBan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
                tvXieshang.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.ic_service_false);
                tvBao.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, null, null);

                Bundle bundle=new Bundle();
                bundle.putString("type","0");
                // Request code 333 routes the answer to onActivityResult below, which acts only
                // when the list returns result 666.
                ActivitySwitcher.startFrgForResult(act, YunfeiListFra.class,bundle,333);

                break;
            case R.id.tvBao:
            case R.id.llBao:

                intent.putExtra("yunType","3");
                intent.putExtra("yunId","");
                act.setResult(333,intent);
                act.finishSelf();

                break;
            case R.id.tvEnter:

                // type comes only from the initial argument, so the toast shows only when the
                // screen opened with nothing preselected. The caller already holds that choice,
                // and for a template also its id and name, so closing without a result keeps it.
                if(StringUtil.isEmpty(type)){
                    ToastUtil.show("请选择运费类型");
                    return;
                }
                act.finishSelf();


                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result leaves this screen open with its icons as they
        // are.
        if(resultCode==666&&requestCode==333){
            Intent intent=new Intent();
            intent.putExtra("yunType","2");
            // data must be non-null for a 666 result. yunId and yunName are passed through as
            // received, and yunType is fixed to "2".
            intent.putExtra("yunId",data.getStringExtra("yunId"));
            intent.putExtra("yunName",data.getStringExtra("yunName"));
            act.setResult(333,intent);
            act.finishSelf();

        }
    }


    @Override
    public String getTitleName() {
        return "运费选择";
    }
}
