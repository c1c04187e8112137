/*
 * Gives SQLite access to the t_file table. The constructor opens a writable database through
 * DBHelper and keeps it in one field, which every method shares until closeDB closes it. Write
 * methods run execSQL, catch SQLException and return false on failure. Read methods run rawQuery
 * and turn each row into a FileModel with cursor2File. The delete methods never remove the row
 * whose fid is 1.
 */
package com.mivanex.remember.ui.sqllite.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mivanex.remember.ui.sqllite.DBHelper;
import com.mivanex.remember.ui.sqllite.dao.FileDao;
import com.mivanex.remember.ui.sqllite.model.FileModel;

import java.util.ArrayList;
import java.util.List;

public class FileDaoImpl implements FileDao{
    /**
     * Opened once in the constructor and shared by every method until closeDB closes it.
     */
    private SQLiteDatabase db;
    public FileDaoImpl(Context context)
    {
      //0x1.打开或者创建数据库
        DBHelper dbHelpe =new DBHelper(context);
       db=dbHelpe.getWritableDatabase();
    }
    @Override
    public boolean save(FileModel file) {
        try {
            // fid is left out of the column list, so its value comes from the table definition
            // rather than from the model.
            db.execSQL("insert into t_file(filename,filedate,fileuptime) values(?,?,?)", new Object[]{file.getFilename(), file.getFiledate(), file.getFileuptime()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<FileModel> findAll() {
        List<FileModel> list = new ArrayList<FileModel>();
        // The cursor is read to the end, then closed.
        Cursor cursor = db.rawQuery("select * from t_file", null);
        while (cursor.moveToNext())
            list.add(cursor2File(cursor));
        cursor.close();
        return list;
    }
    @Override
    public void closeDB() {
        if(db!=null)
            db.close();
    }

    @Override
    public boolean delete(int fid) {
        try {
            // The fid != 1 guard keeps the row with fid 1 from being deleted. The method still
            // returns true in that case, because execSQL does not report how many rows matched.
            db.execSQL("delete from t_file where fid !=1 and fid =?",new Object[]{fid});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean delteAllFile(int[] array) {
        try {
            StringBuffer sb=new StringBuffer();
            // Joins the ids with commas and no trailing comma. For example, {3, 7, 9} gives
            // "3,7,9", so the statement ends in fid in(3,7,9).
            for(int i=0;i<array.length;i++)
            {
                if(i==array.length-1)
                    sb.append(array[i]);
                else
                    sb.append(array[i]+",");
            }
            // The same fid != 1 guard as in delete applies, so an id of 1 in the array is skipped
            // while the others are removed.
            String sql="delete from t_file where fid !=1 and fid in("+sb+")";
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(FileModel file) {
        try {
            // Only filename and fileuptime change, so filedate keeps the value written by save.
            db.execSQL("update t_file set filename=?,fileuptime=? where fid=?", new Object[]{file.getFilename(),file.getFileuptime(),file.getFid()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<FileModel> findAllbyTime() {
        List<FileModel> list = new ArrayList<FileModel>();
        // datetime() normalizes the stored text, so rows sort by time, newest first, rather than
        // by raw string.
        Cursor cursor = db.rawQuery("select * from t_file order by datetime(fileuptime) desc", null);
        while (cursor.moveToNext())
            list.add(cursor2File(cursor));
        cursor.close();
        return list;
    }

    @Override
    public List<FileModel> findAllbyNewTime() {
        List<FileModel> list = new ArrayList<FileModel>();
        Cursor cursor = db.rawQuery("select * from t_file order by datetime(filedate) desc", null);
        while (cursor.moveToNext())
            list.add(cursor2File(cursor));
        cursor.close();
        return list;
    }

    @Override
    public List<FileModel> findAllByName(String str) {
        List<FileModel> list = new ArrayList<FileModel>();
        String sql="select * from t_file where filename like ?";
        // The term is wrapped in % on both sides, so "ab" becomes "%ab%" and matches any filename
        // containing it. Any % or _ inside str also acts as a wildcard.
        Cursor cursor = db.rawQuery(sql, new String[]{"%"+str+"%"});
        while (cursor.moveToNext())
            list.add(cursor2File(cursor));
        cursor.close();
        return list;
    }
    private FileModel cursor2File(Cursor cursor)
    {
        FileModel file = new FileModel();
        // Columns are looked up by name, so this mapping works with the select * results of every
        // query here.
        file.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
        file.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
        file.setFiledate(cursor.getString(cursor.getColumnIndex("filedate")));
        file.setFileuptime(cursor.getString(cursor.getColumnIndex("fileuptime")));
        return file;
    }
}
