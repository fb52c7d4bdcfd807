/*
 * Backs the product RecyclerView. It holds the loaded products and the total reported for the
 * list, and appends a load-more footer row while it holds fewer products than that total. Pages
 * arrive through addProducts, which appends to the list or, after clearItemsWhenRefresh, replaces
 * it. Row clicks and popup menu choices go to the ProductsListener. Activation changes also fire
 * ProductStatusChangeEvent on the injected EventManager.
 */
package com.soltanor.android.product;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.ToastUtils;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;
import com.soltanor.android.product.events.ProductStatusChangeEvent;
import com.soltanor.android.product.view.ProductListItemViewHolder;
import com.soltanor.android.views.LoadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    EventManager mEventManager;

    public interface ProductsListener {
        void onEditProductClicked(Product product);
        void onShareProductClicked(Product product);
        void onActivationSwitched(String callerId, Product product, boolean isChecked);
        void onLoadMoreProductsClick(int currentCount);
        void onPreviewClicked(Product product);
    }

    private final LayoutInflater layoutInflater;
    private final ProductsListener productsListener;
    private List<Product> products;
    private int totalCount;
    /**
     * Set by clearItemsWhenRefresh. The old rows stay visible until the next page arrives, and
     * that page then replaces them. failedToAddProducts drops the flag and keeps the old list.
     * While the flag is set, getProductsCount reports 0, so a load-more click asks for offset 0.
     */
    private boolean clearProducts;

    public ProductListAdapter(Context context, final ProductsListener productsListener) {
        layoutInflater = LayoutInflater.from(context);
        this.productsListener = productsListener;
        this.clearProducts = false;
        // Injects mEventManager through the given context.
        RoboGuice.injectMembers(context, this);
    }

    /**
     * Does not notify directly: notifyDataSetChanged is posted to a Handler bound to the calling
     * thread's Looper, so that thread must have one, and the refresh runs on a later pass of its
     * loop.
     */
    public void addProducts(List<Product> products, int totalCount) {
        if (this.products == null) {
            this.products = new ArrayList<Product>();
        }
        if (clearProducts) {
            clearProducts = false;
            this.products.clear();
        }
        if (products != null) {
            this.products.addAll(products);
        }
        // The total never drops below the number of products held. With 20 held, a reported 15
        // gives 20 and no footer, while a reported 50 gives 50 and a footer.
        if(totalCount<this.products.size())
            this.totalCount = this.products.size();
        else
            this.totalCount = totalCount;

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void failedToAddProducts() {
        clearProducts = false;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 while a refresh is pending, even though the old products are still shown.
     */
    public int getProductsCount() {
        return products != null && !clearProducts ? products.size() : 0;
    }

    /**
     * Setting products to null makes getItemCount return 0, and the next addProducts starts a new
     * list.
     */
    public void clear() {
        this.products = null;
        this.totalCount = 0;
        notifyDataSetChanged();
    }

    public List<Product> getProducts() {
        return products;
    }

    public void clearItemsWhenRefresh() {
        clearProducts = true;
    }

    @Override public int getItemCount() {
        // Example: 20 products and a total of 50 give 21 rows, and the last one is the footer.
        int count = products == null ? 0 : products.size();
        // One extra row for the load-more footer while more products remain
        if (count < totalCount) {
            count++;
        }
        return count;
    }

    @Override public int getItemViewType(int position) {
        // View types are ItemType ordinals. This reads products.size(), which is safe because rows
        // exist only when products is non-null.
        return (products.size() < totalCount) && position == (getItemCount() - 1)
                ? ItemType.LOAD_MORE.ordinal() : ItemType.PRODUCT.ordinal();
    }

    /**
     * Constant order is part of the contract, since ordinals serve as view type ids and are mapped
     * back with values().
     */
    private enum ItemType {
        PRODUCT,
        LOAD_MORE
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        ItemType type = ItemType.values()[viewType];

        switch (type) {
            case PRODUCT:
                viewHolder = new ProductListItemViewHolder(layoutInflater, parent, new ProductListItemViewHolder.OnProductClickListener() {
                    @Override
                    public void onMenuClicked(Product product, View view) {
                        initPopupMenu(parent.getContext(), product, view);
                    }

                    @Override
                    public void onItemClicked(Product product) {
                        productsListener.onEditProductClicked(product);
                    }
                });
                break;
            case LOAD_MORE:
                // The footer passes getProductsCount as the offset for the next page.
                viewHolder = new LoadMoreViewHolder(layoutInflater, parent, new LoadMoreViewHolder.ViewHolderListener() {
                    @Override public void onLoadMoreClick() {
                        productsListener.onLoadMoreProductsClick(getProductsCount());
                    }
                });
                break;
        }

        return viewHolder;
    }

    /**
     * Item visibility follows the first variation. Share and preview show only for "live".
     * Activate shows only when the variation is inactive and deactivate only when it is active,
     * and neither shows for "sold_out". With no variation, status is null and isActive false, so
     * activate shows and share, preview and deactivate are hidden.
     */
    private void initPopupMenu(final Context context,final Product product, View anchorView) {
        PopupMenu popupMenu = new PopupMenu(context, anchorView);
        ProductVariation productVariation = product.getFirstVariation();
        popupMenu.getMenuInflater().inflate(R.menu.product_list_item, popupMenu.getMenu());

        String status = null;
        boolean isActive = false;
        if (productVariation != null) {
            status = productVariation.status;
            isActive=productVariation.isActive;
        }

        Menu menu = popupMenu.getMenu();
        boolean isLive = TextUtils.equals("live", status);
        boolean isSoldOut=TextUtils.equals("sold_out",status);
        menu.findItem(R.id.action_share).setVisible(isLive);
        menu.findItem(R.id.action_activate).setVisible(!isActive && !isSoldOut);
        menu.findItem(R.id.action_deactivate).setVisible(isActive && !isSoldOut);
        menu.findItem(R.id.action_preview).setVisible((isLive));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share: {
                        productsListener.onShareProductClicked(product);
                        break;
                    }
                    case R.id.action_edit: {
                        productsListener.onEditProductClicked(product);
                        break;
                    }
                    case R.id.action_preview: {
                        productsListener.onPreviewClicked(product);
                        break;
                    }
                    case R.id.action_activate: {
                        // Activation checks the product's own status and stock, not the
                        // variation's. A "sold_out" status or a quantity of exactly 0 shows the
                        // out-of-stock warning. Otherwise the status-change event fires before the
                        // listener is told.
                        if (TextUtils.equals(product.getStatus(), "sold_out")) {
                            ToastUtils.showToast(context, R.string.product_list_activate_out_of_stock_warning);
                        } else {
                            if (product.getInventoryQuantity() == 0) {
                                ToastUtils.showToast(context, R.string.product_list_activate_out_of_stock_warning);
                            } else {
                                mEventManager.fire(new ProductStatusChangeEvent(product.getUniqueId()));
                                productsListener.onActivationSwitched(product.getUniqueId(), product, true);
                            }
                        }
                        break;
                    }
                    case R.id.action_deactivate: {
                            mEventManager.fire(new ProductStatusChangeEvent(product.getUniqueId()));
                            productsListener.onActivationSwitched(product.getUniqueId(), product, false);
                        break;
                    }
                }
                // The click is not reported as handled.
                return false;
            }
        });
        popupMenu.show();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same footer test as getItemViewType, so each cast matches the holder that
        // onCreateViewHolder built for that position.
        if ((products.size() < totalCount) && position == (getItemCount() - 1)) {
            ((LoadMoreViewHolder)holder).onBindViewHolder(true);
        } else {
            ((ProductListItemViewHolder)holder).onBindViewHolder(position,products.get(position));
        }
    }
}
