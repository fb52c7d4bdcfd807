/*
 * Stored search: the query text and its date as an ActiveAndroid row, also mapped for Gson under
 * the same column names.
 */
package com.soltanor.android.db;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class SearchHistory extends BaseModel<SearchHistory> {

    public static final String COLUMN_QUERY = "query";
    public static final String COLUMN_DATE = "date";

    /**
     * Unique column, so no two rows can hold the same query.
     */
    @Column(name = COLUMN_QUERY, unique = true)
    @SerializedName(COLUMN_QUERY)
    protected String mQuery;

    @Column(name = COLUMN_DATE, index = true)
    @SerializedName(COLUMN_DATE)
    protected Date mDate;

    public SearchHistory() {
        super(SearchHistory.class);
    }

    public String getQuery() {
        return mQuery;
    }

    public Date getDate() {
        return mDate;
    }

    public void setQuery(String query) {
        this.mQuery = query;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }

    /**
     * Returns only the query, replacing the format used by BaseModel, and gives null when no query
     * is set.
     */
    @Override
    public String toString() {
        return mQuery;
    }

    @Override
    public String getDisplayName() {
        return getQuery();
    }

    /**
     * Adds nothing, so validate always returns an empty list.
     */
    @Override
    protected void validateFields(List<ModelValidationError> validationResult) {
    }

}
