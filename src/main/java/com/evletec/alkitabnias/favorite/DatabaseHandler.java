/*
 * Keeps favorite audio items in one SQLite table and converts rows to and from Pojo objects.
 * AddtoFavorite writes a row, getAllData and getFavRow read rows back, and RemoveFav deletes them.
 * Lookups and deletes key on the cid column, which holds the item's string id, while the integer
 * mid key is only copied back into Pojo.id. Readers take columns by position, so the column order
 * in onCreate and the indices in both readers must stay in step. The nested DatabaseManager enum
 * keeps one shared connection tracked by a closed flag.
 */
package com.evletec.alkitabnias.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop the table, deleting every saved favorite, before
     * recreating it empty.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "AddtoFav";

    private static final String TABLE_NAME = "Favorite";

    /**
     * mid is never written on insert, so SQLite assigns it as the INTEGER PRIMARY KEY.
     */
    private static final String KEY_ID = "mid";
    private static final String KEY_MID = "cid";
    private static final String KEY_MP3_CATEGORYID = "mp3catid";
    private static final String KEY_MP3_CATEGORYNAME = "mp3catname";
    private static final String KEY_MP3_URL = "contentpath";
    private static final String KEY_MP3_IMAGE = "mp3image";
    private static final String KEY_MP3_NAME = "contentname";
    /**
     * Duration values are stored in the column named contentcategory.
     */
    private static final String KEY_MP3_DURATION = "contentcategory";
    private static final String KEY_MP3_DESCRIPTION = "mp3desc";
    private static final String KEY_MP3_SHAREURL = "mp3share";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_MID + " TEXT," + KEY_MP3_CATEGORYID + " TEXT," + KEY_MP3_CATEGORYNAME + " TEXT," + KEY_MP3_URL + " TEXT," + KEY_MP3_IMAGE + " TEXT," + KEY_MP3_NAME + " TEXT,"
                + KEY_MP3_DURATION + " TEXT," + KEY_MP3_DESCRIPTION + " TEXT," + KEY_MP3_SHAREURL + " TEXT" + ")";
        db.execSQL(CREATE_FAVORITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }

    /**
     * Inserts without checking for an existing row with the same id, so adding an item twice
     * leaves two rows, which RemoveFav later deletes together.
     */
    public void AddtoFavorite(Pojo c) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MID, c.getMp3Id());
        values.put(KEY_MP3_NAME, c.getMp3Name());
        values.put(KEY_MP3_URL, c.getMp3Url());
        values.put(KEY_MP3_DURATION, c.getDuration());
        values.put(KEY_MP3_CATEGORYNAME, c.getCategoryName());
        values.put(KEY_MP3_CATEGORYID, c.getCategoryId());
        values.put(KEY_MP3_DESCRIPTION, c.getDescription());
        values.put(KEY_MP3_IMAGE, c.getImage());
        values.put(KEY_MP3_SHAREURL, c.getShareUrl());

        db.insert(TABLE_NAME, null, values);

        db.close(); // Closing database connection
    }

    /**
     * Maps columns by position, 0 through 9 in onCreate's order, so reordering the CREATE
     * statement would shift every field. An empty table yields an empty list.
     */
    public List<Pojo> getAllData() {
        List<Pojo> favoriteList = new ArrayList<Pojo>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Pojo c = new Pojo();
                c.setId(Integer.parseInt(cursor.getString(0)));
                c.setMp3Id(cursor.getString(1));
                c.setCategoryId(cursor.getString(2));
                c.setCategoryName(cursor.getString(3));
                c.setMp3Url(cursor.getString(4));
                c.setImage(cursor.getString(5));
                c.setMp3Name(cursor.getString(6));
                c.setDuration(cursor.getString(7));
                c.setDescription(cursor.getString(8));
                c.setShareUrl(cursor.getString(9));

                favoriteList.add(c);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return favoriteList;
    }

    /**
     * Reads the whole table and filters in Java on column 1 (cid). For example, rows with cid 7, 9
     * and 7 and an argument of 7 give a two-element list; an empty list means the id is not a
     * favorite.
     */
    public List<Pojo> getFavRow(String mp3id) {
        Pojo c = null;
        List<Pojo> favoriteList = new ArrayList<Pojo>();

        String selectQuery = "SELECT * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(1).equals(mp3id)) {
                    c = new Pojo();

                    c.setId(Integer.parseInt(cursor.getString(0)));
                    c.setMp3Id(cursor.getString(1));
                    c.setCategoryId(cursor.getString(2));
                    c.setCategoryName(cursor.getString(3));
                    c.setMp3Url(cursor.getString(4));
                    c.setImage(cursor.getString(5));
                    c.setMp3Name(cursor.getString(6));
                    c.setDuration(cursor.getString(7));
                    c.setDescription(cursor.getString(8));
                    c.setShareUrl(cursor.getString(9));

                    favoriteList.add(c);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return favoriteList;
    }

    /**
     * Deletes every row whose cid equals the Pojo's mp3id; no other field of the argument is used.
     */
    public void RemoveFav(Pojo favorite) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_MID + " = ?", new String[]
                { String.valueOf(favorite.getMp3Id()) });
        db.close();
    }

    /**
     * init builds a new helper on each call but opens a writable database only while the flag
     * reads closed. closeDatabase acts only when open, closing the database and the current helper
     * and setting the flag again, so init and close can alternate.
     */
    public static enum DatabaseManager {
        INSTANCE;

        DatabaseHandler dbHelper;

        private SQLiteDatabase db;

        private boolean isDbClosed = true;

        public void init(Context context) {
            dbHelper = new DatabaseHandler(context);
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        public void closeDatabase() {
            if (!isDbClosed && db != null) {
                isDbClosed = true;
                db.close();
                dbHelper.close();
            }
        }
    }
}
