/*
 * Unbinds the user's phone after an SMS code check. The verify button checks the phone format and
 * asks the presenter for a code; verifySuccess then starts a 60-second countdown on that button.
 * An SMS observer that lives from onCreate to onDestroy passes new messages through MessageHandler
 * to setAutoFillMessage, which fills the code field. The unbind button validates the phone and the
 * code and calls presenter.unBindingUserPhone; success shows the message and pops the back stack,
 * and failure shows a toast.
 */
package com.EldaLio.module.user.fragment.account;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.EldaLio.common.BaseMessageContentObserver;
import com.EldaLio.common.MessageHandler;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.BaseAutoFillMessageFragment;
import com.EldaLio.module.login.downtimer.LCountDownTimer;
import com.EldaLio.module.user.contract.UnbindingUserPhoneContract;
import com.EldaLio.module.user.presenter.UnbindingUserPhonePresenter;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.MResources;

/**
 * Desc.账户页-解绑手机
 */

public class UnBindPhoneFragment extends BaseAutoFillMessageFragment implements View.OnClickListener,UnbindingUserPhoneContract.View{

    /**
     * Assigned only through setPresenter; the constructor hands this view to a new presenter
     * without keeping it.
     */
    private UnbindingUserPhoneContract.Presenter presenter;
    private Button unbindPhoneBtn;
    private Button vertifyBtn;
    private EditText phoneET;
    private EditText verifyET;
    /**
     * Null until the first verifySuccess, replaced on each later one, and cancelled in onDestroy.
     */
    private LCountDownTimer timer;
    private BaseMessageContentObserver messageContentObserver;

    public UnBindPhoneFragment() {
        new UnbindingUserPhonePresenter(this);
    }

    @Override
    public void setAutoFillMessage(String m) {
        // verifyET is assigned in onCreateView, so this relies on the view existing when the
        // handler delivers a message.
        verifyET .setText(m);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageContentObserver = new BaseMessageContentObserver(getActivity(),new MessageHandler(this));
        getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true,messageContentObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.resourceId(getActivity(),"l_frg_unbunding_user_phone","layout"), container,false);
        unbindPhoneBtn = (Button) view.findViewById(MResources.resourceId(getActivity(),"unbindingPhoneBtn","id"));
        vertifyBtn = (Button) view.findViewById(MResources.resourceId(getActivity(),"verifyBtn","id"));
        phoneET = (EditText) view.findViewById(MResources.resourceId(getActivity(),"phoneET","id"));
        verifyET = (EditText) view.findViewById(MResources.resourceId(getActivity(),"verifyET","id"));

        // Pre-fills the stored user phone; the field stays editable.
        phoneET.setText(AppConfig.userPhone);

        unbindPhoneBtn.setOnClickListener(this);
        vertifyBtn.setOnClickListener(this);
        ((BaseAccountActivity)getActivity()).setTopTitle("解绑手机");
        ((BaseAccountActivity)getActivity()).setBackImageVisibility(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on each resume, paired with unsubscribe in onDestroy.
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped so it no longer updates vertifyBtn once the fragment is
        // destroyed.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        // Unregistering pairs with the registration in onCreate.
        if(messageContentObserver!=null){
            getActivity().getContentResolver().unregisterContentObserver(messageContentObserver);
            messageContentObserver = null;
        }
        presenter.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by resource name at runtime on every click and compared with the
        // clicked view's id.
        if(id == MResources.resourceId(getActivity(),"unbindingPhoneBtn","id")){
            unbindPhone();
        }else if(id == MResources.resourceId(getActivity(),"verifyBtn","id")){
            verify();
        }
    }

    /**
     * Only the phone format is checked here; a malformed number stops before any request is sent.
     */
    private void verify(){
        String phone = phoneET.getText().toString().trim();
        if(!LUtils.isMobileNO(phone)){
            Toast.makeText(getActivity(),"手机号码格式有误",Toast.LENGTH_LONG).show();
        }else {
            presenter.verify(getActivity(),phone);
        }
    }

    /**
     * An empty phone gets its own message before the format check; for example, a blank field
     * shows the empty-phone toast rather than the format toast. stringIsEmpty, from the base
     * class, ends the method when it returns true.
     */
    private void unbindPhone(){
        String phone = phoneET.getText().toString().trim();
        String verify = verifyET.getText().toString().trim();

        if(stringIsEmpty(phone,"手机号码不能为空")){
            return;
        }
        if(stringIsEmpty(verify,"验证码不能为空")){
            return;
        }
        if(!LUtils.isMobileNO(phone)){
            Toast.makeText(getActivity(),"手机号码格式有误",Toast.LENGTH_LONG).show();
            return;
        }
        presenter.unBindingUserPhone(getActivity(),phone,verify);
    }

    @Override
    public void unBindingUserPhoneSuccess(String msg, String userName) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        // Leaves the unbind page once the server confirms.
        popStack();
    }

    @Override
    public void verifySuccess(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        if(timer!=null) timer.cancel();
        // 60000 ms in total with 1000 ms ticks counts down 60 one-second steps on vertifyBtn; any
        // earlier timer was cancelled on the line above.
        timer=new LCountDownTimer(vertifyBtn, 60000, 1000);
        timer.start();
    }

    @Override
    public void fail(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(UnbindingUserPhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
