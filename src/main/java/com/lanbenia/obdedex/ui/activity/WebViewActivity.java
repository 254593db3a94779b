/*
 * Shows a single WebView that loads one fixed remote HTML page, with UTF-8 as the default text
 * encoding for pages that declare none.
 */
package com.lanbenia.obdedex.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbenia.obdedex.R;

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView=findViewById(R.id.web_view);

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.loadUrl("https://files.example/user_agreement/obdedex/vip_contract.html");
    }
}
