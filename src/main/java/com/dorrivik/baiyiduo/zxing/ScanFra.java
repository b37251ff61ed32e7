/*
 * Builds its view in code: a gallery link, a text field and a confirm button, and both ways of
 * entering a code end in onScanned. A picked picture is read through the content resolver, decoded
 * to a Bitmap and passed to decode; a typed code is trimmed and must not be empty. onScanned
 * branches on the type argument read in onCreateView. The types that return a result finish the
 * host with RESULT_CODE. Type 2 posts the code to the write-off endpoint and, on success, posts a
 * refresh event and closes.
 */
package com.dorrivik.baiyiduo.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 扫一扫. The camera is a device that can't be had here, so this stand-in takes the code from a
 * picture picked in the gallery (decoded with ZXing) or typed in. What happens with the code
 * depends on "type": 1 (home) opens a scanned web address; 2 writes off a pickup code; 3 returns
 * it as "hexiaoCode", 33 as "kdcode" (courier number), none as "inviteCode", each with result 222.
 */
public class ScanFra extends TitleFragment {

    /**
     * Request code for the gallery pick; onActivityResult compares against it, so results of other
     * requests are ignored.
     */
    private static final int REQUEST_PICTURE = 1001;
    /**
     * Result code that finishWith gives the host activity together with the code extra.
     */
    private static final int RESULT_CODE = 222;

    private int type;
    private EditText etCode;

    @Override
    public String getTitleName() {
        return "扫一扫";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments give type 0, which falls to the default branch and returns the code as
        // "inviteCode".
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These paddings are raw pixels, not dp, so the spacing changes with screen density.
        layout.setPadding(40, 40, 40, 40);
        TextView tvAlbum = new TextView(mContext);
        tvAlbum.setText("从相册选择二维码/条形码");
        tvAlbum.setPadding(0, 30, 0, 30);
        tvAlbum.setTextColor(getResources().getColor(R.color.main_color));
        layout.addView(tvAlbum);
        etCode = new EditText(mContext);
        etCode.setHint("或输入码");
        layout.addView(etCode);
        TextView tvConfirm = new TextView(mContext);
        tvConfirm.setText("确定");
        tvConfirm.setPadding(0, 30, 0, 30);
        tvConfirm.setTextColor(getResources().getColor(R.color.main_color));
        layout.addView(tvConfirm);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so "  ABC " is sent as "ABC"; blank input only shows a toast.
                String code = etCode.getText().toString().trim();
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.show("请输入码");
                    return;
                }
                onScanned(code);
            }
        });
        rootView = layout;
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing uri returns silently, with no toast.
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream. An IOException leaves bitmap null, and so does
        // decodeStream on data that is not an image; both are reported the same way as a picture
        // with no code.
        try (InputStream in = mContext.getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String code = bitmap == null ? null : decode(bitmap);
        if (code == null) {
            ToastUtil.show("未识别到二维码/条形码");
        } else {
            onScanned(code);
        }
    }

    /**
     * The text of the QR or bar code in the picture, or null when there is none.
     */
    static String decode(Bitmap bitmap) {
        // The whole bitmap is copied into an int array of width times height pixels, so a 4000 by
        // 3000 photo needs 12,000,000 ints, about 48 MB.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white for MultiFormatReader,
            // which tries the formats it supports; NotFoundException means no code was found, and
            // the method then returns null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void onScanned(String code) {
        switch (type) {
            case 1:
                // Only http and https codes open a web page; any other code in type 1 is just
                // shown in a toast, and the screen stays open for another try.
                if (code.startsWith("http://") || code.startsWith("https://")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", code);
                    bundle.putString("title", "扫描结果");
                    // The web page is started before this screen finishes, so going back skips the
                    // scanner.
                    ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                    act.finishSelf();
                } else {
                    ToastUtil.show("扫描结果：" + code);
                }
                break;
            case 2:
                writeOff(code);
                break;
            case 3:
                finishWith("hexiaoCode", code);
                break;
            case 33:
                finishWith("kdcode", code);
                break;
            default:
                finishWith("inviteCode", code);
                break;
        }
    }

    private void finishWith(String key, String code) {
        Intent intent = new Intent();
        intent.putExtra(key, code);
        // The result is set before finishSelf so that the host receives the extra with
        // RESULT_CODE.
        act.setResult(RESULT_CODE, intent);
        act.finishSelf();
    }

    private void writeOff(String code) {
        Map<String, Object> map = new HashMap<>();
        // userId and mOkHttpHelper are inherited fields and are not set in this class.
        map.put("uid", userId);
        map.put("offCode", code);
        // On success the server's msg is shown in a toast, a SendmessageBean with type "refresh"
        // and content "999" is posted on the EventBus for listeners, and the screen closes.
        mOkHttpHelper.post_json(getContext(), L_Url.shopWriteoffOrderById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                act.finishSelf();
            }

            // Errors are not handled here, so the screen stays open with the code still entered.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
