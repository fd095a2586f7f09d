/*
 * Stand-in for the LitePal library (not served by any registry here): a query being built by
 * LitePal.where(...), run by find().
 */
package org.litepal;

import org.litepal.crud.LitePalDatabase;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String limit;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDatabase.find(modelClass, conditions, limit);
    }
}
