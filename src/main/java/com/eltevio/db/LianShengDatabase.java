/*
 * Wraps DatabaseHelper with string key/value operations on its one table. Every method opens the
 * database, runs one parameterized statement and closes it again, so no connection is held between
 * calls; destroy closes the helper itself.
 */
package com.eltevio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * 数据库操作方法类
 */
public class LianShengDatabase {
    private final DatabaseHelper dbHelper;

    public LianShengDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }


    /**
     * @DESN 向数据库添加数据
     * @param key
     * @param value
     */
    public void insert(String key, String value) {
        String sql = "insert into " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME +
                "(key, value) values(?, ?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql, new String[]{key, value});
        db.close();
    }

    /**
     * @DESN 从数据库删除数据
     * @param key
     */
    public void delete(String key) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Removes every row with this key.
        database.execSQL("delete from " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME +
                " where key=?", new String[]{key});
        database.close();
    }

    /**
     * @DESN 更新数据库
     * @param key
     * @param value
     */
    public void update(String key, String value) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Changes every row with this key, not just one.
        database.execSQL("update " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME +
                        " set value=?" +
                        " where key=?",
                new String[]{value, key});
        database.close();
    }

    /**
     * @DESN 从数据库查询数据
     * @param key
     * @return
     */
    public String query(String key) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from " + DatabaseHelper.LIANSHENG_DATA_TABLE_NAME
                + " where key = ?", new String[]{String.valueOf(key)});
        String value = "";
        // Only the first matching row is read; with no match the result stays the empty string.
        if (cursor.moveToFirst()) {
            // Index 2 is the value column, by the table's column order.
            value = cursor.getString(2);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        database.close();
        return value;
    }

    /**
     * @DESN 添加值到数据库（没有值时添加，有值时更新）
     * @param key
     * @param value
     */
    public void save(String key, String value) {
        // Example: save("a","1") with no row for a inserts; a second save("a","2") finds "1" and
        // updates. A key whose stored value is empty counts as absent, so another row is inserted.
        String storedValue = query(key);
        if (!TextUtils.isEmpty(storedValue)) {
            update(key, value);
        } else {
            insert(key, value);
        }
    }

    /**
     * @DESN 关闭数据库
     */
    public void destroy() {
        dbHelper.close();
    }
}
