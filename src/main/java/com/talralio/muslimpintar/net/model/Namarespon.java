/*
 * Gson wrapper that reads the JSON "data" array into Namadata objects; getNama returns null if
 * absent.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Namarespon {

    @SerializedName("data")
    @Expose
    private List<Namadata> data = null;

    public List<Namadata> getNama() {
        return data;
    }
}
