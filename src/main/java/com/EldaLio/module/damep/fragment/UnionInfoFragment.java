/*
 * Lists the user's saved cards for paying one order and handles adding, deleting and choosing a
 * card. When the view is created, it reads the order ID from the arguments and asks the presenter
 * for the card info, which unionInfoSuccess copies into the list the adapter shows. A delete keeps
 * one pending position until the reply: success removes that row and failure clears it. Tapping a
 * card builds a pay URL from the user ID, card number and order ID and opens it in
 * DamePWebFragment, and the add row opens UnionCardFragment.
 */
package com.EldaLio.module.damep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.module.damep.adapter.UnionInfoAdapter;
import com.EldaLio.module.damep.contract.UnionInfoContract;
import com.EldaLio.module.damep.presenter.UnionInfoPresenter;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.bean.UnionCardDao;
import com.EldaLio.remote.bean.UnionInfoDao;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;

import java.util.ArrayList;

public class UnionInfoFragment extends BackBaseFragment implements UnionInfoContract.View, View.OnClickListener, UnionInfoAdapter.OnUnionInfoDeleteListener {
    private UnionInfoContract.Presenter presenter;
    //view
    private ListView unionInfoLV;
    private RelativeLayout addCardRlLayout;

    /**
     * The same list handed to the adapter. It is changed in place and then notifyDataSetChanged is
     * called; it is reassigned only together with a new adapter in onCreateView.
     */
    private ArrayList<UnionCardDao> cardDaos;
    private UnionInfoAdapter mAdapter;
    /**
     * 当前删除的银行卡
     */
    private int currentDeleteCardPosition = -1;

    /**
     * Read from the arguments in setView and placed in the pay URL built by onUnionInfoClick.
     */
    private String orderId;

    public UnionInfoFragment() {
        new UnionInfoPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(MResources.resourceId(getActivity(), "l_frg_unioninfo", "layout"), container, false);
        unionInfoLV = (ListView) root.findViewById(MResources.resourceId(getActivity(), "unionInfoLV", "id"));
        addCardRlLayout = (RelativeLayout) root.findViewById(MResources.resourceId(getActivity(), "addCardRlLayout", "id"));
        addCardRlLayout.setOnClickListener(this);
        cardDaos = new ArrayList<>();
        mAdapter = new UnionInfoAdapter(cardDaos);
        unionInfoLV.setAdapter(mAdapter);
        mAdapter.setOnUnionInfoDeleteListener(this);
        setView();
        ((BaseAccountActivity) getActivity()).setTopTitle("银行卡");
        ((BaseAccountActivity) getActivity()).setBackImageVisibility(false);
        return root;
    }

    /**
     * Runs from onCreateView, so the card info is requested each time the view is built.
     * getArguments() must not be null, and goUnionInfo in DamePViewFragment supplies it.
     */
    private void setView() {
        orderId = getArguments().getString("orderId");
        presenter.unionInfoPay(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MResources.resourceId(getActivity(), "addCardRlLayout", "id")) {
            UnionCardFragment fragment = new UnionCardFragment();
            replaceFragmentToAccountActivity(fragment, true);
        }
    }

    @Override
    public void setPresenter(UnionInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null or empty card list leaves the current rows and visibility as they were; otherwise the
     * rows are replaced, not appended.
     */
    @Override
    public void unionInfoSuccess(UnionInfoDao payViewUnionDao) {
        if (payViewUnionDao.getCard() != null && payViewUnionDao.getCard().size() > 0) {
            unionInfoLV.setVisibility(View.VISIBLE);
            cardDaos.clear();
            cardDaos.addAll(payViewUnionDao.getCard());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the row at the position saved in onUnionInfoDelete, then resets it to -1 so another
     * delete can start. A reply with no pending delete is ignored.
     */
    @Override
    public void unionDeleteSuccess(String msg) {
        if (currentDeleteCardPosition != -1) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            cardDaos.remove(currentDeleteCardPosition);
            mAdapter.notifyDataSetChanged();
            currentDeleteCardPosition = -1;
        }
    }

    /**
     * Finishes the whole activity rather than popping back.
     */
    @Override
    public void unionPaySuccess(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Any failure clears a pending delete, so a failed delete does not block later ones; the row
     * stays in the list.
     */
    @Override
    public void fail(String msg) {
        if (currentDeleteCardPosition != -1) currentDeleteCardPosition = -1;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onUnionInfoDelete(int position) {
        // Only one delete is tracked, so a second tap before the reply is ignored.
        if (currentDeleteCardPosition != -1) return;
        currentDeleteCardPosition = position;
        // The presenter gets the card number, not the position; the position is kept only to
        // remove the row on success.
        UnionCardDao unionCardDao = cardDaos.get(position);
        String cardNumber = unionCardDao.getCard();
        presenter.unionDelete(getActivity(), cardNumber);
    }

    /**
     * Example: with user ID 42, card 6222 and order A1, the URL is the base URL followed by
     * Pay/UnionPayNative/userCode/42/card/6222/orderId/A1.
     */
    @Override
    public void onUnionInfoClick(int position) {
        String myUid = UserManager.getInstance().getUser().getUid();
        String cardNumber = cardDaos.get(position).getCard();
        Bundle bundle = new Bundle();
        bundle.putString("url", RetrofitUtil.getBaseUrl() + "Pay/UnionPayNative/userCode/" + myUid + "/card/" + cardNumber + "/orderId/" + orderId);
        // popStack is called before the web fragment is added.
        popStack();
        DamePWebFragment fragment = new DamePWebFragment();
        fragment.setArguments(bundle);
        replaceFragmentToAccountActivity(fragment, true);
    }
}
