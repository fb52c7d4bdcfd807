package com.soltanor.android.network;

import com.soltanor.android.network.model.Currency;

public class CurrencyUtils {
    private static final String PRICE_CURRENCY_HOLDER = "%P%";

    /**
     * Get the price text with currency and price combination.
     *
     * @param price
     * @param currency
     * @return Formated price
     */
    public static String getPriceText(Number price, Currency currency) {

        return (currency != null && price != null) ? currency.getFormat().replace(PRICE_CURRENCY_HOLDER,
                String.format("%.1f", price.floatValue())) : "";
    }

    /**
     * Get the price text with currency and price combination.
     *
     * @param price
     * @param currency
     * @return Formated price
     */
    public static String getPriceText(String price, Currency currency) {

        return (currency != null && price != null) ? currency.getFormat().replace(PRICE_CURRENCY_HOLDER,
                price) : "";
    }

    /**
     * Get the price text with currency and price combination.
     * @param price
     * @param format
     */
    public static String getPriceText(String price, String format){
        return (format!= null && price!= null)? format.replace(PRICE_CURRENCY_HOLDER, price):"";
    }

    /**
     * Get the price text with currency and price combination.
     * @param price
     * @param format
     */
    public static String getPriceText(Number price, String format){
        return (format!= null && price!= null)? format.replace(PRICE_CURRENCY_HOLDER,  String.format("%,.1f", price.floatValue())):"";
    }

    /**
     * Get a comma separated price
     */
    public static String getPriceText(Number price) {

        return (price != null) ? String.format("%,.1f", price.floatValue()) : "";
    }

    /**
     * Gets a currency in text format
     */
    public static String getCurrencyText(Currency currency) {

        return currency.getFormat().replace(PRICE_CURRENCY_HOLDER, "").replace(" ", "");
    }
    /**
     * Gets a currency in text format
     */
    public static String getCurrencyText(String currency) {

        return currency!=null?currency.replace(PRICE_CURRENCY_HOLDER, "").replace(" ", ""):"";
    }


}
