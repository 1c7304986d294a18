/*
 * Room database implementation for the stockname and stockdetails tables. createOpenHelper hands
 * RoomOpenHelper a delegate that creates or drops the tables and runs the registered callbacks.
 * The delegate also validates after a migration by comparing the expected TableInfo of each table
 * with the live schema. createInvalidationTracker watches both tables. clearAllTables deletes all
 * rows in one transaction, then checkpoints and vacuums. Each DAO getter creates its DAO lazily,
 * once, using double-checked locking on this object.
 */
package com.alvitor.android.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.StockDetailDao;
import app.data.StockDetailDaoImpl;
import app.data.StockNameDao;
import app.data.StockNameDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"}) public final class AppDatabase_Impl extends AppDatabase {
  public volatile StockNameDao stockNameDao;

  public volatile StockDetailDao stockDetailDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with version 15. The tables created below must match the columns that
    // validateMigration expects, or opening after a migration throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stockname` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        // Only id, stockid and stockLine are NOT NULL; every other column is nullable TEXT,
        // including the quantity and price fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stockdetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stockid` INTEGER NOT NULL, `stockLine` INTEGER NOT NULL, `stockName` TEXT, `quantity` TEXT, `price` TEXT, `totalPrice` TEXT, `totalShare` TEXT, `averageShare` TEXT, `date` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, keyed by id 42, that holds the schema identity
        // hash also passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b350cdf91f37e92539d2b267125bb864\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `stockname`");
        _db.execSQL("DROP TABLE IF EXISTS `stockdetails`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks comes from RoomDatabase and may be null when no callback was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up and before callbacks
        // run, so both work on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStockname = new HashMap<String, TableInfo.Column>(2);
        // TableInfo.Column takes name, type, notNull and primary-key position. id is not null and
        // is the first primary-key column, while name is nullable with position 0.
        _columnsStockname.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStockname.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockname = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockname = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockname = new TableInfo("stockname", _columnsStockname, _foreignKeysStockname, _indicesStockname);
        final TableInfo _existingStockname = TableInfo.read(_db, "stockname");
        // Any difference in columns, foreign keys or indices fails the open with both schemas
        // printed in the message.
        if (! _infoStockname.equals(_existingStockname)) {
          throw new IllegalStateException("Migration didn't properly handle stockname(com.alvitor.android.model.StockName).\n"
                  + " Expected:\n" + _infoStockname + "\n"
                  + " Found:\n" + _existingStockname);
        }
        final HashMap<String, TableInfo.Column> _columnsStockdetails = new HashMap<String, TableInfo.Column>(10);
        _columnsStockdetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStockdetails.put("stockid", new TableInfo.Column("stockid", "INTEGER", true, 0));
        _columnsStockdetails.put("stockLine", new TableInfo.Column("stockLine", "INTEGER", true, 0));
        _columnsStockdetails.put("stockName", new TableInfo.Column("stockName", "TEXT", false, 0));
        _columnsStockdetails.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsStockdetails.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsStockdetails.put("totalPrice", new TableInfo.Column("totalPrice", "TEXT", false, 0));
        _columnsStockdetails.put("totalShare", new TableInfo.Column("totalShare", "TEXT", false, 0));
        _columnsStockdetails.put("averageShare", new TableInfo.Column("averageShare", "TEXT", false, 0));
        _columnsStockdetails.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockdetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockdetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockdetails = new TableInfo("stockdetails", _columnsStockdetails, _foreignKeysStockdetails, _indicesStockdetails);
        final TableInfo _existingStockdetails = TableInfo.read(_db, "stockdetails");
        if (! _infoStockdetails.equals(_existingStockdetails)) {
          throw new IllegalStateException("Migration didn't properly handle stockdetails(com.alvitor.android.model.StockDetails).\n"
                  + " Expected:\n" + _infoStockdetails + "\n"
                  + " Found:\n" + _existingStockdetails);
        }
      }
    }, "b350cdf91f37e92539d2b267125bb864", "afe92361007fab7f0623b4c560841e6a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory and database name both come from the configuration that Room passes in.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so the tracker watches only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stockname","stockdetails");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both commit or neither does.
      _db.execSQL("DELETE FROM `stockname`");
      _db.execSQL("DELETE FROM `stockdetails`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when the deletes failed. VACUUM is skipped while a
      // transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StockNameDao stockNameDao() {
    // The unlocked read of the volatile field serves every call after the first; the lock is
    // needed only to create the DAO.
    if (stockNameDao != null) {
      return stockNameDao;
    } else {
      // Locks on this database object, the same lock stockDetailDao uses, so both getters
      // serialize creation.
      synchronized(this) {
        if(stockNameDao == null) {
          stockNameDao = new StockNameDaoImpl(this);
        }
        return stockNameDao;
      }
    }
  }

  @Override
  public StockDetailDao stockDetailDao() {
    if (stockDetailDao != null) {
      return stockDetailDao;
    } else {
      synchronized(this) {
        if(stockDetailDao == null) {
          stockDetailDao = new StockDetailDaoImpl(this);
        }
        return stockDetailDao;
      }
    }
  }
}
