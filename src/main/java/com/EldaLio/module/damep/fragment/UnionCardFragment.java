/*
 * Collects bank card details on a form and submits them as one UnionCardDao. The checked position
 * in the radio group becomes a type code counted from 1. The add button checks the five text
 * fields in turn and, only when none is flagged empty, builds the record and hands it to the
 * presenter. On success a toast shows and the back stack pops to the previous entry; on failure
 * only the toast shows.
 */
package com.EldaLio.module.damep.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.module.damep.contract.UnionCardContract;
import com.EldaLio.module.damep.presenter.UnionCardPresenter;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.bean.UnionCardDao;
import com.EldaLio.utils.MResources;

public class UnionCardFragment extends BackBaseFragment implements UnionCardContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set only through setPresenter; the presenter instance made in the constructor is not kept
     * here.
     */
    private UnionCardContract.Presenter presenter;

    private RadioGroup typeRG;
    private RadioButton cardRB;
    private EditText unioncardET;
    private EditText userNameET;
    private EditText idcardET;
    private EditText timeET;
    private EditText phoneET;
    private Button AddBtn;
    /**
     * Type code sent with the card: 1 for the first radio button, 2 for the second, and so on.
     */
    private int radioButtonId;

    public UnionCardFragment() {
        new UnionCardPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(MResources.resourceId(getActivity(), "l_frg_unioncard", "layout"), container, false);
        // Views are looked up by resource name at runtime through MResources, with the type "id".
        typeRG = (RadioGroup) root.findViewById(MResources.resourceId(getActivity(), "typeRG", "id"));
        cardRB = (RadioButton) root.findViewById(MResources.resourceId(getActivity(), "cardRB", "id"));
        unioncardET = (EditText) root.findViewById(MResources.resourceId(getActivity(), "unioncardET", "id"));
        userNameET = (EditText) root.findViewById(MResources.resourceId(getActivity(), "userNameET", "id"));
        idcardET = (EditText) root.findViewById(MResources.resourceId(getActivity(), "idcardET", "id"));
        timeET = (EditText) root.findViewById(MResources.resourceId(getActivity(), "timeET", "id"));
        phoneET = (EditText) root.findViewById(MResources.resourceId(getActivity(), "phoneET", "id"));
        AddBtn = (Button) root.findViewById(MResources.resourceId(getActivity(), "AddBtn", "id"));
        AddBtn.setOnClickListener(this);
        typeRG.setOnCheckedChangeListener(this);
        typeRG.check(cardRB.getId());
        // This runs after check(), which may fire onCheckedChanged. Both give 1, the code of
        // cardRB.
        radioButtonId = 1;
        ((BaseAccountActivity) getActivity()).setTopTitle("验证银行卡信息");
        ((BaseAccountActivity) getActivity()).setBackImageVisibility(true);
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MResources.resourceId(getActivity(), "AddBtn", "id")) {
            addUnionCard();
        }
    }

    /**
     * Example: with the second button checked, indexOfChild gives 1, so radioButtonId becomes 2.
     * If the checked view is not a direct child of the group, indexOfChild gives -1 and the code
     * becomes 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // This stores the type code that setType sends: the checked button's place, from 1.
        radioButtonId = group.indexOfChild(group.findViewById(checkedId)) + 1;
    }

    private void addUnionCard() {
        // Each field is trimmed first, so input made only of spaces counts as empty.
        String cardNumber = unioncardET.getText().toString().trim();
        String userName = userNameET.getText().toString().trim();
        String idcardNumber = idcardET.getText().toString().trim();
        String endTime = timeET.getText().toString().trim();
        String phone = phoneET.getText().toString().trim();

        // The || chain checks the fields in the order card, name, ID card, expiry, phone. It stops
        // at the first one stringIsEmpty flags, and the method returns without sending a request.
        if (stringIsEmpty(cardNumber, "银行卡不能为空") || stringIsEmpty(userName, "持卡人姓名不能为空") || stringIsEmpty(idcardNumber, "身份证不能为空") || stringIsEmpty(endTime, "有效期不能为空") || stringIsEmpty(phone, "手机号码不能为空"))
            return;
        UnionCardDao unionCardDao = new UnionCardDao();
        unionCardDao.setCard(cardNumber);
        unionCardDao.setName(userName);
        unionCardDao.setIDCard(idcardNumber);
        unionCardDao.setExpDate(endTime);
        unionCardDao.setMobile(phone);
        // Sends the code kept by onCheckedChanged, which is 1 unless another button was checked.
        unionCardDao.setType(radioButtonId);
        presenter.addUnionCard(getActivity(), unionCardDao);
    }

    @Override
    public void setPresenter(UnionCardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * popBackStack returns to the previous back stack entry once the card is added.
     */
    @Override
    public void addUnionCardSuccess(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        getFragmentManager().popBackStack();
    }

    @Override
    public void fail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter is subscribed on each resume and unsubscribed on destroy.
     */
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
}
