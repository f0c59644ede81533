/*
 * Shows the account's recharge records in a pull-to-refresh list and reloads the whole list on
 * every request, asking for a record count that grows over time. Pulling down re-requests the
 * current count, while load-more first adds 5 to it; the presenter answers through
 * payRecordSuccess or fail. Each success replaces the adapter's backing list after dropping the
 * first returned entry. The adapter calls onCopy to put a row's order id on the clipboard.
 */
package com.EldaLio.module.user.fragment.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.module.damep.adapter.DamePRecordAdapter;
import com.EldaLio.module.damep.contract.DamePRecordContract;
import com.EldaLio.module.damep.presenter.DamePRecordPresenter;
import com.EldaLio.remote.bean.DamePRecordDataDao;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.PullToRefresh.OnRefreshListener;
import com.EldaLio.wight.PullToRefresh.RefreshListView;

import java.util.ArrayList;

/**
 * Desc.账户页-充值记录
 */

public class RechargeRecordFragment extends BackBaseFragment implements DamePRecordContract.View, OnRefreshListener ,DamePRecordAdapter.OnCopyOrderIdListener{

    private DamePRecordContract.Presenter presenter;
    private RefreshListView payRecordListView;
    private TextView tvNoRecord;
    /**
     * The adapter's backing list; it is cleared and refilled in place, never reassigned, so
     * notifyDataSetChanged reflects new rows.
     */
    private ArrayList<DamePRecordDataDao> daoArrayList;
    private DamePRecordAdapter mAdapter;
    /**
     * The record count sent to the presenter starts at 10, grows by 5 on each load-more and is
     * never lowered, so a refresh after two load-mores still asks for 20.
     */
    private int length = 10;
    /** True while the pending request is a load-more, the only one that can bring no more data. */
    private boolean loadingMore;

    public RechargeRecordFragment() {
        new DamePRecordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.resourceId(getActivity(),"l_frg_payrecord","layout"), container,false);
        payRecordListView = (RefreshListView) view.findViewById(MResources.getId(getActivity(),"payRecordListView"));
        tvNoRecord = (TextView) view.findViewById(MResources.getId(getActivity(),"payRecord_noRecord"));

        initListView();
        // The first load runs with loadingMore false, so its result skips the no-more-data check.
        presenter.getPayRecord(getActivity(),length);
        ((BaseAccountActivity)getActivity()).setTopTitle("充值记录");
        ((BaseAccountActivity)getActivity()).setBackImageVisibility(true);
        return view;
    }

    private void initListView(){
        daoArrayList = new ArrayList<>();
        mAdapter = new DamePRecordAdapter(daoArrayList);
        // A zero-height header is added before setAdapter, the order ListView requires for header
        // views on older platform versions.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0));
        payRecordListView.addHeaderView(headerMarginView);
        payRecordListView.setAdapter(mAdapter);
        payRecordListView.setOnRefreshListener(this);
        mAdapter.setOnCopyOrderIdListener(this);
    }

    @Override
    public void setPresenter(DamePRecordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownPullRefresh() {
        loadingMore = false;
        presenter.getPayRecord(getActivity(),length);
    }

    @Override
    public void onLoadingMore() {
        // Load-more asks again for the whole range with a larger count instead of fetching only
        // the next page.
        length+=5;
        loadingMore = true;
        presenter.getPayRecord(getActivity(),length);
    }

    @Override
    public void payRecordSuccess(ArrayList<DamePRecordDataDao> arrayList) {
        tvNoRecord.setVisibility(View.GONE);
        payRecordListView.hideHeaderView();
        payRecordListView.hideFooterView();
        // On the first load and on refresh this check is skipped.
        if(loadingMore && daoArrayList!=null && daoArrayList.size()>0){
            // The shown rows are one fewer than the returned ones because the first returned entry
            // is dropped, so adding 1 gives the size of an unchanged reply; for example, 10 shown
            // rows and a reply of 11 mean nothing new arrived, a toast appears and the list is
            // kept.
            int tempSize = daoArrayList.size()+1;
            int returnSize = arrayList.size();
            if(tempSize == returnSize){//返回的数据，没有新增数据
                Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        daoArrayList.clear();
        // This expects the reply to hold at least one entry.
        arrayList.remove(0);//返回列表的第一条不显示
        daoArrayList.addAll(arrayList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void fail(String msg) {
        // Any failure shows the no-record text and closes both refresh indicators, and the rows
        // already in the adapter stay as they are.
        tvNoRecord.setVisibility(View.VISIBLE);
        tvNoRecord.setText("暂无充值记录");
        payRecordListView.hideHeaderView();
        payRecordListView.hideFooterView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume, paired with unsubscribe in onDestroy.
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onCopy(int position) {
        // position indexes daoArrayList, the same list the adapter was built on.
        String text = daoArrayList.get(position).getOrderId();
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(getActivity(),"订单号复制成功",Toast.LENGTH_SHORT).show();
    }
}
