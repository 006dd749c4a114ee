/*
 * Gson model holding the list found under the JSON key "lis" in items, which getData reads and
 * setData replaces.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fm {
    @SerializedName("lis")
    @Expose
    private List<Lis> items;

    public List<Lis> getData() {
        return items;
    }

    public void setData(List<Lis> data) {
        this.items = data;
    }
}
