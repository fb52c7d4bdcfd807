/*
 * Holds a shipment provider's name and whether it has API integration, and counts as valid
 * whenever the name is non-empty.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class ShipmentProviderResponse implements Validator {

   @SerializedName("name") protected String name;
   /**
    * Primitive, so it reads false when the JSON key is absent; validation ignores it.
    */
   @SerializedName("api_integration") protected boolean apiIntegration;

   @Override public boolean isResponseValid() {
      return !TextUtils.isEmpty(name);
   }

   @Override public String toString() {
      return "ShipmentProviderResponse{" +
            "name='" + name + '\'' +
            ", apiIntegration=" + apiIntegration +
            '}';
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public boolean isApiIntegration() {
      return apiIntegration;
   }

   public void setApiIntegration(boolean apiIntegration) {
      this.apiIntegration = apiIntegration;
   }
}
