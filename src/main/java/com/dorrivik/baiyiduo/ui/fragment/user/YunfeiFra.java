/*
 * Edits a freight template that has a name and one of two pricing modes, then submits it. initView
 * fills the form from an optional serialized bean in the arguments and attaches the click
 * handlers. The two mode rows set itype and show either the llOne group of four fields or the
 * llTwo group of two. Saving checks that the name and the fields of the active mode are non-empty,
 * then posts every field and closes the screen on success.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class YunfeiFra extends TitleFragment implements View.OnClickListener {

    public YunfeiFra() {
        // Required empty public constructor
    }


    Unbinder unbinder;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.imJianshu)
    ImageView imJianshu;
    @BindView(R.id.llJianshu)
    LinearLayout llJianshu;
    @BindView(R.id.imMian)
    ImageView imMian;
    @BindView(R.id.llMian)
    LinearLayout llMian;
    @BindView(R.id.etMinNum)
    EditText etMinNum;
    @BindView(R.id.etMinYunfei)
    EditText etMinYunfei;
    @BindView(R.id.etZengNum)
    EditText etZengNum;
    @BindView(R.id.etZengYunfei)
    EditText etZengYunfei;
    @BindView(R.id.llOne)
    LinearLayout llOne;
    @BindView(R.id.etManMinYunfei)
    EditText etManMinYunfei;
    @BindView(R.id.etManYunfei)
    EditText etManYunfei;
    @BindView(R.id.llTwo)
    LinearLayout llTwo;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Bean passed under "data". It is null when the screen opens without one, which leaves the
     * form blank and the mode at "1".
     */
    private L_DataListBean dataListBean;
    /**
     * Current mode, "1" or "2". It decides which field group is shown and checked, and it is sent
     * as itype.
     */
    private String itype = "1";
    /**
     * Copied from the bean's id. It stays null when no bean is passed and is then sent as null.
     */
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_yunfei, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        dataListBean = (L_DataListBean) getArguments().getSerializable("data");
        if (dataListBean != null) {
            id = dataListBean.id;
            etName.setText(dataListBean.title);
            // Any itype other than "1" in the bean selects the second mode and fills only its two
            // fields, so the first group stays empty.
            if (dataListBean.itype.equals("1")) {
                itype = "1";
                imJianshu.setImageResource(R.drawable.ic_collect_checked);
                imMian.setImageResource(R.drawable.ic_collect_uncheck);
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);

                etMinNum.setText(dataListBean.initNum);
                etMinYunfei.setText(dataListBean.initMoney);
                etZengNum.setText(dataListBean.addNum);
                etZengYunfei.setText(dataListBean.addMoney);
            } else {
                itype = "2";
                imJianshu.setImageResource(R.drawable.ic_collect_uncheck);
                imMian.setImageResource(R.drawable.ic_collect_checked);
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                etManMinYunfei.setText(dataListBean.minMoney);
                etManYunfei.setText(dataListBean.manMoney);
            }
        }
        llJianshu.setOnClickListener(this);
        llMian.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // Only checks that fields are not empty and does not check their numeric content.
                // The first empty field stops the save and shows a toast.
                if (StringUtil.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入模板名称");
                    return;
                }

                // Only the fields of the visible group are required, so the hidden group may be
                // empty.
                if (itype.equals("1")) {
                    if (StringUtil.isEmpty(etMinNum.getText().toString())) {
                        ToastUtil.show("请完善运费模板");
                        return;
                    }
                    if (StringUtil.isEmpty(etMinYunfei.getText().toString())) {
                        ToastUtil.show("请完善运费模板");
                        return;
                    }
                    if (StringUtil.isEmpty(etZengNum.getText().toString())) {
                        ToastUtil.show("请完善运费模板");
                        return;
                    }
                    if (StringUtil.isEmpty(etZengYunfei.getText().toString())) {
                        ToastUtil.show("请完善运费模板");
                        return;
                    }
                } else {
                    if (StringUtil.isEmpty(etManMinYunfei.getText().toString())) {
                        ToastUtil.show("请完善运费模板");
                        return;
                    }
                    if (StringUtil.isEmpty(etManYunfei.getText().toString())) {
                        ToastUtil.show("请完善运费模板");
                        return;
                    }
                }

                saveOrUpdYunTemplate();
                break;
            case R.id.llJianshu:
                // Switching mode leaves the text in both groups as it is, so switching back shows
                // what was typed before.
                itype = "1";
                imJianshu.setImageResource(R.drawable.ic_collect_checked);
                imMian.setImageResource(R.drawable.ic_collect_uncheck);

                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                break;
            case R.id.llMian:
                itype = "2";
                imJianshu.setImageResource(R.drawable.ic_collect_uncheck);
                imMian.setImageResource(R.drawable.ic_collect_checked);

                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void saveOrUpdYunTemplate() {
        // All six pricing fields are sent whatever the mode, so the hidden group's text, empty or
        // left over, goes too. itype is sent alongside them.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        params.put("title", etName.getText().toString());
        params.put("itype", itype);
        params.put("initNum", etMinNum.getText().toString());
        params.put("initMoney", etMinYunfei.getText().toString());
        params.put("addNum", etZengNum.getText().toString());
        params.put("addMoney", etZengYunfei.getText().toString());
        params.put("minMoney", etManMinYunfei.getText().toString());
        params.put("manMoney", etManYunfei.getText().toString());

        // On success the server's message is shown and the hosting activity is finished. onError
        // does nothing here, so the form stays open.
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrUpdYunTemplate, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "运费模版";
    }
}
