/*
 * Stand-in for the LitePal library (not served by any registry here): saves each model of a
 * collection, as LitePalSupport.save() does; true when all were saved.
 */
package org.litepal.extension

import org.litepal.crud.LitePalSupport

fun <T : LitePalSupport> Collection<T>.saveAll(): Boolean {
    var all = true
    for (model in this) {
        all = model.save() && all
    }
    return all
}
