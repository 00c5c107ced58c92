/*
 * Holds one track as parsed from an "Online Mp3" entry, as BookTracksFragment builds it from the
 * id, cat_id, category_name, mp3_title, mp3_url, share_url, mp3_description, mp3_duration and
 * mp3_thumbnail keys. MusicPlayActivity.newIntent turns a list of these into parallel string
 * arrays for the player, one array per field.
 */
package com.evletec.alkitabnias.item;

/**
 * One track as the API lists it.
 */
public class ItemLatest {

    /**
     * The player finds the starting track by matching this id, as text, in its id array.
     */
    private int id;
    private int categoryId;
    private String categoryName;
    private String mp3Name;
    private String mp3Url;
    /**
     * Sent after the track name when the player shares the track.
     */
    private String shareUrl;
    private String description;
    private String duration;
    /**
     * A file name the player appends to its thumbnail base address, not a full URL.
     */
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMp3Name() {
        return mp3Name;
    }

    public void setMp3Name(String mp3Name) {
        this.mp3Name = mp3Name;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
