/*
 * Upgrades the schema in place instead of dropping tables. It creates any missing tables and adds
 * any missing columns, leaving existing rows as they were.
 */
package com.alterex.eye.aayanhushijigouban.upgradegreendao;

import android.content.Context;
import android.database.Cursor;

import com.alterex.eye.aayanhushijigouban.db.gen.DaoMaster;
import com.socks.library.KLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.util.HashSet;
import java.util.Set;

/**
 * greendao.db 的 OpenHelper：数据库升级时保留已有的学生和筛查数据。
 * 升级时新加的表会建出来，实体新加的字段作为新列加到原表上，原有的行不动。
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        KLog.i("greenDAO", "upgrade " + oldVersion + " -> " + newVersion + ", keeping the rows");
        // The true flag makes the create statements IF NOT EXISTS, so only missing tables are
        // created and existing ones keep their data.
        DaoMaster.createAllTables(db, true);
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + dao.getTablename() + "\")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1).toUpperCase());
            }
            cursor.close();
            for (Property property : dao.getProperties()) {
                if (!columns.contains(property.columnName.toUpperCase())) {
                    // Added columns hold NULL for existing rows. String properties get TEXT and
                    // every other type gets INTEGER.
                    db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" ADD COLUMN \"" + property.columnName + "\" "
                            + (property.type == String.class ? "TEXT" : "INTEGER"));
                }
            }
        }
    }
}
