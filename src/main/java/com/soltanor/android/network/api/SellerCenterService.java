/*
 * Logs in by sending the email and password as request headers on GET /authentication, either
 * through a Callback or as an Observable that emits the login response.
 */
package com.soltanor.android.network.api;

import com.soltanor.android.network.response.LoginResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;

import rx.Observable;

public interface SellerCenterService {

    @GET("/authentication")
    void login(
            @Header("X-Seller-Email") String email,
            @Header("X-Seller-Password") String password,
            Callback<LoginResponse> callback);

    @GET("/authentication")
    Observable<LoginResponse> login(
            @Header("X-Seller-Email") String email,
            @Header("X-Seller-Password") String password);


}
