/*
 * Shows a list read from the bundled asset islam.json and shares any tapped row as plain text.
 * onCreateView sets up a TajwidAdapter on the RecyclerView and then calls jsonTogson. jsonTogson
 * reads the asset, nests the top-level array under "data" so Gson can map it onto Ayatrespon, and
 * passes the list to the adapter. allData holds that same list so the touch handlers can look up a
 * row's fields by position. mcon must be set, by the constructor or by onAttach, before
 * onCreateView uses it.
 */
package com.talralio.muslimpintar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.R;
import com.talralio.muslimpintar.adapter.TajwidAdapter;
import com.talralio.muslimpintar.net.model.Ayatdata;
import com.talralio.muslimpintar.net.model.Ayatrespon;
import com.talralio.muslimpintar.util.RecyclerTouchListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabIslam extends Fragment {
    TajwidAdapter adapter;
    private RecyclerView rv;
    /**
     * Holds the parsed list after jsonTogson; the touch handlers read it by adapter position,
     * which matches because the adapter receives the same items in the same order.
     */
    List<Ayatdata> allData = new ArrayList<>();
    Context mcon;

    /**
     * The stored context is used for the asset and for the layout manager.
     */
    public TabIslam(Context context) {
        mcon = context;
    }

    /**
     * Used by the framework when it recreates the tab. The context is then the host that it is
     * attached to.
     */
    public TabIslam() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach comes before onCreateView, so mcon is available even after the framework
        // recreates the tab with the no-argument constructor.
        mcon = context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_tab, container, false);

        adapter = new TajwidAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(mcon, LinearLayoutManager.VERTICAL, false);

        rv = rootView.findViewById(R.id.rv);
        rv.setLayoutManager(llm);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        // Both gestures share the same text for the touched row.
        rv.addOnItemTouchListener(new RecyclerTouchListener(mcon, rv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The message is position plus one, a dot, getSurat, a blank line, getId, a blank
                // line and a fixed store link; for example, row 2 starts with "3. ".
                String msg = (position + 1) + ". " + allData.get(position).getSurat() +
                        "\n" + "\n" + allData.get(position).getId() +
                        "\n" + "\n" +
                        "https://play.google.com/store/apps/details?id=com.talralio.muslimpintar";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }

            @Override
            public void onLongClick(View view, int position) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String msg = (position + 1) + ". " + allData.get(position).getSurat() +
                        "\n" + "\n" + allData.get(position).getId() +
                        "\n" + "\n" +
                        "https://play.google.com/store/apps/details?id=com.talralio.muslimpintar";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        }));

        adapter.clear();
        jsonTogson();

        return rootView;
    }

    private void jsonTogson() {
        try {
            // A top-level value that is not a JSON array throws JSONException, which is printed,
            // and the list stays empty.
            JSONArray mArray = new JSONArray(loadJSONFromAsset());
            JSONObject jsonObject = new JSONObject();
            // Nesting the array under "data" gives Gson an object to map onto Ayatrespon, and
            // getAyat then returns the list.
            jsonObject.put("data", mArray);

            Gson gson = new Gson();

            Ayatrespon resp = gson.fromJson(jsonObject.toString(), Ayatrespon.class);

            allData = resp.getAyat();
            // Each item is inserted and notified one at a time through the adapter's add.
            adapter.addAll(allData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the whole islam.json asset into a buffer sized by available() and decodes it as UTF-8.
     * On IOException it prints the trace and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = mcon.getAssets().open("islam.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded as UTF-8, so the asset must be stored in that encoding for its
            // text to come out right.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
