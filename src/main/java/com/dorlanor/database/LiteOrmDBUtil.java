/*
 * Opens one LiteOrm database per name and wraps its common calls: save, update, delete and query
 * of entity classes that extend BaseTable. getInstance builds the wrapper once per name and keeps
 * it in both a weak map and a strong holder. getGlobalDBUtil selects the database named "global",
 * which BaseProvider also reads. Each operation first returns early (null, 0, -1 or nothing) when
 * liteOrm or a required argument is null. It then hands LiteOrm a QueryBuilder or WhereBuilder
 * whose condition is the given field followed by "=?", "<?" or " LIKE ?", with the varargs bound
 * to that placeholder. BaseTable supplies the auto-increment _pid key and a table-name rule shared
 * with BaseProvider.
 */
package com.dorlanor.database;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作工具类
 */

public class LiteOrmDBUtil {
    /**
     * One utility per database name, looked up weakly like GlobalSharedPreferences and kept
     * reachable by dbUtilHolder, so each database is opened only once.
     */
    private static HashMap<String, WeakReference<LiteOrmDBUtil>> dbUtilMap = new HashMap<>(1);
    private static final HashMap<String, LiteOrmDBUtil> dbUtilHolder = new HashMap<>(1);
    /**
     * 获取默认DBUtil存储
     *
     * @param context
     * @return
     */
    public static LiteOrmDBUtil getGlobalDBUtil(Context context) {
        // Not synchronized itself, but getInstance is, so concurrent first calls still create one
        // instance.
        return getInstance(context, "global");
    }

    /**
     * 获取指定DBUtil存储
     *
     * @param preferences
     * @return
     */
    public static synchronized LiteOrmDBUtil getInstance(Context context, String preferences) {
        if (dbUtilMap.containsKey(preferences)) {
            WeakReference<LiteOrmDBUtil> dbUtilWeakReference = dbUtilMap.get(preferences);
            if (dbUtilWeakReference != null) {
                LiteOrmDBUtil globalSharedPreferences = dbUtilWeakReference.get();
                if (globalSharedPreferences != null) {
                    return globalSharedPreferences;
                }
            }
        }
        LiteOrmDBUtil sharedPreferences = new LiteOrmDBUtil(context, preferences);
        // The weak entry is the one looked up; the holder entry keeps its referent from being
        // collected.
        dbUtilMap.put(preferences, new WeakReference<LiteOrmDBUtil>(sharedPreferences));
        dbUtilHolder.put(preferences, sharedPreferences);
        return sharedPreferences;
    }
    private LiteOrm liteOrm;

    private LiteOrmDBUtil(Context context, String name) {
        createDb(context, name);

    }

    private void createDb(Context context, String name) {
        // LiteOrm opens or creates the database under this name.
        liteOrm = LiteOrm.newSingleInstance(context, name);
    }

    /**
     * 删除数据
     *
     * @param baseData
     */
    public <T extends BaseTable> void delete(T baseData) {
        if (liteOrm == null || baseData == null) {
            return;
        }
        liteOrm.delete(baseData);
    }

    /**
     * 删除数据
     *
     * @param baseDatas
     */
    public <T extends BaseTable> void delete(List<T> baseDatas) {
        if (liteOrm == null || baseDatas == null || baseDatas.size() == 0) {
            return;
        }
        // An empty list is ignored, just like null.
        liteOrm.delete(baseDatas);
    }

    /**
     * 删除某类全部记录
     *
     * @param tClass
     */
    public <T extends BaseTable> void deleteAll(Class<T> tClass) {
        if (liteOrm == null || tClass == null) {
            return;
        }
        liteOrm.deleteAll(tClass);
    }

    /**
     * 通过判断删除某类记录
     *
     * @param tClass
     */
    public <T extends BaseTable> void deleteByWhere(Class<T> tClass, String whereField, String... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return;
        }

        // The condition has one placeholder, so wheres should carry one value: field "name" with
        // {"a"} deletes rows whose name is "a". whereField itself is not null-checked.
        liteOrm.delete(WhereBuilder.create(tClass).where(whereField + "=?", wheres));
    }

    /**
     * 通过时间截止某记录
     *
     * @param tClass
     */
    public <T extends BaseTable> void deleteSmallByTime(Class<T> tClass, String timeField, Object... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return;
        }

        // Removes rows whose timeField is below the value: field "time" with 1000 deletes every
        // row with time under 1000.
        liteOrm.delete(WhereBuilder.create(tClass).where(timeField + "<?", wheres));
    }

    /**
     * 模糊查询
     *
     * @param tClass
     */
    public <T extends BaseTable> List<T> fuzzyQuery(Class<T> tClass, int offset, int length, String whereField, Object... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return null;
        }

        for (int i = 0; i < wheres.length; i++) {
            // Each argument is wrapped in place, so the caller's array is changed: "ab" becomes
            // "%ab%", matching any value that contains ab.
            wheres[i] = "%" + wheres[i] + "%";
        }
        List<T> ts = liteOrm.query(new QueryBuilder(tClass).where
                (whereField + " LIKE ?", wheres).limit(offset, length));
        return ts;
    }

    /**
     * 模糊查询
     *
     * @param tClass
     */
    public <T extends BaseTable> List<T> fuzzyQuery(Class<T> tClass, String whereField, Object... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return null;
        }

        for (int i = 0; i < wheres.length; i++) {
            wheres[i] = "%" + wheres[i] + "%";
        }
        List<T> ts = liteOrm.query(new QueryBuilder(tClass).where
                (whereField + " LIKE ?", wheres));
        return ts;
    }

    /**
     * Gives callers the raw LiteOrm, whose database BaseProvider uses directly without these
     * guards.
     */
    public LiteOrm getLiteOrm() {
        return liteOrm;
    }

    /**
     * 查询数据
     *
     * @param tClass
     * @return
     */
    public <T extends BaseTable> List<T> query(Class<T> tClass) {
        if (liteOrm == null || tClass == null) {
            return null;
        }
        return liteOrm.query(tClass);
    }

    /**
     * 查询数据
     *
     * @param tClass
     * @param offset 偏移值
     * @param length 搜索长度
     * @return
     */
    public <T extends BaseTable> List<T> query(Class<T> tClass, int offset, int length) {
        if (liteOrm == null || tClass == null) {
            return null;
        }
        return liteOrm.query(new QueryBuilder(tClass).limit(offset,
                length));
    }

    /**
     * 通过条件查询数据
     *
     * @param tClass
     * @param offset 偏移值
     * @param length 搜索长度
     * @return
     */
    public <T extends BaseTable> List<T> queryByWhere(Class<T> tClass,
                                                      int offset, int length, String whereField, Object... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return null;
        }
        List<T> ts = liteOrm.query(new QueryBuilder(tClass).where
                (whereField + "=?", wheres).limit(offset, length));
        return ts;
    }

    /**
     * 通过条件查询数据
     *
     * @param tClass
     * @return
     */
    public <T extends BaseTable> List<T> queryByWhere(Class<T> tClass,
                                                      String whereField, Object... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return null;
        }

        List<T> ts = liteOrm.query(new QueryBuilder(tClass).where
                (whereField + "=?", wheres));
        return ts;
    }

    /**
     * 通过条件查询数据
     *
     * @param tClass
     * @return
     */
    public <T extends BaseTable> List<T> queryByWhereAndWhere(Class<T> tClass, String whereField,
                                                              Object where, String whereField2, Object orWhere) {
        if (liteOrm == null || tClass == null || where == null) {
            return null;
        }

        // Only where is null-checked. orWhere is bound to the second condition, and the two
        // conditions are joined with AND, not OR.
        return liteOrm.query(new QueryBuilder(tClass).where(whereField + "=?", where)
                .whereAnd(whereField2 + "=?", orWhere));
    }

    /**
     * 查询数量
     *
     * @param tClass
     */
    public <T extends BaseTable> long queryCount(Class<T> tClass) {
        if (liteOrm == null || tClass == null) {
            // The null guard gives 0, the same as an empty table.
            return 0;
        }
        return liteOrm.queryCount(tClass);
    }

    /**
     * 通过条件查询数量
     *
     * @param tClass
     */
    public <T extends BaseTable> long queryCount(Class<T> tClass, String whereField, Object... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return 0;
        }
        return liteOrm.queryCount(new QueryBuilder(tClass)
                .where(whereField + "=?", wheres));
    }

    /**
     * 查询数据
     *
     * @param tClass
     * @return
     */
    public <T extends BaseTable> T queryOne(Class<T> tClass) {
        if (liteOrm == null || tClass == null) {
            return null;
        }
        List<T> query = liteOrm.query(new QueryBuilder(tClass)
                .limit(String.valueOf(1)));
        T t = null;
        if (query.size() > 0) {
            t = query.get(0);
        }
        return t;
    }

    /**
     * 通过条件查询数据
     *
     * @param tClass
     * @return
     */
    public <T extends BaseTable> T queryOneByWhere(Class<T> tClass, String whereField, Object... wheres) {
        if (liteOrm == null || tClass == null || wheres == null) {
            return null;
        }
        List<T> query = liteOrm
                .query(new QueryBuilder(tClass).where(
                                whereField + "=?", wheres)
                        .limit(String.valueOf(1)));
        T t = null;
        if (query.size() > 0) {
            t = query.get(0);
        }
        return t;
    }

    /**
     * 储存数据
     *
     * @param baseData
     * @return
     */
    public <T extends BaseTable> long save(T baseData) {
        if (liteOrm == null || baseData == null) {
            return -1;
        }
        // The value LiteOrm returns is passed back as is, while -1 marks the null guard;
        // BaseProvider.insert appends this value to the URI.
        return liteOrm.save(baseData);
    }

    /**
     * 储存数据
     *
     * @param baseDatas
     * @return
     */
    public <T extends BaseTable> long save(List<T> baseDatas) {
        if (liteOrm == null || baseDatas == null || baseDatas.size() == 0) {
            // An empty list also gives -1.
            return -1;
        }
        return liteOrm.save(baseDatas);
    }

    /**
     * 更新数据，根据id
     *
     * @param baseData
     */
    public <T extends BaseTable> void update(T baseData) {
        if (liteOrm == null || baseData == null) {
            return;
        }
        // ConflictAlgorithm.Replace lets the row replace any existing row it conflicts with on a
        // unique key.
        liteOrm.update(baseData, ConflictAlgorithm.Replace);
    }

    /**
     * 更新数据，根据id
     *
     * @param baseDatas
     */
    public <T extends BaseTable> void update(List<T> baseDatas) {
        if (liteOrm == null || baseDatas == null || baseDatas.size() == 0) {
            return;
        }
        liteOrm.update(baseDatas, ConflictAlgorithm.Replace);
    }

    /**
     * Base class of every entity these methods accept; instances compare by id.
     */
    public static class BaseTable implements Serializable, Cloneable, Comparable<BaseTable> {

        /**
         * Primary key that LiteOrm assigns by auto-increment on save and stores in column _pid; it
         * is 0 until then.
         */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        @Column("_pid")
        private long id;

        @Override
        public int compareTo(BaseTable another) {
            // Orders by descending id: ids 3 and 5 give 5 - 3 = 2, so 3 sorts after 5.
            return (int) (another.getId() - id);
        }

        public long getId() {
            return id;
        }

        public String getTableName() {
            Class<? extends BaseTable> aClass = this.getClass();
            // The @Table value if present, else the simple class name, the same rule
            // BaseProvider.getTableNames uses.
            Table table = aClass.getAnnotation(Table.class);
            if (table != null) {
                return table.value();
            }
            return aClass.getSimpleName();
        }

        public void setId(long id) {
            this.id = id;
        }

    }

}
