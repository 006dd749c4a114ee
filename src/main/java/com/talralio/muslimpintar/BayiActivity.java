/*
 * Fills BayiAdapter from bayi.json, a bare array that loadData wraps as {"data": [...]} so
 * Bayirespon can read it; the base activity then installs the adapter.
 */
package com.talralio.muslimpintar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talralio.muslimpintar.adapter.BayiAdapter;
import com.talralio.muslimpintar.net.model.Bayirespon;

public class BayiActivity extends AssetListActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        BayiAdapter adapter = new BayiAdapter(this);
        adapter.addAll(new Gson().fromJson(loadData("bayi.json"), Bayirespon.class).getData());
        return adapter;
    }
}
