/**
 * Stand-in for LitePal 1.x's DataSupport (not served in a usable form): a small ORM over Android
 * SQLite. Entities extend it; each class has its own table (see Tables for the mapping).
 * Conditions are a where clause with ? placeholders followed by its values, which are always
 * bound as SQL parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public class DataSupport {

    private static final String TAG = "DataSupport";

    /** The row id once saved or loaded, else 0. */
    private long baseObjId;

    void setBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                Tables tables = Tables.of(getClass());
                SQLiteDatabase db = tables.database();
                ContentValues values = tables.values(this);
                if (baseObjId > 0) {
                    int updated = db.update("\"" + tables.name + "\"", values, "\"" + Tables.ID + "\" = ?",
                            new String[]{String.valueOf(baseObjId)});
                    if (updated > 0) {
                        return true;
                    }
                }
                long rowId = db.insert("\"" + tables.name + "\"", null, values);
                if (rowId == -1) {
                    return false;
                }
                baseObjId = rowId;
                tables.setId(this, rowId);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "save failed", e);
                return false;
            }
        }
    }

    public static int count(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            Tables tables = Tables.of(modelClass);
            return (int) DatabaseUtils.queryNumEntries(tables.database(), "\"" + tables.name + "\"");
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            Tables tables = Tables.of(modelClass);
            return tables.database().delete("\"" + tables.name + "\"", Tables.where(conditions), Tables.args(conditions));
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            Tables tables = Tables.of(modelClass);
            return DatabaseUtils.queryNumEntries(tables.database(), "\"" + tables.name + "\"",
                    Tables.where(conditions), Tables.args(conditions)) > 0;
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        synchronized (DataSupport.class) {
            try {
                return Tables.of(modelClass).find(modelClass, conditions);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load " + modelClass.getName(), e);
            }
        }
    }
}
