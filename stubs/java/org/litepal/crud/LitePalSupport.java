/*
 * Stand-in for the LitePal library (not served by any registry here): the base of a model kept as
 * a row of its own table (see LitePalDatabase).
 */
package org.litepal.crud;

import android.content.ContentValues;

public class LitePalSupport {
    /** The row this model was last read from or saved to (0: none yet). */
    transient long baseObjId;
    /** The columns as they were at that time, so that updateAll() writes only what changed since. */
    transient ContentValues stored;

    /** Inserts this model as a new row, or updates the row it came from. */
    public boolean save() {
        return LitePalDatabase.save(this);
    }

    /**
     * Writes the fields changed since this model was read or saved (for a new model: those that
     * differ from a newly made one) to every row that the conditions select.
     */
    public int updateAll(String... conditions) {
        return LitePalDatabase.updateAll(this, conditions);
    }
}
