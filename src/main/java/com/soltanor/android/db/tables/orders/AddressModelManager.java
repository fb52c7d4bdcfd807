/*
 * Writes Address rows from network AddressResponse data. insert builds a new row bound to an order
 * and a billing or shipping role, then hands it to update, which copies the text fields and saves.
 */
package com.soltanor.android.db.tables.orders;

import com.activeandroid.query.Delete;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.AddressResponse;

public class AddressModelManager extends ModelManager<Address> {

    public AddressModelManager() {
        super(Address.class);
    }

    public Address update(Address address, AddressResponse response) {
        address.mFirstName = response.getFirstName();
        address.mLastName = response.getLastName();
        address.mPhone = response.getPhone();
        address.mPhone2 = response.getPhone2();
        address.mAddress1 = response.getAddress1();
        address.mAddress2 = response.getAddress2();
        address.mAddress3 = response.getAddress3();
        address.mAddress4 = response.getAddress4();
        address.mCity = response.getCity();
        address.mPostCode = response.getPostcode();
        address.mCountry = response.getCountry();
        // Saving happens here for both new and existing rows. The result is checked through the
        // base manager's assertModelSaved before it is returned.
        address.save();
        assertModelSaved(address);
        return address;
    }

    /**
     * Removes the address rows of every order, not just one.
     */
    public void deleteAll() {
        new Delete().from(Address.class).execute();
    }

    public Address insert(Order order, AddressResponse addressResponse, boolean isBillingAddress) {
        Address address = new Address();
        // Order and billing flag are set before update runs because update saves the row and both
        // columns are notNull.
        address.mOrder = order;
        address.mIsBillingAddress = isBillingAddress;
        update(address, addressResponse);
        return address;

    }
}
