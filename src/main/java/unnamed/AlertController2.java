/*
 * Builds and runs a two-button alert inside an AlertViewNew. AlertParams gathers the title, icon,
 * message, button texts and listeners, list items and custom header, and apply copies them into
 * the controller through its setters, building the ListView on the way. installContent then
 * inflates the layout into the alert view, and setupView fills content, buttons and title from the
 * stored fields, so the setters must run before it for their values to appear. A button click
 * sends the stored listener message to ButtonHandler, then a second message that dismisses the
 * alert.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.ui.AlertViewNew;
import com.valdevia.widget.ui.MaxHeightScrollView;

import java.lang.ref.WeakReference;

/**
 * 封装Alert View的控制器
 *
 */
public class AlertController2 {

    /**
     * Plain holder of alert settings: fields are set directly and nothing takes effect until apply
     * copies them into a controller. The constructor makes the alert not cancelable by default.
     */
    public static class AlertParams {
        public abstract static interface OnPrepareListViewListener {

            /**
             * Called before the adapter is handed to the dialog.
             * @param listView The ListView that will be shown in the
             * dialog.
             */
            void onPrepareListView(ListView listView);
        }

        public final Context context;
        public final LayoutInflater inflater;
        public CharSequence title;
        public View customView;
        public Drawable icon;
        public int iconId = 0;
        public int iconAttrId = 0;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public ButtonListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public ButtonListener negativeButtonListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        public boolean cancelable;
        public boolean cancelableOnTouchOutside;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        /**
         * Chooses between setViewWithPadding with the four viewSpacing values and plain setView
         * when apply places contentView.
         */
        public boolean viewSpacingSpecified = false;
        public View contentView;
        public OnPrepareListViewListener onPrepareListViewListener;
        /**
         * Receives the alert view and the tapped row position, not a button constant, when a list
         * row is clicked.
         */
        public ButtonListener itemClickListener;

        /**
         * @param context the parent context
         */
        public AlertParams(Context context) {
            this.context = context;
            this.cancelable = false;
            this.cancelableOnTouchOutside = false;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Creates the list view and its adapter and hands both to the dialog.
         */
        public final void createListView(final AlertController2 dialog) {
            // Inflated with no parent, so the list has no layout params until setupContent adds it
            // to the content panel.
            final ListView listView = (ListView)inflater.inflate(dialog.listLayoutResId, null);
            int itemLayoutResId = dialog.listItemLayoutResId;
            ListAdapter adapter;
            // Without a supplied adapter, items are shown through an ArrayAdapter that binds each
            // CharSequence to the R.id.text1 TextView of the item layout; a supplied adapter takes
            // precedence and items are then ignored.
            if (this.adapter == null) {
                adapter = new ArrayAdapter<CharSequence>(context, itemLayoutResId,
                        R.id.text1, items);
            } else {
                adapter = this.adapter;
            }

            // Runs before setAdapter, so the hook sees the list view with no adapter yet.
            if (onPrepareListViewListener != null) {
                onPrepareListViewListener.onPrepareListView(listView);
            }

            dialog.listAdapter = adapter;
            listView.setAdapter(adapter);

            // Row taps go to itemClickListener with the alert view and the row position; tapping
            // the third row passes 2.
            if (itemClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View v, int position, long id) {
                        itemClickListener.onClick(dialog.alertView, position);
                    }
                });
            }

            if (onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(onItemSelectedListener);
            }

            // Assigned last. setupContent checks this field to decide whether the list replaces
            // the message scroll view, so apply must run before installContent.
            dialog.listView = listView;
        }

        /**
         * Apply the arguments to the dialog
         * @param dialog the dialog to apply the arguments to
         */
        public void apply(AlertController2 dialog) {
            // A custom view takes the title's place, so title and icon settings are skipped when
            // one is set; message, buttons and list are applied either way.
            if (customView != null) {
                dialog.setCustomView(customView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }

                if (icon != null) {
                    dialog.setIcon(icon);
                }

                // The icon calls run in the order drawable, id, theme attribute, so a later one
                // overrides an earlier one; a negative iconId skips the id step, and iconAttrId is
                // first resolved through the context theme.
                if (iconId >= 0) {
                    dialog.setIcon(iconId);
                }
                if (iconAttrId > 0) {
                    dialog.setIcon(dialog.resolveResourceId(iconAttrId));
                }
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // The message argument is null here, so setButton wraps each listener in a handler
            // message keyed by the button constant.
            if (positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null);
            }

            if (negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null);
            }

            // A list is built when either items or adapter is set.
            if (items != null || adapter != null) {
                createListView(dialog);
            }
            if (contentView != null) {
                if (viewSpacingSpecified) {
                    dialog.setViewWithPadding(contentView, viewSpacingLeft, viewSpacingTop,
                            viewSpacingRight, viewSpacingBottom);
                } else {
                    dialog.setView(contentView);
                }
            }
        }
    }

    public final Context context;
    public final AlertViewNew alertView;
    public TextView title;
    public TextView message;
    public Handler handler;
    public ImageView icon;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * Template messages built by setButton; a click sends a copy, so the template stays usable for
     * later clicks.
     */
    public Message positiveButtonMessage;
    public Message negativeButtonMessage;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public View customView;
    public LinearLayout topPanel;
    public ListAdapter listAdapter;
    public ListView listView;
    public ScrollView scrollView;
    /**
     * Layout resource IDs set by the constructor; they must be changed before installContent or
     * createListView reads them.
     */
    public int layoutResId;
    public int listLayoutResId;
    public int listItemLayoutResId;
    public Button neutralButton;
    public Message neutralButtonMessage;

    public CharSequence titleText;
    public CharSequence messageText;

    public AlertController2(Context context, AlertViewNew alertView) {
        this.context = context;
        this.alertView = alertView;
        // Handler's no-argument constructor binds to the current thread's Looper, so the
        // controller must be created on a Looper thread such as the main thread.
        handler = new ButtonHandler(alertView);
        this.layoutResId = R.layout.view_alert_new;
        this.listLayoutResId = R.layout.alert_select_list;
        this.listItemLayoutResId = R.layout.alert_select_item;
    }

    /**
     * A positive ID sets the image, zero hides the icon view and a negative ID changes nothing;
     * while icon is null the call has no effect.
     */
    public void setIcon(int resId) {
        if (icon != null) {
            if (resId > 0) {
                icon.setImageResource(resId);
            } else if (resId == 0) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(Drawable drawable) {
        if (icon != null) {
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            }
        }
    }

    /**
     * The text is kept in titleText for setupTitle; the TextView is updated at once only after
     * setupTitle has found it.
     */
    public void setTitle(CharSequence text) {
        titleText = text;
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * Stored only; setupTitle inserts it into the top panel when the layout is installed.
     */
    public void setCustomView(View view) {
        customView = view;
    }

    /**
     * Same pattern as setTitle: messageText feeds setupContent, and the view is updated directly
     * only after setupContent has found it.
     */
    public void setMessage(CharSequence text) {
        messageText = text;
        if (message != null) {
            message.setText(text);
        }
    }

    /**
     * Sets the text and the click message of a button.
     * @param whichButton Which button to set the listener on, can be one of
     *            {@link DialogInterface#BUTTON_POSITIVE}, {@link DialogInterface#BUTTON_NEGATIVE},
     *            or {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text The text to display in the button.
     * @param listener The listener to notify when clicked.
     * @param msg The {@link Message} to be sent when clicked.
     */
    public void setButton(int whichButton, CharSequence text,
                          ButtonListener listener, Message msg) {

        // A listener without a message becomes a handler message with what set to the button
        // constant and obj set to the listener, the pair ButtonHandler dispatches on. With both
        // null the button gets no message, and a click then only dismisses.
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

            // The neutral case stores a message but no text; setupButtons looks up only the
            // negative and positive buttons.
            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralButtonMessage = msg;
                break;

            // Any other constant throws before any field changes.
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Call once, after the setters or AlertParams.apply, because setupView reads the stored texts,
     * custom view and list view at this point.
     */
    public void installContent(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to alertView, so later findViewById lookups search inside
        // it.
        inflater.inflate(this.layoutResId, this.alertView, true);
        this.parentPanel = alertView.findViewById(R.id.parentPanel);
        setupView();
    }

    public View parentPanel;

    /**
     * Needs installContent first because parentPanel is found there. Over 300 ms the panel grows
     * from 80% to full scale and fades from half to full opacity, while the whole alert view fades
     * in from transparent.
     */
    public void showAnimation(){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(parentPanel,View.SCALE_X,0.8f,1f).setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(parentPanel,View.SCALE_Y,0.8f,1f).setDuration(300);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(parentPanel,View.ALPHA,0.5f,1f).setDuration(300);
        ObjectAnimator alphaBg = ObjectAnimator.ofFloat(alertView,View.ALPHA,0,1f).setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX,scaleY,alphaIn,alphaBg);
        set.start();
    }

    /**
     * Returns true when a header is shown. A custom view goes at index 0 of the top panel at full
     * width and hides the built-in title template; otherwise a non-empty titleText fills
     * alertTitle, and an empty or null one hides the template and the whole top panel and returns
     * false.
     */
    public final boolean setupTitle(LinearLayout topPanel) {
        if (customView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customView, 0, params);
            View templateTitle = alertView.findViewById(R.id.title_template);
            templateTitle.setVisibility(View.GONE);
            return true;
        } else {
            if (!TextUtils.isEmpty(titleText)) {
                this.title = alertView.findViewById(R.id.alertTitle);
                this.title.setText(titleText);
            } else {
                // Hide the title template
                View titleTemplate = alertView.findViewById(R.id.title_template);
                titleTemplate.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                return false;
            }
            return true;
        }
    }

    /**
     * If the attribute does not resolve, resourceId keeps its default of 0, which setIcon(int)
     * treats as hiding the icon.
     */
    public int resolveResourceId(int attrId) {
        TypedValue resolvedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, resolvedValue, true);
        return resolvedValue.resourceId;
    }

    /**
     * Assigns scrollView and message and decides whether the content panel shows the message, the
     * list, or nothing.
     */
    public final void setupContent(LinearLayout contentPanel) {
        scrollView = alertView.findViewById(R.id.scrollView);
        LinearLayout perchLayout = alertView.findViewById(R.id.perch_layout);
        // A MaxHeightScrollView is capped at the alert_view_content_max_height dimension, so long
        // messages scroll.
        if(scrollView instanceof MaxHeightScrollView) {
            ((MaxHeightScrollView)scrollView).setMaxHeight(context.getResources()
                    .getDimensionPixelOffset(R.dimen.alert_view_content_max_height));
        }
        scrollView.setFocusable(false);
        message = alertView.findViewById(R.id.message);
        // Non-empty text hides the placeholder layout and pads the message by 40 px left and
        // right, 15 dp on top and 25 dp below, with the dp values converted against the top
        // activity; an empty or null message shows the placeholder instead.
        if (!TextUtils.isEmpty(messageText) && messageText != null) {
            perchLayout.setVisibility(View.GONE);
            message.setPadding(40, DimensionHelper.dpToPx(AMapAppGlobal.getTopActivity(),15) , 40, DimensionHelper.dpToPx(AMapAppGlobal.getTopActivity(),25));
        }else {
            perchLayout.setVisibility(View.VISIBLE);
        }
        // Returns before any text or list handling if the layout has no message view.
        if (message == null) {
            return;
        }

        // An empty string is not null, so it keeps the scroll view with empty text; only a null
        // message lets a list take its place. With a null message and a list, the scroll view is
        // swapped for the list; with neither, the whole content panel is hidden.
        if (messageText != null) {
            message.setText(messageText);
        } else {
            message.setVisibility(View.GONE);
            scrollView.removeView(message);

            if (listView != null) {
                contentPanel.removeView(alertView.findViewById(R.id.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Height 0 with weight 1 makes the content panel fill the space left in its parent
                // LinearLayout.
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return True if the dialog has a button, false otherwise.
     */
    public final boolean setupButtons() {

        // button1 serves as the negative button and button2 as the positive one; both share
        // buttonClickListener, which tells them apart by identity.
        negativeButton = alertView.findViewById(R.id.button1);
        negativeButton.setOnClickListener(buttonClickListener);

        // Bit flags record which buttons are shown: positive 1, negative 2. Only a negative text
        // gives 2, both give 3, and neither gives 0, so the method returns false.
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int whichButtons = 0;

        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            // The negative button is an outlined pill: white fill, a 1 px border and text in the
            // theme's primary color, and an 80 px corner radius.
            int color = ThemeColors.getPrimaryColor();
            GradientDrawable drawable = new GradientDrawable();
            int defColor = ResourcesHolder.getResources().getColor(R.color.v3_font_white);
            drawable.setColor(defColor);
            drawable.setStroke(1,color);
            float radius = 80.0f;
            drawable.setCornerRadius(radius);
            negativeButton.setBackground(drawable);
            negativeButton.setTextColor(color);
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        positiveButton = alertView.findViewById(R.id.button2);
        positiveButton.setOnClickListener(buttonClickListener);
        negativeButton.setAllCaps(false);
        positiveButton.setAllCaps(false);
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            // The positive button is a filled pill with a left-to-right gradient between the
            // theme's start and end colors, drawn with the theme's button text color.
            int[] rightColors = {ThemeColors.getGradientStartColor(), ThemeColors.getGradientEndColor()};
            GradientDrawable rightBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, rightColors);
            rightBackground.setShape(GradientDrawable.RECTANGLE);
            float radius = 80.0f;
            rightBackground.setCornerRadius(radius);
            positiveButton.setBackground(rightBackground);
            positiveButton.setTextColor(ThemeColors.getButtonTextColor());
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        return whichButtons != 0;
    }

    /**
     * Fills content, then buttons, then title from the stored fields, and hides the button panel
     * when setupButtons reports no visible button.
     */
    public final void setupView() {
        LinearLayout contentPanel = alertView.findViewById(R.id.contentPanel);
        setupContent(contentPanel);
        boolean hasButtons = setupButtons();

        topPanel = alertView.findViewById(R.id.topPanel);
        setupTitle(topPanel);
        View buttonPanel = alertView.findViewById(R.id.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Button messages carry DialogInterface button constants, which are negative, so they never
     * clash with the dismiss message whose what is 1.
     */
    public static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        public WeakReference<AlertViewNew> alertViewRef;

        public ButtonHandler(AlertViewNew alertView) {
            // The weak reference lets the alert view be collected while messages are queued, in
            // which case a listener receives null as its view.
            this.alertViewRef = new WeakReference<>(alertView);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // obj is the ButtonListener placed there by setButton; the alert view comes from
                // the weak reference.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((ButtonListener) msg.obj).onClick(alertViewRef.get(), msg.what);
                    break;
                // Here obj is the alert view itself, so this message keeps it reachable until it
                // is handled.
                case 1:
                    // Sent after every click: the alert closes.
                    ((AlertViewNew) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * Sends a copy of the tapped button's template, since a Message cannot be sent twice and the
     * template must serve later clicks. The listener message is queued before the dismiss message,
     * so on this handler the listener runs first.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveButtonMessage != null) {
                m = Message.obtain(positiveButtonMessage);
            } else if (v == negativeButton && negativeButtonMessage != null) {
                m = Message.obtain(negativeButtonMessage);
            } else if (v == neutralButton && neutralButtonMessage != null) {
                m = Message.obtain(neutralButtonMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // Sent on every click; ButtonHandler closes the alert on it.
            handler.obtainMessage(1, alertView).sendToTarget();
        }
    };

    public void setViewWithPadding(android.view.View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
    }

    public void setView(android.view.View view) {
    }
}
