package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * Current page: 1 is the origin check, 2 is the recheck. It controls which bean fields the
     * inputs are saved to and filled from.
     */
    int suoZaiYeMian = 1;
    private String youYanYa = "";
    private String zuoYanYa;
    private String zhuRight, zhuLeft, zhouRight, zhouLeft;
    private LinearLayout ll_origin_check, ll_recheck;
    private TextView tv_luo_number;
    private View v_check_line_origin_check, v_check_line_recheck;
    private ImageView tv_check;

    private TextView et_you_yan_ya;
    private TextView et_zuo_yan_ya;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    private EditText r_tv_zhou;
    private EditText l_tv_zhou;
    private EditText et_qu_explain;
    private ImageView iv_back;
    private GridViewAdapter gridViewAdapter;
    private GridView gridView;
    private SelectItemDialog selectItemDialog;
    private TextView post_eye_message;
    private TextView studeng_class, studeng_school, studeng_card_id, luo_name;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;

    private RelativeLayout linear1, linear2;
    private LinearLayout linearLayout;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private String fno;
    private String mContent;
    private String mWorkOn;
    private String studentId;
    private Intent mIntent;
    private LeProxy mLeProxy;
    private TextView ip_address_text;
    StudentMessageBean mStudentMessageBean;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    CheckRecheckBean mCheckRecheckBean;
    private Handler getMessageHandler;


    private SharedPreferences mPreferences;
    private LinearLayout ll_aireport;
    private ImageView iv_ai_robot;

    InputMethodManager imm;

    private TextView tv_title;
    private TextView tv_aireport;
    private AVLoadingIndicatorView avi_report_loading;
    private TextView tv_upload_optometry_sheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_yan_ya_jisc);
        createErrorTooBigDialog();

        initDeviceChoose();

        // Must run before fillViewWithGlide and initEvent, because it assigns tv_check, ll_recheck
        // and ll_origin_check, which those calls use.
        initView();
        // 打开AI识别页面
        openAiScanView(4);

        fillViewWithGlide();

        studeng_school = (TextView) findViewById(R.id.studeng_school);
        SharedPreferences sharedPreferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        String school = sharedPreferences.getString("schoolName", "");
        String schoolTag = sharedPreferences.getString("ver", "");
        studeng_school.setText(school);

        //初始化弹窗
        selectItemDialog = new SelectItemDialog(this);

        tv_luo_number = (TextView) findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = (EditText) findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                mContent = et_qu_explain.getText().toString();
                // Shows the live character count against 200, for example "37/200".
                tv_luo_number.setText(mContent.length() + "/200");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);


        mIntent = getIntent();
        gridView = (GridView) findViewById(R.id.eye_grid);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);
        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_class = (TextView) findViewById(R.id.studeng_class);
        et_you_yan_ya = (TextView) findViewById(R.id.r_tv_k1);
        et_zuo_yan_ya = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        ip_address_text = (TextView) findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fno = getIntent().getStringExtra("FNO");
        // Looks up students whose QrCode equals the "FNO" extra. If none match, a toast is shown
        // and onCreate returns early. The click listeners, the device listener, the recheck state
        // and the archive fetch are then never set up.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(YanYaJiActivitySC.this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        }
        mStudentMessageBeanFromFNO = new StudentMessageBean();
        // Only the first match is used when several students share the same QrCode.
        mStudentMessageBeanFromFNO = allStudent.get(0);
        if (mStudentMessageBeanFromFNO != null) {
            et_qu_explain.setText(mStudentMessageBeanFromFNO.getQuNote());
        }
        luo_name.setText(mStudentMessageBeanFromFNO.getName());
        studentId = mStudentMessageBeanFromFNO.getStudentId();
        youYanYa = mStudentMessageBeanFromFNO.getYanyaRight();
        zuoYanYa = mStudentMessageBeanFromFNO.getYanyaLeft();

        String secretState = GetTokenUtil.getSecretState();
        // When the secret state is "1", the card id is passed through Utils.JiaMiShenFenZhengHao
        // before display; otherwise it is shown as stored.
        String cardId = secretState.equals("1") ? Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()) : mStudentMessageBeanFromFNO.getCardId();
        studeng_card_id.setText(cardId);

        // An empty "ver" preference selects YearTurnName, and any other value selects
        // YearTurnNameNew. Either result is followed by the class number and "班".
        String className = EmptyUtils.isEmpty(schoolTag) ? (YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班") :
                (YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
        studeng_class.setText(className);


        if (EmptyUtils.isNotEmpty(youYanYa)) {
            et_you_yan_ya.setText(youYanYa);
        }
        if (EmptyUtils.isNotEmpty(zuoYanYa)) {
            et_zuo_yan_ya.setText(zuoYanYa);
        }

        // zhuRight, zhuLeft, zhouRight and zhouLeft are never assigned in this class before this
        // point, so these fields keep their layout defaults here.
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
        // This is the same object as the FNO lookup result, not a copy. The save methods below
        // write straight into that bean.
        mStudentMessageBean = mStudentMessageBeanFromFNO;
        list.clear();
        // Only a non-empty refraction picture URL is added, so the grid shows at most this one
        // image and stays empty when there is none.
        if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
            list.add(mStudentMessageBean.getQuGuangPicsUrl());
        }
        gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
        gridView.setAdapter(gridViewAdapter);
        getData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YanYaJiActivitySC.this, PhotoViewPreviewActivity.class);
                // The tapped position indexes list, which the adapter was built from.
                intent.putExtra("pic", list.get(position));
                startActivity(intent);
            }
        });

        post_eye_message = (TextView) findViewById(R.id.tv_upload);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);

        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);

        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);


        iv_back.setOnClickListener(this);

        post_eye_message.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        mLeProxy = LeProxy.getInstance();
        // Every device message is wrapped as what = 6, with its text under the "MSG" key, and
        // handed to getMessageHandler.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String mes) {
                Message msg = Message.obtain();
                msg.what = 6;
                Bundle dat = new Bundle();
                dat.putString("MSG", new String(mes));
                msg.setData(dat);
                getMessageHandler.sendMessage(msg);
            }
        });
        initData();
        initData2();
        mCheckRecheckBean = new CheckRecheckBean();
        // A null chosen value is stored as "0", which hides the check icon below.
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
            // The check icon shows only when chosen is "1" and the origin page is active.
            if (mCheckRecheckBean.getChosen().equals("1")) {
                if (suoZaiYeMian == 1) {
                    tv_check.setVisibility(View.VISIBLE);
                } else {
                    tv_check.setVisibility(View.GONE);
                }
            } else {
                tv_check.setVisibility(View.GONE);
            }
        }
        initEvent();
        // The archive is requested only when a network is available; offline, the locally stored
        // student data is shown as is.
        if (NetConnectTools.isNetworkAvailable(this)) {
            appGetArchiveById(mStudentMessageBeanFromFNO.getStudentId());
        }

    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to "1" when no device type has been saved.
        mWorkOn = mPreferences.getString("YAN_YA_JI_TYPE", "1");

    }


    /**
     * Loads the check icon into tv_check, which initView has already assigned.
     */
    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * Copies the trimmed on-screen values into the recheck (…2) fields of the student bean.
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(et_you_yan_ya.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_ya.getText().toString().trim());
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * Stores only the two eye-pressure values of the origin check.
     */
    final void saveOriginCheckData() {
        mStudentMessageBean.setYanyaLeft(et_zuo_yan_ya.getText().toString().trim());
        mStudentMessageBean.setYanyaRight(et_you_yan_ya.getText().toString().trim());
    }

    /**
     * Fills the inputs from the recheck (…2) fields. Null values clear the inputs.
     */
    private void fillWithRecheckData() {
        et_you_yan_ya.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_ya.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * Fills the inputs from the origin fields of the bean.
     */
    private void fillWithOriginCheckData() {
        et_you_yan_ya.setText(mStudentMessageBean.getQiuRight());
        et_zuo_yan_ya.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the origin page saves the origin fields first. The page switches only
                // when panDuanZhiShiFouQuanMian accepts the values; otherwise the user stays on
                // page 1.
                if (suoZaiYeMian == 1) {   // 保存最原始校验的数据
                    saveOriginCheckData();
                    if (panDuanZhiShiFouQuanMian()) {
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }
                }
            }
        });
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on the origin page, so there is nothing to save or switch.
                if (suoZaiYeMian == 1) {
                    return;
                }
                // Recheck values are stored before the check, so panDuanZhiShiFouQuanMian and
                // CompareUtil both see what is currently on screen.
                saveReCheckData();
                if (panDuanZhiShiFouQuanMian()) {

                    saveReCheckData(); //存数据
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    // When the check fails, returning to the origin page is still allowed if
                    // CompareUtil reports that every recheck field is empty.
                    if (CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)) {
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }
            }
        });
    }

    private void initView() {
        ll_aireport = (LinearLayout) findViewById(R.id.ll_aireport);
        tv_aireport = (TextView) findViewById(R.id.tv_aireport);
        avi_report_loading = findViewById(R.id.avi_report_loading);
        iv_ai_robot = (ImageView) findViewById(R.id.iv_ai_robot);
        iv_ai_robot.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);  //线条
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);

        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for a single image; the result returns with request code 188.
                PictureSelector.create(YanYaJiActivitySC.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);
            }
        });
    }

    @Override
    public void onSelect(int staus, int type) {
        switch (type) {
            case 2:
                switch (staus) {
                    case 1:
                        TakePhotoUtil.takePhoto(YanYaJiActivitySC.this, 1, "face.jpg");
                        break;
                    case 2:
                        TakePhotoUtil.selectImage(YanYaJiActivitySC.this, 3, 0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }


    /**
     * Filter for the two LeProxy broadcast actions: MTU changed and data available.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

}
