package com.quicksdk.apiadapter.downjoy;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/**
 * Relays login results to the QuickSDK notifier, storing age and real-name status first.
 */
class UserAdapter$3 implements LoginNotifier {
   final UserAdapter outer;

   UserAdapter$3(UserAdapter outer) {
      this.outer = outer;
   }

   @Override
   public void onCancel() {
      if(QuickSDK.getInstance().getLoginNotifier() != null) {
         QuickSDK.getInstance().getLoginNotifier().onCancel();
      }

   }

   @Override
   public void onFailed(String message, String trace) {
      Log.d(this.outer.tag, "login callback fail");
      if(QuickSDK.getInstance().getLoginNotifier() != null) {
         QuickSDK.getInstance().getLoginNotifier().onFailed(message, trace);
      }

   }

   @Override
   public void onSuccess(UserInfo user) {
      Log.d(this.outer.tag, "user.getUID()=======" + user.getUID());
      Log.d(this.outer.tag, "user.getUserName()=======" + user.getUserName());
      // 令牌不写入日志，只记录是否存在
      Log.d(this.outer.tag, "user.getToken()=======" + (TextUtils.isEmpty(user.getToken()) ? "" : "***"));
      Log.d(this.outer.tag, "user.getChannelToken()=======" + (TextUtils.isEmpty(user.getChannelToken()) ? "" : "***"));
      Log.d(this.outer.tag, "user.getRealName()=======" + user.getRealName());
      Log.d(this.outer.tag, "user.getAge()=======" + user.getAge());
      Log.d(this.outer.tag, "user.getExtra()=======" + user.getExtra());
      boolean adult;
      int age;
      // Only "1" counts: realName "1" means adult, and age "1" maps to 18. Anything else,
      // including null or empty, gives false and 0.
      if(!TextUtils.isEmpty(user.getRealName()) && user.getRealName().equals("1")) {
         adult = true;
      } else {
         adult = false;
      }

      if(!TextUtils.isEmpty(user.getAge()) && user.getAge().equals("1")) {
         age = 18;
      } else {
         age = 0;
      }

      UserInfo userInfo = UserAdapter.userInfo;
      String ageText;
      if(age >= 18) {
         ageText = "18";
      } else {
         ageText = "0";
      }

      // Age is stored normalized as "18" or "0", but realName is stored as received.
      userInfo.setAge(ageText);
      UserAdapter.userInfo.setRealName(user.getRealName());
      // ExtendAdapter is updated before onSuccess is forwarded, so a code 105 query made from the
      // success handler sees this login's values.
      ExtendAdapter.getInstance().setAdultChannel(adult);
      ExtendAdapter.getInstance().setAgeChannel(age);
      if(QuickSDK.getInstance().getLoginNotifier() != null) {
         QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
      }

   }
}
