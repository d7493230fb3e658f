/*
 * Shows the students of one class, picked by the GRADE and CLASS_NAME intent extras, in two
 * expandable groups read from the local database: rows with is_sheng_wu_ce_liang_yi_check = '2'
 * under 未筛查 and rows with '0' under 已筛查. It opens ShengWuCeLiangYiActivity for a student tapped in
 * the list or found by a scanned QR code. Each onResume shows a loading dialog and starts a thread
 * that runs initData. initData builds a temporary list off the UI thread, then on the UI thread
 * swaps it into mUploadStateBeanList, the list the adapter was given, refreshes the adapter,
 * closes the dialog and writes the screened/total title. onCreate must run initView before
 * initEvent and fillView, because both use the views it looks up.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewScreenStateStudentClassLevelAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.UploadStateBean;
import com.alterex.eye.aayanhushijigouban.model.UploadStudent;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 某一班级视力筛查
 */
public class ShengWuCeLiangYiShowClassLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final int REQUEST_CODE_SCAN = 0;
    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;

    /**
     * Bound to the add button by the generated view binding. The stored LASTPLANTYPE decides which
     * archive-entry screen opens, and both screens get type and typeDangAn set to "5".
     */
    @OnClick(R.id.tv_tian_jia)
    public void ontv_tian_jia() {

        // A missing key yields the default "", so an unset plan type takes the else branch to
        // TianJiaDangAnActivity.
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", "")))
        {
            Intent intent = new Intent(this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "5");
            intent.putExtra("typeDangAn", "5");
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(this, TianJiaDangAnActivity.class);
            intent.putExtra("type", "5");
            intent.putExtra("typeDangAn", "5");
            startActivity(intent);
        }

    }
    private RelativeLayout iv_back;
    public static int messageType =1;
    private ExpandableListView expandableListView;
    private String mGradeName = "";
    private String mClassName = "";
    //初始化设置为null
    private MyExtendableListViewScreenStateStudentClassLevelAdapter mMyExtendableListViewUploadStudentClassLevelAdapter = null;
    /**
     * Passed to the adapter in onCreate and afterwards only cleared and refilled in place by
     * initData on the UI thread. It is never reassigned, so the adapter and the activity keep
     * sharing one instance.
     */
    private List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();
    private Intent mIntent;
    private CommonDialog mLoadDialog;
    private TextView school_name;
    private TextView school_name_second;

    private TextView tv_school_eyesight_screen;
    private FrameLayout test_zing;
    private TextView qu_guang_hui_sou_suo_class;
    /**
     * Overwritten by each QR lookup in getInfoFromLocal.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        /*修改状态栏开始*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing the translucent-status flag into the current flags keeps any window flags
            // already set.
            localLayoutParams.flags =  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags ;
        }

//沉浸式菜单栏开始


        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();


//沉浸式菜单栏结束
        /*修改状态栏结束*/


        setContentView(R.layout.activity_yan_ke_screen_class_level);
        // The binding looks up R.id.tv_tian_jia under the window's decor view, so it must run
        // after setContentView has inflated the layout.
        ButterKnife.bind(this);

        // These two values only build the title; initData reads the query arguments again from
        // mIntent.
        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        mIntent = getIntent();

        iv_back = findViewById(R.id.tv_back);
        iv_back.setOnClickListener(this);

        initView();
        initEvent();
        fillView();

        //初始化扩展性ListView
        expandableListView = findViewById(R.id.expend_list);
        //设置适配器
        mMyExtendableListViewUploadStudentClassLevelAdapter = new MyExtendableListViewScreenStateStudentClassLevelAdapter(this, mUploadStateBeanList);
        // The adapter starts with an empty list; groups appear only after the first onResume load
        // finishes.
        expandableListView.setAdapter(mMyExtendableListViewUploadStudentClassLevelAdapter);



        // 组监听器：如果对Group没有监听到，Child就监听不到
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            //@param groupPosition 组的索引
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //返回的true表示消费了该事件，不再让下层响应，导致对Group监听不到，所以如果使用Group监听，return的值应为false。
                return false;
            }
        });
        //子列表项监听器
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                //防抖动判断
                if (AntiShake.getInstance().checkDoubleClick(1000)) {  //judge if fast double click
                    KLog.i("doublieClick","double clicked");
                    return true;
                }

                // groupPosition and childPosition index mUploadStateBeanList, the same list the
                // adapter shows. The child's student_id is looked up in the StudentMessageBean
                // table, and the first match supplies every extra below.
                List<StudentMessageBean>  mlist2 = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(mUploadStateBeanList.get(groupPosition).getUploadStudentList().get(childPosition).getStudent_id())).list();

                //进入该学生的生物测量仪检测页面
                Intent intent = new Intent(ShengWuCeLiangYiShowClassLevelActivity.this, ShengWuCeLiangYiActivity.class);

                intent.putExtra("QuGuangPics", mlist2.get(0).getQuGuangPics());
                intent.putExtra("name", mlist2.get(0).getName());
                intent.putExtra("card_id", mlist2.get(0).getCardId());
                intent.putExtra("yearNum", mlist2.get(0).getStudentYear());
                intent.putExtra("classNum", mlist2.get(0).getStudentClass());
                intent.putExtra("studentId", mlist2.get(0).getStudentId());


                intent.putExtra("qiuRight", mlist2.get(0).getQiuRight());
                intent.putExtra("qiuLeft", mlist2.get(0).getQiuLeft());
                intent.putExtra("zhuRight", mlist2.get(0).getZhuRight());
                intent.putExtra("zhuLeft", mlist2.get(0).getZhuLeft());
                intent.putExtra("zhouRight", mlist2.get(0).getZhouRight());
                intent.putExtra("zhouLeft", mlist2.get(0).getZhouLeft());
                // The same student id goes out under the keys id, student_id and studentId, and
                // FNO carries the QR code, the same key the scan path uses.
                intent.putExtra("id", mlist2.get(0).getStudentId());
                intent.putExtra("student_id", mlist2.get(0).getStudentId());
                intent.putExtra("FNO", mlist2.get(0).getQrCode());




                startActivity(intent);

                // Returning true marks the child click as handled.
                return true;
            }
        });
        //设置下列表项监听器,展开一个时其他自动关闭
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded, so with the two groups from
                // initData, opening one closes the other.
                int groupCount = mMyExtendableListViewUploadStudentClassLevelAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });


    }

    private void initEvent() {

        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_class.setOnClickListener(this);

    }

    /**
     * Runs on the worker thread started in onResume and does its database reads there; all view
     * and adapter work is deferred to runOnUiThread.
     */
    private void initData() {

        // Groups are collected in this temporary list so the shared mUploadStateBeanList is
        // touched only on the UI thread.
        final List<UploadStateBean> mUploadStateBeanListTemp = new LinkedList<>();

        //1.1 创建uploadStateBeanHasNotBeenUpload对象
        final UploadStateBean uploadStateBeanHasNotBeenUpload = new UploadStateBean();
        uploadStateBeanHasNotBeenUpload.setStateName("未筛查");
        uploadStateBeanHasNotBeenUpload.setUploadStudentList(new LinkedList<UploadStudent>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasNotBeenUpload);

        //1.2 创建uploadStateBeanHasBeenUpload对象
        final UploadStateBean uploadStateBeanHasBeenUpload =new UploadStateBean();
        uploadStateBeanHasBeenUpload.setStateName("已筛查"); //设置state参数：已筛查
        uploadStateBeanHasBeenUpload.setUploadStudentList(new LinkedList<UploadStudent>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasBeenUpload);


        //2.查询数据库，把students数据关联上各自的state
        //2.1 查询未检测的学生
        String sql ="select name, student_id from student_message_bean where student_message_bean" + ".student_class = ? " + "and " + "student_message_bean"+".student_year = ? and "+"is_sheng_wu_ce_liang_yi_check = '2' "+ "order by name ";
        // The extras are passed through String.valueOf, so a missing extra binds the text "null"
        // instead of a null argument.
        Cursor cursor =EApplication.getmDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});
        try{
            while (cursor.moveToNext()){
                UploadStudent student = new UploadStudent(); //UploadStudent-自定制类
                student.setName(cursor.getString(0)); //cursor读取出来的第一项
                student.setStudent_id(cursor.getString(1));
                uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(student);
            }
        }finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        // SQLite's "order by name" compares raw text; re-sorting with a Chinese-locale Collator
        // orders names by that locale's collation rules instead.
        Collections.sort(uploadStateBeanHasNotBeenUpload.getUploadStudentList(), (student1, student2) -> Collator.getInstance(Locale.CHINESE).compare(student1.getName(), student2.getName()));

        //2.2 查询已检测的学生
        String sql2 ="select name, student_id from student_message_bean where student_message_bean" + ".student_class = ? " + "and " + "student_message_bean"+ ".student_year = ? and "+ "is_sheng_wu_ce_liang_yi_check = '0' " + "order by name ";
        Cursor cursor2 = EApplication.getmDaoSession().getDatabase().rawQuery(sql2, new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});
        try{
            while (cursor2.moveToNext()){
                UploadStudent student = new UploadStudent(); //UploadStudent-自定制类
                student.setName(cursor2.getString(0)); //cursor读取出来的第一项
                student.setStudent_id(cursor2.getString(1));
                uploadStateBeanHasBeenUpload.getUploadStudentList().add(student);
            }
        }finally {
            cursor2.close();
        }
        Collections.sort(uploadStateBeanHasBeenUpload.getUploadStudentList(), (student1, student2) -> Collator.getInstance(Locale.CHINESE).compare(student1.getName(), student2.getName()));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have been destroyed while the thread ran; in that case the
                // views, adapter and dialog are left alone.
                if (isDestroyed()) return;
                //加载数据源
                mUploadStateBeanList.clear();
                mUploadStateBeanList.addAll(mUploadStateBeanListTemp);
                //刷新展开列表
                mMyExtendableListViewUploadStudentClassLevelAdapter.notifyDataSetChanged();
                //题目获取
                mLoadDialog.dismiss();
                // For example, with 12 students screened and 30 not screened in class "3", the
                // title becomes the converted grade name + "3班(12/42)": screened count over
                // screened plus unscreened.
                String current_title2 = YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班("+uploadStateBeanHasBeenUpload.getUploadStudentList().size()+"/"+(uploadStateBeanHasBeenUpload.getUploadStudentList().size()+uploadStateBeanHasNotBeenUpload.getUploadStudentList().size())+")";
                tv_school_eyesight_screen.setText(current_title2);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();

        //启动后台服务
        ServiceStartUtil.startBackService(this);


        //加载对话框
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(ShengWuCeLiangYiShowClassLevelActivity.this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);//适用于对话框里面嵌套控件
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Database work runs off the main thread. initData posts its UI updates back itself, and
        // showTitle runs after it on the same thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    //展示页面筛查标题
    private void showTitle() {
        String myschoolCode = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");
        int allSize =EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        if(myschoolCode.equals("")){
            if(isDestroyed()) return;

        }else{
            if(isDestroyed()) return;
        }
    }


    //展示学校名称
    private void fillView() {
        String myschoolCode = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");
        if(myschoolCode.length() == 0){
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        }else if(myschoolCode.length() < 9){
            school_name.setText(myschoolCode);
            school_name_second.setVisibility(View.GONE);
        }else{
            school_name.setText(myschoolCode.substring(0,8));
            school_name_second.setVisibility(View.VISIBLE);
            school_name_second.setText(myschoolCode.substring(8));
        }
    }

    private void initView() {

        qu_guang_hui_sou_suo_class  = findViewById(R.id.qu_guang_hui_sou_suo_class);
        tv_school_eyesight_screen = findViewById(R.id.tv_school_eyesight_screen);
        test_zing= findViewById(R.id.test_zing);
        school_name= findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches the back, scan and search clicks registered in onCreate and initEvent;
        // tv_tian_jia is routed separately through ontv_tian_jia.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_class:
                Intent intent = new Intent(ShengWuCeLiangYiShowClassLevelActivity.this, CommonSearchEyeActivity.class);
                intent.putExtra("SEARCH_TYPE", 5);
                startActivity(intent);

        }

    }
    /**
     * Starts a scan only when PermissionUtils reports the camera/storage permissions as granted.
     * It uses zxing's IntentIntegrator with QRActivity as the capture screen, accepts QR codes
     * only and turns off the beep. The result comes back through onActivityResult.
     */
    public void scan(){

        boolean hasPermission = PermissionUtils.checkHasCameraStoragePermissions(ShengWuCeLiangYiShowClassLevelActivity.this,getResources().getString(R.string.permisson_camera_storage));

        if (hasPermission){
            IntentIntegrator intentIntegrator = new IntentIntegrator(ShengWuCeLiangYiShowClassLevelActivity.this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored. parseActivityResult returns null for request codes that did
        // not come from IntentIntegrator, so other results skip the block.
        if (resultCode == Activity.RESULT_OK) {

            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                // handle scan result
                String scanContent =  scanResult.getContents();
                try {
                    // The code is whatever follows "fno="; for example, "...?fno=ABC" gives "ABC".
                    // Contents without "fno=" split into one element, so [1] throws, and null
                    // contents throw too; both land in the catch below and show the
                    // not-a-student-code toast.
                    String qr_code = scanContent.split("fno=")[1];
                    Log.e("看看这个二维码",qr_code);

                    // The QR code must match a stored student before the detail screen opens;
                    // otherwise a toast reports that the student is not in the current plan.
                    if(EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qr_code)).list().size() != 0) {
                        getInfoFromLocal(qr_code);
                    } else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }

            }
        }
    }
    //有了二维码信息 找到这个学生的detail信息
    private void getInfoFromLocal(final String qr_code) {
        Log.e("看看", "看看是个啥" + qr_code);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qr_code)).list();

        if(allStudent.size() == 0){
            Toast.makeText(ShengWuCeLiangYiShowClassLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
            return;
        } else {
            StudentMessageBean studentBeanHandle = new StudentMessageBean();
            studentBeanHandle = allStudent.get(0);


            //进入详情界面
            Intent intent = new Intent(this, ShengWuCeLiangYiActivity.class);
            intent.putExtra("STUDENT_ID", studentBeanHandle.getStudentId());
            intent.putExtra("FNO", qr_code);
            startActivity(intent);

        }




    }

}
