package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one surah of quran.json; the list shows its number, name, Arabic name and type.
 */
public class Suratdata {

    @SerializedName("nomor")
    @Expose
    private String nomor;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("asma")
    @Expose
    private String asma;
    @SerializedName("type")
    @Expose
    private String type;

    public String getNomor() {
        return nomor;
    }

    public String getNama() {
        return nama;
    }

    public String getAsma() {
        return asma;
    }

    public String getType() {
        return type;
    }
}
