/*
 * Shows one person's eye measurements (Jinshi, Yuanshi, Sanguang and Luoyan values for each eye,
 * plus a distance) and, when no OcrModel arrives in the Intent, lets the user type them in and
 * post them to the vision archive endpoint. onCreate reads the Intent extras, initView binds the
 * views and attaches the text watchers, and initData then picks the mode: read-only display of the
 * OcrModel data, or editable entry through setEdit(true). In entry mode the confirm click checks
 * the required fields, builds HttpParams and posts them. A success reply locks the form and shows
 * a dialog. The back arrow either just closes the screen or opens WebPageShell, depending on the
 * "from" extra.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.OcrModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HandUploadActivity extends BaseActivity implements View.OnClickListener {

    private EditText mDistanceTv;
    private RelativeLayout mTopRl;
    private TextView mTipTv;
    private LinearLayout mDistanceLl;
    private EditText mRJinshiTv;
    private EditText mRYuanshiTv;
    private EditText mRSanguangTv;
    private EditText mLJinshiTv;
    private EditText mLYuanshiTv;
    private EditText mLSanguangTv;
    private TextView mLLuoyanTv;
    private TextView mRLuoyanTv;
    /**
     * Chooses the mode in initData: null means manual entry with a confirm button, non-null means
     * the screen only displays the values from ocrModel.getData().
     */
    private OcrModel ocrModel;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private RelativeLayout mTitleRl;
    private TextView mTestAgainTv;
    private TextView mRJinshiUnitTv;
    private TextView mLJinshiUnitTv;
    private TextView mRYuanshiUnitTv;
    private TextView mLYuanshiUnitTv;
    private TextView mRSanguangUnitTv;
    private TextView mLSanguangUnitTv;
    private TextView mDisUnitTv;
    private TextView mConfirmTv;
    private DialogUtil dialogUtil;
    private String mJOrYType;
    /**
     * Empty or null means the upload creates a new archive (isnew=1, type=1, no vaId). Otherwise
     * it is sent as vaId to update that archive. It also chooses which page the back arrow opens.
     */
    private String danganId;
    /**
     * Only checked for emptiness. When empty, back simply finishes. Otherwise back opens
     * WebPageShell first.
     */
    private String from;
    private Typeface mTypeFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window so the focused field stays above the keyboard, instead of
        // resizing the layout of the many stacked inputs.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_hand_upload);
        BarTextColorUtils.StatusBarLightMode(this);

        dialogUtil = new DialogUtil(HandUploadActivity.this);
        // All three extras may be absent; each later use copes with null (ocrModel selects the
        // mode, the strings go through TextUtils.isEmpty).
        ocrModel = (OcrModel) getIntent().getSerializableExtra("OcrModel");
        danganId = getIntent().getStringExtra("danganId");
        from = getIntent().getStringExtra("from");
        initView();
    }

    private void initView() {
        // Loaded from the app's assets each time the screen is built, and applied below only to
        // the seven EditTexts; the two Luoyan TextViews keep their layout font.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        mTitleRl = findViewById(R.id.title_rl);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTestAgainTv = findViewById(R.id.test_again_tv);
        mTopRl = findViewById(R.id.top_rl);
        mTipTv = findViewById(R.id.tip_tv);
        mDistanceLl = findViewById(R.id.distance_ll);
        mDistanceTv = findViewById(R.id.distance_tv);
        mRJinshiTv = findViewById(R.id.r_jinshi_tv);
        mLJinshiTv = findViewById(R.id.l_jinshi_tv);
        mRYuanshiTv = findViewById(R.id.r_yuanshi_tv);
        mLYuanshiTv = findViewById(R.id.l_yuanshi_tv);
        mRSanguangTv = findViewById(R.id.r_sanguang_tv);
        mLSanguangTv = findViewById(R.id.l_sanguang_tv);
        mConfirmTv = findViewById(R.id.confirm_tv);
        mRJinshiUnitTv = findViewById(R.id.r_jinshi_unit_tv);
        mLJinshiUnitTv = findViewById(R.id.l_jinshi_unit_tv);
        mRYuanshiUnitTv = findViewById(R.id.r_yuanshi_unit_tv);
        mLYuanshiUnitTv = findViewById(R.id.l_yuanshi_unit_tv);
        mRSanguangUnitTv = findViewById(R.id.r_sanguang_unit_tv);
        mLSanguangUnitTv = findViewById(R.id.l_sanguang_unit_tv);
        mDisUnitTv = findViewById(R.id.dis_unit_tv);
        mLLuoyanTv = findViewById(R.id.l_luoyan_tv);
        mRLuoyanTv = findViewById(R.id.r_luoyan_tv);

        mDistanceTv.setTypeface(mTypeFace);
        mRJinshiTv.setTypeface(mTypeFace);
        mLJinshiTv.setTypeface(mTypeFace);
        mRYuanshiTv.setTypeface(mTypeFace);
        mLYuanshiTv.setTypeface(mTypeFace);
        mRSanguangTv.setTypeface(mTypeFace);
        mLSanguangTv.setTypeface(mTypeFace);

        // This watcher has empty callbacks, so editing the left Luoyan value has no side effects.
        mLLuoyanTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // In the right-eye pair, a non-empty Jinshi value makes the Yuanshi field unfocusable, and
        // clearing Jinshi makes it focusable again. For example, typing "-2.00" here locks the
        // Yuanshi field until this field is empty, so at most one of the two can be edited.
        mRJinshiTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    mRYuanshiTv.setFocusable(false);
                    mRYuanshiTv.setFocusableInTouchMode(false);
                } else {
                    mRYuanshiTv.setFocusable(true);
                    mRYuanshiTv.setFocusableInTouchMode(true);
                }
            }
        });

        // Near-sight and far-sight values of one eye exclude each other
        mLJinshiTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    mLYuanshiTv.setFocusable(false);
                    mLYuanshiTv.setFocusableInTouchMode(false);
                } else {
                    mLYuanshiTv.setFocusable(true);
                    mLYuanshiTv.setFocusableInTouchMode(true);
                }
            }
        });

        // Mirror of the right Jinshi watcher: while right Yuanshi has text, right Jinshi cannot
        // take focus.
        mRYuanshiTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    mRJinshiTv.setFocusable(false);
                    mRJinshiTv.setFocusableInTouchMode(false);
                } else {
                    mRJinshiTv.setFocusable(true);
                    mRJinshiTv.setFocusableInTouchMode(true);
                }
            }
        });

        // Mirror for the left eye: while left Yuanshi has text, left Jinshi cannot take focus.
        // Each change is also written to the debug log.
        mLYuanshiTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    mLJinshiTv.setFocusable(false);
                    mLJinshiTv.setFocusableInTouchMode(false);
                } else {
                    mLJinshiTv.setFocusable(true);
                    mLJinshiTv.setFocusableInTouchMode(true);
                }

                Log.d("AAA", "s====" + editable.toString());
            }
        });

        mIvBack.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        // Must run after the watchers are attached: the setText calls in display mode fire them,
        // so filling one field of a pair also switches the other field's focusability.
        initData();
    }

    private void initData() {
        // Display mode: the data was already saved, so a toast confirms it, and the confirm button
        // and every unit label are hidden. The fields are not passed through setEdit here, so they
        // keep the focus settings from the layout and from the watchers.
        if (ocrModel != null) {
            mTvTitle.setText("上传成功");
            ToastUtil.show("已成功保存到视力健康档案");
            mConfirmTv.setVisibility(View.GONE);
            mRJinshiUnitTv.setVisibility(View.GONE);
            mLJinshiUnitTv.setVisibility(View.GONE);
            mRYuanshiUnitTv.setVisibility(View.GONE);
            mLYuanshiUnitTv.setVisibility(View.GONE);
            mRSanguangUnitTv.setVisibility(View.GONE);
            mLSanguangUnitTv.setVisibility(View.GONE);
            mDisUnitTv.setVisibility(View.GONE);

            // getData() is dereferenced with no null check, so a non-null OcrModel must carry
            // data. Empty Luoyan values are skipped and the layout's text stays.
            if (!TextUtils.isEmpty(ocrModel.getData().getLy_left()))
                mLLuoyanTv.setText(ocrModel.getData().getLy_left());

            if (!TextUtils.isEmpty(ocrModel.getData().getLy_right()))
                mRLuoyanTv.setText(ocrModel.getData().getLy_right());

            // Jg_l chooses which left field shows Qj_l. "0" puts it in Jinshi; any other value,
            // including null, puts it in Yuanshi. For example, Jg_l "0" and Qj_l "-1.25" fills
            // left Jinshi with "-1.25", and its watcher then locks left Yuanshi.
            if ("0".equals(ocrModel.getData().getJg_l())) {
                mLJinshiTv.setText(ocrModel.getData().getQj_l());
            } else {
                mLYuanshiTv.setText(ocrModel.getData().getQj_l());
            }

            // Same choice for the right eye, driven by Jg_r.
            if ("0".equals(ocrModel.getData().getJg_r())) {
                mRJinshiTv.setText(ocrModel.getData().getQj_r());
            } else {
                mRYuanshiTv.setText(ocrModel.getData().getQj_r());
            }

            // Sanguang values and the distance are only set when non-empty, so a missing value
            // leaves the field as the layout defines it.
            if (!TextUtils.isEmpty(ocrModel.getData().getZj_r()))
                mRSanguangTv.setText(ocrModel.getData().getZj_r());

            if (!TextUtils.isEmpty(ocrModel.getData().getZj_l()))
                mLSanguangTv.setText(ocrModel.getData().getZj_l());

            if (!TextUtils.isEmpty(ocrModel.getData().getEyesdist()))
                mDistanceTv.setText(ocrModel.getData().getEyesdist());
        }else {
            mConfirmTv.setVisibility(View.VISIBLE);
            mTvTitle.setText("手动上传");
            // Manual entry starts with every input editable and shown on the white box background.
            setEdit(true);
        }

    }

    /**
     * Toggles editing for all nine inputs together. Enabled makes each focusable by key and touch
     * and gives it the white box drawable. Disabled removes focus and clears the background, so
     * the values read as plain text.
     */
    private void setEdit(boolean enabled) {
        mDistanceTv.setFocusable(enabled);
        mDistanceTv.setFocusableInTouchMode(enabled);
        // Only the distance field also hides or shows its cursor. The other fields just lose
        // focusability.
        mDistanceTv.setCursorVisible(enabled);
        if (enabled){
            mDistanceTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mDistanceTv.setBackground(null);
        }
        mRJinshiTv.setFocusable(enabled);
        mRJinshiTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mRJinshiTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mRJinshiTv.setBackground(null);
        }

        mLJinshiTv.setFocusable(enabled);
        mLJinshiTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mLJinshiTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mLJinshiTv.setBackground(null);
        }

        mRYuanshiTv.setFocusable(enabled);
        mRYuanshiTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mRYuanshiTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mRYuanshiTv.setBackground(null);
        }

        mLYuanshiTv.setFocusable(enabled);
        mLYuanshiTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mLYuanshiTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mLYuanshiTv.setBackground(null);
        }

        mRSanguangTv.setFocusable(enabled);
        mRSanguangTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mRSanguangTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mRSanguangTv.setBackground(null);
        }
        mLSanguangTv.setFocusable(enabled);
        mLSanguangTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mLSanguangTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mLSanguangTv.setBackground(null);
        }
        mLLuoyanTv.setFocusable(enabled);
        mLLuoyanTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mLLuoyanTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mLLuoyanTv.setBackground(null);
        }
        mRLuoyanTv.setFocusable(enabled);
        mRLuoyanTv.setFocusableInTouchMode(enabled);
        if (enabled){
            mRLuoyanTv.setBackgroundResource(R.drawable.add_btn_bg_rect_white);
        }else {
            mRLuoyanTv.setBackground(null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                // With no "from" extra the screen closes and returns to whatever started it.
                // Otherwise it opens WebPageShell with a "url" extra.
                if (TextUtils.isEmpty(from)){
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, WebPageShell.class);
                    // The page variant with type=1 is chosen when there is no danganId, matching
                    // the type=1 sent for a new archive on upload.
                    if (TextUtils.isEmpty(danganId)){
                        intent.putExtra("url", "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/fileindex&type=1");
                    }else {
                        intent.putExtra("url", "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/fileindex");
                    }
                    startActivity(intent);
                    // Finishing after startActivity takes this screen off the back stack, so back
                    // from the web page does not return here.
                    finish();
                }

                break;
            case R.id.confirm_tv:
                // Only the two Luoyan and the two Sanguang values are required; any empty one
                // stops the upload with the same toast. The distance and the Jinshi/Yuanshi fields
                // are not checked, so they may be sent as empty strings.
                if (TextUtils.isEmpty(mLLuoyanTv.getText().toString())){
                    ToastUtil.show("请输入正确格式的数据");
                    return;
                }
                if (TextUtils.isEmpty(mRLuoyanTv.getText().toString())){
                    ToastUtil.show("请输入正确格式的数据");
                    return;
                }
                if (TextUtils.isEmpty(mRSanguangTv.getText().toString())){
                    ToastUtil.show("请输入正确格式的数据");
                    return;
                }
                if (TextUtils.isEmpty(mLSanguangTv.getText().toString())){
                    ToastUtil.show("请输入正确格式的数据");
                    return;
                }

                HttpParams httpParams = new HttpParams();

                // A new archive carries isnew=1 and type=1. An existing one carries isnew=0,
                // type=0 and its id as vaId.
                if (TextUtils.isEmpty(danganId)){

                    httpParams.put("isnew","1");
                    httpParams.put("type","1");
                }else {
                    httpParams.put("isnew","0");
                    httpParams.put("type","0");
                    httpParams.put("vaId", danganId);
                }
                // Sent exactly as typed, including an empty string.
                httpParams.put("eyesdist",mDistanceTv.getText().toString());

                // qj_l takes left Jinshi when it has text, otherwise left Yuanshi. For example,
                // Jinshi empty and Yuanshi "+1.50" sends qj_l="+1.50"; with both empty it sends
                // "". The request holds only the value, not which of the two fields it came from.
                if (!TextUtils.isEmpty(mLJinshiTv.getText().toString())) {
                    httpParams.put("qj_l",mLJinshiTv.getText().toString());
                } else {
                    httpParams.put("qj_l",mLYuanshiTv.getText().toString());
                }

                // Same rule for qj_r with the right-eye pair.
                if (!TextUtils.isEmpty(mRJinshiTv.getText().toString())) {
                    httpParams.put("qj_r",mRJinshiTv.getText().toString());
                } else {
                    httpParams.put("qj_r",mRYuanshiTv.getText().toString());
                }

                httpParams.put("ly_left",mLLuoyanTv.getText().toString());
                httpParams.put("ly_right",mRLuoyanTv.getText().toString());
                httpParams.put("zj_l",mLSanguangTv.getText().toString());
                httpParams.put("zj_r",mRSanguangTv.getText().toString());

                // Posts asynchronously. The form stays editable and the confirm button visible
                // until a success reply arrives.
                HttpManager.post(AppNetConfig.UPDATEVISIONARCHIVE)
                        .params(httpParams)
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                // A failed request only shows a toast. Nothing is reset, so the
                                // user can press confirm again with the same values.
                                ToastUtil.show("保存失败");
                            }

                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Only error == -1 counts as success. optInt gives 0 when the
                                    // key is missing or not numeric, so such a reply, like any
                                    // other code, leaves the screen unchanged with no message.
                                    if (jsonObject.optInt("error") == -1) {

                                        jsonObject.optString("data");
                                        // After a save the inputs are locked and the confirm
                                        // button hidden, so this screen cannot post the same
                                        // values again.
                                        setEdit(false);
                                        mTvTitle.setText("上传成功");
                                        mConfirmTv.setVisibility(View.GONE);

                                        // The success message is shown through DialogUtil, whose
                                        // dialog field is cancelled by the callback set just
                                        // below.
                                        dialogUtil.DialogButtonOther("上传成功",
                                                "您上传的视力信息已经保存到视力健康档案,可到[视力档案查询]查看您上传的视力信息",
                                                1, null, null, "知道了", 4,
                                                true);

                                        // The callback is set after the dialog is shown. Either
                                        // flag value closes the dialog and leaves the screen in
                                        // its locked state.
                                        dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                                            @Override
                                            public void diaFlag(boolean flag) {
                                                if (flag) {
                                                    dialogUtil.dialog.cancel();
                                                } else {
                                                    dialogUtil.dialog.cancel();
                                                }
                                            }
                                        });


                                    }

                                } catch (JSONException e) {
                                    // A reply that is not valid JSON only prints a stack trace. No
                                    // toast is shown and the form stays editable.
                                    e.printStackTrace();
                                }
                            }
                        });

                break;

            default:
                break;

        }

    }
}
