/*
 * Room access to the t_notificationId table: wipe all rows, insert one row, or look up rows by
 * account, getting a list of at most one.
 */
package com.obnoria.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.obnoria.app.bean.NotificationIdBean

@Dao
interface NotificationIdDao {

    @Query("delete from t_notificationId")
    fun deleteAll()

    @Insert
    fun insert(bean: NotificationIdBean)

    /**
     * Returns an empty list when no row has this account, and never more than one row even if
     * several match.
     */
    @Query("select * from t_notificationId where account = :id limit 1")
    fun query(id : String) : List<NotificationIdBean>

}
