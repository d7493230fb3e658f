/*
 * Lists the students of one grade and class, passed in through the GRADE and CLASS_NAME extras, in
 * a two-group expandable list: group 0 holds rows whose is_zero2_six_check is '2', and group 1
 * holds rows whose value is '0'. onCreate binds the views, shows the school name from the "data"
 * preferences and wires an adapter to mUploadStateBeanList. Each onResume shows a loading dialog,
 * reloads that list on a worker thread and swaps the result in on the UI thread. Tapping a student
 * opens ZeroDao6Activity for that student, while the header views open an add screen or a search
 * screen, or close the activity. A scan result carrying an "fno=" code is matched against
 * StudentMessageBean rows and opens LieXiDengActivitySC.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewScreenStateStudentClassLevelAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixStudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.UploadStateBean;
import com.alterex.eye.aayanhushijigouban.model.UploadStudent;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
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

public class ZeroDao6ShowClassLevelActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; 0x0000 is 0, so only results returned for request
     * code 0 reach the QR parsing.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Intent extra key under which onActivityResult reads the scanned text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";



    private TextView qu_guang_hui_sou_suo_class;
    private ExpandableListView expandableListView;

    /**
     * Overwritten in onCreate with the GRADE extra, so this empty default becomes null when the
     * extra is absent; the same holds for mClassName and CLASS_NAME.
     */
    private String mGradeName = "";

    private String mClassName = "";

    /**
     * The launch intent is kept so initData, running off the UI thread, can read CLASS_NAME and
     * GRADE again as query arguments.
     */
    private Intent mIntent;

    /**
     * Built in onCreate over mUploadStateBeanList itself, so it renders whatever that list holds
     * at the next notifyDataSetChanged.
     */
    private MyExtendableListViewScreenStateStudentClassLevelAdapter mMyExtendableListViewUploadStudentClassLevelAdapter = null;

    private RelativeLayout iv_back;
    private TextView tv_school_eyesight_screen;

    /**
     * Shared with the adapter and changed only inside the UI-thread runnable in initData, which
     * clears it and adds both state groups at once, so the list view never reads a half-built
     * list.
     */
    private List<UploadStateBean> mUploadStateBeanList = new LinkedList<>();

    private FrameLayout test_zing;
    private CommonDialog mLoadDialog;

    public static int messageType = 1;
    private TextView school_name;
    private TextView school_name_second;
    /**
     * Holds the result of the latest getInfoFromLocal query.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        //4.4以上设置透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing keeps every window flag that was already set and only adds
            // FLAG_TRANSLUCENT_STATUS.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        //默认显示深灰色字体
        ImmersionBar.with(this) .statusBarDarkFont(true).init();
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_0_6_screen_class_level);

        mGradeName = getIntent().getStringExtra("GRADE");
        mClassName = getIntent().getStringExtra("CLASS_NAME");
        mIntent = getIntent();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //绑定控件
       initView();
       // initEvent and fillView use fields assigned in initView, so they must run after it;
       // reordering would throw NullPointerException.
       initEvent();
       fillView();
        expandableListView = findViewById(R.id.expend_list);

        //生成适配器
        mMyExtendableListViewUploadStudentClassLevelAdapter = new MyExtendableListViewScreenStateStudentClassLevelAdapter(this, mUploadStateBeanList);

        // The adapter starts with an empty list; rows appear only after the load started in
        // onResume finishes.
        expandableListView.setAdapter(mMyExtendableListViewUploadStudentClassLevelAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // 返回true，不可以展开，返回false，可以展开
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // When AntiShake's check with 1000 reports a repeat click, only a log line is
                // written and no screen opens.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    // Maps the tapped row, first by group and then by child index, to its
                    // student_id and looks up the matching Zero2SixStudentMessageBean; the first
                    // match supplies both extras for the next screen.
                    List<Zero2SixStudentMessageBean> zero2SixStudentMessageBeanList = EApplication.getmDaoSession().getZero2SixStudentMessageBeanDao().queryBuilder().where(Zero2SixStudentMessageBeanDao.Properties.StudentId.eq(mUploadStateBeanList.get(groupPosition).getUploadStudentList().get(childPosition).getStudent_id())).list();
                    //进入学生检查页面
                    Intent intent = new Intent(ZeroDao6ShowClassLevelActivity.this, ZeroDao6Activity.class);
                    intent.putExtra("FNO", zero2SixStudentMessageBeanList.get(0).getQrCode());
                    intent.putExtra("STUDENT_ID", zero2SixStudentMessageBeanList.get(0).getStudentId());
                    startActivity(intent);
                }
                // Returning true marks the child click as handled, whether or not a screen was
                // opened.
                return true;
            }
        });
        // 二级列表展开事件
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int i) {
                // Every group except the one just expanded is collapsed, so at most one stays
                // open; with the two groups here, expanding group 1 closes group 0.
                int count = mMyExtendableListViewUploadStudentClassLevelAdapter.getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (j != i) {
                        expandableListView.collapseGroup(j);
                    }
                }
            }
        });
    }

    private void initEvent() {
        // The back view got its listener in onCreate; these two also route to onClick, which picks
        // the action by view id.
        test_zing.setOnClickListener(this);
        qu_guang_hui_sou_suo_class.setOnClickListener(this);
    }

    /**
     * Runs on the worker thread started in onResume. It builds both groups in a temporary list,
     * group 0 for check value '2' and group 1 for '0', and then hands that list to the UI thread.
     * Rows with any other check value appear in neither group.
     */
    private void initData() {
        List<UploadStateBean> mUploadStateBeanListTemp = new LinkedList<UploadStateBean>();
        //未检查
        UploadStateBean uploadStateBeanHasNotBeenUpload = new UploadStateBean();
        uploadStateBeanHasNotBeenUpload.setStateName("未筛查");
        uploadStateBeanHasNotBeenUpload.setUploadStudentList(new LinkedList<>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasNotBeenUpload);

        //已检查
        UploadStateBean uploadStateBeanHasBeenUpload = new UploadStateBean();
        uploadStateBeanHasBeenUpload.setStateName("已筛查");
        uploadStateBeanHasBeenUpload.setUploadStudentList(new LinkedList<>());
        mUploadStateBeanListTemp.add(uploadStateBeanHasBeenUpload);

        //未检查数据生成
        String queryNotUploadSql = "select name, student_id from zero2_six_student_message_bean" +
                " where zero2_six_student_message_bean.student_class = ?" +
                " and zero2_six_student_message_bean.student_year = ?" +
                " and is_zero2_six_check = '2' order by name ";

        // Class and grade are bound as query parameters; if an extra is missing, String.valueOf
        // turns null into the text "null", and that text is bound instead.
        Cursor notUploadCursor = EApplication.getmDaoSession().getDatabase().rawQuery(queryNotUploadSql,
                new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});
        try {
            while (notUploadCursor.moveToNext()) {
                UploadStudent uploadStudent = new UploadStudent();
                uploadStudent.setName(notUploadCursor.getString(0));
                uploadStudent.setStudent_id(notUploadCursor.getString(1));
                uploadStateBeanHasNotBeenUpload.getUploadStudentList().add(uploadStudent);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            notUploadCursor.close();
        }
        //根据汉字要排序
        Collections.sort(uploadStateBeanHasNotBeenUpload.getUploadStudentList(), (student1, student2) -> {
            // SQL "order by name" compares raw text, so the list is sorted again with a
            // Chinese-locale Collator to get that locale's ordering of the names.
            return Collator.getInstance(Locale.CHINESE).compare(student1.getName(), student2.getName());
        });

        //已检查数据生成
        String queryHasUploadSql = "select name, student_id from zero2_six_student_message_bean" +
                " where zero2_six_student_message_bean.student_class = ?" +
                " and zero2_six_student_message_bean.student_year = ?" +
                " and is_zero2_six_check = '0' order by name ";

        // Same query with check value '0', filling the second group.
        Cursor hasUploadCursor = EApplication.getmDaoSession().getDatabase().rawQuery(queryHasUploadSql,
                new String[]{String.valueOf(mIntent.getStringExtra("CLASS_NAME")), String.valueOf(mIntent.getStringExtra("GRADE"))});
        try {
            while (hasUploadCursor.moveToNext()) {
                UploadStudent uploadStudent = new UploadStudent();
                uploadStudent.setName(hasUploadCursor.getString(0));
                uploadStudent.setStudent_id(hasUploadCursor.getString(1));
                uploadStateBeanHasBeenUpload.getUploadStudentList().add(uploadStudent);
            }
        } finally {
            hasUploadCursor.close();
        }
        //根据汉字要排序
        Collections.sort(uploadStateBeanHasBeenUpload.getUploadStudentList(), (student1, student2) -> {
            return Collator.getInstance(Locale.CHINESE).compare(student1.getName(), student2.getName());
        });

        // Adapter data, the dialog and the views must be touched on the UI thread, so the swap is
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The load can finish after the activity is gone; returning early skips touching
                // its destroyed views and dialog.
                if (isDestroyed()) {
                    return;
                }

                // Clearing before addAll replaces the previous load instead of appending, so each
                // resume does not duplicate the groups.
                mUploadStateBeanList.clear();

                mUploadStateBeanList.addAll(mUploadStateBeanListTemp);

                mMyExtendableListViewUploadStudentClassLevelAdapter.notifyDataSetChanged();
                // Closes the loading dialog that onResume opened before starting this load.
                mLoadDialog.dismiss();
                String title = YearTurnNameNew.yearTurnName(mGradeName) + mClassName + "班(" + uploadStateBeanHasBeenUpload.getUploadStudentList().size() + "/" + (uploadStateBeanHasBeenUpload.getUploadStudentList().size() + uploadStateBeanHasNotBeenUpload.getUploadStudentList().size()) + ")";
                tv_school_eyesight_screen.setText("0～6岁儿童检查");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(this);
        // The previous dialog is dismissed first so that repeated resumes do not leave several
        // loading dialogs open.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);   // 设置点击屏幕不消失
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The database reads run on a new thread, started on every resume; initData posts its own
        // UI update when the rows are ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                showTitle();
            }
        }).start();
    }

    /**
     * 标题显示
     */
    private void showTitle() {
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = sp.getString("schoolName", "");
        List<StudentMessageBean> studentMessageBeanList = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where 1");
            if (schoolName.equals("")) {
                if (isDestroyed()) {
                    return;
                }
            } else {
                if (isDestroyed()) {
                    return;
                }
            }
    }


    /**
     * Shows the school name saved under "schoolName" in the "data" preferences across two text
     * views; an empty value shows the fixed not-selected text and hides the second view.
     */
    private void fillView() {
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        String schoolName = sp.getString("schoolName", "");
        if (schoolName.length() == 0) {
            school_name.setText("未选中学校");
            school_name_second.setVisibility(View.GONE);
        } else {
            // Names of up to 8 characters fit in school_name alone, and the second view stays
            // hidden.
            if (schoolName.length() < 9) {
                school_name.setText(schoolName);
                school_name_second.setVisibility(View.GONE);
            } else {
                // Longer names are split after the eighth character; for example, a 12-character
                // name puts characters 0–7 in school_name and the remaining 4 in
                // school_name_second.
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
    public void onClick(View view) {
        // The back, add and search views all share this activity as their click listener, so the
        // view id selects the action; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.test_zing:
                scan();
                break;
            case R.id.qu_guang_hui_sou_suo_class:
                Intent intent1 = new Intent(ZeroDao6ShowClassLevelActivity.this, CommonSearchEyeZero2SixActivity.class);
                intent1.putExtra("SEARCH_TYPE", 1101);
                startActivity(intent1);
                break;
            default:
                break;
        }

    }

    /**
     * Opens Zero2SixAddActivity with startActivity, forwarding the typeDangAn extra from this
     * activity's launch intent; when AntiShake's check with 1000 reports a repeat click, only a
     * log line is written.
     */
    public void scan() {
        if (AntiShake.getInstance().checkDoubleClick(1000)) {
            KLog.i("doublieClick", "double clicked");
        } else {
                Intent intent=new Intent(ZeroDao6ShowClassLevelActivity.this, Zero2SixAddActivity.class);
                intent.putExtra("typeDangAn",getIntent().getStringExtra("typeDangAn"));
                startActivity(intent);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 0 is parsed; every other result is left to the
        // superclass call above.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {

            if (data != null) {
//拿到扫描到的code值
                String codedContent = data.getStringExtra(DECODED_CONTENT_KEY);
                try {
                    // split("fno=")[1] takes the text between the first and second "fno="; for
                    // "a=1&fno=123" it yields "123". Text without "fno=" gives a one-element
                    // array, and indexing it throws; the catch below turns that, like a null
                    // codedContent, into the not-a-student-code toast.
                    String s = (codedContent.split("fno=")[1]);

                    KLog.e("看看这个二维码", s);

                    // The code is checked here before getInfoFromLocal runs the same query again,
                    // so an unknown code gets the toast saying the selected school's screening
                    // plan has no such student.
                    List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(s)).list();
                    if (list.size() != 0) {
                        getInfoFromLocal(s);
                    } else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                } catch (Exception e) {
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }

        }
    }


    /**
     * Looks up StudentMessageBean rows by QR code, keeps them in allStudent, and opens
     * LieXiDengActivitySC with the first row's student id and the code itself; no match shows a
     * short toast instead.
     */
    private void getInfoFromLocal(String fno) {
        Log.e("看看", "看看是个啥呢" + fno);
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        if (allStudent.size() == 0) {
            Toast.makeText(ZeroDao6ShowClassLevelActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            // If several rows share this QR code, only the first one returned is used.
            studentMessageBean = allStudent.get(0);
            Intent intent = new Intent(ZeroDao6ShowClassLevelActivity.this, LieXiDengActivitySC.class);
            intent.putExtra("STUDENT_ID",studentMessageBean.getStudentId());
            intent.putExtra("FNO",fno);
            startActivity(intent);
        }
    }
}
