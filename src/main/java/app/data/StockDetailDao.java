package app.data;

import app.model.StockDetails;

import java.util.List;

/**
 * The stockdetails table: rows are updated through StockDetailDaoImpl.updateAdapter.
 */
public interface StockDetailDao {
    List<StockDetails> loadAll();

    List<StockDetails> loadSelectedStockDetails(int stockId);

    void insert(StockDetails stockDetails);

    void deleteStockDetails(StockDetails stockDetails);
}
