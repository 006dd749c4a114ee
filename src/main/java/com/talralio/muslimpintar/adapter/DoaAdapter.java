/*
 * Lists Ayatdata entries in item_doa rows, each with a running number, the surat value as a title,
 * the Arabic text in the maddina font, and tr and id. onCreateViewHolder replaces the
 * SharedPrefManager, which binding reads only for the getSpDark row colours. Editing helpers keep
 * RecyclerView updated with per-item notify calls, while setData swaps the list without one.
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

public class DoaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The instance initializer gives an empty ArrayList, so add works before any setData.
     */
    private List<Ayatdata> semuaData;
    {
        semuaData = new ArrayList<>();
    }

    /**
     * Set in onCreateViewHolder before any bind and read only for the theme check.
     */
    SharedPrefManager sharedPrefManager;

    public List<Ayatdata> getData() {
        return semuaData;
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the adapter. Null counts as
     * zero rows, but add and remove then fail.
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
        View v = inflater.inflate(R.layout.item_doa, parent, false);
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

        // The number comes from the position, not the data: position 0 shows "1". Concatenating
        // with "" makes a String, so setText treats it as text and not as a resource id.
        vh.tNomor.setText(""+ (position + 1));
        vh.tJd.setText(sb.getSurat());
        // Unlike AyatAdapter, there is no getTajweed step and no HTML parsing here; every text is
        // shown as stored.
        vh.tAr.setText(sb.getAr());
        Typeface light= Typeface.createFromAsset(vh.tAr.getContext().getAssets(), "font/maddina.ttf");
        vh.tAr.setTypeface(light);
        vh.tTr.setText(sb.getTr());
        vh.tId.setText(sb.getId());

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
        // Removes only the first element equal to the item. An absent item gives -1 and nothing
        // changes.
        int position = semuaData.indexOf(item);
        if (position > -1) {
            semuaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes the head repeatedly, notifying position 0 each time, until no rows remain.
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
     * Caches the row views once per holder. Each id, including jd, must exist in item_doa.
     */
    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tAr, tNomor, tTr, tId, tJd;
        private LinearLayout lBg;

        public ItemVH(View v) {
            super(v);
            tAr = v.findViewById(R.id.arab);
            tNomor = v.findViewById(R.id.nomor);
            tTr = v.findViewById(R.id.tr);
            tId = v.findViewById(R.id.id);
            tJd = v.findViewById(R.id.jd);
            lBg = v.findViewById(R.id.bg);
        }
    }
}
