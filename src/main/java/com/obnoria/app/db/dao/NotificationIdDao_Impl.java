/*
 * Stores, deletes and looks up account strings in the `t_notificationId` table through a Room
 * database. The constructor builds one insertion adapter and one shared delete statement, and
 * every call reuses them. `insert` and `deleteAll` each run inside a transaction that commits only
 * if the statement finishes without throwing. `query` runs a one-row lookup and maps each cursor
 * row to a `NotificationIdBean`.
 */
package com.obnoria.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obnoria.app.bean.NotificationIdBean;

import java.util.ArrayList;
import java.util.List;

public final class NotificationIdDao_Impl implements NotificationIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationIdBean> __insertionAdapterOfNotificationIdBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationIdBean = new EntityInsertionAdapter<NotificationIdBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw from the insert rather than
        // replace or skip it.
        return "INSERT OR ABORT INTO `t_notificationId` (`account`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationIdBean value) {
        // The bean's ID is the only value bound, to the single placeholder at index 1; a null ID
        // stores SQL NULL.
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getID());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from t_notificationId";
        return _query;
      }
    };
  }

  @Override
  public void insert(NotificationIdBean mNotificationIdBean) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationIdBean.insert(mNotificationIdBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally, so the next
    // deleteAll can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NotificationIdBean> query(String ID) {
    // With limit 1 the returned list holds zero or one bean, never more.
    final String _sql = "select * from t_notificationId where account = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ID binds NULL, and in SQL "account = NULL" matches no row, so the result is an empty
    // list.
    if (ID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final List<NotificationIdBean> _result = new ArrayList<NotificationIdBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationIdBean _item;
        final String _tmpID;
        _tmpID = _cursor.getString(_cursorIndexOfID);
        _item = new NotificationIdBean(_tmpID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally also happens when the column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
