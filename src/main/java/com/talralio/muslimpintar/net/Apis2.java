package com.talralio.muslimpintar.net;

import android.os.Handler;
import android.os.Looper;

import com.talralio.muslimpintar.util.Server;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * Retrofit client for the prayer-times web app that Face2 calls. Its callbacks run on the main
 * thread, where the screens update their views.
 */
public class Apis2 {

    public static final String BASE_URL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(Server.at(BASE_URL))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}
