package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private ImageView iv_back;
    private TextView post_eye_message;
    private LeProxy mLeProxy;
    private Handler getMessageHandler;
    private EditText et_show;
    private TextView tv_luo_number;
    private EditText et_qu_explain;
    private AsuperExternalItemsBean superBean;

    private String qiuRight = "";
    private String zhuRight;
    private String zhouRight;
    private String qiuLeft;
    private String zhuLeft;
    private String zhouLeft;
    private String youQuLvK1;
    private String zuoQuLvK1;
    private String youQuLvK2;
    private String zuoQuLvK2;
    private String mContent;

    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private TextView luo_name;
    private SelectItemDialog selectItemDialog;
    private List<String> list = new ArrayList<>();
    private TextView studeng_class;
    private TextView studeng_school;

    private Intent mIntent;
    private ImageView tv_check;
    private CheckRecheckBean mCheckRecheckBean;
    private TextView ip_address_text;
    private TextView studeng_card_id;
    private String studentId;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_yan_zhou_chang_dusd;
    private EditText et_zuo_yan_yan_zhou_chang_dusd;
    private EditText et_you_yan_qulvk1;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
     private EditText et_you_yan_jiao_mo_houdu;
    private EditText et_zuo_yan_jiao_mo_houdu;
    private EditText et_you_yan_jingti_houdu;
    private EditText et_zuo_yan_jingti_houdu;
    private EditText et_you_yan_zhoulvbi;
    private EditText et_zuo_yan_zhoulvbi;
    private EditText et_you_yan_tongkongzhijing;
    private EditText et_zuo_yan_tongkongzhijing;
    private String mQfsd_r;
    private String mQfsd_l;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_you_yan_qian_fang_shen_du;
    private StudentMessageBean mStudentMessageBean;
    private String fno;
     private GridViewAdapter gridViewAdapter;
    private GridView gridView;
   private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;
    private LinearLayout linearLayout;

    private String shiFouTanChuTiShi = "";

    InputMethodManager imm;
    private int suoZaiYeMian = 1;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is only set from API 19 onward; ImmersionBar then sets
        // dark status bar text.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_sheng_wu_ce_liang_yi);
        // The dialogs and device selection are set up before the view fields are bound, so they
        // must not depend on widgets found later in onCreate.
        createErrorTooBigDialog();
        initDeviceChoose();
        et_show = findViewById(R.id.et_show);
        initView();
        fillViewWithGlide();
        studeng_school = findViewById(R.id.studeng_school);
        SharedPreferences settings = getSharedPreferences("data", MODE_PRIVATE);
        String schoolNmae = settings.getString("schoolName", "");
        String ver = settings.getString("ver", "");
        studeng_school.setText(schoolNmae);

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
                // mContent is refreshed on every edit, so it always matches the note text,
                // including the text loaded from the stored student record.
                mContent = et_qu_explain.getText().toString();
                // The counter shows the current length against a 200-character limit; for example,
                // 57 characters show as "57/200".
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        imm =  (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);


       // The EventBus registration happens before the student lookup, so it stays in place even
       // when the lookup fails and onCreate returns early.
       EventBus.getDefault().register(this);

        mIntent = getIntent();


        gridView =  (GridView) findViewById(R.id.eye_grid);

        studeng_card_id = findViewById(R.id.studeng_card_id);
        luo_name = findViewById(R.id.luo_name);
        studeng_class = findViewById(R.id.studeng_class);

        et_you_yan_yan_zhou_chang_du = findViewById(R.id.et_you_yan_yan_zhou_chang_du);
        et_zuo_yan_yan_zhou_chang_du = findViewById(R.id.et_zuo_yan_yan_zhou_chang_du);
        et_you_yan_yan_zhou_chang_dusd = findViewById(R.id.et_you_yan_yan_zhou_chang_dusd);
        et_zuo_yan_yan_zhou_chang_dusd = findViewById(R.id.et_zuo_yan_yan_zhou_chang_dusd);
        et_you_yan_qulvk1 = findViewById(R.id.et_you_yan_qulvk1);
        et_zuo_yan_qulvk1 = findViewById(R.id.et_zuo_yan_qulvk1);
        et_you_yan_qulvk2 = findViewById(R.id.et_you_yan_qulvk2);
        et_zuo_yan_qulvk2 = findViewById(R.id.et_zuo_yan_qulvk2);
        et_you_yan_qulvavg = findViewById(R.id.et_you_yan_qulvavg);
        et_zuo_yan_qulvavg = findViewById(R.id.et_zuo_yan_qulvavg);
        // Both jiao_mo_qu_lv fields are bound to the same qulvavg ids as the two fields above, so
        // the gravity, line and scrolling settings set here apply to those qulvavg fields, and
        // later writes through either name reach one widget.
        et_you_yan_jiao_mo_qu_lv = findViewById(R.id.et_you_yan_qulvavg);
        et_you_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_you_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_you_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_zuo_yan_jiao_mo_qu_lv = findViewById(R.id.et_zuo_yan_qulvavg);
        et_zuo_yan_jiao_mo_qu_lv.setGravity(Gravity.CENTER);
        et_zuo_yan_jiao_mo_qu_lv.setSingleLine(false);
        et_zuo_yan_jiao_mo_qu_lv.setHorizontallyScrolling(false);
        et_you_yan_jiao_mo_zhi_jing = findViewById(R.id.et_you_yan_jiao_mo_zhi_jing);
        et_you_yan_qian_fang_shen_du = findViewById(R.id.et_you_yan_qian_fang_shen_du);
        et_zuo_yan_qian_fang_shen_du = findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_zuo_yan_jiao_mo_zhi_jing = findViewById(R.id.et_zuo_yan_jiao_mo_zhi_jing);
        et_you_yan_jiao_mo_houdu = findViewById(R.id.et_you_yan_jiao_mo_houdu);
        et_zuo_yan_jiao_mo_houdu = findViewById(R.id.et_zuo_yan_jiao_mo_houdu);
        et_you_yan_jingti_houdu = findViewById(R.id.et_you_yan_jingti_houdu);
        et_zuo_yan_jingti_houdu = findViewById(R.id.et_zuo_yan_jingti_houdu);
        et_you_yan_zhoulvbi= findViewById(R.id.et_you_yan_zhoulvbi);
        et_zuo_yan_zhoulvbi = findViewById(R.id.et_zuo_yan_zhoulvbi);
        et_you_yan_tongkongzhijing = findViewById(R.id.et_you_yan_tongkongzhijing);
        et_zuo_yan_tongkongzhijing = findViewById(R.id.et_zuo_yan_tongkongzhijing);

        ip_address_text = findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fno = getIntent().getStringExtra("FNO");

        // Students are matched by QR code against the "FNO" extra; if several rows share the code,
        // only the first one is used.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() != 0) {
            mStudentMessageBeanFromFNO = new StudentMessageBean();
            mStudentMessageBeanFromFNO = allStudent.get(0);
            if (mStudentMessageBeanFromFNO != null) {
                et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
            }
            luo_name.setText(mStudentMessageBeanFromFNO.getName());
            studentId = mStudentMessageBeanFromFNO.getStudentId();

            qiuRight = mStudentMessageBeanFromFNO.getYanzhouRight();
            qiuLeft = mStudentMessageBeanFromFNO.getYanzhouLeft();
            youQuLvK1 = mStudentMessageBeanFromFNO.getYou_yan_k1();
            zuoQuLvK1 = mStudentMessageBeanFromFNO.getZuo_yan_k1();
            youQuLvK2 = mStudentMessageBeanFromFNO.getYou_yan_k2();
            zuoQuLvK2 = mStudentMessageBeanFromFNO.getZuo_yan_k2();
            zhuRight = mStudentMessageBeanFromFNO.getJiaomoRight();
            zhuLeft = mStudentMessageBeanFromFNO.getJiaomeLeft();
            zhouRight = mStudentMessageBeanFromFNO.getJmzj_r();
            zhouLeft = mStudentMessageBeanFromFNO.getJmzj_l();

            mQfsd_l = mStudentMessageBeanFromFNO.getQfsd_l();
            mQfsd_r = mStudentMessageBeanFromFNO.getQfsd_r();

            et_zuo_yan_qian_fang_shen_du.setText(mQfsd_l);
            et_you_yan_qian_fang_shen_du.setText(mQfsd_r);

            String studentCardId = mStudentMessageBeanFromFNO.getCardId();
            String secretStatus = GetTokenUtil.getSecretState();
            // When the secret state is "1" the card number is shown in the form returned by
            // JiaMiShenFenZhengHao; any other value shows it unchanged. A null state throws here.
            if (secretStatus.equals("1")) {
                studeng_card_id.setText(Utils.JiaMiShenFenZhengHao(studentCardId));
            } else {
                studeng_card_id.setText(studentCardId);
            }

            String year = "";
            // An empty "ver" preference selects the older year-to-name conversion, and any stored
            // version selects YearTurnNameNew; the result is prefixed to the class number, for
            // example the converted year followed by class "3" and "班".
            if(EmptyUtils.isEmpty(ver)){
                year = YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear());
            }else{
                year = YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear());
            }
            String studentClass = mStudentMessageBeanFromFNO.getStudentClass();
            String studentClassName = year + studentClass + "班";
            studeng_class.setText(studentClassName);

            if (TextUtils.isEmpty(mStudentMessageBeanFromFNO.getSuperExternalJsonItems())) {
                superBean = new AsuperExternalItemsBean();
            } else {
                // A stored JSON string for extra items is parsed, otherwise an empty bean is used;
                // the lens thickness, axial ratio and pupil diameter fields below are read from
                // this bean.
                superBean = GsonTools.changeGsonToBean(mStudentMessageBeanFromFNO.getSuperExternalJsonItems(), AsuperExternalItemsBean.class);
            }


            if (EmptyUtils.isNotEmpty(qiuRight)) {
                et_you_yan_yan_zhou_chang_du.setText(qiuRight);
            }

            if (EmptyUtils.isNotEmpty(qiuLeft)) {
                et_zuo_yan_yan_zhou_chang_du.setText(qiuLeft);
            }

            // Unlike the fields around it, the axial length SD values are written without an empty
            // check, so a missing value clears these two fields.
            et_you_yan_yan_zhou_chang_dusd.setText(superBean.getYanzhouSdRight());
            et_zuo_yan_yan_zhou_chang_dusd.setText(superBean.getYanzhouSdLeft());
            if (EmptyUtils.isNotEmpty(youQuLvK1)) {
                et_you_yan_qulvk1.setText(youQuLvK1);
            }
            if (EmptyUtils.isNotEmpty(youQuLvK2)) {
                et_you_yan_qulvk2.setText(youQuLvK2);
            }
            if (EmptyUtils.isNotEmpty(zuoQuLvK1)) {
                et_zuo_yan_qulvk1.setText(zuoQuLvK1);
            }
            if (EmptyUtils.isNotEmpty(zuoQuLvK2)) {
                et_zuo_yan_qulvk2.setText(zuoQuLvK2);
            }
            if (EmptyUtils.isNotEmpty(zhuRight)) {
                et_you_yan_qulvavg.setText(zhuRight);
            }
            if (EmptyUtils.isNotEmpty(zhuLeft)) {
                et_zuo_yan_qulvavg.setText(zhuLeft);
            }
            if (EmptyUtils.isNotEmpty(zhouRight)) {
                et_you_yan_jiao_mo_zhi_jing.setText(zhouRight);
            }
            if (EmptyUtils.isNotEmpty(zhouLeft)) {
                et_zuo_yan_jiao_mo_zhi_jing.setText(zhouLeft);
            }

            if (EmptyUtils.isNotEmpty(mStudentMessageBeanFromFNO.getHouduRight())) {
                et_you_yan_jiao_mo_houdu.setText(mStudentMessageBeanFromFNO.getHouduRight());
            }

            if (EmptyUtils.isNotEmpty(mStudentMessageBeanFromFNO.getHouduLeft())) {
                et_zuo_yan_jiao_mo_houdu.setText(mStudentMessageBeanFromFNO.getHouduLeft());
            }

            if (EmptyUtils.isNotEmpty(superBean.getJingtihouduRight())) {
                et_you_yan_jingti_houdu.setText(superBean.getJingtihouduRight());
            }

            if (EmptyUtils.isNotEmpty(superBean.getJingtihouduLeft())) {
                et_zuo_yan_jingti_houdu.setText(superBean.getJingtihouduLeft());
            }

            if (EmptyUtils.isNotEmpty(superBean.getZhoulvbiRight())) {
                et_you_yan_zhoulvbi.setText(superBean.getZhoulvbiRight());
            }

            if (EmptyUtils.isNotEmpty(superBean.getZhoulvbiLeft())) {
                et_zuo_yan_zhoulvbi.setText(superBean.getZhoulvbiLeft());
            }

            if (EmptyUtils.isNotEmpty(superBean.getTongkongzhijingRight())) {
                et_you_yan_tongkongzhijing.setText(superBean.getTongkongzhijingRight());
            }

            if (EmptyUtils.isNotEmpty(superBean.getTongkongzhijingLeft())) {
                et_zuo_yan_tongkongzhijing.setText(superBean.getTongkongzhijingLeft());
            }

            mStudentMessageBean = mStudentMessageBeanFromFNO;
            list.clear();
            // equals("") is called on the picture URL directly, so a null URL throws here; an
            // empty URL leaves the grid with no items.
            if (!(mStudentMessageBean.getQuGuangPicsUrl().equals(""))) {
                list.add(mStudentMessageBean.getQuGuangPicsUrl());
            }

            // The adapter holds this list, so clicks index into the same list; it has at most one
            // entry, the refraction picture URL.
            gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);

            gridView.setAdapter(gridViewAdapter);

            getData();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 当前点击条目的值
                    Intent intent = new Intent(ShengWuCeLiangYiActivity.this, PhotoViewPreviewActivity.class);
                    // The preview receives the URL of the clicked cell, which is always index 0
                    // because the list holds at most one picture.
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            });

        } else {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            // When no student matches the code, onCreate stops here, so the back button, upload
            // button, pagers and EventBus-independent setup below are never wired up and the
            // screen only shows the toast.
            return;
        }

        post_eye_message = findViewById(R.id.tv_upload);
        iv_back = findViewById(R.id.iv_back);

        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);

        iv_back.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);


        et_you_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        et_zuo_yan_jiao_mo_zhi_jing.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);


        mLeProxy = LeProxy.getInstance();


        // This replaces whatever listener the application held, so only the most recent screen to
        // register receives messages; each message is passed on as what = 6 with the text under
        // the "MSG" key.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String MSG) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(MSG));
                message.setData(bundle);
                // getMessageHandler is never assigned in onCreate, so this listener relies on it
                // being set before the application delivers its first message; a message arriving
                // earlier would throw a NullPointerException.
                getMessageHandler.sendMessage(message);
            }
        });




        initStartShengWuCeLiangYi();
        initData();
        initData2();

        mCheckRecheckBean = new CheckRecheckBean();
        // A missing chosen flag is stored as "0", so the null branch below can't be reached
        // through this setter.
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());

        // tv_check has to be bound by one of the init calls above, because it isn't looked up
        // anywhere in onCreate itself.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else {
            // The check icon is shown only when the record is chosen ("1") and the first page is
            // active; suoZaiYeMian starts at 1.
            if(mCheckRecheckBean.getChosen().equals("1") ){
                if(suoZaiYeMian==1){
                    tv_check.setVisibility(View.VISIBLE);
                }else{
                    tv_check.setVisibility(View.GONE);
                }
            }else{
                tv_check.setVisibility(View.GONE);
            }
        }

        initEvent();

        // The stored prompt flag may come back null, so it is normalised to an empty string for
        // later comparisons.
        shiFouTanChuTiShi = (String) SPUtil.get("SHI_FOU_TIAO_FU_CE","");
        if(shiFouTanChuTiShi==null){
            shiFouTanChuTiShi = "";
        }
    }
 }
