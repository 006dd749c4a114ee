/*
 * Feeds a RecyclerView from an in-memory list of Ayatdata, giving each entry one item_ayat row.
 * onCreateViewHolder inflates the row and replaces the shared SharedPrefManager, and
 * onBindViewHolder reads it for the getSpDark background and the getSpLatin switch on the tr row.
 * Binding runs the Arabic text through QuranArabicUtils.getTajweed, draws it in the maddina font,
 * and parses tr and id as HTML. add, addAll, remove and clear edit the list and send per-item
 * notify calls, while setData swaps the list without any.
 */
package com.talralio.muslimpintar.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.R;
import com.talralio.muslimpintar.net.model.Ayatdata;
import com.talralio.muslimpintar.util.QuranArabicUtils;
import com.talralio.muslimpintar.util.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

public class AyatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to an empty ArrayList by the instance initializer, so add and addAll work before any
     * setData call.
     */
    private List<Ayatdata> semuaData;
    {
        semuaData = new ArrayList<>();
    }

    /**
     * Replaced in every onCreateViewHolder. RecyclerView creates a holder before it binds one, so
     * the field is set by the time onBindViewHolder reads it.
     */
    SharedPrefManager sharedPrefManager;

    public List<Ayatdata> getData() {
        return semuaData;
    }

    /**
     * Replaces the backing list without a notify call, so the caller must refresh the adapter. A
     * null list counts as zero rows, but add and remove then need a real list.
     */
    public void setData(List<Ayatdata> semuaData) {
        this.semuaData = semuaData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        sharedPrefManager = new SharedPrefManager(parent.getContext());

        return getViewHolder(parent, inflater);
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder vh;
        View v = inflater.inflate(R.layout.item_ayat, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ayatdata sb = semuaData.get(position);
        // The cast holds because getViewHolder builds an ItemVH for every view type.
        ItemVH vh = (ItemVH) holder;

        // Alternating row colours; an empty dark-mode setting means the light theme
        if (sharedPrefManager.getSpDark().equals("")) {
            if (position % 2 == 0) {
                vh.lBg.setBackgroundColor(Color.parseColor("#fffdf5"));
            } else {
                vh.lBg.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            if (position % 2 == 0) {
                vh.lBg.setBackgroundColor(Color.parseColor("#303231"));
            } else {
                vh.lBg.setBackgroundColor(Color.parseColor("#353837"));
            }
        }

        vh.tNomor.setText(sb.getNomor());
        vh.tAr.setText(QuranArabicUtils.getTajweed(vh.tAr.getContext(), sb.getAr()));
        Typeface light= Typeface.createFromAsset(vh.tAr.getContext().getAssets(), "font/maddina.ttf");
        vh.tAr.setTypeface(light);
        // Html.fromHtml turns markup in tr and id into styled text instead of showing the tags.
        vh.tTr.setText(Html.fromHtml(sb.getTr()));
        vh.tId.setText(Html.fromHtml(sb.getId()));

        // Both branches set the visibility because a recycled row keeps whatever its previous item
        // left.
        if (sharedPrefManager.getSpLatin()){
            vh.tTr.setVisibility(View.VISIBLE);
        } else {
            vh.tTr.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (semuaData == null) ? 0 : semuaData.size();
    }

    public void add(Ayatdata mc) {
        semuaData.add(mc);
        // Announces the just-appended index: a list of 3 grows to 4, and position 3 is reported as
        // inserted.
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Ayatdata> mcList) {
        for (Ayatdata mc : mcList) {
            add(mc);
        }
    }

    public void remove(Ayatdata item) {
        // indexOf matches by equals and finds only the first occurrence, so each call removes one
        // duplicate. A missing item gives -1 and nothing changes.
        int position = semuaData.indexOf(item);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Ayatdata getItem(int position) {
        return semuaData.get(position);
    }

    /**
     * Looks up the row's views once per holder, so binding does no lookups. Each id must exist in
     * item_ayat, or findViewById returns null and binding fails.
     */
    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tAr, tNomor, tTr, tId;
        private LinearLayout lBg;

        public ItemVH(View v) {
            super(v);
            tAr = v.findViewById(R.id.arab);
            tNomor = v.findViewById(R.id.nomor);
            tTr = v.findViewById(R.id.tr);
            tId = v.findViewById(R.id.id);
            lBg = v.findViewById(R.id.bg);
        }
    }
}
