package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
 * Form screen for one student's screening items. It checks each visible section, saves the record
 * locally, and then uploads it if the record already has a server id and the network is up.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    SharedPreferences.Editor editor;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private Spinner spinner_eye_ill;
    private SharedPreferences mPreferences;
    private My21ScrollView container;

    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private RelativeLayout rl_pager_nums;
    private LinearLayout ll_eyeill2;
    private LinearLayout ll_eyeill3;
    private TextView post_message;
    private LinearLayoutManager mLayoutManager;
    private YuanCeAdapter mDifferentDetailAdapter;
    private List<String> mListName;
    private Handler handler = new Handler();
    private TextView right_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_no;
    private TextView left_eye_yes;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_jianyanshiyan_all;
    private TextView tv_choose_qu;
    private TextView tv_choose_shi;
    private TextView tv_choose_bu;
    /**
     * Holds which of the three toggle buttons (tv_choose_qu, tv_choose_shi, tv_choose_bu) is
     * selected, as "D", "M" or "F". It starts at "D", matching the qu button's selected style.
     */
    private String quChiShowing = "D";

    private void initEvent() {
        spinner_eye_ill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every selection first hides or resets the extra eye-illness sections. Only
                // position 2 or 3 then re-shows its own section, so no stale section stays
                // visible.
                setAllEyeIllDefault();
                if (position == 2) {
                    ll_eyeill2.setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    ll_eyeill3.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //根据选中的取驰值来改变当前的值
        tv_choose_qu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 1 * 100 * 10 = 1000 ms. A second tap within that interval is ignored.
                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                // Restyling runs only when the choice changes. The selected button gets the filled
                // background and white text; the other two get the outline style and mainColor
                // text.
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
            public void onClick(View v) {

                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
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
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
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
            public void onClick(View v) {
                if (AntiShake.getInstance().checkDoubleClick(1 * 100 * 10)) {//两次点击间隔需要大于1000毫秒
                    KLog.i("doublieClick", "double clicked");
                    return;
                }


                // Only sections currently shown are validated. They are checked in this fixed
                // order, and the first failing check stops the save, so nothing is stored or
                // uploaded.
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    if (!isJcjcShiFouQuanMian()) {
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
                if (ll_shengzhike_all.getVisibility() == View.VISIBLE) {
                    if (!isSzkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
                    if (!isWgkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_yanke_all.getVisibility() == View.VISIBLE) {
                    if (!isYkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_kouqiangke_all.getVisibility() == View.VISIBLE) {
                    if (!isKqkShiFouQuanMian()) {
                        return;
                    }
                }
                if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {
                    if (!isJysyShiFouQuanMian()) {
                        return;
                    }
                }

                //查检完毕，现在获得数据,然后databean存起来
                //然后看当前是否为新增的，如果是新增的要存在本地
                //上传数据


                studentInfo.setSuperTiJianItems(GsonTools.createGsonString(superTijianItemsBean));
                // The item bean is serialized into studentInfo before these steps. They and the
                // database write below then see the current form values.
                setWeiYiShaiCha();
                setShaiChaZhuangTai();
                // The record is written locally before any upload is tried. It is kept even when
                // the network or server fails later.
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(studentInfo);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(studentInfo);
                // A studentId still equal to cardId marks a record created on this device that has
                // no server id yet. It is only queued for batch upload and is never sent from
                // here.
                if (studentInfo.getStudentId().equals(studentInfo.getCardId())) {
                    ToastUtil.show("保存成功");
                    MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                    KLog.e("upload", "error is " + "新增的，id未换，先存本地");
                    //增加到要上传群
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(studentInfo);
                    finishWithCheckQuGuangFuce();
                    return;
                } else {//已有的，直接上传，实在不能上传了，存数据库
                    // The screen is finished before the upload starts. Upload results after this
                    // point are reported only by toast, sound and log.
                    showLoadingDialog();
                    finishWithCheckQuGuangFuce();
                    // With no network, the local save above is the final result and no upload is
                    // tried.
                    if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {
                        ToastUtil.show("本地保存成功");
                        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                        return;
                    }
                }

                // The observer is used as a small state machine. The only emitted value is
                // "UploadPic". Later steps call onNext directly from the HTTP callbacks: UploadPic
                // -> (NoPic) -> uploadStudentInfo -> success.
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
                    public void onNext(String value) {
                        switch (value) {

                            case "UploadPic":
                                // Only a non-empty path that does not start with "http" is treated
                                // as a local file to upload. An empty value or a remote URL skips
                                // straight to the student data. getQuGuangPicsUrl() must not
                                // return null here.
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
                                                    // If the picture upload fails, the chain stops here.
                                                    // The student data is not sent, and the local copy
                                                    // saved earlier remains.
                                                    ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");

                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("看看", "" + response);
                                                    try {
                                                        JSONObject jsonObjectAll = new JSONObject(response);
                                                        String error = jsonObjectAll.getString("error");
                                                        // The server reports success with error "-1". Any
                                                        // other value, or unparsable JSON, ends the chain
                                                        // silently.
                                                        if (error.equals("-1")) {
                                                            eyeImgPath = jsonObjectAll.getString("data");
                                                            // The local path is replaced by the returned remote
                                                            // URL and saved again. A later retry then skips the
                                                            // picture upload.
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

                                Post500BeanWithRecordId post500Bean = generatePost500Bean(studentInfo);
                                // A record id is obtained through checkTimeGap with mode 10. The
                                // id returned by the server is later passed back with mode 11.
                                String record_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                post500Bean.setRecord_id(record_id);


                                String eyeDataJson = new Gson().toJson(post500Bean);

                                KLog.i("YuanCeUploadResult", eyeDataJson);
                                KLog.i("YuanCeUploadResult", AppNetConfig.kaiPingUrl + "saveFirstSurvey");
                                OkHttpUtils.postString()
                                        .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                                        .addHeader("Authentication", GetTokenUtil.getToken())
                                        .content(eyeDataJson)
                                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                        .build().connTimeOut(5000).readTimeOut(5000)
                                        .execute(
                                                new StringCallback() {

                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {

                                                        KLog.i("YuanCeUploadResult", e.getMessage());
                                                    }

                                                    @Override
                                                    public void onResponse(String s, int id) {
                                                        KLog.i("YuanCeUploadResult", s);
                                                        try {
                                                            JSONObject jsonObjectAll = new JSONObject(s);
                                                            String error = jsonObjectAll.getString("error");
                                                            // Only error "-1" counts as success. Any other value
                                                            // shows the raw response text as a toast, and the
                                                            // chain stops.
                                                            if ("-1".equals(error)) {
                                                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                                                Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);


                                                                onNext("success");
                                                            } else {
                                                                ToastUtil.show(s);

                                                            }
                                                        } catch (Exception e) {

                                                        }

                                                    }
                                                }

                                        );

                                break;

                            case "success":
                                KLog.i("YuanCeUploadResult", "上传成功");
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_upload_success);
                                ToastUtil.show("上传成功");

                                //删掉已上传的查检记录。查检的studentId跟病例的studentId是一样的
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentInfo.getStudentId())).buildDelete()
                                        .executeDeleteWithoutDetachingEntities();
                                // Acceptable is set to the current time in milliseconds, as a
                                // string, before the record is passed on.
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
            public void onScroll(int l, int t, int oldl, int oldt) {


                // The first visible section found in this order wins: basic check, wuguanke,
                // neike, waike, jianyanshiyan. Kouqiangke, yanke and shengzhike are never stored.
                // scrollBounds is reused on every scroll event.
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

                // After 100 ms the stored section key is read back from preferences and used to
                // scroll the side list. It is mapped to its display name through YuanCeMapUtil.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        Integer real = mListName.indexOf(YuanCeMapUtil.getYuanCeMap().get(mPreferences.getString("DIFFERENT_DETAIL", "JICHUJIANCHA")));

                        // If the display name is not in mListName, the key of the first list entry
                        // is stored instead. mListName must not be empty here, or get(0) throws.
                        if (real == -1) {//没有
                            String key = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), (String) mListName.get(0));
                            editor.putString("DIFFERENT_DETAIL", key);
                            editor.commit();
                            real = mListName.size();
                        }
                        mLayoutManager.scrollToPositionWithOffset(real, 0);
                        if (mDifferentDetailAdapter != null) {
                            mDifferentDetailAdapter.notifyDataSetChanged();
                        }

                    }
                }, 100);

            }
        });
    }

    /**
     * A single Rect is reused for every visibility test during scrolling, so no new Rect is
     * created per scroll event.
     */
    Rect scrollBounds = new Rect();
    /**
     * Empty until a picture upload succeeds. It then holds the URL returned by the server.
     */
    private String eyeImgPath = "";

}
