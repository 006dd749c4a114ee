/*
 * Shows a bottom sheet describing one record given as a JSON string. newInstance stores the string
 * in the fragment arguments under "json". onViewCreated parses that string, fills the text views,
 * counts the "ayat" array and wires a button that opens AyatActivity. A missing key or malformed
 * JSON throws JSONException, which is printed, and the views after the failing step stay unfilled.
 */
package com.talralio.muslimpintar.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talralio.muslimpintar.AyatActivity;
import com.talralio.muslimpintar.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class Modal extends BottomSheetDialogFragment {
    String data;
    /**
     * Passing the string through arguments rather than a constructor lets the framework rebuild
     * the fragment with the same data.
     */
    public static Modal newInstance(String data) {
        Modal df = new Modal();
        Bundle args = new Bundle();
        args.putString("json", data);
        df.setArguments(args);

        return df;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modal, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the string stored by newInstance; a Modal created any other way has no arguments
        // here.
        data = getArguments().getString("json");
        try {
            JSONObject object = new JSONObject(data);

            TextView nama, arab, arti, nomor, turun, ruku, keterangan;
            Button ayat;
            nama        = view.findViewById(R.id.nama);
            arab        = view.findViewById(R.id.arab);
            arti        = view.findViewById(R.id.arti);
            nomor       = view.findViewById(R.id.nomor);
            turun       = view.findViewById(R.id.turun);
            ruku        = view.findViewById(R.id.ruku);
            keterangan  = view.findViewById(R.id.keterangan);
            ayat        = view.findViewById(R.id.ayat);

            nama.setText(object.getString("nama"));
            arab.setText(object.getString("asma"));
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/maddina.ttf");
            arab.setTypeface(typeface);
            arti.setText(object.getString("arti"));
            nomor.setText(object.getString("nomor"));
            turun.setText(object.getString("type"));
            ruku.setText(object.getString("rukuk"));
            // The keterangan value is parsed as HTML, so its tags turn into formatting instead of
            // showing as text.
            keterangan.setText(Html.fromHtml(object.getString("keterangan")));

            // The label counts the elements of the ayat array; for example, an array of 7 gives
            // "Jumlah ayat 7".
            ayat.setText("Jumlah ayat " + String.valueOf(object.getJSONArray("ayat").length()));

            // nomor is converted to a zero-based index, so nomor 1 becomes 0. A non-numeric nomor
            // throws NumberFormatException, which the JSONException catch does not handle.
            final int index = Integer.parseInt(object.getString("nomor")) -1;

            ayat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent     = new Intent(getContext(), AyatActivity.class);
                    Bundle extras     = new Bundle();
                    // Both extras are strings: key carries the zero-based index and ayt is always
                    // "0".
                    extras.putString("key", String.valueOf(index));
                    extras.putString("ayt", "0");
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
