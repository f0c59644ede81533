/*
 * Lets a user reset the account password with a phone number, an SMS code and the new password
 * typed twice. The verify button checks the phone format and asks the presenter to send a code,
 * and verifySuccess then starts a 60-second countdown on that button. An SMS content observer
 * registered in onCreate passes incoming messages through MessageHandler to setAutoFillMessage,
 * which fills the code field; the observer and the timer are released in onDestroy. The submit
 * button runs local checks and calls presenter.phoneChangesPwd, whose success pops this fragment
 * and whose failure shows a toast.
 */
package com.EldaLio.module.user.fragment.account;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.common.BaseMessageContentObserver;
import com.EldaLio.common.MessageHandler;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.BaseAutoFillMessageFragment;
import com.EldaLio.module.login.downtimer.LCountDownTimer;
import com.EldaLio.module.user.contract.PhoneChangesPwdContract;
import com.EldaLio.module.user.presenter.PhoneChangesPwdPresenter;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.PermissionsUtil;
import com.EldaLio.utils.TextViewUtil;

/**
 * Desc.账户页-手机号码改密
 */

public class PhoneChangesPwdFragment extends BaseAutoFillMessageFragment implements PhoneChangesPwdContract.View, View.OnClickListener {

    /**
     * Assigned only through setPresenter; the constructor keeps no reference to the presenter it
     * builds, so every presenter call here depends on that callback having run.
     */
    private PhoneChangesPwdContract.Presenter presenter;
    private EditText verifyET;
    private EditText phoneET;
    private EditText passwordET;
    private EditText againpasswordET;
    private Button verifyBtn;
    private Button changesUserPasswordBtn;
    /**
     * Null until the first verifySuccess, replaced on each later one, and cancelled in onDestroy.
     */
    private LCountDownTimer timer;
    /**
     * Lives from onCreate to onDestroy so that a code arriving by SMS can be written into verifyET
     * without typing.
     */
    private BaseMessageContentObserver messageContentObserver;
    private TextView tipTV;

    /**
     * The presenter is created with this view as its only link back to the fragment.
     */
    public PhoneChangesPwdFragment() {
        new PhoneChangesPwdPresenter(this);
    }

    @Override
    public void setAutoFillMessage(String m){
        // verifyET is assigned in onCreateView, so this relies on the view already existing when a
        // message is handled.
        verifyET.setText(m);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageContentObserver = new BaseMessageContentObserver(getActivity(),new MessageHandler(this));
        getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true,messageContentObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.resourceId(getActivity(),"l_frg_phone_changes_pwd","layout"), container,false);
        phoneET = (EditText) view.findViewById(MResources.getId(getActivity(),"phoneET"));
        verifyET = (EditText) view.findViewById(MResources.getId(getActivity(),"verifyET"));
        passwordET = (EditText) view.findViewById(MResources.getId(getActivity(),"passwordET"));
        againpasswordET = (EditText) view.findViewById(MResources.getId(getActivity(),"againpasswordET"));
        verifyBtn = (Button) view.findViewById(MResources.getId(getActivity(),"verifyBtn"));
        changesUserPasswordBtn = (Button) view.findViewById(MResources.getId(getActivity(),"changesUserPasswordBtn"));
        tipTV = (TextView) view.findViewById(MResources.resourceId(getActivity(),"tipTV","id"));

        verifyBtn.setOnClickListener(this);
        changesUserPasswordBtn.setOnClickListener(this);
        // Pre-fills the stored user phone, which the user can still edit before requesting a code.
        phoneET.setText(AppConfig.userPhone);
        tipTV.setText("提示，可以联系客服电话"+AppConfig.phone+"或联系QQ客服"+AppConfig.qq+"找回密码");

        // Makes the phone number and the QQ number inside the tip text separately clickable: the
        // first listener starts a call, the second opens a chat.
        TextViewUtil.getInstance().setPartOnClickListener(tipTV,  AppConfig.phone, new TextViewUtil.PartOnClickListener() {
            @Override
            public void partOnClick(View view) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without
                // it, ACTION_DIAL opens the dialer with the number.
                Intent intent = new Intent(PermissionsUtil.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:"+AppConfig.phone));
                startActivity(intent);
            }
        },AppConfig.qq, new TextViewUtil.PartOnClickListener() {
            @Override
            public void partOnClick(View view) {
                // Starting an intent that no installed app can handle throws, so that case is
                // caught and reported as a toast instead of ending the activity.
                try {
                    String url="mqqwpa://im/chat?chat_type=wpa&uin="+ AppConfig.qq;//uin是发送过去的qq号码
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请安装手机QQ",Toast.LENGTH_SHORT).show();
                    LLog.i("手机没有装QQ");
                }
            }
        });

        ((BaseAccountActivity)getActivity()).setTopTitle("手机改密");
        ((BaseAccountActivity)getActivity()).setBackImageVisibility(true);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are looked up by resource name at runtime rather than from R constants, so each
        // click resolves them again before comparing.
        if(id == MResources.resourceId(getActivity(),"verifyBtn","id")){
            verify();
        }else if(id == MResources.resourceId(getActivity(),"changesUserPasswordBtn","id")){
            pwdChangesPwd();
        }
    }

    private void verify(){
        String phone = phoneET.getText().toString().trim();
        if(!LUtils.isMobileNO(phone)){
            Toast.makeText(getActivity(),"手机号码格式有误",Toast.LENGTH_LONG).show();
        }else {
            // Clears any previous code before asking for a new one, so the field only holds a code
            // typed or auto-filled after this request.
            verifyET.setText("");
            presenter.verify(getActivity(),phone);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure: empty code, empty password,
     * empty repeat, phone format, password length, then mismatch. stringIsEmpty comes from the
     * base class and ends the method whenever it returns true.
     */
    private void pwdChangesPwd(){
        String phone = phoneET.getText().toString().trim();
        String verify = verifyET.getText().toString().trim();
        String password = passwordET.getText().toString().trim();
        String againpassword = againpasswordET.getText().toString().trim();

        if(stringIsEmpty(verify,"验证码不能为空")){
            return;
        }
        if(stringIsEmpty(password,"密码不能为空")){
            return;
        }
        if(stringIsEmpty(againpassword,"再次输入密码不能为空")){
            return;
        }
        if(!LUtils.isMobileNO(phone)){
            Toast.makeText(getActivity(),"手机号码格式有误",Toast.LENGTH_LONG).show();
            return;
        }
        // Only the minimum is enforced locally; a 5-character password stops here, while a
        // 6-character one goes on to the match check.
        if(password.length()<6){
            Toast.makeText(getActivity(),"密码需6~20位长度",Toast.LENGTH_LONG).show();
            return;
        }
        if(!password.equals(againpassword)){
            Toast.makeText(getActivity(),"两次密码不一致",Toast.LENGTH_LONG).show();
            return;
        }
        presenter.phoneChangesPwd(getActivity(),password,phone,verify);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops it from updating verifyBtn after the fragment is gone.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        // Unregistering pairs with the registration in onCreate, so SMS changes are no longer
        // delivered to this fragment's handler.
        if(messageContentObserver!=null){
            getActivity().getContentResolver().unregisterContentObserver(messageContentObserver);
            messageContentObserver=null;
        }

        // Tells the presenter that this view is going away.
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(PhoneChangesPwdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void phoneChangesPwdSuccess(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        // Returns to the previous account page once the password has been changed.
        popStack();
    }

    @Override
    public void verifySuccess(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        // Any earlier countdown is cancelled first, so only one timer ever drives the button.
        if(timer!=null) timer.cancel();
        // 60000 ms in total with 1000 ms ticks gives 60 one-second steps shown on verifyBtn.
        timer=new LCountDownTimer(verifyBtn, 60000, 1000);
        timer.start();
    }

    @Override
    public void fail(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

}
