/*
 * Shows a web page inside a fragment, loading either a URL or inline HTML taken from the fragment
 * arguments. A WebViewClient toggles the loading view: it appears when a page starts and
 * disappears when the page finishes.
 */
package c.a.a.m.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lanbenia.obdedex.R;

public class WebFragment extends Fragment {

    /**
     * Both views are looked up in onViewCreated and stay null until then.
     */
    public WebView webView;
    public View loadingView;

    public WebFragment() {
        super(R.layout.activity_smartapp_webpage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.web_view);
        loadingView = view.findViewById(R.id.loading);
        // Each navigation fires onPageStarted and then onPageFinished, so the loading view follows
        // every page load, not just the first.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }
        });

        webView.getSettings().setAllowFileAccess(true);

        // A URL argument wins over inline HTML data
        Bundle arguments = getArguments();
        // With no arguments, or with both values null or empty, the WebView stays blank.
        if (arguments != null) {
            String url = arguments.getString("extra_url");
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                String data = arguments.getString("extra_data");
                if (!TextUtils.isEmpty(data)) {
                    webView.loadData(data, "text/html", "UTF-8");
                }
            }
        }
    }
}
