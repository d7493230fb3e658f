/*
 * Shows a picture-code input dialog, but only after a server check on the phone number allows it.
 * showDialog posts the phone number, and the reply's error field together with isReset decides
 * whether init builds and shows the dialog or a toast shows the server message. init inflates the
 * layout, registers the dialog as its own text watcher, shows it and loads the code image with
 * caching off. When the input reaches four characters the dialog closes and passes the text to the
 * GetVerifyNum listener, which must be set before then.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码对话框
 */
public class VerifyCodeDialog extends Dialog implements TextWatcher {

    public static final String TAG = "VerifyCodeDialog";
    private ImageView ivVerifyCode;
    private EditText txtVerifyCode;
    /**
     * Latest text typed in the input; init clears it each time the dialog is rebuilt.
     */
    public String code = null;
    /**
     * init casts this to Activity, so the dialog must be built with an Activity context.
     */
    private Context mContext;
    private GetVerifyNum getVerifyNum;
    /**
     * Within this class it is only ever cleared by init, together with code.
     */
    public String mCode = null;

    public VerifyCodeDialog(Context context) {
        // A theme id of 0 makes Dialog fall back to the default dialog theme of the context.
        this(context, 0);
    }

    public GetVerifyNum getGetVerifyNum() {
        return getVerifyNum;
    }

    public void setGetVerifyNum(GetVerifyNum getVerifyNum) {
        this.getVerifyNum = getVerifyNum;
    }

    public VerifyCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    /**
     * Nothing is shown here; the dialog appears, if at all, only from the network callback in
     * verifyPhoneNum.
     */
    public void showDialog(final String phone, final boolean isReset) {
        verifyPhoneNum(phone, isReset);
    }

    private void init() {
        // No dialog window is added to an activity that is already closing.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        // Clear earlier input so a reopened dialog starts empty.
        code = null;
        mCode = null;
        // A new view is inflated on every call, so the watcher is attached to a fresh EditText
        // each time.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_verify_code, null);
        ivVerifyCode = (ImageView) view.findViewById(R.id.iv_picture_verify_code);
        txtVerifyCode = (EditText) view.findViewById(R.id.txt_verify_code);
        txtVerifyCode.addTextChangedListener(this);

        setContentView(view);

        show();

        // The image is requested only after ivVerifyCode has been found, since Glide loads into
        // that view.
        getNewImageCode();//拿验证码
    }


    private void verifyPhoneNum(String phone, final boolean isReset) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        HttpManager.post(AppNetConfig.gzkjVerifyPhoneNum)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("", "");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This local code hides the field of the same name; it holds the
                            // server status, not user input.
                            int code = jsonObject.getInt("error");
                            String msg = jsonObject.getString("msg");
                            // Example: error 101 with isReset true calls init, and with isReset
                            // false shows msg; 102 is the reverse; 1 always shows msg; any other
                            // value does nothing.
                            if (code == 1) {
                                ToastUtil.show(mContext, msg);
                            } else if (code == 101) {
                                if (isReset) {
                                    init();
                                } else {
                                    ToastUtil.show(mContext, msg);
                                }

                            } else if (code == 102) {
                                if (!isReset) {
                                    init();
                                } else {
                                    ToastUtil.show(mContext, msg);
                                }
                            }


                        } catch (JSONException e) {
                            // A malformed reply only prints the trace, so the user sees neither a
                            // dialog nor a toast.
                            e.printStackTrace();
                        }
                    }


                });

    }


    private void getNewImageCode() {
        String picUrl = AppNetConfig.gzkjPictureCodeURL;
        loadImage(picUrl);

    }

    private void loadImage(String picUrl) {
        Log.d(TAG, picUrl);
        // Uses the application context, so the request is not tied to the lifecycle of the hosting
        // activity.
        Glide.with(EApplication.getContext())
                .load(picUrl)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)//跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_empty))
                .into(ivVerifyCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        code = s.toString();
        // Example: typing "a3B9" closes the dialog and passes "a3B9" on; pasting five characters
        // at once skips this, since the length is 5, not 4.
        if (code.length() == 4) {
            dismiss();
            getVerifyNum.getNewVerifyNum(code);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Of these two callbacks, this class only ever calls getNewVerifyNum.
     */
    public interface GetVerifyNum {
        void getVerifyNum(String num, String old);

        void getNewVerifyNum(String num);
    }
}
