/*
 * Product list filters, each holding the status string it matches; ALL holds null, meaning no
 * status filter.
 */
package com.soltanor.android.product;

public enum ProductFilter {

    ALL(null),
    LIVE("active"),
    INACTIVE("inactive"),

    OUT_OF_STOCK("sold_out");

    private final String filter;

    ProductFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Compares by status string, with two nulls counting as equal; a null argument throws.
     */
    public boolean equals(ProductFilter filter) {
        return getFilter() == null ? filter.filter == null : getFilter().equals(filter.getFilter());
    }
}
