/*
 * Shows a styled tips dialog (title, message, a row of buttons) through a DialogFragment. Builder
 * collects the settings. build() returns null if any supplied view already has a parent. show()
 * wraps the dialog in an InternalFragment and passes the dialog object as the "owner" argument. In
 * onCreate and onCreateView the fragment reads the owner and fills its title, content and button
 * containers in that order. Only the primitive and string fields go through writeToParcel, so an
 * owner rebuilt from a Parcel has no views, buttons or listeners. The fragment field is set by
 * show() and cleared by the wrapped cancel and dismiss listeners, which keeps a second show() from
 * stacking dialogs.
 */
package com.briritor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.DisplayUtil;
import app.util.FontProvider;

import com.briritor.sdk.R;

import databinding.TipsDialogBinding;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * @描述: TipsDialog
 */
public final class TipsDialog implements Parcelable {
    private final Boolean cancelable;
    private final Boolean fullScreen;
    private final Integer titleResId;
    private final String titleText;
    private View titleView;
    private final Integer contentResId;
    private final String contentText;
    private View contentView;
    /**
     * Holds the same list object the Builder filled, not a copy; null when no button method was
     * called.
     */
    private ArrayList<ButtonInfo> buttons;
    private OnShowListener showListener;
    private OnDismissListener dismissListener;
    private OnCancelListener cancelListener;
    /**
     * Null means the default tips dialog background drawable is used in initBackgroundContainer.
     */
    private Integer backgroundID;
    /**
     * Non-null from show() until the wrapped cancel or dismiss listener runs; while set, show()
     * does nothing and dismiss() forwards to it.
     */
    private InternalFragment fragment;

    public final static class Builder {
        private Integer backgroundID;
        private Boolean cancelable;
        private Boolean fullScreen;
        private Integer titleResId;
        private String titleText;
        private View titleView;
        private Integer contentResId;
        private String contentText;
        private View contentView;
        private ArrayList<ButtonInfo> buttons;
        private OnShowListener showListener;
        private OnDismissListener dismissListener;
        private OnCancelListener cancelListener;

        private Builder() {
        }

        /**
         * @param backgroundID 整体背景资源id
         */
        public Builder backgroundID(int backgroundID) {
            this.backgroundID = backgroundID;
            return this;
        }

        /**
         * @return 当前构造者构造出TipsDialog
         */
        public TipsDialog build() {
            // A view that already has a parent cannot be added to another container
            // (ViewGroup.addView throws for that), so build() refuses such views up front instead
            // of failing later in onCreateView.
            Parcelable re;
            if (null != titleView && null != titleView.getParent()) {
                re = null;
            } else if (null != contentView && null != contentView.getParent()) {
                re = null;
            } else {
                boolean enable = true;
                if (null != buttons) {
                    for (ButtonInfo info : buttons)
                        if (null != info.view && null != info.view.getParent()) {
                            enable = false;
                            break;
                        }
                }
                // Example: a title string, a message and two text buttons give a dialog; a
                // button(View) whose view is still inside a layout makes enable false and build()
                // returns null.
                re = enable ? new TipsDialog(this) : null;
            }
            return (TipsDialog) re;
        }

        /**
         * @param listener 监听被取消
         */
        public Builder cancelListener(OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        /**
         * @param cancelable 是否可以取消显示
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * @param view      内容视图
         */
        public Builder content(View view) {
            contentView = view;
            return this;
        }

        /**
         * @param listener 监听被突去
         */
        public Builder dismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * @param content 内容文本字符资源id
         */
        public Builder message(int content) {
            // If message(String) is also called, the string wins; a resource id of 0 is treated as
            // unset.
            contentResId = content;
            return this;
        }
        /**
         * @param isFullScreen 是否全屏显示
         */
        public Builder setFullScreen(boolean isFullScreen) {
            fullScreen = isFullScreen;
            return this;
        }

        /**
         * @param listener 监听被显示
         */
        public Builder showListener(OnShowListener listener) {
            showListener = listener;
            return this;
        }

        /**
         * @param title 标题文本字符资源id
         */
        public Builder title(int title) {
            // If title(String) is also called, the string wins; a resource id of 0 is treated as
            // unset.
            titleResId = title;
            return this;
        }

        /**
         * @param content 内容文本字符串
         */
        public Builder message(String content) {
            contentText = content;
            return this;
        }

        /**
         * @param title 标题文本字符串
         */
        public Builder title(String title) {
            titleText = title;
            return this;
        }

        /**
         * @param title 标题视图
         */
        public Builder title(View title) {
            // A title view takes precedence over both title text and title resource id; it must
            // have no parent at build() time.
            titleView = title;
            return this;
        }

        /**
         * @param view     按钮视图
         */
        public Builder button(View view) {
            // A view button is added as given: no text color, background or click listener is
            // applied to it by the dialog.
            if (null == buttons) {
                buttons = new ArrayList<>();
            }
            ButtonInfo info = new ButtonInfo();
            info.view = view;
            buttons.add(info);
            return this;
        }

        /**
         * @param text     按钮显示文本
         * @param color    按钮显示文本颜色色值
         * @param listener 按钮点击事件监听
         */
        public Builder button(String text, int color, OnClickListener listener) {
            // Passes a null background, so the default button background drawable is used.
            return button(text, color, null, listener);
        }

        /**
         * @param text     按钮显示文本
         * @param colors   按钮显示文本彩色资源
         * @param listener 按钮点击事件监听
         */
        public Builder button(String text, ColorStateList colors, OnClickListener listener) {
            return button(text, colors, null, listener);
        }

        /**
         * @param text       按钮显示文本
         * @param color      按钮显示文本颜色色值
         * @param background 按钮背景视图
         * @param listener   按钮点击事件监听
         */
        public Builder button(String text, int color, Drawable background, OnClickListener listener) {
            if (null == buttons) {
                buttons = new ArrayList<>();
            }
            ButtonInfo info = new ButtonInfo();
            info.text = text;
            // A color of 0 counts as unset in initButtonContainer, so passing 0 (fully
            // transparent) keeps the Button's default text color.
            info.textColor = color;
            info.background = background;
            info.listener = listener;
            buttons.add(info);
            return this;
        }

        /**
         * @param text       按钮显示文本
         * @param colors     按钮显示文本彩色资源
         * @param background 按钮背景视图
         * @param listener   按钮点击事件监听
         */
        public Builder button(String text, ColorStateList colors, Drawable background, OnClickListener listener) {
            if (null == buttons) {
                buttons = new ArrayList<>();
            }
            ButtonInfo info = new ButtonInfo();
            info.text = text;
            // When a ColorStateList is present it is used instead of the int color.
            info.textColors = colors;
            info.background = background;
            info.listener = listener;
            buttons.add(info);
            return this;
        }
    }

    public interface OnClickListener {
        /**
         * @param dialog 被操作的对话框
         */
        void onClick(TipsDialog dialog);
    }

    public interface OnCancelListener {
        /**
         * @param dialog 被操作的对话框
         */
        void onCancel(TipsDialog dialog);
    }

    public interface OnDismissListener {
        /**
         * @param dialog 被操作的对话框
         */
        void onDismiss(TipsDialog dialog);
    }

    public interface OnShowListener {
        /**
         * @param dialog 被操作的对话框
         */
        void onShow(TipsDialog dialog);
    }

    /**
     * Hosts the dialog UI for one owner read from its arguments. Through the CustomAdapt interface
     * it has AutoSize scale density to a 360dp design, based on width in portrait and on height in
     * landscape.
     */
    public final static class InternalFragment extends DialogFragment implements CustomAdapt {
        private TipsDialogBinding binding;
        private TipsDialog owner;

        /**
         * @param group 添加垂直分割线的按钮组
         */
        private void addVerticalSplitLine(LinearLayout group) {
            // Draws a 0.67dp-wide divider, as tall as the button row, between two adjacent
            // buttons.
            View v =new View(group.getContext());
            v.setBackgroundColor(Color.parseColor("#FFC2C2C2"));
            int width=(int)DisplayUtil.dp2px(group.getContext(),0.67f);
            group.addView(v,new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));

        }

        /**
         * @param context 提供应用程序运行环境的上下文对象
         * @return 生成常规按钮

         */
        private Button generateButton(Context context) {
            Button button = new Button(context);
            // Clearing the default button background here lets initButtonContainer set either the
            // caller's drawable or the default one.
            button.setBackground(null);
            button.setGravity(Gravity.CENTER);
            button.setTypeface(FontProvider.getTextTypeface());
            button.setTextSize(14);
            // Keeps button text in the case the caller gave instead of the platform's upper-case
            // default.
            button.setAllCaps(false);
            return button;
        }

        /**
         * @param context 提供应用程序运行环境的上下文对象
         * @return 生成常规内容视图
         */
        private TextView generateContentView(Context context) {
            TextView view = new TextView(context);
            view.setBackground(null);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#CC000000"));
            view.setTypeface(FontProvider.getTextTypeface());
            view.setTextSize(14);
            // Left and right padding is 10dp; the 30dp bottom padding separates the message from
            // the button divider below it.
            view.setPadding(
                    (int) DisplayUtil.dp2px(context, 10f),
                    (int) DisplayUtil.dp2px(context, 14.83f),
                    (int) DisplayUtil.dp2px(context, 10f),
                    (int) DisplayUtil.dp2px(context, 30f)
            );
            return view;
        }

        /**
         * @param context 提供应用程序运行环境的上下文对象
         * @return 生成常规标题视图
         */
        private TextView generateTitleView(Context context) {
            TextView view = new TextView(context);
            view.setBackground(null);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#FF000000"));
            view.setTypeface(FontProvider.getTitleTypeface());
            view.setTextSize(13.33f);
            // Padding is 10dp on the sides, 17dp above and 14.83dp below the title, before the
            // content area.
            view.setPadding(
                    (int) DisplayUtil.dp2px(context, 10f),
                    (int) DisplayUtil.dp2px(context, 17f),
                    (int) DisplayUtil.dp2px(context, 10f),
                    (int) DisplayUtil.dp2px(context, 14.83f)
            );
            return view;
        }

        /**
         * @描述: 初始化背景容器
         */
        private void initBackgroundContainer() {
            // 背景
            if (null != owner && null != owner.backgroundID) {
                // A backgroundID of 0 passed to setBackgroundResource clears the background rather
                // than falling back to the default drawable.
                binding.backgroundContainer.setBackgroundResource(owner.backgroundID);
            } else {
                binding.backgroundContainer.setBackgroundResource(R.drawable.fimisdk_tips_dialog_background);
            }
        }

        /**
         * @描述: 初始化按钮容器
         */
        private void initButtonContainer() {
            // 按钮
            View buttonDivider = binding.buttonDivider;
            LinearLayout buttonContainer = binding.buttonContainer;
            // Both divider and button row start hidden and become visible only when the owner has
            // at least one button.
            if (null != owner && null != buttonDivider && null != buttonContainer) {
                buttonDivider.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.GONE);
                if (null != owner.buttons && !owner.buttons.isEmpty()) {
                    buttonDivider.setVisibility(View.VISIBLE);
                    buttonContainer.setVisibility(View.VISIBLE);
                    // 通用
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                    for (int i = 0; i < owner.buttons.size(); ++i) {
                        // 按钮信息
                        ButtonInfo info = owner.buttons.get(i);

                        // 按钮视图
                        Button button = null;

                        // 常规按钮
                        if (null == info.view) {
                            // 生成
                            button = generateButton(getContext());

                            // 文本
                            button.setText(info.text);

                            // 文本颜色
                            if (null != info.textColors) {
                                // Checked before the int color, so a ColorStateList overrides any
                                // int color in the same entry.
                                button.setTextColor(info.textColors);
                            } else if (info.textColor != 0) {
                                button.setTextColor(info.textColor);
                            }

                            // 背景
                            if (null != info.background) {
                                button.setBackground(info.background);
                            } else {
                                button.setBackground(getResources().getDrawable(R.drawable.fimisdk_tips_dialog_button_background));
                            }

                            // 事件
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (null != info.listener) {
                                        // The click only calls the listener with the owner; the
                                        // dialog stays open unless the listener calls
                                        // owner.dismiss().
                                        info.listener.onClick(owner);
                                    }
                                }
                            });
                        }

                        // 添加
                        buttonContainer.addView(null != button ? button : info.view, lp);
                        // Dividers go only between buttons: with 3 buttons the row becomes button,
                        // line, button, line, button.
                        if ((owner.buttons.size() - 1) !=  i) {
                            addVerticalSplitLine(buttonContainer);
                        }
                    }
                }
            }
        }

        /**
         * @描述: 初始化内容区域容器
         */
        private void initContentContainer() {
            // 内容
            FrameLayout contentContainer = binding.contentContainer;
            // Content precedence is custom view, then message string, then a non-zero resource id;
            // with none of these the container stays hidden.
            if (null != owner) {
                contentContainer.setVisibility(View.GONE);

                // 自定义
                if (null != owner.contentView) {
                    // The caller's view is added directly; onDestroyView removes it again so it is
                    // free to be re-added when the view is recreated.
                    contentContainer.addView(owner.contentView);
                    contentContainer.setVisibility(View.VISIBLE);
                } else {
                    // 生成
                    TextView view = generateContentView(getContext());

                    String text = null;

                    // 文本
                    if (null != owner.contentText) {
                        text = owner.contentText;
                    } else if (null != owner.contentResId && owner.contentResId != 0) {
                        text = getString(owner.contentResId);
                    }

                    // 设置
                    if (null != text) {
                        view.setText(text);

                        // 添加
                        contentContainer.addView(view);
                        contentContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * @描述: 初始化由TipsDialog传递来的“附带的所有者”
         */
        private void initOwner() {
            Bundle args = getArguments();
            if (null != args) {
                // Reads the key show() writes. With no arguments or a value of another type, owner
                // stays null and every init method leaves its container unchanged.
                Parcelable parcelable = args.getParcelable("owner");
                if (parcelable instanceof TipsDialog) {
                    owner = (TipsDialog) parcelable;
                }
            }
        }

        /**
         * @描述: 初始化标题区域容器
         */
        private void initTitleContainer() {
            // 标题
            FrameLayout titleContainer = binding.titleContainer;
            // Same precedence as the content area: title view, then title string, then non-zero
            // resource id; otherwise the title area stays hidden.
            if (null != owner && null != titleContainer) {
                titleContainer.setVisibility(View.GONE);

                // 自定义
                if (null != owner.titleView) {
                    titleContainer.addView(owner.titleView);
                    titleContainer.setVisibility(View.VISIBLE);
                } else {
                    // 生成
                    TextView view = generateTitleView(getContext());

                    String text = null;

                    // 文本
                    if (null != owner.titleText) {
                        text = owner.titleText;
                    } else if (null != owner.titleResId && owner.titleResId != 0) {
                        text = getString(owner.titleResId);
                    }

                    // 设置
                    if (null != text) {
                        view.setText(text);

                        // 添加
                        titleContainer.addView(view);
                        titleContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        /**
         * Called from the dialog's show listener. It puts the dialog window itself in immersive
         * mode with status and navigation bars hidden and FLAG_FULLSCREEN set.
         */
        void fullScreen(Window window) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            int uiOptions =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    ;
            decorView.setSystemUiVisibility(uiOptions);
        }

        @Override
        public float getSizeInDp() {
            // Design width or height, in dp, that AutoSize scales this fragment's layout against.
            return 360f;
        }

        @Override
        public boolean isBaseOnWidth() {
            // 竖屏时以屏幕宽度为基准进行适配, 否则以屏幕高度为基准进行适配
            return (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation);
        }

        /**
         * For a Builder-made owner, cancelListener is the wrapper from the TipsDialog constructor.
         * It forwards to the Builder's listener, if any, and clears owner.fragment. An owner
         * rebuilt from the Parcel after recreation has no listeners, so nothing is called then.
         */
        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            if (null != owner && null != owner.cancelListener) {
                owner.cancelListener.onCancel(owner);
            }
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // 修改DP值
            AutoSize.autoConvertDensityOfCustomAdapt(requireActivity(), this);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 初始化自身样式
            setStyle(STYLE_NORMAL, R.style.TipsDialog);
            // 唤起对话框传递来的“附带的所有者”
            initOwner();
            // 是否可以取消显示
            if (null != owner && null != owner.cancelable) {
                setCancelable(owner.cancelable);
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // Not attached to container; DialogFragment places the returned root into the dialog
            // window itself.
            binding = TipsDialogBinding.inflate(inflater, container, false);

            // 按照先后顺序初始化各个容器
            // 初始化背景容器
            initBackgroundContainer();
            // 初始化标题区域容器
            initTitleContainer();
            // 初始化内容区域容器
            initContentContainer();
            // 初始化按钮容器
            initButtonContainer();

            return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
            // Detaches the title, content and button children. Custom views were added directly,
            // so without this they would keep this parent and a later addView on a recreated view
            // would throw.
            super.onDestroyView();
            // 清除所有容器内的子视图
            binding.titleContainer.removeAllViews();
            binding.contentContainer.removeAllViews();
            binding.buttonContainer.removeAllViews();
        }

        /**
         * Applies fullScreen to the activity window: true hides the bars, false shows them but
         * keeps the layout extending behind the navigation bar. The dismiss listener then clears
         * owner.fragment (an owner rebuilt from the Parcel has none).
         */
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            if(null != owner && null!=owner.fullScreen){
                // Runs on the activity window, not the dialog window, so the activity's system bar
                // state matches the owner's fullScreen setting after the dialog closes.
                setFullScreen(owner.fullScreen,requireActivity().getWindow());
            }
            if (null != owner && null != owner.dismissListener) {
                owner.dismissListener.onDismiss(owner);
            }
        }

        @Override
        public void onStart() {
            // In portrait the dialog is a full-width sheet at the bottom, inset 10dp on each side
            // and 15dp from the bottom by decor view padding. In landscape it wraps its content
            // and is centered.
            super.onStart();
            Dialog dialog = getDialog();
            if (null != dialog) {
                Window window = dialog.getWindow();
                if (null != window) {
                    // 配置
                    Configuration configuration = getResources().getConfiguration();
                    // 参数
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // 竖屏?
                    if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
                        // 修改布局参数
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.BOTTOM;

                        // 修改外边距
                        int left = (int) DisplayUtil.dp2px(getContext(), 10f);
                        int top = (int) DisplayUtil.dp2px(getContext(), 0f);
                        int right = (int) DisplayUtil.dp2px(getContext(), 10f);
                        int bottom = (int) DisplayUtil.dp2px(getContext(), 15f);
                        window.getDecorView().setPadding(left, top, right, bottom);
                    } else {
                        // 修改布局参数
                        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.CENTER;
                    }
                    // 保存 布局参数
                    window.setAttributes(attributes);
                    // Runs on every onStart, so the dialog window's bar flags are reapplied when
                    // the fragment starts again.
                    if (null!=owner && null!=owner.fullScreen) {
                        setFullScreen(owner.fullScreen,window);
                    }
                }
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (null != getDialog()) {
                Window window = getDialog().getWindow();
                if (null != window) {
                    // The dialog window stays non-focusable until the show listener clears the
                    // flag and applies fullScreen(window) to it.
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // 取消不可聚焦的限制
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            // 隐藏
                            fullScreen(window);
                        }
                    });
                }
            }
        }
        /**
         * Both branches keep immersive-sticky and layout-behind-navigation. true also adds the
         * hide-navigation and fullscreen flags; false leaves the bars visible.
         */
        void setFullScreen(boolean whetherToHide, Window window) {
            int uiOptions =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (whetherToHide) {
                uiOptions = uiOptions
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }

    }

    /**
     * Holds either a caller view (view non-null) or the text, colors, background and listener for
     * a generated Button.
     */
    private static final class ButtonInfo {
        private View view;
        private String text;
        private ColorStateList textColors;
        private int textColor;
        private Drawable background;
        private OnClickListener listener;
    }

    /**
     * Rebuilds a TipsDialog through the Parcel constructor, which restores only the fields
     * writeToParcel wrote.
     */
    public static final Creator<TipsDialog> CREATOR = new Creator<TipsDialog>() {
        @Override
        public TipsDialog createFromParcel(Parcel source) {
            return new TipsDialog(source);
        }

        @Override
        public TipsDialog[] newArray(int size) {
            return new TipsDialog[size];
        }
    };

    /**
     * @return 构造当前构造器
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * fragment.show commits a fragment transaction, so showListener runs right after that commit,
     * before the dialog is necessarily on screen.
     */
    private void show(FragmentManager manager) {
        if (null == fragment) {
            fragment = new InternalFragment();
            Bundle bundle = new Bundle();
            // The dialog object itself is the fragment argument; if the arguments are parceled,
            // only the primitive and string fields survive.
            bundle.putParcelable("owner", this);
            fragment.setArguments(bundle);
            fragment.show(manager, null);
            if (null != showListener) {
                showListener.onShow(this);
            }
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes. Each nullable value is preceded by a
     * flag byte where 0 means null; views, buttons, listeners and fragment stay null.
     */
    private TipsDialog(Parcel source) {
        byte flag;
        flag = source.readByte();
        backgroundID = (flag == 0) ? null : source.readInt();
        flag = source.readByte();
        titleResId = (flag == 0) ? null : source.readInt();
        titleText = source.readString();
        flag = source.readByte();
        contentResId = (flag == 0) ? null : source.readInt();
        contentText = source.readString();
        flag = source.readByte();
        // Booleans use three states: 0 gives null, 1 gives true, 2 gives false. For example,
        // cancelable false is written as 2, which is non-zero and not 1, so it reads back as
        // false.
        cancelable = (flag == 0) ? null : flag == 1;
        flag = source.readByte();
        fullScreen = (flag == 0) ? null : flag == 1;
    }

    private TipsDialog(Builder builder) {
        backgroundID = builder.backgroundID;
        titleResId = builder.titleResId;
        titleText = builder.titleText;
        titleView = builder.titleView;
        contentResId = builder.contentResId;
        contentText = builder.contentText;
        contentView = builder.contentView;
        cancelable = builder.cancelable;
        buttons = builder.buttons;
        showListener = builder.showListener;
        fullScreen= builder.fullScreen;

        // Copied into locals so the wrappers below call the Builder's listeners and not the
        // wrapper fields they are assigned to.
        OnCancelListener cancelListener = builder.cancelListener;
        OnDismissListener dismissListener = builder.dismissListener;

        // The wrappers are always non-null for a Builder-made dialog. Each one clears fragment, so
        // after a cancel or dismiss a later show() builds a new InternalFragment.
        this.cancelListener = new OnCancelListener() {
            @Override
            public void onCancel(TipsDialog dialog) {
                if (null != cancelListener) {
                    cancelListener.onCancel(dialog);
                }
                fragment = null;
            }
        };
        this.dismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(TipsDialog dialog) {
                if (null != dismissListener) {
                    dismissListener.onDismiss(dialog);
                }
                fragment = null;
            }
        };
    }

    /**
     * @return 描述当前对象中存在的特殊对象的种类
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @描述: 隐藏
     */
    public void dismiss() {
        // Does nothing before show() or after a cancel or dismiss has cleared fragment.
        if (null != fragment) {
            fragment.dismiss();
        }
    }

    /**
     * @param dest  将当前对象写入Parcel对象
     * @param flags 等于0或者等于Parcelable.PARCELABLE_WRITE_RETURN_VALUE
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and flag encoding here must stay in step with the Parcel constructor; adding a
        // field means changing both.
        if (null == backgroundID) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(backgroundID);
        }
        if (null == titleResId) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(titleResId);
        }
        dest.writeString(titleText);
        if (null == contentResId) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contentResId);
        }
        dest.writeString(contentText);
        if (null == cancelable) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) (cancelable ? 1 : 2));
        }
        if (null == fullScreen) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) (fullScreen ? 1 : 2));
        }
    }

    /**
     * @param activity 提供应用程序运行环境的上下文对象
     */
    public void show(FragmentActivity activity) {
        // Uses the activity's support FragmentManager, so the dialog is tied to the activity.
        show(activity.getSupportFragmentManager());
    }

    /**
     * @param fragment 片段
     */
    public void show(Fragment fragment) {
        // Uses the child FragmentManager, so the dialog belongs to that fragment's lifecycle.
        show(fragment.getChildFragmentManager());
    }
}
