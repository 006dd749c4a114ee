/*
 * Parses haji.json straight into a Soal array, without loadData's wrapper, and registers a tap
 * handler on the list that opens a sheet for the tapped step.
 */
package com.talralio.muslimpintar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talralio.muslimpintar.adapter.TesAdapter;
import com.talralio.muslimpintar.fragment.Modalmap;
import com.talralio.muslimpintar.net.model.Soal;
import com.talralio.muslimpintar.util.RecyclerTouchListener;

import java.util.Arrays;

/**
 * The haji steps; a tap shows the step's title and text in Modalmap.
 */
public class HajiActivity extends AssetListActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        final TesAdapter adapter = new TesAdapter(this);
        adapter.addAll(Arrays.asList(new Gson().fromJson(loadJSONFromAsset(this, "haji.json"), Soal[].class)));
        // rv is already set here, because the base onCreate assigns it before it calls
        // createAdapter.
        rv.addOnItemTouchListener(new RecyclerTouchListener(this, rv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Soal step = adapter.getItem(position);
                // Title and text travel as one string joined by a fixed separator; ListsTest
                // expects the sheet's judul and ket to show them apart, under the tag
                // fragment_haji.
                Modalmap.newInstance(step.getA() + "garnes" + step.getB()).show(getSupportFragmentManager(), "fragment_haji");
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return adapter;
    }
}
