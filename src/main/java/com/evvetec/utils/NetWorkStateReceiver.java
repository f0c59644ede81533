package com.evvetec.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Turns connectivity broadcasts into one of two listener calls. The listener must be set before a
 * broadcast arrives, because onReceive calls it without a null check.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private NetWorkStateChangeListener netWorkStateChangeListener;

    public NetWorkStateChangeListener getNetWorkStateChangeListener() {
        return netWorkStateChangeListener;
    }

    public void setNetWorkStateChangeListener(NetWorkStateChangeListener netWorkStateChangeListener) {
        this.netWorkStateChangeListener = netWorkStateChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetWorking;
        ConnectivityManager connectivityManager;

        // From Lollipop on, every network is scanned. One connected and available network is
        // enough to report working, and an empty list reports not working. A network gone before
        // its info is read (null info) counts as not working.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isNetWorking = false;
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            for (int i = 0; i < networks.length; i++) {
                // 获取ConnectivityManager对象对应的NetworkInfo对象
                networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    isNetWorking = true;
                    break;
                }
            }
            if (isNetWorking){
                netWorkStateChangeListener.netIsWorking();
            }else{
                netWorkStateChangeListener.netNotWorking();
            }
        } else {

            // Older releases check only Wi-Fi and mobile. Mobile is checked only when Wi-Fi isn't
            // connected, and a null info is skipped. If neither is connected, no listener
            // method is called.
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiInfo != null && wifiInfo.isConnected()) {
                if (wifiInfo.isAvailable()) {
                    netWorkStateChangeListener.netIsWorking();
                } else {
                    netWorkStateChangeListener.netNotWorking();
                }
            } else if (dataInfo != null && dataInfo.isConnected()) {
                if (dataInfo.isAvailable()) {
                    netWorkStateChangeListener.netIsWorking();
                } else {
                    netWorkStateChangeListener.netNotWorking();
                }
            }
        }
    }

    public interface NetWorkStateChangeListener{
        void netIsWorking();
        void netNotWorking();
    }
}
