package com.mivanex.remember.ui.sqllite.dao;

import com.mivanex.remember.ui.sqllite.model.InfoModel;

import java.util.List;

/**
 * Operations on t_note rows; most queries filter by the owning file id.
 */
public interface NoteDao {
    void closeDB();
    List<InfoModel> findAllbyName(String quName);
    boolean save(InfoModel word);
     boolean update(InfoModel word);
    boolean delete(int fid);
     /**
      * Takes fid values, removing notes by owning file instead of by note id.
      */
     boolean deletAllfid(int[] filterk);
     boolean deletefid(int fid);
     boolean updateNote(InfoModel word);
    /**
     * Moves note nid into file fid.
     */
    boolean updateFid(int fid,int nid);
     List<InfoModel> findAll(int fid);
    boolean updateKuang(int nid);
    boolean updateFeng();
    boolean updateFengById(int nid);
     List<InfoModel> findAllbyNewTime(int fid);
     List<InfoModel> findAllbyTime(int fid);
    boolean updateAllNote(int ntype, int[] filterk);
    boolean updateXing(InfoModel word);
    boolean updateDing(InfoModel word);
    boolean updateKaiQIyId(int mi);

    /**
     * Takes note ids, unlike deletAllfid, which takes file ids.
     */
    boolean deletAllNoteid(int[] filterk);
}
