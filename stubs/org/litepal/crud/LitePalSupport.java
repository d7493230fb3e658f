/* Stand-in for LitePal's LitePalSupport (org.litepal.guolindev:core is not served): the base of stored
   models; save() inserts (or updates a saved row), update(id) writes the fields to the row with that id. */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    /** The row id once saved or loaded, 0 before. */
    public transient long baseObjId;

    public boolean save() {
        ContentValues values = values();
        if (baseObjId > 0) {
            return update(baseObjId) > 0;
        }
        long id = LitePal.db(getClass()).insert(LitePal.table(getClass()), null, values);
        if (id < 0) {
            return false;
        }
        baseObjId = id;
        Field idField = LitePal.idField(getClass());
        if (idField != null) {
            setId(idField, this, id);
        }
        return true;
    }

    public int update(long id) {
        return LitePal.update(getClass(), values(), id);
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else values.put(f.getName(), String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    public static void setId(Field idField, Object model, long id) {
        try {
            if (idField.getType() == int.class || idField.getType() == Integer.class) idField.set(model, (int) id);
            else if (idField.getType() == long.class || idField.getType() == Long.class) idField.set(model, id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
