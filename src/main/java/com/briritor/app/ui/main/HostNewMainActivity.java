/*
 * Runs the home screen: a ViewPager of products with a button-row indicator, a firmware status
 * line, and entries for account, settings, album, no-fly zone, permission check and a contact
 * popup. onCreate inflates the binding. initPresenter then starts a background firmware-list
 * fetch, builds HostMainPresenter and registers a local language receiver, and initViews wires the
 * listeners. onResume restores the saved product page and re-checks firmware. Download events
 * arrive in onDownloadProgress, and both paths end in refreshFirmwareViews.
 */
package com.briritor.app.ui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.briritor.app.R;
import com.briritor.app.ui.NoFlyZoneActivity;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.host.HostConstants;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.region.ServiceItem;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.libdownfw.update.DownloadFwSelectActivity;
import com.briritor.libdownfw.update.FindeNewFwDownActivity;
import com.briritor.network.DownFwService;
import com.briritor.network.FwManager;
import com.briritor.network.entity.NetModel;
import com.briritor.network.entity.UpfirewareDto;
import com.briritor.widget.X8ToastUtil;

import java.util.ArrayList;
import java.util.List;

import adapter.ProductPagerAdapter;

import drone.callback.ApiCallback;
import drone.callback.ResultListener;

import app.config.AppConfig;

import databinding.HostMainBinding;

import dialog.PermissionRationaleDialog;

import listener.DownloadProgressListener;

import helpdesk.ZendeskSdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import mvp.PresenterView;

import permission.PermissionHelper;

import presenter.HostMainPresenter;

import router.Router;

import app.util.DisplayUtil;
import app.util.Logger;
import app.util.ThreadPoolHelper;

/**
 * =====================================================================
 * HostNewMainActivity（新版首页）
 * ---------------------------------------------------------------------
 * 说明：
 *  - 负责：UI 展示、页面交互、调用 Presenter、管理 binding。
 *  - 业务逻辑交给 HostMainPresenter。
 *
 * =====================================================================
 */
public class HostNewMainActivity extends BaseDatabindingActivity implements
        DownloadProgressListener,
        PresenterView {

    /**
     * 页面的 data-binding 对象
     */
    private HostMainBinding binding;

    /**
     * The product page used by onResume when nothing has been saved under sp_key_product_position.
     */
    public final int defaultPosition = 1;

    /**
     * 首页 Presenter（核心业务逻辑都放在这里）
     */
    private HostMainPresenter presenter;

    /**
     * 产品页适配器
     */
    private ProductPagerAdapter productAdapter;

    /**
     * 系统剪切板服务
     */
    private ClipboardManager clipboardManager;

    /**
     * 本地广播接收器（切换语言时触发）
     */
    private LocalChangeLanguageReceiver languageReceiver;

    /**
     * Kept in a field so onResume can call onPageSelected directly when setCurrentItem would not
     * fire it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /* ===================================================================================== */
    /* 权限请求                                                                               */
    /* ===================================================================================== */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Registered in a field initializer, which meets the rule that registerForActivityResult be
     * called before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(granted));

    /* ===================================================================================== */
    /* ==========================================================================================
     * Resources：按 360 设计宽度适配屏幕密度
     * ========================================================================================== */
    @Override
    public Resources getResources() {
        // isPortrait is true when width does not exceed height, e.g. 1080×2340 gives true and
        // 2340×1080 gives false. It is passed as AutoSize's base-on-width flag, so the 360 dp
        // design size matches the width in portrait and the height in landscape.
        boolean isPortrait = !(AutoSizeConfig.getInstance().getScreenWidth() > AutoSizeConfig.getInstance().getScreenHeight());
        // getResources can be called from any thread. The density is converted only on the main
        // looper, and other threads get the resources unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 360, isPortrait);
        }
        return super.getResources();
    }
    /* ========================================================================================== */

    /* ===================================================================================== */
    /* 初始化入口（Activity 生命周期）                                                         */
    /* ========================================================================================================================================= */

    /**
     * ---------------------------------------------------------------------------
     * 初始化控制器（Presenter）
     * ---------------------------------------------------------------------------
     */
    public void initPresenter() {
        // The firmware fetch starts on a pool thread before the presenter is built. onResume and
        // the click handlers call presenter without a null check, so this must run in onCreate
        // before any of them.
        ThreadPoolHelper.execute(this::loadFirmwareDetail);
        presenter = new HostMainPresenter(this, this);
        // Registered here and unregistered in onDestroy, so an instance created by recreate
        // registers its own receiver again.
        registerLanguageReceiver();
    }

    /**
     * ---------------------------------------------------------------------------
     * 初始化所有控件的事件监听
     * ---------------------------------------------------------------------------
     */
    public void initViews() {

        // 固件信息，点击后触发 固件处理界面
        binding.tvFirmware.setOnClickListener(this::onFirmwareClick);

        // 跳转账号界面
        binding.btnAccount.setOnClickListener(this::onAccountClick);

        // 跳转设置界面
        binding.btnSetting.setOnClickListener(this::onSettingClick);

        // 点击“权限检查” → 检查定位权限
        binding.btnCheck.setOnClickListener(this::onPermissionCheckClick);

        // 初始化产品选择器
        productAdapter = new ProductPagerAdapter();
        // setupButtons creates the indicator buttons and must come before setProductPositon, which
        // indexes them. Index 0 stays highlighted until onResume applies the saved position.
        binding.selectButtonView.setupButtons(productAdapter.getProductCount());//按产品数量生成指示按钮
        binding.selectButtonView.setProductPositon(0);
        binding.viewPager.setAdapter(productAdapter);

        // 产品页切换监听
        binding.viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            // Fires for user swipes and for setCurrentItem calls that change the page. The static
            // model index, the presenter, both labels and the indicator are all updated from the
            // same position.
            @Override
            public void onPageSelected(int position) {
                // The selection is stored in a static AppConfig field as well as in the presenter.
                AppConfig.modelIndex = position;

                // 更新presenter中记存的位置信息
                presenter.setProductPosition(position);

                // 更新机型名称
                binding.tvModelName.setText(AppConfig.getModelName(position));

                // 同步指示器选中位置
                binding.selectButtonView.setProductPositon(position);

                // 更新产品名称
                binding.tvProductTitle.setText(productAdapter.getProductTitle(position));
            }
        });

        // 客户联系按钮
        binding.btnContact.setOnClickListener(this::showContactPopup);

        // 相册按钮（跳转相册界面）
        binding.btnAlbum.setOnClickListener(this::onAlbumClick);

        // 禁飞区
        binding.btnNoFlyZone.setOnClickListener(this::onNoFlyZoneClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取剪切板服务
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The binding must exist before initPresenter and initViews. initViews uses it directly,
        // and the fetch callback uses it through refreshFirmwareViews.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_host_new_main);
        initPresenter();
        initViews();

    }

    /* ===================================================================================== */
    /* 生命周期                                                                               */
    /* ===================================================================================== */

    @Override
    protected void onResume() {
        super.onResume();

        // Each flag is consumed once: the action runs and the flag is reset, so later resumes skip
        // it until the flag is true again.
        if (AppConfig.analyticsEnabled) {
            presenter.reload();
            AppConfig.analyticsEnabled = false;
        }

        if (AppConfig.demoMode) {
            AppConfig.demoMode = false;
            presenter.startCheck();
        }

        // With nothing saved this returns 1, so the second product page is shown.
        int position = SPStoreManager.getInstance().getInt("sp_key_product_position", defaultPosition);
        Logger.log("HostMain", "pos = " + position);
        presenter.setProductPosition(position);
        // If the position differs from the current page, ViewPager calls onPageSelected, which
        // also updates the labels and the indicator; on the current page it is called here.
        boolean samePage = binding.viewPager.getCurrentItem() == position;
        binding.viewPager.setCurrentItem(position);
        if (samePage) pageChangeListener.onPageSelected(position);

        // 让 presenter 刷新固件信息
        presenter.checkFirmwareUpdate();
        // Runs after the presenter is asked to re-check, so the button and text read the
        // presenter's current state.
        refreshFirmwareViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        // Removes the receiver registered by this instance.
        unregisterLanguageReceiver();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10010 is the request code shared by the account and settings buttons, and their result
        // is ignored. Code 1 makes the presenter navigate to the gh2.teacher route whatever the
        // result code.
        if (requestCode == 10010) {
            // 设置页面返回 → 不做事

        } else if (requestCode == 1) {
            // 跳转 gh2.teacher 页面
            presenter.navigate("activity://gh2.teacher");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded to PermissionHelper, including codes 101 and 102 used in this
        // class.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /* ===================================================================================== */
    /* Presenter 回调                                                                         */
    /* ===================================================================================== */

    /**
     * 关键逻辑：
     * - 如果固件正在下载（DownState.Downing）
     * - 更新进度显示
     * - 下载完成后刷新界面
     */
    @Override
    public void onDownloadProgress(DownFwService.DownState state, int progress, String fwName) {

        // Downing at 100 only refreshes the views. Below 100 it shows the name and percent: name A
        // with progress 42 fills host_down_fwname with both values and appends "%". Values above
        // 100 change nothing. StopDown shows the last percent only below 100, and other states are
        // ignored.
        if (state == DownFwService.DownState.Downing) {

            if (progress == 100) {
                // At 100 the text is rebuilt from presenter state instead of showing a percent.
                refreshFirmwareViews();
            }
            if (progress < 100) {
                binding.tvFirmware.setTextColor(getResources().getColor(R.color.host_fw_color));
                String downValue = String.format(getString(R.string.host_down_fwname), fwName, progress) + "%";
                binding.tvFirmware.setText(downValue);
            }

        } else if (state == DownFwService.DownState.DownFail) {
            // A failure shows a fixed message in the firmware colour and leaves the check button
            // as it was.
            binding.tvFirmware.setTextColor(getResources().getColor(R.color.host_fw_color));
            binding.tvFirmware.setText(R.string.host_down_fwname_failed);

        } else if (state == DownFwService.DownState.Finish) {
            refreshFirmwareViews();
            presenter.checkFirmwareUpdate();
            // Set last, so it overrides whatever text refreshFirmwareViews wrote just above.
            binding.tvFirmware.setText(R.string.host_down_fwname_finish);

        } else if (state == DownFwService.DownState.StopDown && progress < 100) {
            String downValue = String.format(getString(R.string.host_down_fwname), fwName, progress) + "%";
            binding.tvFirmware.setTextColor(getResources().getColor(R.color.host_fw_color));
            binding.tvFirmware.setText(downValue);
        }
    }

    /* ===================================================================================== */
    /* 私有辅助函数                                                                            */
    /* ===================================================================================== */

    /**
     * 更新检查按钮是否可点击
     */
    private void updateDownloadButton() {
        // The check button is disabled while the presenter reports a check in progress, so another
        // check cannot be started from it.
        if (presenter.isChecking()) {
            binding.btnCheck.setEnabled(false);
        } else {
            binding.btnCheck.setEnabled(true);
        }
    }

    /**
     * 更新“固件状态文本”
     */
    private void updateFirmwareText() {
        // A new firmware offer wins over a finished download. With neither, the text is cleared
        // and its colour stays as it was before.
        if (presenter.hasNewFirmware()) {//有需要下载的固件
            binding.tvFirmware.setTextColor(getResources().getColor(R.color.host_fw_color));
            binding.tvFirmware.setText(R.string.host_find_new_fwname);
        } else if (DownFwService.DownState.Finish.equals(DownFwService.getState())) {//固件下载完毕
            binding.tvFirmware.setTextColor(getResources().getColor(R.color.host_fw_color));
            binding.tvFirmware.setText(R.string.host_down_fwname_finish);
        } else {//默认什么都不展示
            binding.tvFirmware.setText("");
        }
    }

    /**
     * 刷新固件相关 UI
     */
    private void refreshFirmwareViews() {
        // Called after presenter changes from onResume, download events and the firmware fetch;
        // both helpers read presenter state.
        updateDownloadButton();
        updateFirmwareText();
    }

    /* ===================================================================================== */
    /* 权限处理                                                                                */
    /* ===================================================================================== */

    /**
     * ---------------------------------------------------------------------------
     * 检查定位权限（没有则申请）
     * ---------------------------------------------------------------------------
     */
    private void checkLocationPermission() {
        // Three outcomes. If the permission is held, the check starts now. If the rationale was
        // never confirmed, the dialog is shown. Otherwise the permission is requested again
        // through PermissionHelper.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // 已有定位权限
            presenter.startCheck();
        } else {
            // 检查是否已经检查过权限（避免重复弹窗）
            boolean permissionChecked = SPStoreManager.getInstance().getBoolean("sp_permission_checked", false);
            // The flag is written only in markPermissionChecked, so until the user confirms the
            // dialog, each click shows it again.
            if (!permissionChecked) {
                // 首次进入 → 展示权限说明弹窗
                showPermissionDialog();
            } else {
                // 不是首次 → 交给 PermissionHelper 处理
                requestLocationPermission();
            }
        }
    }

    /**
     * 显示权限说明弹窗（首次进入使用）
     */
    private void showPermissionDialog() {
        PermissionRationaleDialog dialog = new PermissionRationaleDialog();
        // Confirming both saves the flag and requests the full PERMISSIONS list, not just
        // location.
        dialog.setOnConfirmListener(this::markPermissionChecked);
        dialog.show(getSupportFragmentManager(), "permission_request");
    }

    /**
     * 用户确认权限说明弹窗后，记录已检查权限状态，并请求所需权限。
     */
    private void markPermissionChecked() {
        SPStoreManager.getInstance().saveBoolean("sp_permission_checked", true);
        // The flag is saved before the request, so even after a denial, later clicks go to
        // requestLocationPermission instead of the dialog.
        requestStoragePermissions();
    }

    /**
     * 权限已检查过时，交给 PermissionHelper 处理
     */
    private void requestLocationPermission() {
        PermissionHelper.requestLocation(this);
    }

    private void requestStoragePermissions() {
        // Uses request code 102. onGranted starts the presenter check and onDenied does nothing.
        PermissionHelper.requestPermissions(
                this,
                102,
                PERMISSIONS,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onGranted() {
                        presenter.startCheck();
                    }
                });
    }

    /* ===================================================================================== */
    /* 点击事件（按钮）                                                                        */
    /* ===================================================================================== */

    /**
     * 固件相关点击事件（下载/查看详情）
     * ---------------------------------------------------------------------------
     */
    private void onFirmwareClick(View v) {
        // 若已有可更新固件
        // 或整包下载完成
        // 都允许跳转到下载管理界面
        boolean hasVersion = presenter.getUpdateFirmwares() != null && !presenter.getUpdateFirmwares().isEmpty();
        // A page opens only if the presenter has an update list or the download service reports
        // Finish; otherwise the click does nothing. A new firmware offer leads to the selection
        // screen, anything else to the download details screen.
        boolean fullDownloaded = DownFwService.DownState.Finish.equals(DownFwService.getState());

        if (hasVersion || fullDownloaded) {

            // 若存在“有更新固件”则跳到选择下载固件界面
            if (presenter.hasNewFirmware()) {
                launchActivity(DownloadFwSelectActivity.class);
            } else {
                // 否则跳到固件下载详情界面
                launchActivity(FindeNewFwDownActivity.class);
            }
        }
    }

    /**
     * 账户入口
     * ---------------------------------------------------------------------------
     */
    private void onAccountClick(View v) {
        // Same route and request code as the settings button, so onActivityResult treats both the
        // same way.
        startActivityForResult(Router.build(this, "activity://person.setting"), 10010);
    }

    /**
     * ---------------------------------------------------------------------------
     * 跳转设置页
     * ---------------------------------------------------------------------------
     */
    private void onSettingClick(View v) {
        startActivityForResult(Router.build(this, "activity://person.setting"), 10010);
    }

    /**
     * 点击权限检查按钮
     * ---------------------------------------------------------------------------
     * 作用：
     * - 检查定位权限
     */
    private void onPermissionCheckClick(View v) {
        checkLocationPermission();
    }

    /**
     * 跳转相册界面
     * ---------------------------------------------------------------------------
     */
    private void onAlbumClick(View v) {
        startActivity(Router.build(this, "activity://album"));
    }

    private static void onPermissionResult(Boolean granted) {
        granted.booleanValue();
    }

    private void onNoFlyZoneClick(View v) {
        NoFlyZoneActivity.launch(mContext);
    }

    /* ===================================================================================== */
    /* 客服弹窗：邮箱切换、复制邮箱、跳转 Zendesk                                              */
    /* ===================================================================================== */
    private void showContactPopup(View target) {
        // The popup is built fresh on every click, so state such as the email toggle belongs to
        // one popup only.
        View contentView = View.inflate(this, R.layout.x8m_popwnd_contract_customer, null);

        /* ----------------- 控件绑定 ----------------- */
        View layoutEmail = contentView.findViewById(R.id.layout_email);
        View imgTriangleUp = contentView.findViewById(R.id.img_triangle_up);

        // 切换邮箱区域显示
        contentView.findViewById(R.id.tv_contract_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected flag acts as the toggle: the first tap shows the email block
                // and its arrow, the next tap hides both.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                if (selected) {
                    layoutEmail.setVisibility(View.VISIBLE);
                    imgTriangleUp.setVisibility(View.VISIBLE);
                } else {
                    layoutEmail.setVisibility(View.GONE);
                    imgTriangleUp.setVisibility(View.GONE);
                }
            }
        });

        contentView.findViewById(R.id.tv_contract_online).setOnClickListener(this::onOnlineContactClick);
        TextView tvPhone = contentView.findViewById(R.id.tv_contract_phone);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call only proceeds after the DoubleDialog is confirmed; callSupportPhone
                // then checks CALL_PHONE.
                new DoubleDialog(mContext, "", "400-000-0000", () -> {
                    callSupportPhone();
                }).show();
            }
        });

        // 复制邮箱
        contentView.findViewById(R.id.tv_copy_amazon).setOnClickListener(this::onCopyAmazonEmail);
        contentView.findViewById(R.id.tv_copy_support).setOnClickListener(this::onCopySupportEmail);

        // The popup is created non-focusable, and focus is turned on only after it is shown.
        // As wide as its layout (220 dp), so that it can be placed by its right edge.
        PopupWindow window = new PopupWindow(contentView, DisplayUtil.dpToPx(this, 220), ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // 关闭弹窗逻辑
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissPopup(window, v));

        // 背景透明 + 系统 UI 隐藏
        window.setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.drawable.x8m_transparent_bg));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Below Support (at the top right), right edges aligned, so the popup fits on the screen.
        window.showAsDropDown(target, 0, 0, Gravity.END);
        // Focus changes on a popup that is already showing take effect only after update(). The
        // popup is shown unfocusable, system UI flags are applied to its content, and then outside
        // touch and focus are enabled and applied by the update() below.
        window.setFocusable(false);
        // Hides the navigation and status bars in the popup's own window, using sticky immersive
        // mode.
        window.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.update();
        // 仅中国区显示客服电话
        ServiceItem serverItem = SPStoreManager.getInstance().getObject("service_item_key", ServiceItem.class);

        // If no ServiceItem is saved, the number is hidden, as it is for any region other than
        // China. Because this runs after the popup is shown, it changes the layout in place.
        if (serverItem != null && serverItem.isChina()) {
            tvPhone.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Without CALL_PHONE it only requests the permission with code 101 and returns; a grant does
     * not dial by itself, and the next tap reaches the else branch. ACTION_CALL dials directly,
     * without a dialer step.
     */
    private void callSupportPhone() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 101);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "4000000000"));
            startActivity(intent);
        }
    }

    /**
     * 复制亚马逊邮箱
     */
    private void onCopyAmazonEmail(View v) {
        // Copies the address under the label amazon, confirms with a toast, then opens the mail
        // chooser for the same address.
        ClipData clip = ClipData.newPlainText("amazon", "amazon@company.example");
        clipboardManager.setPrimaryClip(clip);
        X8ToastUtil.showShort(mContext, R.string.copy_success);
        sendEmail(mContext, "amazon@company.example");
    }

    // 关闭弹窗
    private static void dismissPopup(PopupWindow window, View v) {
        window.dismiss();
    }

    /**
     * 打开在线客服（Zendesk）
     */
    private void onOnlineContactClick(View v) {
        openZendeskChat();
    }

    /**
     * The recipient is carried in the mailto URI that ACTION_SENDTO requires. createChooser asks
     * the user which mail app to use.
     */
    public void sendEmail(Context context, String emailAddress) {
        // 使用 Uri 创建 mailto 链接
        Uri uri = Uri.parse("mailto:" + emailAddress);

        // 创建 Intent.ACTION_SENDTO 类型的 Intent
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        intent.putExtra(Intent.EXTRA_EMAIL, emailAddress); // 指定收件人

        // 启动邮件应用
        context.startActivity(Intent.createChooser(intent, "选择邮箱"));
    }

    /**
     * 复制支持邮箱
     */
    private void onCopySupportEmail(View v) {
        // Same flow as the Amazon handler, using the support label and address.
        ClipData clip = ClipData.newPlainText("support", "support@company.example");
        clipboardManager.setPrimaryClip(clip);
        X8ToastUtil.showShort(mContext, R.string.copy_success);
        sendEmail(mContext, "support@company.example");
    }

    /* ============ 切换语言后重建页面 ============ */
    public class LocalChangeLanguageReceiver extends BroadcastReceiver {
        /**
         * A non-static inner class so that onReceive can call recreate on the enclosing activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // recreate destroys this activity, which unregisters this receiver in onDestroy, and
            // builds a new one that reloads its views and resources.
            recreate();
        }
    }

    /**
     * 注册语言切换广播。
     * <p>
     * 只允许本地接收，不允许外部应用发广播（安全更好）
     */
    public void registerLanguageReceiver() {
        // Each call creates a new receiver and overwrites the field, so unregisterLanguageReceiver
        // removes only the latest one.
        languageReceiver = new LocalChangeLanguageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.briritor.app.changelanguge");
        LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, intentFilter);
    }

    /**
     * 取消注册广播（防止内存泄漏）
     */
    public void unregisterLanguageReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver);
    }

    /**
     * Runs on the pool thread started in initPresenter. On success the reply is parsed as a
     * NetModel. If it reports success and has data, the data is parsed again as a list of
     * UpfirewareDto and saved with HostConstants. A failed call, an unsuccessful reply or missing
     * data leaves the saved list as it was.
     */
    private void loadFirmwareDetail() {
        FwManager fwManager = new FwManager();
        fwManager.getX9FwNetDetail(new ApiCallback(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The result is parsed from its string form; a null result throws here and
                    // ends in the catch below.
                    NetModel netModel = JSON.parseObject(result.toString(), NetModel.class);
                    if (netModel.isSuccess()) {
                        if (netModel.getData() != null) {
                            String strListData = netModel.getData().toString();
                            List<UpfirewareDto> listData = JSON.parseArray(strListData, UpfirewareDto.class);
                            HostConstants.saveFirmwareDetail(listData);
                            // The first onResume read the saved list before this reply: show the
                            // offer now.
                            presenter.checkFirmwareUpdate();
                            refreshFirmwareViews();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or saving stores an empty list, so later checks
                    // find no firmware.
                    HostConstants.saveFirmwareDetail(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Object result) {
            }
        }));
    }

    private void openZendeskChat() {
        // The messaging screen opens first; the count read below does not delay it.
        ZendeskSdk.getInstance().getMessaging().showMessaging(HostNewMainActivity.this);
        // Reads the unread message count on an RxJava IO thread only to log it. The emitter never
        // emits, so the consumer receives nothing.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Logger.log("hostNewMain", "zendesk unread count：" + ZendeskSdk.getInstance().getMessaging().getUnreadMessageCount());
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer number) throws Exception {
            }
        });
    }

}
