/*
 * Creates the single key/value table the first time the database file is opened. At version 1 with
 * an empty onUpgrade, raising the version runs no migration.
 */
package com.eltevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建或更新
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String OSC_DATABASE_NAME = "liansheng";

    public static final String LIANSHENG_DATA_TABLE_NAME = "liansheng_data";


    /**
     * Columns are _id, key and value in that order, so value sits at index 2; key carries no
     * unique constraint.
     */
    public static final String CREATE_LIANSHENG_DATA_TABLE = "create table " + LIANSHENG_DATA_TABLE_NAME + " (_id integer primary key autoincrement, key " +
            "varchar(22), value text)";


    public DatabaseHelper(Context context) {
        super(context, OSC_DATABASE_NAME, null, DATABASE_VERSION);
    }

    // 创建数据库
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 缓存
        db.execSQL(CREATE_LIANSHENG_DATA_TABLE);
    }

    // 更新数据库
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
