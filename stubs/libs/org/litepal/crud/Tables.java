/**
 * Part of the LitePal 1.x stand-in: maps an entity class to its table. The table is named after
 * the class; its columns are the non-static, non-transient fields (the class's and its
 * superclasses' below DataSupport) of type String, int, long, short, byte, boolean, float,
 * double (or their boxes) or java.util.Date (stored as epoch milliseconds), plus the automatic
 * "id" column. A field named id or _id of an integer type holds the row id.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Tables {

    static final String ID = "id";

    private static final Map<Class<?>, Tables> CACHE = new HashMap<>();

    final String name;
    final List<Field> columns = new ArrayList<>();
    /** The entity's own id field, or null. */
    final Field idField;

    private Tables(Class<?> type) {
        name = type.getSimpleName();
        Field id = null;
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                String sqlType = sqlType(field.getType());
                if (sqlType == null) {
                    continue;
                }
                field.setAccessible(true);
                if (isIdName(field.getName())) {
                    if (id == null && "INTEGER".equals(sqlType) && field.getType() != boolean.class && field.getType() != Boolean.class) {
                        id = field;
                    }
                    continue;
                }
                columns.add(field);
            }
        }
        idField = id;
    }

    static synchronized Tables of(Class<?> type) {
        Tables tables = CACHE.get(type);
        if (tables == null) {
            tables = new Tables(type);
            CACHE.put(type, tables);
        }
        return tables;
    }

    /** The database, with this table created if it does not exist yet. */
    SQLiteDatabase database() {
        // This stub never alters an existing table. A field added after the table was created
        // therefore has no column, and save() for that class fails. LitePal instead upgrades
        // tables when the version in litepal.xml rises.
        SQLiteDatabase db = Connector.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                .append("\" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            String key = field.getName();
            Object value = field.get(entity);
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Short) {
                values.put(key, (Short) value);
            } else if (value instanceof Byte) {
                values.put(key, (Byte) value);
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float) {
                values.put(key, (Float) value);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            } else if (value instanceof Date) {
                values.put(key, ((Date) value).getTime());
            }
        }
        return values;
    }

    /** Rows matching conditions (a where clause with ? placeholders, then its values), as entities. */
    <T> List<T> find(Class<T> type, String[] conditions) throws ReflectiveOperationException {
        List<T> result = new ArrayList<>();
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        try (Cursor cursor = database().query("\"" + name + "\"", null, where(conditions), args(conditions), null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                if (entity instanceof DataSupport) {
                    ((DataSupport) entity).setBaseObjId(rowId);
                }
                setId(entity, rowId);
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        read(cursor, index, field, entity);
                    }
                }
                result.add(entity);
            }
        }
        return result;
    }

    void setId(Object entity, long rowId) throws IllegalAccessException {
        if (idField == null) {
            return;
        }
        Class<?> t = idField.getType();
        if (t == int.class || t == Integer.class) {
            idField.set(entity, (int) rowId);
        } else if (t == long.class || t == Long.class) {
            idField.set(entity, rowId);
        } else if (t == short.class || t == Short.class) {
            idField.set(entity, (short) rowId);
        } else if (t == byte.class || t == Byte.class) {
            idField.set(entity, (byte) rowId);
        }
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (t == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (t == Date.class) {
            field.set(entity, new Date(cursor.getLong(index)));
        }
    }

    private static boolean isIdName(String name) {
        return ID.equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name);
    }

    /**
     * In this stub, a char or Character field gets no column and is skipped, whereas LitePal
     * stores char as text.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }
}
