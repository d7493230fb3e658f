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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    private YuanCeAdapter mDifferentDetailAdapter;
    private LinearLayoutManager mLayoutManager;
    private StudentMessageBean studentInfo;
    private List<String> mListName;



    /**
     * This handler is bound to the main thread's looper and posts the delayed list scroll.
     */
    private Handler handler = new Handler();
    SharedPreferences.Editor editor;
    Rect scrollBounds = new Rect();
    private LinearLayout ll_jianyanshiyan_all;//检验检查
    private LinearLayout ll_jichujiancha_all;//基础检查
    private LinearLayout ll_neike_all;//内科
    private LinearLayout ll_yanke_all;//眼科
    private LinearLayout ll_waike_all;//外科
    private LinearLayout ll_wuguanke_all;//五官科
    private My21ScrollView container;
    private RelativeLayout rl_pager_nums;


    private TextView right_eye_yes;
    private TextView right_eye_no;
    private TextView left_eye_yes;
    private TextView left_eye_no;
    private String eyeImgPath = "";//眼睛图片地址
    private TextView post_message;//提交
    private RelativeLayout linear1;//view1
    private RelativeLayout linear2;//view2
    private CommonDialog mLoadDialogProgress;//上传数据时，弹框提示

    private TextView tv_choose_qu;
    private TextView tv_choose_shi;
    private TextView tv_choose_bu;
    private AsuperTiJianItemsBean superTijianItemsBean;//保存各个点相信信息的超级bean
    /**
     * This holds only "D", "M" or "F". Each value names the segment that is highlighted, and a tap
     * on the segment already shown does nothing.
     */
    private String quChiShowing = "D";//当前选中项：D对应tv_choose_qu、M对应tv_choose_shi、F对应tv_choose_bu
    private SharedPreferences mPreferences;


    private void initEvent(){
        tv_choose_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the previous one are ignored. The check uses a shared
                // AntiShake instance, so taps on any of these buttons count against each other.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    if (!"D".equals(quChiShowing)){
                        // The selected segment gets the filled background and white text, and the
                        // other two get the outlined background and main-colour text. The left and
                        // right segments keep their rounded-end drawables.
                        tv_choose_qu.setBackgroundResource(R.drawable.green_btn_bg_leftround20);
                        tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                        tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);
                        tv_choose_qu.setTextColor(getResources().getColor(R.color.white));
                        tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                        quChiShowing = "D";
                    }
                }

            }
        });
        tv_choose_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    if (!"M".equals(quChiShowing)){
                        tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                        tv_choose_shi.setBackgroundResource(R.drawable.green_btn_bg_rec);
                        tv_choose_bu.setBackgroundResource(R.drawable.green_white_btn_bg_rightround20);
                        tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_shi.setTextColor(getResources().getColor(R.color.white));
                        tv_choose_bu.setTextColor(getResources().getColor(R.color.mainColor));
                        quChiShowing = "M";
                    }
                }

            }
        });

        tv_choose_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    if (!"F".equals(quChiShowing)){
                        tv_choose_qu.setBackgroundResource(R.drawable.green_white_btn_bg_leftround20);
                        tv_choose_shi.setBackgroundResource(R.drawable.green_white_btn_bg_rec);
                        tv_choose_bu.setBackgroundResource(R.drawable.green_btn_bg_rightround20);
                        tv_choose_qu.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_shi.setTextColor(getResources().getColor(R.color.mainColor));
                        tv_choose_bu.setTextColor(getResources().getColor(R.color.white));
                        quChiShowing = "F";
                    }
                }

            }
        });

        post_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }else{
                    //选择检查项目，集合写入本地数据库
                    postCheckedDatas();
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
        container.setOnMyScrollChanged(new My21ScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {
                // Sections are tested in a fixed order and the first visible one that is partly on
                // screen wins. Reordering these branches changes which section is recorded when
                // two are on screen. The shared scrollBounds rect is overwritten by each
                // getLocalVisibleRect call.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE && ll_jichujiancha_all.getLocalVisibleRect(scrollBounds)) {
                    // commit() writes synchronously, so the delayed read below sees this value.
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
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 100 ms after the scroll so the section recorded above has been
                        // committed before it is read back. The stored key is mapped to a display
                        // name and then to its position in mListName.
                        Integer integer = mListName.indexOf(YuanCeMapUtil.getYuanCeMap().get(mPreferences.getString("DIFFERENT_DETAIL", "JICHUJIANCHA")));
                        // If the stored section has no entry in mListName, the preference is reset
                        // to the key of the first name so later reads find a listed section. The
                        // scroll target then becomes mListName.size(), one past the last index.
                        // mListName must not be empty here, or get(0) throws.
                        if (integer == -1) {
                            String konghuahao = mListName.get(0);
                            String klsh = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), konghuahao);
                            editor.putString("DIFFERENT_DETAIL", klsh);
                            editor.commit();
                            integer = mListName.size();
                        }
                        // A zero offset pins the matched item to the top of the list.
                        mLayoutManager.scrollToPositionWithOffset(integer, 0);
                        // The adapter may not exist yet on early scrolls, so it is only refreshed
                        // when set.
                        if (mDifferentDetailAdapter != null)
                            mDifferentDetailAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
        });
    }


    private void postCheckedDatas() {
        // Saving is blocked while a visible section fails its completeness check. Hidden sections
        // are not checked.
        if (ll_jichujiancha_all.getVisibility() == View.VISIBLE && !isJcjcShiFouQuanMian()) {
            return;
        } else if (ll_yanke_all.getVisibility() == View.VISIBLE && !isYkShiFouQuanMian()) {
            return;
        } else {
            // The item bean is serialized into the student record first, so the later database
            // write stores the current selections.
            studentInfo.setSuperTiJianItems( GsonTools.createGsonString(superTijianItemsBean));
            //1、设置筛查标记
            setWeiYiShaiCha();
            //2.设定筛查状态和屈光状态
            setShaiChaZhuangTai();
            //3、存入本地
            EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
            //将条目进行本地存储或上传网络。并各种处理
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
            //4、查询是新增的（cardId与id一值，还未上传网络），还是编辑后的（cardId与id不一致，已获取到id，也曾经上传网络）
            if (studentInfo.getStudentId().equals(studentInfo.getCardId())) {//新增的，id未换
                ToastUtil.show("\u4fdd\u5b58\u6210\u529f");
                MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                KLog.e("upload", "error is \u65b0\u589e\u7684\uff0cid\u672a\u6362\uff0c\u5148\u5b58\u672c\u5730");
                //将条目进行本地存储或上传网络。
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
                finishWithCheckQuGuangFuce();
            } else {//编辑后的
                // The loading dialog is shown and the screen finishes before the upload starts.
                // The upload callbacks therefore run after the activity has finished and touch
                // only studentInfo and the database.
                showLoadingDialog();
                finishWithCheckQuGuangFuce();
                //5、网络判断，有网上传，无网保存数据库后提示
                if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {//无网络
                    ToastUtil.show("\u672c\u5730\u4fdd\u5b58\u6210\u529f");
                    MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                    return;
                }
                // The upload runs as a small state machine driven by onNext: "UploadPic" then
                // either "NoPic" or a finished file upload, then "uploadStudentInfo", then
                // "success". Network callbacks call onNext directly, so each step starts from
                // inside the previous step's callback. The emitter never calls onComplete or
                // onError.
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
                                 public void onNext(final String s) {

                                     switch (s) {
                                         case "UploadPic":
                                             // A picture is uploaded only when the path is
                                             // non-empty and not already an http URL, meaning it
                                             // is still a local file. After a successful upload it
                                             // is replaced by the returned URL, so the next save
                                             // skips this upload.
                                             if (!studentInfo.getQuGuangPicsUrl().equals("")
                                                     && !studentInfo.getQuGuangPicsUrl().startsWith("http")) {
                                                 File file = new File(studentInfo.getQuGuangPicsUrl());
                                                 OkHttpUtils.post()
                                                         .addFile("file", file.getName(), file)
                                                         .addHeader("Authentication",
                                                                 GetTokenUtil.getToken())
                                                         .url(AppNetConfig.kaiPingUrl + "uploadFile").build()
                                                         .connTimeOut(5000).readTimeOut(20 * 1000)
                                                         .execute(new StringCallback() {

                                                             @Override
                                                             public void onError(Call arg0, Exception arg1, int arg2) {
                                                                 KLog.i("upload", "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                                                                 KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                                                 KLog.e("upload", arg1.getMessage());
                                                                 ToastUtil.show("\u4e0a\u4f20\u5931\u8d25\uff0c\u5df2\u4fdd\u5b58\u672c\u5730\uff0c\u8bf7\u5728\u6709\u7f51\u65f6\u7edf\u4e00\u4e0a\u4f20");
                                                             }

                                                             @Override
                                                             public void onResponse(String arg0, int arg1) {
                                                                 KLog.e("\u770b\u770b", arg0 + "");
                                                                 try {
                                                                     JSONObject object = new JSONObject(arg0);
                                                                     // An error value of "-1" means success. Any other
                                                                     // value, or unparsable JSON, stops the chain
                                                                     // silently, and the record stays saved locally.
                                                                     if (object.getString("error").equals("-1")) {
                                                                         eyeImgPath = object.getString("data");
                                                                         studentInfo.setQuGuangPicsUrl(eyeImgPath);
                                                                         // The returned URL is persisted before the student
                                                                         // record is posted, so the record sent carries the
                                                                         // remote picture path.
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
                                             // A record id is attached before posting. The
                                             // returned record id is handed back to
                                             // Utils.checkTimeGap with mode 11 once the server
                                             // accepts the record.
                                             Post500BeanWithRecordId stuEntity = generatePost500Bean(studentInfo);
                                             stuEntity.setRecord_id(Utils.checkTimeGap(Utils.RECORED_ID, 10));
                                             Gson gson = new Gson();
                                             String strEntity = gson.toJson(stuEntity);
                                             KLog.i("YuanCeUploadResult", strEntity);
                                             KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                                             OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                                     .addHeader("Authentication",
                                                             GetTokenUtil.getToken())
                                                     .content(strEntity)
                                                     .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                                                     .connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {

                                                 @Override
                                                 public void onError(Call call, Exception e, int id) {
                                                     KLog.i("YuanCeUploadResult", e.getMessage());
                                                 }

                                                 @Override
                                                 public void onResponse(String response, int id) {
                                                     KLog.i("YuanCeUploadResult", response);


                                                     try {
                                                         JSONObject jsonObject = new JSONObject(response);
                                                         String errorCode = jsonObject.getString("error");
                                                         if (errorCode.equals("-1")) {
                                                             ShiLiReturnRecordIdBean bean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                             String record_id = bean.getData().getRecord_id();
                                                             Utils.checkTimeGap(record_id, 11);
                                                             onNext("success");
                                                         } else {


                                                             // Non-success responses are shown to the user as the
                                                             // raw response text.
                                                             ToastUtil.show(response);
                                                         }
                                                     } catch (Exception e) {
                                                     }


                                                 }
                                             });
                                             break;
                                         case "success":
                                             KLog.i("YuanCeUploadResult", "\u4e0a\u4f20\u6210\u529f");
                                             MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                                             ToastUtil.show("\u4e0a\u4f20\u6210\u529f");
                                             //删除该学生在StudentCheckBeanDao中的条目
                                             EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                     .queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentInfo.getStudentId()))
                                                     .buildDelete().executeDeleteWithoutDetachingEntities();
                                             // Acceptable is stamped with the current time in
                                             // milliseconds as a string, for example
                                             // "1700000000000".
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
                             }
                );

            }

        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Each call creates a new dialog and
     * replaces the field.
     */
    private void showLoadingDialog() {
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Both flags are set to "2" only when every joined field is the empty string. If any getter
     * returns null, Java string concatenation yields the text "null", so the flag becomes "0".
     */
    private void setShaiChaZhuangTai() {
        String summizeEye = studentInfo.getEyeLeft() + studentInfo.getEyeRight()
                + studentInfo.getEyeLeftYes() + studentInfo.getEyeRightYes();

        //拼接后为空字符串，说明都未填写
        if (summizeEye.equals("")) {
            studentInfo.setIsCheck("2");
        } else {
            studentInfo.setIsCheck("0");
        }

        String summizeQuGuang = studentInfo.getQiuLeft() + studentInfo.getQiuRight() +
                studentInfo.getZhuLeft() + studentInfo.getZhuRight() +
                studentInfo.getZhouLeft() + studentInfo.getZhouRight();
        //拼接后为空字符串，说明都未填写。 屈光
        if (summizeQuGuang.equals("")) {
            studentInfo.setIsQuGuangCheck("2");
        } else {
            studentInfo.setIsQuGuangCheck("0");
        }
    }



    /**
     * This sets both flags to "0" unconditionally. setShaiChaZhuangTai must run after it, because
     * that method can overwrite these flags with "2".
     */
    private void setWeiYiShaiCha() {
        studentInfo.setIsCheck("0");
        studentInfo.setIsQuGuangCheck("0");
        // This runs after the flags are reset, so the disease state is updated from the reset
        // record.
        Utils.updateNewCommonDiseaseState(studentInfo);
        //是否筛查过
        studentInfo.setNewIsScreened("1");
    }

}
