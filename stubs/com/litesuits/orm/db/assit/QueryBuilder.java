// Stand-in for LiteOrm (com.litesuits.orm, not served here): a query on one entity class (where, whereAnd, limit).
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> tableClass;
    private String where;
    private final List<Object> whereArgs = new ArrayList<>();
    private String limit;

    public QueryBuilder(Class<T> tableClass) {
        this.tableClass = tableClass;
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        whereArgs.clear();
        if (args != null) {
            whereArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public QueryBuilder<T> whereAnd(String where, Object... args) {
        this.where = this.where == null ? where : "(" + this.where + ") AND (" + where + ")";
        if (args != null) {
            whereArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public Class<T> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return WhereBuilder.toArgs(whereArgs.toArray());
    }

    public String getLimit() {
        return limit;
    }
}
