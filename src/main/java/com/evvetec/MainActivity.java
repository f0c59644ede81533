/*
 * Runs an H5 game inside a full-screen WebView once the Lgame SDK has initialised and logged a
 * user in, and passes requests from the page back to native calls. onCreate sets up the WebView,
 * then after a 1200 ms delay runs Lgame.init; its success callback stores the game URL and starts
 * Lgame.login, and login success adds UserCode, LoginToken and ky_type to that URL and loads it.
 * The page calls back by navigating to URLs containing "lgame", which the WebViewClient routes to
 * parseMethodForUrl for payment, role data, exit or the okSdkReady handshake. Real-name status
 * from Lgame.isReal is kept in fields and pushed to the page by sendRealNameParamToGame. Every
 * lifecycle callback is forwarded to Lgame, and a connectivity receiver registered from onResume
 * to onPause logs the user out when the network drops.
 */
package com.evvetec;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.IRealNameCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.google.gson.Gson;
import com.EldaLio.utils.MResources;
import com.evvetec.utils.NetWorkStateReceiver;
import com.evvetec.utils.NetWorkUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends FragmentActivity implements
        NetWorkStateReceiver.NetWorkStateChangeListener {
    Context mContext;
    private WebView mWebView;
    private WebSettings settings;
    private Dialog dialog;
    /**
     * Credentials passed to Lgame.init in the delayed start-up task.
     */
    private String appid = "YOUR_APP_ID";
    private String appkey = "YOUR_APP_KEY";

    /**
     * Base game address. It is replaced only when Lgame.init reports a non-empty URL starting with
     * http: or https:, so otherwise the login URLs are built on an empty base.
     */
    private String mGameUrl = "";
    /**
     * Written only on the first-login path; the re-login inside onLogout leaves it unchanged.
     */
    private boolean isStartToLoadH5Game = false;// 登录成功并开始加载H5游戏后为true
    /**
     * true 用户已实名
     * false 用户未实名
     */
    private boolean isRealName = false;

    /**
     * 用户已实名时为SDK返回的adult值,否则为-1
     */
    private int mAdult = -1;

    /**
     * Token and user code from the latest LoginMessageInfo. When a login callback delivers null,
     * the previous values are kept, and a never-set null is concatenated into the URL as the text
     * "null".
     */
    private String mToken;
    private String mUid;
    private MyHandler myHandler;
    //assets的列表
    private String[] assetsFileList;
    //ImageView用来显示登录背景图
    private ImageView mIvShowingPic;
    private boolean loadOne;

    /**
     * Becomes true when the page sends okSdkReady. A realName result that arrives earlier is not
     * pushed then; the page gets it when okSdkReady itself triggers sendRealNameParamToGame.
     */
    private boolean mOkSdkReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate leaves only the layout's own views
        // to draw behind the game.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which the platform enforces by
        // throwing if content was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题棒
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//表明这个窗口保持屏幕亮
        // Layout and view ids are looked up by name through MResources rather than through R
        // constants.
        setContentView(MResources.getLayoutId(this, "activity_main"));
        mContext = getApplicationContext();
        mWebView = findViewById(MResources.getId(this, "h5_web_view"));
        mIvShowingPic = findViewById(MResources.getId(this, "id_showing_pic"));

        // The WebView is configured before any SDK callback can load a URL into it.
        initWebView();


        Lgame.setWelcome(false);//不使用Sdk中的欢迎界面
        Lgame.onCreate(this);

        // On logout the login picture covers the game and the real-name state resets; a fresh
        // login then reloads the game URL with the new credentials.
        Lgame.setUserListener(new UserApiListenerInfo() {

            @Override
            public void onLogout(Object object) {
                super.onLogout(object);
                mIvShowingPic.setImageResource(MResources.getDrawableId(getApplicationContext(), "login"));
                mIvShowingPic.setVisibility(View.VISIBLE);
                isRealName = false;
                mAdult = -1;
                Lgame.login(MainActivity.this, new LoginListener() {
                    @Override
                    public void loginSuccess(Object obj) {
                        if (obj != null) {
                            LoginMessageInfo info = (LoginMessageInfo) obj;
                            mToken = info.getLoginToken();
                            mUid = info.getUserCode();
                        }

                        // Base "game?x=1" gives "game?x=1&UserCode=u&LoginToken=t&ky_type=1". Base
                        // "game" has no '?', so the check below rebuilds it as
                        // "game?UserCode=u&LoginToken=t&ky_type=1".
                        String completeUrl = mGameUrl + "&UserCode=" + mUid + "&LoginToken=" + mToken + "&ky_type=1";

                        if (!completeUrl.contains("?")) {
                            completeUrl = mGameUrl + "?UserCode=" + mUid + "&LoginToken=" + mToken + "&ky_type=1";
                        }
                        showDialog(completeUrl);
                        Log.e("切换登录地址", "loginSuccess: url  -->  " + completeUrl);
                        mWebView.loadUrl(completeUrl);
                        // The same URL is also handed to WebViewCacheInterceptorInst, together
                        // with the user agent that initWebView set.
                        WebViewCacheInterceptorInst.getInstance().loadUrl(completeUrl, mWebView.getSettings().getUserAgentString());
                        // The picture is hidden at once here, while on first login it stays until
                        // onPageFinished hides it.
                        mIvShowingPic.setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            }
        });

        // The handler is built on the main thread, so the delayed start-up task below runs on the
        // main looper.
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }
        mWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // All SDK start-up is deferred by 1200 ms. The login picture is set when the delay ends,
        // just before Lgame.init.
        myHandler.postDelayedAfterDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置登录背景图
                mIvShowingPic.setImageResource(MResources.getDrawableId(getApplicationContext(), "login"));

                Lgame.init(MainActivity.this, appid, appkey, new InitListener() {
                    @Override
                    public void initSuccess(String url) {

                        // The payment callback is registered only after init succeeds, so no
                        // payment result is shown before then.
                        Lgame.setPaymentCallback(new IPaymentCallback() {
                            @Override
                            public void paySuccess(String billNo) {
                                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // A null, empty or non-http(s) URL from init is ignored and mGameUrl keeps
                        // its previous value.
                        if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                            mGameUrl = url;
                        }

                        Lgame.login(MainActivity.this, new LoginListener() {//实现登录界面
                            @Override
                            public void loginSuccess(Object obj) {

                                if (obj != null) {
                                    LoginMessageInfo info = (LoginMessageInfo) obj;
                                    mToken = info.getLoginToken();
                                    mUid = info.getUserCode();
                                }

                                String completeUrl = mGameUrl + "&UserCode=" + mUid + "&LoginToken=" + mToken + "&ky_type=1";

                                if (!completeUrl.contains("?")) {
                                    completeUrl = mGameUrl + "?UserCode=" + mUid + "&LoginToken=" + mToken + "&ky_type=1";
                                }
                                Log.e("登录地址", "loginSuccess: url  -->  " + completeUrl);
                                showDialog(completeUrl);
                                // The game load starts right after the flag is set; the picture
                                // stays until onPageFinished.
                                isStartToLoadH5Game = true;

                                mWebView.loadUrl(completeUrl);
                                WebViewCacheInterceptorInst.getInstance().loadUrl(completeUrl, mWebView.getSettings().getUserAgentString());
                            }

                            @Override
                            public void fail(String msg) {
                                Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    }


                });
            }
        }, 1200);

        // Registered immediately rather than after the delayed init. realName pushes status itself
        // only if okSdkReady came first; otherwise okSdkReady sends it later, so the page ends up
        // with the latest status in either order.
        Lgame.isReal(this, new IRealNameCallback() {
            @Override
            public void realName(String userCode, int adult) {
                isRealName = true;
                mAdult = adult;
                if (mOkSdkReady)
                    sendRealNameParamToGame();

            }

            @Override
            public void notRealName(String userCode) {
                // A negative result only resets the fields; nothing is pushed to the page here.
                isRealName = false;
                mAdult = -1;
            }
        });
    }

    boolean isNetWorkIsNotWorkingOnce = false;

    @Override
    public void netNotWorking() {
        // Any loss of connectivity records that an outage happened, warns the user and logs them
        // out through Lgame.
        isNetWorkIsNotWorkingOnce = true;
        Toast.makeText(this, "当前网络不可用，请检查网络连接状态", Toast.LENGTH_SHORT).show();
        Lgame.logout(this);
    }

    @Override
    public void netIsWorking() {
        if (isNetWorkIsNotWorkingOnce) {
        }

    }

    private void showDialog(String completeUrl) {
    }

    /**
     * 画面与js动作交互
     */
    WebViewClient webClient = new WebViewClient() {

        // 在WebView中而不是默认浏览器中显示页面
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest request) {
            // Any URL containing "lgame" anywhere is treated as a bridge call and never loaded.
            // Every other URL loads in this same WebView, and returning true keeps the system from
            // opening it elsewhere.
            String url = request.getUrl().toString();
            if (url.contains("lgame")) {
                parseMethodForUrl(url);
            } else {
                WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, url);
                wv.loadUrl(url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same routing for callers that use the String overload.
            if (url.contains("lgame")) {
                parseMethodForUrl(url);
            } else {
                WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, url);
                view.loadUrl(url);
            }
            return true;
        }

        // 开始载入页面调用
        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 在页面加载结束时调用
        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished page, including later in-page navigations, hides the login picture
            // and makes the WebView fully visible and opaque.
            mIvShowingPic.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.setAlpha(1);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            // Runs only on API levels 11 to 20; on other levels null is returned and the WebView
            // loads the request itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                response = super.shouldInterceptRequest(view, url);
                response = getWebResourceResponse(response, url);
            }

            return response;
        }

        // Serves assetPath from the APK assets. png, jpg, js and mp3 files get a response wrapping
        // the open stream, which the WebView then reads. An empty path or any other file type
        // returns the incoming response unchanged. A missing asset throws inside assets open; the
        // exception is swallowed and the caller's response, often null, is returned so the request
        // goes to the network.
        private WebResourceResponse getWebResourceResponse(WebResourceResponse response, String assetPath) {

            if (!TextUtils.isEmpty(assetPath)) {
                try {
                    // 获取APK的assets资产管理器
                    AssetManager assetManager = getAssets();
                    // 用相对路径读取assets中的文件
                    InputStream localCopy = assetManager.open(assetPath);
                    if (assetPath.endsWith(".png")) {
                        response = new WebResourceResponse("image/png", "UTF-8", localCopy);
                        Log.e("本地png文件加载成功", assetPath);
                    } else if (assetPath.endsWith(".jpg")) {
                        response = new WebResourceResponse("image/jpg", "UTF-8", localCopy);
                        Log.e("本地jpg文件加载成功", assetPath);
                    } else if (assetPath.endsWith(".js")) {
                        response = new WebResourceResponse("application/x-javascript", "UTF-8", localCopy);
                        Log.e("本地js文件加载成功", assetPath);
                    } else if (assetPath.endsWith(".mp3")) {
                        response = new WebResourceResponse("audio/mp3", "UTF-8", localCopy);
                        Log.e("本地mp3文件加载成功", assetPath);
                    } else {
                        // No response will own this stream, so it is closed here.
                        localCopy.close();
                    }
                } catch (Exception e) {
                }
            }
            return response;
        }

        // 5.0及以上拦截资源请求
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String requestUrlString = request.getUrl().toString();
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            // For "host/game/img/a.png", taking the text from just after the slash before "game"
            // gives "game/img/a.png", which is used as the relative asset path. Files ending in
            // .json are never served from assets.
            if (requestUrlString.contains("/game/")) {
                String splitPathString = requestUrlString.substring(requestUrlString.indexOf("/game/") + 1, requestUrlString.length());
                if (!splitPathString.endsWith(".json")) {
                    Log.e("===========", "shouldInterceptRequest: requestUrlString === " + requestUrlString);
                    response = getWebResourceResponse(response, splitPathString);
                }
            }


            return response;
        }

    };

    /**
     * 画面渲染到android
     */
    private void initWebView() {
        // These settings apply to every page the WebView loads, including the game URL built after
        // login.
        settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setJavaScriptEnabled(true); // 启动JS脚本
        // Replaces the whole user agent, and this same string is what the login paths pass to the
        // cache interceptor.
        settings.setUserAgentString("qylzAndroid"); // 设置用户代理
        settings.setSupportZoom(true); // 设置可以缩放
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        // Overridden just below according to connectivity.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true); //是否使用html中的视窗标签
        settings.setLoadWithOverviewMode(true); // 是否适应屏幕
        //加入对html5支持
        settings.setDomStorageEnabled(true); //开启DOM storage
        // 设置缓存的存储空间大小为8M
        settings.setAppCacheMaxSize(8 * 1024 * 1024);

        // One directory serves both the app cache and the database path.
        String cachePath = getApplicationContext().getFilesDir().getAbsolutePath() + "cache/";
        settings.setAppCachePath(cachePath);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);  //设置可以访问文件
        settings.setDatabaseEnabled(true); //开启数据库存储
        settings.setDatabasePath(cachePath);// 设置数据库路径

        // Connectivity is checked only once, at creation. Offline at start means cached content is
        // preferred for the life of the activity.
        if (NetWorkUtil.isNetworkConnected(MainActivity.this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setWebViewClient(webClient);
        mWebView.setWebChromeClient(new WebChromeClient() {

            // alert交由默认处理
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                // Returning false lets the WebView show its default alert dialog.
                return false;
            }
        });
    }

    /**
     * 解析url方法名
     */
    private void parseMethodForUrl(String url) {

        try {
            // Strings lacking "://" or "?" are ignored. If '?' appears before "://", substring
            // throws and the outer catch only prints the trace.
            if (TextUtils.isEmpty(url) || !url.contains("://") || !url.contains("?"))
                return;
            Log.i("==========", "parseMethodForUrl: " + url);
            int beginIndex = url.indexOf("://") + 3;
            int endIndex = url.indexOf("?");
            String method = url.substring(beginIndex, endIndex);
            //方法名
            String jsonT = "";
            if (method.equals("payment")) {
                jsonT = url.substring(endIndex + 1);
                final String payInfoJson = parseParams(jsonT);//解析地址拿到的参数
                if (!TextUtils.isEmpty(payInfoJson)) {
                    // The parse and SDK call run on the UI thread. JSON that Gson cannot parse is
                    // caught inside the runnable and only logged.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //调用支付
                            try {
                                Gson gson = new Gson();
                                PaymentInfo info = gson.fromJson(payInfoJson, PaymentInfo.class);
                                Lgame.payment(MainActivity.this, info);
                            } catch (Exception e) {
                                Log.e("调用支付失败  --》  ", "查看传入参数名是否有误");
                            }
                        }
                    });
                }
            } else if (method.equals("submitAccount")) {

                // The role data follows the same decode-then-parse path as payment, but goes to
                // Lgame.setExtraData.
                jsonT = url.substring(endIndex + 1);
                final String extraDataJson = parseParams(jsonT);
                if (!TextUtils.isEmpty(extraDataJson)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new Gson();
                                ExtraDataInfo info = gson.fromJson(extraDataJson, ExtraDataInfo.class);
                                Lgame.setExtraData(MainActivity.this, info);
                            } catch (Exception e) {
                                Log.e("上传角色信息接口出错", "请查看参数名是否有误");
                            }
                        }
                    });
                }
            } else if (method.equals("exit")) {
                //调用退出
                Lgame.exit(MainActivity.this, new ExitListener() {
                    @Override
                    public void fail(String msg) {

                    }

                    @Override
                    public void ExitSuccess(String msg) {
                        if ("exit".equals(msg)) {
                            if (MainActivity.this != null) {
                                MainActivity.this.finish();
                            }
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }
                });
            } else if (method.equals("okSdkReady")) {
                Log.i("===========", "parseMethodForUrl: ==========");
                // The current status is sent straight away. If isReal has not answered yet, the
                // page receives isRealName false and adult -1.
                mOkSdkReady = true;
                sendRealNameParamToGame();

            } else {
                // Unknown method names are only logged.
                Log.e("调用无效的方法名 ： ", method);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //发送是否已实名以及是否成年
    private void sendRealNameParamToGame() {
        try {
            if (mWebView != null) {
                // Produces for example {"userCode":"u1","isRealName":true,"adult":1}. Putting a
                // null mUid removes the key, so userCode is absent before any login.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userCode", mUid);
                    jsonObject.put("isRealName", isRealName);
                    jsonObject.put("adult", mAdult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Below KitKat evaluateJavascript does not exist, so a javascript: URL is posted
                // to the view instead. On newer levels evaluateJavascript is used and its return
                // value is ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:window['cmgcwl.channel']['isReal']("
                                    + jsonObject + ")");
                        }
                    });
                } else {
                    mWebView.evaluateJavascript("javascript:window['cmgcwl.channel']['isReal']("
                            + jsonObject + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析参数
     */
    private String parseParams(String jsonT) {
        try {
            // URLDecoder also turns '+' into a space. If decoding fails, the undecoded text is
            // returned.
            jsonT = URLDecoder.decode(jsonT, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("中文乱码转换失败", e.getMessage());
        }
        return jsonT;
    }

    /**
     * 物理按键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The activity closes only when Lgame.exit reports "exit", and
        // then the process is killed as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Lgame.exit(MainActivity.this, new ExitListener() {
                @Override
                public void fail(String msg) {

                }

                @Override
                public void ExitSuccess(String msg) {
                    if ("exit".equals(msg)) {
                        if (MainActivity.this != null) {
                            MainActivity.this.finish();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each lifecycle call is forwarded to Lgame after the framework's own handling.
        Lgame.onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Lgame.onStart(this);
    }

    NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mWebView.onResume();
            Lgame.onResume(this);
            // Calls the page's global playSound on every resume; onStop calls stopSound in the
            // same way.
            mWebView.loadUrl("javascript:playSound()");
            // A fresh receiver is built whenever onPause has cleared the previous one.
            if (netWorkStateReceiver == null) {
                netWorkStateReceiver = new NetWorkStateReceiver();
                netWorkStateReceiver.setNetWorkStateChangeListener(this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registration happens on every resume and is paired with the unregister in onPause.
            registerReceiver(netWorkStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mWebView.onPause();
            Lgame.onPause(this);
            if (netWorkStateReceiver != null) {
                // Nulling the field lets the check in onDestroy skip a second unregister after a
                // normal pause.
                unregisterReceiver(netWorkStateReceiver);
                netWorkStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            Lgame.onStop(this);
            mWebView.loadUrl("javascript:stopSound()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Lgame.onDestroy(this);
            if (mWebView != null) {
                // Child views are removed before destroy so the WebView holds nothing further once
                // it is destroyed.
                mWebView.removeAllViews();
                mWebView.destroy();
            }
            if (netWorkStateReceiver != null) {
                unregisterReceiver(netWorkStateReceiver);
                netWorkStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Lgame.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Lgame.onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Lgame.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Lgame receives the permission result before the framework's handling.
        Lgame.onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The handler holds the activity only through a WeakReference. It is created without a looper
     * argument, so it binds to the looper of the thread that builds it, here the main thread.
     */
    class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);

        }

        /**
         * 发延时消息(带延时)
         *
         */
        public void postDelayedAfterDelayed(Runnable r, long delayed) {
            // Posts r to run once after delayed milliseconds.
            MyHandler.this.postDelayed(r, delayed);
        }
    }

}
