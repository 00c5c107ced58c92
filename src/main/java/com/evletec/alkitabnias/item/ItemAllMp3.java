/*
 * Holds one book from the server's category list. BooksFragment fills it from the "cid",
 * "category_name" and "category_image" keys, and a tap passes categoryId to BookTracksFragment to
 * fetch that book's tracks.
 */
package com.evletec.alkitabnias.item;

/**
 * One Bible book as the API lists it.
 */
public class ItemAllMp3 {

    /**
     * The book id sent as cat_id when its tracks are requested.
     */
    private int categoryId;
    private String categoryName;
    private String categoryImageurl;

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

    public String getCategoryImageurl() {
        return categoryImageurl;
    }

    public void setCategoryImageurl(String categoryImageurl) {
        this.categoryImageurl = categoryImageurl;
    }
}
