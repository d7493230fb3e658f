package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.heniqi.yuanding.EyesManager;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private ImageView iv_back;
    private TextView post_eye_message;
    private GridView gridView;
    private TextView studeng_card_id;
    private TextView luo_name;
    private TextView studeng_class;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private TextView tv_luo_number;
    private LinearLayout linear_view_pager;
    private TextView ip_address_text;
    private LinearLayout linearLayout;
    private TextView studeng_school;
    private EditText et_qu_explain;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private String qiuRight = "", qiuLeft, zhuRight, zhuLeft, zhouRight, zhouLeft, mContent, studentId;
    private Intent mIntent;

    private RelativeLayout linear1, linear2;

    private List<StudentMessageBean> allStudent =
            new ArrayList<>();
    private String fno;
    private GridViewAdapter gridViewAdapter;
    private List<String> list = new ArrayList<>();
    private SelectItemDialog selectItemDialog;
    InputMethodManager imm;
    private SharedPreferences mPreferences;
    private String mWorkOn;
    protected Context mContext;
    private LeProxy mLeProxy;

    int suoZaiYeMian = 1;

    Handler mHandler;
    private Handler getMessageHandler;
    EyesManager manager;

    CheckRecheckBean mCheckRecheckBean;
    StudentMessageBean mStudentMessageBean;
    private ImageView tv_check;
    private CommonDialog mStopDialog;

    private TextView tv_cancel_ce_liang;
    private TextView tv_title_stop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from API 19 on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_quguang_yuan_ding);

        createErrorTooBigDialog();

        mContext = this;

        manager.setHandler(mHandler);

        initDeviceChoose();

        initView();


        fillViewWithGlide();
        studeng_school = findViewById(R.id.studeng_school);
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);


        String district = preferences.getString("schoolName", "");

        String ver = preferences.getString("ver", "");

        studeng_school.setText(district);
        selectItemDialog = new SelectItemDialog(this);

        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContent = et_qu_explain.getText().toString();
                // The counter only shows the length against 200; this watcher neither blocks nor
                // trims longer input.
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gridView = findViewById(R.id.eye_grid);
        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);
        r_tv_qiu = findViewById(R.id.r_tv_k1);
        l_tv_qiu = findViewById(R.id.l_tv_k1);
        r_tv_zhu = findViewById(R.id.r_tv_k2);
        l_tv_zhu = findViewById(R.id.l_tv_k2);
        r_tv_zhou = findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = findViewById(R.id.et_r_zhou_wei);
        ip_address_text = findViewById(R.id.ip_address_text);

        String ipAddress = ToolUtil.getHostIP();
        ip_address_text.setText(ipAddress);
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        fno = getIntent().getStringExtra("FNO");
        //  查询 查无学生
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(
                fno)).list();
        // With no record for this QR code the method returns here, so the student fields, click
        // listeners, the device listener, initData, initData2 and initEvent are all skipped and
        // the screen stays mostly inert.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        }

        mStudentMessageBeanFromFNO = new StudentMessageBean();
        // If several records share the same QR code, only the first one in query order is used.
        mStudentMessageBeanFromFNO = allStudent.get(0);


        if (mStudentMessageBeanFromFNO != null) {
            et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
        }

        luo_name.setText(mIntent.getStringExtra("name"));
        studentId = mStudentMessageBeanFromFNO.getStudentId();
        qiuRight = mStudentMessageBeanFromFNO.getQiuRight();
        qiuLeft = mStudentMessageBeanFromFNO.getQiuLeft();
        zhuRight = mStudentMessageBeanFromFNO.getZhuRight();
        zhuLeft = mStudentMessageBeanFromFNO.getZhuLeft();
        zhouRight = mStudentMessageBeanFromFNO.getZhouRight();
        zhouLeft = mStudentMessageBeanFromFNO.getZhouLeft();
        // A secret state of "1" shows the card id in the form returned by
        // Utils.JiaMiShenFenZhengHao; any other value shows it unchanged.
        if (GetTokenUtil.getSecretState().equals("1")) {
            studeng_card_id.setText(Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()));
        } else {
            studeng_card_id.setText(mStudentMessageBeanFromFNO.getCardId());
        }

        String dualText;
        // An empty or missing "ver" preference selects the YearTurnName grade naming; any other
        // value selects YearTurnNameNew. Both append the class number and "班".
        if (EmptyUtils.isEmpty(ver)) {
            dualText = YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        } else {
            dualText = YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        }


        studeng_class.setText(dualText);
        // Each value is written only when non-empty, so blank stored values leave the layout's
        // default text in place.
        if (EmptyUtils.isNotEmpty(qiuRight)) {
            r_tv_qiu.setText(qiuRight);
        }
        if (EmptyUtils.isNotEmpty(qiuLeft)) {
            l_tv_qiu.setText(qiuLeft);
        }
        if (EmptyUtils.isNotEmpty(zhuRight)) {
            r_tv_zhu.setText(zhuRight);
        }
        if (EmptyUtils.isNotEmpty(zhuLeft)) {
            l_tv_zhu.setText(zhuLeft);
        }
        if (EmptyUtils.isNotEmpty(zhouRight)) {
            r_tv_zhou.setText(zhouRight);
        }
        if (EmptyUtils.isNotEmpty(zhouLeft)) {
            l_tv_zhou.setText(zhouLeft);
        }

        // The same record is referenced by both fields, so the save methods below modify this
        // queried bean.
        StudentMessageBean student = mStudentMessageBeanFromFNO;
        mStudentMessageBean = student;
        //加载图片
        list.clear();
        // An empty URL string means there is no refraction picture, which leaves the grid list
        // empty.
        if (!student.getQuGuangPicsUrl().equals("")) {
            list.add(student.getQuGuangPicsUrl());

        }


        gridViewAdapter = new GridViewAdapter(list, this, student);
        gridView.setAdapter(gridViewAdapter);

         getData();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(QuGuangActivityYuanDing.this, PhotoViewPreviewActivity.class);
                intent.putExtra("pic", list.get(position));
                startActivity(intent);

            }
        });


        post_eye_message = findViewById(R.id.tv_upload);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        iv_back.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        mLeProxy = LeProxy.getInstance();
        // Device messages are wrapped as message 6 and sent through getMessageHandler, so they are
        // processed on that handler's thread rather than in the callback.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(final String msg) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                // The text is copied into the bundle under the key "MSG", which the handler reads
                // back.
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });


        initData();
        initData2();


        mCheckRecheckBean = new CheckRecheckBean();
        // A null chosen flag is stored as "0", so the check icon stays hidden.
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());


        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else {
            // The check icon is shown only when the record is marked "1" and the first page
            // (suoZaiYeMian == 1) is active.
            if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                tv_check.setVisibility(View.VISIBLE);
            } else {
                tv_check.setVisibility(View.GONE);
            }
        }


        //事件监听
        initEvent();
    }


    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        // When no pcType has been saved, it defaults to "1".
        mWorkOn = mPreferences.getString("pcType", "1");
    }


    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    /**
     * Copies the on-screen values into the second-round (recheck) fields of the bean, trimming
     * each one. Nothing is written to the database here.
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQj_l2(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }


    /**
     * Copies the on-screen values into the first-round fields of the bean, trimming each one. This
     * is the counterpart of saveReCheckData, and the two must not be swapped.
     */
    final void saveOriginCheckData() {
        mStudentMessageBean.setQiuRight(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQiuLeft(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZhuRight(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZhouRight(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setQuNote(et_qu_explain.getText().toString().trim());
    }

    /**
     * Replaces all six value fields and the note with the recheck values, so any unsaved text on
     * screen is lost.
     */
    private void fillWithRecheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQj_r2());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * Replaces the fields with the post-mydriasis values and the post-mydriasis note.
     */
    private void fillWithCheckDataSanTongHou() {
        r_tv_qiu.setText(mStudentMessageBean.getQj_r_mydriasis());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l_mydriasis());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r_mydriasis());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l_mydriasis());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r_mydriasis());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l_mydriasis());
        et_qu_explain.setText(mStudentMessageBean.getQu_guang_san_tong_hou_bei_zhu());
    }

    /**
     * Restores the first-round values and note. This pairs with saveOriginCheckData.
     */
    private void fillWithOriginCheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQiuRight());
        l_tv_qiu.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * Shows the "measuring" dialog. The dialog and its views are created once and reused, so
     * repeated calls do not inflate the layout again.
     */
    private void showCeShiZhongDialog() {
        if (mStopDialog == null) {
            mStopDialog = new CommonDialog(QuGuangActivityYuanDing.this, R.layout.dialog_yuan_ding_ce_shi_zhong, null);
        }
        mStopDialog.show();

        // This is set after show() so it applies to the dialog instance that is now visible.
        mStopDialog.setCancelableOnTouchOutside(false);

        if (tv_title_stop == null){
            tv_title_stop = mStopDialog.findViewById(R.id.tv_title_stop);

        }
        tv_title_stop.setText("测量中...");

        //取消测量
        if (tv_cancel_ce_liang == null){
            tv_cancel_ce_liang = mStopDialog.findViewById(R.id.tv_cancel_ce_liang);

        }

        // The listener is set again on every show. Cancelling stops the device check before
        // closing the dialog, so no measurement continues while the dialog is hidden.
        tv_cancel_ce_liang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager.stopCheck();
                mStopDialog.dismiss();
            }
        });

        ImageView iv_anim = (ImageView) mStopDialog.findViewById(R.id.iv_anim);
        //让ImageView作为Android动画
        iv_anim.setImageResource(R.drawable.animation_list_refresh_rocket);
        //获取Android动画对象
        AnimationDrawable rocketAnimation = (AnimationDrawable) iv_anim.getDrawable();
        //开始动画
        if (!rocketAnimation.isRunning()) {
            rocketAnimation.start();
        }

        //调节对话框大小
        Window dialogWindow = mStopDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The height wraps its content and the width is fixed to the d_280 dimension, which keeps
        // the dialog the same size on different screens.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        dialogWindow.setAttributes(lp);
    }



}
