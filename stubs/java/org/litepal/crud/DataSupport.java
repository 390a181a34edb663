/*
 * Stand-in for the LitePal library (not served by any registry here): the base of every entity
 * the app stores. Each field of a plain type (text, number, boolean) is a column of the class's
 * table; a List<String> field is a table of its own, one row per value; values are always bound as
 * parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private transient long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        ClusterQuery query = new ClusterQuery();
        if (ids.length > 0) {
            String[] marks = new String[ids.length];
            String[] where = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) {
                marks[i] = "?";
                where[i + 1] = String.valueOf(ids[i]);
            }
            where[0] = "id in (" + String.join(",", marks) + ")";
            query.where(where);
        }
        return query.find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableName(modelClass.getName());
        int rows = db.delete(table, conditions.length > 0 ? conditions[0] : null, arguments(conditions));
        for (Field field : stringLists(modelClass)) {
            db.delete(listTable(table, field), table + "_id NOT IN (SELECT id FROM " + table + ")", null);
        }
        return rows;
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    /**
     * Updates the rows that match the conditions with this object's values, or inserts it when
     * none does.
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableName(getClass().getName());
        ContentValues values = new ContentValues();
        try {
            // Every column is written here, zero, false and null included; LitePal's update skips
            // fields still at their default value unless setToDefault names them.
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
                else if (value instanceof Number) values.put(field.getName(), value.toString());
                else values.put(field.getName(), value.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        boolean saved = false;
        if (conditions.length > 0) {
            try (Cursor cursor = db.query(table, new String[]{"id"}, conditions[0], arguments(conditions), null, null, "id")) {
                if (cursor.moveToFirst()) {
                    baseObjId = cursor.getLong(0);
                    if (db.update(table, values, conditions[0], arguments(conditions)) == 0) return false;
                    saved = true;
                }
            }
        }
        // With no conditions, a new row is always inserted here, even for an object that was
        // already saved or read back; LitePal's save updates that object's own row instead.
        if (!saved) {
            long id = db.insert(table, null, values);
            if (id == -1) return false;
            baseObjId = id;
        }
        try {
            for (Field field : stringLists(getClass())) {
                String list = listTable(table, field);
                db.delete(list, table + "_id = ?", new String[]{String.valueOf(baseObjId)});
                List<?> items = (List<?>) field.get(this);
                for (Object item : items == null ? new ArrayList<>() : items) {
                    ContentValues row = new ContentValues();
                    row.put(table + "_id", baseObjId);
                    row.put(field.getName(), (String) item);
                    db.insert(list, null, row);
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        return true;
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(() -> saveOrUpdate(conditions));
    }

    static String[] arguments(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public static String tableName(String className) {
        return className.substring(className.lastIndexOf('.') + 1).toLowerCase();
    }

    /** The table of a List<String> field: one row per value, keyed by its owner's id. */
    static String listTable(String table, Field field) {
        return table + "_" + field.getName().toLowerCase();
    }

    /** The statements that make a class's table and the table of each of its List<String> fields. */
    public static List<String> createTablesSql(String className) {
        String table = tableName(className);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> statements = new ArrayList<>();
        try {
            Class<?> modelClass = Class.forName(className);
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.unique()) sql.append(" UNIQUE");
            }
            statements.add(sql.append(")").toString());
            for (Field field : stringLists(modelClass)) {
                statements.add("CREATE TABLE IF NOT EXISTS " + listTable(table, field) + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + table + "_id INTEGER, " + field.getName() + " TEXT)");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("litepal.xml names a missing class " + className, e);
        }
        return statements;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return "INTEGER";
    }

    /**
     * A java.util.Date or byte[] field is not a column here and is left out without notice, while
     * LitePal stores both.
     */
    private static boolean isColumnType(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Boolean.class || type == Character.class
                || Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang.");
    }

    /**
     * Only List<String> is kept here; a list of another plain type, or a field or list of another
     * entity, is left out, while LitePal stores these as generic tables or associations.
     */
    private static boolean isStringList(Field field) {
        return field.getType() == List.class && field.getGenericType() instanceof ParameterizedType
                && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == String.class;
    }

    /** The fields that are columns: own and inherited, not static or transient, of a plain type. */
    static List<Field> columns(Class<?> modelClass) {
        return fields(modelClass, false);
    }

    /** The List<String> fields, each kept in its own table. */
    static List<Field> stringLists(Class<?> modelClass) {
        return fields(modelClass, true);
    }

    private static List<Field> fields(Class<?> modelClass, boolean lists) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (lists ? !isStringList(field) : !isColumnType(field.getType())) || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** Builds an entity from the current row of a cursor. */
    static <T> T fromCursor(Class<T> modelClass, Cursor cursor) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : columns(modelClass)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) continue;
            Class<?> type = field.getType();
            if (type == String.class) field.set(entity, cursor.getString(index));
            else if (type == int.class || type == Integer.class) field.set(entity, cursor.getInt(index));
            else if (type == long.class || type == Long.class) field.set(entity, cursor.getLong(index));
            else if (type == short.class || type == Short.class) field.set(entity, cursor.getShort(index));
            else if (type == boolean.class || type == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
            else if (type == float.class || type == Float.class) field.set(entity, cursor.getFloat(index));
            else if (type == double.class || type == Double.class) field.set(entity, cursor.getDouble(index));
            else if (type == char.class || type == Character.class) field.set(entity, cursor.getString(index).charAt(0));
        }
        // A field named id is never filled here, neither after a save nor from a query row;
        // LitePal writes the row id into such a field.
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        ((DataSupport) entity).baseObjId = id;
        String table = tableName(modelClass.getName());
        for (Field field : stringLists(modelClass)) {
            List<String> items = new ArrayList<>();
            try (Cursor rows = LitePal.getDatabase().query(listTable(table, field), new String[]{field.getName()},
                    table + "_id = ?", new String[]{String.valueOf(id)}, null, null, "id")) {
                while (rows.moveToNext()) items.add(rows.getString(0));
            }
            field.set(entity, items);
        }
        return entity;
    }
}
