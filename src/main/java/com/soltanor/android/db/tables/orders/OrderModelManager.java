/*
 * Stores orders received from the network in the local ActiveAndroid tables and reads them back
 * for lists and searches. update copies an OrderResponse onto the row with the same order id, or a
 * new row, and saves it. Then, inside one transaction, it replaces the order's items, item images
 * and shipping and billing addresses through the Address and Image managers. Statuses are kept as
 * one comma-joined string, which getByStatus matches with LIKE substring tests, optionally
 * combined with a text search over customer names, payment method and order number. Lookups clear
 * the model cache first so they read from the database.
 */
package com.soltanor.android.db.tables.orders;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.db.tables.Currency;
import com.soltanor.android.db.tables.Image;
import com.soltanor.android.db.tables.stock.OrderListContainer;
import com.soltanor.android.network.response.AddressResponse;
import com.soltanor.android.network.response.CustomerResponse;
import com.soltanor.android.network.response.DocumentUrlResponse;
import com.soltanor.android.network.response.ImageResponse;
import com.soltanor.android.network.response.OrderItemResponse;
import com.soltanor.android.network.response.OrderResponse;

import java.util.HashMap;
import java.util.List;

public class OrderModelManager extends ModelManager<Order> {

    public OrderModelManager() {
        super(Order.class);
    }

    /**
     * Returns the saved order for the response, reusing the row whose order_id matches so repeated
     * syncs update rather than duplicate. Top-level fields are overwritten on every call, even
     * with null, while the customer and invoice fields keep their old values when those sections
     * are absent.
     */
    public Order update(OrderResponse orderResponse) {
        Order order = getByOrderId(orderResponse.getId());

        if (order == null) {
            order = new Order();
            // The order id is set only on a new row, because it is the lookup key for existing
            // ones.
            order.mOrderId = orderResponse.getId();
        }

        order.mTrackingCode = orderResponse.getTrackingCode();
        order.mDate = orderResponse.getDate();
        order.mShippingType = orderResponse.getShipmentType();
        order.mPaymentMethod = orderResponse.getPaymentMethod();
        order.mTotal = orderResponse.getTotal();
        order.mOrderNumber = orderResponse.getOrderNumber();
        order.mInvoiceNumber = orderResponse.getInvoiceNumber();

        CustomerResponse customer = orderResponse.getCustomerResponse();

        if (customer != null) {
            order.mCustomerFirstName = customer.getFirstName();
            order.mCustomerLastName = customer.getLastName();
            order.mCustomerPhone = customer.getPhone();
        }

        DocumentUrlResponse documentUrl = orderResponse.getDocumentUrlResponse();

        if (documentUrl != null) {
            order.mInvoice = documentUrl.getInvoice();
        }

        order.mItemCount = orderResponse.getItemCount();
        order.mSubTotal = orderResponse.getSubTotal();

        order = setStatus(order, orderResponse.getAllStatus());

        order.mShipmentMethod = orderResponse.getShipmentMethod();
        order.mShipmentProvider = orderResponse.getShipmentProvider();
        order.mTaxAmount = orderResponse.getTaxAmount();
        order.mVoucherAmount = orderResponse.getVoucherAmount();
        order.mReadOnly = orderResponse.isReadOnly();
        order.mPendingSince = orderResponse.getPendingDate();

        order.mCurrency = Currency.manager.insert(orderResponse.getCurrencyResponse());

        // Saving before the transaction gives the order its row id, which the items and addresses
        // written below refer to; this save stays in place if the transaction later fails.
        order.save();

        // Items, images and addresses are written in one transaction, so a failure leaves none of
        // them partly changed.
        ActiveAndroid.beginTransaction();

        try {
            updateItems(order, orderResponse);

            AddressResponse shippingAddress = orderResponse.getShippingAddressResponse();

            if (shippingAddress != null) {
                // An existing shipping address is updated in place; otherwise a new one is linked
                // to the order, with the boolean argument false here and true for the billing
                // address below.
                Address address = order.getShippingAddress();

                if (address != null) {
                    Address.manager.update(address, shippingAddress);
                } else {
                    Address.manager.insert(order, shippingAddress, false);
                }
            }

            AddressResponse billingAddress = orderResponse.getBillingAddressResponse();

            if (billingAddress != null) {
                Address address = order.getBillingAddress();

                if (address != null) {
                    Address.manager.update(address, billingAddress);
                } else {
                    Address.manager.insert(order, billingAddress, true);
                }
            }

            // Reached only when every step above succeeded; without it endTransaction rolls all of
            // these writes back.
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            ActiveAndroid.endTransaction();
        }

        assertModelSaved(order);

        return order;
    }

    /**
     * Joins the list with commas, e.g. ["pending", "shipped"] becomes "pending,shipped" and an
     * empty list becomes "". The counter only keeps a comma from being written before the first
     * entry.
     */
    private Order setStatus(Order order, final List<String> status) {
        final StringBuilder statusResultBuilder = new StringBuilder();
        int t = 0;
        for (String state : status) {
            if (t > 0) statusResultBuilder.append(",");
            statusResultBuilder.append(state);
            t++;
        }
        order.mStatuses = statusResultBuilder.toString();
        return order;
    }

    /**
     * Brings the stored items in line with the response; a null item list leaves them untouched
     * and skips the final save. With no stored items every response item is inserted; otherwise
     * items are matched by item id and updated or created, and stored items missing from the
     * response are deleted. For example, stored ids A and B with a response of B and C update B,
     * insert C and delete A.
     */
    private void updateItems(Order order, OrderResponse orderResponse) {
        if (orderResponse.getOrderItemResponseList() != null) {
            List<OrderItem> items = order.getItems();

            if (items.isEmpty()) {
                for (OrderItemResponse orderItemResponse : orderResponse.getOrderItemResponseList()) {
                    OrderItem item = new OrderItem();
                    item.mOrder = order;
                    item.mItemId = orderItemResponse.getId();
                    item.mSellerSKU = orderItemResponse.getSellerSku();
                    item.mName = orderItemResponse.getName();
                    item.mShippingFee = orderItemResponse.getShippingFee();
                    item.mUnitPrice = orderItemResponse.getUnitPrice();
                    item.mStatus = orderItemResponse.getStatus();
                    item.save();

                    ImageResponse imageResponse = orderItemResponse.getImageResponse();

                    if (imageResponse != null) {
                        updateOrderItemImage(item, imageResponse);
                    }
                }
            } else {
                // Records each item id seen in the response so the deletion pass below can tell
                // which stored items are gone.
                final HashMap<String, OrderItem> itemsHashMap = new HashMap<>();

                for (OrderItemResponse orderItemResponse : orderResponse.getOrderItemResponseList()) {
                    OrderItem item = order.getItem(orderItemResponse.getId());

                    if (item == null) {
                        item = new OrderItem();
                        item.mOrder = order;
                        item.mItemId = orderItemResponse.getId();
                    }

                    item.mSellerSKU = orderItemResponse.getSellerSku();
                    item.mName = orderItemResponse.getName();
                    item.mStatus = orderItemResponse.getStatus();
                    item.mUnitPrice = orderItemResponse.getUnitPrice();
                    item.mShippingFee = orderItemResponse.getShippingFee();
                    item.save();

                    itemsHashMap.put(item.getItemId(), item);

                    ImageResponse imageResponse = orderItemResponse.getImageResponse();

                    if (imageResponse != null) {
                        updateOrderItemImage(item, imageResponse);
                    }
                }

                // Remove stored items that are no longer part of the order
                for (OrderItem item : items) {
                    if (itemsHashMap.get(item.getItemId()) == null) {
                        item.delete();
                    }
                }
            }

            order.save();
        }
    }

    /**
     * Creates or updates the single image kept for an order item, keyed by the item id.
     */
    private void updateOrderItemImage(OrderItem orderItem, ImageResponse imageResponse) {
        Image image = Image.manager.getOrderItemImage(orderItem.getItemId());

        if (image == null) {
            Image.manager.insert(imageResponse, orderItem.getItemId());
        }
        else {
            Image.manager.update(image, imageResponse);
        }
    }

    /**
     * Returns the order whose order_id matches, or null when none does. Clearing the ActiveAndroid
     * cache first makes the row come from the database rather than from an instance held in
     * memory.
     */
    public Order getByOrderId(String orderId) {
        Cache.clear();

        return new Select()
                .from(Order.class)
                .where("order_id = ?", orderId)
                .executeSingle();
    }

    public int getCount() {
        return new Select()
                .from(Order.class).execute().size();
    }

    /**
     * Returns one page of orders, newest date first, along with the count of all matches. The
     * completed filter matches orders whose statuses contain delivered, canceled, failed or
     * returned. Any other non-null status is matched as a substring, and null adds no status
     * condition.
     */
    public OrderListContainer getByStatus(String status, int offset, int limit, String search) {
        Cache.clear();
        final From queryFrom;
        final String conditionString;

        if (OrderFilter.COMPLETED.getFilter().equals(status)) {
            conditionString = String.format("%1$s or %2$s or %3$s or %4$s",
                    String.format("%1$s.%2$s LIKE '%3$s'", Cache.getTableInfo(Order.class).getTableName(), "statuses", "%" + OrderStatus.STATUS_DELIVERED + "%"),
                    String.format("%1$s.%2$s LIKE '%3$s'", Cache.getTableInfo(Order.class).getTableName(), "statuses", "%" + OrderStatus.STATUS_CANCELED + "%"),
                    String.format("%1$s.%2$s LIKE '%3$s'", Cache.getTableInfo(Order.class).getTableName(), "statuses", "%" + OrderStatus.STATUS_FAILED + "%"),
                    String.format("%1$s.%2$s LIKE '%3$s'", Cache.getTableInfo(Order.class).getTableName(), "statuses", "%" + OrderStatus.STATUS_RETURNED + "%")
            );
        } else {
            if (status != null) {
                // The value is written into the SQL text rather than bound, so single quotes are
                // doubled to stay inside the literal: o'k becomes '%o''k%'. Substring matching
                // means "shipped" also matches an order stored as "pending,shipped".
                final String statusParam = "%" + status.replaceAll("'", "''") + "%";
                conditionString = String.format("%1$s.%2$s LIKE '%3$s'",
                        Cache.getTableInfo(Order.class).getTableName(), "statuses", statusParam);
            } else {
                conditionString = null;
            }
        }

        if (conditionString != null) {
            queryFrom = new Select()
                    .from(Order.class)
                    .where(conditionString)
                    .orderBy(Cache.getTableInfo(Order.class).getTableName() + ".date DESC");
        } else {
            queryFrom = new Select().from(Order.class).orderBy(Cache.getTableInfo(Order.class).getTableName() + ".date DESC");
        }

        if (search != null && !TextUtils.isEmpty(search)) {
            final String tableName = Cache.getTableInfo(Order.class).getTableName();
            final String s = "%" + search.replaceAll("'", "''") + "%";

            final String clause = String.format("%1$s or %2$s or %3$s or %4$s",
                    String.format("%1$s.%2$s LIKE '%3$s'", tableName, "customer_first_name", s),
                    String.format("%1$s.%2$s LIKE '%3$s'", tableName, "customer_last_name", s),
                    String.format("%1$s.%2$s LIKE '%3$s'", tableName, "payment_method", s),
                    String.format("%1$s.%2$s LIKE '%3$s'", tableName, "order_number", s));

            // The search terms are joined with AND to the status condition, so both must match.
            queryFrom.and(clause);
        }

        // Counted before limit and offset are applied: with 45 matches, limit 20 and offset 40,
        // the page holds 5 orders while the total stays 45.
        int totalCount = queryFrom.execute().size();

        // A limit or offset of 0 or less is not applied, so 0 returns every match from the first
        // row.
        if (limit > 0) {
            queryFrom.limit(limit);
        }

        if (offset > 0) {
            queryFrom.offset(offset);
        }

        List<Order> list = queryFrom.execute();

        return new OrderListContainer(list, totalCount);
    }
}
