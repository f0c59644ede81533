/*
 * Feeds a list view one row per pay type from the list it was given, each row showing the type's
 * name and a radio button checked from the type's select flag. The list is held, not copied, so a
 * caller that changes the flags must ask the view to redraw for the checks to follow.
 */
package com.EldaLio.module.damep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.EldaLio.remote.bean.DamePTypeDao;
import com.EldaLio.utils.MResources;

import java.util.ArrayList;

/**
 * The pay types of an order, the selected one checked.
 */
public class DamePTypeAdapter extends BaseAdapter {
    private final ArrayList<DamePTypeDao> daos;

    public DamePTypeAdapter(ArrayList<DamePTypeDao> daos) {
        this.daos = daos;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            // A row is inflated only when no recycled row is passed in; a recycled row keeps its
            // old name and check until the two set calls below overwrite them.
            convertView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_item_paytype"), parent, false);
        }
        DamePTypeDao dao = daos.get(position);
        ((TextView) convertView.findViewById(MResources.getId(context, "payTypeNameTV"))).setText(dao.getName());
        ((RadioButton) convertView.findViewById(MResources.getId(context, "payTypeRB"))).setChecked(dao.isSelect());
        return convertView;
    }
}
