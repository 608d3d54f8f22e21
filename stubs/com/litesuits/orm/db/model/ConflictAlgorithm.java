// Stand-in for LiteOrm (com.litesuits.orm, not served here): the SQLite conflict clause of an update.
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Only Replace here; LiteOrm's enum also has None, Rollback, Abort, Fail and Ignore.
 */
public enum ConflictAlgorithm {
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    private final int code;

    ConflictAlgorithm(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
