/*
 * Room database with one table of NotificationIdBean rows at schema version 1, reached only
 * through its NotificationIdDao.
 */
package com.obnoria.app.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obnoria.app.bean.NotificationIdBean
import com.obnoria.app.db.dao.NotificationIdDao

@Database(entities = [NotificationIdBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getNotificationIdDao() : NotificationIdDao


}
