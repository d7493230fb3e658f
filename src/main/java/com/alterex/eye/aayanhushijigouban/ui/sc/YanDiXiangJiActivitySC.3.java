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

public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private ImageView iv_back, tv_check;
    private TextView post_eye_message, luo_name, studeng_school;
    private Intent mIntent;
    private TextView studeng_card_id, studeng_class;
    private String studentId;
    private String qiuLeft, qiuRight = "",
            zhuLeft, zhuRight, zhouLeft, zhouRight, fno;
    private TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu, tv_luo_number;
    private EditText r_tv_zhou, l_tv_zhou, et_qu_explain;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private SelectItemDialog selectItemDialog;
    private String mContent;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private GridViewAdapter gridViewAdapter;
    private GridView gridView;
    StudentMessageBean mStudentMessageBean;
    CheckRecheckBean mCheckRecheckBean;
    private TextView ip_address_text;
    private LeProxy mLeProxy;
    private String mWorkOn;
    private SharedPreferences mPreferences;
    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    /**
     * Both eye image grids show three columns, laid out vertically.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    InputMethodManager imm;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    int suoZaiYeMian = 1;
    private Handler getMessageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_yan_di_xiang_jisc);
        createErrorTooBigDialog();
        initDeviceChoose();
        initView();
        initMyDuoGuangPu();
        fillViewWithGlide();

        studeng_school = findViewById(R.id.studeng_school);
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = data.getString("schoolName", "");
        //判断新版还是旧版
        String ver = data.getString("ver", "");
        studeng_school.setText(schoolName);
        selectItemDialog = new SelectItemDialog(this);
        tv_luo_number = findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = findViewById(R.id.et_qu_explain_qu_guang);
        // Multi-line input with top gravity lets the note wrap freely instead of scrolling
        // sideways.
        et_qu_explain.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//就是这句实现了EditText的自由换行
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The counter shows the current length against 200; this listener only displays
                // the count and does not cut the text off.
                mContent = et_qu_explain.getText().toString();
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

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

        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fno = getIntent().getStringExtra("FNO");
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        // With no matching student the screen stays open but the rest of setup (click listeners,
        // message handler registration, recheck state) is skipped.
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        }
        mStudentMessageBeanFromFNO = new StudentMessageBean();
        // Only the first match is used when several records share the same QrCode.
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

        boolean flag = false;
        // Image URLs are stored as one string joined by the full-width comma "，", not the ASCII
        // ",". Splitting on the wrong one would leave the whole string as a single entry.
        String[] split = mStudentMessageBean.getZuoYanYanDiTuUrl().split("，");
        for (String s : split) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                // Skips a URL already in the list, so a path that appears in both the local and
                // the network field (or twice in one field) is shown once.
                for (DiXingTuBean s1 : mDiXingTuZuoYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    // The flag is shared across all four loops, so it must be reset here before
                    // the next entry; otherwise one duplicate would cause every later entry to be
                    // skipped too.
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                    }
                }
            }
        }
        // Network URLs are merged into the same left-eye list after the local ones, so local
        // entries take precedence in order and duplicates from this field are dropped.
        String[] split_zuo_wangluo = mStudentMessageBean.getZuoYanYanDiTuUrlWangLuo().split("，");
        for (String s : split_zuo_wangluo) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                for (DiXingTuBean s1 : mDiXingTuZuoYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                    }
                }
            }
        }

        // Same merge for the right eye: local field first, then the network field, deduplicated
        // against mDiXingTuYouYanBeans.
        String[] split_you = mStudentMessageBean.getYouYanYanDiTuUrl().split("，");
        for (String s : split_you) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                for (DiXingTuBean s1 : mDiXingTuYouYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                    }
                }
            }
        }
        String[] split_you_wangluo = mStudentMessageBean.getYouYanYanDiTuUrlWangLuo().split("，");
        for (String s : split_you_wangluo) {
            if (!s.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                for (DiXingTuBean s1 : mDiXingTuYouYanBeans) {
                    if (s1.getTuPianUrl().equals(s)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    flag = false;
                    continue;
                } else {
                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                    }
                }
            }
        }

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

        // When the secret state is "1" the ID number is shown through the masking helper;
        // otherwise it is shown as stored.
        studeng_card_id.setText(GetTokenUtil.getSecretState().equals("1") ? Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()) : mStudentMessageBeanFromFNO.getCardId());
        // An empty "ver" preference selects the older year-to-grade-name conversion; any other
        // value selects the newer one.
        String s = EmptyUtils.isEmpty(ver) ? YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班" : YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班";
        studeng_class.setText(s);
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
        // The grid holds at most one entry: the whole refraction picture URL string, added only
        // when non-empty.
        list.clear();
        if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
            list.add(mStudentMessageBean.getQuGuangPicsUrl());
        }
        gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
        gridView.setAdapter(gridViewAdapter);
        getData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(YanDiXiangJiActivitySC.this, PhotoViewPreviewActivity.class);
                intent.putExtra("pic", list.get(i));
                startActivity(intent);
            }
        });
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
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        mLeProxy = LeProxy.getInstance();
        // Messages from the application arrive on whatever thread calls the listener, so they are
        // forwarded as what=6 with the text under "MSG" to getMessageHandler for handling there.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String message) {
                Message msg = Message.obtain();
                msg.what = 6;//定义当前事件类型
                msg.setData(new Bundle());//传递msg事件内容
                Bundle b = msg.getData();
                b.putString("MSG", new String(message));//封装事件变量
                getMessageHandler.sendMessage(msg);//发送消息
            }
        });
        getcounnt();
        initData();
        initData2();


        mCheckRecheckBean = new CheckRecheckBean();
        // A null chosen value is stored as "0", so the null branch below is not reached from this
        // path.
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
            // The check icon is shown only when chosen is "1" and the screen is on page 1.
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
    }

    private void initStartDuoGuangPu() {
        BWFDuoGuangPuDiXingTuManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                // 消息格式：等级,眼睛类型(OS/OD),图片名称,图片地址
                KLog.i("msg1", msg);
                // Expects four comma-separated fields: level, eye type, image name, image URL. A
                // message with fewer than four fields throws here.
                String[] split = msg.split(",");
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setDengJi(split[0]);
                diXingTuBean.setYanJingLeiXing(split[1]);
                diXingTuBean.setTuPianMingCheng(split[2]);
                diXingTuBean.setTuPianUrl(split[3]);
                // "OS" goes to the left-eye list and "OD" to the right-eye list; any other eye
                // type is ignored. An image URL already in the target list ends the callback
                // without adding it.
                if (split[1].equals("OS")) {
                    for (DiXingTuBean s : mDiXingTuZuoYanBeans) {
                        if (s.getTuPianUrl().equals(split[3])) {
                            return;
                        }
                    }
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                    // The callback's thread is not known, so the adapter is refreshed through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                } else if (split[1].equals("OD")) {
                    for (DiXingTuBean s : mDiXingTuYouYanBeans) {
                        if (s.getTuPianUrl().equals(split[3])) {
                            return;
                        }
                    }
                    mDiXingTuYouYanBeans.add(diXingTuBean);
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
     * Must run before onCreate fills the lists, since the refresh calls there use adapterZuoYan
     * and adapterYouYan.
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
        // The device type defaults to "1" when no "pcType" preference has been saved.
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    /**
     * Loads the check icon into tv_check, which is also toggled by the chosen/page logic at the
     * end of onCreate.
     */
    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * Copies the on-screen values into the second (recheck) set of fields on the bean;
     * fillWithRecheckData does the reverse. Values are trimmed, so whitespace-only input is stored
     * as "".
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
     * Rebuilds the local fundus image fields from the current left/right lists, as
     * full-width-comma separated strings, the same separator onCreate splits on when loading.
     */
    final void saveOriginCheckData() {
        String zuo = "";
        for (DiXingTuBean s : mDiXingTuZuoYanBeans) {
            // Only local image paths are written back; entries starting with "http" (merged in
            // from the network URL fields in onCreate) are left out of the stored local list.
            if (!s.getTuPianUrl().startsWith("http")) {
                zuo += s.getTuPianUrl() + "，";
            }
        }
        // Trims the trailing "，" separator; for "a，b，" (length 4) this keeps the first 3 chars,
        // "a，b". When the list yields nothing, the end index is 0 and the result is "". For a
        // single one-char name like "a，" (length 2) the end index is 1, giving "a".
        zuo = zuo.substring(0, zuo.length() - 1 > 0 ? zuo.length() - 1 : 0);
        mStudentMessageBean.setZuoYanYanDiTuUrl(zuo);

        zuo = "";
        for (DiXingTuBean s : mDiXingTuYouYanBeans) {
            if (!s.getTuPianUrl().startsWith("http")) {
                zuo += s.getTuPianUrl() + "，";
            }
        }
        zuo = zuo.substring(0, zuo.length() - 1 > 0 ? zuo.length() - 1 : 0);
        mStudentMessageBean.setYouYanYanDiTuUrl(zuo);
    }


    private void fillWithRecheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQj_r2());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());

    }

}
