/*
 * Lists a school's students under three screening-status tabs and turns a scanned student QR code
 * into the matching screening form. onCreate sets up the translucent status bar and the tab pager.
 * Tapping the scan frame checks camera and storage permission and opens the QR scanner, whose
 * result comes back through onActivityResult. That method takes the text after "fno=" and checks
 * the local database for a student with that QR code. getInfoFromLocal then copies the student's
 * data into an Intent for the screen chosen by the static HomeNewActivitySC.type. onResume
 * refreshes the title with the stored school name and the total student count.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.MyBaseActivityAppCompat;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.EyesightScreenBeingScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.EyesightScreenHasBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.EyesightScreenHasNotBeenScreenedFragment;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnName;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;

import java.util.ArrayList;
import java.util.List;

public class EyesightScreenSchoolActivity extends MyBaseActivityAppCompat implements View.OnClickListener {
    /**
     * Static, so its value is shared and outlives this activity; it starts at 1, getInfoFromLocal
     * sets it to 2 after each launch of a screening screen, and nothing in this class sets it back
     * to 1.
     */
    public static int messageType = 1;
    private FrameLayout test_zing;
    private TabLayout tabLayout;  //选项卡
    private ViewPager viewPager;
    private ImageView iv_back;
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private TextView tv_school_eyesight_screen;

    //创建fragment
    private EyesightScreenHasNotBeenScreenedFragment mEyesightScreenHasNotBeenScreenedFragment;//未筛查
    /**
     * These three stay null until showFragment creates them; they are separate instances from the
     * ones initView gives to the ViewPager.
     */
    private EyesightScreenBeingScreenedFragment mEyesightScreenBeingScreenedFragment;//筛查中
    private EyesightScreenHasBeenScreenedFragment mEyesightScreenHasBeenScreenedFragment;//已筛查

    /**
     * Holds the rows getInfoFromLocal last loaded for a scanned QR code; each lookup replaces the
     * list rather than appending to it.
     */
    private List<StudentMessageBean> allStudent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    layoutParams.flags;
        }
        // Asks for dark status-bar icons and text for this activity.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_eyesight_screen_school);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Both clickable views share this activity's onClick, which tells them apart by view id;
        // clicks from any other id are ignored.
        iv_back.setOnClickListener(this);
        test_zing = (FrameLayout) findViewById(R.id.test_zing);
        test_zing.setOnClickListener(this);

        // initView needs viewPager and tabLayout, so it must run after the findViewById calls
        // above.
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.test_zing) {
            scan();
        }
    }

    //扫码
    public void scan() {
        // The scanner opens only when the camera and storage check passes; when it fails, nothing
        // else happens here, and the string resource is handed to the permission helper along with
        // the activity.
        if (PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage))) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            //设置只扫描二维码
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats("QR_CODE");
            // No beep sounds when a code is read.
            integrator.setBeepEnabled(false);
            // The result arrives later in onActivityResult, which parses it through
            // IntentIntegrator.
            integrator.initiateScan();
        }
    }

    //扫描二维码之后跳转的界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan returns a code other than RESULT_OK and is ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            // parseActivityResult returns null when the request code is not the scanner's, so
            // results of other requests fall through here.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // 通过全新的二维码读取类库获取二维码扫码的结果，转换成String,作为参数传递
                String contents = result.getContents();
                //得到二维码里面的唯一fno
                try {
                    // The key is the text between the first "fno=" and any later one: for
                    // ".../s?fno=A12&t=1", split gives [".../s?", "A12&t=1"] and fno is "A12&t=1",
                    // trailing parameters included. A code without "fno=" yields a one-element
                    // array, so split[1] throws, and null contents throw on split; both cases land
                    // in the catch.
                    String[] split = contents.split("fno=");
                    String fno = split[1];
                    Log.e("看看这个二维码", fno);
                    //可以在这里先判断，先查询这个二维码所对应的学生在数据库里面有没有
                    List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                    // This query only decides between opening the student and showing the
                    // not-in-plan toast; getInfoFromLocal runs the same query again to read the
                    // row.
                    if (list.size() != 0) {
                        getInfoFromLocal(fno);
                    } else {
                        ToastUtil.show("目前所选学校筛查计划中无此学生");
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from the query, not only a malformed code,
                    // ends up as this message.
                    ToastUtil.show("该二维码不是学生二维码，请检查");
                }
            }
        }
    }

    //通过fno去本地获取学生信息
    private void getInfoFromLocal(String fno) {
        Log.e("看看", "看看是个啥" + fno);

        // The lookup matches on QrCode; if several rows share the code, only the first one is used
        // below.
        allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();

        // This branch is reached only if the data changed after the check in onActivityResult.
        if (allStudent.size() == 0) {
            Toast.makeText(EyesightScreenSchoolActivity.this, "查无此学生", Toast.LENGTH_SHORT).show();
        } else {
            // The new object is overwritten at once by the first row.
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            studentMessageBean = allStudent.get(0);
            String name = studentMessageBean.getName();
            String cardId = studentMessageBean.getCardId();
            String schoolName = studentMessageBean.getSchoolName();
            String studentId = studentMessageBean.getStudentId();
            String grade_clazz = "";

            // The "ver" preference chooses the grade naming: a missing or empty value uses
            // YearTurnName, any other value uses YearTurnNameNew. Both results get the class and
            // the 班 suffix, so a class value "3" ends in "3班".
            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
            String ver = sp.getString("ver", "");
            if (EmptyUtils.isEmpty(ver)) {
                grade_clazz = YearTurnName.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            } else {
                grade_clazz = YearTurnNameNew.yearTurnName(studentMessageBean.getStudentYear()) + studentMessageBean.getStudentClass() + "班";
            }

            //罗伯特数据
            String eyeLeft = studentMessageBean.getEyeLeft();
            String eyeRight = studentMessageBean.getEyeRight();
            String eyeLeftYes = studentMessageBean.getEyeLeftYes();
            String eyeRightYes = studentMessageBean.getEyeRightYes();

            //球晶数据
            String qiuLeft = studentMessageBean.getQiuLeft();
            String qiuRight = studentMessageBean.getQiuRight();
            String zhuRight = studentMessageBean.getZhuRight();
            String zhuLeft = studentMessageBean.getZhuLeft();
            String zhouLeft = studentMessageBean.getZhouLeft();
            String zhouRight = studentMessageBean.getZhouRight();

            //健康数据
            String jiaomeLeft = studentMessageBean.getJiaomeLeft();
            // getJiaomeLeft pairs with getJiaomoRight; both values go out below under the "qulv"
            // keys.
            String jiaomoRight = studentMessageBean.getJiaomoRight();
            String houduLeft = studentMessageBean.getHouduLeft();
            String houduRight = studentMessageBean.getHouduRight();
            String yanzhouLeft = studentMessageBean.getYanzhouLeft();
            String yanzhouRight = studentMessageBean.getYanzhouRight();
            String yanyaLeft = studentMessageBean.getYanyaLeft();
            String yanyaRight = studentMessageBean.getYanyaRight();
            String xiLie = studentMessageBean.getXiLie();
            String yanDi = studentMessageBean.getYanDi();
            String shaYan = studentMessageBean.getShaYan();
            String jieMoYan = studentMessageBean.getJieMoYan();

            String yanweiLeft = studentMessageBean.getYanweiLeft();
            String yanweiRight = studentMessageBean.getYanweiRight();
            String sejueLeft = studentMessageBean.getSejueLeft();
            String sejueRight = studentMessageBean.getSejueRight();
            String danyanLeft = studentMessageBean.getDanyanLeft();
            String danyanRight = studentMessageBean.getDanyanRight();

        /*
        1   罗伯特
        2     球晶
        3     综合
         */

            if (HomeNewActivitySC.type == 1) {
                // Type 1 opens LuoEysActivity with the identity extras plus the four eye values.
                // HomeNewActivitySC.type is static and must be set before a scan, because any
                // value other than 1, 2 or 3 only shows a toast.
                Intent intent = new Intent(this, LuoEysActivity.class);

                intent.putExtra("name", name);
                intent.putExtra("sno", cardId);
                intent.putExtra("school", schoolName);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                // The key is lower-case "fno" here and in the type 3 branch but "FNO" for type 2,
                // so each receiving screen must read its matching key.
                intent.putExtra("fno", fno);

                intent.putExtra("eyeLeft", eyeLeft);
                intent.putExtra("eyeRight", eyeRight);
                intent.putExtra("eyeLeftYes", eyeLeftYes);
                intent.putExtra("eyeRightYes", eyeRightYes);
                startActivity(intent);

                // Set only after startActivity, in each of the three branches; the failure toast
                // leaves it unchanged.
                messageType = 2;
            } else if (HomeNewActivitySC.type == 2) {
                // Type 2 sends the qiu, zhu and zhou values for both eyes to
                // QuGuangActivityYuanDing.
                Intent intent = new Intent(this, QuGuangActivityYuanDing.class);
                intent.putExtra("name", name);
                intent.putExtra("sno", cardId);
                intent.putExtra("school", schoolName);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                intent.putExtra("FNO", fno);

                intent.putExtra("qiuLeft", qiuLeft);
                intent.putExtra("qiuRight", qiuRight);
                intent.putExtra("zhuRight", zhuRight);
                intent.putExtra("zhuLeft", zhuLeft);
                intent.putExtra("zhouLeft", zhouLeft);
                intent.putExtra("zhouRight", zhouRight);

                startActivity(intent);
                messageType = 2;
            } else if (HomeNewActivitySC.type == 3) {
                // Type 3 sends the health-check values, and some keys differ from the getter
                // names: getJiaomeLeft goes out as "qulvLeft" and getXiLie as "lieXi".
                Intent intent = new Intent(this, HealthExaminationActivity.class);

                intent.putExtra("name", name);
                intent.putExtra("sno", cardId);
                intent.putExtra("school", schoolName);
                intent.putExtra("studentId", studentId);
                intent.putExtra("grade_clazz", grade_clazz);
                intent.putExtra("fno", fno);

                intent.putExtra("qulvLeft", jiaomeLeft);
                intent.putExtra("qulvRight", jiaomoRight);
                intent.putExtra("houduLeft", houduLeft);
                intent.putExtra("houduRight", houduRight);
                intent.putExtra("yanzhouLeft", yanzhouLeft);
                intent.putExtra("yanzhouRight", yanzhouRight);
                intent.putExtra("yanyaLeft", yanyaLeft);
                intent.putExtra("yanyaRight", yanyaRight);

                intent.putExtra("lieXi", xiLie);
                intent.putExtra("yandi", yanDi);
                intent.putExtra("shayan", shaYan);
                intent.putExtra("jiemoyan", jieMoYan);

                intent.putExtra("yanweiLeft", yanweiLeft);
                intent.putExtra("yanweiRight", yanweiRight);
                intent.putExtra("sejueLeft", sejueLeft);
                intent.putExtra("sejueRight", sejueRight);
                intent.putExtra("danyanLeft", danyanLeft);
                intent.putExtra("danyanRight", danyanRight);

                startActivity(intent);
                messageType = 2;
            } else {
                Toast.makeText(EyesightScreenSchoolActivity.this, "扫描所在页面有误", Toast.LENGTH_SHORT).show();
            }

        }


    }

    private void initView() {
        // The title view is found here so that onResume, which runs after onCreate, can set its
        // text.
        tv_school_eyesight_screen = findViewById(R.id.tv_school_eyesight_screen);
        //这只是一个简单的静态框架, fragmentList
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // List order sets tab order: index 0 is not screened, 1 is being screened and 2 is
        // screened, matching the title array.
        fragmentList.add(new EyesightScreenHasNotBeenScreenedFragment());//未筛查
        fragmentList.add(new EyesightScreenBeingScreenedFragment());//筛查中
        fragmentList.add(new EyesightScreenHasBeenScreenedFragment());//已筛查

        // Titles are matched by position, so the array must keep the same length and order as
        // fragmentList.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"未筛查", "筛查中", "已筛查"});
        viewPager.setAdapter(adapter);
        // ViewPager treats limits below 1 as 1, so the pages next to the current one are still
        // created and kept.
        viewPager.setOffscreenPageLimit(0);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);

        // All three callbacks are empty, so paging behaviour comes only from the adapter and the
        // tab link above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The bodies are empty; switching pages on a tab tap still comes from the listener that
        // setupWithViewPager added.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });
    }

    /**
     * 隐藏上次的fragment现在的fragment
     */
    public void hintFragment(FragmentTransaction transaction) {
        // Hides every page fragment that has been created; fields still null were never added and
        // are skipped.
        if (mEyesightScreenHasNotBeenScreenedFragment != null) {
            transaction.hide(mEyesightScreenHasNotBeenScreenedFragment);
        }

        if (mEyesightScreenBeingScreenedFragment != null) {
            transaction.hide(mEyesightScreenBeingScreenedFragment);
        }

        if (mEyesightScreenHasBeenScreenedFragment != null) {
            transaction.hide(mEyesightScreenHasBeenScreenedFragment);
        }

    }


    /**
     * 显示哪一个fragment   1 2 3
     */
    public void showFragment(int number) {
        //创建得到一个事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //在开启事务前调用隐藏所有fragment方法
        hintFragment(transaction);
        //这里做的是 点击对应的item  对应 这个fragment是不要show出来、
        switch (number) {
            // Each case shows its page if it exists, or else creates it and adds it into its own
            // container (fragment1, fragment2 or fragment3). A number outside 1 to 3 only hides
            // all pages.
            case 1:
                if (mEyesightScreenHasNotBeenScreenedFragment != null) {
                    transaction.show(mEyesightScreenHasNotBeenScreenedFragment);
                } else {
                    mEyesightScreenHasNotBeenScreenedFragment = new EyesightScreenHasNotBeenScreenedFragment();
                    transaction.add(R.id.fragment1, mEyesightScreenHasNotBeenScreenedFragment);
                }
                break;
            case 2://筛查中
                if (mEyesightScreenBeingScreenedFragment != null) {
                    transaction.show(mEyesightScreenBeingScreenedFragment);
                } else {
                    mEyesightScreenBeingScreenedFragment = new EyesightScreenBeingScreenedFragment();
                    transaction.add(R.id.fragment2, mEyesightScreenBeingScreenedFragment);
                }
                break;
            case 3://已筛查
                if (mEyesightScreenHasBeenScreenedFragment != null) {
                    transaction.show(mEyesightScreenHasBeenScreenedFragment);
                } else {
                    mEyesightScreenHasBeenScreenedFragment = new EyesightScreenHasBeenScreenedFragment();
                    transaction.add(R.id.fragment3, mEyesightScreenHasBeenScreenedFragment);
                }
                break;
        }

        // commit schedules the hide, show and add steps to run on the main thread after the
        // current work, not immediately.
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String schoolName = sp.getString("schoolName", "");
        // queryRaw appends "where 1" to the select, a condition true for every row, so
        // peopleNumber counts every stored student row regardless of schoolName.
        List list = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where " + 1);
        int peopleNumber = list.size();
        // This runs on each return to the screen, so the count is re-read after the forms opened
        // above close.
        if (schoolName.equals("")) {
            tv_school_eyesight_screen.setText("视力筛查");
        } else {
            tv_school_eyesight_screen.setText(schoolName + "(总人数" + peopleNumber + "人)");
        }
    }


}
