/*
 * Fills an object from ContentValues by reflection. It matches each field's @Column name against
 * the value keys and converts with the ContentValues getter that fits the field's type.
 */
package com.dorlanor.utils;

import android.content.ContentValues;

import com.litesuits.orm.db.annotation.Column;

import java.lang.reflect.Field;

/**
 * Maps provider values onto table objects.
 */
public class CursorUtil {

    /**
     * Builds an instance of tClass and sets each @Column field, of the class and its superclasses, whose column
     * name is a key of values. Fields without a value keep their defaults.
     */
    public static <T> T parserContentValues(ContentValues values, Class<T> tClass)
            throws InstantiationException, IllegalAccessException {
        // Needs an accessible no-argument constructor; otherwise newInstance throws and the
        // exception reaches the caller.
        T t = tClass.newInstance();
        // Walks up the class chain, stopping before Object, so inherited @Column fields are filled
        // too. A subclass field and a superclass field with the same column name are both set.
        for (Class<?> c = tClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // A null values map gives an instance with every field at its default.
                if (column == null || values == null || !values.containsKey(column.value())) {
                    continue;
                }
                // Non-public fields need this before set can write them.
                field.setAccessible(true);
                String name = column.value();
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(t, values.getAsInteger(name));
                } else if (type == long.class || type == Long.class) {
                    field.set(t, values.getAsLong(name));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(t, values.getAsBoolean(name));
                } else if (type == double.class || type == Double.class) {
                    field.set(t, values.getAsDouble(name));
                } else if (type == float.class || type == Float.class) {
                    field.set(t, values.getAsFloat(name));
                } else if (type == short.class || type == Short.class) {
                    field.set(t, values.getAsShort(name));
                } else {
                    // Any other field type, including String, gets the value in its text form.
                    field.set(t, values.getAsString(name));
                }
            }
        }
        return t;
    }
}
