/*
 * Builds one DownloadFwSelectInfo per entry of HostConstants.getNeedDownFw, plus a parallel list
 * of names for a multiple-choice ListView, so list position i always matches firmwares index i.
 * Every entry starts selected and checked. Each tap copies the row's checked state back into its
 * entry, and the button passes the whole list to the download screen before closing this one.
 */
package com.briritor.libdownfw.update;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.briritor.host.Entity.DownloadFwSelectInfo;
import com.briritor.host.HostConstants;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libdownfw.R;
import com.briritor.network.entity.UpfirewareDto;

import java.util.ArrayList;

import app.ui.binding.FwSelectBinding;

/**
 * Lists the firmwares of the cloud's list that are not downloaded yet, all ticked; the button hands
 * the ticked ones ("listDownloadFwSelectInfo") to FindeNewFwDownActivity, which downloads them.
 */
public class DownloadFwSelectActivity extends BaseDatabindingActivity {
    private FwSelectBinding binding;
    private final ArrayList<DownloadFwSelectInfo> firmwares = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download_fw_select);
        ArrayList<String> names = new ArrayList<>();
        for (UpfirewareDto dto : HostConstants.getNeedDownFw()) {
            DownloadFwSelectInfo info = new DownloadFwSelectInfo();
            info.setType(dto.getType());
            info.setModel(dto.getModel());
            info.setSysName(dto.getSysName());
            info.setSelect(true);
            firmwares.add(info);
            names.add(dto.getSysName());
        }
        binding.fileListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        binding.fileListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Checking every row mirrors the setSelect(true) above, so the list and the flags agree
        // before the user touches anything.
        for (int i = 0; i < firmwares.size(); i++) {
            binding.fileListView.setItemChecked(i, true);
        }
        // In multiple-choice mode the ListView toggles the row before calling this listener, so
        // the stored flag equals the tick the user now sees.
        binding.fileListView.setOnItemClickListener((parent, view, position, id) ->
                firmwares.get(position).setSelect(binding.fileListView.isItemChecked(position)));
        binding.subtitleText.setText(getString(R.string.host_fw_select_count, firmwares.size()));
        binding.backButton.setOnClickListener(v -> finish());
        binding.button.setOnClickListener(v -> startDownload());
    }

    private void startDownload() {
        Intent intent = new Intent(this, FindeNewFwDownActivity.class);
        // The whole list is passed, including unticked entries, so the receiving screen has to
        // check each entry's select flag. Calling finish afterwards removes this screen from the
        // back stack.
        intent.putExtra("listDownloadFwSelectInfo", firmwares);
        startActivity(intent);
        finish();
    }
}
