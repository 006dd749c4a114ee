/*
 * Lists istigosah.json the way DoaActivity lists doa.json: loadData wraps it under "data", Gson
 * reads it as Ayatrespon, and its getAyat rows feed IstigosahAdapter.
 */
package com.talralio.muslimpintar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talralio.muslimpintar.adapter.IstigosahAdapter;
import com.talralio.muslimpintar.net.model.Ayatrespon;

public class IstigosahActivity extends AssetListActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        IstigosahAdapter adapter = new IstigosahAdapter();
        adapter.addAll(new Gson().fromJson(loadData("istigosah.json"), Ayatrespon.class).getAyat());
        return adapter;
    }
}
