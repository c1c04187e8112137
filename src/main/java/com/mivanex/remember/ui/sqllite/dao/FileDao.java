package com.mivanex.remember.ui.sqllite.dao;

import com.mivanex.remember.ui.sqllite.model.FileModel;

import java.util.List;

/**
 * Storage contract for FileModel records: adding, changing and removing them by fid, reading them
 * back filtered by name or ordered by time, and closing the database.
 */
public interface FileDao {
    void closeDB();
    List<FileModel> findAllByName(String quName);
    boolean save(FileModel file);
     boolean update(FileModel file);
    boolean delete(int fid);
     boolean delteAllFile(int[] fids);
     List<FileModel> findAll();
     List<FileModel> findAllbyNewTime();
     List<FileModel> findAllbyTime();
}
