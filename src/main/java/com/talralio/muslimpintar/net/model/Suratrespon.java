/*
 * Gson wrapper that reads the JSON "data" array into Suratdata objects; getSurat returns null if
 * the key is absent.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Suratrespon {

    @SerializedName("data")
    @Expose
    private List<Suratdata> data = null;

    public List<Suratdata> getSurat() {
        return data;
    }
}
