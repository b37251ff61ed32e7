/*
 * Shows a centred dialog where the signed-in user edits their nickname and avatar. onCreateView
 * inflates the layout, binds the views, registers the fragment on EventBus and sends a user status
 * request. Tapping the avatar row only reports "头像" to the host's OnDismissClick. The new picture
 * arrives later as a SendmessageBean of type "更改头像", whose content is kept in the content field
 * and shown. Save sends uid, that content and the typed nickname to the server; on success it
 * broadcasts a VideoEvent, reports "已完成" and closes. setData has to supply the listener before
 * either path runs, because both call it directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpDataDialogFra extends DialogFragment implements View.OnClickListener {


    @BindView(R.id.imDismiss)
    ImageView imDismiss;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rlIcon)
    RelativeLayout rlIcon;
    Unbinder unbinder;
    Window window;
    View frView;
    /**
     * Host callback set through setData. It receives "头像" on an avatar tap and "已完成" after a
     * successful save.
     */
    private OnDismissClick onDismissClick;

    /**
     * Avatar URL from the latest "更改头像" event. It stays null until such an event arrives and is
     * sent as uimg as is.
     */
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is returned, because a window feature can only be requested before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_updata, null);
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, frView);
        // The check stops a recreated view from registering the same instance twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imDismiss.setOnClickListener(this);
        rlIcon.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        wanUserStatus();
        return frView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imDismiss:
                dismiss();
                break;
            case R.id.rlIcon:

                // The dialog stays open here. The avatar only changes when senmessage later
                // receives a matching event.
                onDismissClick.onDismissClick("头像");
                break;
            case R.id.tvSave:
                // An empty nickname stops here with a toast, and no request is sent.
                if (StringUtil.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入昵称");
                    return;
                }
                updUserInfo();
                break;
        }
    }

    /**
     * Posts uid, content and the nickname as JSON through SpotsCallBack, built with the fragment's
     * context. For example, if no avatar event has arrived, uimg goes out as null alongside the
     * new nickname.
     */
    private void updUserInfo() {
        //修改用户信息
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        map.put("uimg", content);
        map.put("wxnick", etName.getText().toString());


        OkHttpHelper.getInstance().post_json(getContext(), L_Url.updUserInfo, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The event is posted before dismiss, so other subscribers hear of the save even
                // though this fragment is closing.
                EventBus.getDefault().post(new VideoEvent("4",""));
                onDismissClick.onDismissClick("已完成");
                dismiss();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Delivered on the main thread, so Glide and riIcon can be used directly; events of any other
     * type are ignored. Because the subscription is not sticky, an event posted before
     * registration is never seen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean sendmessageBean) {
        if (sendmessageBean.type.equals("更改头像")) {
            content = sendmessageBean.content;

            // ic_head shows while loading and when the URL fails to load. dontAnimate skips
            // Glide's fade-in.
            Glide.with(getActivity()).load(content).apply(new RequestOptions().

                    dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
        }
    }

    /**
     * Posts the uid to the status endpoint. Every callback body is empty, so the reply does not
     * change the dialog.
     */
    private void wanUserStatus() {
        //获取用户状态
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        OkHttpHelper.getInstance().post_json(getContext(), L_Url.wanUserStatus, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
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
     * Fetches the user record by uid. On success it loads result.uimg into riIcon and puts
     * result.uname into etName; the other callbacks do nothing.
     */
    private void getUserInfo() {
        //获取用户信息
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        OkHttpHelper.getInstance().post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                Glide.with(getActivity()).load(resultBean.result.uimg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(riIcon);
                etName.setText(resultBean.result.uname);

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


    @Override
    public void onResume() {
        super.onResume();

        // The window is set up in onResume, after the dialog window exists, and this repeats on
        // every resume.
        window = getDialog().getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);// 设置对话框的背景为透明
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is 80 less than AppUtil's screen width; for example, 1080 gives 1000.
        layoutParams.width = AppUtil.getScreenWidth(getContext()) - 80;
        window.setAttributes(layoutParams);// 设置生效
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment holds no views after its view is gone.
        unbinder.unbind();
        // 视图销毁后不再接收头像更改事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns this so the call can be chained right after construction, before the dialog is
     * shown.
     */
    public UpDataDialogFra setData(OnDismissClick onDismissClick) {
        this.onDismissClick = onDismissClick;
        return this;
    }

    //实现了按钮的监听
    public interface OnDismissClick {
        void onDismissClick(String type);

    }
}
