package com.talralio.muslimpintar;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.util.SharedPrefManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * The host of one list read from an asset: activity_tab's rv with the adapter that createAdapter
 * fills.
 */
public abstract class AssetListActivity extends AppCompatActivity {

    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new SharedPrefManager(this).getSpDark().equals("")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_tab);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(createAdapter());
    }

    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * A bare JSON array asset wrapped as {"data": [...]}, the shape the *respon models read.
     */
    protected String loadData(String name) {
        return "{\"data\":" + loadJSONFromAsset(this, name) + "}";
    }

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String name) {
        try (InputStream is = context.getAssets().open(name)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
