/*
 * Gson wrapper that reads the JSON "data" array into Ayatdata objects; getAyat returns null if
 * absent.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ayatrespon {

    @SerializedName("data")
    @Expose
    private List<Ayatdata> data = null;

    public List<Ayatdata> getAyat() {
        return data;
    }
}
