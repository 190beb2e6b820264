/*
 * Hosts a full-screen WebView inside a placeholder FrameLayout, hiding the main activity's action
 * bar while shown and showing it again on pause. onCreateView calls init, which creates the
 * WebView once, configures it through initWebView and attaches it to the placeholder; onResume
 * repeats init when the placeholder is empty. Protected hooks such as getViewId, getWebViewUrl,
 * setWebViewSettings, onProgressChanged and reloadWebViewOnOrientationChange let subclasses change
 * the layout, page and behaviour. onDestroy detaches and destroys the WebView and clears the
 * reference.
 */
package com.zaldetia.cargo.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.util.TapWebView;
import com.zaldetia.cargo.util.Util;

@SuppressWarnings("unused")
public class FullScreenWebViewFragment extends
        TapCargoFragment<String, Void, BaseResponse> {

    protected WebView mWebView;
    protected FrameLayout webViewPlaceholder;
    /**
     * Assigned in onPause when pages are not reloaded on orientation change; once non-null,
     * initWebView skips loadUrl and onActivityCreated hands it to restoreState.
     */
    private Bundle webViewBundle;
    /**
     * Set true by initWebView and false in onDestroyView; getWebView returns null while it is
     * false.
     */
    private boolean mIsWebViewAvailable;

    public FullScreenWebViewFragment() {
    }


    @Override
    protected int getTitleResourceId() {
        return -1;
    }

    protected boolean showActionBar() {
        return true;
    }

    @Override
    protected String getViewName() {
        return "";
    }

    @Override
    public int getBackgroundResourceId() {
        return -1;
    }

    @Override
    public int getPosition() {
        return 9;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getMainActivity().hideActionBar();
        View view = inflater.inflate(getViewId(), container, false);
        Util.hideKeyboard(getActivity(), view.getWindowToken());
        webViewPlaceholder = (FrameLayout) view.findViewById(R.id.webViewPlaceholder);
        init(view);
        Util.setAppFont(getActivity(), (ViewGroup) view);
        return view;
    }


    protected int getViewId() {
        return R.layout.fragment_web_view;
    }


    protected void restoreWebViewState(WebView webView, View view) {
    }

    private void init(View view) {
        if (view == null) {
            return;
        }
        // The WebView is created only once per fragment instance, so a view rebuilt after
        // onDestroyView reuses the same WebView and its page; both branches reconfigure it.
        if (mWebView == null && webViewPlaceholder != null) {
            mWebView = new WebView(getActivity());
            initWebView(view);
        } else {
            initWebView(view);
        }

        if (webViewPlaceholder != null) {
            // Removing first keeps the add from failing when the WebView is already in this
            // placeholder.
            webViewPlaceholder.removeView(mWebView);
            // addView throws if the WebView still has another parent, such as the placeholder of
            // an earlier view; the catch detaches it from that parent and adds it again.
            try {
                webViewPlaceholder.addView(mWebView);
            } catch (Exception e) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                webViewPlaceholder.addView(mWebView);
            }
        }
    }

    private void initWebView(View view) {

        CookieSyncManager.createInstance(getActivity()).startSync();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new TapWebView());
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load goes to the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        mIsWebViewAvailable = true;

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // Tablets get pinch zoom without the on-screen zoom buttons.
        if (Util.isTablet(getActivity())) {

            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setSupportZoom(true);
        }


        // The subclass hook runs after the defaults above, so it can override any of them.
        setWebViewSettings(mWebView);


        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled, and it is consumed: the page steps back in
                // its own history, and the activity's back handling runs only when there is no
                // history left.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        getActivity().onBackPressed();
                    }

                    return true;
                }
                return false;
            }
        });


        String url = getWebViewUrl();
        // A fresh fragment loads the URL; after a pause has set webViewBundle the page already
        // shown is kept unless the subclass asks for a reload.
        if (webViewBundle == null || reloadWebViewOnOrientationChange()) {
            mWebView.loadUrl(url);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Every progress update is forwarded to the onProgressChanged hook without the
                // progress value.
                FullScreenWebViewFragment.this.onProgressChanged();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });


    }


    protected void onProgressChanged() {

    }


    protected String getWebViewUrl() {
        return getString(R.string.tap_cargo_booking_website_prd);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shows the action bar again, undoing hideActionBar from onCreateView before another
        // screen appears.
        getMainActivity().showActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }

        if (!reloadWebViewOnOrientationChange()) {

            // On tablets the WebView is detached here, which leaves the placeholder empty so
            // onResume runs init again.
            if (mWebView != null && webViewPlaceholder != null && Util.isTablet(getActivity())) {
                webViewPlaceholder.removeView(mWebView);
            }
            webViewBundle = new Bundle();
        }
    }


    @Override
    public void onResume() {
        // An empty placeholder means the WebView was detached (in onPause on tablets), so it is
        // attached again here. Every start, and every resume after a pause alone, passes here.
        if (webViewPlaceholder != null && webViewPlaceholder.getChildCount() == 0) {
            init(getView());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Try to make sure we don't leak anything
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
                mWebView.removeAllViews();
            }

            mWebView.destroy();
            // Clearing the field makes init build a new WebView if this fragment's view is created
            // again.
            mWebView = null;
        }

        super.onDestroy();
    }

    public void setWebViewSettings(WebView webView) {
    }


    /**
     * Returns null between onDestroyView and the next initWebView, so callers must check for null.
     */
    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }


    /**
     * When true, every init reloads the page and onPause leaves webViewBundle untouched.
     */
    protected boolean reloadWebViewOnOrientationChange() {
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks this screen as shown without the action bar, in line with hideActionBar in
        // onCreateView.
        actionBarVisible = false;
        if (webViewBundle != null) {
            mWebView.restoreState(webViewBundle);
        }
    }

    protected boolean clearCookies() {
        return false;
    }
}
