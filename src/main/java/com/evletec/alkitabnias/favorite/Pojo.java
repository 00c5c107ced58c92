/*
 * Plain data holder for one favorite row, passed to DatabaseHandler for inserts and deletes and
 * returned by its readers. mp3id is the string key that lookups and deletes match on, while id
 * mirrors the table's auto-assigned mid and is only filled when a row is read back. Fields stay
 * null, and id stays zero, unless a constructor or setter fills them; the readers use the
 * no-argument constructor plus setters.
 */
package com.evletec.alkitabnias.favorite;

public class Pojo {

    private int id;

    private String mp3id;
    private String CategoryId;
    private String CategoryName;
    private String Mp3Url;
    private String Image;
    private String Mp3Name;
    /**
     * DatabaseHandler reads and writes this through the contentcategory column.
     */
    private String Duration;
    private String Description;
    private String ShareUrl;

    public Pojo() {

    }

    /**
     * Sets only mp3id, which is enough for DatabaseHandler.RemoveFav, since deletion matches on
     * that field alone; other fields stay null.
     */
    public Pojo(String mp3id) {
        this.mp3id = mp3id;
    }

    /**
     * Arguments go in table column order: id, category id, category name, url, image, name,
     * duration, description, share url.
     */
    public Pojo(String mp3id, String categoryid, String categoryname,
                String mp3url, String image, String mp3name, String duration, String description,
                String shareurl) {
        // Leaves id at zero; the table assigns the real key on insert, and that key is only seen
        // after reading rows back.
        this.mp3id = mp3id;
        this.CategoryId = categoryid;
        this.CategoryName = categoryname;
        this.Mp3Url = mp3url;
        this.Image = image;
        this.Mp3Name = mp3name;
        this.Duration = duration;
        this.Description = description;
        this.ShareUrl = shareurl;

    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryid) {
        this.CategoryId = categoryid;
    }

    public String getMp3Id() {
        return mp3id;
    }

    public void setMp3Id(String id) {
        this.mp3id = id;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryname) {
        this.CategoryName = categoryname;
    }

    public String getMp3Url() {
        return Mp3Url;
    }

    public void setMp3Url(String mp3url) {
        this.Mp3Url = mp3url;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareurl) {
        this.ShareUrl = shareurl;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getMp3Name() {
        return Mp3Name;
    }

    public void setMp3Name(String mp3name) {
        this.Mp3Name = mp3name;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        this.Duration = duration;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }
}
