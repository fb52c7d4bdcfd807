package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of items under "items". No validation is done, so the list may be null.
 */
public class ResponseArrayWrapper<T> {
    @SerializedName("items")
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
