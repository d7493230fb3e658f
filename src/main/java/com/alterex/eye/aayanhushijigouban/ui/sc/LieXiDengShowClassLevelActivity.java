/*
 * Shows one class's students for a screening step, split into a not-screened group and a screened
 * group, and sends taps or QR scans to the per-student screen LieXiDengActivitySC. onCreate reads
 * the grade and class extras, wires the views and builds the expandable list around
 * mUploadStateBeanList. Each onResume shows a loading dialog and runs initData on a new thread.
 * initData queries SQLite through the DAO session and sorts both groups, then on the UI thread it
 * refills the shared list, notifies the adapter, dismisses the dialog and writes the title with
 * the screened and total counts. A scanned QR code is cut at "fno=" and matched against the stored
 * QrCode before the student screen opens.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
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

public class LieXiDengShowClassLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private static final String DECODED_CONTENT_KEY = "codedContent";

    private static final int REQUEST_CODE_SCAN = 0x0000;

    private Intent mIntent;

    /**
     * Built in onCreate over mUploadStateBeanList; initData only changes that list's contents and
     * then notifies this adapter.
     */
    private MyExtendableListViewScreenStateStudentClassLevelAdapter mMyExtendableListViewUploadStudentClassLevelAdapter = null;

    // 筛查数据
    private List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();

    // test
    private FrameLayout test_zing;

    // 状态变量
    private RelativeLayout iv_back;
    private TextView tv_school_eyesight_screen,qu_guang_hui_sou_suo_class;//立析灯屏幕名称
    private TextView school_name,school_name_second;

    @BindView(R.id.tv_tian_jia)
    TextView tv_tian_jia;

    // 年级 班级
    private String mGradeName = "";
    private String mClassName = "";
    /**
     * Loading dialog, replaced on each onResume and dismissed from initData's UI-thread runnable
     * once the list is filled.
     */
    private CommonDialog mLoadDialog;
    public static int messageType = 1;

    // 二维码 学生查询
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    /**
     * Kept as a field because the group-expand listener collapses the other groups through it.
     */
    private ExpandableListView expandableListView;

    /**
     * Opens the add-record screen: TianJiaDangAnMoreInfoCanScanActivity only when the stored
     * LASTPLANTYPE is exactly "0", otherwise TianJiaDangAnActivity, which includes a missing key,
     * since the default "" is returned then. Both get type and typeDangAn "1100".
     */
    @OnClick({R.id.tv_tian_jia})
    public void ontv_tian_jia() {
        if ("0".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            Intent intent = new Intent(LieXiDengShowClassLevelActivity.this, TianJiaDangAnMoreInfoCanScanActivity.class);
            intent.putExtra("type", "1100");
            intent.putExtra("typeDangAn", "1100");
            startActivity(intent);
        } else {
            Intent intentAdd = new Intent(LieXiDengShowClassLevelActivity.this, TianJiaDangAnActivity.class);
            intentAdd.putExtra("type", "1100");
            intentAdd.putExtra("typeDangAn", "1100");
            startActivity(intentAdd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// On KitKat and later the navigation bar is made translucent by OR-ing the flag into the
    	// existing window attributes, before ImmersionBar sets a dark status-bar font.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
    	}
    	ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_lie_xi_deng_screen_class_level);
        // Must follow setContentView, since binding looks tv_tian_jia up in the inflated layout.
        ButterKnife.bind(this);
        // 获取年级、班级名称 跳转的时候用到的
        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        // Kept so that initData, which runs later on a worker thread, can read the CLASS_NAME and
        // GRADE extras again for its queries.
        mIntent = getIntent();

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // initView must run before initEvent and fillView, because both use the views it looks up.
        initView();
        initEvent();
        fillView();


        // 先获取所有的班级对象
        expandableListView = findViewById(R.id.expend_list);
        mMyExtendableListViewUploadStudentClassLevelAdapter = new MyExtendableListViewScreenStateStudentClassLevelAdapter(this, mUploadStateBeanList);
        expandableListView.setAdapter(mMyExtendableListViewUploadStudentClassLevelAdapter);

        // 点击分组时按默认方式展开
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list's default handling; the
                // expand listener below then keeps only one group open.
                return false;
            }
        });

        // 点击学生 跳转 立析灯
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                //增加防抖动
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return true;
                } else {

                    // 应该跳转
                    // 获取该孩子的数据唯一 id 在 ExpendeListView的 i 的数据里面

                    //获取被点击的条目所对应的学生id
                    String student_id = mUploadStateBeanList.get(i).getUploadStudentList().get(i1).getStudent_id();
                    // 获取最新的学生信息
                    List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().
                            where(StudentMessageBeanDao.Properties.StudentId.eq(student_id)).list();

                    Intent intent = new Intent(LieXiDengShowClassLevelActivity.this, LieXiDengActivitySC.class);
                    intent.putExtra("QuGuangPics", list.get(0).getQuGuangPics());
                    intent.putExtra("name", list.get(0).getName());
                    intent.putExtra("card_id", list.get(0).getCardId());
                    intent.putExtra("yearNum", list.get(0).getStudentYear());
                    intent.putExtra("classNum", list.get(0).getStudentClass());
                    // The student id is sent under three keys (studentId, id and student_id), and
                    // the QR code under FNO.
                    intent.putExtra("studentId", list.get(0).getStudentId());
                    intent.putExtra("qiuRight", list.get(0).getQiuRight());
                    intent.putExtra("qiuLeft", list.get(0).getQiuLeft());
                    intent.putExtra("zhuRight", list.get(0).getZhuRight());
                    intent.putExtra("zhuLeft", list.get(0).getZhuLeft());
                    intent.putExtra("zhouRight", list.get(0).getZhouRight());
                    intent.putExtra("zhouLeft", list.get(0).getZhouLeft());
                    intent.putExtra("id", list.get(0).getStudentId());
                    intent.putExtra("student_id", list.get(0).getStudentId());
                    intent.putExtra("FNO", list.get(0).getQrCode());
                    startActivity(intent);
                    // true marks the child click as handled.
                    return true;
                }
            }
        });

        // 手风琴效果监听
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // 遍历其他分组，然后关闭掉
                int groupCount = mMyExtendableListViewUploadStudentClassLevelAdapter.getGroupCount();
                for (int j = 0; j < groupCount; j++) {
                    if (j != i) {
                        expandableListView.collapseGroup(j);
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
     * Runs on the worker thread started in onResume; only database work happens here, and all view
     * changes are posted to the UI thread at the end.
     */
    private void initData() {
        // 先从数据库里面 获取 该班级的所有信息唉
        List<UploadStateBean> mUploadStateBeanListTemp = new LinkedList<>();

        UploadStateBean uploadStateBeanHasNotBeenUpload = new UploadStateBean();
        uploadStateBeanHasNotBeenUpload.setStateName("未筛查");
        uploadStateBeanHasNotBeenUpload.setUploadStudentList(new LinkedList<>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasNotBeenUpload);


        UploadStateBean uploadStateBeanHasBeenUpload = new UploadStateBean();
        uploadStateBeanHasBeenUpload.setStateName("已筛查");
        uploadStateBeanHasBeenUpload.setUploadStudentList(new LinkedList<>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasBeenUpload);

        // 未采集 学生 uploadStateBeanHasNotBeenUpload
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select name, student_id from student_message_bean where " +
                "student_message_bean.student_class = ? and " +
                "student_message_bean.student_year = ? and is_lie_xi_deng_check = '2' order by name ",
                new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});

        try {
            while (cursor.moveToNext()) {

                UploadStudent uploadStudent = new UploadStudent();
                uploadStudent.setName(cursor.getString(0));
                uploadStudent.setStudent_id(cursor.getString(1));

                uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(uploadStudent);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        // 未采集数据排序
        Collections.sort(uploadStateBeanHasNotBeenUpload.getUploadStudentList(), (o1, o2) -> {
            Collator instance = Collator.getInstance(Locale.CHINESE);
            return instance.compare(o1.getName(), o2.getName());
        });

        // 已采集 学生 uploadStateBeanHasBeenUpload
        Cursor cursorHasBeenUpload = EApplication.getmDaoSession().getDatabase().rawQuery("select name, student_id from student_message_bean where " +
                "student_message_bean.student_class = ? and " +
                "student_message_bean.student_year = ? and is_lie_xi_deng_check = '0' order by name ",
                new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});
        try {
            while (cursorHasBeenUpload.moveToNext()) {

                UploadStudent uploadStudent = new UploadStudent();
                uploadStudent.setName(cursorHasBeenUpload.getString(0));
                uploadStudent.setStudent_id(cursorHasBeenUpload.getString(1));

                uploadStateBeanHasBeenUpload.getUploadStudentList().add(uploadStudent);
            }
        } finally {
            cursorHasBeenUpload.close();
        }
        // 已采集学生的数据排序
        Collections.sort(uploadStateBeanHasBeenUpload.getUploadStudentList(), (o1, o2) -> {
            Collator instance = Collator.getInstance(Locale.CHINESE);
            return instance.compare(o1.getName(), o2.getName());
        });


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have been destroyed while the worker thread ran; the dialog and
                // views are then left alone.
                if (LieXiDengShowClassLevelActivity.this.isDestroyed()) {
                    return;
                }


                // Cleared and refilled in place because the adapter was constructed with this same
                // list object.
                mUploadStateBeanList.clear();
                mUploadStateBeanList.addAll(mUploadStateBeanListTemp);

                mMyExtendableListViewUploadStudentClassLevelAdapter.notifyDataSetChanged();


                mLoadDialog.dismiss();
                // 年级班级名字和学生人数展示
                String name = YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班("  + uploadStateBeanHasBeenUpload.getUploadStudentList().size() + "/" + (uploadStateBeanHasBeenUpload.getUploadStudentList().size() + uploadStateBeanHasNotBeenUpload.getUploadStudentList().size()) + ")" ;
                tv_school_eyesight_screen.setText(name);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // A dialog left over from an earlier resume is dismissed before a new one replaces the
        // field, so only one is shown.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        // mLoadDialog is assigned before the thread starts, so the runnable in initData dismisses
        // this instance.
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The queries run on a plain thread every time the activity resumes, so coming back from a
        // student screen reloads both groups.
        new Thread(new Runnable() {
            @Override
            public void run() {

                initData();

                showTitle();
            }
        }).start();

    }

    private void showTitle() {
        //最新学校名称
        final String schoolName = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");
        EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1").size();
        if (schoolName.equals("")) {
            if (this.isDestroyed()) {
                return;
            }
        } else {
            if (this.isDestroyed()) {
                return;
            }
        }

    }


    /**
     * Splits the stored school name over two lines. A name of up to 8 characters fits school_name
     * alone. An 11-character name shows its first 8 characters on school_name and the last 3 on
     * school_name_second. An empty name shows a placeholder instead.
     */
    private void fillView() {
        String schoolName = getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", "");
        if (schoolName.length() == 0){
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        }else {
            if (schoolName.length() < 9){
                school_name.setText(schoolName);
                school_name_second.setVisibility(View.GONE);
            }else {
                school_name.setText(schoolName.substring(0, 8));
                school_name_second.setVisibility(View.VISIBLE);
                school_name_second.setText(schoolName.substring(8));
            }
        }
    }

    private void initView() {
        qu_guang_hui_sou_suo_class = findViewById(R.id.qu_guang_hui_sou_suo_class);
        tv_school_eyesight_screen = findViewById(R.id.tv_school_eyesight_screen);
        test_zing = findViewById(R.id.test_zing);
        school_name = findViewById(R.id.school_name);
        school_name_second = findViewById(R.id.school_name_second);
    }


    @Override
    public void onClick(View v) {
        // Dispatches the three click targets registered in onCreate and initEvent; any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_class:
                Intent intent = new Intent(LieXiDengShowClassLevelActivity.this, CommonSearchEyeActivity.class);
                // SEARCH_TYPE is passed as the int 1100 here, while the add button passes "1100"
                // as a string.
                intent.putExtra("SEARCH_TYPE", 1100);
                startActivity(intent);
                break;
        }
    }

    //弹出相机
        public void scan() {
            // Scanning starts only if PermissionUtils reports the camera and storage permissions
            // as granted; otherwise nothing is launched here.
            if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                // Uses QRActivity as the capture screen, limited to QR codes with the beep off;
                // the result arrives in onActivityResult.
                intentIntegrator.setCaptureActivity(QRActivity.class);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                intentIntegrator.setBeepEnabled(false);
                intentIntegrator.initiateScan();
            }
        }

    //相机结果的回调 判定学生
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            //解析扫描结果
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String contents = result.getContents();

                try {
                    //切割content，获取学生二维码
                    String[] codes = contents.split("fno=");
                    String fno = codes[1];
                    KLog.e("看看这个二维码",fno);
                    List<StudentMessageBean> list1 = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();


                    // No match means no student with this QR code is stored for the selected
                    // school's plan.
                    if (list1.size() == 0){//本地没有二维码对应的学生
                        ToastUtil.show("目前所选学校筛查计划中无此学生");

                    }else {
                        getInfoFromLocal(fno);
                    }

                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }
    }

    //查本地学生数据
    private void getInfoFromLocal(String qrCode){
        Log.e("看看","看看是个啥"+qrCode);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(qrCode)).list();
        StudentMessageBean bean;
        if (allStudent.size() == 0){
            Toast.makeText(LieXiDengShowClassLevelActivity.this,"查无此学生",Toast.LENGTH_SHORT).show();
        }else {
            bean = new StudentMessageBean();
            bean = allStudent.get(0);
            Intent intent = new Intent(LieXiDengShowClassLevelActivity.this, LieXiDengActivitySC.class);
            intent.putExtra("STUDENT_ID", bean.getStudentId());
            intent.putExtra("FNO", qrCode);
            startActivity(intent);
        }

    }



}
