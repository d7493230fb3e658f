/*
 * Runs greenDAO queries against the session from EApplication.getmDaoSession() for grade and class
 * names and for student records. The name queries read GradeClassBean rows, either all of them or
 * those whose field contains the search text. They collect one field per row and pass the list
 * through Utils.removeDuplicateDby. The student searches match the text against Name or CardId,
 * optionally one page at a time, and the count methods count StudentMessageBean rows by exact
 * field values. List methods return null rather than an empty list when nothing matches, so
 * callers must check for null.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.GradeClassBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.GradeClassBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixStudentMessageBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class GreenDaoSqlUtil {
    /**
     * 根据宿舍区名称查询宿舍区
     * @return
     */
    public static List<String> queryBySheQuName() {
        List<String> gradeLsit = new ArrayList<>();
        // Opens a new query on the shared DAO session; with no where clause, list() reads every
        // GradeClassBean row.
        QueryBuilder<GradeClassBean> qb = EApplication.getmDaoSession().queryBuilder(GradeClassBean.class);
        List<GradeClassBean> list2 = qb.list();
        if (list2.size() > 0) {
            for (GradeClassBean g : list2) {
                // Collects the grade value of each row, one entry per row, before
                // Utils.removeDuplicateDby runs.
                gradeLsit.add(g.getGrade());
            }
            return Utils.removeDuplicateDby(gradeLsit);
        } else {
            // An empty table gives null, not an empty list.
            return null;
        }
    }

    /**
     * 根据宿舍楼名称查询宿舍楼
     * @return
     */
    public static List<String> queryByLouHaoName() {
        List<String> classLsit = new ArrayList<>();
        QueryBuilder<GradeClassBean> qb = EApplication.getmDaoSession().queryBuilder(GradeClassBean.class);
        List<GradeClassBean> list2 = qb.list();
        if (list2.size() > 0) {
            for (GradeClassBean g : list2) {
                // Same flow as queryBySheQuName, but collects the clazz value of each row.
                classLsit.add(g.getClazz());
            }
            return Utils.removeDuplicateDby(classLsit);
        } else {
            return null;
        }
    }

    public static List<String> queryByLouHaoName(String classStr) {
        List<String> classLsit = new ArrayList<>();
        QueryBuilder<GradeClassBean> qb = EApplication.getmDaoSession().queryBuilder(GradeClassBean.class);
        // Wrapping the text in % makes LIKE a substring match: classStr "3" matches clazz values
        // such as "3" or "13". The text is inserted as is, so a % or _ inside it also acts as a
        // wildcard.
        List<GradeClassBean> list2 = qb.where(GradeClassBeanDao.Properties.Clazz.like("%" + classStr + "%")).list();
        if (list2.size() > 0) {
            for (GradeClassBean g : list2) {
                classLsit.add(g.getClazz());
            }
            return Utils.removeDuplicateDby(classLsit);
        } else {
            return null;
        }
    }

    /**
     * 根据宿舍区名称查询
     * @param grade
     * @return
     */
    public static List<String> queryBySheQuName(String grade) {
        List<String> gradeLsit = new ArrayList<>();
        QueryBuilder<GradeClassBean> qb = EApplication.getmDaoSession().queryBuilder(GradeClassBean.class);
        // Substring match on the grade column, with the same wildcard rules as the clazz search
        // above.
        List<GradeClassBean> list2 = qb.where(GradeClassBeanDao.Properties.Grade.like("%" + grade + "%")).list();
        if (list2.size() > 0) {
            for (GradeClassBean g : list2) {
                gradeLsit.add(g.getGrade());
            }
            return Utils.removeDuplicateDby(gradeLsit);
        } else {
            return null;
        }
    }

    /**
     * 根据姓名或者学号搜索
     * @param name
     * @return
     */
    public static List<StudentMessageBean> queryByStuName(String name) {
        QueryBuilder<StudentMessageBean> qb = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class);
        // whereOr joins the two LIKE conditions with OR, so a row matches when either its name or
        // its card id contains the text; all matches come back in one list.
        List<StudentMessageBean> list = qb.whereOr(StudentMessageBeanDao.Properties.Name.like("%" + name + "%"), StudentMessageBeanDao.Properties.CardId.like("%" + name + "%")).list();
        if (list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    /**
     * 根据姓名或者学号搜索
     * @param name
     * @return
     */
    public static List<StudentMessageBean> queryByStuName(String name, int pageSize, int count) {
        QueryBuilder<StudentMessageBean> qb = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class);
        // offset skips count full pages: with pageSize 20 and count 2 it returns rows 40 to 59, so
        // count is a zero-based page index. greenDAO only accepts offset together with limit, so
        // both are set.
        List<StudentMessageBean> list = qb.whereOr(StudentMessageBeanDao.Properties.Name.like("%" + name + "%"), StudentMessageBeanDao.Properties.CardId.like("%" + name + "%")).limit(pageSize).offset(count * pageSize).list();
        if (list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }
    /**
     * 根据姓名或者学号搜索
     * @param name
     * @return
     */
    public static List<Zero2SixStudentMessageBean> queryByStuNameZero2Six(String name, int pageSize, int count) {
        QueryBuilder<Zero2SixStudentMessageBean> qb = EApplication.getmDaoSession().queryBuilder(Zero2SixStudentMessageBean.class);
        // Same paged search as queryByStuName, run against Zero2SixStudentMessageBean rows.
        List<Zero2SixStudentMessageBean> list = qb.whereOr(Zero2SixStudentMessageBeanDao.Properties.Name.like("%" + name + "%"), Zero2SixStudentMessageBeanDao.Properties.CardId.like("%" + name + "%")).limit(pageSize).offset(count * pageSize).list();
        if (list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }
    /**
     * 根据是否是签到查询签到人数
     * @param isYes
     * @return
     */
    public static Long queryIfIsChecked(String isYes) {
        QueryBuilder<StudentMessageBean> qb = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class);
        // Counts rows whose IsCheck value equals isYes exactly; the result is a number of rows,
        // not the rows themselves.
        Long l = qb.where(StudentMessageBeanDao.Properties.IsCheck.eq(isYes)).count();
        if (l != null) {
            return l;
        } else {
            return (long) 0;
        }
    }

    /**
     * 根据年级和班级查询学生人数
     * @param classStr
     * @param className
     * @return
     */
    public static Long queryYearClassStuCount(String classStr, String className) {
        QueryBuilder<StudentMessageBean> qb = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class);
        // Conditions passed together to where are combined with AND, so only rows matching both
        // the year and the class are counted.
        Long l = qb.where(StudentMessageBeanDao.Properties.StudentYear.eq(classStr), StudentMessageBeanDao.Properties.StudentClass.eq(className)).count();
        if (l != null) {
            return l;
        } else {
            return (long) 0;
        }
    }

    /**
     * Counts rows that match the check state, the year and the class together, each by exact
     * equality.
     */
    public static Long queryIfIsCheckedClass(String isYes, String classStr, String className) {
        QueryBuilder<StudentMessageBean> qb = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class);
        Long l = qb.where(StudentMessageBeanDao.Properties.IsCheck.eq(isYes), StudentMessageBeanDao.Properties.StudentYear.eq(classStr), StudentMessageBeanDao.Properties.StudentClass.eq(className)).count();
        if (l != null) {
            return l;
        } else {
            return (long) 0;
        }
    }
}
