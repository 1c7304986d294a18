/*
 * Loads the native library MyLibrary when the class is initialized and declares newShareQt, which
 * that library implements.
 */
package com.sample.so;

public class SACalculator {

    static {
        System.loadLibrary("MyLibrary");
    }

    public native double newShareQt(double perStockprice, double totalStockShareQt,
            double buyingShareQt, double buyingPrice, double costAverageQt);
}
