/*
 * Sets up a back-only header, then loads one fixed web page into the WebView with JavaScript and
 * DOM storage turned on.
 */
package com.telnero.naat_e_kalam.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.telnero.naat_e_kalam.R;

/**
 * Shows the organisation's website inside a WebView; links open in the same view.
 */
public class WebActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        headerInitialize();
        webView = findViewById(R.id.web_view);
        // Pages that run scripts or keep data in localStorage or sessionStorage need these two
        // settings, and both are off by default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, the WebView passes link navigations to another app; the default
        // client lets it load them itself.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.exampleorg.example/");
    }

    /**
     * Search and menu are hidden and disabled; back calls onBackPressed, which finishes this
     * screen.
     */
    private void headerInitialize() {
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.search).setClickable(false);
        findViewById(R.id.menu).setVisibility(View.GONE);
        findViewById(R.id.menu).setClickable(false);
        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
