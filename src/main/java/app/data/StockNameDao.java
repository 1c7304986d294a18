package app.data;

import app.model.ShareItem;
import app.model.StockDetails;

import java.util.List;

/**
 * The stockname table: names are inserted through StockNameDaoImpl.insertionAdapter.
 */
public interface StockNameDao {
    ShareItem findByName(String name);

    void deleteStockName(ShareItem stockName);

    List<StockDetails> loadAll();
}
