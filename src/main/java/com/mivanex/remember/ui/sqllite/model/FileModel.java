/*
 * Holds one record's id, name, date and update-time strings plus two UI flags, ISSHow and
 * isSelect, which start false and change only through their setters. Each constructor fills a
 * different subset of the fields, and any field it skips keeps the Java default: 0 for fid and
 * null for the strings.
 */
package com.mivanex.remember.ui.sqllite.model;

public class FileModel {


    /**
     * This constructor leaves filedate null.
     */
    public FileModel(int fid, String filename, String fileuptime) {
        this.fid = fid;
        this.filename = filename;
        this.fileuptime = fileuptime;
    }

    private boolean ISSHow =false;

    private boolean isSelect = false;//是否移动或复制的选择状态






    /**
     * This constructor leaves fid at 0, so an object built this way has no id until setFid is
     * called.
     */
    public FileModel(String filename, String filedate, String fileuptime) {
        this.filename = filename;
        this.filedate = filedate;
        this.fileuptime = fileuptime;
    }

    public boolean isISSHow() {
        return ISSHow;
    }

    public void setISSHow(boolean ISSHow) {
        this.ISSHow = ISSHow;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private int fid;
    private String filename;
    private String filedate;
    private String fileuptime;
    /**
     * All fields keep their defaults here: fid is 0, the strings are null and both flags are
     * false.
     */
    public FileModel() {
    }

    public String getFileuptime() {
        return fileuptime;
    }

    public void setFileuptime(String fileuptime) {
        this.fileuptime = fileuptime;
    }




    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiledate() {
        return filedate;
    }

    public void setFiledate(String filedate) {
        this.filedate = filedate;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    /**
     * Only the four stored values are printed; ISSHow and isSelect are left out, and a null string
     * appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "FileModel{" +
                "fid=" + fid +
                ", filename='" + filename + '\'' +
                ", filedate='" + filedate + '\'' +
                ", fileUptime='" + fileuptime + '\'' +
                '}';
    }
}
