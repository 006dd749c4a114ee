/*
 * Gson model mapping JSON keys nama, kelamin and arti to strings. It has no setters, so values
 * come only from deserialization, or stay null for a missing key.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bayidata {

    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("kelamin")
    @Expose
    private String kelamin;
    @SerializedName("arti")
    @Expose
    private String arti;

    public String getNama() {
        return nama;
    }

    public String getKelamin() {
        return kelamin;
    }

    public String getArti() {
        return arti;
    }
}
