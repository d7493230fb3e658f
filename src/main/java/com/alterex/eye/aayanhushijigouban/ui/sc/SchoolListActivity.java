/*
 * Fetches the screener's plan-and-school pairs from the server and lists each one as school over
 * plan name. A tap downloads that pair's student list. The reply is parsed on the UI thread, then
 * a worker thread rewrites the local tables and saves the choice, and the UI thread reports the
 * count, may chain to the next page and finishes. Both network calls show the inherited loading
 * dialog, and each path dismisses it.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.GradeClassBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.DaoSession;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.NewDangAnsBean;
import com.alterex.eye.aayanhushijigouban.model.SchoolPlanListBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择筛查计划与学校：选中后下载该计划该校的学生名单存入本地库（STUDENT_MESSAGE_BEAN、GRADE_CLASS_BEAN；
 * 0-6 岁儿童计划（fuyou_type 3）的儿童另存 ZERO2_SIX_STUDENT_MESSAGE_BEAN），
 * 并保存学校与计划（data: schoolName、school_id、area_id=计划id、ver、FU_YOU_LEI_XING；LASTPLANTYPE、FU_YOU_LEI_XING）。
 * firstChoose 为 "1" 时（尚未选择筛查项目的入口）接着打开筛查项目选择页。
 */
public class SchoolListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_no_data;
    /**
     * Parallel to showList: row i of the list view shows showList entry i, and a tap on it
     * downloads planList entry i, so the two lists are always cleared and filled together.
     */
    private final List<SchoolPlanListBean.DataBean> planList = new ArrayList<>();
    /**
     * Each map holds the keys school and plan, which the SimpleAdapter binds to text1 and text2 of
     * the two-line row.
     */
    private final List<Map<String, String>> showList = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_no_data = findViewById(R.id.tv_no_data);
        ListView lv_school = findViewById(R.id.lv_school);
        adapter = new SimpleAdapter(this, showList, android.R.layout.simple_list_item_2,
                new String[]{"school", "plan"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv_school.setAdapter(adapter);
        lv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap within 1000 ms is ignored, so a burst of taps starts one download.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    return;
                }
                downloadStudents(planList.get(position));
            }
        });
        getPlanSchoolList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 获取当前筛查员的筛查计划与学校
     */
    private void getPlanSchoolList() {
        mLocalLoadingDialog.show();
        HttpManager.get(AppNetConfig.gxBaseUrl + "getScreenPlanSchoolList")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mLocalLoadingDialog.dismiss();
                        tv_no_data.setVisibility(View.VISIBLE);
                        ToastUtil.show("获取筛查学校失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        mLocalLoadingDialog.dismiss();
                        KLog.i("schoolList", s);
                        // When bean is null, both lists stay cleared with no message and only the
                        // no-data view appears.
                        SchoolPlanListBean bean = GsonTools.changeGsonToBean(s, SchoolPlanListBean.class);
                        planList.clear();
                        showList.clear();
                        // This endpoint reports success as the string "-1"; any other error value
                        // shows the server's msg instead.
                        if (bean != null && "-1".equals(bean.getError()) && bean.getData() != null) {
                            for (SchoolPlanListBean.DataBean dataBean : bean.getData()) {
                                planList.add(dataBean);
                                Map<String, String> item = new HashMap<>();
                                item.put("school", dataBean.getSchool());
                                item.put("plan", dataBean.getPlan_name());
                                showList.add(item);
                            }
                        } else if (bean != null) {
                            ToastUtil.show(bean.getMsg());
                        }
                        // Runs after every successful reply, so a failed or empty reply also
                        // clears rows shown before.
                        adapter.notifyDataSetChanged();
                        tv_no_data.setVisibility(planList.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 下载所选计划、学校的学生名单（与 SuoWei9000ShengWuCeLiangGradeLevelActivity 同一接口和字段对应），
     * 替换本地学生与年级班级数据后保存所选学校
     */
    private void downloadStudents(final SchoolPlanListBean.DataBean plan) {
        mLocalLoadingDialog.show();
        HttpParams params = new HttpParams();
        params.put("plan_id", plan.getPlan_id());
        params.put("school_id", plan.getSchool_id());
        HttpManager.get(AppNetConfig.gxLoginBaseUrl + "getArchiveAddList")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("学生名单下载失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        final NewDangAnsBean bean = new Gson().fromJson(s, NewDangAnsBean.class);
                        // Here error is compared as a number. Any value other than -1 counts as a
                        // failed download, and no local data is touched.
                        if (bean == null || bean.getError() != -1) {
                            mLocalLoadingDialog.dismiss();
                            ToastUtil.show("学生名单下载失败，请稍后再试");
                            return;
                        }
                        // A null data list counts as zero students, which still clears the local
                        // tables and saves the choice.
                        final List<NewDangAnsBean.DataBean> students = bean.getData() == null ? new ArrayList<NewDangAnsBean.DataBean>() : bean.getData();
                        // 写库在子线程，完成后回到主线程跳转
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Only plans with fuyou_type 3 also fill the 0–6 child table.
                                saveStudents(students, plan.getFuyou_type() == 3);
                                // The choice is saved after the tables are rewritten, so the
                                // preferences change only once the new list is stored.
                                saveChoice(plan, students.size());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the activity was destroyed during the write, the
                                        // toast, navigation and finish are skipped; the data and
                                        // the choice are already saved.
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        mLocalLoadingDialog.dismiss();
                                        ToastUtil.show("已下载" + students.size() + "名学生");
                                        // firstChoose "1" chains into the screening-item chooser;
                                        // in every case this page then finishes.
                                        if ("1".equals(getIntent().getStringExtra("firstChoose"))) {
                                            startActivity(new Intent(SchoolListActivity.this, ScreenItemChooseActivity.class));
                                        }
                                        finish();
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }

    /**
     * 学生的年级、班级取 village、buildingnumber；每个年级另有一条 clazz 为 "0" 的年级行。
     * 新学生各项标为未筛查（"2"）。
     */
    private void saveStudents(List<NewDangAnsBean.DataBean> students, boolean zero2Six) {
        DaoSession daoSession = EApplication.getmDaoSession();
        // All three tables are cleared even when the new plan is not a 0–6 plan, so children from
        // an earlier plan never remain.
        daoSession.getStudentMessageBeanDao().deleteAll();
        daoSession.getGradeClassBeanDao().deleteAll();
        daoSession.getZero2SixStudentMessageBeanDao().deleteAll();
        List<StudentMessageBean> studentBeans = new ArrayList<>();
        List<GradeClassBean> gradeClassBeans = new ArrayList<>();
        Set<String> gradeClassKeys = new HashSet<>();
        for (NewDangAnsBean.DataBean dataBean : students) {
            StudentMessageBean studentMessageBean = new StudentMessageBean();
            studentMessageBean.setStudentId(dataBean.getArchive_id());
            studentMessageBean.setName(dataBean.getName());
            studentMessageBean.setSex(dataBean.getSex());
            studentMessageBean.setCardId(dataBean.getSno());
            studentMessageBean.setVillage(dataBean.getVillage());
            studentMessageBean.setBuildingnumber(dataBean.getBuildingnumber());
            studentMessageBean.setArchive_nation(dataBean.getNation());
            studentMessageBean.setQrCode(dataBean.getFno());
            // Grade and class are stored twice: as village/buildingnumber and as the
            // studentYear/studentClass columns that the class pages query.
            studentMessageBean.setStudentYear(dataBean.getVillage());
            studentMessageBean.setStudentClass(dataBean.getBuildingnumber());
            studentMessageBean.setSchoolName(dataBean.getSchool());
            studentMessageBean.setMoblie(dataBean.getParent_tel());
            // Every screening flag starts at "2"; the refraction class page counts any
            // is_qu_guang_check other than '0' as not screened.
            studentMessageBean.setIsCheck("2");
            studentMessageBean.setIsQuGuangCheck("2");
            studentMessageBean.setNewCommonState("2");
            studentMessageBean.setIsShengWuCeLiangYiCheck("2");
            studentMessageBean.setIsLieXiDengCheck("2");
            studentMessageBean.setSuperExternalJsonItems(GsonTools.createGsonString(new AsuperExternalItemsBean()));
            studentMessageBean.setSuperTiJianItems(GsonTools.createGsonString(new AsuperTiJianItemsBean()));
            studentBeans.add(studentMessageBean);
            if (zero2Six) {
                Zero2SixStudentMessageBean child = new Zero2SixStudentMessageBean();
                child.setStudentId(dataBean.getArchive_id());
                child.setName(dataBean.getName());
                child.setCardId(dataBean.getSno());
                child.setQrCode(dataBean.getFno());
                child.setStudentYear(dataBean.getVillage());
                child.setStudentClass(dataBean.getBuildingnumber());
                child.setIsZero2SixCheck("2");
                // Children are inserted one at a time inside the loop, while students are
                // collected and inserted in one batch transaction after it.
                daoSession.getZero2SixStudentMessageBeanDao().insert(child);
            }

            // HashSet.add returns false for a key already seen, so each grade row and each
            // grade-class row is added once. Example: students in grade G with classes 1, 1 and 3
            // give the keys G|0, G|1 and G|3, so three rows. A class named "0" shares its grade
            // row's key and gets no row of its own.
            if (gradeClassKeys.add(dataBean.getVillage() + "|0")) {
                gradeClassBeans.add(new GradeClassBean(null, "2", "2", "2", dataBean.getVillage(), "0", "2"));
            }
            if (gradeClassKeys.add(dataBean.getVillage() + "|" + dataBean.getBuildingnumber())) {
                gradeClassBeans.add(new GradeClassBean(null, "2", "2", "2", dataBean.getVillage(), dataBean.getBuildingnumber(), "2"));
            }
        }
        daoSession.getStudentMessageBeanDao().insertInTx(studentBeans);
        daoSession.getGradeClassBeanDao().insertInTx(gradeClassBeans);
    }

    private void saveChoice(SchoolPlanListBean.DataBean plan, int studentCount) {
        // commit writes synchronously, which is acceptable on this worker thread and means the
        // values are stored before the UI step runs.
        getSharedPreferences("data", MODE_PRIVATE).edit()
                .putString("schoolName", plan.getSchool())
                .putString("school_id", plan.getSchool_id())
                .putString("area_id", plan.getPlan_id())//计划id存于 area_id
                .putString("ver", plan.getVer())
                .putInt("FU_YOU_LEI_XING", plan.getFuyou_type())
                .commit();
        // The class pages read LASTPLANTYPE to choose their add-archive page; FU_YOU_LEI_XING is
        // written both to the data file and through SPUtil.
        SPUtil.put("LASTPLANTYPE", plan.getPlan_type());
        SPUtil.put("FU_YOU_LEI_XING", plan.getFuyou_type());
        //已同步的名单人数，SuoWei9000ShengWuCeLiangGradeLevelActivity 只在服务器名单变长时再合并
        SPUtil.put("NEWDANGAN15SHENGCOUNT", studentCount);
    }
}
