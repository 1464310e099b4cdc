package com.melbenix.cli.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 
 * 数据插入前置操作
 *
 * @param <T>
 */
public interface ExtraActionInBaseDataBaseOperation<T> {
	
	/**
	 * 在插入数据前的操作
	 * @param db 数据库句柄
	 * @param onerow 要插入的单条数据
	 */
	public void ExtraActionBeforeInsertItem(SQLiteDatabase db, T onerow);
	
	/**
	 * 在插入数据前的操作
	 * @param db 数据库句柄
	 * @param rows 要插入的多条数据
	 */
	public void ExtraActionBeforeInsertItems(SQLiteDatabase db, List<? extends T> rows);
}
