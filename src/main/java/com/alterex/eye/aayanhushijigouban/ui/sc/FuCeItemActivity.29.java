package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.Post500Bean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;

public class FuCeItemActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private StudentMessageBean studentInfo;
    private EditText et_shengao, et_tizhong;
    private TextView r_tv_zhu, l_tv_zhu, r_tv_qiu, l_tv_qiu;
    private EditText r_tv_zhou, l_tv_zhou;
    private LinearLayout ll_shi_li_all, ll_shen_gao_all, ll_ti_zhong_all, ll_qu_guang_all;

    /**
     * Each visible section is checked and saved in order. The first failing check returns early,
     * so sections saved before it stay saved, and nothing after it runs, including the final
     * insert and upload.
     */
    private void saveAllVisibleCanBeSavedDatas() {
        if (ll_shi_li_all.getVisibility() == View.VISIBLE) {
            if (!panDuanZhiShiFouQuanMian()) {
                return;
            }
            saveFuCeDataShiLi();
        }
        if (ll_qu_guang_all.getVisibility() == View.VISIBLE) {
            //保证折射数据都在。
            if (r_tv_qiu.getText().toString().equals("") || l_tv_qiu.getText().toString().trim().equals("") || r_tv_zhu.getText().toString().trim().equals("") || l_tv_zhu.getText().toString().trim().equals("") || r_tv_zhou.getText().toString().trim().equals("") || l_tv_zhou.getText().toString().trim().equals("")) {
                ToastUtil.show("屈光值不能为空");
                return;
            }
            saveFuCeDataQuGuang();
        }
        if (ll_shen_gao_all.getVisibility() == View.VISIBLE) {
            if (et_shengao.getText().toString().equals("")) {
                ToastUtil.show("身高不能为空");
                return;
            } else if (!TextUtils.isEmpty(et_shengao.getText())) {//不为空。再去判断其他的。
                String strTmpValue = et_shengao.getText().toString();
                Float tmpChooseValue = Float.valueOf(strTmpValue);
                // 999 is accepted even though it lies outside the normal range. Any other value
                // must be within 80 to 210 cm.
                if ((tmpChooseValue < 80 || tmpChooseValue > 210) && tmpChooseValue != 999) {
                    ToastUtil.showLong("身高值填写有误，有效范围80-210，单位cm");
                    return;
                } else {
                    // A value with a dot must have exactly one digit after it. "170.5" passes,
                    // "170.55" fails, and "170." splits to a single part and also fails. A value
                    // with no dot, such as "170", passes.
                    if (strTmpValue.contains(".")) {
                        String[] tmpSplitValue = strTmpValue.split("\\.");
                        if (tmpSplitValue.length > 1 && tmpSplitValue[1].length() != 1) {
                            ToastUtil.showLong("身高值有误，请保留小数点后一位");
                            return;
                        } else if (tmpSplitValue.length <= 1) {
                            ToastUtil.showLong("身高值有误，请保留小数点后一位");
                            return;
                        }

                    }
                }

            }
            // When both the height and weight sections are visible, this save runs twice, once
            // here and once after the weight check.
            saveFuCeShenGaoTiZhong();
        }
        if (ll_ti_zhong_all.getVisibility() == View.VISIBLE) {
            if (et_tizhong.getText().toString().equals("")) {
                ToastUtil.show("体重不能为空");
                return;
            } else if (!TextUtils.isEmpty(et_tizhong.getText())) {//不为空。再去判断其他的。
                String strTmpValue = et_tizhong.getText().toString();
                Float tmpChooseValue = Float.valueOf(strTmpValue);
                // 999 is accepted here as well. Any other weight must be within 10 to 200 kg, with
                // the same one-decimal rule as height.
                if ((tmpChooseValue < 10 || tmpChooseValue > 200) && tmpChooseValue != 999) {
                    ToastUtil.showLong("体重值填写有误，有效范围10-200，单位kg");
                    return;
                } else {
                    if (strTmpValue.contains(".")) {
                        String[] tmpSplitValue = strTmpValue.split("\\.");
                        if (tmpSplitValue.length > 1 && tmpSplitValue[1].length() != 1) {
                            ToastUtil.showLong("体重值有误，请保留小数点后一位");
                            return;
                        } else if (tmpSplitValue.length <= 1) {
                            ToastUtil.showLong("体重值有误，请保留小数点后一位");
                            return;
                        }
                    }
                }

            }
            saveFuCeShenGaoTiZhong();
        }
        //处理为异常。
        setWeiYiShaiCha();
        //避免某些地方值本地没有存，直接uplod
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);

        //先生成，再修改id
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
        //判断id有没有变化来决定是否有网络
        if (studentInfo.getStudentId().equals(studentInfo.getCardId())) {
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is " + "新增的，id未换，先存本地");
            // Local-only records are passed through the batch generator a second time here.
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
            onBackPressed();
            return;
        } else {
            showLoadingDialog();
            ToastUtil.show("本地保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            // The screen is closed before the upload starts. The callbacks below still finish
            // afterwards and update studentInfo and the database.
            onBackPressed();

            if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {
                return;
            }
            // Each step of the upload calls onNext itself from its network callback, so the chain
            // runs UploadPic, then NoPic or uploadStudentInfo, then success. A failed request or a
            // response whose error is not "-1" only logs, and the chain stops with the local data
            // kept.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    emitter.onNext("UploadPic");
                }
            }).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String streamID) {
                    switch (streamID) {
                        case "UploadPic":
                            // A path starting with "http" is taken as already uploaded, and an
                            // empty path means there is no picture. In both cases the chain goes
                            // straight to the student info upload.
                            if (!getQuPic2().equals("") && !getQuPic2().startsWith("http")) {
                                File file = new File(getQuPic2());
                                OkHttpUtils.post()
                                        .addFile("file", file.getName(), file)
                                        .addHeader("Authentication", GetTokenUtil.getToken())
                                        .url(AppNetConfig.kaiPingUrl + "uploadFile")
                                        .build()
                                        .connTimeOut(5000)//连接超时
                                        .readTimeOut(20000)//读超时
                                        .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                            @Override
                                            public void onError(okhttp3.Call call, Exception e, int i) {
                                                KLog.i("upload", "图片上传失败");
                                                KLog.e("upload", e.getMessage());
                                            }

                                            @Override
                                            public void onResponse(String s, int i) {

                                                KLog.e("看看", s + "");
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s);
                                                    // An error value of "-1" is what this flow treats as
                                                    // success. Only then is the returned image path
                                                    // stored on the student and saved before moving on.
                                                    if (jsonObject.getString("error").equals("-1")) {
                                                        eyeImgPath = jsonObject.getString("data");
                                                        studentInfo.setSight_img2(eyeImgPath);
                                                        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
                                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
                                                        onNext("uploadStudentInfo");
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        });

                            } else {
                                onNext("NoPic");
                            }
                            break;
                        case "NoPic":
                            onNext("uploadStudentInfo");
                            break;
                        case "uploadStudentInfo":
                            Post500Bean post = generatePost500Bean(studentInfo);
                            String strCallApiBody = new Gson().toJson(post);
                            KLog.i("YuanCeUploadResult", strCallApiBody);
                            KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                            OkHttpUtils.postString()
                                    .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                    .addHeader("Authentication", GetTokenUtil.getToken())
                                    .content(strCallApiBody)
                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                    .build()
                                    .connTimeOut(5000)//连接超时
                                    .readTimeOut(5000)//读超时
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int i) {
                                            KLog.i("YuanCeUploadResult", e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String s, int i) {
                                            KLog.i("YuanCeUploadResult", s);
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if (jsonObject.getString("error").equals("-1")) {
                                                    onNext("success");
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                            break;
                        case "success":
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                            ToastUtil.show("上传成功");
                            // After a confirmed upload, the queued check rows for this student are
                            // deleted and the acceptable field is stamped with the current time in
                            // milliseconds.
                            EApplication.getmDaoSession().getStudentCheckBeanDao()
                                    .queryBuilder().where(StudentCheckBeanDao.Properties
                                    .StudentId.eq(studentInfo.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                            studentInfo.setAcceptable("" + System.currentTimeMillis());
                            UtilUpdateStudentCheckBean.studentCheckBeanBFMethod(studentInfo);
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private String mHostIP = "";
    private String mLastIP = "";

    private StudentMessageBean bean = new StudentMessageBean();
    private String eyeImgPath = "";

    //检测是否有重复监测出身高，体重的误差
    private boolean checkMayHasMistakesShengGao() {
        if (TextUtils.isEmpty(studentInfo.getHeightl())) {//没有原值
            ToastUtil.showLong("原测中无身高数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_shengao.getText())) {//没有复测值
            ToastUtil.showLong("复测中无身高数据，请确认是否保存");
            return true;
        }
        if (Math.abs(Float.valueOf(studentInfo.getHeightl()) - Float.valueOf(et_shengao.getText().toString()))
                > 0.5f + 0.0001f) {
            return true;
        }
        return false;
    }

    /**
     * Same idea as the height check, with a 0.1 kg tolerance. For example, 40.0 against 40.1
     * passes, and 40.0 against 40.2 is flagged.
     */
    private boolean checkMayHasMistakesTiZhong() {
        if (TextUtils.isEmpty(studentInfo.getWeightl())) {//没有原值
            ToastUtil.showLong("原测中无体重数据，请确认是否保存");
            return true;
        }
        if (TextUtils.isEmpty(et_tizhong.getText())) {//没有复测值
            ToastUtil.showLong("复测中无体重数据，请确认是否保存");
            return true;
        }
        if (Math.abs(Float.valueOf(studentInfo.getWeightl()) - Float.valueOf(et_tizhong.getText().toString()))
                > 0.1f + 0.0001f) {
            return true;
        }
        return false;
    }

    /**
     * Each range check skips null, meaning the text could not be parsed and strToDouble has
     * already shown a toast. 999 is accepted for every field. Any null then makes the whole check
     * fail at the end.
     */
    private boolean isFineRangeQGDatas() {
        Double dLr_tv_qiu = strToDouble(r_tv_qiu.getText().toString().trim());
        if (dLr_tv_qiu != null && dLr_tv_qiu != 999 && (dLr_tv_qiu < -30 || dLr_tv_qiu > 30)) {
            ToastUtil.show("球镜输入值范围为-30.00~30.00");
            return false;
        }
        Double dLl_tv_qiu = strToDouble(l_tv_qiu.getText().toString().trim());
        if (dLl_tv_qiu != null && dLl_tv_qiu != 999 && (dLl_tv_qiu < -30 || dLl_tv_qiu > 30)) {
            ToastUtil.show("球镜输入值范围为-30.00~30.00");
            return false;
        }

        Double dLr_tv_zhu = strToDouble(r_tv_zhu.getText().toString().trim());
        if (dLr_tv_zhu != null && dLr_tv_zhu != 999 && (dLr_tv_zhu < -15 || dLr_tv_zhu > 15)) {
            ToastUtil.show("柱镜输入值范围为-15.00~15.00");
            return false;
        }
        Double dLl_tv_zhu = strToDouble(l_tv_zhu.getText().toString().trim());
        if (dLl_tv_zhu != null && dLl_tv_zhu != 999 && (dLl_tv_zhu < -15 || dLl_tv_zhu > 15)) {
            ToastUtil.show("柱镜输入值范围为-15.00~15.00");
            return false;
        }

        Double dLr_tv_zhou = strToDouble(r_tv_zhou.getText().toString().trim());
        // -0 compares equal to 0, so the axis range is 0 to 180 inclusive.
        if (dLr_tv_zhou != null && dLr_tv_zhou != 999 && (dLr_tv_zhou < -0 || dLr_tv_zhou > 180)) {
            ToastUtil.show("轴位输入值范围为0~180");
            return false;
        }
        Double dLl_tv_zhou = strToDouble(l_tv_zhou.getText().toString().trim());
        if (dLl_tv_zhou != null && dLl_tv_zhou != 999 && (dLl_tv_zhou < -0 || dLl_tv_zhou > 180)) {
            ToastUtil.show("轴位输入值范围为0~180");
            return false;
        }
        if (dLr_tv_qiu == null || dLl_tv_qiu == null || dLr_tv_zhu == null || dLl_tv_zhu == null || dLr_tv_zhou == null || dLl_tv_zhou == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null instead of throwing for empty or non-numeric text, and shows a toast each time
     * parsing fails.
     */
    private Double strToDouble(String strDouble) {
        try {
            return Double.valueOf(strDouble);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
            return null;
        }
    }

    //特殊情况之一，ZHU值为0时，轴位不能输入值
    private void specialAbleOrNotByZhu() {
        //********************右眼屈光特殊情况处理
        String strr_tv_zhu = r_tv_zhu.getText().toString();
        // A cylinder of exactly 0 forces the axis to "0" and locks the field. Any other value, or
        // empty text, re-enables it.
        if (!TextUtils.isEmpty(strr_tv_zhu) && Double.valueOf(strr_tv_zhu) == 0) {
            r_tv_zhou.setText("0");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }
        //**********************左眼同右眼
        String strl_tv_zhu = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(strl_tv_zhu) && Double.valueOf(strl_tv_zhu) == 0) {
            l_tv_zhou.setText("0");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }

    private void getHostIp() {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            } else {
                // Keeping everything up to and including the last dot leaves the prefix
                // "192.168.1.", ready for the new last part.
                int pas = mHostIP.lastIndexOf(".");
                mLastIP = mHostIP.substring(0, (pas + 1));
                mLastIP = mLastIP + "47";
            }
        } else {
            mLastIP = defaultIp;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
