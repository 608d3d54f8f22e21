/*
 * Exposes the tables of a subclass's entity classes through a ContentProvider backed by the shared
 * "global" LiteOrm database. onCreate first derives each table name from getTables and registers
 * two URI patterns per table, then opens the database. Every later call maps the URI's match code
 * back to a table index. Row URIs add a filter on the _pid key column before querying, updating or
 * deleting. insert instead turns the values into an entity and saves it through LiteOrmDBUtil.
 * Unmatched URIs give null or -1.
 */
package com.dorlanor.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Table;
import com.dorlanor.database.LiteOrmDBUtil;
import com.dorlanor.utils.CursorUtil;

/**
 * provider
 * {@link ContentProvider}
 * <ul>
 * <li>{@link #getTables()}</li>
 * </ul>
 *
 */
public abstract class BaseProvider extends ContentProvider {
    /**
     * Authority the URIs are registered under: package p and class NotesProvider give
     * p.NotesProvider.
     */
    private String providerName;
    private String[] tableNames;
    private LiteOrmDBUtil                 liteOrmDBUtil;
    /**
     * Opened in onCreate and used directly by query, delete and update, which bypass the
     * LiteOrmDBUtil guards.
     */
    private SQLiteDatabase database;

    private UriMatcher matcher;
    public abstract <T extends LiteOrmDBUtil.BaseTable> Class<T>[] getTables();

    /**
     * Built once and cached. Index i lines up with getTables()[i], and each name follows the same
     * rule as BaseTable.getTableName. With no tables the array is empty, so no URI ever matches.
     */
    private String[] getTableNames() {

        if (tableNames == null) {
            Class<?>[] tables = getTables();
            if (tables == null || tables.length == 0) {
                tableNames = new String[0];
                return tableNames;
            } else {
                tableNames = new String[tables.length];
                for (int i = 0; i < tables.length; i++) {
                    Table table = tables[i].getAnnotation(Table.class);
                    if (table != null) {
                        tableNames[i] = table.value();
                    } else {
                        tableNames[i] = tables[i].getSimpleName();
                    }
                }
            }
        }
        return tableNames;
    }

    private boolean haveTable(String tableName){
        Cursor cursor = database.rawQuery("select name from sqlite_master where type='table' ", null);
        if (cursor == null){
            return false;
        }
        try{
            while (cursor.moveToNext()){
                if (cursor.getString(0).equals(tableName)){
                    cursor.close();
                    return true;
                }
            }
        }finally {
            cursor.close();
        }
        return false;
    }

    @Override
    public boolean onCreate() {
        providerName = getContext().getPackageName() + "."
                + getClass().getSimpleName();

        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // even codes match a table, odd codes match a single row of it
        for (int i = 0; i < getTableNames().length; i++) {
            // Table i gets code 2i and its row form 2i+1, so dividing a code by 2 gives back i:
            // the third table gets 4 and 5, and 5 / 2 = 2.
            matcher.addURI(providerName, getTableNames()[i], i * 2);
            matcher.addURI(providerName, getTableNames()[i] + "/#", i * 2 + 1);
        }
        // The "global" database, shared with every other getGlobalDBUtil caller.
        liteOrmDBUtil = LiteOrmDBUtil.getGlobalDBUtil(getContext());
        database = liteOrmDBUtil.getLiteOrm().getReadableDatabase();

        return true;
    }

    @Override
    public String getType(Uri uri) {
        return matcher.match(uri) < 0 ? null : providerName + getTableNames()[matcher.match(uri) / 2];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        int index = matcher.match(uri) / 2;
        // NO_MATCH is -1, and -1 / 2 truncates to 0, so the index check alone would accept an
        // unmatched URI; the sign test rejects it.
        if (matcher.match(uri) < 0 || index >= getTableNames().length) {
            return null;
        }
        long id = -1;
        if (matcher.match(uri) % 2 == 1) {
            try {
                // id stays -1 if the last segment cannot be parsed, and then no row filter is
                // added.
                id = ContentUris.parseId(uri);
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
        }
        if (id > 0) {
            if (selection == null
                    || TextUtils.getTrimmedLength(selection) == 0) {
                // Example: id 7 with selection "done = 1" becomes "_pid = 7 and done = 1"; _pid is
                // BaseTable's key column.
                selection = "_pid = " + id;
            } else {
                selection = "_pid = " + id + " and "
                        + selection;
            }
        }

        final String tableName = getTableNames()[index];
        // Returns null instead of letting SQLite throw when the table does not exist in the
        // database yet.
        if (!haveTable(tableName)){
            return null;
        }
        final Cursor query = database.query(tableName, projection,
                selection, selectionArgs, null, null, sortOrder);
        return query;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int index = matcher.match(uri) / 2;
        if (matcher.match(uri) < 0 || index >= getTableNames().length) {
            return null;
        }
        String tableName = getTableNames()[index];
        try {
            // CursorUtil turns the values into an instance of the matched entity class. The id
            // LiteOrm returns is appended to the URI, and reflection failures give null.
            long save = liteOrmDBUtil.save(CursorUtil.parserContentValues(values, getTables()[index]));
            return ContentUris.withAppendedId(uri, save);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int index = matcher.match(uri) / 2;
        if (matcher.match(uri) < 0 || index >= getTableNames().length) {
            return -1;
        }
        if (matcher.match(uri) % 2 == 1) {
            // concatenateWhere parenthesises both parts and appendSelectionArgs adds the id last.
            // Selection "a = ?" with ["x"] on row 7 becomes "(a = ?) AND (_pid = ?)" with ["x",
            // "7"]; with no selection it is just "_pid = ?".
            selection = DatabaseUtils.concatenateWhere(selection, "_pid = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        String tableName = getTableNames()[matcher.match(uri) / 2];
        final int delete = database.delete(tableName, selection,
                selectionArgs);
        return delete;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int index = matcher.match(uri) / 2;
        if (matcher.match(uri) < 0 || index >= getTableNames().length) {
            return -1;
        }
        if (matcher.match(uri) % 2 == 1) {
            selection = DatabaseUtils.concatenateWhere(selection, "_pid = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        String tableName = getTableNames()[matcher.match(uri) / 2];
        final int update = database.update(tableName, values, selection, selectionArgs);
        return update;
    }
}
