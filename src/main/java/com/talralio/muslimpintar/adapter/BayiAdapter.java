/*
 * Shows a list of Bayidata entries in a RecyclerView, one item_bayi row each, holding a one-letter
 * badge, the nama, the kelamin value and the arti value. No preferences are read and no row
 * colours are set. The add, remove and clear helpers keep RecyclerView in step through per-item
 * notify calls; setData sends none.
 */
package com.talralio.muslimpintar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.R;
import com.talralio.muslimpintar.net.model.Bayidata;

import java.util.ArrayList;
import java.util.List;

public class BayiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context inContext;
    private List<Bayidata> semuaData;

    /**
     * Keeps the given context and starts with an empty list, so add works straight away.
     */
    public BayiAdapter (Context inContext){
        this.inContext = inContext;
        this.semuaData = new ArrayList<>();
    }

    public List<Bayidata> getData() {
        return semuaData;
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setData(List<Bayidata> semuaData) {
        this.semuaData = semuaData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder vh;
        View v = inflater.inflate(R.layout.item_bayi, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getNama must be non-empty, because the badge takes its first character: "Nur" gives "N",
        // and an empty name throws.
        Bayidata sb = semuaData.get(position);
        // The cast holds because getViewHolder builds an ItemVH for every view type.
        ItemVH vh = (ItemVH) holder;

        // First letter of the name as the row badge
        vh.tNomor.setText(sb.getNama().substring(0,1));
        vh.tnama.setText(sb.getNama());
        vh.tkelamin.setText(sb.getKelamin());
        vh.tarti.setText(sb.getArti());
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), reads as zero rows instead of failing.
        return (semuaData == null) ? 0 : semuaData.size();
    }

    public void add(Bayidata mc) {
        semuaData.add(mc);
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Bayidata> mcList) {
        for (Bayidata mc : mcList) {
            add(mc);
        }
    }

    public void remove(Bayidata item) {
        // Only the first equal element is removed. If the item is absent, indexOf gives -1 and
        // neither the list nor the view changes.
        int position = semuaData.indexOf(item);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        while (getItemCount() > 0) {
            // Always removes the head, so each step notifies position 0 until the count reaches
            // zero.
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Bayidata getItem(int position) {
        return semuaData.get(position);
    }

    /**
     * Holds the four text views found once per holder. Each id must exist in item_bayi.
     */
    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tNomor, tnama, tkelamin, tarti;

        public ItemVH(View v) {
            super(v);

            tNomor = v.findViewById(R.id.no);
            tnama = v.findViewById(R.id.nama);
            tkelamin = v.findViewById(R.id.kelamin);
            tarti = v.findViewById(R.id.arti);
        }
    }

}
