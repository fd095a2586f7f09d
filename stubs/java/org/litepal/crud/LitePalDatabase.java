/*
 * Stand-in for the LitePal library (not served by any registry here): the SQLite database of the
 * models, in the app's database folder. Each model class gets a table named after it, with an "id"
 * key and a column for each of its fields of a simple type (column names are the lower-case field
 * names; SQL matches them in any case). A field named id holds the row key. Conditions are an SQL
 * where-clause with ? placeholders followed by their values.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LitePalDatabase {
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> TABLES = new HashSet<>();
    private static SQLiteOpenHelper helper;

    private LitePalDatabase() {
    }

    public static synchronized void open(Context context) {
        // The database name and version are fixed here, and onUpgrade does nothing. LitePal
        // instead reads these from litepal.xml and alters its tables when the version rises. Here
        // a table is only created when it is missing (see db), so a field added to a model after
        // its table exists gets no column.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        TABLES.clear();
    }

    public static <T> List<T> find(Class<T> modelClass, String[] conditions, String limit) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(table(modelClass), null, where(conditions), args(conditions),
                null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                T model = newModel(modelClass);
                for (Field field : columns(modelClass)) {
                    int i = cursor.getColumnIndex(column(field));
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(model, read(cursor, i, field.getType()));
                    }
                }
                saved(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                models.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    public static int count(Class<?> modelClass, String... conditions) {
        return (int) DatabaseUtils.queryNumEntries(db(modelClass), table(modelClass), where(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), where(conditions), args(conditions));
    }

    static boolean save(LitePalSupport model) {
        SQLiteDatabase db = db(model.getClass());
        ContentValues values = values(model);
        if (model.baseObjId > 0 && db.update(table(model.getClass()), values, "id = ?",
                new String[]{String.valueOf(model.baseObjId)}) > 0) {
            model.stored = values;
            return true;
        }
        long id = db.insert(table(model.getClass()), null, values);
        if (id == -1) {
            return false;
        }
        saved(model, id);
        return true;
    }

    static int updateAll(LitePalSupport model, String... conditions) {
        // The model is compared with the row as it was last read or saved, so a field set back to
        // its default value is still written. LitePal itself leaves default-valued fields out of
        // updateAll and needs setToDefault for them.
        ContentValues before = model.stored != null ? model.stored : values(newModel(model.getClass()));
        ContentValues changed = values(model);
        for (String column : changed.keySet().toArray(new String[0])) {
            if (Objects.equals(changed.get(column), before.get(column))) {
                changed.remove(column);
            }
        }
        if (changed.size() == 0) {
            return 0;
        }
        int rows = db(model.getClass()).update(table(model.getClass()), changed, where(conditions), args(conditions));
        model.stored = values(model);
        return rows;
    }

    /** Notes the row a model now stands for, in its id field too. */
    private static void saved(Object model, long id) {
        try {
            for (Class<?> c = model.getClass(); c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(model, (int) id);
                        } else if (field.getType() == long.class || field.getType() == Long.class) {
                            field.set(model, id);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
            ((LitePalSupport) model).stored = values(model);
        }
    }

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (TABLES.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(column(field)).append(type == String.class ? " TEXT"
                        : type == float.class || type == Float.class || type == double.class || type == Double.class
                        ? " REAL" : " INTEGER");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    /** The model's fields of a simple type, its own and inherited, less the id. */
    private static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            Set<String> names = new HashSet<>(Arrays.asList("id"));
            List<Class<?>> simple = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class,
                    short.class, Short.class, float.class, Float.class, double.class, Double.class,
                    boolean.class, Boolean.class);
            for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && simple.contains(field.getType()) && names.add(column(field))) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            COLUMNS.put(modelClass, fields);
        }
        return fields;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String column = column(field);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        }
        return cursor.getInt(i) != 0;
    }

    private static <T> T newModel(Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass + " needs a constructor without parameters", e);
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
