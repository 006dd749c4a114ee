/*
 * Shows Ayatdata entries in rows inflated from item_ayat. onCreateViewHolder replaces the
 * SharedPrefManager that onBindViewHolder reads for the getSpDark row colours. Each row gets the
 * number, the Arabic text in the maddina font, and id as plain text. The tr row appears only when
 * the entry has a non-empty tr. Editing helpers notify RecyclerView per item; setData does not.
 */
package com.talralio.muslimpintar.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.R;
import com.talralio.muslimpintar.net.model.Ayatdata;
import com.talralio.muslimpintar.util.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

public class IstigosahAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty ArrayList from the instance initializer, so add works before setData.
     */
    private List<Ayatdata> semuaData;
    {
        semuaData = new ArrayList<>();
    }

    /**
     * Replaced on every onCreateViewHolder. Holders are created before they are bound, so it is
     * set when binding reads getSpDark.
     */
    SharedPrefManager sharedPrefManager;

    public List<Ayatdata> getData() {
        return semuaData;
    }

    /**
     * Replaces the list without a notify call, so the caller must refresh the adapter. A null list
     * reads as zero rows, but add and remove need a real one.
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
        // Shares the layout with AyatAdapter, so every id looked up in ItemVH must exist in
        // item_ayat.
        View v = inflater.inflate(R.layout.item_ayat, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ayatdata sb = semuaData.get(position);
        // The cast holds because getViewHolder only builds ItemVH.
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
        vh.tAr.setText(sb.getAr());
        Typeface light = Typeface.createFromAsset(vh.tAr.getContext().getAssets(), "font/maddina.ttf");
        vh.tAr.setTypeface(light);
        vh.tId.setText(sb.getId());

        // Visibility follows the data, not a preference: an empty tr hides the row. getTr must not
        // return null, since equals is called on it. Both branches set visibility because recycled
        // rows keep their last state.
        if (sb.getTr().equals("")){
            vh.tTr.setVisibility(View.GONE);
        } else {
            vh.tTr.setVisibility(View.VISIBLE);
            // The text is set only when the row is shown, so a hidden row may still hold an
            // earlier item's text.
            vh.tTr.setText(sb.getTr());
        }

    }

    @Override
    public int getItemCount() {
        return (semuaData == null) ? 0 : semuaData.size();
    }

    public void add(Ayatdata mc) {
        semuaData.add(mc);
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Ayatdata> mcList) {
        for (Ayatdata mc : mcList) {
            add(mc);
        }
    }

    public void remove(Ayatdata item) {
        // indexOf uses equals and returns the first match, so duplicates go one per call. -1 means
        // the item is absent and nothing happens.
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
     * Finds the views once per holder. Since the layout is item_ayat, the ids arab, nomor, id, tr
     * and bg must all exist there.
     */
    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tAr, tNomor, tId, tTr;
        private LinearLayout lBg;

        public ItemVH(View v) {
            super(v);
            tAr = v.findViewById(R.id.arab);
            tNomor = v.findViewById(R.id.nomor);
            tId = v.findViewById(R.id.id);
            tTr = v.findViewById(R.id.tr);
            lBg = v.findViewById(R.id.bg);
        }
    }
}
