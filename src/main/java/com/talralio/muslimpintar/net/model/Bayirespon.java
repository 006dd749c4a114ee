/*
 * Gson wrapper that reads the JSON "data" array into Bayidata objects; getData returns null if
 * absent.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bayirespon {

    @SerializedName("data")
    @Expose
    private List<Bayidata> data = null;

    public List<Bayidata> getData() {
        return data;
    }
}
