/*
 * Stores ShareItem objects in the stockname table through Room. The constructor builds an insert
 * adapter and a delete adapter, deleteStockName removes a row by id in a transaction, and
 * findByName returns the first row with a given name. loadAll reads no stockname rows; it forwards
 * to the stock-detail DAO.
 */
package app.data;

import android.database.Cursor;

import app.model.ShareItem;
import app.model.StockDetails;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.alvitor.android.database.AppDatabase;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StockNameDaoImpl implements StockNameDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    public StockNameDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                ShareItem shareItem = (ShareItem) item;
                long id = shareItem.id;
                statement.bindLong(1, id);
                String name = shareItem.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL; any other id is inserted as given, and
                // a duplicate id throws under OR ABORT.
                return "INSERT OR ABORT INTO `stockname`(`id`,`name`) VALUES (nullif(?, 0),?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                long id = ((ShareItem) item).id;
                statement.bindLong(1, id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `stockname` WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    public void deleteStockName(ShareItem stockName) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(stockName);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The stored stock details, which live in the stockdetails table.
     */
    public List<StockDetails> loadAll() {
        // The cast needs the database passed to the constructor to be an AppDatabase; otherwise
        // this throws ClassCastException.
        return ((AppDatabase) database).stockDetailDao().loadAll();
    }

    public ShareItem findByName(String name) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StockName WHERE name = ?", 1);
        // A null name binds SQL NULL, and name = NULL is never true, so findByName(null) returns
        // null.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        RoomDatabase db = database;
        ShareItem result = null;
        Cursor cursor = db.query(query, null);
        try {
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int nameColumn = cursor.getColumnIndexOrThrow("name");
            // Only the first row is read: with no match the result stays null, and when several
            // rows share the name the rest are ignored.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idColumn);
                String foundName = cursor.getString(nameColumn);
                result = new ShareItem(id, foundName);
            }
        } finally {
            cursor.close();
            // The query goes back to Room's pool after the cursor is closed, even if a column
            // lookup threw.
            query.release();
        }
        return result;
    }
}
