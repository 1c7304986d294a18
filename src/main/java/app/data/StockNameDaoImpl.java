package app.data;

import android.database.Cursor;

import app.model.ShareItem;
import c.v.b_2;
import c.v.c_2;
import c.v.g;
import c.v.i;
import c.x.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StockNameDaoImpl implements StockNameDao {
    public final g database;
    public final c_2 insertionAdapter;
    public final b_2 deletionAdapter;

    public StockNameDaoImpl(g database) {
        this.database = database;
        insertionAdapter = new c_2(database) {
            @Override
            public void d(f_2 statement, Object item) {
                ShareItem shareItem = (ShareItem) item;
                long id = shareItem.id;
                statement.m.bindLong(1, id);
                String name = shareItem.name;
                if (name == null) {
                    statement.m.bindNull(2);
                } else {
                    statement.m.bindString(2, name);
                }
            }

            @Override
            public String b() {
                // An id of 0 becomes NULL through nullif(?, 0); OR ABORT makes a duplicate id fail
                // this insert instead of replacing the existing row.
                return "INSERT OR ABORT INTO `stockname`(`id`,`name`) VALUES (nullif(?, 0),?)";
            }
        };
        deletionAdapter = new b_2(database) {
            @Override
            public void d(f_2 statement, Object item) {
                long id = ((ShareItem) item).id;
                // Rows are matched by id alone; the name plays no part in the delete.
                statement.m.bindLong(1, id);
            }

            @Override
            public String b() {
                return "DELETE FROM `stockname` WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    public ShareItem findByName(String name) {
        // The query has exactly one bind argument, the name at position 1.
        i query = i.c("SELECT * FROM StockName WHERE name = ?", 1);
        if (name == null) {
            query.e(1);
        } else {
            query.f(1, name);
        }
        g db = database;
        ShareItem result = null;
        Cursor cursor = db.k(query, null);
        try {
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int nameColumn = cursor.getColumnIndexOrThrow("name");
            // Only the first matching row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idColumn);
                String foundName = cursor.getString(nameColumn);
                result = new ShareItem(id, foundName);
            }
        } finally {
            // Cursor and query are both released even if reading the row throws.
            cursor.close();
            query.g();
        }
        return result;
    }
}
