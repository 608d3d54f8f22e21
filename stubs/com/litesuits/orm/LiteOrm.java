// Stand-in for LiteOrm (com.litesuits.orm, not served here): the members LiteOrmDBUtil and BaseProvider call, on
// Android's own SQLite. A class's table (named by @Table, columns by @Column, key by @PrimaryKey) is created when the
// class is first used; values always go in as SQL parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(Context context, String name) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    /** Inserts the entity (replacing a row with the same key) and returns its row id, which an auto key takes. */
    public long save(Object entity) {
        ContentValues values = toValues(entity);
        Field key = keyField(entity.getClass());
        if (key != null && isAutoUnset(key, entity)) {
            values.remove(columnName(key));
        }
        long rowId = db(entity.getClass()).insertWithOnConflict(tableName(entity.getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && key != null && isAutoUnset(key, entity)) {
            set(key, entity, rowId);
        }
        return rowId;
    }

    /**
     * Saves one entity at a time, each committed on its own, whereas LiteOrm runs a collection
     * save in one transaction.
     */
    public <T> int save(Collection<T> entities) {
        int count = 0;
        for (T entity : entities) {
            if (save(entity) != -1) {
                count++;
            }
        }
        return count;
    }

    /** Rewrites the row whose key equals the entity's key. */
    public int update(Object entity, ConflictAlgorithm algorithm) {
        Class<?> type = entity.getClass();
        Field key = keyField(type);
        return db(type).updateWithOnConflict(tableName(type), toValues(entity), columnName(key) + "=?",
                new String[]{String.valueOf(get(key, entity))}, algorithm.getCode());
    }

    public <T> int update(Collection<T> entities, ConflictAlgorithm algorithm) {
        int count = 0;
        for (T entity : entities) {
            count += update(entity, algorithm);
        }
        return count;
    }

    public int delete(Object entity) {
        Class<?> type = entity.getClass();
        Field key = keyField(type);
        return db(type).delete(tableName(type), columnName(key) + "=?", new String[]{String.valueOf(get(key, entity))});
    }

    public <T> int delete(Collection<T> entities) {
        int count = 0;
        for (T entity : entities) {
            count += delete(entity);
        }
        return count;
    }

    public int delete(WhereBuilder where) {
        Class<?> type = where.getTableClass();
        return db(type).delete(tableName(type), where.getWhere(), where.getWhereArgs());
    }

    public <T> int deleteAll(Class<T> type) {
        return db(type).delete(tableName(type), null, null);
    }

    public <T> ArrayList<T> query(Class<T> type) {
        return query(new QueryBuilder<>(type));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> type = qb.getTableClass();
        ArrayList<T> list = new ArrayList<>();
        // Only the builder's where and limit reach the query; LiteOrm also applies the columns,
        // grouping, having, ordering and distinct set on a QueryBuilder.
        try (Cursor cursor = db(type).query(tableName(type), null, qb.getWhere(), qb.getWhereArgs(), null, null,
                null, qb.getLimit())) {
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        set(field, entity, read(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public long queryCount(Class<?> type) {
        return DatabaseUtils.queryNumEntries(db(type), tableName(type));
    }

    public long queryCount(QueryBuilder<?> qb) {
        Class<?> type = qb.getTableClass();
        return DatabaseUtils.queryNumEntries(db(type), tableName(type), qb.getWhere(), qb.getWhereArgs());
    }

    private SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added later
            // gets no column; LiteOrm adds the missing columns to an existing table.
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.value() : type.getSimpleName();
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).value();
    }

    /** The @Column fields of the class and its superclasses, superclass fields first. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                // Only @Column fields are mapped; LiteOrm maps every non-static field not marked
                // @Ignore and names an unannotated column after its field.
                if (!Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    own.add(field);
                }
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    private static Field keyField(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static boolean isAutoUnset(Field key, Object entity) {
        Object value = get(key, entity);
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        // Floats and doubles also get INTEGER here and are stored through longValue, losing their
        // fraction; LiteOrm keeps them as REAL.
        return "INTEGER";
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object v = get(field, entity);
            String name = columnName(field);
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Number) {
                values.put(name, ((Number) v).longValue());
            } else {
                values.put(name, v.toString());
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getString(index);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            if (field.getType() == int.class || field.getType() == Integer.class) {
                value = ((Number) value).intValue();
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
