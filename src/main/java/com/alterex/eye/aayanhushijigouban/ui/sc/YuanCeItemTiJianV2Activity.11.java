package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;

/**
 * Screen for the five exam sections. The submit button validates the visible sections, saves
 * locally and, if possible, uploads the picture and the record. Scrolling keeps the side list
 * pointing at the section on screen.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private CommonDialog mLoadDialogProgress;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_jianyanshiyan_all;
    private My21ScrollView container;
    private TextView post_message;
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Created while the activity is built, so the posted runnables run on the main thread.
     */
    private Handler handler = new Handler();
    private RelativeLayout rl_pager_nums;
    private SharedPreferences mPreferences;
    SharedPreferences.Editor editor;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private StudentMessageBean studentInfo;
    private TextView right_eye_no;
    private TextView right_eye_yes;
    private TextView tv_choose_shi;
    private TextView left_eye_no;
    private TextView left_eye_yes;
    private RelativeLayout linear1, linear2;
    private TextView tv_choose_qu;
    private TextView tv_choose_bu;
    private List<String> mListName;
    Rect scrollBounds = new Rect();
    /**
     * Holds the server URL of the uploaded picture.
     */
    private String eyeImgPath = "";

    /**
     * Wires the three mutually exclusive choice buttons, the submit flow and the scroll-to-list
     * sync.
     */
    private void initEvent() {

        tv_choose_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1000 ms of the previous one are ignored.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Restyling happens only when the choice changes. The selected tab gets the filled
                // background and white text, and the other two get the outlined style.
                if (!"D".equals(quChiShowing)) {
                    tv_choose_qu.setBackgroundResource(R.drawable.green_btn_bg_leftround20);
                    tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                    tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);
                    tv_choose_qu.setTextColor(getResources().getColor(R.color.white));
                    tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                    quChiShowing = "D";
                }
            }
        });
        tv_choose_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!"M".equals(quChiShowing)) {
                    tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                    tv_choose_shi.setBackgroundResource(R.drawable.green_btn_bg_rec);
                    tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);
                    tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_shi.setTextColor(getResources().getColor(R.color.white));
                    tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                    quChiShowing = "M";
                }
            }
        });
        tv_choose_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                if (!"F".equals(quChiShowing)) {
                    tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                    tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                    tv_choose_bu.setBackgroundResource(R.drawable.green_btn_bg_rightround20);
                    tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_choose_bu.setTextColor(getResources().getColor(R.color.white));
                    quChiShowing = "F";
                }
            }
        });

        post_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Only visible sections are validated. They are checked in screen order, and the
                // first incomplete one cancels the submit.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    if (!isJcjcShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
                    if (!isWgkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_neike_all.getVisibility() == View.VISIBLE) {
                    if (!isNkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_waike_all.getVisibility() == View.VISIBLE) {
                    if (!isWkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {
                    if (!isJysyShiFouQuanMian()) {
                        return;
                    }
                }
                // The edited items bean is serialized into studentInfo before it is saved, so the
                // stored record carries the current answers.
                studentInfo.setSuperTiJianItems(GsonTools.createGsonString(superTijianItemsBean));
                // setWeiYiShaiCha first forces both check flags to "0", and setShaiChaZhuangTai
                // then sets back to "2" any flag whose fields are all empty. If the two calls were
                // swapped, both flags would always end as "0".
                setWeiYiShaiCha();
                setShaiChaZhuangTai();
                // The record is written locally before any network work, so it survives a failed
                // or skipped upload.
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
                // A student counts as new while studentId still equals cardId. getStudentId must
                // not be null.
                boolean isNewStudent = studentInfo.getStudentId().equals(studentInfo.getCardId());
                if (isNewStudent) {
                    ToastUtil.show("保存成功");
                    MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                    KLog.e("upload", "error is 新增的，id未换，先存本地");
                    // A new student is queued for batch upload instead of being posted now.
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
                    finishWithCheckQuGuangFuce();
                } else {
                    // The activity is finished right after the dialog is shown. The upload chain
                    // keeps running afterwards and only touches studentInfo, toasts and the
                    // database.
                    showLoadingDialog();
                    finishWithCheckQuGuangFuce();
                    boolean isNetConn = NetConnectTools.isNetworkAvailable(EApplication.getContext());
                    // Without a network the local save already done is the final result.
                    if (!isNetConn) {
                        //没网
                        ToastUtil.show("本地保存成功");
                        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                        return;
                    }
                    //有网
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            emitter.onNext("UploadPic");
                        }
                    }).subscribe(new io.reactivex.Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            switch (s) {
                                case "UploadPic":
                                    // Only a non-empty path that does not start with "http" is
                                    // uploaded. A stored URL means the picture went up on an
                                    // earlier submit. getQuGuangPicsUrl must not be null here.
                                    if (!studentInfo.getQuGuangPicsUrl().equals("") && !studentInfo.getQuGuangPicsUrl().startsWith("http")) {
                                        File file = new File(studentInfo.getQuGuangPicsUrl());
                                        OkHttpUtils.post()
                                                .addFile("file", file.getName(), file)
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .url(AppNetConfig.kaiPingUrl + "uploadFile")
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(20000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        KLog.i("upload", "图片上传失败");
                                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                        KLog.e("upload", e.getMessage());
                                                        ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("看看", "" + response);

                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            // Only an "error" value of "-1" continues the chain.
                                                            // Any other value, or unparsable JSON, stops it
                                                            // silently, and the record stays only in local
                                                            // storage.
                                                            if (object.getString("error").equals("-1")) {
                                                                eyeImgPath = object.getString("data");
                                                                // The returned URL replaces the local path and is
                                                                // saved at once, so a later submit skips
                                                                // re-uploading the file.
                                                                studentInfo.setQuGuangPicsUrl(eyeImgPath);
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
                                    Post500BeanWithRecordId postBeanWithRecordId = generatePost500Bean(studentInfo);
                                    // The record id sent is taken from Utils.checkTimeGap with
                                    // Utils.RECORED_ID and 10.
                                    postBeanWithRecordId.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));
                                    Gson gson = new Gson();
                                    String gsonString = gson.toJson(postBeanWithRecordId);
                                    KLog.i("YuanCeUploadResult", gsonString);

                                    KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                                    OkHttpUtils
                                            .postString()
                                            .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(gsonString)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {
                                                    KLog.i("YuanCeUploadResult", e.getMessage());
                                                }

                                                @Override
                                                public void onResponse(String response, int i) {
                                                    KLog.i("YuanCeUploadResult", response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            ShiLiReturnRecordIdBean bean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            // The record id returned by the server is passed
                                                            // back to Utils.checkTimeGap with 11.
                                                            Utils.checkTimeGap(bean.getData().getRecord_id(), 11);
                                                            onNext("success");
                                                        } else {
                                                            // Any server reply other than "-1" is shown raw to
                                                            // the user, and "success" is not reached.
                                                            ToastUtil.show(response);
                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                }
                                            });
                                    break;
                                case "success":
                                    KLog.i("YuanCeUploadResult", "上传成功");
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                                    ToastUtil.show("上传成功");
                                    // After a confirmed upload, the pending StudentCheckBean rows
                                    // for this student are deleted. Acceptable is then stamped
                                    // with the current time in milliseconds as a string.
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentInfo.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                    studentInfo.setAcceptable(System.currentTimeMillis() + "");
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
        });
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        rl_pager_nums.setOnClickListener(this);
        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);
        // Remember which section is on screen while scrolling and keep the side list in sync
        container.setOnMyScrollChanged(new My21ScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int left, int top, int oldLeft, int oldTop) {
                // The first visible section with any part inside the scroll viewport wins, checked
                // top to bottom. commit writes synchronously on every scroll event.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE && ll_jichujiancha_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "JICHUJIANCHA");
                    editor.commit();
                } else if (ll_wuguanke_all.getVisibility() == View.VISIBLE && ll_wuguanke_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "WUGUANKE");
                    editor.commit();
                } else if (ll_neike_all.getVisibility() == View.VISIBLE && ll_neike_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "NEIKE");
                    editor.commit();
                } else if (ll_waike_all.getVisibility() == View.VISIBLE && ll_waike_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "WAIKE");
                    editor.commit();
                } else if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE && ll_jianyanshiyan_all.getLocalVisibleRect(scrollBounds)) {
                    editor.putString("DIFFERENT_DETAIL", "JIANYANSHIYAN");
                    editor.commit();
                }
                if (mDifferentDetailAdapter != null) {
                    mDifferentDetailAdapter.notifyDataSetChanged();
                }
                // Every scroll event posts another delayed runnable, and none are cancelled. The
                // side list is re-aligned about 100 ms after the latest ones run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The saved section key is mapped to its display name and looked up in
                        // mListName. The key defaults to JICHUJIANCHA.
                        int position = mListName.indexOf(YuanCeMapUtil.getYuanCeMap()
                                .get(mPreferences.getString("DIFFERENT_DETAIL", "JICHUJIANCHA")));
                        if (position == -1) {
                            // When the section is not in the list, the saved key is reset to that
                            // of the first entry. This needs mListName to be non-empty.
                            String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key);
                            editor.commit();
                            position = mListName.size();
                        }
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                        if (mDifferentDetailAdapter != null) {
                            mDifferentDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }, 100L);
            }
        });
    }

    private void showLoadingDialog() {
        // A new dialog is created on every call.
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        // The dialog cannot be dismissed by tapping outside it.
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts as "D", so the first tap on tv_choose_qu changes nothing.
     */
    private String quChiShowing = "D";


    private void setShaiChaZhuangTai() {
        // Only an all-empty concatenation counts as unfinished. For example, eyeLeft "5.0" with
        // the other three "" gives "5.0", so the flag becomes "0". A null getter adds the text
        // "null", which also makes the flag "0".
        Boolean isCheckNotFinished = (studentInfo.getEyeLeft() + studentInfo.getEyeRight() + studentInfo.getEyeLeftYes() + studentInfo.getEyeRightYes()).equals("");
        if (isCheckNotFinished) {
            studentInfo.setIsCheck("2");
        } else {
            studentInfo.setIsCheck("0");
        }
        Boolean isQuguangCheckNotFinished = (studentInfo.getQiuLeft() + studentInfo.getQiuRight() +
                studentInfo.getZhuLeft() + studentInfo.getZhuRight() +
                studentInfo.getZhouLeft() + studentInfo.getZhouRight()).equals("");
        if (isQuguangCheckNotFinished) {
            studentInfo.setIsQuGuangCheck("2");
        } else {
            studentInfo.setIsQuGuangCheck("0");
        }
    }

    /**
     * Marks the record as screened. Both check flags start at "0" and are then corrected by
     * setShaiChaZhuangTai.
     */
    private void setWeiYiShaiCha() {
        studentInfo.setIsCheck("0");
        studentInfo.setIsQuGuangCheck("0");
        Utils.updateNewCommonDiseaseState(studentInfo);
        studentInfo.setNewIsScreened("1");

    }

}
