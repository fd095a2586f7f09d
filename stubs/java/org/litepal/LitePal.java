/*
 * Stand-in for the LitePal library (not served by any registry here): queries on the models kept
 * in SQLite by org.litepal.crud.LitePalDatabase. Conditions are an SQL where-clause with ?
 * placeholders followed by their values, e.g. where("productid = ?", id).
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalDatabase;

import java.util.List;

public class LitePal {
    /** Opens the models' database; call once when the application starts. */
    public static void initialize(Context context) {
        LitePalDatabase.open(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int count(Class<?> modelClass) {
        return LitePalDatabase.count(modelClass);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return LitePalDatabase.count(modelClass, conditions) > 0;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDatabase.delete(modelClass, conditions);
    }

    /** The models with the given ids, or all of them when no id is given. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return LitePalDatabase.find(modelClass, null, null);
        }
        StringBuilder where = new StringBuilder("id in (?");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return LitePalDatabase.find(modelClass, conditions, null);
    }
}
