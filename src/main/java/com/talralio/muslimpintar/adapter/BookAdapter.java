/*
 * Binds Ayatdata entries into item_book rows, which add each entry's surat value next to its
 * number. onCreateViewHolder replaces the shared SharedPrefManager, and onBindViewHolder reads it
 * for the getSpDark row colours and the getSpLatin switch on the tr row. The Arabic text passes
 * through QuranArabicUtils.getTajweed and the maddina font, and tr and id are parsed as HTML.
 * Editing helpers notify RecyclerView per item; setData replaces the list silently.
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

public class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty ArrayList through the instance initializer, so add works before setData.
     */
    private List<Ayatdata> semuaData;
    {
        semuaData = new ArrayList<>();
    }

    /**
     * Created anew in each onCreateViewHolder and read during binding. A holder is created before
     * it is bound, so the field is set when onBindViewHolder runs.
     */
    SharedPrefManager sharedPrefManager;

    public List<Ayatdata> getData() {
        return semuaData;
    }

    /**
     * Replaces the list reference without a notify call, so the caller must refresh the view. A
     * null list shows zero rows, but add and remove need a real list.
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
        View v = inflater.inflate(R.layout.item_book, parent, false);
        vh = new ItemVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ayatdata sb = semuaData.get(position);
        // The cast holds because only ItemVH holders are ever created.
        ItemVH vh = (ItemVH) holder;

        // Alternating row colours; an empty dark-mode setting means the light theme
        if (sharedPrefManager.getSpDark().equals("")) {
            // Parity picks the shade: positions 0, 2 and 4 take the first colour, and position 3
            // takes the second, in either theme.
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
        vh.tSr.setText(sb.getSurat());
        vh.tAr.setText(QuranArabicUtils.getTajweed(vh.tAr.getContext(), sb.getAr()));
        // The typeface is loaded from assets on every bind, not kept per holder.
        Typeface light= Typeface.createFromAsset(vh.tAr.getContext().getAssets(), "font/maddina.ttf");
        vh.tAr.setTypeface(light);
        vh.tTr.setText(Html.fromHtml(sb.getTr()));
        vh.tId.setText(Html.fromHtml(sb.getId()));

        // Both branches set the visibility because recycled rows keep the state of the item they
        // last showed.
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
        notifyItemInserted(semuaData.size() - 1);
    }

    public void addAll(List<Ayatdata> mcList) {
        for (Ayatdata mc : mcList) {
            add(mc);
        }
    }

    public void remove(Ayatdata item) {
        // indexOf compares by equals and returns the first match only. -1 means absent, and the
        // call then does nothing.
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
     * Finds the views once per holder. The sur id must exist in item_book alongside the others, or
     * binding meets a null view.
     */
    protected class ItemVH extends RecyclerView.ViewHolder {
        private TextView tAr, tNomor, tTr, tId, tSr;
        private LinearLayout lBg;

        public ItemVH(View v) {
            super(v);

            tAr = v.findViewById(R.id.arab);
            tNomor = v.findViewById(R.id.nomor);
            tTr = v.findViewById(R.id.tr);
            tId = v.findViewById(R.id.id);
            tSr = v.findViewById(R.id.sur);

            lBg = v.findViewById(R.id.bg);
        }
    }
}
