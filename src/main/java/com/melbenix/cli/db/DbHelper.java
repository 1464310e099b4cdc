/*
 * Wraps SQLiteOpenHelper so that every database handle is obtained under one static write lock
 * shared by all instances, and the obtaining thread holds that lock until closeDatabase releases
 * it. Callers first call open or openTran, which store a writable handle in the database field.
 * The insert, update, query, count and raw-SQL methods then work on that stored handle. The
 * table-check and drop helpers open and close the handle themselves, which also releases the lock.
 * onCreate builds the two model tables from their annotations, and onUpgrade runs updateContent
 * once for each version step.
 */
package com.melbenix.cli.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.melbenix.cli.db.exception.DbException;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.HisSearchInfo;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/** 
 * 数据库操作 
 *  
 */  
public class DbHelper extends SQLiteOpenHelper {  
	
	private Context context;  
    private static final String DB_NAME = "melbenix.db"; //数据库名称  
    private static final int VERSION = 1; //数据库版本  
    /**
     * Static, so every DbHelper instance, including each one returned by getInstance, excludes the
     * others through the same write lock.
     */
    public static final ReentrantReadWriteLock _rwLock = new ReentrantReadWriteLock();
	/**
	 * A zero-length array used only as a monitor around the framework's getReadableDatabase call.
	 */
	public static final byte[] _databaseLock = new byte[0];
	public static final ReentrantReadWriteLock.WriteLock _writeLock = _rwLock.writeLock();
	private SQLiteDatabase database;
	
	
    private DbHelper(Context context) {  
        super(context, DB_NAME, null, VERSION);  
        this.context = context; 
    }  
    
	/**
	 * Each call builds a new helper, not a shared one; mutual exclusion still holds because the
	 * locks are static.
	 */
	public static DbHelper getInstance(Context context){
		
		return new DbHelper(context);
	}
	
    @Override  
    public SQLiteDatabase getReadableDatabase() {  
        SQLiteDatabase db = null;  
        // The lock is taken at most once per thread, so the single unlock in closeDatabase fully
        // releases it. Readers take the exclusive write lock too, so reads do not run in parallel.
        if (!_writeLock.isHeldByCurrentThread()) {  
            _writeLock.lock();  
        }  
        synchronized (_databaseLock) {  
            db = super.getReadableDatabase();  
        }  
        return db;  
    }     
    
    /**
     * Close errors are ignored. The unlock is guarded because unlocking a ReentrantReadWriteLock
     * write lock not held by this thread throws IllegalMonitorStateException.
     */
    public void closeDatabase(SQLiteDatabase db) {  
        if (db != null) {  
            try {  
                db.close();  
            } catch (Exception e) {  
            }  
        }  
        try {  
            if (_writeLock.isHeldByCurrentThread()) {  
                _writeLock.unlock();  
            }  
        } catch (Exception e) {  
        }  
    }     
	    
    @Override
    public SQLiteDatabase getWritableDatabase()  
    {  
        // The lock stays held after return, until this thread calls closeDatabase.
        if (!_writeLock.isHeldByCurrentThread()) {  
            _writeLock.lock();
        }  
        return super.getWritableDatabase();  
    }  
  
	@Override  
    public void onCreate(SQLiteDatabase db) {
		// Called by the framework only when the database file is first created; column definitions
		// come from each class's PersistField annotations.
		DbManager.createTable(DestinationInfo.class,db);
		DbManager.createTable(HisSearchInfo.class,db);
	}  
  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        if(oldVersion != newVersion){
        	// For example, old version 1 and new version 3 runs updateContent(db, 2) and then
        	// updateContent(db, 3).
        	for(int i = oldVersion + 1 ; i<= newVersion ; i++){
        		updateContent(db,i);
        	}
        }
    }  
    
    public void updateContent(SQLiteDatabase db,int version){
    	//填写更改的内容
    }
    
	public void open() {
		// Insert, update, find, select, getCount and execQuery all use this stored handle, so open
		// or openTran must be called first.
		database = getWritableDatabase();
	} 
	
	public void openTran() {
		database = getWritableDatabase();
	    database.beginTransaction();
	} 
	
    public void closes() {
    	database.close();
    }
    
    public void closeTran() {
    	// Marks success unconditionally, so everything since openTran is committed when
    	// endTransaction runs.
    	database.setTransactionSuccessful();  
	    database.endTransaction();
    	database.close();
    }
    
    public Cursor execQuery(String sql) throws DbException {
        try {
            // Any failure is wrapped in DbException; the caller owns and must close the returned
            // cursor.
            return database.rawQuery(sql, null);
        } catch (Throwable e) {
            throw new DbException(e);
        }
    }
    
    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeQuotes(String value) {
        // For example, a'b becomes a''b, so the name stays inside the single-quoted SQL literal.
        return value == null ? null : value.replace("'", "''");
    }
    
    /** 
	 * 返回指定表的最后一个自增ID
	 * @param tableName 
	 * @return 
	 * @throws DbException 
	 */
	private long getLastAutoIncrementId(String tableName) throws DbException {
	    // Stays -1 when sqlite_sequence has no row for the table, which SQLite creates only after
	    // the first insert into an AUTOINCREMENT table.
	    long id = -1;
	    open();
	    Cursor cursor = execQuery("SELECT seq FROM sqlite_sequence WHERE name='" + escapeQuotes(tableName) + "'");
	    if (cursor != null) {
	        try {
	            if (cursor.moveToNext()) {
	                id = cursor.getLong(0);
	            }
	        } catch (Throwable e) {
	            throw new DbException(e);
	        } finally {
	            IOUtils.closeQuietly(cursor);
	            // Closes the shared database field and releases this thread's lock, so later calls
	            // on the stored handle need open again.
	            closeDatabase(database);
	        }
	    } 
	    return id;
	}
    
	/** 
	* 判断表是否存在 
	* @param tableName 
	* @return 
	* @throws DbException 
	*/ 
	public boolean tableIsExist(String tableName) throws DbException { 
		// Opens and closes its own handle, so no prior open is needed.
		open();
	boolean result = false; 
	Cursor cursor=execQuery("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='" + escapeQuotes(tableName) + "'"); 
	if (cursor != null) {
	        try {
	            if (cursor.moveToNext()) {
	                int count = cursor.getInt(0);
	                if (count > 0){
	                	result = true; 
	                }
	            }
	        } catch (Throwable e) {
	            throw new DbException(e);
	        } finally {
	            IOUtils.closeQuietly(cursor);
	            closeDatabase(database);
	        }
	} 
	return result; 
	}
	
	/** 
	* 删除表 
	* @param tableName 
	*/ 
	public void dropTable(String tableName){ 
		open();
		database.execSQL("drop table if exists '" + escapeQuotes(tableName) + "'");
		closeDatabase(database);
	}

	/**
	 * 添加成功时返回DataID，失败时返回-1
	 * 
	 */
	public long Insert(String table, ContentValues values) {
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		return database.insert(table, null, values);
	}
	
	/**
	 * 成功返回true，失败false
	 * 
	 */
	public boolean update(String table, ContentValues values, String where, String[] whereArgs) {
		// True only when at least one row changed.
		return database.update(table, values, where, whereArgs) > 0;
	}
	
	public Cursor find(String table, String[] columns, String selection, String[] selectionArgs) {
		return database.query(table, columns, selection, selectionArgs, null, null, null);
	}

	/**
     * 删除数据<br>
     * 用给出的id作为删除条件，删除给出的表中数据
     * @param tableName 表名
     * @param whereColumnName 外键字段名
     * @param ids 比较的外键值数组
     * @return
     */
	public boolean delete(String tableName,String whereColumnName,Integer...ids) {
		// With a column named id and ids 3 and 7, the clause becomes id in(?,?) with arguments "3"
		// and "7". A null column name or no ids falls through and deletes every row.
		if(whereColumnName != null && ids.length > 0){
			StringBuilder idStr = new StringBuilder();
			String[] whereValue = new String[ids.length];
			for (int i = 0; i < whereValue.length; i++) {
				idStr.append('?').append(',');
				whereValue[i] = String.valueOf(ids[i]);
			}
			idStr.deleteCharAt(idStr.length() - 1);
			return database.delete(tableName, whereColumnName+" in(" + idStr + ")", whereValue) > 0;
		}
		return database.delete(tableName, null, null) > 0;
	}

	/** 
     * 返回表中数据的总数<br> 
     * @param tableName 表名 
     * @return 
     */  
    public long getCount(String tableName) throws DbException {  
        // Closes its cursor but not the database, unlike tableIsExist.
        Cursor cursor = database.query(tableName, new String[]{"count(*)"}, null, null, null, null, null);  
        long count = 0; 
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) { 
                	count = cursor.getLong(0); 	
                } 
            } catch (Throwable e) {
                throw new DbException(e);
            } finally {
                IOUtils.closeQuietly(cursor); 
            }
        }  
    	return count; 
    }
    
    
	public Cursor select(String sql, String[] selectionArgs) {
		return database.rawQuery(sql, selectionArgs);
	}
	

	public boolean deleteDatabase(Context context){
		// Removes the database file named by DB_NAME through the given context, not the stored
		// one.
		return context.deleteDatabase(DB_NAME);
	}
}
