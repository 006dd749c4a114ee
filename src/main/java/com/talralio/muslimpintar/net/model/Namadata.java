package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one name of nama.json: a is the Latin name, b the Arabic, c its meaning and d a
 * short explanation.
 */
public class Namadata {

    @SerializedName("nomor")
    @Expose
    private String nomor;
    @SerializedName("a")
    @Expose
    private String a;
    @SerializedName("b")
    @Expose
    private String b;
    @SerializedName("c")
    @Expose
    private String c;
    @SerializedName("d")
    @Expose
    private String d;

    public String getNomor() {
        return nomor;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }
}
