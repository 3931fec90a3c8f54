/*
 * Shows a transparent action sheet with an optional title, up to three option rows and a cancel
 * button, all set from the page bundle. setup reads the arguments first and then binds the views,
 * because binding uses the fields that reading fills. Every way of closing the sheet goes through
 * finishWithIndex. It sends a JSON object holding "_action" and "index" to the bundled callback
 * and then finishes the page. Option rows report 0 to 2. The cancel button, a tap on the empty
 * area and the back key report -1.
 */
package com.valdevia.photograph;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.ui.NoDBClickUtil;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.RouteResultListener;
import unnamed.ActionSheetPresenter;

public class CommonActionSheetPage extends AbstractBasePage<ActionSheetPresenter> implements PageTheme.Transparent {
    public LinearLayout emptyLayout, titleLayout;
    public String action;
    public String title, cancelButtonTitle;
    /**
     * Stays null unless the "jsonObject" argument has an "otherButtonTitles" key. Only its first
     * three entries are ever shown.
     */
    public JSONArray otherButtonTitles = null;
    public Callback<JSONObject> callback;

    public TextView titleText, title1Text, title2Text, title3Text;
    public LinearLayout title1Layout, title2Layout, title3Layout;
    public Button cancelButton;

    @Override
    public ActionSheetPresenter createPresenter() {
        return new ActionSheetPresenter(this);
    }

    @Override
    public void setup() {
        // Order matters: bindViews reads title, cancelButtonTitle and otherButtonTitles, which
        // readArguments sets.
        readArguments();
        bindViews(getRootView());
    }

    @Override
    public void onPageCreate(Context context) {
        super.onPageCreate(context);
        setContentView(R.layout.add_common_action_sheet_fragment);
    }

    public final void readArguments() {
        RouteResultListener arguments = getPageBundle();
        // With no bundle, every field keeps its default. The sheet then shows only the default
        // cancel label and no rows.
        if (null == arguments) {
            return;
        }

        action = arguments.getString("_action");
        callback = (Callback<JSONObject>) arguments.getObject("callback");

        // When present, "jsonObject" overrides the "_action" read just above. If it has no
        // "_action" key, action becomes "" instead of keeping the bundle value.
        JSONObject jsonObject = (JSONObject) arguments.getObject("jsonObject");
        if (jsonObject != null) {
            this.action = jsonObject.optString("_action", "");
            this.title = jsonObject.optString("title", "");
            this.cancelButtonTitle = jsonObject.optString("cancelButtonTitle", "");
            if (jsonObject.has("otherButtonTitles")) {
                this.otherButtonTitles = jsonObject.optJSONArray("otherButtonTitles");
            }
        }
    }

    public final void bindViews(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);

        titleLayout = view.findViewById(R.id.title_layout);
        title1Layout = view.findViewById(R.id.title1_layout);
        title2Layout = view.findViewById(R.id.title2_layout);
        title3Layout = view.findViewById(R.id.title3_layout);

        titleText = view.findViewById(R.id.titleTv);
        title1Text = view.findViewById(R.id.title1Tv);
        title2Text = view.findViewById(R.id.title2Tv);
        title3Text = view.findViewById(R.id.title3Tv);

        cancelButton = view.findViewById(R.id.cancel_button);

        // All rows start hidden. bindTitleRows reveals only the rows that have text.
        titleLayout.setVisibility(View.GONE);
        title1Layout.setVisibility(View.GONE);
        title2Layout.setVisibility(View.GONE);
        title3Layout.setVisibility(View.GONE);

        // Only a "jsonObject" argument sets cancelButtonTitle. A missing or empty value falls back
        // to the default label.
        cancelButton.setText(TextUtils.isEmpty(cancelButtonTitle) ? "取消" : cancelButtonTitle);

        // The title row is shown only for a non-empty title. The option rows are filled in either
        // case.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            bindTitleRows(true);
        } else {
            bindTitleRows(false);
        }

        // A tap outside the sheet counts as cancel and reports index -1, the same as the cancel
        // button.
        NoDBClickUtil.setOnClickListener(emptyLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(CommonActionSheetPage.this, -1);
            }
        });

        NoDBClickUtil.setOnClickListener(title1Layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(CommonActionSheetPage.this, 0);
            }
        });

        NoDBClickUtil.setOnClickListener(title2Layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(CommonActionSheetPage.this, 1);
            }
        });

        NoDBClickUtil.setOnClickListener(title3Layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(CommonActionSheetPage.this, 2);
            }
        });

        NoDBClickUtil.setOnClickListener(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(CommonActionSheetPage.this, -1);
            }
        });
    }

    public final void bindTitleRows(boolean show) {
        titleLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        if (otherButtonTitles != null) {
            // Entries past the third are ignored. An empty string leaves its row hidden but keeps
            // its position. For example, ["A","","C"] shows the first and third rows, and they
            // report indices 0 and 2.
            for (int i = 0; i < Math.min(otherButtonTitles.length(), 3); i++) {
                String title = (String) otherButtonTitles.opt(i);
                if (!title.isEmpty()) {
                    switch (i) {
                        case 0: {
                            title1Text.setText(title);
                            title1Layout.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            title2Text.setText(title);
                            title2Layout.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 2: {
                            title3Text.setText(title);
                            title3Layout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key acts, and held-key repeats are ignored. Returning
        // true consumes the key so the page is not popped a second time.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finishWithIndex(-1);
            return true;
        }
        return false;
    }

    public final void finishWithIndex(int index) {
        // The result goes to the callback before finish(). Any exception, from building the JSON
        // or from the callback, is logged, and the page still closes.
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("_action", action);
            resultJson.put("index", index);
            this.callback.callback(resultJson);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        finish();
    }

    /**
     * A static route used by the anonymous click listeners to reach finishWithIndex.
     */
    public static void dispatchItemClick(CommonActionSheetPage page, int index) {
        page.finishWithIndex(index);
    }
}
