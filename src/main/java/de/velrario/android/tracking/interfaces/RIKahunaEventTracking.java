/*
 * Declares callbacks for commerce and engagement events: searches, product, category and cart
 * views, login and sign-up, cart changes, purchases, wish lists, shares, ratings and filters. It
 * also declares calls to set user attributes and to turn push off. Prices, quantities and totals
 * are passed as strings, and the generic trackEvent identifies its object by two integers.
 */
package de.velrario.android.tracking.interfaces;

import java.util.Map;

public interface RIKahunaEventTracking {

    void trackSearch(String searchTerm, String filterText);

    void trackViewProduct(String productId, String sku, String productName);

    void trackViewCategory(String categoryId, String categoryName);

    void trackViewCart();

    void trackLoginEvent();

    void trackSignUp(String identifierType, String username);

    void trackEvent(String eventName, int objectType, int objectId);

    void trackCart(String productId, String sku, String productName, String quantity, String price);

    void trackPurchase(String cartId, String totalValue);

    void trackWishList(String productId, String sku, String productName, String price);

    void trackShare(String destination);

    void trackRate(String text);

    void trackFilter(String categoryId, String categoryName, String filterAction, String filterType, String filterText);

    void setUserAttributes(Map<String, String> userAttributes);

    void disablePush();

}
