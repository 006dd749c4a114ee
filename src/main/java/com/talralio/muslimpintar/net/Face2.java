/*
 * Retrofit service: one GET to relative path "exec", sending kota as query parameter, body left
 * unparsed.
 */
package com.talralio.muslimpintar.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Face2 {

    @GET("exec")
    Call<ResponseBody> getSolat(
            @Query("kota") String kota
    );
}
