/*
 * Builds a custom alert dialog whose content and buttons come from public fields that the caller
 * assigns after construction and before the dialog is first shown. onCreate inflates the layout
 * once, and setupViews reads those fields and hides each part left unset, so changing a field
 * after the first show has no effect. onStart and onStop detach and reattach customView so the
 * same view survives a stop and start cycle.
 */
package de.lordetor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.activity.MainScreen;
import de.lordetor.application.LordetorApplication;
import de.lordetor.util.Common;

public final class LordetorAlertDialog extends AlertDialog {


    // resources
    public int iconResource;
    /**
     * These are margins in dp on the left and right of the icon, converted to pixels in
     * setupViews; at 0 the icon gets no horizontal margin.
     */
    public float mIconLeftMargin;
    public float mIconRightMargin;

    /**
     * For backgroundColor, titleColor and positiveButtonBackgroundColor, a value of 0 keeps the
     * colour from the layout.
     */
    public int backgroundColor;
    public String title;
    public int titleColor;
    public String contentText;
    public String positiveText;
    public String neutralText;
    public String negativeText;

    /**
     * When cancelable is false, touches outside are also ignored, whatever
     * cancelableOnTouchOutside holds.
     */
    public boolean cancelable = true;
    public boolean cancelableOnTouchOutside = true;

    public View customView;
    public int positiveButtonBackgroundColor;

    public android.view.View.OnClickListener mPositiveClickListener;
    public android.view.View.OnClickListener mNeutralClickListener;
    public android.view.View.OnClickListener mNegativeClickListener;

    public int mThemeResId;

    public boolean mShowHeaderDivider = true;

    public ImageView mIcon;
    public TextView mTitle;
    public TextView mMessage;
    public FrameLayout mCustomContainer;
    public Button mPositive;
    public Button mNeutral;
    public Button mNegative;

    public ScrollView mScrollText;
    public ImageView verticalDivider;
    public ImageView verticalDividerNeutral;
    /**
     * If both contentText and this field are set, the styled text wins because setupViews applies
     * it second.
     */
    public Spanned contentTextStyleable;
    public ImageView mHeaderDivider;

    public LordetorAlertDialog(final MainScreen activity) {
        super(activity, R.style.Theme_Lordetor_Black_NoTitleBar_Fullscreen);
        // Recording the theme here is what later turns on immersive mode; the Context constructor
        // leaves mThemeResId at 0.
        mThemeResId = R.style.Theme_Lordetor_Black_NoTitleBar_Fullscreen;
        // Apply the app's language setting to this context
        LordetorApplication.getInstance().setLanguageApplication(activity);

    }
    public LordetorAlertDialog(final Context context) {
        super(context);
        // Apply the app's language setting to this context
        LordetorApplication.getInstance().setLanguageApplication(context);
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews runs, because findViewById finds nothing until
        // then.
        setContentView(R.layout.lordetor_alert_dialog);

        setupViews();

    }

    private void setupViews() {
        mIcon = findViewById(R.id.icon);
        mTitle = findViewById(R.id.headerText);
        final LinearLayout mTopPanel = findViewById(R.id.topPanel);
        mHeaderDivider = findViewById(R.id.headerDivider);
        mMessage = findViewById(R.id.messageText);
        mCustomContainer = findViewById(R.id.content);
        mPositive = findViewById(R.id.okButton);
        mNeutral = findViewById(R.id.neutralButton);
        mNegative = findViewById(R.id.cancelButton);
        mScrollText = findViewById(R.id.scrollView);
        verticalDivider = findViewById(R.id.verticalDivider);
        verticalDividerNeutral = findViewById(R.id.verticalDividerNeutral);

        LinearLayout mPanelMainContainer = findViewById(R.id.parentPanel);
        if (backgroundColor != 0) {
            mPanelMainContainer.setBackgroundColor(backgroundColor);
        }

        if (iconResource != 0) {
            mIcon.setImageResource(iconResource);
        }

        // The cast requires the icon's parent to be a LinearLayout; only the left and right
        // margins change, and top and bottom are forced to 0.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
        layoutParams.setMargins((int) Common.convertDpToPixel(mIconLeftMargin, getContext()), 0,
                (int) Common.convertDpToPixel(mIconRightMargin, getContext()), 0);
        mIcon.invalidate();

        if (title != null) {
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        if (this.titleColor != 0) {
            mTitle.setTextColor(titleColor);
        }

        // The scroll view is hidden only when both texts are null; for example, contentText null
        // with styled text set keeps it visible.
        if (contentText != null) {
            mMessage.setText(contentText);
        } else {
            if (contentTextStyleable == null) {
                mScrollText.setVisibility(View.GONE);
            }
        }

        if (contentTextStyleable != null) {
            mMessage.setText(contentTextStyleable, TextView.BufferType.SPANNABLE);
        } else {
            if (contentText == null) {
                mScrollText.setVisibility(View.GONE);
            }
        }

        if (mShowHeaderDivider) {
            mHeaderDivider.setVisibility(View.VISIBLE);
        } else {
            mHeaderDivider.setVisibility(View.GONE);
        }

        if (customView != null) {
            // Clearing the container first leaves the custom view as its only child, and it takes
            // the place of the message text.
            mCustomContainer.removeAllViews();
            mCustomContainer.addView(customView);
            mMessage.setVisibility(View.GONE);
            mCustomContainer.setVisibility(View.VISIBLE);
        } else {
            mCustomContainer.setVisibility(View.GONE);
        }

        // A button is shown only when both its text and its listener are set; the listener is all
        // that runs on click, so any dismissing is up to it.
        if (positiveText != null && mPositiveClickListener != null) {
            mPositive.setText(positiveText);
            mPositive.setOnClickListener(mPositiveClickListener);
        } else {
            mPositive.setVisibility(View.GONE);
            // The positive and negative buttons share verticalDivider, so it stays visible only
            // when both are shown.
            verticalDivider.setVisibility(View.GONE);
        }

        if (positiveButtonBackgroundColor != 0) {
            mPositive.setBackgroundColor(positiveButtonBackgroundColor);
        }

        if (neutralText != null && mNeutralClickListener != null) {
            mNeutral.setText(neutralText);
            mNeutral.setOnClickListener(mNeutralClickListener);
            mNeutral.setVisibility(View.VISIBLE);
            verticalDividerNeutral.setVisibility(View.VISIBLE);
        } else {
            mNeutral.setVisibility(View.GONE);
            verticalDividerNeutral.setVisibility(View.GONE);
        }

        if (negativeText != null && mNegativeClickListener != null) {
            mNegative.setText(negativeText);
            mNegative.setOnClickListener(mNegativeClickListener);
        } else {
            mNegative.setVisibility(View.GONE);
            verticalDivider.setVisibility(View.GONE);
        }

        setCancelable(cancelable);

        if (!cancelable) {
            setCanceledOnTouchOutside(false);
        } else {
            setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }

        if (getWindow() != null) {
            // Clearing these flags lets the window take focus and show the soft keyboard, for
            // example for text fields in a custom view.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (mThemeResId == R.style.Theme_Lordetor_Black_NoTitleBar_Fullscreen) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        // On the first start customView is already in the container from setupViews, so the parent
        // check skips it; after onStop has removed it, it is added again, since adding a view that
        // still has a parent throws.
        if (customView != null && mCustomContainer != null && customView.getParent() == null) {
            mCustomContainer.addView(customView);
        }
    }

    @Override public void onStop() {
        super.onStop();
        // Removing every child detaches customView on each stop, which the parent check in onStart
        // relies on.
        mCustomContainer.removeAllViews();
    }

}
