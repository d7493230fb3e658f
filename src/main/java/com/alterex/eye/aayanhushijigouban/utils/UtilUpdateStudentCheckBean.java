/*
 * Keeps the batch-upload table in step with student records and appends uploaded data to a daily
 * backup file. Generating a record looks up rows by student id, keeps the first row and deletes
 * the rest, then copies every same-named property from the student onto it by reflection and saves
 * it as not uploaded. A backup serializes a student or a check bean to JSON and appends it as one
 * line to a file named after TimeUtil.getDate.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.socks.library.KLog;

import org.litepal.LitePalApplication;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 批量上传记录（STUDENT_CHECK_BEAN）：每个已筛查未上传的学生一行，批量上传时整表发送，上传成功后删除。
 * 上传成功的数据另外按天备份到 files/beifen/yyyy-MM-dd.txt（每行一条 json）
 */
public class UtilUpdateStudentCheckBean {

    /**
     * 备份目录，FucUtil.getBeiFenDatas2Check 读取
     */
    public static final String BEI_FEN_DIR = "beifen";

    /**
     * 把学生当前的全部筛查结果写成该学生的批量上传记录；已有记录时覆盖（一个学生只保留一行）
     */
    public static void generateBatUploadStudentCheckBean(StudentMessageBean student) {
        StudentCheckBeanDao dao = EApplication.getmDaoSession().getStudentCheckBeanDao();
        List<StudentCheckBean> old = dao.queryBuilder()
                .where(StudentCheckBeanDao.Properties.StudentId.eq(student.getStudentId())).list();
        // Reusing the first existing row keeps its id, so insertOrReplace overwrites that row
        // rather than adding a second row for the same student.
        StudentCheckBean bean = old.isEmpty() ? new StudentCheckBean() : old.get(0);
        // The loop starts at 1 because index 0 is the row being reused; any further rows for the
        // same student are deleted.
        for (int i = 1; i < old.size(); i++) {
            dao.delete(old.get(i));
        }
        copySameNameFields(student, bean);
        // Marks the row as not yet uploaded, whatever state an earlier copy of the row had.
        bean.setUploadState("0");
        dao.insertOrReplace(bean);
        KLog.i("upload", "生成批量上传记录:" + student.getName() + "," + student.getStudentId());
    }

    /**
     * 上传前先生成记录（无论有没有网络）：上传失败或没网时数据留在批量上传里，上传成功后由调用方删除
     */
    public static void generateBatUploadStudentCheckBeanRealNetNoNet(StudentMessageBean student) {
        generateBatUploadStudentCheckBean(student);
    }

    /**
     * 备份一条上传成功的学生数据（acceptable 为上传成功的时间）
     */
    public static void studentCheckBeanBFMethod(StudentMessageBean student) {
        writeBeiFen(GsonTools.createGsonString(student));
    }

    /**
     * 备份一条批量上传成功的记录
     */
    public static void studentCheckBeanBFMethod(StudentCheckBean studentCheckBean) {
        writeBeiFen(GsonTools.createGsonString(studentCheckBean));
    }

    /**
     * Class-level locking makes concurrent backups write whole lines one after another. If the
     * directory can't be made or the write fails, the error is only logged and that data is not
     * backed up.
     */
    private static synchronized void writeBeiFen(String json) {
        File dir = new File(LitePalApplication.getContext().getFilesDir(), BEI_FEN_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            KLog.e("beifen", "备份目录创建失败");
            return;
        }
        File file = new File(dir, TimeUtil.getDate() + ".txt");
        // The true flag opens the file for appending, so each day's file grows by one JSON line
        // per call.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(json);
            writer.write("\n");
        } catch (Exception e) {
            KLog.e("beifen", "备份失败:" + e.getMessage());
        }
    }

    /**
     * 按同名 getter/setter 复制（上传表的列与学生表同名，id 除外）
     */
    private static void copySameNameFields(StudentMessageBean from, StudentCheckBean to) {
        for (Method setter : StudentCheckBean.class.getMethods()) {
            String name = setter.getName();
            // Skips setId so the copied row keeps its own key, and skips any method that is not a
            // one-argument setter.
            if (!name.startsWith("set") || "setId".equals(name) || setter.getParameterTypes().length != 1) {
                continue;
            }
            try {
                Method getter = StudentMessageBean.class.getMethod("get" + name.substring(3));
                // Assignability is checked on exact classes, so an int setter paired with an
                // Integer getter, or the reverse, is skipped rather than unboxed.
                if (setter.getParameterTypes()[0].isAssignableFrom(getter.getReturnType())) {
                    setter.invoke(to, getter.invoke(from));
                }
            } catch (NoSuchMethodException e) {
                // 学生表没有的列不复制
            } catch (Exception e) {
                KLog.e("upload", name + " 复制失败:" + e.getMessage());
            }
        }
    }
}
