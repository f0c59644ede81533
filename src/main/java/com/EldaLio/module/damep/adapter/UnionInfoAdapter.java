/*
 * Shows saved bank cards as list rows with the card's name and a masked number. Taps are routed to
 * one listener by list position: a tap on a row's delete view reports a delete, and a tap
 * elsewhere on the row reports a click. The listener may be set at any time or never, and without
 * one taps do nothing.
 */
package com.EldaLio.module.damep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.remote.bean.UnionCardDao;
import com.EldaLio.utils.MResources;

import java.util.ArrayList;

/**
 * The saved bank cards: a tap on a row pays with that card, its delete button deletes it.
 */
public class UnionInfoAdapter extends BaseAdapter {
    private final ArrayList<UnionCardDao> daos;
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after the rows are
     * drawn still takes effect; it may stay null.
     */
    private OnUnionInfoDeleteListener listener;

    public interface OnUnionInfoDeleteListener {
        void onUnionInfoDelete(int position);

        void onUnionInfoClick(int position);
    }

    public UnionInfoAdapter(ArrayList<UnionCardDao> daos) {
        this.daos = daos;
    }

    public void setOnUnionInfoDeleteListener(OnUnionInfoDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return daos.size();
    }

    @Override
    public Object getItem(int position) {
        return daos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_item_unioninfo"), parent, false);
        }
        // Only the last four characters are shown, so "1234567890" becomes "**** 7890"; a null
        // card or one of four characters or fewer is shown as it is.
        String card = daos.get(position).getCard();
        ((TextView) convertView.findViewById(MResources.getId(context, "cardNameTV"))).setText(daos.get(position).getName());
        ((TextView) convertView.findViewById(MResources.getId(context, "cardNumberTV")))
                .setText(card != null && card.length() > 4 ? "**** " + card.substring(card.length() - 4) : card);
        // Both listeners are set again on every bind, so a recycled row reports the position it
        // now shows, not the one it was first drawn for.
        convertView.findViewById(MResources.getId(context, "cardDeleteTV")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onUnionInfoDelete(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onUnionInfoClick(position);
            }
        });
        return convertView;
    }
}
