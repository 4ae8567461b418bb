package com.briritor.libperson.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;

/**
 * The account's service page (route activity://person.service): the requests a user makes of the
 * service, each opening its screen beside this one: the user-rights request and the fly-away
 * authorisation.
 */
public class ServiceSettingActivity extends BaseDatabindingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.person_setting_service);
        String[] texts = {getString(R.string.libperson_user_right), getString(R.string.person_fly_away_auth)};
        Class<?>[] screens = {LibPersonRightApplyActivity.class, FlyAwayAuthActivity.class};
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, screens[position])));
        setContentView(list);
    }
}
