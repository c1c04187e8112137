package com.mivanex.remember.ui.sqllite.dao;

import com.mivanex.remember.ui.sqllite.model.InfoModel;

import java.util.List;

/**
 * Storage contract for InfoModel note records, keyed by noteid and grouped under an integer fid.
 * Besides saving and deleting, it moves notes between fids, deletes or reads them per fid, and
 * sets single note attributes through separate update methods. Each update or delete method
 * returns a boolean.
 */
public interface NoteDao {
    void closeDB();
    List<InfoModel> findAllbyName(String quName);
    boolean save(InfoModel info);
     boolean update(InfoModel info);
    boolean delete(int noteid);
     /**
      * This method takes fids, while deletAllNoteid takes note ids; the two arrays are not
      * interchangeable.
      */
     boolean deletAllfid(int[] fids);
     boolean deletefid(int fid);
     boolean updateNote(InfoModel info);
    /**
     * The fid comes first, then the note id.
     */
    boolean updateFid(int fid,int nid);
     List<InfoModel> findAll(int fid);
    boolean updateKuang(int nid);
    boolean updateFeng();
    boolean updateFengById(int nid);
     List<InfoModel> findAllbyNewTime(int fid);
     List<InfoModel> findAllbyTime(int fid);
    boolean updateAllNote(int fid, int[] noteids);
    boolean updateXing(InfoModel info);
    boolean updateDing(InfoModel info);
    boolean updateKaiQIyId(int noteid);

    boolean deletAllNoteid(int[] noteids);
}
