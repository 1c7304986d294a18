/*
 * Saves a new stock name with its detail rows on the diskIO thread and reports the outcome on the
 * main thread. It reads every stored name and compares each case-insensitively with the new one. A
 * duplicate posts ShowStockCheckToastRunnable. A new name with fewer than 25 stored inserts the
 * name, looks up its id and inserts the details, then posts SaveConfirmTask. Otherwise
 * ShowStockLimitToastRunnable is posted.
 */
package app.ui

import android.database.Cursor
import android.widget.EditText
import androidx.room.RoomSQLiteQuery
import com.alvitor.android.R
import app.data.AppExecutors
import app.data.StockNameDaoImpl
import app.model.ShareItem
import app.model.StockDetails
import java.util.Locale

class SaveStockRunnable(
    private val targetFragment: StockNameFragment,
    private val stockName: ShareItem
) : Runnable {
    override fun run() {
        var shareExistsInList = false

        // Load all stored stock names ordered by id
        val nameDao = targetFragment.mDb.stockNameDao() as StockNameDaoImpl
        // Takes zero bind arguments; the acquired query goes back to Room's pool via release() in
        // the finally block.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM STOCKNAME ORDER BY ID", 0)
        val cursor: Cursor = nameDao.database.query(query, null)
        val nameList = try {
            val idIndex = cursor.getColumnIndexOrThrow("id")
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            // Presized to the row count; each row becomes a ShareItem of id and name.
            val names = ArrayList<ShareItem>(cursor.count)
            while (cursor.moveToNext()) {
                names.add(ShareItem(cursor.getInt(idIndex), cursor.getString(nameIndex)))
            }
            names
        } finally {
            cursor.close()
            query.release()
        }

        // Lowercases both sides with the default locale, so "Gold" and "gold" match; the loop
        // stops at the first match.
        for (share2 in nameList) {
            if (stockName.name.lowercase(Locale.getDefault()) == share2.name.lowercase(
                    Locale.getDefault()
                )
            ) {
                shareExistsInList = true
                break
            }
        }
        val size = nameList.size

        // Duplicate stock name
        if (shareExistsInList) {
            AppExecutors.getInstance().mainThread.execute(ShowStockCheckToastRunnable(targetFragment))
        }

        // The insert runs while fewer than 25 names are stored, so the count stops at 25.
        if (!shareExistsInList && size < 25) {
            val insertDao = targetFragment.mDb.stockNameDao() as StockNameDaoImpl
            insertDao.database.beginTransaction()
            try {
                insertDao.insertionAdapter.insert(stockName)
                insertDao.database.setTransactionSuccessful()
            } finally {
                // endTransaction() runs whether or not the insert or setTransactionSuccessful() throws.
                insertDao.database.endTransaction()
            }

            // The id is looked up by the text currently in the stockname field. The shadowing
            // stockName below is that text too, not the ShareItem passed in.
            val stockId = targetFragment.mDb.stockNameDao()
                .findByName((targetFragment.findCachedViewById(R.id.stockname) as EditText).text.toString()).id
            val stockName = (targetFragment.findCachedViewById(R.id.stockname) as EditText).text.toString()
            // Writes one detail row per stockValues entry. Line and totals all come from
            // stockArrayList[0].
            for (share in targetFragment.stockValues) {
                targetFragment.mDb.stockDetailDao().insert(
                    StockDetails(
                        stockId,
                        targetFragment.stockArrayList[0].line,
                        stockName,
                        share.quantity,
                        share.price,
                        targetFragment.stockArrayList[0].totalPrice,
                        targetFragment.stockArrayList[0].totalShare,
                        targetFragment.stockArrayList[0].averageShare
                    )
                )
            }

            // Posted only after the name and every detail row are inserted; an exception earlier
            // skips it.
            AppExecutors.getInstance().mainThread.execute(SaveConfirmTask(targetFragment))
        } else if (!shareExistsInList && size >= 25) {
            // Too many stored stock names
            AppExecutors.getInstance().mainThread.execute(ShowStockLimitToastRunnable(targetFragment))
        }
    }
}
