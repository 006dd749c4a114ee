/*
 * Shows a bottom sheet with a title and a description that both come from one string, and lets the
 * user share them as plain text. newInstance stores the string under "key". onViewCreated splits
 * it on the literal "garnes" and uses the first part as the title and the second as the
 * description.
 */
package com.talralio.muslimpintar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talralio.muslimpintar.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class Modalmap extends BottomSheetDialogFragment {
    String keterangan, judul;
    public static Modalmap newInstance(String data) {
        Modalmap df = new Modalmap();
        Bundle args = new Bundle();
        args.putString("key", data);
        df.setArguments(args);

        return df;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_haji, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String data = getArguments().getString("key");

        // The string must contain the separator, or the array has one element and keyParts[1]
        // throws. Text after a second separator is dropped. For example, "AgarnesB" gives title A
        // and description B.
        String[] keyParts = data.split("garnes");
        judul = keyParts[0];
        keterangan = keyParts[1];

        TextView tJudul, tKet;
        tJudul = view.findViewById(R.id.judul);
        tKet   = view.findViewById(R.id.ket);

        tJudul.setText(judul);
        tKet.setText(keterangan);

        Button btnShare = view.findViewById(R.id.share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is the title, a blank line, the description, a blank line and a
                // fixed store link.
                String msg = judul+"\n\n"+keterangan+
                        "\n"+"\n"+
                        "https://play.google.com/store/apps/details?id=com.talralio.muslimpintar";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                // createChooser asks the user which app should receive the text each time.
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });
    }
}
