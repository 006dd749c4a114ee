/*
 * Feeds a RecyclerView from a list of Suratdata, inflating one item_surat row per entry and
 * filling in its number, name, Arabic text and type. The list in semuaData is read by
 * onBindViewHolder and changed by add, remove and clear. Each of those sends a per-item
 * notification so the view can animate the change. setData swaps the list reference without
 * sending any notification.
 */
package com.talralio.muslimpintar.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.R;
import com.talralio.muslimpintar.net.model.Suratdata;

import java.util.ArrayList;
import java.util.List;

public class SuratAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Suratdata> getData(){return semuaData;}
    /**
     * Starts as an empty list so add works before setData is called; after setData, add and remove
     * change the caller's own list, since only the reference is stored.
     */
    private List<Suratdata> semuaData = new ArrayList<>();

    public void setData(List<Suratdata> surats) {
        this.semuaData = surats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }
    // IMPLEMENTS VIEW HOLDERS

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder vh;
        View v = inflater.inflate(R.layout.item_surat, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Suratdata item = semuaData.get(position);
        ItemVH vh = (ItemVH) holder;

        vh.tNomor.setText(item.getNomor());
        vh.tSurat.setText(item.getNama());

        vh.tArab.setText(item.getAsma());
        // The Arabic field uses a font file from the app's assets, loaded again on every bind.
        Typeface typeface = Typeface.createFromAsset(vh.tArab.getContext().getAssets(), "font/maddina.ttf");
        vh.tArab.setTypeface(typeface);

        vh.tTurun.setText(item.getType());

    }

    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tSurat, tNomor, tArab, tTurun;

        public ItemVH(View itemView) {
            super(itemView);

            tSurat = itemView.findViewById(R.id.surat);
            tNomor = itemView.findViewById(R.id.nomor);
            tArab = itemView.findViewById(R.id.arab);
            tTurun = itemView.findViewById(R.id.turun);

        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows here instead of throwing.
        return (semuaData == null) ? 0 : semuaData.size();
    }

    public void add(Suratdata r) {
        semuaData.add(r);
        // The new item sits at the last index, size minus one; for example, adding to a list of 3
        // notifies position 3.
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Suratdata> items) {
        for (Suratdata item : items) {
            add(item);
        }
    }

    public void remove(Suratdata r) {
        // indexOf compares with equals and returns the first match, so with duplicates only the
        // earliest copy is removed; a missing item gives -1 and nothing changes.
        int position = semuaData.indexOf(r);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes the item at position 0 and notifies that position, over and over until the count
        // reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Suratdata getItem(int position) {
        return semuaData.get(position);
    }
}
