/*
 * Opens or creates the SQLite file remember.db at schema version 1 through SQLiteOpenHelper. On
 * first creation, onCreate builds two tables, t_file and t_note, and t_note also carries an
 * integer fid column. onUpgrade only logs the old and new version numbers and does not change the
 * schema.
 */
package com.mivanex.remember.ui.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private final static String TAG = "sqlite";

    //database name
    private static final String DB_NAME = "remember.db";
    //database version
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        // A null factory makes queries use the default cursor type.
        super(context, DB_NAME,null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate: SQLiteDatabase");
        // filename is the only NOT NULL column; fid, as an integer primary key, gets a value from
        // SQLite when an insert leaves it out.
        String sqlCreateTable = "create table t_file(fid integer primary key,"
                + "filename text not null, filedate text ,fileuptime text )";
        db.execSQL(sqlCreateTable);
        // As in t_file, noteid gets an automatic value, and notename is the only column that must
        // be given.
        sqlCreateTable = "create table t_note(noteid integer primary key,fid integer,"
                + "notename text not null,notedate text ,picture text,notetext text,noteuptime text,"
                + "ontop integer,showzy integer,playinfo text,jsonkey text ,fengcun integer,tankuang integer)";
        db.execSQL(sqlCreateTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade: SQLiteDatabase  oldVersion==>"+oldVersion+"\tnewVersion==>"+newVersion );
    }

    private void upgrade(SQLiteDatabase db, int oldVersion) {
        // Only an old version of exactly 2 adds the xinzeng text column to t_file; any other value
        // leaves the schema alone.
        if (oldVersion == 2) {
            addColumn(db, "t_file", "xinzeng", "text");
        }
    }

    // 向表中添加列
    private void addColumn(SQLiteDatabase db, String table, String column, String columnType) {
        // Table, column and type are joined into the statement text as given, so each must already
        // be a valid SQL name or type.
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + columnType);
    }
}
