/*
 * Maps StockDetails objects to and from rows of the stockdetails table through Room. Both load
 * methods hand their query to read, which turns each cursor row into a StockDetails. Writes bind
 * an object's fields to the positional parameters of SQL held by adapters built in the
 * constructor. Insert and delete each wrap a single adapter call in its own transaction, so a
 * failed statement is rolled back.
 */
package app.data;

import android.database.Cursor;

import app.model.StockDetails;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StockDetailDaoImpl implements StockDetailDao {
    public final RoomDatabase database;
    /**
     * The insertion, deletion and update adapters each pair a fixed SQL statement with a bind
     * method that fills its placeholders from one entity.
     */
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public List<StockDetails> loadAll() {
        // SQLite matches table and column names without regard to case, so STOCKDETAILS and ID
        // reach the same table and column as the lowercase SQL elsewhere; the 0 means the query
        // has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM STOCKDETAILS ORDER BY ID", 0);
        return read(query);
    }

    /**
     * The rows of one stock, in ascending id order.
     */
    public List<StockDetails> loadSelectedStockDetails(int stockId) {
        // The 1 declares one placeholder, which bindLong fills at index 1 because placeholder
        // indexes start at 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stockdetails WHERE stockid = ? ORDER BY id", 1);
        query.bindLong(1, stockId);
        return read(query);
    }

    /**
     * Runs the query and maps every row, closing the cursor and releasing the query in finally so
     * both happen even when a column lookup throws.
     */
    private List<StockDetails> read(RoomSQLiteQuery query) {
        Cursor cursor = database.query(query, null);
        ArrayList<StockDetails> list;
        try {
            // Column indexes are looked up once by name before the loop; a missing column throws
            // IllegalArgumentException before any row is read.
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int stockidColumn = cursor.getColumnIndexOrThrow("stockid");
            int stockLineColumn = cursor.getColumnIndexOrThrow("stockLine");
            int stockNameColumn = cursor.getColumnIndexOrThrow("stockName");
            int quantityColumn = cursor.getColumnIndexOrThrow("quantity");
            int priceColumn = cursor.getColumnIndexOrThrow("price");
            int totalPriceColumn = cursor.getColumnIndexOrThrow("totalPrice");
            int totalShareColumn = cursor.getColumnIndexOrThrow("totalShare");
            int averageShareColumn = cursor.getColumnIndexOrThrow("averageShare");
            int dateColumn = cursor.getColumnIndexOrThrow("date");
            // The list is sized to the row count; an empty result yields an empty list, never
            // null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                int stockid = cursor.getInt(stockidColumn);
                int stockLine = cursor.getInt(stockLineColumn);
                String stockName = cursor.getString(stockNameColumn);
                String quantity = cursor.getString(quantityColumn);
                String price = cursor.getString(priceColumn);
                String totalPrice = cursor.getString(totalPriceColumn);
                String totalShare = cursor.getString(totalShareColumn);
                String averageShare = cursor.getString(averageShareColumn);
                StockDetails stockDetails = new StockDetails(id, stockid, stockLine, stockName, quantity, price, totalPrice, totalShare, averageShare);
                // date is not a constructor argument, so it is set on the object after
                // construction.
                stockDetails.date = cursor.getString(dateColumn);
                list.add(stockDetails);
            }
        } finally {
            cursor.close();
            // release hands the query object back to Room's shared pool, so it must not be used
            // after this point.
            query.release();
        }
        return list;
    }

    public StockDetailDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds ten values in the column order of its INSERT; the placeholder numbers must stay
        // aligned with that column list.
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                StockDetails stockDetails = (StockDetails) item;
                long id = stockDetails.id;
                // Because the SQL wraps this placeholder in nullif(?, 0), an id of 0 is inserted
                // as NULL while any other id is stored as given.
                statement.bindLong(1, id);
                long stockid = stockDetails.stockid;
                statement.bindLong(2, stockid);
                long stockLine = stockDetails.stockLine;
                statement.bindLong(3, stockLine);
                String stockName = stockDetails.stockName;
                // Each nullable String field is bound with bindNull when null and with bindString
                // otherwise; the same pattern repeats for placeholders 5 to 10.
                if (stockName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stockName);
                }
                String quantity = stockDetails.quantity;
                if (quantity == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, quantity);
                }
                String price = stockDetails.price;
                if (price == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, price);
                }
                String totalPrice = stockDetails.totalPrice;
                if (totalPrice == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, totalPrice);
                }
                String totalShare = stockDetails.totalShare;
                if (totalShare == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, totalShare);
                }
                String averageShare = stockDetails.averageShare;
                if (averageShare == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, averageShare);
                }
                String date = stockDetails.date;
                if (date == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, date);
                }
            }

            @Override
            public String createQuery() {
                // Under INSERT OR ABORT a constraint violation, such as a duplicate id, throws;
                // insert then ends its transaction without marking it successful, so nothing is
                // kept.
                return "INSERT OR ABORT INTO `stockdetails`(`id`,`stockid`,`stockLine`,`stockName`,`quantity`,`price`,`totalPrice`,`totalShare`,`averageShare`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion matches rows by id alone, ignoring every other field of the passed object; an
        // id with no matching row deletes nothing.
        deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                long id = ((StockDetails) item).id;
                statement.bindLong(1, id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `stockdetails` WHERE `id` = ?";
            }
        };
        // Binds eleven values: placeholders 1 to 10 take the new column values in SET order, and
        // 11 takes the id for the WHERE clause.
        updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                StockDetails stockDetails = (StockDetails) item;
                long id = stockDetails.id;
                statement.bindLong(1, id);
                long stockid = stockDetails.stockid;
                statement.bindLong(2, stockid);
                long stockLine = stockDetails.stockLine;
                statement.bindLong(3, stockLine);
                String stockName = stockDetails.stockName;
                if (stockName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stockName);
                }
                String quantity = stockDetails.quantity;
                if (quantity == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, quantity);
                }
                String price = stockDetails.price;
                if (price == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, price);
                }
                String totalPrice = stockDetails.totalPrice;
                if (totalPrice == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, totalPrice);
                }
                String totalShare = stockDetails.totalShare;
                if (totalShare == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, totalShare);
                }
                String averageShare = stockDetails.averageShare;
                if (averageShare == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, averageShare);
                }
                String date = stockDetails.date;
                if (date == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, date);
                }
                long whereId = stockDetails.id;
                // Placeholders 1 and 11 both take the same id, so the row keeps its id; an object
                // whose id matches no row changes nothing.
                statement.bindLong(11, whereId);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `stockdetails` SET `id` = ?,`stockid` = ?,`stockLine` = ?,`stockName` = ?,`quantity` = ?,`price` = ?,`totalPrice` = ?,`totalShare` = ?,`averageShare` = ?,`date` = ? WHERE `id` = ?";
            }
        };
    }

    public void deleteStockDetails(StockDetails stockDetails) {
        // Removes the row with the object's id inside its own transaction; an exception from
        // handle skips setTransactionSuccessful, so endTransaction rolls the delete back.
        database.beginTransaction();
        try {
            deletionAdapter.handle(stockDetails);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Adds one row, and no generated id is returned to the caller.
     */
    public void insert(StockDetails stockDetails) {
        // setTransactionSuccessful() runs only if the insert returns normally, while
        // endTransaction() runs in every
        // case.
        database.beginTransaction();
        try {
            insertionAdapter.insert(stockDetails);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
