/*
 * Lists video resolutions as RecyclerView rows, where each row is a group title followed by a row
 * of frame-rate option TextViews. The constructor picks one of seven group layouts from
 * AppConfig.modelIndex, from the resolutionTag argument, and otherwise from the drone's reported
 * model. getItemViewType returns the position, so onCreateViewHolder builds each group's option
 * views once and onBindViewHolder only refreshes tags, text and selection. selectedFps holds the
 * code of the chosen entry, which is compared against option tags or against an option-less
 * group's resolutionTag; clicks update it and let the listener decide whether the list is redrawn.
 */
package app.ui;

import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import app.message.AckVersion;

import aircraft.state.DroneManager;

import app.x8s.databinding.VideoSizeItemBinding;

import com.briritor.app.x8s.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {
    /**
     * onBindViewHolder treats child i of optionsContainer as the TextView for option i of the
     * bound group.
     */
    public static class ResolutionViewHolder extends RecyclerView.ViewHolder {
        ViewGroup optionsContainer;
        TextView titleView;

        ResolutionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            optionsContainer = itemView.findViewById(R.id.video_frame_group);
        }
    }
    /**
     * One list row: each option pairs a code (a key of fpsLabels) with the short text shown.
     * resolutionTag stays 0 unless set; in the shown code only the 8K group gets one (32). enabled
     * is applied to each option view when it is created.
     */
    static class ResolutionGroup {
        String title;
        List<Pair<Integer, String>> options;
        boolean enabled = true;
        int resolutionTag;
        ResolutionGroup(String title) {
            this.title = title;
            this.options = new ArrayList<>();
        }
        void addOption(Pair<Integer, String> option) {
            options.add(option);
        }
    }
    /**
     * Both callbacks return true when the adapter should redraw everything through
     * notifyDataSetChanged; false leaves the views as they are.
     */
    public interface OnResolutionSelectedListener {
        boolean onOptionSelected(int fps, String text);

        boolean onGroupSelected(int resolutionTag, String title);
    }
    /**
     * Maps option codes to full labels, which are passed to onOptionSelected; some populate
     * methods rewrite key 18.
     */
    private final SparseArray<String> fpsLabels;
    private Context context;
    private int selectedFps;
    private int selectedIndex = -1;
    /**
     * Adapter position of the last option click; it starts at 0 and is only used by
     * refreshSelection.
     */
    private int lastClickedIndex;
    private final List<ResolutionGroup> groups;
    private OnResolutionSelectedListener listener;
    /**
     * fps becomes the initial selectedFps, so the matching option is drawn selected on first bind.
     */
    public ResolutionAdapter(Context ctx, int fps, int resolutionTag) {
        super();
        fpsLabels = new SparseArray<>();
        fpsLabels.put(0, "1080P 30FPS");
        fpsLabels.put(1, "1080P 25FPS");
        fpsLabels.put(2, "720P 60FPS");
        fpsLabels.put(3, "720P 50FPS");
        fpsLabels.put(4, "720P 30FPS");
        fpsLabels.put(5, "720P 25FPS");
        fpsLabels.put(6, "4K 60FPS");
        fpsLabels.put(7, "4K 50FPS");
        fpsLabels.put(8, "4K 30FPS");
        fpsLabels.put(9, "4K 25FPS");
        fpsLabels.put(10, "4K 24FPS");
        fpsLabels.put(11, "2.7K 60FPS");
        fpsLabels.put(12, "2.7K 50FPS");
        fpsLabels.put(13, "2.7K 30FPS");
        fpsLabels.put(14, "2.7K 25FPS");
        fpsLabels.put(15, "2.7K 24FPS");
        fpsLabels.put(16, "1080P 240FPS");
        fpsLabels.put(17, "1080P 200FPS");
        fpsLabels.put(18, "1080P 90FPS");
        fpsLabels.put(19, "1080P 75FPS");
        fpsLabels.put(20, "1080P 60FPS");
        fpsLabels.put(21, "1080P 50FPS");
        fpsLabels.put(22, "1080P 24FPS");
        fpsLabels.put(23, "720P 240FPS");
        fpsLabels.put(24, "720P 200FPS");
        fpsLabels.put(25, "720P 120FPS");
        fpsLabels.put(26, "720P 100FPS");
        fpsLabels.put(27, "1080x2160/60P");
        fpsLabels.put(28, "1080x2160/50P");
        fpsLabels.put(29, "1080x2160");
        fpsLabels.put(30, "1080x2160/25P");
        fpsLabels.put(31, "1080x2160/24P");
        fpsLabels.put(32, "8K");
        groups = new ArrayList<>();
        selectedFps = fps;
        context = ctx;
        // Branch table. For modelIndex 1, tag 33 gives the legacy groups, 39 the high-fps groups
        // and anything else the ultra groups. For modelIndex 2, tag 33 gives the basic groups and
        // anything else the pro groups. For any other index, the drone's reported model is used
        // instead, and resolutionTag is ignored.
        int modelIndex = AppConfig.modelIndex;
        if (modelIndex == 1) {
            if (resolutionTag == 33) {
                populateLegacyGroups();
            }
            else if (resolutionTag == 39) {
                populateHighFpsGroups();
            }
            else {
                populateUltraGroups();
            }
        }
        else if (modelIndex == 2) {
            if (resolutionTag == 33) {
                populateBasicGroups ();
            }
            else {
                populateProGroups();
            }
        }
        else {
            // A null AckVersion, for example before the drone has reported one, falls through to
            // the standard groups, as does any model other than 13.
            AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
            if (version != null && version.getModel() == 13) {
                populateCompactGroups();
            }
            else {
                populateStandardGroups();
            }
        }
    }
    private void populateStandardGroups() {
        // Each populate method clears the groups first, so calling it again replaces the list
        // rather than appending to it.
        groups.clear();
        // 覆盖 1080P 90FPS 标签
        fpsLabels.put(18, "1080P 90FPS");

        // 4K 分组
        ResolutionGroup groupA = new ResolutionGroup("4K（3840x2160）");
        groupA.addOption(new Pair<>(8, "30FPS"));  // 4K 30FPS
        groupA.addOption(new Pair<>(9, "25FPS"));  // 4K 25FPS
        groupA.addOption(new Pair<>(10, "24FPS")); // 4K 24FPS
        groups.add(groupA);

        // 2.7K 分组
        ResolutionGroup groupA2 = new ResolutionGroup("2.7K（2716x1524）");
        groupA2.addOption(new Pair<>(11, "60FPS"));  // 2.7K 60FPS
        groupA2.addOption(new Pair<>(12, "50FPS"));  // 2.7K 50FPS
        groupA2.addOption(new Pair<>(13, "30FPS"));  // 2.7K 30FPS
        groupA2.addOption(new Pair<>(14, "25FPS"));  // 2.7K 25FPS
        groupA2.addOption(new Pair<>(15, "24FPS"));  // 2.7K 24FPS
        groups.add(groupA2);

        // 1080P 分组
        ResolutionGroup groupB = new ResolutionGroup("1080P（1920x1080）");
        // Code 18 is listed first here, so clicking it sends fpsLabels.get(18), which is "1080P
        // 90FPS", to onOptionSelected.
        groupB.addOption(new Pair<>(18, "90FPS"));   // 1080P 90FPS
        groupB.addOption(new Pair<>(20, "60FPS"));   // 1080P 60FPS
        groupB.addOption(new Pair<>(21, "50FPS"));   // 1080P 50FPS
        groupB.addOption(new Pair<>(0, "30FPS"));    // 1080P 30FPS
        groupB.addOption(new Pair<>(1, "25FPS"));    // 1080P 25FPS
        groupB.addOption(new Pair<>(22, "24FPS"));   // 1080P 24FPS
        groups.add(groupB);

        // 720P 分组
        ResolutionGroup groupC = new ResolutionGroup("720P（1280x720）");
        groupC.addOption(new Pair<>(25, "120FPS"));  // 720P 120FPS
        groupC.addOption(new Pair<>(26, "100FPS"));  // 720P 100FPS
        groups.add(groupC);
    }
    /**
     * Compared with the standard layout, this one leaves key 18 unchanged, drops 2.7K 60FPS and
     * the fast 1080P rates, and offers 720P only at code 4 (30FPS).
     */
    private void populateCompactGroups() {
        groups.clear();

        // 4K 分组
        ResolutionGroup groupA = new ResolutionGroup("4K（3840x2160）");
        groupA.addOption(new Pair<>(8, "30FPS"));  // 4K 30FPS
        groupA.addOption(new Pair<>(9, "25FPS"));  // 4K 25FPS
        groupA.addOption(new Pair<>(10, "24FPS")); // 4K 24FPS
        groups.add(groupA);

        // 2.7K 分组
        ResolutionGroup groupA2 = new ResolutionGroup("2.7K（2716x1524）");
        groupA2.addOption(new Pair<>(12, "50FPS"));  // 2.7K 50FPS
        groupA2.addOption(new Pair<>(13, "30FPS"));  // 2.7K 30FPS
        groupA2.addOption(new Pair<>(14, "25FPS"));  // 2.7K 25FPS
        groupA2.addOption(new Pair<>(15, "24FPS"));  // 2.7K 24FPS
        groups.add(groupA2);

        // 1080P 分组
        ResolutionGroup groupB = new ResolutionGroup("1080P（1920x1080）");
        groupB.addOption(new Pair<>(21, "50FPS"));   // 1080P 50FPS
        groupB.addOption(new Pair<>(0, "30FPS"));    // 1080P 30FPS
        groupB.addOption(new Pair<>(1, "25FPS"));    // 1080P 25FPS
        groupB.addOption(new Pair<>(22, "24FPS"));   // 1080P 24FPS
        groups.add(groupB);

        // 720P 分组
        ResolutionGroup groupC = new ResolutionGroup("720P（1280x720）");
        groupC.addOption(new Pair<>(4, "30FPS"));    // 720P 30FPS
        groups.add(groupC);
    }

    /**
     * Adds a leading group with codes 6 and 7 whose title comes from a string resource, so context
     * must be set before this runs; the constructor assigns it first.
     */
    private void populateUltraGroups() {
        groups.clear();
        //覆盖 1080P 120FPS 标签,
        fpsLabels.put(18, "1080P 120FPS");
        // 4k Ultra 分组
        String ultraTitle = context.getString(R.string.x8_4k_ultra_title);
        ResolutionGroup groupA = new ResolutionGroup(ultraTitle);
        groupA.addOption(new Pair<>(6, "60FPS"));  // 4K Ultra 60FPS
        groupA.addOption(new Pair<>(7, "50FPS"));  // 4K Ultra 50FPS
        groups.add(groupA);

        // 4K 分组
        ResolutionGroup groupA1 = new ResolutionGroup("4K（3840x2160）");
        groupA1.addOption(new Pair<>(8, "30FPS"));  // 4K 30FPS
        groupA1.addOption(new Pair<>(9, "25FPS"));  // 4K 25FPS
        groupA1.addOption(new Pair<>(10, "24FPS")); // 4K 24FPS
        groups.add(groupA1);

        // 2.7K 分组
        ResolutionGroup groupA2 = new ResolutionGroup("2.7K（2716x1524）");
        groupA2.addOption(new Pair<>(11, "60FPS"));  // 2.7K 60FPS
        groupA2.addOption(new Pair<>(12, "50FPS"));  // 2.7K 50FPS
        groupA2.addOption(new Pair<>(13, "30FPS"));  // 2.7K 30FPS
        groupA2.addOption(new Pair<>(14, "25FPS"));  // 2.7K 25FPS
        groupA2.addOption(new Pair<>(15, "24FPS"));  // 2.7K 24FPS
        groups.add(groupA2);

        // 1080P 分组
        ResolutionGroup groupB = new ResolutionGroup("1080P（1920x1080）");
        groupB.addOption(new Pair<>(20, "60FPS"));   // 1080P 60FPS
        groupB.addOption(new Pair<>(21, "50FPS"));   // 1080P 50FPS
        groupB.addOption(new Pair<>(0, "30FPS"));    // 1080P 30FPS
        groupB.addOption(new Pair<>(1, "25FPS"));    // 1080P 25FPS
        groupB.addOption(new Pair<>(22, "24FPS"));   // 1080P 24FPS
        groups.add(groupB);

    }
    /**
     * Offers one 30FPS option per resolution plus an 8K row that has no options. That row is
     * chosen through its title and matched through resolutionTag 32.
     */
    private void populateLegacyGroups() {
        groups.clear();

        // 4K 分组
        ResolutionGroup groupA = new ResolutionGroup("4K（3840x2160）");
        groupA.addOption(new Pair<>(8, "30FPS"));  // 4K 30FPS
        groups.add(groupA);

        // 2.7K 分组
        ResolutionGroup groupA2 = new ResolutionGroup("2.7K（2716x1524）");
        groupA2.addOption(new Pair<>(13, "30FPS"));  // 2.7K 30FPS
        groups.add(groupA2);

        // 1080P 分组
        ResolutionGroup groupB = new ResolutionGroup("1080P（1920x1080）");
        groupB.addOption(new Pair<>(0, "30FPS"));    // 1080P 30FPS
        groups.add(groupB);

        //8k 分组
        ResolutionGroup group8K = new ResolutionGroup("8K");
        // 32 is also the fpsLabels key whose label is "8K", so a selected code of 32 highlights
        // this row's title.
        group8K.resolutionTag = 32;
        groups.add(group8K);
    }
    /**
     * Relabels key 18 like the ultra layout, then offers only 30/25/24FPS at 4K, 2.7K and 1080P.
     */
    private void populateHighFpsGroups() {
        groups.clear();
        // 覆盖 1080P 120FPS 标签,
        fpsLabels.put(18, "1080P 120FPS");
        // 4K 分组
        ResolutionGroup groupA1 = new ResolutionGroup("4K（3840x2160）");
        groupA1.addOption(new Pair<>(8, "30FPS"));  // 4K 30FPS
        groupA1.addOption(new Pair<>(9, "25FPS"));  // 4K 25FPS
        groupA1.addOption(new Pair<>(10, "24FPS")); // 4K 24FPS
        groups.add(groupA1);

        // 2.7K 分组
        ResolutionGroup groupA2 = new ResolutionGroup("2.7K（2716x1524）");
        groupA2.addOption(new Pair<>(13, "30FPS"));  // 2.7K 30FPS
        groupA2.addOption(new Pair<>(14, "25FPS"));  // 2.7K 25FPS
        groupA2.addOption(new Pair<>(15, "24FPS"));  // 2.7K 24FPS
        groups.add(groupA2);

        // 1080P 分组
        ResolutionGroup groupB = new ResolutionGroup("1080P（1920x1080）");
        groupB.addOption(new Pair<>(0, "30FPS"));    // 1080P 30FPS
        groupB.addOption(new Pair<>(1, "25FPS"));    // 1080P 25FPS
        groupB.addOption(new Pair<>(22, "24FPS"));   // 1080P 24FPS
        groups.add(groupB);

    }
    /**
     * Same as the ultra layout without its leading group and without the key 18 relabel.
     */
    private void populateProGroups() {
        groups.clear();

        // 4K 分组
        ResolutionGroup groupA = new ResolutionGroup("4K（3840x2160）");
        groupA.addOption(new Pair<>(8, "30FPS"));  // 4K 30FPS
        groupA.addOption(new Pair<>(9, "25FPS"));  // 4K 25FPS
        groupA.addOption(new Pair<>(10, "24FPS")); // 4K 24FPS
        groups.add(groupA);

        // 2.7K 分组
        ResolutionGroup groupA2 = new ResolutionGroup("2.7K（2716x1524）");
        groupA2.addOption(new Pair<>(11, "60FPS"));  // 2.7K 60FPS
        groupA2.addOption(new Pair<>(12, "50FPS"));  // 2.7K 50FPS
        groupA2.addOption(new Pair<>(13, "30FPS"));  // 2.7K 30FPS
        groupA2.addOption(new Pair<>(14, "25FPS"));  // 2.7K 25FPS
        groupA2.addOption(new Pair<>(15, "24FPS"));  // 2.7K 24FPS
        groups.add(groupA2);

        // 1080P 分组
        ResolutionGroup groupB = new ResolutionGroup("1080P（1920x1080）");
        groupB.addOption(new Pair<>(20, "60FPS"));   // 1080P 60FPS
        groupB.addOption(new Pair<>(21, "50FPS"));   // 1080P 50FPS
        groupB.addOption(new Pair<>(0, "30FPS"));    // 1080P 30FPS
        groupB.addOption(new Pair<>(1, "25FPS"));    // 1080P 25FPS
        groupB.addOption(new Pair<>(22, "24FPS"));   // 1080P 24FPS
        groups.add(groupB);

    }
    /**
     * Same as the legacy layout without the 8K row.
     */
    private void populateBasicGroups() {
        groups.clear();

        // 4K 分组
        ResolutionGroup groupA = new ResolutionGroup("4K（3840x2160）");
        groupA.addOption(new Pair<>(8, "30FPS"));  // 4K 30FPS
        groups.add(groupA);

        // 2.7K 分组
        ResolutionGroup groupA2 = new ResolutionGroup("2.7K（2716x1524）");
        groupA2.addOption(new Pair<>(13, "30FPS"));  // 2.7K 30FPS
        groups.add(groupA2);

        // 1080P 分组
        ResolutionGroup groupB = new ResolutionGroup("1080P（1920x1080）");
        groupB.addOption(new Pair<>(0, "30FPS"));    // 1080P 30FPS
        groups.add(groupB);

    }

    /**
     * selectedFps takes the tag the title view holds. Only a group without options (the 8K row) is
     * chosen by its title; the others by their options. Without a listener the click is ignored.
     */
    private void onGroupItemClick(ResolutionViewHolder holder, ResolutionGroup group, View v) {
        if(listener != null && group.options.isEmpty()) {
            // The title's tag was set from group.resolutionTag in onCreateViewHolder, so a click
            // on the 8K row stores 32.
            selectedFps = (int)holder.titleView.getTag();
            if (listener.onGroupSelected(selectedFps, group.title)) {
                notifyDataSetChanged();;
            }
        }
    }

    /**
     * adapterPosition is the viewType captured in onCreateViewHolder, which equals the row
     * position because getItemViewType returns the position.
     */
    private void onOptionClick(int adapterPosition, View v) {
        lastClickedIndex = adapterPosition;
        int fps = (int) v.getTag();
        // selectedFps changes before the listener is asked, so it keeps the new code even when the
        // listener is null or returns false; the views are redrawn only on true.
        selectedFps = fps;
        if(listener != null) {
            // Sends the full label for the code; for example, code 13 gives "2.7K 30FPS".
            if (listener.onOptionSelected(fps, fpsLabels.get(fps))) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each row its own view type makes each holder's option count match its group,
        // because RecyclerView never reuses a holder across view types.
        return position;
    }
    /**
     * Redraws only the row of the last option click; a title click does not update
     * lastClickedIndex.
     */
    public void refreshSelection(){
        notifyItemChanged(lastClickedIndex);
    }


    @Override
    public void onBindViewHolder(ResolutionAdapter.ResolutionViewHolder holder, int position) {
        ResolutionGroup group = groups.get(position);
        boolean groupSelected = false;
        // The tag is set again and then read back, and an option is selected when its code equals
        // selectedFps. For example, with selectedFps 13 in the standard layout, the 2.7K row's
        // "30FPS" option and its title are both marked selected.
        for (int i = 0; i < group.options.size(); i++) {
            Pair<Integer, String > option = group.options.get(i);
            TextView tv = (TextView) holder.optionsContainer.getChildAt(i);
            tv.setTag(option.first);
            tv.setText(option.second);
            int intTag = (int)tv.getTag();
            boolean selected = intTag == selectedFps;
            tv.setSelected(selected);
            if (selected) {
                groupSelected = true;
            }
        }
        // Only option-less rows are matched by resolutionTag. Without the isEmpty check, every row
        // with options (tag 0) would light its title when selectedFps is 0 (1080P 30FPS).
        if (group.options.isEmpty() && group.resolutionTag == selectedFps) {
            groupSelected = true;
        }
        holder.titleView.setSelected(groupSelected);
        // The listener is set again on each bind so the lambda captures the group currently bound
        // to this holder.
        holder.titleView.setOnClickListener(v -> onGroupItemClick(holder, group, v));
    }

    @Override
    public ResolutionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        VideoSizeItemBinding binding = VideoSizeItemBinding.inflate(inflater, parent, false);
        // viewType is a position, so it picks the group whose options this holder is built for.
        ResolutionGroup group = groups.get(viewType);
        for (int i = 0; i < group.options.size(); i++) {
            Pair<Integer, String> option = group.options.get(i);
            TextView textView = new TextView(ctx);
            textView.setTextColor(AppCompatResources.getColorStateList(ctx, R.color.x8m_text_color_selector));
            // Horizontal padding is 20dp on each side with a 10dp top, converted to pixels for
            // this context.
            int padding = AutoSizeUtils.dp2px(parent.getContext(), 20.0f);
            textView.setPadding(padding, AutoSizeUtils.dp2px(parent.getContext(), 10.0f), padding, 0);
            textView.setTextSize(13);
            // Passes viewType, which is the row position, as the adapter position recorded by
            // onOptionClick.
            textView.setOnClickListener(v -> onOptionClick(viewType, v));
            textView.setText(option.second);
            textView.setTag(option.first);
            textView.setEnabled(group.enabled);
            binding.videoSizeGroup.addView(textView);
        }
        binding.title.setText(group.title);
        // The title's tag holds resolutionTag (0 for rows with options), which onGroupItemClick
        // reads back.
        binding.title.setTag(group.resolutionTag);
        return new ResolutionViewHolder(binding.getRoot());
    }



    /**
     * With a null listener, option clicks still change selectedFps but trigger no callback or
     * redraw, and title clicks are ignored.
     */
    public void setOnResolutionSelectedListener(OnResolutionSelectedListener listener) {
        this.listener = listener;
    }
}
