/*
 * Lists doa.json: loadData wraps the bare array under "data", Gson reads it as Ayatrespon, and its
 * getAyat rows fill the DoaAdapter that the base activity installs.
 */
package com.talralio.muslimpintar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talralio.muslimpintar.adapter.DoaAdapter;
import com.talralio.muslimpintar.net.model.Ayatrespon;

public class DoaActivity extends AssetListActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        DoaAdapter adapter = new DoaAdapter();
        adapter.addAll(new Gson().fromJson(loadData("doa.json"), Ayatrespon.class).getAyat());
        return adapter;
    }
}
