/*
 * Gson model for one record, mapping JSON keys surat, nomor, ar, tr and id to strings. It has only
 * getters, so values come from deserialization and stay null for any missing key.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ayatdata {

    /**
     * The explicit null initializer matches the default every other field already gets.
     */
    @SerializedName("surat")
    @Expose
    private String surat = null;
    @SerializedName("nomor")
    @Expose
    private String nomor;
    @SerializedName("ar")
    @Expose
    private String ar;
    @SerializedName("tr")
    @Expose
    private String tr;
    @SerializedName("id")
    @Expose
    private String id;

    public String getSurat() {
        return surat;
    }

    public String getNomor() {
        return nomor;
    }

    public String getAr() {
        return ar;
    }

    public String getTr() {
        return tr;
    }

    public String getId() {
        return id;
    }
}
