/*
 * Shows one order and lets the user pick how to pay it. setView parses the order from the activity
 * intent's "pay_info" JSON, fills in the amount and subject, and lists only the offered pay types,
 * with the first one preselected. The pay button dispatches on the selected type ID: 1, 2 and 4 go
 * to the presenter, and 3 opens UnionInfoFragment with the order ID. Each success callback opens
 * DamePWebFragment on the returned code URL, and failures show a toast.
 */
package com.EldaLio.module.damep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.module.damep.adapter.DamePTypeAdapter;
import com.EldaLio.module.damep.contract.DamePViewContract;
import com.EldaLio.module.damep.presenter.DamePViewPresenter;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.bean.DamePOrderDao;
import com.EldaLio.remote.bean.DamePTypeDao;
import com.EldaLio.remote.bean.DamePViewAlpDao;
import com.EldaLio.remote.bean.DamePViewSpareDao;
import com.EldaLio.remote.bean.DamePViewWcDao;
import com.EldaLio.utils.MResources;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DamePViewFragment extends BackBaseFragment implements DamePViewContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Filled only through setPresenter. onClick, onResume and onDestroy all call it, so they throw
     * NullPointerException if it was never set.
     */
    private DamePViewContract.Presenter presenter;

    //view
    private TextView amountTV;
    private TextView productNameTV;
    private Button PayBtn;
    private ListView typeLV;
    /**
     * ID of the selected pay type that onClick switches on. setView sets it to the first offered
     * type, and onItemClick changes it.
     */
    int type;
    /**
     * Holds only the pay types whose close value is nonzero. The adapter shows this same list, so
     * the positions from onItemClick index into it.
     */
    private ArrayList<DamePTypeDao> damePTypeDaos;
    private DamePTypeAdapter mAdapter;
    private DamePOrderDao damePOrderDao;

    /**
     * The presenter instance is not kept here; the presenter field is set only through
     * setPresenter.
     */
    public DamePViewFragment() {
        new DamePViewPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(MResources.resourceId(getActivity(), "l_frg_payview", "layout"), container, false);
        amountTV = (TextView) root.findViewById(MResources.getId(getActivity(), "amountTV"));
        productNameTV = (TextView) root.findViewById(MResources.getId(getActivity(), "productNameTV"));
        PayBtn = (Button) root.findViewById(MResources.getId(getActivity(), "PayBtn"));
        typeLV = (ListView) root.findViewById(MResources.getId(getActivity(), "typeLV"));
        PayBtn.setOnClickListener(this);
        setView();
        return root;
    }

    /**
     * Needs the intent to carry "pay_info" and at least one type with a nonzero close value; with
     * none, damePTypeDaos.get(0) throws IndexOutOfBoundsException. Example: types with close
     * values 0, 1 and 1 leave the last two in the list, and the first of those is marked selected
     * and sets type.
     */
    public void setView() {
        String json = getActivity().getIntent().getStringExtra("pay_info");
        damePOrderDao = new Gson().fromJson(json, DamePOrderDao.class);
        amountTV.setText("¥" + damePOrderDao.getAmount());
        productNameTV.setText(damePOrderDao.getSubject());
        DamePTypeDao[] typeDaos = damePOrderDao.getPayType();
        damePTypeDaos = new ArrayList<>();
        for (DamePTypeDao typeDao : typeDaos) {
            if (typeDao.getClose() != 0) damePTypeDaos.add(typeDao);
        }
        damePTypeDaos.get(0).setSelect(true);
        type = damePTypeDaos.get(0).getId();
        mAdapter = new DamePTypeAdapter(damePTypeDaos);
        typeLV.setAdapter(mAdapter);
        typeLV.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MResources.resourceId(getActivity(), "PayBtn", "id")) {
            // Type IDs map to actions: 1 calls aliPay, 2 calls wechatPay, 3 opens the card list
            // screen without a presenter call, and 4 calls sparePay. Any other ID shows a toast
            // asking the user to pick a pay method.
            switch (type) {
                case 1:
                    presenter.aliPay(getActivity(), damePOrderDao.getOrderId());
                    break;
                case 2:
                    presenter.wechatPay(getActivity(), damePOrderDao.getOrderId());
                    break;
                case 3:
                    goUnionInfo(damePOrderDao.getOrderId());
                    break;
                case 4:
                    presenter.sparePay(getActivity(), damePOrderDao.getOrderId());
                    break;
                default:
                    Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Clears every flag before setting the tapped one, so exactly one row is marked, then redraws
     * the list. Example: tapping row 1 whose ID is 2 sets type to 2, so the pay button then calls
     * wechatPay.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        type = damePTypeDaos.get(position).getId();
        for (int i = 0; i < damePTypeDaos.size(); i++) {
            damePTypeDaos.get(i).setSelect(false);
        }
        damePTypeDaos.get(position).setSelect(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(DamePViewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The three success callbacks differ only in reply type. Each one passes the code URL as the
     * "url" argument and adds DamePWebFragment to the back stack.
     */
    @Override
    public void aliPaySuccess(DamePViewAlpDao dao) {
        Bundle bundle = new Bundle();
        bundle.putString("url", dao.getCodeUrl());
        DamePWebFragment fragment = new DamePWebFragment();
        fragment.setArguments(bundle);
        replaceFragmentToAccountActivity(fragment, true);
    }

    @Override
    public void wechatPaySuccess(DamePViewWcDao dao) {
        Bundle bundle = new Bundle();
        bundle.putString("url", dao.getCodeUrl());
        DamePWebFragment fragment = new DamePWebFragment();
        fragment.setArguments(bundle);
        replaceFragmentToAccountActivity(fragment, true);
    }

    /**
     * Passes the order ID as the "orderId" argument, which UnionInfoFragment reads in its setView.
     */
    private void goUnionInfo(String orderId) {
        UnionInfoFragment fragment = new UnionInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        replaceFragmentToAccountActivity(fragment, true);
    }

    @Override
    public void sparePaySuccess(DamePViewSpareDao dao) {
        Bundle bundle = new Bundle();
        bundle.putString("url", dao.getCodeUrl());
        DamePWebFragment fragment = new DamePWebFragment();
        fragment.setArguments(bundle);
        replaceFragmentToAccountActivity(fragment, true);
    }

    @Override
    public void fail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the top title and hides the back image each time the fragment resumes, then subscribes
     * the presenter; onDestroy unsubscribes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseAccountActivity) getActivity()).setTopTitle("充值");
        ((BaseAccountActivity) getActivity()).setBackImageVisibility(false);
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }


}
