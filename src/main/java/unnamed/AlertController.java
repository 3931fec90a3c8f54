/*
 * Builds and runs an alert dialog inside a host AlertView. AlertParams collects the settings and
 * apply() copies them into the controller. create() then inflates the layout into the host, and
 * setupView() binds the content, buttons, title, custom view and dividers from those fields in one
 * pass. Setters called before create() only store values; after create() some of them also update
 * views that are already bound. A button click goes through buttonClickListener. It posts that
 * button's stored Message and then a dismiss message to AlertHandler, which calls the listener and
 * then dismisses the host.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.ui.AlertView;
import com.valdevia.widget.ui.MaxHeightScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AlertController {
    public LinearLayout topPanel;
    public Drawable iconDrawable;
    /**
     * Icon rule: a positive value is a drawable resource that is shown. 0 hides the icon unless
     * iconDrawable is set at setup time. A negative value leaves the icon as the layout defines
     * it.
     */
    public int iconId = 0;
    public TextView titleView;

   /**
    * Layout that create() inflates into the host; the constructor sets the default. setupView
    * looks up parentPanel, contentPanel, topPanel, buttonPanel, customPanel and the three buttons
    * in it without null checks, so any replacement layout must contain all of those ids.
    */
   public int layoutResId;

    public CharSequence title;

    public View customTitleView; // 自定义标题View

    public View customView; // 自定义视图
    public int paddingTop; // 自定义View的padding
    public int paddingLeft;
    public int paddingRight;
    public int paddingBottom;
    public boolean viewSpacingSpecified = false; // 添加自定义视图时是否需要指定padding

    public Button positiveButton;
    public CharSequence positiveButtonText;
    /**
     * Message sent when the positive button is clicked. setButton builds it from the listener when
     * none is given, and it acts as a template that each click copies.
     */
    public Message positiveButtonMessage;

    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;

    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;

    public CharSequence message; // 消息文字
    public ListView listView; // 选择列表
    public TextView messageView; // 用来显示消息文字

    public Handler handler; // 使用Handler对监听到的事件进行处理
    public final Context context;
    public AlertView alertView; // 主要用于调用上下文和处理按钮点击事件

    public ScrollView scrollView; // 滚动控件

    public View parentPanel;

    /**
     * 选择列表数据适配器
     */
    public ListAdapter listAdapter;
    public ImageView iconView;

    // 选择条目总View
    public int listLayoutId;
    // 条目样式布局
    public int listItemLayoutId;

    /**
     * The Handler is created here with its no-argument constructor, which binds it to the calling
     * thread's Looper. The controller therefore has to be built on a thread that has a Looper.
     */
    public AlertController(Context context, AlertView alertView) {
        this.context = context;
        this.alertView = alertView;
        handler = new AlertHandler(alertView);
        this.layoutResId = R.layout.view_alert;
        this.listLayoutId = R.layout.alert_select_list;
        this.listItemLayoutId = R.layout.alert_select_item;
    }

    /**
     * Runs click work on the handler's thread. The three DialogInterface button constants are
     * negative values and carry a listener in obj, while what 1 carries the AlertView to dismiss,
     * so the two kinds of message never share a what value.
     */
    public static final class AlertHandler extends Handler {

        /**
         * The host is held weakly, so get() returns null once the view has been collected, and the
         * listener then receives null as its first argument.
         */
        public WeakReference<AlertView> alertViewRef;

        public AlertHandler(AlertView alertView) {
            this.alertViewRef = new WeakReference<AlertView>(alertView);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                // 回调对应按钮的点击监听器
                ((ButtonClickListener) msg.obj).onClick(alertViewRef.get(),
                        msg.what);
                break;
            case 1:
                // Sent after every click: the alert closes.
                ((AlertView) msg.obj).dismiss();
                break;
            }
        }
    }

    // 设置自定义标题View
    public void setCustomTitleView(View customTitleView) {
        // Only stored here. setupTitle later inserts it at the top of topPanel and hides the
        // default title template, so in that case the icon view is never looked up and iconView
        // stays null.
        this.customTitleView = customTitleView;
    }

    public void setView(View view) {
        this.customView = view;
        // Clears the flag so that insets from an earlier setViewWithPadding call are not applied
        // to this view.
        viewSpacingSpecified = false;
    }

    /**
     * Before create() iconView is null, so the drawable is only stored for setupTitle. A null icon
     * never clears an image that is already shown.
     */
    public void setIcon(Drawable icon) {
        iconDrawable = icon;
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * After create(), 0 hides iconView, a positive id replaces the image, and a negative id only
     * updates the field. A positive id does not make a previously hidden icon visible again.
     */
    public void setIconId(int iconId) {
        this.iconId = iconId;
        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            }else if(iconId==0){
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Before create() only the field is stored and setupTitle applies it later. After create() the
     * bound titleView is updated directly, as setMessage does for the message view.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Same as setView, but also records insets that setupView applies to the custom container as
     * raw pixel values.
     */
    public void setViewWithPadding(View customView, int paddingLeft,
            int paddingTop, int paddingRight, int paddingBottom) {
        this.customView = customView;
        viewSpacingSpecified = true;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * 设置按钮
     * 
     * @param whichButton
     *            各按钮定义的id，如DialogInterface.BUTTON_POSITIVE
     * @param text
     *            按钮上显示的文字
     * @param listener
     *            点击事件处理器
     * @param msg
     *            点击监听事件发生时发送的消息
     */
    public void setButton(int whichButton, CharSequence text,
            ButtonClickListener listener, Message msg) {

        // Builds the default message, with the button constant as what and the listener as obj,
        // addressed to handler; that is the shape AlertHandler expects. If both msg and listener
        // are null, the button still shows, but a click only dismisses.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

        case DialogInterface.BUTTON_POSITIVE:
            this.positiveButtonText = text;
            this.positiveButtonMessage = msg;
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            this.negativeButtonText = text;
            this.negativeButtonMessage = msg;
            break;

        case DialogInterface.BUTTON_NEUTRAL:
            this.neutralButtonText = text;
            this.neutralButtonMessage = msg;
            break;

        // Any value other than the three DialogInterface.BUTTON_* constants is rejected.
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Must run after all settings are in place, because setupView reads the fields once. The
     * layout is attached directly to the host because attachToRoot is true.
     */
    public void create() {
        LayoutInflater.from(context).inflate(layoutResId, alertView, true);
        this.parentPanel = alertView.findViewById(R.id.parentPanel);
        setupView();
    }

    /**
     * Valid only after create(), since parentPanel comes from it. The panel scales from 80% to
     * full size while its alpha goes from 0.5 to 1, and the whole host fades from 0 to 1; all four
     * animations run together over 300 ms.
     */
    public void animate() {

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(parentPanel, "scaleX",
                0.8f, 1.0f).setDuration(300);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(parentPanel, "scaleY",
                0.8f, 1.0f).setDuration(300);

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(parentPanel, "alpha",
                0.5f, 1f).setDuration(300);

        ObjectAnimator alphaBg = ObjectAnimator.ofFloat(alertView, "alpha",
                0.f, 1f).setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alphaIn, alphaBg);
        animatorSet.start();
    }

     /**
      * Content and buttons are set up first. setBackground runs last because it reads the
      * visibility those earlier steps left on the buttons, contentPanel and customPanel.
      */
     public final void setupView() {
         final LinearLayout contentPanel = alertView
                 .findViewById(R.id.contentPanel);
         setupContent(contentPanel);
         boolean hasButtons = setupButtons();
         // 分割竖线
         View divideLeft = alertView.findViewById(R.id.divide_left);
         View divideRight = alertView.findViewById(R.id.divide_right);
         // The field is assigned here and then handed to setupTitle, which may add a custom title
         // to it or hide it.
         topPanel = alertView.findViewById(R.id.topPanel);
         setupTitle(topPanel);
         // 分割线
         View dividerTopView = alertView.findViewById(R.id.titleDivider);
         final View buttonPanel = alertView.findViewById(R.id.buttonPanel);
         // With no visible button, the whole button row is removed from layout.
         if (!hasButtons) {
             buttonPanel.setVisibility(View.GONE);
         }
         FrameLayout customPanel = alertView
                 .findViewById(R.id.customPanel);
 
         if (customView != null) {
             FrameLayout custom = alertView.findViewById(R.id.custom);
             custom.addView(customView, new FrameLayout.LayoutParams(
                     FrameLayout.LayoutParams.MATCH_PARENT,
                     FrameLayout.LayoutParams.MATCH_PARENT));
             // 他们可以指定留白
             if (viewSpacingSpecified) {
                 custom.setPadding(paddingLeft, paddingTop, paddingRight,
                         paddingBottom);
             }
             // When there is both a list and a custom view, customPanel's weight drops to 0, so
             // contentPanel (given weight 1 in setupContent) takes the spare height. The cast
             // requires customPanel to sit in a LinearLayout.
             if(listView!=null){
                 LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) customPanel
                 .getLayoutParams();
                 lp.weight=0;
             }
             customPanel.setVisibility(View.VISIBLE);
         } else {
             customPanel.setVisibility(View.GONE);
         }
 
         // The title_template view is passed as the topPanel parameter, which shadows the field
         // inside setBackground.
         setBackground(alertView.findViewById(R.id.title_template), dividerTopView,
                 divideLeft, divideRight, contentPanel, customPanel,
                 hasButtons);
     }

    public final void setBackground(View topPanel, View dividerTopView,
            View divideLeft, View divideRight, View contentPanel,
            View customPanel, boolean hasButtons) {

        // When hasButtons is true, setupButtons has already assigned all three button fields, so
        // the visibility reads below have views to read.
        if (hasButtons) {
            ArrayList<View> visibleButtons = new ArrayList<View>();
            boolean hasNeutral = false;
            boolean hasPositive = false;
            if (negativeButton.getVisibility() == View.VISIBLE) {
                visibleButtons.add(negativeButton);
            }
            if (neutralButton.getVisibility() == View.VISIBLE) {
                hasNeutral = true;
                visibleButtons.add(neutralButton);
            }
            if (positiveButton.getVisibility() == View.VISIBLE) {
                hasPositive = true;
                visibleButtons.add(positiveButton);
            }

            // divideLeft stays only when positive is visible alongside another button, and
            // divideRight only when neutral is. With exactly two buttons, neutral plus positive
            // hides divideLeft. Traced: all three buttons keep both dividers; negative+positive
            // keeps only divideLeft; neutral+positive keeps only divideRight; negative+neutral
            // keeps neither.
            if (hasPositive) {
                if (visibleButtons.size() == 1) {
                    divideLeft.setVisibility(View.GONE);
                }
            } else {
                divideLeft.setVisibility(View.GONE);
            }

            if (hasNeutral) {
                if (visibleButtons.size() == 1) {
                    divideRight.setVisibility(View.GONE);
                }
            } else {
                divideRight.setVisibility(View.GONE);
            }

            if (hasNeutral) {
                if (visibleButtons.size() == 2) {
                    if (hasPositive) {
                        divideLeft.setVisibility(View.GONE);
                    } else {
                        divideRight.setVisibility(View.GONE);
                    }
                }
            }
        }

        // When neither the content panel nor the custom panel is visible, the title block gets
        // bottom padding of alert_view_content_padding.
        if (contentPanel.getVisibility() == View.VISIBLE
                || customPanel.getVisibility() == View.VISIBLE) {

        } else {
            topPanel.setPadding(
                    0,
                    0,
                    0,
                    context.getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.alert_view_content_padding));
        }

        // 设置Select列表背景,需要重新设置Padding
        if (listView != null && listAdapter != null) {
            // The adapter is bound only here, at setup time. That is after AlertParams ran
            // onPrepareListView on the list, which keeps the before-binding order the interface
            // describes.
            listView.setAdapter(listAdapter);
            listView.setBackgroundResource(R.color.c_1);
            this.parentPanel.setBackgroundResource(R.drawable.bg_alert_top_pannel);
            // In list mode the title block's bottom padding becomes alert_view_top_padding,
            // replacing any value set above, and the title divider is shown.
            topPanel.setPadding(
                    0,
                    0,
                    0,
                    context.getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.alert_view_top_padding));
            contentPanel.setPadding(
                    0,
                    0,
                    0,
                    context.getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.alert_view_content_padding));
            dividerTopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each button by id: negative is button1, positive is button2 and neutral is button3. A
     * button whose text is null or empty is hidden, and the method reports whether at least one
     * button is visible. All three share buttonClickListener, which tells them apart by identity.
     */
    public final boolean setupButtons() {

        boolean hasButtons = false;
        negativeButton = alertView.findViewById(R.id.button1);
        negativeButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
            hasButtons = true;
        }

        neutralButton = alertView.findViewById(R.id.button3);
        neutralButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);
            hasButtons = true;
        }

        positiveButton = alertView.findViewById(R.id.button2);
        positiveButton.setOnClickListener(buttonClickListener);

        // Only the negative and positive buttons have automatic uppercasing switched off; the
        // neutral button keeps its style's setting.
        negativeButton.setAllCaps(false);
        positiveButton.setAllCaps(false);

        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            hasButtons = true;
        }
        return hasButtons;
    }

    /**
     * Returns true when a title is shown and false when the whole title area is hidden.
     */
    public final boolean setupTitle(LinearLayout topPanel) {

        if (customTitleView != null) {
            // 如果用户设定了自己的标题View，则显示它
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customTitleView, 0, lp);
            View titleTemplate = alertView.findViewById(R.id.title_template);
            titleTemplate.setVisibility(View.GONE);
        } else {
            // An empty string counts as no title, the same as null.
            final boolean hasTextTitle = !TextUtils.isEmpty(title);

            iconView = alertView.findViewById(R.id.icon);

            if (hasTextTitle) {
                // Display the title if a title is supplied, else hide it
                titleView = alertView.findViewById(R.id.alertTitle);
                titleView.setText(title);

                // 设置icon图标
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (iconDrawable != null) {
                    iconView.setImageDrawable(iconDrawable);
                } else if (iconId == 0) {
                    iconView.setVisibility(View.GONE);
                }

            } else {
                // Hide the title template
                View titleTemplate = alertView.findViewById(R.id.title_template);
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                // Without a text title, the whole top panel is hidden, not just the template.
                topPanel.setVisibility(View.GONE);
                return false;
            }
        }
        return true;
    }

    /**
     * Either shows the message in the scroll view or swaps the scroll view out for the selection
     * list.
     */
    public final void setupContent(LinearLayout contentPanel) {
        // 处理消息文字
        scrollView = alertView.findViewById(R.id.scrollView);
        LinearLayout perchLayout = alertView
                .findViewById(R.id.perch_layout);
        // The height cap applies only when the layout actually supplies a MaxHeightScrollView.
        if (scrollView instanceof MaxHeightScrollView) {
            ((MaxHeightScrollView) scrollView)
                    .setMaxHeight(context
                            .getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.alert_view_content_max_height));
        }
        scrollView.setFocusable(false);
        messageView = alertView.findViewById(R.id.message);
        // When there is message text, the placeholder layout is hidden. The message gets 40 px of
        // left and right padding, plus 15 dp top and 25 dp bottom converted with
        // DimensionHelper.dpToPx against the top activity. Otherwise the placeholder is shown.
        if (!TextUtils.isEmpty(message) && message != null) {
            perchLayout.setVisibility(View.GONE);
            messageView.setPadding(40, DimensionHelper.dpToPx(
                    AMapAppGlobal.getTopActivity(), 15), 40, DimensionHelper
                    .dpToPx(AMapAppGlobal.getTopActivity(), 25));
        }else{
            perchLayout.setVisibility(View.VISIBLE);
        }
        if (messageView == null) {
            return;
        }
        // A non-null but empty message still takes this branch and sets empty text, so the scroll
        // area stays. Only a null message removes it.
        if (message != null) {
            messageView.setText(message);
        } else {
            // 没有message时隐藏消息文字；有列表则用列表替换滚动区域，否则隐藏contentPanel
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);
            // The list replaces the scroll view inside contentPanel, and contentPanel gets height
            // 0 with weight 1 so it fills the space left in its parent. listView must already be
            // set by AlertParams.createListView before create().
            if (listView != null) {
                contentPanel.removeView(alertView.findViewById(R.id.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                contentPanel
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            } else {
                // With no message and no list, contentPanel is hidden; setBackground then sees
                // this and pads the title block.
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按钮监听回调，判断命令来源是哪个按钮，然后发送该按钮对应的消息交给点击处理器处理
     * 
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveButtonMessage != null) {
                // Each click copies the stored message with Message.obtain, because sendToTarget
                // hands the message to the queue, and the template has to survive for later
                // clicks.
                m = Message.obtain(positiveButtonMessage);
            } else if (v == negativeButton && negativeButtonMessage != null) {
                m = Message.obtain(negativeButtonMessage);
            } else if (v == neutralButton && neutralButtonMessage != null) {
                m = Message.obtain(neutralButtonMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }
            // The dismiss message is sent on every click, even for a button with no message. It is
            // queued after the button's message on the same handler, so the listener runs before
            // dismiss().
            handler.obtainMessage(1, alertView).sendToTarget();
        }
    };

    /**
     * Holder for a builder's settings. apply() copies them into a controller, and that has to
     * happen before create() so setupView sees them.
     */
    public static class AlertParams {

        public final Context context;
        public final LayoutInflater inflater;

        public int iconId = 0;
        public Drawable icon; // 标题图标
        public int iconAttrId = 0;
        public CharSequence title; // 消息标题文字
        public CharSequence message; // 消息文字
        public CharSequence positiveButtonText;// positiveButton按钮显示文字
        public ButtonClickListener positiveButtonListener;// positiveButton按钮点击监听
        public CharSequence neutralButtonText;// middleButton按钮显示文字
        public ButtonClickListener neutralButtonListener;// middleButton按钮点击监听
        public CharSequence negativeButtonText;// negativeButton按钮显示文字
        public ButtonClickListener negativeButtonListener;// negativeButton按钮点击监听
        public boolean cancelable; // 是否点back键disabled
        public boolean canceledOnTouchOutside;//是否点击屏幕外侧消失
        public CharSequence[] items; // 用于创建选择列表的数据
        public ListAdapter adapter;
        public ButtonClickListener itemClickListener;
        public AdapterView.OnItemSelectedListener itemSelectedListener;
        public View customTitleView; // 自定义的标题View
        public View customView; // 自定义视图
        public int paddingTop; // 自定义View的padding
        public int paddingLeft;
        public int paddingRight;
        public int paddingBottom;
        public boolean viewSpacingSpecified = false; // 添加自定义视图时是否需要指定padding
        public OnPrepareListViewListener onPrepareListViewListener;

        public AlertParams(Context context) {
            this.context = context;
            // Both flags start false here. apply() does not pass them to the controller.
            cancelable = false;
            canceledOnTouchOutside = false;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * 创建选择列表
         * 
         * @param controller
         *            alert控制器类
         */
        public final void createListView(final AlertController controller) {

            // Inflated without a parent; the cast requires the root of listLayoutId to be a
            // ListView.
            final ListView listView = (ListView) inflater.inflate(
                    controller.listLayoutId, null);
            int itemLayoutId = controller.listItemLayoutId;
            ListAdapter adapter;
            // A supplied adapter takes precedence over items. Items feed an ArrayAdapter that
            // writes each entry into the text1 view of listItemLayoutId.
            if (this.adapter != null) {
                adapter = this.adapter;
            } else {
                adapter = new ArrayAdapter<CharSequence>(context, itemLayoutId,
                        R.id.text1, items);
            }
            if (onPrepareListViewListener != null) {
                onPrepareListViewListener.onPrepareListView(listView);
            }
            // 设置列表适配器
            controller.listAdapter = adapter;
            if (itemClickListener != null) {
                // 设置列表项的监听
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
                        // Passes the host and the clicked position as the which argument. Unlike
                        // button clicks, an item click sends no dismiss message.
                        itemClickListener.onClick(controller.alertView,
                                position);
                    }
                });
            }
            if (itemSelectedListener != null) {
                listView.setOnItemSelectedListener(itemSelectedListener);
            }
            // Stored last; setupContent and setBackground read it during create().
            controller.listView = listView;
        }

        /**
         * 把参数应用到AlertController
         * 
         * @param controller
         *            alert控制器类
         */
        public void apply(AlertController controller) {

            // A custom title view takes precedence, and title and icon settings are skipped
            // entirely.
            if (customTitleView != null) {
                controller.setCustomTitleView(customTitleView);
            } else {
                if (title != null) {
                    controller.setTitle(title); // 设置title
                }

                if (icon != null) { // title图标
                    controller.setIcon(icon);
                }
                // With the default iconId 0 this calls setIconId(0). iconDrawable stays set, so
                // setupTitle still shows a drawable given above.
                if (iconId >= 0) {
                    controller.setIconId(iconId);
                }
                if (iconAttrId > 0) {
                    // A theme-resolved icon overrides iconId. If the attribute gives no resource,
                    // the result is 0, which hides the icon.
                    controller.setIconId(controller.resolveAttributeResourceId(iconAttrId));
                }
            }

            if (message != null) { // message
                controller.setMessage(message);
            }

            // msg is null, so setButton builds the message from the listener. A null listener
            // gives a button that only dismisses.
            if (positiveButtonText != null) { // 设置确定按钮
                controller.setButton(DialogInterface.BUTTON_POSITIVE,
                        positiveButtonText, positiveButtonListener, null);
            }

            if (negativeButtonText != null) { // 设置取消按钮
                controller.setButton(DialogInterface.BUTTON_NEGATIVE,
                        negativeButtonText, negativeButtonListener, null);
            }

            if (neutralButtonText != null) { // 设置中间按钮
                controller.setButton(DialogInterface.BUTTON_NEUTRAL,
                        neutralButtonText, neutralButtonListener, null);
            }

            // A list is built when either items or an adapter is supplied.
            if (this.items != null || this.adapter != null) { // 添加选择列表
                createListView(controller);
            }

            // The custom view is stored with or without insets, depending on viewSpacingSpecified.
            if (customView != null) {
                if (viewSpacingSpecified) {
                    controller.setViewWithPadding(customView, paddingLeft,
                            paddingTop, paddingRight, paddingBottom);
                } else {
                    controller.setView(customView);
                }
            }
        }

        /**
         * Interface definition for a callback to be invoked before the ListView
         * will be bound to an adapter.
         */
        public interface OnPrepareListViewListener {
            /**
             * Called before the ListView is bound to an adapter.
             * 
             * @param listView
             *            The ListView that will be shown in the dialog.
             */
            void onPrepareListView(ListView listView);
        }

    }

    /**
     * Resolves a theme attribute, following references because resolveRefs is true, and returns
     * its resource id. A fresh TypedValue has resourceId 0, which is what comes back when the
     * attribute yields no resource.
     */
    public int resolveAttributeResourceId(int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId;
    }
}
