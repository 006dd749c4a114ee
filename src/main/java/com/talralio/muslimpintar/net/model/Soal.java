/*
 * Gson model mapping JSON keys "a" and "b" to choiceA and choiceB. These are read through getA and
 * getB and stay null when a key is missing.
 */
package com.talralio.muslimpintar.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Soal {

    @SerializedName("a")
    @Expose
    private String choiceA;

    @SerializedName("b")
    @Expose
    private String choiceB;

    public String getA() {
        return choiceA;
    }

    public String getB() {
        return choiceB;
    }
}
