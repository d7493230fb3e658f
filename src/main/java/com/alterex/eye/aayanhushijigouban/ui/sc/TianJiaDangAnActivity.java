/*
 * Collects a student's name, ID card number, grade and class, checks them, and writes the student
 * to both the local student table and the new-archive table, then hands off to a screening page.
 * onCreate loads grades and classes from GRADE_CLASS_BEAN into mGradeBeanList and wires the
 * spinner and ID listeners. When an "id" extra matches a local student, it fills the form from
 * that record for editing. The Save button runs readForm, which validates the form and stores the
 * values in the m-fields, and then save, which reads those fields. The grade spinner,
 * mGradeBeanList and each grade's class list share the same indexes, so spinner positions map
 * straight to beans.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentXinZengDangAnBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentXinZengDangAnBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ClassBean;
import com.alterex.eye.aayanhushijigouban.model.GradeBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.StringUtilsSFZ;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 新增档案（计划类型不是 "0" 时使用）：姓名、身份证号、年级、班级。档案先存本地，并记入新增档案表，
 * 由后台服务同步到服务器换取档案 id；保存后按 typeDangAn 进入对应筛查页面。
 * 带 "id"（学生 id）启动时为编辑该学生尚未同步的档案。
 */
public class TianJiaDangAnActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name, et_shen_fen_zheng_hao;
    private TextView et_xin_bie;
    private Spinner sp_grade, sp_clazz;
    /**
     * Grades in spinner order: position i in sp_grade is element i here, and each grade's class
     * list lines up with sp_clazz in the same way.
     */
    private final List<GradeBean> mGradeBeanList = new LinkedList<>();
    /**
     * Non-null only in edit mode. It makes save update this record instead of checking for
     * duplicates, and makes it finish instead of opening a screening page.
     */
    private StudentMessageBean mEditStudent;
    /**
     * Grade position whose classes sp_clazz currently shows. The value -1 means none yet, so the
     * first grade selection always builds the class list.
     */
    private int mClassesGrade = -1;
    /**
     * Filled by readForm and read by save, so they hold current values only after readForm has
     * returned true.
     */
    protected String mName, mCardId, mSex, mGrade, mClazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_jia_dang_an);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.post_message).setOnClickListener(this);
        et_name = findViewById(R.id.et_name);
        et_shen_fen_zheng_hao = findViewById(R.id.et_shen_fen_zheng_hao);
        et_xin_bie = findViewById(R.id.et_xin_bie);
        sp_grade = findViewById(R.id.sp_grade);
        sp_clazz = findViewById(R.id.sp_clazz);
        // These two calls must run before the edit fill. fillEditStudent needs the grade list, and
        // setting the ID text needs the watcher attached so the sex label is derived from the
        // stored ID.
        initDataGrade();
        initEvent();
        String editId = getIntent().getStringExtra("id");
        if (editId != null) {
            List<StudentMessageBean> list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.StudentId.eq(editId)).list();
            // An id with no matching local student leaves the page in plain add mode.
            if (list.size() > 0) {
                mEditStudent = list.get(0);
                fillEditStudent();
            }
        }
    }

    /**
     * 年级、班级取自本地 GRADE_CLASS_BEAN；班级 "0" 不显示，按数字排序
     */
    private void initDataGrade() {
        // Grades come out in text order. Each becomes a bean with an empty class list, which the
        // second pass fills.
        Cursor cursor = EApplication.getmDaoSession().getDatabase().rawQuery("select distinct grade from GRADE_CLASS_BEAN order by grade;", null);
        try {
            while (cursor.moveToNext()) {
                GradeBean gradeBean = new GradeBean();
                gradeBean.setGrade(cursor.getString(0));
                gradeBean.setClassBeanList(new LinkedList<ClassBean>());
                mGradeBeanList.add(gradeBean);
            }
        } finally {
            cursor.close();
        }
        List<String> gradeNames = new ArrayList<>();
        for (GradeBean gradeBean : mGradeBeanList) {
            // CAST(... as SIGNED) gives the class a numeric affinity in SQLite, so classes 1, 2,
            // 10 sort as numbers rather than as the text order 1, 10, 2. A grade with no classes
            // other than "0" stays in the list with an empty class list.
            Cursor classCursor = EApplication.getmDaoSession().getDatabase().rawQuery(
                    "select clazz from GRADE_CLASS_BEAN where grade = ? and clazz <> '0' order by CAST(clazz as SIGNED);",
                    new String[]{gradeBean.getGrade()});
            try {
                while (classCursor.moveToNext()) {
                    ClassBean classBean = new ClassBean();
                    classBean.setClassName(classCursor.getString(0));
                    gradeBean.getClassBeanList().add(classBean);
                }
            } finally {
                classCursor.close();
            }
            // Display names are added in the same loop, which keeps gradeNames index-aligned with
            // mGradeBeanList.
            gradeNames.add(YearTurnNameNew.yearTurnName(gradeBean.getGrade()));
        }
        sp_grade.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, gradeNames));
    }

    private void initEvent() {
        sp_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //编辑时已按档案选好班级，同一年级不再重建班级列表
                if (position != mClassesGrade) {
                    // Android also fires this after the adapter is set. On first layout it builds
                    // the classes for position 0, or in edit mode it sees the position
                    // fillEditStudent already handled and leaves its class selection alone.
                    fillClasses(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //身份证号第17位奇数为男、偶数为女
        et_shen_fen_zheng_hao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Index 16 is the 17th character, and it is still a digit when an 18-character
                // entry ends in X. Example: a 17th digit of 3 gives 3 % 2 = 1, so 男. Any other
                // length clears the label.
                if (s.length() == 18 && Character.isDigit(s.charAt(16))) {
                    et_xin_bie.setText((s.charAt(16) - '0') % 2 == 1 ? "男" : "女");
                } else {
                    et_xin_bie.setText("");
                }
            }
        });
    }

    /**
     * Records the grade and replaces the class adapter, which resets sp_clazz to its first entry.
     * The labels get the 班 suffix, but readForm takes class names from the beans, not from the
     * labels.
     */
    private void fillClasses(int gradePosition) {
        mClassesGrade = gradePosition;
        List<String> classNames = new ArrayList<>();
        for (ClassBean classBean : mGradeBeanList.get(gradePosition).getClassBeanList()) {
            classNames.add(classBean.getClassName() + "班");
        }
        sp_clazz.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, classNames));
    }

    private void fillEditStudent() {
        ((TextView) findViewById(R.id.tv_title)).setText("编辑档案");
        et_name.setText(mEditStudent.getName());
        et_shen_fen_zheng_hao.setText(mEditStudent.getCardId());
        for (int i = 0; i < mGradeBeanList.size(); i++) {
            GradeBean gradeBean = mGradeBeanList.get(i);
            // Matching is on the raw grade value. If no grade matches, both spinners keep their
            // defaults.
            if (gradeBean.getGrade().equals(mEditStudent.getStudentYear())) {
                sp_grade.setSelection(i);
                // Called directly instead of waiting for the selection callback, so the class
                // selection below lands on a list that already exists. It also sets mClassesGrade,
                // so the later callback does not rebuild the list and reset the selection.
                fillClasses(i);
                for (int j = 0; j < gradeBean.getClassBeanList().size(); j++) {
                    if (gradeBean.getClassBeanList().get(j).getClassName().equals(mEditStudent.getStudentClass())) {
                        sp_clazz.setSelection(j);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.post_message:
                save();
                break;
        }
    }

    /**
     * 校验表单并取出姓名、身份证号、性别、年级、班级；不通过时提示并返回 false
     */
    protected boolean readForm() {
        mName = et_name.getText().toString().trim();
        // Upper-casing lets a lower-case x check character pass the pattern below.
        mCardId = et_shen_fen_zheng_hao.getText().toString().trim().toUpperCase();
        if (mName.isEmpty() || mCardId.isEmpty()) {
            ToastUtil.show("姓名、身份证号不可为空");
            return false;
        }
        // The pattern allows 18 digits, or 17 digits plus X. The value must also get a true result
        // from StringUtilsSFZ.calcTrailingNumberIsRight.
        if (!mCardId.matches("(^\\d{18}$)|(^\\d{17}(\\d|X)$)") || !StringUtilsSFZ.calcTrailingNumberIsRight(mCardId)) {
            ToastUtil.show("身份证号格式错误，请核对");
            return false;
        }
        // A position below zero means a spinner has nothing to select, for example a grade whose
        // only class is 0.
        if (sp_grade.getSelectedItemPosition() < 0 || sp_clazz.getSelectedItemPosition() < 0) {
            ToastUtil.show("当前所选年级中没有所选中的班级，请核对");
            return false;
        }
        GradeBean gradeBean = mGradeBeanList.get(sp_grade.getSelectedItemPosition());
        mGrade = gradeBean.getGrade();
        mClazz = gradeBean.getClassBeanList().get(sp_clazz.getSelectedItemPosition()).getClassName();
        // Sex is not asked for separately; it is read from the label the ID watcher filled.
        mSex = et_xin_bie.getText().toString();
        return true;
    }

    protected void save() {
        if (!readForm()) {
            return;
        }
        String name = mName;
        String cardId = mCardId;
        String grade = mGrade;
        String clazz = mClazz;
        // Key for finding this student's existing new-archive row. In edit mode it is the stored
        // ID, so the row is still found if the user changed the ID number.
        String oldCardId = mEditStudent != null ? mEditStudent.getCardId() : cardId;

        StudentMessageBean student = mEditStudent;
        if (student == null) {
            // The duplicate check runs only when adding. A match by ID number writes nothing and
            // goes straight to screening with the existing record.
            List<StudentMessageBean> same = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.CardId.eq(cardId)).list();
            if (same.size() > 0) {
                //已有档案（本地新增或已同步），直接开始筛查
                ToastUtil.show("档案已存在，请开始筛查");
                jumpToNextPage(same.get(0));
                return;
            }
            student = new StudentMessageBean();
            // Set only for a new record; an edited record keeps its stored value.
            student.setNewIsScreened("1");
        }
        //同步到服务器之前，学生 id 和二维码都用身份证号
        student.setName(name);
        student.setSex(mSex);
        student.setCardId(cardId);
        student.setStudentId(cardId);
        student.setQrCode(cardId);
        student.setVillage(grade);
        student.setBuildingnumber(clazz);
        // studentYear and studentClass are the columns the class-level screens filter on, so they
        // decide which class list shows this student.
        student.setStudentYear(grade);
        student.setStudentClass(clazz);
        student.setSchoolName(getSharedPreferences("data", MODE_PRIVATE).getString("schoolName", ""));
        // insertOrReplace covers both a new record and an edited one; the row is written before
        // the upload helper receives it.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(student);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(student);

        List<StudentXinZengDangAnBean> saved = EApplication.getmDaoSession().queryBuilder(StudentXinZengDangAnBean.class)
                .where(StudentXinZengDangAnBeanDao.Properties.CardId.eq(oldCardId)).list();
        // Reuses the existing new-archive row when there is one, so editing updates it instead of
        // adding a second entry.
        StudentXinZengDangAnBean dangAn = saved.size() > 0 ? saved.get(0) : new StudentXinZengDangAnBean();
        dangAn.setName(name);
        dangAn.setSex(student.getSex());
        dangAn.setCardId(cardId);
        dangAn.setStudentId(cardId);
        dangAn.setQrCode(cardId);
        dangAn.setVillage(grade);
        dangAn.setBuildingnumber(clazz);
        dangAn.setStudentYear(grade);
        dangAn.setStudentClass(clazz);
        dangAn.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentXinZengDangAnBeanDao().insertOrReplace(dangAn);
        ToastUtil.show("保存成功");
        // Edit mode returns to the caller; add mode goes on to the screening page for the new
        // record.
        if (mEditStudent != null) {
            finish();
        } else {
            jumpToNextPage(student);
        }
    }

    /**
     * 按 typeDangAn 打开筛查页面，未列出的类型只关闭本页
     */
    private void jumpToNextPage(StudentMessageBean bean) {
        // typeDangAn picks the target page. The yuance/fuce extra is passed on unchanged, or
        // defaults to CHANG_YUAN_CE when it is absent.
        String typeDangAn = getIntent().getStringExtra("typeDangAn");
        String yuanceFuce = getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE) != null
                ? getIntent().getStringExtra(ConstantValue.CHANG_YUAN_CE_FU_CE) : ConstantValue.CHANG_YUAN_CE;
        // A stored LASTPLANTYPE of "2" selects the TiJianV3 pages for types 2000 and 2001.
        boolean v3 = "2".equals(SPUtil.getString("LASTPLANTYPE", ""));
        Class<?> target = null;
        if ("JI_QI_REN".equals(typeDangAn)) {
            target = JiQiRenScreenActivity.class;
        } else if ("CHANG_JIAN_BIN".equals(typeDangAn)) {
            target = HealthExaminationOnlyOnePageActivity.class;
        } else if ("5".equals(typeDangAn)) {
            target = ShengWuCeLiangYiActivity.class;
        } else if ("6".equals(typeDangAn)) {
            target = DuoGuangPuQuGuangActivity.class;
        } else if ("7".equals(typeDangAn)) {
            target = YanYaJiActivitySC.class;
        } else if ("8".equals(typeDangAn)) {
            target = YanDiXiangJiActivitySC.class;
        } else if ("9".equals(typeDangAn)) {
            target = SuoWei9000ShengWuCeLiangYiActivity.class;
        } else if ("1100".equals(typeDangAn)) {
            target = LieXiDengActivitySC.class;
        } else if ("20".equals(typeDangAn)) {
            target = QuGuangActivityYuanDing.class;
        } else if ("2000".equals(typeDangAn)) {
            target = v3 ? YuanCeItemTiJianV3Activity.class : YuanCeItemActivity.class;
        } else if ("2001".equals(typeDangAn)) {
            target = v3 ? FuCeItemTiJianV3Activity.class : FuCeItemActivity.class;
        }
        if (target != null) {
            Intent intent = new Intent(this, target);
            // FNO carries the QR code, which for a record saved here equals the ID number.
            intent.putExtra("FNO", bean.getQrCode());
            intent.putExtra("FROM_DANG_AN", "FROM_DANG_AN");
            intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, yuanceFuce);
            startActivity(intent);
        }
        // Finishes in every case, so going back from the screening page does not return to this
        // form.
        finish();
    }
}
