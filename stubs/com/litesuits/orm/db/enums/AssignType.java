// Stand-in for LiteOrm (com.litesuits.orm, not served here): how a primary key gets its value.
package com.litesuits.orm.db.enums;

/**
 * Only AUTO_INCREMENT here; LiteOrm also has BY_MYSELF.
 */
public enum AssignType {
    /** SQLite assigns the key (INTEGER PRIMARY KEY AUTOINCREMENT) when a row is saved with key 0. */
    AUTO_INCREMENT
}
