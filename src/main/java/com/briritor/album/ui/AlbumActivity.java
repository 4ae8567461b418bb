/*
 * Shows the album screen: it builds a tabbed ViewPager of media pages and then reflects the view
 * model's LiveData in the views (loading bar, empty hint, select-mode bars, selection count,
 * select-all icon). onCreate inflates the binding before setupViews and observeViewModel, because
 * both touch the binding, and only then asks the view model to load media. Select mode is state
 * shared through the view model: the buttons write selectMode and selectAll-related values, and
 * the observers do the view changes. Leaving select mode clears the view model's selected items.
 */
package com.briritor.album.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.album.pager.AlbumPagerAdapter;
import app.album.ui.AlbumActivityBinding;
import app.util.Logger;

import com.briritor.album.R;
import com.briritor.album.entity.MediaModel;
import com.briritor.kernel.base.BaseDatabindingActivity;

import viewmodel.AlbumViewModel;

import java.util.List;

public class AlbumActivity extends BaseDatabindingActivity {

    private AlbumViewModel viewModel;
    private AlbumActivityBinding binding;

    /**
     * Every observer is tied to this activity's lifecycle, so updates only reach the views while
     * the activity is active and stop when it is destroyed.
     */
    private void observeViewModel() {
        viewModel.isLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.loadingBar.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.getMediaList().observe(this, new Observer<List<MediaModel>>() {
            @Override
            public void onChanged(List<MediaModel> mediaModels) {
                // Only the empty hint depends on the list here; the pages themselves are filled
                // elsewhere.
                if (mediaModels.isEmpty()) {
                    binding.tvMediaEmpty.setVisibility(View.VISIBLE);
                } else {
                    binding.tvMediaEmpty.setVisibility(View.GONE);
                }
            }
        });

        viewModel.selectMode.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The title bars use INVISIBLE rather than GONE so the swapped bar keeps its
                // space. Paging is locked so the selection stays on the current page.
                if (aBoolean) {
                    binding.titleSelectLayout.setVisibility(View.VISIBLE);
                    binding.titleBarLayout.setVisibility(View.INVISIBLE);
                    binding.viewpagerMedia.setScrollable(false);
                    binding.bottomMenuLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.titleSelectLayout.setVisibility(View.INVISIBLE);
                    binding.titleBarLayout.setVisibility(View.VISIBLE);
                    binding.bottomMenuLayout.setVisibility(View.GONE);
                    binding.viewpagerMedia.setScrollable(true);
                    // Leaving select mode drops every selected item, so the next time select mode
                    // is entered it starts with nothing selected.
                    viewModel.selectedItems.clear();
                }
            }
        });

        viewModel.selectCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                // The count is placed into a string resource; for example, 3 fills the resource's
                // placeholder with 3.
                String format = getString(R.string.album_select_item_num, i);
                binding.tvSelectNum.setText(format);
            }
        });

        viewModel.selectAll.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.ivSelectAll.setSelected(aBoolean);
            }
        });
    }

    private void setupViews() {
        AlbumPagerAdapter pagerAdapter = new AlbumPagerAdapter(this, getSupportFragmentManager());

        binding.viewpagerMedia.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        binding.viewpagerMedia.setOffscreenPageLimit(4);
        binding.viewpagerMedia.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the adapter which page is now current.
                pagerAdapter.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tabs take their labels and clicks from the pager's adapter.
        binding.tabLayoutCategory.setupWithViewPager(binding.viewpagerMedia);

        binding.ivReturn.setOnClickListener(this::onBackClick);
        binding.ivMediaSelect.setOnClickListener(this::onSelectAllClick);
        binding.btnCancel.setOnClickListener(this::onCancelSelectClick);
        // These lambdas capture the local adapter because it is not kept in a field.
        binding.ivSelectAll.setOnClickListener((v) -> onSelectToggleClick(pagerAdapter, v));
        binding.tvDelete.setOnClickListener((v) -> onDeleteClick(pagerAdapter, v));
        binding.tvCollect.setOnClickListener(this::onFilterClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Only turns select mode on; the selectMode observer swaps the bars and locks paging.
     */
    private void onSelectAllClick(View v) {
        // Enable select mode
        viewModel.selectMode.setValue(Boolean.TRUE);
    }

    private void onCancelSelectClick(View v) {
        // Cancel select mode
        binding.ivSelectAll.setSelected(false);
        viewModel.selectMode.setValue(Boolean.FALSE);
    }

    private void onSelectToggleClick(AlbumPagerAdapter pagerAdapter, View v) {
        // The new state is the opposite of the icon's current state. For example, an unselected
        // icon becomes selected and the adapter selects all items.
        boolean selected = !v.isSelected();
        binding.ivSelectAll.setSelected(selected);
        pagerAdapter.setAllSelected(selected);
    }

    private void onDeleteClick(AlbumPagerAdapter pagerAdapter, View v) {
        // Select mode stays on after deleting; only the view model's selection list is emptied.
        pagerAdapter.deleteSelected();
        viewModel.selectedItems.clear();
    }

    private void onFilterClick(View v) {
        // Raises a filter request through the view model instead of acting here.
        viewModel.filterRequest.setValue(Boolean.TRUE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = getViewModel(AlbumViewModel.class);

        binding = AlbumActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
        observeViewModel();
        viewModel.loadMedia();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lifecycle overrides only log.
        Logger.i("albumactivity","onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i("albumactivity","onStop");
    }
}
