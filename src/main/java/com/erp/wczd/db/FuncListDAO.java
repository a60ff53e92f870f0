/*
 * Stores a status flag per function id in a one-table SQLite database. updateStatusByList checks
 * each model with queryFuncSelectById, then inserts or updates it. Every public method opens the
 * database through the shared helper and closes it before returning, so calls need no set order.
 */
package com.erp.wczd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.erp.wczd.model.FirstLevelFuncModel;

import java.util.List;

/**
 * 首页功能选择状态(功能id -> 状态 1选中 0未选中)
 */
public class FuncListDAO {

	private static final String DB_NAME = "funclist.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "funclist";

	private DBHelper helper;

	public FuncListDAO(Context context) {
		helper = new DBHelper(context);
	}

	/**
	 * 按列表保存选中状态
	 */
	public void updateStatusByList(List<FirstLevelFuncModel> list) {
		for (FirstLevelFuncModel model : list) {
			int status = model.isSelect() ? 1 : 0;
			// -1 means no row exists yet. Each item costs one query plus one write, and each of
			// them reopens the database.
			if (queryFuncSelectById(model.getId()) == -1) {
				insertFunc(model.getId(), status);
			} else {
				updateStatusById(model.getId(), status);
			}
		}
	}

	public void updateStatusById(String id, int status) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", status);
		// update returns the number of rows changed. 0 means the id has no row, so the same values
		// plus the id are inserted, which makes this an upsert.
		if (db.update(TABLE, values, "id = ?", new String[] { id }) == 0) {
			values.put("id", id); // 本地没有记录时新增
			db.insert(TABLE, null, values);
		}
		db.close();
	}

	/**
	 * @return 状态，没有记录时返回-1
	 */
	public int queryFuncSelectById(String id) {
		int status = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "status" }, "id = ?", new String[] { id }, null, null, null);
		if (cursor.moveToFirst()) {
			status = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return status;
	}

	public void insertFunc(String id, int status) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("status", status);
		db.insert(TABLE, null, values);
		db.close();
	}

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// id is the primary key, so the database rejects a second insert for the same id
			// instead of adding a row.
			db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, status INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
