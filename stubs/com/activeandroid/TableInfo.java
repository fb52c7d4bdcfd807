/*
 * Stand-in for ActiveAndroid (com.activeandroid.TableInfo): the table of one model class, read
 * from its @Table and @Column annotations (its own and its superclasses' fields). The row id is
 * the column "Id" and is listed among the fields.
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    static final String ID_COLUMN = "Id";

    private final String mTableName;
    private final Map<Field, String> mColumnNames = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        final Table table = type.getAnnotation(Table.class);
        mTableName = table != null ? table.name() : type.getSimpleName();

        final List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        try {
            final Field idField = Model.class.getDeclaredField("mId");
            idField.setAccessible(true);
            mColumnNames.put(idField, ID_COLUMN);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                final Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    sqlType(field.getType()); // refuses a field type the stand-in cannot store
                    field.setAccessible(true);
                    mColumnNames.put(field, column.name());
                }
            }
        }
    }

    public String getTableName() {
        return mTableName;
    }

    public Collection<Field> getFields() {
        return mColumnNames.keySet();
    }

    public String getColumnName(Field field) {
        return mColumnNames.get(field);
    }

    /** CREATE TABLE and CREATE INDEX statements for this table. */
    List<String> createSql() {
        final List<String> statements = new ArrayList<>();
        final StringBuilder table = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(mTableName).append(" (").append(ID_COLUMN)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> entry : mColumnNames.entrySet()) {
            final Column column = entry.getKey().getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            table.append(", ").append(entry.getValue()).append(' ').append(sqlType(entry.getKey().getType()));
            if (column.notNull()) {
                table.append(" NOT NULL");
            }
            if (column.unique()) {
                table.append(" UNIQUE");
            }
            if (column.index()) {
                statements.add("CREATE INDEX IF NOT EXISTS index_" + mTableName + "_" + entry.getValue()
                        + " ON " + mTableName + " (" + entry.getValue() + ")");
            }
        }
        statements.add(0, table.append(')').toString());
        return statements;
    }

    /** The field types the models use: text, whole numbers, floats, flags, dates and models. */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Float.class || type == float.class) {
            return "REAL";
        }
        if (type == Integer.class || type == int.class || type == Boolean.class || type == boolean.class
                || type == Date.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        // Any other field type, such as long, double, byte[] or an enum, throws here as soon as
        // Cache first builds the TableInfo, unlike ActiveAndroid, which maps these types to column
        // types of its own.
        throw new IllegalArgumentException("Unsupported column type " + type.getName());
    }
}
