/*
 * Pairs a list of order responses with a separate total count. Both fields are final, but the list
 * itself is stored as passed in.
 */
package com.soltanor.android.network.model;

import com.soltanor.android.network.response.OrderResponse;

import java.util.List;

public class OrderResponseListContainer {
    public final List<OrderResponse> responseList;
    public final int totalCount;

    public OrderResponseListContainer(List<OrderResponse> responseList, int totalCount) {
        this.responseList = responseList;
        this.totalCount = totalCount;
    }
}
