/*
 * Maintains the class tables (normal and 0-6) from the student tables with raw SQL on the greenDAO
 * database. rebuild clears a class table and refills it with one row per distinct grade and class,
 * all marked not screened. addZero then adds the per-grade '0' rows. It reads grades from the
 * class table itself, so it must run after rebuild or insertOrUpdate. insertOrUpdate adds classes
 * that are still missing and recomputes IS_CHECK from each student's screening column.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.EApplication;

import org.greenrobot.greendao.database.Database;

/**
 * 班级表：由学生表里的年级、班级生成，每个年级另有一行班级 '0'（年级行，列表里用作年级标题）。
 * 班级的 IS_CHECK：'0' 全部已筛查，'1' 部分已筛查，'2' 都未筛查（学生的筛查标志为 '0' 表示已筛查）
 */
public class DBUtil {

    private static final String CLASS_TABLE = "GRADE_CLASS_BEAN";
    private static final String STUDENT_TABLE = "STUDENT_MESSAGE_BEAN";
    private static final String ZERO2SIX_CLASS_TABLE = "ZERO2_SIX_GRADE_CLASS_BEAN";
    private static final String ZERO2SIX_STUDENT_TABLE = "ZERO2_SIX_STUDENT_MESSAGE_BEAN";

    /**
     * 按学生表重建班级表
     */
    public static void createClassTable() {
        rebuild(CLASS_TABLE, STUDENT_TABLE);
    }

    /**
     * 每个年级补一行班级 '0'
     */
    public static void addZeroClass() {
        addZero(CLASS_TABLE);
    }

    /**
     * 学生表里有、班级表里没有的班级补上，再按学生的筛查标志更新每个班级的筛查状态
     */
    public static void insertOrUpdateClassTableState() {
        insertOrUpdate(CLASS_TABLE, STUDENT_TABLE, "IS_CHECK");
    }

    /**
     * 0-6 岁班级表（不存在时先建表），按 0-6 岁学生表重建
     */
    public static void createZero2SixClassTable() {
        // The table is created here because the rebuild below deletes from it and would fail if it
        // did not exist.
        db().execSQL("CREATE TABLE IF NOT EXISTS " + ZERO2SIX_CLASS_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, IS_CHECK TEXT, GRADE TEXT, CLAZZ TEXT)");
        rebuild(ZERO2SIX_CLASS_TABLE, ZERO2SIX_STUDENT_TABLE);
    }

    public static void addZero2SixZeroClass() {
        addZero(ZERO2SIX_CLASS_TABLE);
    }

    public static void insertOrUpdateZero2SixClassTableState() {
        insertOrUpdate(ZERO2SIX_CLASS_TABLE, ZERO2SIX_STUDENT_TABLE, "IS_ZERO2_SIX_CHECK");
    }

    private static Database db() {
        return EApplication.getmDaoSession().getDatabase();
    }

    private static void rebuild(String classTable, String studentTable) {
        Database db = db();
        db.execSQL("DELETE FROM " + classTable);
        // Student rows with class '0' are skipped so they never collide with the grade title rows;
        // DISTINCT collapses many students into one row per class.
        db.execSQL("INSERT INTO " + classTable + " (IS_CHECK, GRADE, CLAZZ) SELECT DISTINCT '2', STUDENT_YEAR, STUDENT_CLASS FROM "
                + studentTable + " WHERE STUDENT_CLASS <> '0'");
    }

    private static void addZero(String classTable) {
        // DISTINCT yields one new row per grade, and the NOT IN filter stops repeated calls from
        // adding a second '0' row.
        db().execSQL("INSERT INTO " + classTable + " (IS_CHECK, GRADE, CLAZZ) SELECT DISTINCT '', GRADE, '0' FROM " + classTable
                + " WHERE GRADE NOT IN (SELECT GRADE FROM " + classTable + " WHERE CLAZZ = '0')");
    }

    private static void insertOrUpdate(String classTable, String studentTable, String checkColumn) {
        Database db = db();
        // The NOT EXISTS check makes this insert add only classes that appear in students but not
        // yet in the class table, so existing rows keep their _id.
        db.execSQL("INSERT INTO " + classTable + " (IS_CHECK, GRADE, CLAZZ) SELECT DISTINCT '2', s.STUDENT_YEAR, s.STUDENT_CLASS FROM "
                + studentTable + " s WHERE s.STUDENT_CLASS <> '0' AND NOT EXISTS (SELECT 1 FROM " + classTable
                + " c WHERE c.GRADE = s.STUDENT_YEAR AND c.CLAZZ = s.STUDENT_CLASS)");
        // Correlated condition that ties each student subquery to the class row being updated
        // through the outer table name.
        String inClass = " FROM " + studentTable + " s WHERE s.STUDENT_YEAR = " + classTable + ".GRADE AND s.STUDENT_CLASS = "
                + classTable + ".CLAZZ";
        // Example: flags '0', '0', null gives 2 screened and 1 not, so '1'; a class with no
        // students matches the first case and gets '2'. A null flag counts as not screened through
        // IFNULL. Grade rows are left untouched.
        db.execSQL("UPDATE " + classTable + " SET IS_CHECK = CASE"
                + " WHEN (SELECT COUNT(*)" + inClass + " AND s." + checkColumn + " = '0') = 0 THEN '2'"
                + " WHEN (SELECT COUNT(*)" + inClass + " AND IFNULL(s." + checkColumn + ", '') <> '0') = 0 THEN '0'"
                + " ELSE '1' END WHERE CLAZZ <> '0'");
    }
}
