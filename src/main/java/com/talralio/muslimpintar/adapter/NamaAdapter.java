/*
 * Lists Namadata entries in rows that reuse the item_surat layout. Each row binds nomor and the a,
 * b and c values to the nomor, surat, arab and turun views, with the arab view drawn in the
 * maddina font. Editing helpers notify RecyclerView per item, while setData replaces the list
 * silently.
 */
package com.talralio.muslimpintar.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.R;
import com.talralio.muslimpintar.net.model.Namadata;
import com.talralio.muslimpintar.util.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

public class NamaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The instance initializer sets an empty ArrayList, so add works before any setData.
     */
    private List<Namadata> semuaData;
    {
        semuaData = new ArrayList<>();
    }

    SharedPrefManager sharedPrefManager;

    public List<Namadata> getData() {
        return semuaData;
    }

    public void setData(List<Namadata> semuaData) {
        // Swaps the list without notifying, so the caller must refresh the adapter. Null reads as
        // zero rows, but add and remove then need a real list.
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
        // Reuses item_surat, so ItemVH expects the surat, nomor, arab and turun ids in it.
        View v = inflater.inflate(R.layout.item_surat, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Namadata sb = semuaData.get(position);
        // The cast holds because getViewHolder only builds ItemVH.
        ItemVH vh = (ItemVH) holder;

        vh.tNomor.setText(sb.getNomor());
        vh.tSurat.setText(sb.getA());
        vh.tArab.setText(sb.getB());
        // The typeface is created from assets on every bind rather than once per holder.
        Typeface light= Typeface.createFromAsset(vh.tArab.getContext().getAssets(), "font/maddina.ttf");
        vh.tArab.setTypeface(light);
        vh.tTurun.setText(sb.getC());
    }

    @Override
    public int getItemCount() {
        return (semuaData == null) ? 0 : semuaData.size();
    }

    public void add(Namadata mc) {
        semuaData.add(mc);
        notifyItemInserted(semuaData.size() - 1);
    }

    /**
     * Each element goes through add, giving one insert notification per item. An empty list
     * changes nothing.
     */
    public void addAll(List<Namadata> mcList) {
        for (Namadata mc : mcList) {
            add(mc);
        }
    }

    public void remove(Namadata item) {
        // Only the first element equal to the item is removed. An absent item gives -1, and the
        // list and view stay as they were.
        int position = semuaData.indexOf(item);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Always removes index 0, so each step notifies position 0 until the count hits zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Namadata getItem(int position) {
        return semuaData.get(position);
    }

    /**
     * Caches the four text views once per holder. If an id is missing from item_surat,
     * findViewById returns null and binding fails.
     */
    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tSurat, tNomor, tArab, tTurun;

        public ItemVH(View v) {
            super(v);
            tSurat = v.findViewById(R.id.surat);
            tNomor = v.findViewById(R.id.nomor);
            tArab = v.findViewById(R.id.arab);
            tTurun = v.findViewById(R.id.turun);

        }
    }

}
