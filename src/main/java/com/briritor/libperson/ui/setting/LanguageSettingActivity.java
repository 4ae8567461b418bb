/*
 * Shows the supported languages with the current choice marked; a tap applies, records and stores
 * the new locale, then after a short delay broadcasts a local change intent and closes the screen.
 * The list builder and the click path share selectedLanguage and selectedIndex. The binding must
 * be inflated in onCreate before the title and list are set up, since both write into its views.
 */
package com.briritor.libperson.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.language.LanguageModel;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.libperson.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.LanguageManager;

import app.person.binding.LeftSettingBinding;

import app.util.LanguageUtil;

import adapter.LanguageAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LanguageSettingActivity extends BaseDatabindingActivity
        implements AdapterView.OnItemClickListener {
    private LanguageModel selectedLanguage;
    private LeftSettingBinding binding;
    private int selectedIndex;

    private void initData() {
    }

    private void initTitle() {
        binding.titleView.setTvTitle(getString(R.string.language_setting_title));
    }

    /**
     * 初始化语言列表数据
     */
    public void initLanguageList() {
        // The stored choice is read under the same key that selectLanguage saves to; when nothing
        // is stored, the device default locale decides which row starts marked.
        selectedLanguage = SPStoreManager.getInstance().getObject("select_languagetype", LanguageModel.class);
        if (selectedLanguage == null) {
            selectedLanguage = LanguageUtil.getLanguageModel(Locale.getDefault());
        }

        List<com.briritor.kernel.language.LanguageManager> languageItems = new ArrayList<>();
        for (int i = 0; i < com.briritor.kernel.language.LanguageManager.SUPPORTED_LANGUAGES.length; i++) {
            com.briritor.kernel.language.LanguageManager lan = new com.briritor.kernel.language.LanguageManager();
            LanguageModel model = com.briritor.kernel.language.LanguageManager.SUPPORTED_LANGUAGES[i];
            lan.setLanguageName(model.getLanguageName());
            lan.setLanguageCode(model.getLanguageCode());
            // A row matches only when both language code and country equal the current choice, so
            // two entries sharing a code but differing by country stay distinct.
            if (model.getLanguageCode().equals(selectedLanguage.getLanguageCode()) && model.getCountry().equals(selectedLanguage.getCountry())) {
                lan.setSelected(true);
                selectedIndex = i;
            }

            languageItems.add(lan);
        }

        LanguageAdapter adapter = new LanguageAdapter(languageItems, this);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this);
    }

    public void initViews() {
        initTitle();
        initData();
    }

    public void selectLanguage(int pos) {
        // Tapping the row already chosen returns here, so nothing is reapplied or saved and the
        // screen stays open.
        if (pos == selectedIndex) {
            return;
        }

        selectedIndex = pos;

        // The tapped position indexes SUPPORTED_LANGUAGES directly, which holds because the
        // adapter rows were built in that same array order.
        selectedLanguage = com.briritor.kernel.language.LanguageManager.SUPPORTED_LANGUAGES[pos];
        LanguageUtil.applyLanguage(this, selectedLanguage.getLocale());
        LanguageManager.getInstance().setLanguage(selectedLanguage);
        SPStoreManager.getInstance().saveObject("select_languagetype", selectedLanguage);
        // After 500 ms the handler broadcasts the language-change action and finishes this
        // activity.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent("com.briritor.app.changelanguge");
                    LocalBroadcastManager.getInstance(LanguageSettingActivity.this).sendBroadcast(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here comes first, because initTitle and initLanguageList both read views from
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_language_setting);
        initViews();
        initLanguageList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a still-pending delayed message so the broadcast and finish do not run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectLanguage(position);
    }
}
