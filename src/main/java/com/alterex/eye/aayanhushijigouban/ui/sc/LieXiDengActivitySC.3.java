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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.jgb.thread.INotice;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.thread.BWFDuoGuangPuDiXingTuManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private String mContent;
    private SharedPreferences mPreferences;
    private TextView tv_luo_number;
    private TextView studeng_card_id, luo_name, studeng_class;
    private TextView studeng_school;
    private EditText et_qu_explain;
    private ImageView iv_back;
    private TextView post_eye_message;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private List<String> list = new ArrayList<>();
    private LinearLayout linearLayout;
    private String studentId;
    private String fno;
    private LeProxy mLeProxy;
    private ImageView tv_check;
    private RelativeLayout linear1, linear2;
    private LinearLayout linear_view_pager;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private TextView ip_address_text;
    private SelectItemDialog selectItemDialog;
    private String mWorkOn;
    private Intent mIntent;
    InputMethodManager imm;
    TextView r_tv_qiu;
    TextView l_tv_qiu;
    TextView r_tv_zhu;
    TextView l_tv_zhu;
    EditText r_tv_zhou;
    EditText l_tv_zhou;
    private String qiuRight = "";
    private String qiuLeft;
    private String zhuRight;
    private String zhuLeft;
    private String zhouRight;
    private String zhouLeft;
    StudentMessageBean mStudentMessageBean;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    CheckRecheckBean mCheckRecheckBean;
    int suoZaiYeMian = 1;
    private Handler getMessageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_lie_xi_dengsc);
        createErrorTooBigDialog();
        initDeviceChoose();
        initView();
        initMyDuoGuangPu();
        fillViewWithGlide();

        studeng_school = findViewById(R.id.studeng_school);
        // Uses the same "data" preferences file that initDeviceChoose reads for pcType.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = data.getString("schoolName", "");
        String ver = data.getString("ver", "");
        studeng_school.setText(schoolName);
        selectItemDialog = new SelectItemDialog(LieXiDengActivitySC.this);
        //备注相关
        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        //多行输入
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
                // Shows the current length against 200, for example 37 characters shows "37/200".
                // The number is only a display and does not limit the input.
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Registered with EventBus here, so this activity starts receiving events from this point.
        EventBus.getDefault().register(LieXiDengActivitySC.this);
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
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        fno = getIntent().getStringExtra("FNO");
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();

        // With no student for this QR code the method returns here. Every later step is then
        // skipped, including the click listeners, the application listener, initData and
        // initEvent.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mStudentMessageBeanFromFNO = new StudentMessageBean();
            // Only the first student with a matching QR code is used. Any further matches are
            // ignored.
            mStudentMessageBeanFromFNO = allStudent.get(0);
            mStudentMessageBean = mStudentMessageBeanFromFNO;
            if (mStudentMessageBean != null) {
                et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
            }
            luo_name.setText(mStudentMessageBeanFromFNO.getName());
            studentId = mStudentMessageBeanFromFNO.getStudentId();
            qiuRight = mStudentMessageBeanFromFNO.getQiuRight();
            qiuLeft = mStudentMessageBeanFromFNO.getQiuLeft();
            zhuRight = mStudentMessageBeanFromFNO.getZhuRight();
            zhuLeft = mStudentMessageBeanFromFNO.getZhuLeft();
            zhouRight = mStudentMessageBeanFromFNO.getZhouRight();
            zhouLeft = mStudentMessageBeanFromFNO.getZhouLeft();

            //获取左眼底图
            String[] zuoYanLieXiDengTus = mStudentMessageBean.getZuoYanLieXiDengTuUrl().split("，");
            // Shared duplicate flag for all four loops below. Each loop resets it before
            // continuing, so one match never carries over to the next URL.
            boolean is = false;
            for (String s : zuoYanLieXiDengTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuZuoYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(tuBean);
                    }
                }
            }

            //联网后获取的左眼底图
            String[] zuoYanLieXiDengWangLuoTus = mStudentMessageBean.getZuoYanLieXiDengTuUrlWangLuo().split("，");
            // Network URLs go into the same left-eye list after the local ones. A picture known
            // both locally and from the network therefore appears once, at its local position.
            for (String s : zuoYanLieXiDengWangLuoTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuZuoYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(tuBean);
                    }
                }
            }

            //获取右眼底图
            String[] youYanLieXiDengTus = mStudentMessageBean.getYouYanLieXiDengTuUrl().split("，");
            for (String s : youYanLieXiDengTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuYouYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(tuBean);
                    }
                }
            }

            //联网后获取的右眼底图
            String[] youYanLieXiDengWangLuoTus = mStudentMessageBean.getYouYanLieXiDengTuUrlWangLuo().split("，");
            for (String s : youYanLieXiDengWangLuoTus) {
                if (!s.equals("")) {
                    DiXingTuBean tuBean = new DiXingTuBean();
                    tuBean.setTuPianUrl(s);
                    for (DiXingTuBean bean : mDiXingTuYouYanBeans) {
                        if (bean.getTuPianUrl().equals(s)) {
                            is = true;
                            break;
                        }
                    }
                    if (is) {
                        is = false;
                        continue;
                    }
                    if (!tuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(tuBean);
                    }
                }
            }


            // runOnUiThread runs the block at once when called on the UI thread, so the adapters
            // are filled before onCreate returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                }
            });


            // Secret state "1" shows the ID number through Utils.JiaMiShenFenZhengHao instead of
            // in full. Any other value shows the stored card ID as it is.
            if (GetTokenUtil.getSecretState().equals("1")) {
                studeng_card_id.setText(Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()));
            } else {
                studeng_card_id.setText(mStudentMessageBeanFromFNO.getCardId());
            }


            // The saved "ver" preference chooses the grade naming. Empty uses YearTurnName, and
            // anything else uses YearTurnNameNew. "班" is appended after the class.
            if (EmptyUtils.isEmpty(ver)) {
                studeng_class.setText(YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
            } else {
                studeng_class.setText(YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
            }

            // Stored values are only written when not empty, so the layout's default text stays
            // for fields never measured.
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
            mStudentMessageBean = mStudentMessageBeanFromFNO;
            //屈光图片
            list.clear();
            // At most one refraction picture URL is listed. An empty string leaves the grid with
            // no items.
            if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
                list.add(mStudentMessageBean.getQuGuangPicsUrl());
            }
            gridViewAdapter = new GridViewAdapter(list, LieXiDengActivitySC.this, mStudentMessageBean);
            gridView.setAdapter(gridViewAdapter);
            getData();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(LieXiDengActivitySC.this, PhotoViewPreviewActivity.class);
                    // The tapped grid position indexes the same list given to the adapter, so the
                    // list must not change while the grid shows it.
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            });
        }
        post_eye_message = findViewById(R.id.tv_upload);
        iv_back = findViewById(R.id.iv_back);
        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);
        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        /**
         * 点击事件
         */

        iv_back.setOnClickListener(LieXiDengActivitySC.this);
        post_eye_message.setOnClickListener(LieXiDengActivitySC.this);
        r_tv_qiu.setOnClickListener(LieXiDengActivitySC.this);
        l_tv_qiu.setOnClickListener(LieXiDengActivitySC.this);
        r_tv_zhu.setOnClickListener(LieXiDengActivitySC.this);
        l_tv_zhu.setOnClickListener(LieXiDengActivitySC.this);
        r_tv_zhou.setOnClickListener(LieXiDengActivitySC.this);
        l_tv_zhou.setOnClickListener(LieXiDengActivitySC.this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        mLeProxy = LeProxy.getInstance();
        // Messages from the application are handed on to getMessageHandler as what 6, with the
        // text under the key "MSG". The handler therefore has to be assigned before the first
        // message arrives.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                // The text is copied into a new String before it is put in the bundle.
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });

        getcounnt();
        initData();
        initData2();
        mCheckRecheckBean = new CheckRecheckBean();
        // A missing chosen flag is stored as "0", so the recheck bean always holds a non-null
        // value.
        mCheckRecheckBean.setChosen(mStudentMessageBean.getChosen() == null ? "0" : mStudentMessageBean.getChosen());
        // Second-round (recheck) refraction values are copied from the student record.
        // saveReCheckData writes them back from the views.
        mCheckRecheckBean.setQiuRight2(mStudentMessageBean.getQj_r2());
        mCheckRecheckBean.setQiuLeft2(mStudentMessageBean.getQj_l2());
        mCheckRecheckBean.setZhuRight2(mStudentMessageBean.getZj_r2());
        mCheckRecheckBean.setZhuLeft2(mStudentMessageBean.getZj_l2());
        mCheckRecheckBean.setZhouRight2(mStudentMessageBean.getZw_r2());
        mCheckRecheckBean.setZhouLeft2(mStudentMessageBean.getZw_l2());
        mCheckRecheckBean.setQuNote2(mStudentMessageBean.getRefraction_remark2());


        // The check mark is shown only when chosen is "1" and suoZaiYeMian is 1. Otherwise it is
        // hidden.
        if (mCheckRecheckBean.getChosen() == null) {
            tv_check.setVisibility(View.GONE);
        } else if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
        initEvent();
    }

    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    /**
     * Field initializers run before onCreate, so both layout managers already exist when
     * initMyDuoGuangPu attaches them. Each is a vertical grid with 3 columns, so 7 images fill
     * rows of 3, 3 and 1.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);


    /**
     * Starts the image capture service. Each notice adds one picture to the matching eye grid
     * unless its URL is already present.
     */
    private void initStartDuoGuangPu() {
        /**
         * 开启底图捕获服务，消息以逗号分隔：等级,眼别,图片名称,图片地址
         */
        BWFDuoGuangPuDiXingTuManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                KLog.i("msg1", msg);
                // Expected message form is level,eye,name,url split on the ASCII comma. Fewer than
                // four fields throws an index error inside the callback. A fifth field or more is
                // ignored.
                String[] tuBao = msg.split(",");
                DiXingTuBean bean = new DiXingTuBean();
                bean.setDengJi(tuBao[0]);
                bean.setYanJingLeiXing(tuBao[1]);
                bean.setTuPianMingCheng(tuBao[2]);
                bean.setTuPianUrl(tuBao[3]);

                // OS goes to the left-eye list and OD to the right-eye list. Any other eye value
                // is parsed and then dropped.
                if (tuBao[1].equals("OS")) {
                    for (DiXingTuBean myBean : mDiXingTuZuoYanBeans
                    ) {
                        if (myBean.getTuPianUrl().equals(tuBao[3])) {
                            // This return ends the whole callback, so a repeated URL neither adds
                            // an entry nor refreshes the grid.
                            return;
                        }
                    }
                    mDiXingTuZuoYanBeans.add(bean);
                    // The list is changed on the calling thread and only the adapter refresh is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                } else if (tuBao[1].equals("OD")) {
                    for (DiXingTuBean myBean : mDiXingTuYouYanBeans
                    ) {
                        if (myBean.getTuPianUrl().equals(tuBao[3])) {
                            return;
                        }
                    }
                    mDiXingTuYouYanBeans.add(bean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                        }
                    });
                }
            }
        });
    }


    /**
     * Needs rc_you_yan and rc_zuo_yan to be bound first, which is why onCreate calls it after
     * initView. It also has to run before the image lists are loaded, because the adapters it
     * creates receive setRefreshList later in onCreate.
     */
    private void initMyDuoGuangPu() {
        adapterYouYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_you_yan.setLayoutManager(layoutManagerYouYan);
        rc_you_yan.setAdapter(adapterYouYan);
        adapterZuoYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_zuo_yan.setLayoutManager(layoutManagerZuoYan);
        rc_zuo_yan.setAdapter(adapterZuoYan);
    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // When no pcType is saved, device type "1" is used.
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    private void fillViewWithGlide() {
        // Loads the check drawable into tv_check, so tv_check must already be bound by initView.
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * Copies the six second-round refraction fields and the note from the views into the student
     * record. Every value is trimmed, and an empty view stores an empty string. Nothing is
     * persisted here.
     */
    private void saveReCheckData() {
        //右球镜
        mStudentMessageBean.setQj_r2(r_tv_qiu.getText().toString().trim());
        //左球镜
        mStudentMessageBean.setQj_l2(l_tv_qiu.getText().toString().trim());
        //右柱镜
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        //左柱镜
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        //右轴位
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        //左轴位
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        //备注
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }
}
