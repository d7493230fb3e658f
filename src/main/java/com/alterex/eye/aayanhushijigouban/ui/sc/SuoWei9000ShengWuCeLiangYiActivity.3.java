package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one student's biometer readings, looked up by the "FNO" QR code extra. Each eye's
 * values are loaded from the local record into the form, the refraction note is filled in and a
 * stored picture is shown in the grid.
 */
public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private List<String> list = new ArrayList<>();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Compared with 1 when deciding whether the tv_check mark is shown. No code in this class
     * changes it.
     */
    int suoZaiYeMian = 1;

    private GridViewAdapter gridViewAdapter;
    private GridView gridView;
    private LinearLayout linearLayout, linear_view_pager;
    private ImageView tv_check;
    private EditText et_qu_explain;
    private EditText et_you_yan_jiao_mo_zhi_jing, et_zuo_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_k1, et_zuo_yan_k1;
    //前房深度
    private EditText et_you_yan_k2, et_zuo_yan_k2;
    private TextView et_you_yan_yan_zhou_chang_du, et_zuo_yan_yan_zhou_chang_du;
    private TextView ip_address_text, studeng_class, studeng_card_id, luo_name;
    /**
     * ic图标*
     */
    private ImageView iv_back;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    InputMethodManager imm;
    private TextView post_eye_message;
    /**
     * qiuRight starts as "" while the other strings start as null. All of them are overwritten
     * from the record once a matching student is found.
     */
    private String qiuRight = "", studentId, qiuLeft, zhuRight, zhuLeft, zhouRight, zhouLeft, mQfsd_l, mQfsd_r;
    private RelativeLayout linear1, linear2;
    private SelectItemDialog selectItemDialog;
    StudentMessageBean mStudentMessageBean;
    private TextView studeng_school;
    private TextView tv_luo_number;
    private String mContent;
    private String fno;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private Handler getMessageHandler;
    private Intent mIntent;
    private LeProxy mLeProxy;
    CheckRecheckBean mCheckRecheckBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_suo_wei_9000_sheng_wu_ce_liang_yi);
        // Called right after setContentView because the dialog may look up views in the new
        // layout.
        createErrorTooBigDialog();

        initDeviceChoose();
        //先初始化控件
        initView();
        //填充图标
        fillViewWithGlide();

        studeng_school = findViewById(R.id.studeng_school);
        // Reads the "data" preferences. An empty "ver" later selects YearTurnName instead of
        // YearTurnNameNew for the grade label.
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = data.getString("schoolName", "");
        String ver = data.getString("ver", "");
        studeng_school.setText(schoolName);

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
                // Reads the whole text on each change, so the counter stays right after pastes and
                // deletions. With 37 characters it shows "37/200".
                mContent = et_qu_explain.getText().toString();
                tv_luo_number.setText(mContent.length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable finalS) {

            }
        });
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //注册EventBus
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gridView = (GridView) findViewById(R.id.eye_grid);
        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);

        // The field names do not match the view ids. The axial length values go to the
        // r_tv_k1/l_tv_k1 views and the k1 values go to the r_tv_k2/l_tv_k2 views.
        et_you_yan_yan_zhou_chang_du = (TextView) findViewById(R.id.r_tv_k1);
        et_zuo_yan_yan_zhou_chang_du = (TextView) findViewById(R.id.l_tv_k1);
        et_you_yan_k1 = (TextView) findViewById(R.id.r_tv_k2);
        et_you_yan_k1.setGravity(Gravity.CENTER);
        et_you_yan_k1.setSingleLine(false);
        et_you_yan_k1.setHorizontallyScrolling(false);
        et_zuo_yan_k1 = (TextView) findViewById(R.id.l_tv_k2);
        et_zuo_yan_k1.setGravity(Gravity.CENTER);
        et_zuo_yan_k1.setSingleLine(false);
        et_zuo_yan_k1.setHorizontallyScrolling(false);
        // The right eye's zhou value goes to et_l_zhou_wei and the left eye's to et_r_zhou_wei.
        // The save path must read them back in the same crossed way.
        et_you_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_l_zhou_wei);
        et_you_yan_k2 = (EditText) findViewById(R.id.et_you_yan_qian_fang_shen_du);
        et_zuo_yan_k2 = (EditText) findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_zuo_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_r_zhou_wei);
        ip_address_text = (TextView) findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fno = getIntent().getStringExtra("FNO");

        // Every record whose QrCode equals fno is returned. If there are duplicates, only the
        // first one is used.
        allStudent = EApplication.getmDaoSession()
                .queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(fno))
                .list();
        // With no record matching the QR code, onCreate returns here, so the grid, click
        // listeners, device listener, initData calls and initEvent are never set up and the screen
        // stays mostly unbound.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此档案", Toast.LENGTH_SHORT).show();
            return;
        }

        mStudentMessageBeanFromFNO = new StudentMessageBean();
        mStudentMessageBeanFromFNO = allStudent.get(0);
        // This check comes after get(0), and the record is used without a check from the next line
        // on.
        if (mStudentMessageBeanFromFNO != null) {
            et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
        }

        luo_name.setText(mStudentMessageBeanFromFNO.getName());

        studentId = mStudentMessageBeanFromFNO.getStudentId();
        qiuRight = mStudentMessageBeanFromFNO.getYanzhouRight();
        qiuLeft = mStudentMessageBeanFromFNO.getYanzhouLeft();
        zhuRight = mStudentMessageBeanFromFNO.getYou_yan_k1();
        zhuLeft = mStudentMessageBeanFromFNO.getZuo_yan_k1();
        zhouRight = mStudentMessageBeanFromFNO.getYou_yan_k2();
        zhouLeft = mStudentMessageBeanFromFNO.getZuo_yan_k2();

        // The front chamber depth fields show the k2 values, the same ones loaded into zhouRight
        // and zhouLeft.
        mQfsd_l = mStudentMessageBeanFromFNO.getZuo_yan_k2();
        mQfsd_r = mStudentMessageBeanFromFNO.getYou_yan_k2();
        et_zuo_yan_k2.setText(mQfsd_l);
        et_you_yan_k2.setText(mQfsd_r);
        // When the secret state is "1", the ID number is passed through Utils.JiaMiShenFenZhengHao
        // before it is shown. Otherwise it is shown as stored.
        studeng_card_id.setText(GetTokenUtil.getSecretState().equals("1")?Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()):mStudentMessageBeanFromFNO.getCardId());

        String studentClass = EmptyUtils.isEmpty(ver) ? YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班" :
                YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        studeng_class.setText(studentClass);
        // Empty values are skipped, so the views keep their layout defaults instead of showing
        // blanks.
        if (EmptyUtils.isNotEmpty(qiuRight)) {
            et_you_yan_yan_zhou_chang_du.setText(qiuRight);
        }
        if (EmptyUtils.isNotEmpty(qiuLeft)) {
            et_zuo_yan_yan_zhou_chang_du.setText(qiuLeft);
        }
        if (EmptyUtils.isNotEmpty(zhuRight)) {
            et_you_yan_k1.setText(zhuRight);
        }
        if (EmptyUtils.isNotEmpty(zhuLeft)) {
            et_zuo_yan_k1.setText(zhuLeft);
        }
        if (EmptyUtils.isNotEmpty(zhouRight)) {
            et_you_yan_jiao_mo_zhi_jing.setText(zhouRight);
        }
        if (EmptyUtils.isNotEmpty(zhouLeft)) {
            et_zuo_yan_jiao_mo_zhi_jing.setText(zhouLeft);
        }

        mStudentMessageBean = mStudentMessageBeanFromFNO;
        list.clear();
        // The grid shows at most one picture. An empty URL string leaves the list empty.
        if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
            list.add(mStudentMessageBean.getQuGuangPicsUrl());
        }
        // The adapter receives the same list instance, so later changes to list must be followed
        // by a refresh of the adapter.
        gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
        gridView.setAdapter(gridViewAdapter);
        getData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SuoWei9000ShengWuCeLiangYiActivity.this, PhotoViewPreviewActivity.class);
                // The position indexes into the same list the adapter shows, so list and adapter
                // must stay in step.
                intent.putExtra("pic", list.get(position));
                startActivity(intent);
            }
        });

        /**
         * 点击控件*
         */
        post_eye_message = (TextView) findViewById(R.id.tv_upload);
        iv_back = findViewById(R.id.iv_back);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);


        //控件单击事件的监听
        iv_back.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);

        et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        // message信息处理handler
        mLeProxy = LeProxy.getInstance();
        // Device readings arrive through EApplication's listener. They are handed to
        // getMessageHandler as what=6 with the text under "MSG", so the handler must exist before
        // the first reading comes in.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String value) {
                Message msg = Message.obtain();
                msg.what = 6;
                Bundle bundle = new Bundle();
                // Puts a new String with the same characters into the bundle.
                bundle.putString("MSG", new String(value));
                msg.setData(bundle);
                getMessageHandler.sendMessage(msg);
            }
        });
        initData();
        initData2();

        mCheckRecheckBean = new CheckRecheckBean();
        // A missing chosen flag is stored as "0", which hides the check mark.
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());

        // tv_check is shown only when chosen is "1" and suoZaiYeMian is 1.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }

        // Event wiring runs last, after the recheck state and all views are set.
        initEvent();
    }

}
