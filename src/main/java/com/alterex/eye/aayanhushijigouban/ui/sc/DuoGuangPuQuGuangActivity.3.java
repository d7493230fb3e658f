package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.alterex.eye.aayanhushijigouban.utils.SendEasyHelloToPhone;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.utils.UDPDiscardSServer;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private LinearLayout linearLayout;
    private TextView post_eye_message;
    private ImageView iv_back;
    private CustomViewPager id_view_pager;
    private LinearLayout linear_view_pager;
    private CustomViewPager2 id_view_pager2;
    InputMethodManager imm;
    private TextView tv_luo_number;
    private EditText et_qu_explain;
    private LeProxy mLeProxy;
    private GridViewAdapter gridViewAdapter;
    private Intent mIntent;
    private List<StudentMessageBean> allStudent = new ArrayList<StudentMessageBean>();
    private List<String> list = new ArrayList<String>();
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private String fno; //二维码的扫码值
    private GridView gridView;
    private TextView studeng_card_id, studeng_school, studeng_class;
    private TextView luo_name;

    private TextView r_tv_qiu, l_tv_qiu, r_tv_zhu, l_tv_zhu;//球镜柱镜右左  球镜的结果选择窗口
    private EditText r_tv_zhou, l_tv_zhou;//轴位右左
    private SharedPreferences mPreferences;//读取pc类型
    private String mWorkOn;
    private TextView ip_address_text;

    private SelectItemDialog selectItemDialog;
    private String studentId;
    private String qiuRight = "", qiuLeft, zhuRight, zhuLeft, zhouRight, zhouLeft;
    private Handler getMessageHandler;
    StudentMessageBean mStudentMessageBean;
    private String mContent;

    Thread sendIdThread = null;

    private Thread threadGetIP = null;
    private RelativeLayout linear2, linear1;
    CheckRecheckBean mCheckRecheckBean;
    private ImageView tv_check;
    private RecyclerView rc_zuo_yan, rc_you_yan;

    private DuoGuangPuDiXingTuAdapter adapterZuoYan, adapterYouYan;
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
    int suoZaiYeMian = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_duo_guang_pu_quguang);
        createErrorTooBigDialog();
        initDeviceChoose();
        initView();
        initMyDuoGuangPu();
        initStartDuoGuangPu();
        fillViewWithGlide();
        studeng_school = (TextView) this.findViewById(R.id.studeng_school);
        SharedPreferences share = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = share.getString("schoolName", "");
        String ver = share.getString("ver", "");
        studeng_school.setText(schoolName);
        selectItemDialog = new SelectItemDialog(this);
        tv_luo_number = (TextView) findViewById(R.id.tv_luo_number_qu_guang);
        et_qu_explain = (EditText) findViewById(R.id.et_qu_explain_qu_guang);
        et_qu_explain.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        et_qu_explain.setGravity(Gravity.TOP);
        et_qu_explain.setSingleLine(false);
        et_qu_explain.setHorizontallyScrolling(false);
        et_qu_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mContent = et_qu_explain.getText().toString();
                // The counter shows the current length against a limit of 200. Nothing in this
                // listener enforces that limit.
                tv_luo_number.setText(mContent.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        gridView = (GridView) findViewById(R.id.eye_grid);
        studeng_card_id = (TextView) findViewById(R.id.studeng_card_id);
        luo_name = (TextView) findViewById(R.id.luo_name);
        studeng_class = (TextView) findViewById(R.id.studeng_class);

        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);

        ip_address_text = (TextView) findViewById(R.id.ip_address_text);
        ip_address_text.setText(ToolUtil.getHostIP());
        ip_address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //=====================初始化学生信息=====================
        fno = getIntent().getStringExtra("FNO");
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(this, "查无此学生", Toast.LENGTH_SHORT).show();
            // With no matching student, onCreate stops here. Listeners, getData, initData, the
            // recheck bean and sendID are never set up, and the screen shows only the layout
            // filled so far.
            return;
        } else {
            mStudentMessageBeanFromFNO = new StudentMessageBean();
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

            String[] zuoYanDiXingTuUrl = mStudentMessageBean.getZuoYanDiXingTuUrl().split("，");
            boolean isRepeat = false;
            for (String s : zuoYanDiXingTuUrl) {
                if (s.equals("")) {
                    continue;
                }
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = s.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                String dengJi = "";
                if (index > 0) {
                    dengJi = s.substring(0, index);
                }
                diXingTuBean.setDengJi(dengJi);
                diXingTuBean.setYanJingLeiXing("OS");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(s.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(s);
                }

                // An entry whose url equals one already in the left-eye list is skipped. isRepeat
                // is reset before continuing so the next entry starts unflagged. The same flag is
                // reused by the right-eye loop, which relies on it being false here.
                for (DiXingTuBean diXingTu : mDiXingTuZuoYanBeans) {
                    if (diXingTu.getTuPianUrl().equals(diXingTuBean.getTuPianUrl())) {
                        isRepeat = true;
                        break;
                    }
                }

                if (isRepeat) {
                    isRepeat = false;
                    continue;
                }

                // An entry that was only a grade with nothing after it is never added. An entry of
                // just "h" is a separate case: it yields url "h", which is not empty and is added.
                if (!diXingTuBean.getTuPianUrl().equals("")) {
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                }
            }


            // split never returns an empty array for a non-empty source, so this length check only
            // matters for an empty string. In that case split returns one empty element, which the
            // loop skips anyway.
            String[] youYanDiXingTuUrl = mStudentMessageBean.getYouYanDiXingTuUrl().split("，");
            if (youYanDiXingTuUrl.length > 0) {
                for (String s : youYanDiXingTuUrl) {
                    if (s.equals("")) {
                        continue;
                    }
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    int index = s.indexOf("h");
                    KLog.i("diXingTu", "右眼h的下标是:" + index);
                    String dengJi = "";
                    if (index > 0) {
                        dengJi = s.substring(0, index);
                    }
                    diXingTuBean.setDengJi(dengJi);
                    diXingTuBean.setYanJingLeiXing("OD");
                    if (index > 0) {
                        diXingTuBean.setTuPianUrl(s.substring(index));
                    } else {
                        diXingTuBean.setTuPianUrl(s);
                    }

                    for (DiXingTuBean diXingTu : mDiXingTuYouYanBeans) {
                        if (diXingTu.getTuPianUrl().equals(diXingTuBean.getTuPianUrl())) {
                            isRepeat = true;
                            break;
                        }
                    }

                    if (isRepeat) {
                        isRepeat = false;
                        continue;
                    }

                    if (!diXingTuBean.getTuPianUrl().equals("")) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                    }
                }
            }

            // These posts refresh the adapters after the list is built. That is only valid because
            // initMyDuoGuangPu has already created adapterZuoYan and adapterYouYan earlier in
            // onCreate.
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

            //学号
            String secretState = GetTokenUtil.getSecretState();
            // When the secret state is "1", the card id is shown masked through Utils. Any other
            // value shows it as stored.
            studeng_card_id.setText(secretState.equals("1") ? Utils.JiaMiShenFenZhengHao(mStudentMessageBeanFromFNO.getCardId()) : mStudentMessageBeanFromFNO.getCardId());
            // The class label uses YearTurnName when no "ver" preference is saved and
            // YearTurnNameNew otherwise. In both cases the class number and "班" are appended.
            String className = EmptyUtils.isEmpty(ver) ? (YearTurnName.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班") :
                    (YearTurnNameNew.yearTurnName(mStudentMessageBeanFromFNO.getStudentYear()) + mStudentMessageBeanFromFNO.getStudentClass() + "班");
            studeng_class.setText(className);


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
            list.clear();
            // At most one picture url is put into the grid. The item click below reads
            // list.get(i), so positions match this list.
            if (!mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
                list.add(mStudentMessageBean.getQuGuangPicsUrl());
            }
            gridViewAdapter = new GridViewAdapter(list, this, mStudentMessageBean);
            gridView.setAdapter(gridViewAdapter);
        }

        getData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(DuoGuangPuQuGuangActivity.this, PhotoViewPreviewActivity.class);
                intent.putExtra("pic", list.get(i));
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
        r_tv_qiu.setOnClickListener(this);//球镜
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);//柱镜
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);//轴位
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);

        mLeProxy = LeProxy.getInstance();
        // Messages from the application listener are forwarded as what=6 with the text under
        // "MSG". getMessageHandler must be assigned before the first message arrives, or
        // sendMessage fails on null.
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(msg));

                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });

        initData();
        initData2();
        mCheckRecheckBean = new CheckRecheckBean();
        // A missing chosen value is stored as "0". After this step getChosen never returns null,
        // so the null branch below is not reached.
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
        } else if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
        initEvent();
        // The card id is sent on a background thread so the network call stays off the UI thread.
        sendID();
        KLog.i("broadcast", "发送");
    }


    /**
     * 发送学号
     */
    private void sendID() {
        sendIdThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String hello = mStudentMessageBean.getCardId();
                KLog.i("broadcast", "cardId is " + hello);
                SendEasyHelloToPhone.sendId(hello);
            }
        });
        sendIdThread.start();
    }

    private void getIP() {
        threadGetIP = new Thread(new Runnable() {
            @Override
            public void run() {
                UDPDiscardSServer.receive();
            }
        });
        threadGetIP.start();
    }


    /**
     * 开始去光普项目
     */
    private void initStartDuoGuangPu() {
        // Each notice is a comma-separated line: grade, eye type, name, url. The line needs at
        // least four fields, or the array access fails.
        BWFDuoGuangPuDiXingTuManager.start(new INotice() {
            @Override
            public void notice(String msg) {
                KLog.i("msg1", msg);
                //级别,眼睛类型,名称,url
                String[] dtList = msg.split(",");
                boolean hasExited = false;
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setDengJi(dtList[0]);
                diXingTuBean.setYanJingLeiXing(dtList[1]);
                diXingTuBean.setTuPianMingCheng(dtList[2]);
                diXingTuBean.setTuPianUrl(dtList[3]);

                // Only "OS" (left eye) and "OD" (right eye) are handled; any other eye type is
                // dropped. A picture counts as already present when an existing url contains the
                // new url. This is looser than the exact match used when loading stored entries.
                if (dtList[1].equals("OS")) {
                    for (DiXingTuBean diXingTuTemp : mDiXingTuZuoYanBeans) {
                        if (diXingTuTemp.getTuPianUrl().contains(dtList[3])) {
                            hasExited = true;
                            break;
                        }
                    }

                    if (!hasExited) {
                        // The list is added to on the notice thread, while the refresh runs on the
                        // UI thread and hands over the same list instance.
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });
                    }
                } else if (dtList[1].equals("OD")) {
                    for (DiXingTuBean diXingTuTemp : mDiXingTuYouYanBeans) {
                        if (diXingTuTemp.getTuPianUrl().contains(dtList[3])) {
                            hasExited = true;
                            break;
                        }
                    }

                    if (!hasExited) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Both recyclers use a three-column vertical grid. rc_you_yan and rc_zuo_yan must already be
     * bound by initView, which runs before this.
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
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The pc type defaults to "1" when nothing has been saved.
        mWorkOn = mPreferences.getString("pcType", "1");
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }

    //=============重新检查的数据===============
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQj_l2(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZj_r2(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l2(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r2(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l2(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

}
