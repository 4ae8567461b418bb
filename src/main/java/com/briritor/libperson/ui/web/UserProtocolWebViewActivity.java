package com.briritor.libperson.ui.web;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;

import app.person.binding.WebViewBinding;

/**
 * Shows a web page (the user agreement, the privacy policy) under a title bar: the extras "web_url"
 * and "web_title" name the page and its title.
 */
public class UserProtocolWebViewActivity extends BaseDatabindingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_user_protocol_web_view);
        binding.titleView.setTvTitle(getIntent().getStringExtra("web_title"));
        binding.titleView.setIvLeftListener(v -> finish());
        binding.webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
