/*
 * Shows a list of Soal in item_hotel rows, each with its one-based position and the value of getA.
 * add, remove and clear change semuaData in place and notify the view one item at a time. setData
 * swaps the list reference without any notification.
 */
package com.talralio.muslimpintar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralio.muslimpintar.R;
import com.talralio.muslimpintar.net.model.Soal;

import java.util.ArrayList;
import java.util.List;

public class TesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context inContext;

    public List<Soal> getData(){return semuaData;}
    private List<Soal> semuaData;

    public TesAdapter(Context context){
        this.inContext    = context;
        // Starting with an empty list lets add and getItemCount work before setData is called.
        this.semuaData = new ArrayList<>();
    }

    public void setData(List<Soal> lSoal) {
        this.semuaData = lSoal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return getViewHolder(parent, inflater);
    }
    // IMPLEMENTS VIEW HOLDERS

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder vh;
        View v = inflater.inflate(R.layout.item_hotel, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Soal item = semuaData.get(position);
        ItemVH vh = (ItemVH) holder;

        // The row number is the position plus one, so the first row reads 1.
        vh.tNomor.setText(String.valueOf(position+1));

        vh.tvNama.setText(item.getA());

    }

    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tNomor, tvNama;

        public ItemVH(View itemView) {
            super(itemView);

            tvNama = itemView.findViewById(R.id.nama);
            tNomor = itemView.findViewById(R.id.no);

        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows here instead of throwing.
        return (semuaData == null) ? 0 : semuaData.size();
    }

    public void add(Soal r) {
        semuaData.add(r);
        // The new item's position is size minus one; for example, adding to two items notifies
        // position 2.
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Soal> items) {
        for (Soal item : items) {
            add(item);
        }
    }

    public void remove(Soal r) {
        // indexOf finds the first equal element or returns -1, and only a hit is removed and
        // notified.
        int position = semuaData.indexOf(r);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes the item at position 0 again and again, notifying position 0 each time, until
        // the count reaches zero.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Soal getItem(int position) {
        return semuaData.get(position);
    }
}
