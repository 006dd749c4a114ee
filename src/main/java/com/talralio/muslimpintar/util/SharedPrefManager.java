/*
 * Wraps one private SharedPreferences file named by SP_SS_APP and stores settings under the SP_
 * keys, as strings except SP_LATIN and SP_AUDIO, which are booleans. The constructor opens the
 * file and keeps a single Editor that both save methods reuse, committing after each put so
 * nothing stays pending between calls. Every key has one getter that reads the same file and
 * supplies a default while the key is unset. Several defaults are JSON array text, others are
 * empty strings, and the two booleans default to true.
 */
package com.talralio.muslimpintar.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    SharedPreferences prefs;
    /**
     * Created once and shared by both save methods; since each put is followed by commit, one
     * call's change never waits for a later call.
     */
    SharedPreferences.Editor spEditor;

    /**
     * Name of the preferences file; changing it points every instance at a different file, so all
     * getters fall back to their defaults.
     */
    public static final String SP_SS_APP = "spMUSLIMID";

    /**
     * Each key has one getter below and must be saved with the matching type: reading a key stored
     * as another type makes SharedPreferences throw ClassCastException.
     */
    public static final String SP_BOK = "spBok";
    public static final String SP_LST = "spLst";
    public static final String SP_TXT = "spTxt";
    public static final String SP_MP3 = "spMp3";
    public static final String SP_ADR = "spAdr";
    public static final String SP_VIB = "spVib";
    public static final String SP_DARK = "spDark";
    public static final String SP_LAT = "spLat";
    public static final String SP_LON = "spLon";
    public static final String SP_ADZ = "spAdz";
    public static final String SP_LATIN = "spLatin";
    public static final String SP_AUDIO = "spAudio";


    public SharedPrefManager(Context context) {
        // MODE_PRIVATE limits the file to this app; instances created from any of the app's
        // Contexts read and write the same data by name.
        prefs = context.getSharedPreferences(SP_SS_APP, Context.MODE_PRIVATE);
        spEditor = prefs.edit();
    }

    /**
     * commit writes synchronously on the calling thread and its boolean result is not checked.
     * Passing null as value removes the key, so its getter returns the default again.
     */
    public void saveSPString(String keySP, String value) {
        spEditor.putString(keySP, value);
        spEditor.commit();
    }

    /**
     * Use only for SP_LATIN and SP_AUDIO, the keys read with getBoolean.
     */
    public void saveSPBoolean(String keySP, boolean value) {
        spEditor.putBoolean(keySP, value);
        spEditor.commit();
    }

    public String getSpTxt() {
        // Falls back to an empty JSON array "[]" until a value is saved.
        return prefs.getString(SP_TXT, "[]");
    }

    public String getSpMp3() {
        // Default is a JSON array of mp3 file names numbered 001 through 114, returned until
        // SP_MP3 is first saved.
        return prefs.getString(SP_MP3, "[\"001AlFaatihah.mp3\",\"002AlBaqarah.mp3\",\"003AliImran.mp3\",\"004AnNisaa.mp3\",\"005AlMaaidah.mp3\",\"006AlAnaam.mp3\",\"007AlAaraaf.mp3\",\"008AlAnfaal.mp3\",\"009AtTaubah.mp3\",\"010Yunus.mp3\",\"011Huud.mp3\",\"012Yusuf.mp3\",\"013ArRaad.mp3\",\"014Ibrahim.mp3\",\"015AlHijr.mp3\",\"016AnNahl.mp3\",\"017AlIsraa.mp3\",\"018AlKahfi.mp3\",\"019Maryam.mp3\",\"020Thaahaa2.mp3\",\"021AlAnbiyaa.mp3\",\"022AlHajj.mp3\",\"023AlMuminuun.mp3\",\"024AnNuur.mp3\",\"025AlFurqaan.mp3\",\"026AsySyuaaraa.mp3\",\"027AnNaml.mp3\",\"028AlQashash.mp3\",\"029AlAnkabuut.mp3\",\"030ArRuum.mp3\",\"031Luqman.mp3\",\"032AsSajdah.mp3\",\"033AlAhzab.mp3\",\"034Sabaa.mp3\",\"035Faathir.mp3\",\"036Yaasiin.mp3\",\"037AshShaaffaat.mp3\",\"038Shaad.mp3\",\"039AzZumar.mp3\",\"040AlMuumin.mp3\",\"041Fushshilat.mp3\",\"042AsySyuura.mp3\",\"043AzZukhruf.mp3\",\"044AdDukhaan.mp3\",\"045AlJaatsiyah.mp3\",\"046AlAhqaaf.mp3\",\"047Muhammad.mp3\",\"048AlFath.mp3\",\"049AlHujuraat.mp3\",\"050Qaaf.mp3\",\"051AdzDzaariyaat.mp3\",\"052AthThuur.mp3\",\"053AnNajm.mp3\",\"054AlQamar.mp3\",\"055ArRahmaan.mp3\",\"056AlWaqiah.mp3\",\"057AlHadiid.mp3\",\"058AlMujaadilah.mp3\",\"059AlHasyr.mp3\",\"060AlMumtahanah.mp3\",\"061AshShaff.mp3\",\"062AlJumuah.mp3\",\"063AlMunaafiquun.mp3\",\"064AtTaghaabun.mp3\",\"065AthThalaaq.mp3\",\"066AtTahrim.mp3\",\"067AlMulk.mp3\",\"068AlQalam.mp3\",\"069AlHaaqqah.mp3\",\"070AlMaaarij.mp3\",\"071Nuh.mp3\",\"072AlJin.mp3\",\"073AlMuzzammil.mp3\",\"074AlMuddatstsir.mp3\",\"075AlQiyaamah.mp3\",\"076AlInsaan.mp3\",\"077AlMursalaat.mp3\",\"078AnNaba.mp3\",\"079AnNaaziaat.mp3\",\"080Abasa.mp3\",\"081AtTakwiir.mp3\",\"082AlInfithaar.mp3\",\"083AlMuthaffifin.mp3\",\"084AlInsyiqaaq.mp3\",\"085AlBuruuj.mp3\",\"086AthThaariq.mp3\",\"087AlAalaa.mp3\",\"088AlGhaasyiyah.mp3\",\"089AlFajr.mp3\",\"090AlBalad.mp3\",\"091AsySyams.mp3\",\"092AlLail.mp3\",\"093AdhDhuhaa.mp3\",\"094AlamNasyrah.mp3\",\"095AtTiin.mp3\",\"096AlAlaq.mp3\",\"097AlQadr.mp3\",\"098AlBayyinah.mp3\",\"099AlZalzalah.mp3\",\"100AlAadiyaat.mp3\",\"101AlQaariah.mp3\",\"102AtTakaatsur.mp3\",\"103AlAshr.mp3\",\"104AlHumazah.mp3\",\"105AlFiil.mp3\",\"106Quraisy.mp3\",\"107AlMaauun.mp3\",\"108AlKautsar.mp3\",\"109AlKaafiruun.mp3\",\"110AnNashr.mp3\",\"111AlLahab.mp3\",\"112AlIkhlash.mp3\",\"113AlFalaq.mp3\",\"114AnNaas.mp3\"]");
    }

    public String getSpBok() {
        return prefs.getString(SP_BOK, "[]");
    }

    public String getSpLst() {
        // Empty string when unset, unlike SP_TXT and SP_BOK, which default to "[]".
        return prefs.getString(SP_LST, "");
    }

    public String getSpAdr() {
        return prefs.getString(SP_ADR, "");
    }

    public String getSpVib() {
        // Returns the text "33" when unset, so callers needing a number must parse it.
        return prefs.getString(SP_VIB, "33");
    }

    public String getSpDark() {
        return prefs.getString(SP_DARK, "");
    }

    public String getSpLat() {
        // Stored as text; the empty default is not a number, so parsing it without a check throws
        // NumberFormatException.
        return prefs.getString(SP_LAT, "");
    }

    public String getSpLon() {
        return prefs.getString(SP_LON, "");
    }

    public String getSpAdz() {
        // Default is a JSON array of nine strings, each "0" or "1".
        return prefs.getString(SP_ADZ, "[\"0\", \"1\", \"0\", \"1\", \"1\", \"0\", \"1\", \"1\", \"0\"]");
    }

    public Boolean getSpLatin() {
        // Boolean getters default to true and return boxed values that are never null, because a
        // default is always passed.
        return prefs.getBoolean(SP_LATIN, true);
    }

    public Boolean getSpAudio() {
        return prefs.getBoolean(SP_AUDIO, true);
    }

}
