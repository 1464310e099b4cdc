/*
 * Creates tables and inserts rows by reflection, using PersistField annotations to pick a model
 * class's table name, its columns and its autoincrement key. A single instance, set up once
 * through initializeInstance with a DbHelper, counts nested openDatabase calls so they share one
 * handle and the helper's write lock until the matching final closeDatabase. The insert overloads
 * that take no database open the handle, wrap the work in a transaction and close it in a finally
 * block. The overloads taking a SQLiteDatabase leave opening and transactions to the caller. Every
 * insert builds the same statement shape, with one bound string per persisted, non-autoincrement
 * field.
 */
package com.melbenix.cli.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melbenix.cli.utils.MyLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DbManager {

	/**
	 * Number of openDatabase calls not yet matched by closeDatabase.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger(0);
	private SQLiteDatabase mDatabase;
	private static DbManager instance;
	private static DbHelper mDatabaseHelper;

	public static synchronized void initializeInstance(DbHelper helper) {
		if (instance == null) {
			instance = new DbManager();
			// Only the first call stores a helper; later calls with another helper leave the
			// existing one in place.
			mDatabaseHelper = helper;
		}
	}

	public static synchronized DbManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DbManager.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	/**
	 * Only the first opener fetches the database, and nested callers share it. Every openDatabase
	 * needs a matching closeDatabase on the same thread; when the count returns to zero the handle
	 * is closed through the helper, which also releases its write lock.
	 */
	public synchronized SQLiteDatabase openDatabase() {
		if (mOpenCounter.incrementAndGet() == 1) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		// When this reaches zero, the helper closes the handle and unlocks only if this thread
		// holds its write lock.
		if (mOpenCounter.decrementAndGet() == 0) {
			mDatabaseHelper.closeDatabase(mDatabase);

		}
	}

	/**
	 * 初始化表格
	 * 
	 * @param db
	 */
	@SuppressWarnings("unchecked")
	public static void createTable(Class cls, SQLiteDatabase db) {
		StringBuilder tab = new StringBuilder();
		tab.append("CREATE TABLE IF NOT EXISTS ");
		tab.append(getTableName(cls));
		tab.append("(");
		// For a class with an int id marked autoincrement and a String name, both marked as
		// columns, this produces CREATE TABLE IF NOT EXISTS Name(id INTEGER PRIMARY KEY
		// AUTOINCREMENT,name text).
		Field[] fields = cls.getDeclaredFields();
		for (Field f : fields) {
			String name = f.getName();
			StringBuilder fieldInfo = new StringBuilder();
			if (isPersistField(f)) {

				fieldInfo.append(name);
				fieldInfo.append(" ");
				Class<?> type = f.getType();
				if (type.equals(String.class)) {
					fieldInfo.append("text");
				} else if (type.equals(Float.class) || type.equals(float.class)) {
					fieldInfo.append("float");
				} else if (type.equals(Integer.class)
						|| type.equals(int.class)) {
					fieldInfo.append("INTEGER");
					if (isAutoincrementField(f)) {
						fieldInfo.append(" PRIMARY KEY AUTOINCREMENT");
					}
				} else if (type.equals(Long.class) || type.equals(long.class)) {
					fieldInfo.append("INTEGER");
					if (isAutoincrementField(f)) {
						fieldInfo.append(" PRIMARY KEY AUTOINCREMENT");
					}
				} else if (type.equals(Double.class)
						|| type.equals(double.class)) {
					fieldInfo.append("float");
				} else if (type.equals(Boolean.class)
						|| type.equals(boolean.class)) {
					fieldInfo.append("BOOL");
				} else {
					// Types outside the listed ones are dropped, so that field gets no column.
					fieldInfo.delete(0, fieldInfo.length());
				}
				if (fieldInfo.length() > 0) {
					tab.append(fieldInfo.toString());
					tab.append(",");
				}
			}
		}
		// Removes the trailing comma left by the last column.
		tab.delete(tab.length() - 1, tab.length());
		tab.append(")");
		db.execSQL(tab.toString());
	}

	/**
	 * 检测属性是否列属性
	 * 
	 * @param field
	 * @return
	 */
	public static boolean isPersistField(Field field) {
		Annotation[] annotations = field.getDeclaredAnnotations();
		PersistField pf = null;
		for (Annotation an : annotations) {
			if (an instanceof PersistField) {
				pf = (PersistField) an;
			}
		}
		// True only when the field carries PersistField with isColumn set; a missing annotation
		// counts as not a column.
		return pf != null && pf.isColumn() ? true : false;
	}

	/**
	 * 检测属性是否自增长字段
	 * 
	 * @param field
	 * @return
	 */
	private static boolean isAutoincrementField(Field field) {
		Annotation[] annotations = field.getDeclaredAnnotations();
		PersistField pf = null;
		for (Annotation an : annotations) {
			if (an instanceof PersistField) {
				pf = (PersistField) an;
			}
		}
		// Checks only the autoincrement flag, not isColumn; callers pair it with isPersistField.
		return pf != null && pf.autoincrement();
	}

	/**
	 * 批量插入数据
	 * 
	 * @param context
	 * @param mRows
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> void insert(Context context, List<T> mRows, Class<T> cls,boolean isfulldata,ExtraActionInBaseDataBaseOperation<T> con) throws Exception {
		// An empty list is an error here, while a null first element makes the call a silent
		// no-op.
		if (mRows == null || mRows.isEmpty()) {
			throw new IllegalArgumentException("list不能为空或空数据!");
		}
		T ob = mRows.get(0);
		if (ob == null) {
			return;
		}
		SQLiteDatabase database = DbManager.getInstance().openDatabase();
		String table = getTableName(cls);
		StringBuilder sql = new StringBuilder();
		StringBuilder item = new StringBuilder();
		sql.append("insert into ").append(table).append("(");
		Field[] fields = cls.getDeclaredFields();
		for (Field f : fields) {
			String name = f.getName();
			if (isPersistField(f) && !isAutoincrementField(f)) {
				// Builds, for example, insert into Name([name]) values (?), skipping the
				// autoincrement key so SQLite assigns it.
				sql.append("[").append(name).append("],");
				item.append("?,");
			}
		}
		sql.delete(sql.length() - 1, sql.length()).append(") values (")
				.append(item.toString());
		sql.delete(sql.length() - 1, sql.length()).append(")");
		String sqlstr = sql.toString();
		try {
			database.beginTransaction();
			// With a full data set, a supplied callback replaces clearing the table; with no
			// callback, every existing row is deleted first.
			if (isfulldata&&con!=null) {
				con.ExtraActionBeforeInsertItems(database, mRows);
			}else if(isfulldata){
				database.execSQL("delete from " + table);
			}
			for (T t : mRows) {
				if (t == null) {
					continue;
				}
				if (isfulldata&&con!=null) {
					con.ExtraActionBeforeInsertItem(database, t);
				}
				SQLiteStatement statement = database.compileStatement(sqlstr);
				int index = 1;
				// Reuses the same field array that built the column list, so the bind positions
				// match the column order.
				for (Field f : fields) {
					if (isPersistField(f) && !isAutoincrementField(f)) {
						f.setAccessible(true);
						statement.bindString(
								index++,
								ToolsForDataTransform.getString((f.get(t) == null ? "" : f.get(t).toString())));
					}
				}
				statement.executeInsert();
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			 MyLog.e(e.getMessage());
			// setTransactionSuccessful was skipped, so endTransaction in the finally block rolls
			// back all rows.
			throw e;
		} finally {
			if(database!=null){
				database.endTransaction();
			    // Decrements the open count; the handle and lock are released only when it reaches
			    // zero.
			    DbManager.getInstance().closeDatabase();
			}
		}
	}

	/**
	 * 插入单一数据
	 * 
	 * @param t
	 * @param con
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> void insert(T t,
			ExtraActionInBaseDataBaseOperation<T> con) throws Exception {
		if (t == null) {
			return;
		}
		SQLiteDatabase database = DbManager.getInstance().openDatabase();
		Class cls = t.getClass();
		StringBuilder sql = new StringBuilder();
		StringBuilder item = new StringBuilder();
		sql.append("insert into ").append(DbManager.getTableName(cls))
				.append("(");
		Field[] fields = cls.getDeclaredFields();
		for (Field f : fields) {
			String name = f.getName();
			if (isPersistField(f) && !isAutoincrementField(f)) {// 插入时需要跳过自增长字段
				sql.append("[").append(name).append("],");
				item.append("?,");
			}
		}
		sql.delete(sql.length() - 1, sql.length()).append(") values (")
				.append(item.toString());
		sql.delete(sql.length() - 1, sql.length()).append(")");
		String sqlstr = sql.toString();
		try {
			database.beginTransaction();
			// Called before the row is bound, inside the same transaction, so its writes commit or
			// roll back with the insert.
			if (con != null) {
				con.ExtraActionBeforeInsertItem(database, t);
			}
			Field[] fieldsnew = cls.getDeclaredFields();
			SQLiteStatement statement = database.compileStatement(sqlstr);
			int index = 1;
			for (Field f : fieldsnew) {
				if (isPersistField(f) && !isAutoincrementField(f)) {
					f.setAccessible(true);
					statement.bindString(index++, ToolsForDataTransform
									.getString((f.get(t) == null ? "" : f.get(t).toString())));
				}
			}
			statement.executeInsert();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors reach the caller after rollback.
			throw e;
		} finally {
			if (database != null) {
				database.endTransaction();
				DbManager.getInstance().closeDatabase();
			}
		}
	}

	/**
	 * 批量插入数据
	 * 
	 * @param db
	 * @param mRows
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> void insert(SQLiteDatabase db, List<? extends T> mRows)
			throws Exception {
		if (mRows == null || mRows.isEmpty()) {
			return;
		}
		T ob = mRows.get(0);
		if (ob == null) {
			return;
		}
		// The table and columns come from the first element's class, so the other elements must
		// share that class's fields.
		Class cls = ob.getClass();
		String table = getTableName(cls);
		StringBuilder sql = new StringBuilder();
		StringBuilder item = new StringBuilder();
		sql.append("insert into ").append(table).append("(");
		Field[] fields = cls.getDeclaredFields();
		for (Field f : fields) {
			String name = f.getName();
			if (isPersistField(f) && !isAutoincrementField(f)) {
				sql.append("[").append(name).append("],");
				item.append("?,");
			}
		}
		sql.delete(sql.length() - 1, sql.length()).append(") values (")
				.append(item.toString());
		sql.delete(sql.length() - 1, sql.length()).append(")");
		String sqlstr = sql.toString();
		for (T t : mRows) {
			if (t == null) {
				continue;
			}
			// Runs on the caller's handle with no transaction of its own; the caller decides
			// commit and close.
			SQLiteStatement statement = db.compileStatement(sqlstr);
			int index = 1;
			for (Field f : fields) {
				if (isPersistField(f) && !isAutoincrementField(f)) {
					f.setAccessible(true);
					statement.bindString(
									index++,
									ToolsForDataTransform.getString(f.get(t) == null ? "": f.get(t).toString()));
				}
			}
			statement.executeInsert();

		}

	}

	/**
	 * 单一数据写入
	 * 
	 * @param db
	 * @param t
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> void insert(SQLiteDatabase db, T t) throws Exception {
		if (t == null) {
			return;
		}
		Class cls = t.getClass();
		StringBuilder sql = new StringBuilder();
		StringBuilder item = new StringBuilder();
		sql.append("insert into ").append(DbManager.getTableName(cls))
				.append("(");
		Field[] fields = cls.getDeclaredFields();
		for (Field f : fields) {
			String name = f.getName();
			if (isPersistField(f) && !isAutoincrementField(f)) {
				sql.append("[").append(name).append("],");
				item.append("?,");
			}
		}
		sql.delete(sql.length() - 1, sql.length()).append(") values (")
				.append(item.toString());
		sql.delete(sql.length() - 1, sql.length()).append(")");
		String sqlstr = sql.toString();
		Field[] fieldsnew = cls.getDeclaredFields();
		SQLiteStatement statement = db.compileStatement(sqlstr);
		int index = 1;
		for (Field f : fieldsnew) {
			if (isPersistField(f) && !isAutoincrementField(f)) {
				f.setAccessible(true);
				statement.bindString(
								index++,
								ToolsForDataTransform.getString((f.get(t) == null ? "": f.get(t).toString())));
			}
		}
		statement.executeInsert();

	}

	/**
	 * 获取当前表名，当表拥有一个PersistField注解时，且PersistField是Class注解，且表名不为空是自定义表名，否则类名为默认表名
	 * 
	 * @param cls
	 * @return
	 */
	public static String getTableName(Class cls) {
		Annotation[] annotations = cls.getDeclaredAnnotations();
		PersistField pf = null;
		for (Annotation an : annotations) {
			if (an instanceof PersistField) {
				pf = (PersistField) an;
			}
		}
		// A class-level annotation with a non-empty tableName wins; otherwise the simple class
		// name, such as HisSearchInfo, is the table name.
		return pf != null && !pf.tableName().isEmpty() ? pf.tableName() : cls.getSimpleName();
	}
	
	/**
     * 删除表中全部数据
     * @param cls 删除的表实体类
     */
	public static  void deleteTableData(Class cls) {
		SQLiteDatabase database = null;
		try {
			database = DbManager.getInstance().openDatabase();
			StringBuilder sql = new StringBuilder();
			sql.append("delete from ").append(DbManager.getTableName(cls));
			database.execSQL(sql.toString());
			MyLog.e("delete", sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				DbManager.getInstance().closeDatabase();
			}
		}
	}
	
}
