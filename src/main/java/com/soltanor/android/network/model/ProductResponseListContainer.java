/*
 * Pairs a list of product responses with a separate total count. Both fields are final, but the
 * list itself is stored as passed in.
 */
package com.soltanor.android.network.model;

import com.soltanor.android.network.response.ProductResponse;

import java.util.List;

public class ProductResponseListContainer {
    public final  List<ProductResponse> responseList;
    public final int totalCount;

    public ProductResponseListContainer(List<ProductResponse> responseList, int totalCount) {
        this.responseList = responseList;
        this.totalCount = totalCount;
    }
}
