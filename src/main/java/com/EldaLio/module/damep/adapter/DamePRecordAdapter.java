/*
 * A ListView adapter over a list it does not copy. Rows show each record's subject, amount, time,
 * status and order id, and the copy button reports the row's position through an optional
 * listener. Row views are reused through convertView and filled again on every getView call.
 */
package com.EldaLio.module.damep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.remote.bean.DamePRecordDataDao;
import com.EldaLio.utils.MResources;

import java.util.ArrayList;

/**
 * The recharge records; each row's copy button copies its order id.
 */
public class DamePRecordAdapter extends BaseAdapter {
    /**
     * Held by reference, so the owner's changes show after notifyDataSetChanged.
     */
    private final ArrayList<DamePRecordDataDao> daos;
    private OnCopyOrderIdListener listener;

    public interface OnCopyOrderIdListener {
        void onCopy(int position);
    }

    public DamePRecordAdapter(ArrayList<DamePRecordDataDao> daos) {
        this.daos = daos;
    }

    public void setOnCopyOrderIdListener(OnCopyOrderIdListener listener) {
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Inflates only when no recycled view is given; false keeps the inflater from attaching
        // the row, since the ListView attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_item_payrecord"), parent, false);
        }
        // The amount and order id get fixed prefixes, so an amount of "6" shows as ¥6; the other
        // fields are shown as they are.
        DamePRecordDataDao dao = daos.get(position);
        ((TextView) convertView.findViewById(MResources.getId(context, "recordSubjectTV"))).setText(dao.getSubject());
        ((TextView) convertView.findViewById(MResources.getId(context, "recordAmountTV"))).setText("¥" + dao.getAmount());
        ((TextView) convertView.findViewById(MResources.getId(context, "recordTimeTV"))).setText(dao.getTime());
        ((TextView) convertView.findViewById(MResources.getId(context, "recordStatusTV"))).setText(dao.getStatus());
        ((TextView) convertView.findViewById(MResources.getId(context, "recordOrderIdTV"))).setText("订单号: " + dao.getOrderId());
        // A new listener is set on each bind, so a recycled row reports its current position, not
        // the one it was first inflated for.
        convertView.findViewById(MResources.getId(context, "recordCopyTV")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on copy does nothing; the listener gets only the
                // position and has to look up the order id itself.
                if (listener != null) listener.onCopy(position);
            }
        });
        return convertView;
    }
}
