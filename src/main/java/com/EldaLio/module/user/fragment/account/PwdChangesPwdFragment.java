/*
 * Changes the password using the old password and a new one entered twice. The single button runs
 * local checks in pwdChangesPwd and passes the values to the presenter. The presenter answers
 * through pwdChangesPwdSuccess, which shows a toast and pops the back stack, or through fail,
 * which shows a toast only. The tip text under the form holds two clickable contacts: the phone
 * number starts a call or opens the dialer, and the QQ number opens a chat link.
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

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.module.user.contract.PwdChangesPwdContract;
import com.EldaLio.module.user.presenter.PwdChangesPwdPresenter;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.PermissionsUtil;
import com.EldaLio.utils.TextViewUtil;

/**
 * Desc.账户页-密码改密
 */

public class PwdChangesPwdFragment extends BackBaseFragment implements PwdChangesPwdContract.View, View.OnClickListener {

    /**
     * Assigned only through setPresenter, which is the only way this fragment obtains the
     * presenter built in its constructor.
     */
    private PwdChangesPwdContract.Presenter presenter;
    private EditText oldPasswordET;
    private EditText newPasswordET;
    private EditText againPasswordET;
    private Button pwdchangesPwdBtn;
    private TextView tipTV;

    /**
     * The presenter receives this view; the fragment stores no reference to it here.
     */
    public PwdChangesPwdFragment() {
        new PwdChangesPwdPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResources.resourceId(getActivity(),"l_frg_pwd_changes_pwd","layout"), container,false);

        oldPasswordET = (EditText) view.findViewById(MResources.getId(getActivity(),"oldPasswordET"));
        newPasswordET = (EditText) view.findViewById(MResources.getId(getActivity(),"newPasswordET"));
        againPasswordET = (EditText) view.findViewById(MResources.getId(getActivity(),"againPasswordET"));
        pwdchangesPwdBtn = (Button) view.findViewById(MResources.getId(getActivity(),"pwdchangesPwdBtn"));
        tipTV = (TextView) view.findViewById(MResources.resourceId(getActivity(),"tipTV","id"));

        pwdchangesPwdBtn.setOnClickListener(this);
        tipTV.setText("提示，可以联系客服电话"+ AppConfig.phone+"或联系QQ客服"+AppConfig.qq+"找回密码");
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
                // When no app can open the chat URI, startActivity throws, and the catch turns
                // that into a toast.
                try {
                    String url="mqqwpa://im/chat?chat_type=wpa&uin="+ AppConfig.qq;//uin是发送过去的qq号码
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请安装手机QQ",Toast.LENGTH_SHORT).show();
                    LLog.i("手机没有安装QQ");
                }
            }
        });
        ((BaseAccountActivity)getActivity()).setTopTitle("密码改密");
        ((BaseAccountActivity)getActivity()).setBackImageVisibility(true);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the change button is wired to this listener, so any other id is ignored.
        if(id == MResources.resourceId(getActivity(),"pwdchangesPwdBtn","id")){
            pwdChangesPwd();
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty old, empty new, empty repeat,
     * length, then match. stringIsEmpty comes from the base class and ends the method when it
     * returns true.
     */
    private void pwdChangesPwd(){
        String oldPassword = oldPasswordET.getText().toString().trim();
        String newPassword = newPasswordET.getText().toString().trim();
        String againPassword = againPasswordET.getText().toString().trim();

        if(stringIsEmpty(oldPassword,"原密码不能为空")){
            return;
        }
        if(stringIsEmpty(newPassword,"新密码不能为空")){
            return;
        }
        if(stringIsEmpty(againPassword,"再次输入密码不能为空")){
            return;
        }
        // The length rule applies to both old and new passwords; for example, old "12345" with new
        // "123456" fails here before the match check.
        if(oldPassword.length()<6 || newPassword.length()<6){
            Toast.makeText(getActivity(),"密码需6~20位长度",Toast.LENGTH_LONG).show();
            return;
        }
        // Only the new password and its repeat are compared; an old password equal to the new one
        // still reaches the presenter.
        if(!newPassword.equals(againPassword)){
            Toast.makeText(getActivity(),"两次密码不一致",Toast.LENGTH_LONG).show();
            return;
        }
        // The arguments go in the order old password, then new password.
        presenter.pwdChangesPwd(getActivity(),oldPassword,newPassword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(PwdChangesPwdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void pwdChangesPwdSuccess(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        // Leaves this page once the change succeeds.
        popStack();
    }

    @Override
    public void fail(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

}
