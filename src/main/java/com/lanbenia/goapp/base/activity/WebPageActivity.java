/*
 * Loads the URL passed under EXTRA_URL into a WebView. A custom client shows the container view
 * while a page loads and hides it when loading finishes. SettingsActivity opens this screen for
 * its terms and privacy pages.
 */
package com.lanbenia.goapp.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.WebViewBinding;

import com.lanbenia.goapp.R;

public final class WebPageActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();
    /**
     * Intent extra key that callers use to pass the page URL.
     */
    public static final String EXTRA_URL = "extra_url";
    public WebViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(DataBindingUtil.setContentView(
                this,
                R.layout.activity_webpage));

        // The client is set before loadUrl, so the first page's start and finish events also
        // toggle the container.
        getBinding().webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden on every page finish, including pages reached by following links.
                getBinding().container.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getBinding().container.setVisibility(View.VISIBLE);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL extra nothing loads, and the container keeps its state from the layout.
        if (url != null) {
            getBinding().webView.loadUrl(url);
        }
    }

    /**
     * Null until onCreate has run setBinding.
     */
    public final WebViewBinding getBinding() {
        return binding;
    }

    public final void setBinding(WebViewBinding binding) {
        this.binding = binding;
    }

    public static final class Companion {
    }

}
