/*
 * Stores a user's favorites, search suggestions and downloaded media in an SQLite database named
 * favoriteraza, opened through SQLiteAssetHelper and shared as one lazily created instance. The
 * kalam and ashaar favorites are toggled by their add methods, which delete a row that is already
 * there and insert one that is not. The get methods turn active rows back into Favorite or
 * Downloads objects. Every method opens the database with getWritableDatabase on the shared
 * helper, so callers only need getInstance first. checkOldId and updateFavID rewrite favorites
 * that still point at kalam id 4 so that they point at kalam id 2.
 */
package com.telnero.naat_e_kalam.databases;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnero.naat_e_kalam.enums.FavoriteType;
import com.telnero.naat_e_kalam.models.Downloads;
import com.telnero.naat_e_kalam.models.Favorite;
import com.telnero.naat_e_kalam.models.Heading;
import com.telnero.naat_e_kalam.models.Text;
import com.telnero.naat_e_kalam.utils.Utilities;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDBHelper extends SQLiteAssetHelper {


    /**
     * Tag for the Log.e calls that report each insert id, changed-row count or delete count.
     */
    private String TAG = FavoriteDBHelper.class.getSimpleName();

    /**
     * Raising this above the version on a device makes the helper call onUpgrade on that device.
     */
    private static final int DB_VERSION = 2;


    /**
     * Table names joined into the SQL below. checkOldId and updateFavID write the two favorite
     * table names as literals instead, so renaming a table here does not change those two methods.
     */
    private String TABLE_SUGGESTION = "suggestion";
    private String TABLE_FAVORITE_KALAM = "favorite_kalam";
    private String TABLE_FAVORITE_ASHAAR = "favorite_ashaar";
    private String TABLE_DOWNLOAD = "downloads";

    private static final String DB_NAME = "favoriteraza";

    /**
     * The singleton keeps the Context it was built with for as long as the process lives, which is
     * what the suppressed lint warning is about.
     */
    @SuppressLint("StaticFieldLeak")
    private static FavoriteDBHelper helper;

    private FavoriteDBHelper(Context context){
        super(context,DB_NAME,null,DB_VERSION);

    }

    /**
     * Synchronized so that two threads calling at once cannot each build a helper. Only the
     * Context from the first call is used, and the Contexts passed later are ignored.
     */
    public static synchronized FavoriteDBHelper getInstance(Context context){
        if(helper==null){
            helper = new FavoriteDBHelper(context);
        }
        return helper;
    }

    /**
     * Whatever the old version is, any upgrade adds media_id to the downloads table with a default
     * of 0. For example, going from 1 to 2 gives every existing download a media_id of 0. A later
     * version bump would run this ALTER again on a table that already has the column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < newVersion) {

            db.execSQL("ALTER TABLE " + this.TABLE_DOWNLOAD + " ADD COLUMN media_id INTEGER DEFAULT 0;");
        }
    }

    // Migrates favorites still stored under the old kalam id 4
    public boolean checkOldId(){
        // Returns false whether or not a migration ran, so callers cannot learn from the result
        // whether anything changed.
        SQLiteDatabase database = getWritableDatabase();
        String search = "select kalam_id from favorite_ashaar where kalam_id = 4";
        Cursor record = database.rawQuery(search,null);
        Cursor kalamRecord = database.rawQuery("select kalam_id from favorite_kalam where kalam_id = ?",new String[]{"4"});
        // Either favorite table holding rows under kalam_id 4 triggers updateFavID.
        if(record.getCount()> 0 || kalamRecord.getCount() > 0){
            updateFavID();
        }
        record.close();
        kalamRecord.close();
        return false;
    }

    // Moves heading 631 from kalam id 4 to kalam id 2
    public void updateFavID(){
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Sets both the new kalam id and its category text in one update of each table. Only rows
        // for heading 631 under kalam id 4 are matched.
        contentValues.put("kalam_id",2);
        contentValues.put("kalam_category","وسائل بخشش");
        // Each update has its own try block, so an exception from the ashaar table is swallowed
        // and the kalam table is still updated.
        try{
            database.update("favorite_ashaar",contentValues,"kalam_id= 4 and heading_id = 631",null);
        }catch (Exception e){

        }
        try{
            database.update("favorite_kalam",contentValues,"kalam_id= 4 and heading_id = 631",null);
        }catch (Exception e){

        }
    }

    /**
     * The lookup only counts rows with status 1, but the update matches by words alone, so it also
     * sets status back to 1 on any inactive rows holding the same words. If no active row exists,
     * a new row is inserted even when an inactive row with those words is already there.
     */
    public long addSuggestion(String words){

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        // The words are matched whole; any % or _ inside them act as wildcards.
        String search = "select * from " + TABLE_SUGGESTION +" where words like ? and status = 1 ";
        Cursor record = database.rawQuery(search,new String[]{words});

        values.put("words" ,words);
        values.put("status" ,1);

        long insertID;
        // A word already kept is updated, a new one inserted. The return value is a changed-row
        // count when a match was found and a new row id (or -1) otherwise.
        if(record.moveToNext())
            insertID = database.update(TABLE_SUGGESTION,values," words = ?",new String[]{String.valueOf(words)});
        else
            insertID = database.insert(TABLE_SUGGESTION,null,values);
        record.close();

        Log.e(TAG, String.valueOf(insertID));
        return insertID;
    }

    public List<String> getSuggestionHistory(){

        SQLiteDatabase database = getWritableDatabase();
        List<String> suggestions = new ArrayList<>();

        // GROUP BY words folds repeated entries into one, and LIMIT 20 caps the list. No active
        // rows give an empty list.
        String search = "select * from " + TABLE_SUGGESTION + " where status = 1 group by words  order by id DESC LIMIT 20";
        Cursor record = database.rawQuery(search,null);

        // The getCount check comes before the do-while because the loop body reads the first row
        // before moveToNext is ever tested.
        if(record.getCount() > 0){
            record.moveToFirst();
            do {
                suggestions.add(record.getString(record.getColumnIndex("words")));
            }while (record.moveToNext());
        }
        record.close();
        return suggestions;
    }

    /**
     * Toggles a heading between favorite and not favorite. It returns true when a row was inserted
     * and false when rows were removed.
     */
    public boolean addFavoriteKalam(Heading heading){

        SQLiteDatabase database =  getWritableDatabase();
        ContentValues values = new ContentValues();
        // The heading id is joined into the SQL as a number, so it needs no quoting.
        String search = "select * from " + TABLE_FAVORITE_KALAM +" where heading_id = "+heading.getId()+" and status = 1";
        Cursor record = database.rawQuery(search,null);

        if(record.getCount() > 0){
            record.close();
            // The check looks only for rows with status 1, but the delete removes every row for
            // this heading whatever its status.
            long delete = database.delete(TABLE_FAVORITE_KALAM," heading_id = "+heading.getId(),null);
            Log.e(TAG, "Delete : " + String.valueOf(delete));
            return false;
        }
        else {
            record.close();
            values.put("kalam_title" , heading.getHeadingText());
            values.put("category_id" , heading.getCateId());

            values.put("heading_id" , heading.getId());
            values.put("locale" , heading.getLocale());
            values.put("is_enable" , heading.getIsEnable());
            // Utilities.getDayStamp supplies created_date. The status column is always written as
            // 1, which is the value the read queries filter on.
            values.put("created_date" , Utilities.getDayStamp());
            values.put("status" , 1);
            values.put("kalam_category",heading.getKalam_category());
            values.put("kalam_id",heading.getKalamId());

            // True is returned even when insert reports -1 for a failed row. The id is only
            // logged.
            long insert = database.insert(TABLE_FAVORITE_KALAM,null,values);
            Log.e(TAG, "Insert : " + String.valueOf(insert));
            return true;
        }

    }

    /**
     * Works like addFavoriteKalam, but keyed on the text id of a single verse. It returns true
     * when the verse was added and false when it was removed.
     */
    public boolean addFavoriteAshaar(Text text) {

        SQLiteDatabase database = getWritableDatabase();

        String search = "select * from " + TABLE_FAVORITE_ASHAAR +" where text_id = "+text.getId()+" and status = 1 ";
        Cursor record = database.rawQuery(search,null);

        if (record.getCount() > 0){
            record.close();
            // Removes every row with this text_id, including rows whose status is not 1.
            long delete = database.delete(TABLE_FAVORITE_ASHAAR," text_id = "+text.getId(),null);
            Log.e(TAG, "Delete : " + String.valueOf(delete));

            return false;
        }
        else {
            record.close();

            ContentValues values = new ContentValues();
            values.put("text" , text.getText());

            values.put("text_id" , text.getId());
            values.put("heading_id" , text.getHeadingId());
            values.put("locale" , text.getLocale());
            values.put("is_enable" , text.getIsEnable());
            values.put("show_order" , text.getShowOrder());
            values.put("created_date" , Utilities.getDayStamp());
            values.put("status" , 1);
            values.put("kalam_category" , text.getKalam_category());
            values.put("kalam_id",text.getKalamId());


            long insert = database.insert(TABLE_FAVORITE_ASHAAR,null,values);
            Log.e(TAG, "Insert : " + String.valueOf(insert));
            return true;
        }
    }

    /**
     * Inserts one downloaded item and returns the new row id, or -1 if SQLite rejects the row.
     * Nothing here checks for an earlier row with the same media, so calling it twice stores two
     * rows.
     */
    public long addDownload(int media_id,String title , String thumbnail, String path, int type,int is_enable,int vocalId,String vocalName,String kalam_category,int kalamId){

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("media_id",media_id);
        // The column name kalam_tittle is written exactly as getDownloads reads it back. Both
        // places must change together.
        values.put("kalam_tittle" , title);
        values.put("thumbnail" , thumbnail);
        values.put("path" , path);
        values.put("type" , type);
        values.put("vocal_id",vocalId);
        values.put("vocal_name",vocalName);
        values.put("is_enable" , is_enable);
        values.put("kalam_id", kalamId);
        values.put("kalam_category" ,kalam_category);
        values.put("created_date" , Utilities.getDayStamp());

        long insertID = database.insert(TABLE_DOWNLOAD,null,values);

        Log.e(TAG, String.valueOf(insertID));
        return insertID;
    }

    /**
     * Updates is_enable for the download with the given row id and returns the number of rows
     * changed, which is 0 when no row has that id.
     */
    public long updateDownload(int id,int is_enable){

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("is_enable",is_enable);

        long insertID = database.update(TABLE_DOWNLOAD,values,"id = "+id,null);

        Log.e(TAG, String.valueOf(insertID));
        return insertID;
    }

    /**
     * Deletes the downloads whose thumbnail and type both match, with the thumbnail bound as a
     * parameter. It returns how many rows were removed.
     */
    public long deleteDownload(String thumbnail,int type){

        SQLiteDatabase database = getWritableDatabase();
        long delete = database.delete(TABLE_DOWNLOAD," thumbnail = ? and type = "+type,new String[]{String.valueOf(thumbnail)});
        // This closes the database held by the shared helper. The next method called on the helper
        // opens it again through getWritableDatabase.
        database.close();
        return delete;
    }

    /**
     * Reads every active kalam favorite, newest row id first. It returns an empty list when there
     * are none.
     */
    public List<Favorite> getFavoriteKalam(){

        SQLiteDatabase database = getWritableDatabase();
        List<Favorite> favorites = new ArrayList<>();

        String search = "select * from " + TABLE_FAVORITE_KALAM +" where status = 1 order by id DESC ";
        Cursor record = database.rawQuery(search,null);

        if(record.getCount() > 0){

            record.moveToFirst();
            do {
                Favorite favorite = new Favorite();
                favorite.setId(record.getInt(record.getColumnIndex("id")));
                favorite.setCategoryId(record.getInt(record.getColumnIndex("category_id")));
                favorite.setHeadingId(record.getInt(record.getColumnIndex("heading_id")));
                favorite.setKalam_title(record.getString(record.getColumnIndex("kalam_title")));
                favorite.setLocale(record.getString(record.getColumnIndex("locale")));
                favorite.setIs_enable(record.getInt(record.getColumnIndex("is_enable")));
                favorite.setStatus(record.getInt(record.getColumnIndex("status")));
                favorite.setCreated_date(record.getString(record.getColumnIndex("created_date")));
                favorite.setKalamId(record.getInt(record.getColumnIndex("kalam_id")));
                favorite.setKalam_category(record.getString(record.getColumnIndex("kalam_category")));
                favorites.add(favorite);
            }while (record.moveToNext());
        }
        record.close();
        return favorites;
    }

    /**
     * Same mapping as the method above, but only for favorites whose kalam_id equals the argument.
     */
    public List<Favorite> getFavoriteKalam(int kalamId) {

        SQLiteDatabase database = getWritableDatabase();
        List<Favorite> favorites = new ArrayList<>();

        String search = "select * from " + TABLE_FAVORITE_KALAM + " where status = 1 and kalam_id = " + kalamId + " order by id DESC ";
        Cursor record = database.rawQuery(search, null);

        if (record.getCount() > 0) {

            record.moveToFirst();
            do {
                Favorite favorite = new Favorite();
                favorite.setId(record.getInt(record.getColumnIndex("id")));
                favorite.setCategoryId(record.getInt(record.getColumnIndex("category_id")));
                favorite.setHeadingId(record.getInt(record.getColumnIndex("heading_id")));
                favorite.setKalam_title(record.getString(record.getColumnIndex("kalam_title")));
                favorite.setLocale(record.getString(record.getColumnIndex("locale")));
                favorite.setIs_enable(record.getInt(record.getColumnIndex("is_enable")));
                favorite.setStatus(record.getInt(record.getColumnIndex("status")));
                favorite.setCreated_date(record.getString(record.getColumnIndex("created_date")));
                favorite.setKalamId(record.getInt(record.getColumnIndex("kalam_id")));
                favorite.setKalam_category(record.getString(record.getColumnIndex("kalam_category")));
                favorites.add(favorite);
            } while (record.moveToNext());
        }
        record.close();
        return favorites;
    }

    /**
     * True when at least one active row exists for the heading. addFavoriteKalam uses the same
     * test to choose between deleting and inserting.
     */
    public boolean isFavoriteKalam(int headingId){

        SQLiteDatabase database = getWritableDatabase();

        String search = "select * from " + TABLE_FAVORITE_KALAM + " where heading_id = " + headingId + " and status = 1 order by id DESC ";
        Cursor record = database.rawQuery(search, null);

        boolean isFavorite = record.getCount() > 0;
        record.close();
        return isFavorite;
    }

    /**
     * Ashaar rows reuse the Favorite model. The verse's text_id is placed in the categoryId field,
     * because the row has no category id of its own.
     */
    public List<Favorite> getFavoriteAshaar(){

        SQLiteDatabase database = getWritableDatabase();
        List<Favorite> favorites = new ArrayList<>();

        String search = "select * from " + TABLE_FAVORITE_ASHAAR +" where status = 1 order by id DESC ";
        Cursor record = database.rawQuery(search,null);

        if(record.getCount() > 0){

            record.moveToFirst();
            do {
                Favorite favorite = new Favorite();
                favorite.setId(record.getInt(record.getColumnIndex("id")));
                // Readers of a Favorite built here must treat getCategoryId as the text id. For
                // example, deleteFavorite still expects the row id from setId, not this value.
                favorite.setCategoryId(record.getInt(record.getColumnIndex("text_id")));
                favorite.setHeadingId(record.getInt(record.getColumnIndex("heading_id")));
                favorite.setText(record.getString(record.getColumnIndex("text")));
                favorite.setLocale(record.getString(record.getColumnIndex("locale")));
                favorite.setIs_enable(record.getInt(record.getColumnIndex("is_enable")));
                favorite.setStatus(record.getInt(record.getColumnIndex("status")));
                favorite.setShow_order(record.getInt(record.getColumnIndex("show_order")));
                favorite.setKalamId(record.getInt(record.getColumnIndex("kalam_id")));
                favorite.setKalam_category(record.getString(record.getColumnIndex("kalam_category")));
                favorite.setCreated_date(record.getString(record.getColumnIndex("created_date")));
                favorites.add(favorite);
            }while (record.moveToNext());
        }
        record.close();
        return favorites;
    }

    /**
     * Same mapping as getFavoriteAshaar(), limited to one kalam id.
     */
    public List<Favorite> getFavoriteAshaar(int kalamId) {

        SQLiteDatabase database = getWritableDatabase();
        List<Favorite> favorites = new ArrayList<>();

        String search = "select * from " + TABLE_FAVORITE_ASHAAR + " where status = 1 and kalam_id = " + kalamId + " order by id DESC ";
        Cursor record = database.rawQuery(search, null);

        if (record.getCount() > 0) {

            record.moveToFirst();
            do {
                Favorite favorite = new Favorite();
                favorite.setId(record.getInt(record.getColumnIndex("id")));
                favorite.setCategoryId(record.getInt(record.getColumnIndex("text_id")));
                favorite.setHeadingId(record.getInt(record.getColumnIndex("heading_id")));
                favorite.setText(record.getString(record.getColumnIndex("text")));
                favorite.setLocale(record.getString(record.getColumnIndex("locale")));
                favorite.setIs_enable(record.getInt(record.getColumnIndex("is_enable")));
                favorite.setStatus(record.getInt(record.getColumnIndex("status")));
                favorite.setShow_order(record.getInt(record.getColumnIndex("show_order")));
                favorite.setKalamId(record.getInt(record.getColumnIndex("kalam_id")));
                favorite.setKalam_category(record.getString(record.getColumnIndex("kalam_category")));
                favorite.setCreated_date(record.getString(record.getColumnIndex("created_date")));
                favorites.add(favorite);
            } while (record.moveToNext());
        }
        record.close();
        return favorites;
    }

    /**
     * True when an active row exists for the text id. It mirrors the check that addFavoriteAshaar
     * uses to decide whether to delete or insert.
     */
    public boolean isFavoriteAshaar(int textId){

        SQLiteDatabase database = getWritableDatabase();

        String search = "select * from " + TABLE_FAVORITE_ASHAAR + " where text_id = " + textId + " and status = 1 order by id DESC ";
        Cursor record = database.rawQuery(search, null);

        boolean isFavorite = record.getCount() > 0;
        record.close();
        return isFavorite;

    }

    /**
     * A kalamID of 0 turns off the kalam filter. For example, getDownloads(1, type, 0) returns all
     * enabled downloads of that type across every kalam, newest first, while a nonzero id also
     * requires a matching kalam_id.
     */
    public List<Downloads> getDownloads(int isEnable,int type,int kalamID){

        SQLiteDatabase database = getWritableDatabase();
        List<Downloads> downloads = new ArrayList<>();
        String search;

        if(kalamID != 0)
            search = "select * from " + TABLE_DOWNLOAD+" where is_enable = "+isEnable+" and kalam_id = "+kalamID+" and type = "+type+" order by id DESC ";
        else
            search = "select * from " + TABLE_DOWNLOAD+" where is_enable = "+isEnable+" and type = "+type+" order by id DESC ";

        Cursor record = database.rawQuery(search,null);

        if(record.getCount() > 0){

            record.moveToFirst();

            do {
                Downloads download = new Downloads();
                // Each column is looked up by name with getColumnIndex, so the order of the
                // table's columns does not matter here.
                download.setId(record.getInt(record.getColumnIndex("id")));

                download.setMediaId(record.getInt(record.getColumnIndex("media_id")));
                download.setCategoryId(record.getInt(record.getColumnIndex("category_id")));
                download.setHeading_id(record.getInt(record.getColumnIndex("heading_id")));
                download.setThumbnail(record.getString(record.getColumnIndex("thumbnail")));

                download.setKalamTittle(record.getString(record.getColumnIndex("kalam_tittle")));
                download.setVocalId(record.getInt(record.getColumnIndex("vocal_id")));
                download.setVocalName(record.getString(record.getColumnIndex("vocal_name")));

                download.setType(record.getInt(record.getColumnIndex("type")));
                download.setLocale(record.getString(record.getColumnIndex("locale")));
                download.setIsEnable(record.getInt(record.getColumnIndex("is_enable")));
                download.setPath(record.getString(record.getColumnIndex("path")));
                download.setCreatedDate(record.getString(record.getColumnIndex("created_date")));
                download.setKalam_category(record.getString(record.getColumnIndex("kalam_category")));
                downloads.add(download);

            }while (record.moveToNext());
        }
        record.close();
        return downloads;
    }

    /**
     * A flag equal to FavoriteType.ASHAAR's value deletes from the ashaar table, and any other
     * flag deletes from the kalam table. The id is the table's own row id, as set by setId in the
     * get methods, and not a heading or text id. The result is the number of rows removed, either
     * 0 or 1 for a single id.
     */
    public long deleteFavorite(int flag,int id){
        SQLiteDatabase database = getWritableDatabase();
        long delete;
        if(flag == FavoriteType.ASHAAR.getValue())
            delete = database.delete(TABLE_FAVORITE_ASHAAR," id = "+id,null);
        else
            delete = database.delete(TABLE_FAVORITE_KALAM," id = "+id,null);

        return delete;
    }
}
