/*
 * Reads a prebuilt SQLite database that ships as an app asset and turns rows of its category,
 * heading, text, word, kalam and media tables into model objects. There is one shared instance
 * from getInstance. Each reading method opens the database, builds its SQL by joining strings,
 * walks the cursor into a list, then closes both the cursor and the database before it returns, so
 * the next call opens it again. Search methods bind the user's text as a LIKE pattern wrapped in %
 * and splice kalam ids straight into the SQL. To fill the search_text columns, a caller reads rows
 * with getText and writes each one back through addSearchableText, passing the same search type to
 * both.
 */
package com.telnero.naat_e_kalam.databases;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.enums.SearchType;
import com.telnero.naat_e_kalam.models.Book_Model;
import com.telnero.naat_e_kalam.models.Category;
import com.telnero.naat_e_kalam.models.Heading;
import com.telnero.naat_e_kalam.models.Media;
import com.telnero.naat_e_kalam.models.Search;
import com.telnero.naat_e_kalam.models.Text;
import com.telnero.naat_e_kalam.models.WordsMeaning;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance, because the constructor is private.
 */
public class DatabaseHelper extends SQLiteAssetHelper {
    @SuppressLint("StaticFieldLeak")
    private static DatabaseHelper helper;
    /**
     * Kept so that onUpgrade can delete the database file and build a replacement helper.
     */
    private Context context;
    /**
     * The same name serves as the database asset name passed to the superclass and as the file
     * that onUpgrade deletes.
     */
    private final static String DB_NAME = "faizaneraza";
    /**
     * Passed to the superclass as the schema version, and onUpgrade receives it as newVersion.
     * getDbVersion returns the same value to callers.
     */
    private final static int DB_VERSION = 6;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // Every branch calls setForcedUpgrade, so the helper is set up the same way on any API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                setForcedUpgrade();
            } else {
                setForcedUpgrade();
            }
        } else {
            setForcedUpgrade();
        }
    }

    // Lazy singleton
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The check and the assignment run under the class lock. The first caller's context is
        // stored, and the context passed on later calls is ignored.
        if (helper == null) helper = new DatabaseHelper(context);
        return helper;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only API 28 exactly reaches the delete branch. Above 28 the inner if is empty, and below
        // 28 this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (oldVersion != newVersion) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                } else {
                    // On API 28 the database is deleted and recreated from assets
                    context.deleteDatabase(DB_NAME);
                    // Replaces the static singleton, so later getInstance calls return the new
                    // helper and not the one running this method. getWritableDatabase then opens
                    // the new helper straight away.
                    helper = new DatabaseHelper(context);
                    helper.getWritableDatabase();
                }
            }

        }
        // Only a database at version 1 gets the two search_text columns added. Any other old
        // version gets no columns from this method.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE " + TABLE_HEADING + " ADD COLUMN search_text TEXT ;");
            db.execSQL("ALTER TABLE " + TABLE_TEXT + " ADD COLUMN search_text TEXT ;");
        }
    }

    /**
     * Returns the fixed schema version, 6.
     */
    public int getDbVersion() {
        return DB_VERSION;
    }

    /**
     * Table names used to build the queries below. onUpgrade also uses the heading and text names.
     */
    private String TABLE_CATEGORY = "category";
    private String TABLE_HEADING = "heading";
    private String TABLE_WORD = "first_word";
    private String TABLE_MEANING = "word_meaning";
    private String TABLE_TEXT = "text";
    private String TABLE_HEADING_CATEGORY = "heading_category";
    private String TABLE_MEDIA = "media";
    private String TABLE_VOCALIST = "vocalist";


    /**
     * Lists the enabled categories for one locale in show_order, then adds one fixed category at
     * the end.
     */
    public List<Category> getCategoryData(String lang) {
        SQLiteDatabase db = getWritableDatabase();
        List<Category> list = new ArrayList<>();
        Category c = new Category();
        c.setTitle("نغماتِ رضا");
        c.setImage(R.drawable.naghmat);

        // lang is placed inside the quotes of the SQL string, so it must be a plain locale code.
        String selectQuery = "select * from " + TABLE_CATEGORY + " where is_enable = 1 and locale = '" + lang + "' order by show_order ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Category category = new Category();

                category.setId(cursor.getInt(cursor.getColumnIndex("id")));
                category.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                category.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                category.setShowOrder(cursor.getInt(cursor.getColumnIndex("show_order")));
                // show_order picks the drawable. Orders 1 to 5 each get an image, and any other
                // order leaves the image unset.
                if (category.getShowOrder() == 1) {
                    category.setImage(R.drawable.hamd);
                } else if (category.getShowOrder() == 2) {
                    category.setImage(R.drawable.naat);
                } else if (category.getShowOrder() == 3) {
                    category.setImage(R.drawable.manqabat);
                } else if (category.getShowOrder() == 4) {
                    category.setImage(R.drawable.yaad_madina);
                } else if (category.getShowOrder() == 5) {
                    category.setImage(R.drawable.istaghasa);
                }
                list.add(category);
            } while (cursor.moveToNext());
        }
        // This is added after the loop even when the query finds no rows. For example, 3 rows give
        // a list of 4 with this item last. Only its title and image are set.
        list.add(c);
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists the enabled headings of one locale and one kalam that match one letter, each with the
     * number of its text rows.
     */
    public List<Heading> getHeadingsData(String lang, int cat_id, String alphabets, int id) {
        SQLiteDatabase db = getWritableDatabase();
        List<Heading> list = new ArrayList<>();

        String selectQuery;

        // cat_id only chooses the filter column. Zero matches alphabets against first_letter, and
        // any other value matches it against radif. The value of cat_id itself never enters the
        // SQL.
        if (cat_id == 0) {
            // The left join keeps headings that have no text rows. count(t.id) skips the NULLs, so
            // such a heading gets total_ashaar 0. group by h.id folds the joined rows back into
            // one row per heading.
            selectQuery = "select h.*,count(t.id) as total_ashaar from " + TABLE_HEADING + " h left join " + TABLE_TEXT + " t  on t.heading_id = h.id where h.is_enable = 1 and h.locale = '" + lang + "' and  h.kalam_id = " + id + " and  h.first_letter = '" + alphabets + "' group by h.id order by h.first_letter ASC";
        } else {
            selectQuery = "select h.*,count(t.id) as total_ashaar from " + TABLE_HEADING + " h left join " + TABLE_TEXT + " t  on t.heading_id = h.id where h.is_enable = 1 and h.locale = '" + lang + "'and  h.kalam_id = " + id + " and  h.radif = '" + alphabets + "' group by h.id order by h.radif ASC";
        }

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Heading heading_model = new Heading();

                heading_model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                heading_model.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                // Four spaces go in front of the heading text shown in this list. The other
                // heading readers do not add them.
                heading_model.setHeadingText("    " + cursor.getString(cursor.getColumnIndex("heading_text")));
                heading_model.setShowOrder(cursor.getInt(cursor.getColumnIndex("show_order")));
                heading_model.setTotalAshaar(cursor.getInt(cursor.getColumnIndex("total_ashaar")));
                list.add(heading_model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Like getHeadingsData with a first_letter filter, but with no kalam filter, no text count and
     * no padding, and ordered by show_order.
     */
    public List<Heading> getHeadingsSort(String lang, String alphabets) {
        SQLiteDatabase db = getWritableDatabase();
        List<Heading> list = new ArrayList<>();
        String selectQuery = "select * from " + TABLE_HEADING + " where is_enable = 1 and locale = '" + lang + "' and  first_letter = '" + alphabets + "' order by show_order ASC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Heading heading_model = new Heading();

                heading_model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                heading_model.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                heading_model.setHeadingText(cursor.getString(cursor.getColumnIndex("heading_text")));
                heading_model.setShowOrder(cursor.getInt(cursor.getColumnIndex("show_order")));
                list.add(heading_model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Returns the word column of every row in the word table, in show_order. The argument does not
     * enter the query.
     */
    public ArrayList<String> getAlphabetsOrder(int langId) {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<String> list = new ArrayList<>();
        String selectQuery = "select word from " + TABLE_WORD + " order by show_order ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                list.add(cursor.getString(cursor.getColumnIndex("word")));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists the word-meaning rows of one kalam for one first letter. No ORDER BY is given.
     */
    public List<WordsMeaning> getWordsMeaningData(String alphabets, int id) {
        SQLiteDatabase db = getWritableDatabase();
        List<WordsMeaning> list = new ArrayList<>();
        String selectQuery = "select * from " + TABLE_MEANING + " where first_letter = '" + alphabets + "' and  kalam_id = " + id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                WordsMeaning model = new WordsMeaning();

                model.setFirstLetter(cursor.getString(cursor.getColumnIndex("first_letter")));
                model.setWords(cursor.getString(cursor.getColumnIndex("words")));
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists the enabled text rows of one heading in show_order, each tagged with the kalam id and
     * the kalam title.
     */
    public List<Text> getTextData(String lang, int heading_id, int kalamId) {
        // Read before the query: getKalamCategory closes the shared database the cursor reads.
        String kalamCategory = getKalamCategory(kalamId);
        SQLiteDatabase db = getWritableDatabase();
        List<Text> list = new ArrayList<>();
        String selectQuery;
        // A kalamId of 0 drops the kalam filter, so texts from all kalams with that heading_id
        // match.
        if (kalamId == 0) {
            selectQuery = "select * from " + TABLE_TEXT + " where heading_id = " + heading_id + "  and is_enable = 1 and locale = '" + lang + "' order by show_order ASC";
        } else {
            selectQuery = "select * from " + TABLE_TEXT + " where heading_id = " + heading_id + "  and is_enable = 1 and locale = '" + lang + "' and kalam_id = " + kalamId + " order by show_order ASC";
        }
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Text text = new Text();
                text.setId(cursor.getInt(cursor.getColumnIndex("id")));
                text.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                text.setHeadingId(cursor.getInt(cursor.getColumnIndex("heading_id")));
                text.setText(cursor.getString(cursor.getColumnIndex("text")));
                text.setShowOrder(cursor.getInt(cursor.getColumnIndex("show_order")));
                // Stores the kalamId that was passed in, not the one in the row, so it is 0 when
                // the filter was dropped. The category is whatever getKalamCategory returned, and
                // may be null.
                text.setKalamId(kalamId);
                text.setKalam_category(kalamCategory);
                list.add(text);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return list;
    }

    /**
     * Always returns a Heading. If no row matches, it is a fresh Heading with none of these fields
     * set. If several rows match, the last one in show_order wins.
     */
    public Heading getHeading(String lang, int id, int kalamId) {
        SQLiteDatabase db = getWritableDatabase();
        Heading heading = new Heading();
        String selectQuery;
        if (kalamId == 0) {
            selectQuery = "select * from " + TABLE_HEADING + " where id = " + id + "  and is_enable = 1 and locale = '" + lang + "' order by show_order ASC";
        } else {
            selectQuery = "select * from " + TABLE_HEADING + " where id = " + id + "  and is_enable = 1 and locale = '" + lang + "' and kalam_id = " + kalamId + " order by show_order ASC";
        }
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                heading.setId(cursor.getInt(cursor.getColumnIndex("id")));
                heading.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                heading.setHeadingText(cursor.getString(cursor.getColumnIndex("heading_text")));
                heading.setShowOrder(cursor.getInt(cursor.getColumnIndex("show_order")));
                heading.setCateId(cursor.getInt(cursor.getColumnIndex("cat_id")));
                heading.setIsEnable(cursor.getInt(cursor.getColumnIndex("is_enable")));
                heading.setKalamId(kalamId);
                heading.setKalam_category(getKalamCategory(kalamId));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return heading;
    }

    /**
     * Returns the title of the kalam row with this id, or null when there is none. GROUP BY id
     * gives at most one row per id, so the loop sets category at most once.
     */
    public String getKalamCategory(int kalamId) {
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery;
        String category = null;
        selectQuery = "select * from kalam where id = " + kalamId + " GROUP By id;";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {


                category = cursor.getString(cursor.getColumnIndex("title"));


            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return category;
    }

    /**
     * Searches heading titles of one kalam. Each distinct search_text gives one result.
     */
    public List<Search> getSearchTitle(String text, int kalamId) {
        SQLiteDatabase db = getWritableDatabase();

        List<Search> list = new ArrayList<>();

        String selectQuery = "select * from " + TABLE_HEADING + " where kalam_id = " + kalamId + " and  search_text like ? group by search_text";
        // The user text is a bound parameter wrapped in %, so a search for "ab" matches any
        // search_text that contains "ab". Any % or _ inside the text still acts as a LIKE
        // wildcard.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + text + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // A text id of 0 and the TITLE type mark this as a heading hit with no particular
                // text row.
                Search search = new Search(cursor.getInt(cursor.getColumnIndex("id")),
                        0, SearchType.TITLE.getValue(),
                        cursor.getString(cursor.getColumnIndex("heading_text")),
                        cursor.getInt(cursor.getColumnIndex("show_order")),
                        cursor.getInt(cursor.getColumnIndex("kalam_id")));
                list.add(search);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Searches enabled heading titles across the given kalam ids and adds each match's kalam
     * title.
     */
    public List<Search> getAdvanceSearchTitle(String text, List<String> id) {


        SQLiteDatabase db = getWritableDatabase();

        List<Search> list = new ArrayList<>();


        String selectQuery;

        // The ids are joined with commas into the IN list, so "2", "5", "7" become "2,5,7". Each
        // id goes into the SQL as it is, so it must be numeric.
        if (id.size() > 1) {
            String ids1 = id.get(0);
            for (int i = 1; i < id.size(); i++) {
                ids1 = ids1.concat("," + id.get(i));
            }
            selectQuery = "select  heading.*,kalam.title from " + TABLE_HEADING + " inner join kalam on kalam.id = kalam_id where kalam_id in (" + ids1 + ")   and heading.is_enable = 1  and  search_text like ? group by search_text order by kalam_id Asc";
        } else {
            // A one-item list uses equality. An empty list throws IndexOutOfBoundsException here.
            String ids1 = id.get(0);
            selectQuery = "select heading.*,kalam.title from " + TABLE_HEADING + " inner join kalam on kalam.id = kalam_id where kalam_id = " + ids1 + "   and heading.is_enable = 1 and  search_text like ? group by search_text order by kalam_id Asc";
        }
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + text + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Search search = new Search(cursor.getInt(cursor.getColumnIndex("id")),
                        0, SearchType.TITLE.getValue(),
                        cursor.getString(cursor.getColumnIndex("heading_text")),
                        cursor.getInt(cursor.getColumnIndex("show_order")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getInt(cursor.getColumnIndex("kalam_id")));
                list.add(search);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists every enabled kalam row as a Book_Model with its title, author and publisher.
     */
    public List<Book_Model> getKalam() {


        SQLiteDatabase db = getWritableDatabase();

        List<Book_Model> list = new ArrayList<>();


        String selectQuery;

        selectQuery = "SELECT * from kalam where kalam.is_enable = 1";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Book_Model search = new Book_Model(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getInt(cursor.getColumnIndex("is_enable")), cursor.getString(cursor.getColumnIndex("author_name")), cursor.getString(cursor.getColumnIndex("publisher_name")));
                list.add(search);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Searches enabled text rows across the given kalam ids, ordered by kalam id, and adds each
     * match's kalam title. The id list is handled as in getAdvanceSearchTitle, and an empty list
     * also throws.
     */
    public List<Search> getAdvanceSearchText(String text, List<String> id) {


        SQLiteDatabase db = getWritableDatabase();

        List<Search> list = new ArrayList<>();


        String selectQuery;
        if (id.size() > 1) {
            String ids1 = id.get(0);
            for (int i = 1; i < id.size(); i++) {
                ids1 = ids1.concat("," + id.get(i));
            }
            selectQuery = "select text.*,kalam.title  from " + TABLE_TEXT + " inner join kalam on kalam.id = kalam_id where  search_text like ?    and text.is_enable = 1 and  kalam_id  in (" + ids1 + ") order by kalam_id Asc";
        } else {
            String ids1 = id.get(0);
            selectQuery = "select text.*,kalam.title from " + TABLE_TEXT + " inner join kalam on kalam.id = kalam_id where  search_text like ?  and text.is_enable = 1  and  kalam_id = " + ids1 + " order by kalam_id Asc";
        }


        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + text + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The heading_id goes first and the text row id second, so a hit can lead to its
                // heading and to the line inside it.
                Search search = new Search(cursor.getInt(cursor.getColumnIndex("heading_id")),
                        cursor.getInt(cursor.getColumnIndex("id")),
                        SearchType.TEXT.getValue(), cursor.getString(cursor.getColumnIndex("text")),
                        cursor.getInt(cursor.getColumnIndex("show_order")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getInt(cursor.getColumnIndex("kalam_id")));
                list.add(search);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns one title-only Search for each kalam that has at least one enabled heading matching
     * the text.
     */
    public List<Search> getHeadingAdvanceSearchTitle(String text, List<String> id) {


        SQLiteDatabase db = getWritableDatabase();

        List<Search> list = new ArrayList<>();


        String selectQuery;

        if (id.size() > 1) {
            String ids1 = id.get(0);
            for (int i = 1; i < id.size(); i++) {
                ids1 = ids1.concat("," + id.get(i));
            }
            // Grouping by title folds many matching headings into one row per kalam.
            selectQuery = "select  kalam.title from " + TABLE_HEADING + " inner join kalam on kalam.id = kalam_id where kalam_id in (" + ids1 + ")   and heading.is_enable = 1  and  search_text like ? group by title order by kalam_id Asc";
        } else {
            String ids1 = id.get(0);
            selectQuery = "select kalam.title from " + TABLE_HEADING + " inner join kalam on kalam.id = kalam_id where kalam_id = " + ids1 + "   and heading.is_enable = 1 and  search_text like ? group by title order by kalam_id Asc";
        }
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + text + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Search search = new Search(cursor.getString(cursor.getColumnIndex("title")));
                list.add(search);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * The same per-kalam title list as getHeadingAdvanceSearchTitle, but matched against text
     * rows.
     */
    public List<Search> getHeadingAdvanceSearchText(String text, List<String> id) {


        SQLiteDatabase db = getWritableDatabase();

        List<Search> list = new ArrayList<>();


        String selectQuery;
        if (id.size() > 1) {
            String ids1 = id.get(0);
            for (int i = 1; i < id.size(); i++) {
                ids1 = ids1.concat("," + id.get(i));
            }
            selectQuery = "select kalam.title  from " + TABLE_TEXT + " inner join kalam on kalam.id = kalam_id where  search_text like ?   and text.is_enable = 1 and  kalam_id  in (" + ids1 + ") group by title  order by kalam_id Asc";
        } else {
            String ids1 = id.get(0);
            selectQuery = "select kalam.title from " + TABLE_TEXT + " inner join kalam on kalam.id = kalam_id where  search_text like ?  and text.is_enable = 1  and  kalam_id = " + ids1 + " group by title   order by kalam_id Asc";
        }


        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + text + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Search search = new Search(cursor.getString(cursor.getColumnIndex("title")));
                list.add(search);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Searches the text rows of one kalam. Every matching row is kept, with no grouping, enabled
     * filter or ordering.
     */
    public List<Search> getSearchText(String text, int kalamId) {
        SQLiteDatabase db = getWritableDatabase();

        List<Search> list = new ArrayList<>();

        String selectQuery = "select * from " + TABLE_TEXT + " where  search_text like ? and  kalam_id = " + kalamId;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + text + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Search search = new Search(cursor.getInt(cursor.getColumnIndex("heading_id")),
                        cursor.getInt(cursor.getColumnIndex("id")),
                        SearchType.TEXT.getValue(), cursor.getString(cursor.getColumnIndex("text")),
                        cursor.getInt(cursor.getColumnIndex("show_order")),
                        cursor.getInt(cursor.getColumnIndex("kalam_id")));
                list.add(search);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    // Loads all enabled headings or texts for building the search column
    public List<Text> getText(int searchId) {
        // Reads the id and display text of every enabled row, so that addSearchableText can write
        // their search_text.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        List<Text> list = new ArrayList<>();
        String selectQuery;
        // The TITLE value reads the heading table. Any other value reads the text table.
        if (searchId == SearchType.TITLE.getValue()) {
            selectQuery = "select * from " + TABLE_HEADING + " where is_enable = 1 ";
        } else {
            selectQuery = "select * from " + TABLE_TEXT + " where is_enable = 1 ";
        }

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The branch reads heading_text for headings and text for texts, but both come
                // back as Text(id, string). That lets addSearchableText read them through
                // getText().
                if (searchId != SearchType.TITLE.getValue()) {
                    list.add(new Text(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("text"))));
                } else {
                    list.add(new Text(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("heading_text"))));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    // Stores the text without Arabic diacritics in search_text
    public long addSearchableText(Text text, int searchId) {
        // searchId must match the one given to getText, so that the id is updated in the same
        // table it was read from.
        long newColumn;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        if (searchId == SearchType.TITLE.getValue()) {
            // Each match takes one run of the listed marks in this order: U+0651, U+064E, U+064B,
            // U+064F, U+064C, U+0650, U+064D, U+0652. Every group is optional, so a single mark in
            // any position still matches on its own. A letter followed by U+064E and then U+0651
            // therefore loses both marks over two matches, while other characters are left as they
            // are.
            values.put("search_text",
                    text.getText()
                            .replaceAll("(\u0651)?(\u064E)?(\u064B)?(\u064F)?(\u064C)?(\u0650)?(\u064D)?(\u0652)?", ""));
            // update returns the number of rows whose id matched, which is 0 when no row has that
            // id.
            newColumn = sqLiteDatabase.update(TABLE_HEADING, values, "id = " + text.getId(), null);
        } else {
            values.put("search_text",
                    text.getText()
                            .replaceAll("(\u0651)?(\u064E)?(\u064B)?(\u064F)?(\u064C)?(\u0650)?(\u064D)?(\u0652)?", ""));
            newColumn = sqLiteDatabase.update(TABLE_TEXT, values, " id = " + text.getId(), null);
        }
        // The updated-row count is written to the error log on each call.
        Log.e("newColumn", String.valueOf(newColumn));
        return newColumn;
    }

    /**
     * Lists the enabled media of one type for one heading and kalam, ordered by the vocalist's
     * show_order.
     */
    public List<Media> getMedia(int headingId, int type, int kalamId) {
        SQLiteDatabase db = getWritableDatabase();
        List<Media> list = new ArrayList<>();
        // The inner join drops media whose vocal_id has no vocalist row. Only v.name comes from
        // the vocalist, so id, show_order and the other fields are the media row's own.
        String selectQuery = "select m.*,v.name from " + TABLE_MEDIA + " m inner join " + TABLE_VOCALIST + " v on m.vocal_id = v.id where m.is_enable = 1 and m.heading_id = " + headingId + " and m.kalam_id =" + kalamId + " and m.type = " + type + "  order by v.show_order ASC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Media media = new Media();

                media.setId(cursor.getInt(cursor.getColumnIndex("id")));
                media.setHeadingId(cursor.getInt(cursor.getColumnIndex("heading_id")));
                media.setVocalId(cursor.getInt(cursor.getColumnIndex("vocal_id")));
                media.setLocale(cursor.getString(cursor.getColumnIndex("locale")));
                media.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                media.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
                media.setLink(cursor.getString(cursor.getColumnIndex("link")));
                media.setName(cursor.getString(cursor.getColumnIndex("name")));
                media.setShowOrder(cursor.getInt(cursor.getColumnIndex("show_order")));
                media.setType(cursor.getInt(cursor.getColumnIndex("type")));
                media.setIsEnable(cursor.getInt(cursor.getColumnIndex("is_enable")));

                list.add(media);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reports whether any media row of this type exists for the heading. It does not check
     * is_enable or the kalam.
     */
    public boolean isMedia(int headingId, int type) {
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "select * from media where media.heading_id = " + headingId + " and media.type = " + type;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // A count above zero means media exists.
        boolean isMedia = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return isMedia;
    }
}
