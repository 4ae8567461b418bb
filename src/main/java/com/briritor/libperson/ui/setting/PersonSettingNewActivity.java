/*
 * onCreate sets up the page. The title bar's back arrow finishes the activity, the account line
 * shows the fimiId or a not-signed-in text, and the button appears only when there is no fimiId.
 * fill turns each array of label ids into a simple ListView and runs the Runnable at the clicked
 * position. Those Runnables open screens by class, by router path through open, or as web pages
 * through openPage.
 */
package com.briritor.libperson.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.ComonStaticURL;
import com.briritor.host.HostConstants;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.libperson.R;
import com.briritor.libperson.ui.web.UserProtocolWebViewActivity;

import app.config.AppConfig;
import app.person.binding.ProfileBinding;
import router.Router;

/**
 * The account and settings page (route activity://person.setting, opened by the home screen's
 * account and setting buttons): the signed-in account, then the person screens in three lists
 * (language; insurance and service; feedback, user agreement, privacy policy). The button signs in
 * through the splash screen (account type Ideal), as the flight screen's settings do.
 */
public class PersonSettingNewActivity extends BaseDatabindingActivity {
    private ProfileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_person_new_setting);
        binding.titleView.setTvTitle(getString(R.string.person_setting_title));
        binding.titleView.setIvLeftListener(v -> finish());
        String fimiId = HostConstants.getUserDetail().getFimiId();
        // A null or empty fimiId counts as signed out, which shows the not-signed-in label and
        // makes the button visible.
        boolean signedIn = fimiId != null && !fimiId.isEmpty();
        binding.nameText.setText(signedIn ? fimiId : getString(R.string.person_setting_not_signed_in));
        // The button is visible only when signed out, where it acts as sign-in: its text is
        // replaced and its click goes to signIn.
        binding.logoutButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        binding.logoutButton.setText(R.string.person_setting_sign_in);
        binding.logoutButton.setOnClickListener(v -> signIn());

        fill(binding.firstList, new int[]{R.string.person_setting_language},
                new Runnable[]{() -> openScreen(LanguageSettingActivity.class)});
        fill(binding.secondList, new int[]{R.string.person_setting_insurance, R.string.person_setting_service},
                new Runnable[]{() -> open("activity://person.insurance"), () -> open("activity://person.service")});
        fill(binding.thirdList, new int[]{R.string.person_setting_feedback, R.string.person_setting_user_agreement, R.string.person_setting_user_privacy},
                new Runnable[]{() -> openScreen(FeedbackActivity.class),
                        () -> openPage(ComonStaticURL.getPolicyUrl(), R.string.person_setting_user_agreement),
                        () -> openPage(ComonStaticURL.getPrivacyUrl(), R.string.person_setting_user_privacy)});
    }

    /**
     * labels and actions are paired by index and must have the same length. A click at position i
     * runs actions[i], so an actions array shorter than labels would throw
     * ArrayIndexOutOfBoundsException on the extra rows.
     */
    private void fill(ListView list, int[] labels, Runnable[] actions) {
        String[] texts = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            texts[i] = getString(labels[i]);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener((parent, view, position, id) -> actions[position].run());
    }

    /**
     * A null from Router.build is skipped, so a path it cannot resolve makes the click do nothing
     * rather than pass null to startActivity.
     */
    private void open(String route) {
        Intent intent = Router.build(this, route);
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /**
     * The title is resolved from its resource id here, so the web screen receives display text
     * rather than an id.
     */
    private void openPage(String url, int title) {
        Intent intent = new Intent(this, UserProtocolWebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", getString(title));
        startActivity(intent);
    }

    /**
     * The ordinal of Ideal is stored as an int, so reordering the AccountType constants would
     * change what an already stored value means. The value is written before the splash route is
     * opened.
     */
    private void signIn() {
        SPStoreManager.getInstance().saveInt("sp_person_user_type", AppConfig.AccountType.Ideal.ordinal());
        open("activity://app.SplashActivity");
    }
}
