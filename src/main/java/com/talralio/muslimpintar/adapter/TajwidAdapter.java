/*
 * Lists Ayatdata entries in item_doa rows, numbering them from one by position, with getSurat as
 * the title and getId as the body. The arab and tr views are hidden on every row. Rows alternate
 * between two background colours, and the pair used depends on a stored value read through
 * SharedPrefManager. That manager is created in onCreateViewHolder, before any bind. add, remove
 * and clear edit semuaData with per-item notifications, while setData replaces the list silently.
 */
package com.talralio.muslimpintar.adapter;

import android.graphics.Color;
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

public class TajwidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rebuilt from the parent's context in each onCreateViewHolder; onBindViewHolder needs it set,
     * which holds because RecyclerView creates a holder before binding it.
     */
    SharedPrefManager sharedPrefManager;

    public List<Ayatdata> getData(){return semuaData;}
    private List<Ayatdata> semuaData = new ArrayList<>();

    public void setData(List<Ayatdata> surats) {
        this.semuaData = surats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        sharedPrefManager     = new SharedPrefManager(parent.getContext());

        return getViewHolder(parent, inflater);
    }
    // IMPLEMENTS VIEW HOLDERS

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder vh;
        View v = inflater.inflate(R.layout.item_doa, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ayatdata item = semuaData.get(position);
        ItemVH vh = (ItemVH) holder;

        // An empty stored value selects the first colour pair and any other value selects the
        // second. Within a pair, even positions take the first colour and odd positions the
        // second, so rows 0 and 2 match and row 1 differs.
        if (sharedPrefManager.getSpDark().equals("")){
            if (position %2 == 0){
                vh.lBg.setBackgroundColor(Color.parseColor("#fffdf5"));
            }else{
                vh.lBg.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }else{
            if (position %2 == 0){
                vh.lBg.setBackgroundColor(Color.parseColor("#303231"));
            }else{
                vh.lBg.setBackgroundColor(Color.parseColor("#353837"));
            }
        }

        // The shown number is the position plus one, so the first row reads 1 whatever the data
        // holds.
        vh.tNomor.setText(String.valueOf(position+1));

        vh.tJd.setText(item.getSurat());
        // Both views are hidden on every bind, so a recycled holder never shows them again.
        vh.tAr.setVisibility(View.GONE);
        vh.tTr.setVisibility(View.GONE);
        vh.tId.setText(item.getId());

    }

    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tNomor, tJd, tId, tAr, tTr;
        private LinearLayout lBg;

        public ItemVH(View itemView) {
            super(itemView);

            tAr = itemView.findViewById(R.id.arab);
            tNomor = itemView.findViewById(R.id.nomor);
            tTr = itemView.findViewById(R.id.tr);
            tId = itemView.findViewById(R.id.id);
            tJd = itemView.findViewById(R.id.jd);
            lBg = itemView.findViewById(R.id.bg);

        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows here instead of throwing.
        return (semuaData == null) ? 0 : semuaData.size();
    }

    public void add(Ayatdata r) {
        semuaData.add(r);
        // The inserted item's position is size minus one; for example, the fourth item notifies
        // position 3.
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Ayatdata> items) {
        for (Ayatdata item : items) {
            add(item);
        }
    }

    public void remove(Ayatdata r) {
        // indexOf returns the first equal element, or -1 when there is none, in which case nothing
        // is removed or notified.
        int position = semuaData.indexOf(r);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Repeatedly removes the head item and notifies position 0 until the count reaches zero.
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
}
