/*
 * Reads and writes the t_note table over one writable SQLite connection. The constructor opens it
 * through DBHelper, and every method shares it until closeDB. Write methods run execSQL and turn a
 * SQLException into a false result, while list methods run rawQuery and map each row to an
 * InfoModel with cursor2Note. Lists scoped to one fid are built from two queries, rows with ontop
 * 1 first and rows with ontop 0 after, so pinned notes lead. Several updates change a flag and
 * also rewrite noteuptime and picture.
 */
package com.mivanex.remember.ui.sqllite.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mivanex.remember.ui.sqllite.DBHelper;
import com.mivanex.remember.ui.sqllite.dao.NoteDao;
import com.mivanex.remember.ui.sqllite.model.InfoModel;

import java.util.ArrayList;
import java.util.List;

public class NoteDaoImpl implements NoteDao {
    private SQLiteDatabase db;

    public NoteDaoImpl(Context context) {
        //0x1.打开或者创建数据库
        DBHelper dbHelpe =new DBHelper(context);
        db=dbHelpe.getWritableDatabase();
    }

    @Override
    public boolean save(InfoModel info) {
        try {
            // Twelve values bind in the order of the column list. noteid is absent, so its value
            // comes from the table definition.
            db.execSQL("insert into t_note(fid,notename,notedate,picture,notetext,noteuptime,ontop,showzy,playinfo,jsonkey,fengcun,tankuang) values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{info.getFid(), info.getNotename(), info.getNotedate(), info.getPicture(),info.getNotetext(),info.getNoteuptime(),info.getOntop(),info.getShowzy(),info.getPlayinfo(),info.getJsonkey(),info.getFengcun(),info.getTankuang()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<InfoModel> findAll(int fid) {
        List<InfoModel> list = new ArrayList<InfoModel>();
        //置顶+状态码=1
        String sql="select * from t_note where ontop = 1 and fid="+fid;
        // The cursors in this class are read to the end, then closed.
        Cursor cursor = db.rawQuery(sql, null);
        // Pinned rows are added first. With no ORDER BY, their order within this group is whatever
        // SQLite returns.
        while (cursor.moveToNext())
            list.add(cursor2Note(cursor));
        //没置顶+状态码=0
        String sql1="select * from t_note where ontop = 0 and fid="+fid;
        // Unpinned rows follow. A note whose ontop is neither 0 nor 1 matches neither query and is
        // left out of the result.
        Cursor cursor1 = db.rawQuery(sql1, null);
        while (cursor1.moveToNext())
            list.add(cursor2Note(cursor1));
        // Both cursors stay open until both loops have filled the list, then are closed together.
        cursor.close();
        cursor1.close();
        return list;
    }
    @Override
    public void closeDB() {
        if(db!=null)
            db.close();
    }

    @Override
    public boolean delete(int noteid) {
        try {
            // Removes one note by noteid. Like the other writes, it returns true even when no row
            // matched.
            db.execSQL("delete from t_note where noteid =?",new Object[]{noteid});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deletefid(int fid) {
        try {
            // Removes every note whose fid matches. Unlike deletAllfid, it has no fid != 1 guard.
            db.execSQL("delete from t_note where fid =?",new Object[]{fid});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deletAllfid(int[] array) {
        try {
            StringBuffer sb=new StringBuffer();
            // Joins the ids with commas. For example, {2, 5} gives "2,5", so the statement becomes
            // fid in (2,5) and fid !=1, which leaves notes under fid 1 in place.
            for(int i=0;i<array.length;i++)
            {
                if(i==array.length-1)
                    sb.append(array[i]);
                else
                    sb.append(array[i]+",");
            }
            String sql="delete from t_note where fid in ("+sb+") and fid !=1";
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deletAllNoteid(int[] array) {
        try {
            // Same comma joining as above, applied to noteid values with no exclusion.
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<array.length;i++)
            {
                if(i==array.length-1)
                    sb.append(array[i]);
                else
                    sb.append(array[i]+",");
            }
            String sql="delete from t_note where noteid in ("+sb+")";
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(InfoModel info) {
        try {
            // Changes only the name and noteuptime, leaving picture, playinfo and jsonkey as they
            // were; updateNote rewrites those as well.
            db.execSQL("update t_note set notename=?,noteuptime=? where noteid =?", new Object[]{info.getNotename(),info.getNoteuptime(),info.getNoteid()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateNote(InfoModel info) {
        try {
            db.execSQL("update t_note set notename=?,noteuptime=?,picture=?,playinfo=?,jsonkey=? where noteid =?", new Object[]{info.getNotename(),info.getNoteuptime(),info.getPicture(),info.getPlayinfo(),info.getJsonkey(),info.getNoteid()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateXing(InfoModel info) {
        try {
            // noteuptime and picture are rewritten along with showzy, so the caller must fill both
            // in info or the stored values are replaced by whatever info holds.
            db.execSQL("update t_note set showzy=?,noteuptime=?, picture=? where noteid =?", new Object[]{info.getShowzy(),info.getNoteuptime(),info.getPicture(),info.getNoteid()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    public boolean updateDing(InfoModel info) {
        try {
            // As in updateXing, changing ontop also rewrites noteuptime and picture from info. A
            // new ontop value moves the note between the two groups the fid-scoped lists build.
            db.execSQL("update t_note set ontop=?,noteuptime=?, picture=? where noteid =?", new Object[]{info.getOntop(),info.getNoteuptime(),info.getPicture(),info.getNoteid()});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;

    }
    @Override
    public boolean updateFengById(int noteid) {

        try {
            // Writes 0 into fengcun for the single note with this noteid.
            db.execSQL("update t_note set fengcun =? where  noteid =?", new Object[]{0,noteid});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateFeng() {
        try {
            db.execSQL("update t_note set fengcun =?", new Object[]{});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateKaiQIyId(int noteid) {
        try {
            db.execSQL("update t_note set fengcun =?", new Object[]{});
            // Sets fengcun to 1 on the given note only. If either statement throws, the method
            // returns false.
            db.execSQL("update t_note set fengcun =? where  noteid =?", new Object[]{1,noteid});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateKuang(int noteid) {
        try {
            // Sets tankuang to 1 for one note; no method in this class sets it back to 0.
            db.execSQL("update t_note set tankuang =? where  noteid =?", new Object[]{1,noteid});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateFid(int fid, int noteId) {
        try {
            // Moves one note under another fid; the note's other columns are untouched.
            db.execSQL("update t_note set fid =? where noteid =?", new Object[]{fid,noteId});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateAllNote(int fid, int[] array) {
        try {
            // Builds the noteid list the same way as the deletes. For example, {4, 8} gives noteid
            // in(4,8), while the target fid is still bound through ?.
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<array.length;i++)
            {
                if(i==array.length-1)
                    sb.append(array[i]);
                else
                    sb.append(array[i]+",");
            }
            String sql="update t_note set fid =? where noteid in("+sb+")";
            db.execSQL(sql, new Object[]{fid});
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public List<InfoModel> findAllbyName(String str) {
        List<InfoModel> list = new ArrayList<InfoModel>();
        String sql="select * from t_note where notename like ?";
        // Same "%" + str + "%" pattern as the file search, so the match is on any notename
        // containing str, and it is not limited to one fid.
        Cursor cursor = db.rawQuery(sql, new String[]{"%"+str+"%"});
        while (cursor.moveToNext())
            list.add(cursor2Note(cursor));
        cursor.close();
        return list;
    }

    @Override
    public List<InfoModel> findAllbyTime(int fid) {
        List<InfoModel> list = new ArrayList<InfoModel>();
        //置顶+状态码=1
        String sql="select * from t_note where fid ="+fid+" and ontop = 1 order by datetime(noteuptime) desc";
        // Within each ontop group, notes are ordered by noteuptime, newest first, so every pinned
        // note precedes every unpinned one regardless of time.
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext())
            list.add(cursor2Note(cursor));
        //没置顶+状态码=0
        String sql1="select * from t_note where fid ="+fid+" and ontop = 0 order by datetime(noteuptime) desc";
        Cursor cursor1 = db.rawQuery(sql1, null);
        while (cursor1.moveToNext())
            list.add(cursor2Note(cursor1));
        cursor.close();
        cursor1.close();
        return list;
    }

    @Override
    public List<InfoModel> findAllbyNewTime(int fid) {
        List<InfoModel> list = new ArrayList<InfoModel>();
        //置顶+状态码=1
        String sql="select * from t_note where fid ="+fid+" and ontop = 1";
        // This pinned query has no ORDER BY. Only the unpinned notes below are sorted, by notedate
        // newest first.
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext())
            list.add(cursor2Note(cursor));
        //没置顶+状态码=0
        String sql1="select * from t_note where fid ="+fid+" and ontop = 0 order by datetime(notedate) desc ";
        Cursor cursor1 = db.rawQuery(sql1, null);
        while (cursor1.moveToNext())
            list.add(cursor2Note(cursor1));
        cursor.close();
        cursor1.close();
        return list;
    }

    private InfoModel cursor2Note(Cursor cursor) {
        // Each field is read by column name, so the column order of select * does not matter.
        // noteid, fid, showzy, ontop, fengcun and tankuang are read as ints, and the rest as
        // strings.
        InfoModel info = new InfoModel();
        //查询的是那个字段就获取那个值
        info.setNoteid(cursor.getInt(cursor.getColumnIndex("noteid")));
        info.setFid(cursor.getInt(cursor.getColumnIndex("fid")));
        info.setNotename(cursor.getString(cursor.getColumnIndex("notename")));
        info.setNotedate(cursor.getString(cursor.getColumnIndex("notedate")));
        info.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
        info.setNotetext(cursor.getString(cursor.getColumnIndex("notetext")));
        info.setNoteuptime(cursor.getString(cursor.getColumnIndex("noteuptime")));
        info.setShowzy(cursor.getInt(cursor.getColumnIndex("showzy")));
        info.setOntop(cursor.getInt(cursor.getColumnIndex("ontop")));
        info.setPlayinfo(cursor.getString(cursor.getColumnIndex("playinfo")));
        info.setJsonkey(cursor.getString(cursor.getColumnIndex("jsonkey")));
        info.setFengcun(cursor.getInt(cursor.getColumnIndex("fengcun")));
        info.setTankuang(cursor.getInt(cursor.getColumnIndex("tankuang")));
        return info;
    }
}
