/*
 * Holds one note's values: its own noteid, a fid field, text fields, four int values and three
 * boolean UI flags. Five constructors each fill a different subset, so what the getters return
 * depends on which constructor built the instance. An unset int reads 0 and an unset string reads
 * null. ISshow and isSelect start false, while ISshowZY starts true. toString is the one member
 * that shows every field together.
 */
package com.mivanex.remember.ui.sqllite.model;

public class InfoModel {
    private int noteid;
    private int fid;
    private String notename;
    private String notedate;
    private String picture;
    private String notetext;
    private String playinfo;
    private String jsonkey;
    private String noteuptime;
    private boolean ISshow=false;
    private int ontop;
    private int fengcun;
    private int tankuang;
    private int showzy;
    private boolean isSelect = false;//是否移动或复制的选择状态
    /**
     * Unlike the other two flags this one defaults to true, so a model that never has setISshowZY
     * called on it reads true.
     */
    private boolean ISshowZY =true;


    /**
     * Only the id, name and update time are set here; fid stays 0 and picture stays null.
     */
    public InfoModel(int noteid,String notename, String noteuptime) {
        this.noteid = noteid;
        this.notename = notename;
        this.noteuptime = noteuptime;

    }

    public int getTankuang() {
        return tankuang;
    }

    public void setTankuang(int tankuang) {
        this.tankuang = tankuang;
    }

    public int getFengcun() {
        return fengcun;
    }

    public void setFengcun(int fengcun) {
        this.fengcun = fengcun;
    }

    /**
     * This sets showzy and picture but no name, so notename stays null.
     */
    public InfoModel(int noteid, String noteuptime, int showzy, String picture) {
        this.noteid = noteid;
        this.noteuptime = noteuptime;
        this.showzy = showzy;
        this.picture = picture;
    }

    /**
     * Besides the id, name and time, this sets picture, playinfo and jsonkey; fid, ontop, showzy,
     * fengcun and tankuang all stay 0.
     */
    public InfoModel(int noteid, String notename, String noteuptime,String picture, String playinfo, String jsonkey) {
        this.noteid = noteid;
        this.picture = picture;
        this.notename = notename;
        this.noteuptime = noteuptime;
        this.playinfo = playinfo;
        this.jsonkey = jsonkey;
    }

    public String getJsonkey() {
        return jsonkey;
    }

    public void setJsonkey(String jsonkey) {
        this.jsonkey = jsonkey;
    }

    public String getPlayinfo() {
        return playinfo;
    }

    public void setPlayinfo(String playinfo) {
        this.playinfo = playinfo;
    }

    /**
     * The parameter order tells this constructor apart from the showzy one. Here the int comes
     * last and is stored as ontop, while in (int, String, int, String) the int comes third and is
     * stored as showzy. A call such as (1, "t", 0, "p") therefore sets showzy and not ontop.
     */
    public InfoModel(int noteid, String noteuptime, String picture,int ontop) {
        this.noteid = noteid;
        this.noteuptime = noteuptime;
        this.ontop = ontop;
        this.picture = picture;
    }

    public int getOntop() {
        return ontop;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public int getShowzy() {
        return showzy;
    }

    public void setShowzy(int showzy) {
        this.showzy = showzy;
    }

    public boolean isISshow() {
        return ISshow;
    }

    public void setISshow(boolean ISshow) {
        this.ISshow = ISshow;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isISshowZY() {
        return ISshowZY;
    }

    public void setISshowZY(boolean ISshowZY) {
        this.ISshowZY = ISshowZY;
    }

    /**
     * Every field keeps its default here, except that ISshowZY is still true.
     */
    public InfoModel() {
    }

   /**
    * This sets everything except noteid and the three boolean flags, so noteid stays 0 until
    * setNoteid is called. Callers must follow the parameter order, which starts with fid and
    * differs from the field order.
    */
   public  InfoModel(int fid,String notename,String notedate,String picture,String notetext,String noteuptime
                     ,int ontop,int showzy,String playinfo,String jsonkey,int fengcun,int tankuang)   {
       this.ontop =ontop;
       this.showzy =showzy;
       this.fid = fid;
       this.notename = notename;
       this.notedate = notedate;
       this.picture = picture;
       this.notetext = notetext;
       this.noteuptime = noteuptime;
       this.playinfo = playinfo;
       this.jsonkey = jsonkey;
       this.fengcun = fengcun;
       this.tankuang = tankuang;
   }


    public int getNoteid() {
        return noteid;
    }

    public void setNoteid(int noteid) {
        this.noteid = noteid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getNotename() {
        return notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public String getNotedate() {
        return notedate;
    }

    public void setNotedate(String notedate) {
        this.notedate = notedate;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getNotetext() {
        return notetext;
    }

    public void setNotetext(String notetext) {
        this.notetext = notetext;
    }

    public String getNoteuptime() {
        return noteuptime;
    }

    public void setNoteuptime(String noteuptime) {
        this.noteuptime = noteuptime;
    }

    /**
     * Every field is printed, the three flags included, which makes this the easiest way to see
     * which constructor filled which values.
     */
    @Override
    public String toString() {
        return "InfoModel{" +
                "noteid=" + noteid +
                ", fid=" + fid +
                ", notename='" + notename + '\'' +
                ", notedate='" + notedate + '\'' +
                ", picture='" + picture + '\'' +
                ", notetext='" + notetext + '\'' +
                ", playinfo='" + playinfo + '\'' +
                ", jsonkey='" + jsonkey + '\'' +
                ", noteuptime='" + noteuptime + '\'' +
                ", ISshow=" + ISshow +
                ", ontop=" + ontop +
                ", fengcun=" + fengcun +
                ", tankuang=" + tankuang +
                ", showzy=" + showzy +
                ", isSelect=" + isSelect +
                ", ISshowZY=" + ISshowZY +
                '}';
    }
}
