/*
 * Shows a pay page in a web view inside the account activity, loads the "url" argument, and sets
 * the activity's title and back button. Links starting with "http" stay in the web view. Any other
 * link goes to the system as a view intent so an installed app can take it, and a toast appears
 * when none can.
 */
package com.EldaLio.module.damep.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.EldaLio.module.BackBaseFragment;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.utils.MResources;

/**
 * Pay page: loads the url argument. Links of other schemes (the pay apps) open outside.
 */
public class DamePWebFragment extends BackBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(MResources.getLayoutId(getActivity(), "l_frg_web"), container, false);
        WebView webView = (WebView) root.findViewById(MResources.getId(getActivity(), "webView"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This also matches "https"; returning false lets the web view load the page
                // itself.
                if (url.startsWith("http")) return false;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // Reached when starting the intent throws, as when no app handles the scheme;
                    // true is still returned so the web view never tries to load that link itself.
                    Toast.makeText(getActivity(), "请安装对应的支付应用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        // The fragment must be created with arguments holding "url", and its host must be a
        // BaseAccountActivity for the two casts below.
        webView.loadUrl(getArguments().getString("url"));
        ((BaseAccountActivity) getActivity()).setTopTitle("支付");
        ((BaseAccountActivity) getActivity()).setBackImageVisibility(true);
        return root;
    }
}
