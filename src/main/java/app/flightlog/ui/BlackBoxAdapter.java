/*
 * Shows flight log files in a RecyclerView as titled sections, each a header row followed by one
 * row per log, and lets the user queue uploads one row at a time or all at once. Sections live in
 * an insertion-ordered map. Every lookup (item count, view type, binding, index conversion) walks
 * that map, adding each section's getCount to a running offset to find which section owns an
 * adapter position. Rows draw the upload state held on each X8FlightLogFile. Starting an upload
 * hands the file, with its in-section index and adapter position, to the shared LogManager, and
 * needs a reachable network and a non-empty account id.
 */
package app.flightlog.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.host.HostConstants;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;

import app.config.AppConfig;
import app.util.HostResolver;
import upload.LogManager;
import upload.UploadState;
import com.briritor.x8sdk.entity.X8FlightLogFile;
import router.Router;
import section.SectionGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class BlackBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Keyed by section title; the LinkedHashMap keeps the order sections were added, which is the
     * order they appear on screen.
     */
    private volatile Map<String, SectionGroup> sections;

    /**
     * Holds only the latest login dialog built by a row tap; its left button dismisses whatever
     * this field holds at that moment.
     */
    private DoubleDialog loginDialog;


    public BlackBoxAdapter(Context context) {
        this.context = context;
        this.sections = new LinkedHashMap<>();
    }

    /**
     * 分区添加
     *
     * @param title   分区头部名称
     * @param section 分区
     */
    public void addSection(String title, SectionGroup section) {
        // Does not notify the RecyclerView, so the new section appears only after a later refresh
        // such as resetState. Putting an existing title replaces that section in place and keeps
        // its original order.
        sections.put(title, section);
    }

    /**
     * 清空分区
     */
    public void clearSections() {
        // The full redraw follows at once so no row keeps pointing at a removed item.
        sections.clear();
        notifyDataSetChanged();
    }

    /**
     * Queues the upload of every log not uploaded yet (the page's "upload all"), online and signed
     * in as a row's upload button asks.
     */
    public void uploadAll() {
        // The checks match the row tap: network first, then account id. If either fails, a toast
        // is shown and nothing is queued.
        if (!HostResolver.isReachable()) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8_fds_connect_internet), Toast.LENGTH_SHORT);
            return;
        }
        String id = HostConstants.getUserDetail().getFimiId();
        if (id == null || id.equals("")) {
            X8ToastUtil.showToast(context, context.getString(R.string.x8_modify_black_box_login_content), Toast.LENGTH_SHORT);
            return;
        }
        // position rebuilds the adapter position as the list lays it out: one for a header, then
        // one per item. Example: a headed section of two logs followed by a second headed section
        // gives the second section's first log position 4 (0 header, 1-2 logs, 3 header).
        int position = 0;
        for (SectionGroup section : sections.values()) {
            position += section.hasHeader() ? 1 : 0;
            for (int i = 0; i < section.getItems().size(); i++, position++) {
                X8FlightLogFile file = (X8FlightLogFile) section.getItems().get(i);
                // Only idle, stopped or failed files are queued; waiting, loading and finished
                // ones are left alone. The list is not notified here, so icons change only when
                // rows rebind.
                if (file.getState() == UploadState.IDLE || file.getState() == UploadState.STOP || file.getState() == UploadState.FAILED) {
                    file.setSectionPostion(i);
                    file.setItemPostion(position);
                    LogManager.getInstance().startUpload(file);
                }
            }
        }
    }

    /** The scan starts again: the rows are redrawn as their items now stand. */
    public void resetState() {
        notifyDataSetChanged();
    }

    /**
     * Converts an adapter position into an index within its section's item list by subtracting the
     * section's start offset, plus one more for a header. Example: two headed sections spanning 4
     * and 3 rows; position 5 lies in the second (offset 4) and maps to 5 - 4 - 1 = 0. Throws when
     * the position is past every section.
     */
    public int toItemPosition(int position) {
        int offset = 0;
        for (Map.Entry<String, SectionGroup> entry : sections.entrySet()) {
            SectionGroup s = entry.getValue();
            int size = s.getCount();
            if (position >= offset && position <= offset + size - 1) {
                return position - offset - (s.hasHeader() ? 1 : 0);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public int getItemCount() {
        // The total is the sum of each section's getCount, which the offset walks treat as the
        // section's full row span, header included.
        int count = 0;
        for (Map.Entry<String, SectionGroup> entry : sections.entrySet()) {
            count += entry.getValue().getCount();
        }
        return count;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 0 is the first row of a headed section and type 1 any later row; onCreateViewHolder
        // builds a header or file holder from it. A position that lands in a section without a
        // header is passed over, and one past all sections throws.
        int offset = 0;
        for (Map.Entry<String, SectionGroup> entry : sections.entrySet()) {
            SectionGroup section = entry.getValue();
            int size = section.getCount();
            if (position >= offset && position <= offset + size - 1) {
                if (section.hasHeader()) {
                    if (position == offset) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    /**
     * 绑定头部信息
     *
     * @param viewHolder 视图
     * @param title      头部标签
     */
    public void bindHeader(RecyclerView.ViewHolder viewHolder, String title) {
        // The cast assumes the holder was created for view type 0.
        HeaderHolder headerHolder = (HeaderHolder) viewHolder;
        headerHolder.titleText.setText(title);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int offset = 0;
        for (Map.Entry<String, SectionGroup> entry : sections.entrySet()) {
            SectionGroup section = entry.getValue(); //获取每组
            int size = section.getCount(); //获取每组数量
            if (position >= offset && position <= offset + size - 1) { //判断包涵在哪一组
                if (section.hasHeader()) { //判断是否显示头部
                    if (position == offset) { //判断是否是头部
                        // The header text comes from the section's own getTitle, not from the map
                        // key given to addSection.
                        bindHeader(viewHolder, section.getTitle());
                    } else {
                        // toItemPosition repeats the section walk to get the in-section index,
                        // while position is kept as the adapter position for the click handler.
                        bindFileItem(viewHolder, toItemPosition(position), position, section);
                    }
                }
            }
            offset += size;
        }
    }

    /**
     * 绑定文件条目
     *
     * @param viewHolder   视图
     * @param itemIndex    item下标
     * @param myPosition   当前位置
     * @param sectionGroup 当前组
     */
    private void bindFileItem(RecyclerView.ViewHolder viewHolder, int itemIndex, final int myPosition, final SectionGroup sectionGroup) {
        X8FlightLogFile file = (X8FlightLogFile) sectionGroup.getItems().get(itemIndex);
        BlackBoxItemHolder itemHolder = (BlackBoxItemHolder) viewHolder;
        itemHolder.nameText.setText(file.getNameShow());
        itemHolder.stateText.setText(file.getShowLen());

        // Holders are recycled, so the previous row's click handler is dropped first; only the
        // states that can start an upload set a new one below.
        itemHolder.flagView.setOnClickListener(null);
        switch (file.getState()) {
            case IDLE:
                itemHolder.flagImage.setBackgroundResource(R.drawable.x8_img_upload_idel);
                itemHolder.flagImage.clearAnimation();
                break;
            case WAIT:
                itemHolder.flagImage.setBackgroundResource(R.drawable.x8_img_upload_wait);
                itemHolder.flagImage.clearAnimation();
                break;
            case LOADING:
                itemHolder.flagImage.setBackgroundResource(R.drawable.x8_img_upload_runing);
                // Starting the rotation only when none is attached keeps repeated rebinds during
                // an upload from restarting it; every other state clears it so a reused holder
                // stops spinning.
                if (itemHolder.flagImage.getAnimation() == null) {
                    Animation mRotationAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                    mRotationAnimation.setInterpolator(new LinearInterpolator());
                    itemHolder.flagImage.startAnimation(mRotationAnimation);
                }
                break;
            case SUCCESS:
                itemHolder.flagImage.setBackgroundResource(R.drawable.x8_img_upload_success);
                itemHolder.flagImage.clearAnimation();
                itemHolder.flagView.setOnClickListener(null);
                break;
            case FAILED:
                itemHolder.flagImage.setBackgroundResource(R.drawable.x8_img_upload_restart);
                itemHolder.flagImage.clearAnimation();
                break;
            case STOP:
                itemHolder.flagImage.setBackgroundResource(R.drawable.x8_img_upload_idel);
                itemHolder.flagImage.clearAnimation();
                break;
        }
        if (file.getState() == UploadState.IDLE || file.getState() == UploadState.STOP || file.getState() == UploadState.FAILED) {
            itemHolder.flagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!HostResolver.isReachable()) {
                        X8ToastUtil.showToast(context, context.getString(R.string.x8_fds_connect_internet), Toast.LENGTH_SHORT);
                        return;
                    }
                    // With an account id, the file is handed to LogManager with its section index
                    // and adapter position, and the row is redrawn so the new state shows. Without
                    // one, the login dialog is offered.
                    if (HostConstants.getUserDetail().getFimiId() != null && !HostConstants.getUserDetail().getFimiId().equals("")) {
                        file.setSectionPostion(itemIndex);
                        file.setItemPostion(myPosition);
                        LogManager.getInstance().startUpload(file);
                        notifyItemChanged(myPosition);
                    } else {
                        loginDialog = new DoubleDialog(context,
                                context.getString(R.string.x8_modify_black_box_login_title),
                                context.getString(R.string.x8_modify_black_box_login_content),
                                context.getString(R.string.x8_modify_black_box_login_go),
                                new DoubleDialog.DoubleDialogListener() {
                                    @Override
                                    public void onLeftClick() {
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        // Going to log in records the ordinal of AccountType.Ideal
                                        // under sp_person_user_type, then opens the splash
                                        // activity through the router.
                                        SPStoreManager.getInstance().saveInt("sp_person_user_type", AppConfig.AccountType.Ideal.ordinal());
                                        Intent intent = Router.build(context, "activity://app.SplashActivity");
                                        context.startActivity(intent);
                                    }
                                });
                        loginDialog.show();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 1 returns null; getItemViewType yields only those two.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.x8_black_box_header_layout, parent, false);
            return new HeaderHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.x8_black_box_item_layout, parent, false);
            return new BlackBoxItemHolder(v);
        }
        return null;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;

        public HeaderHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rlRootView);
            titleText = view.findViewById(R.id.tvItme1);
        }
    }

    public class BlackBoxItemHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView sizeText;
        public TextView stateText;
        // 上传，暂停
        private View flagView;
        private ImageView flagImage;


        public BlackBoxItemHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rlRootView);
            nameText = view.findViewById(R.id.tvItme1);
            sizeText = view.findViewById(R.id.tvItme2);
            // stateText is given the file's length text (getShowLen), not its upload state; the
            // state is drawn by flagImage.
            stateText = view.findViewById(R.id.tvItme6);

            // flagView takes the tap, and flagImage shows the state icon and spins while loading.
            flagImage = view.findViewById(R.id.img_save_flag);
            flagView = view.findViewById(R.id.rlSaveFlag);
        }
    }


}
