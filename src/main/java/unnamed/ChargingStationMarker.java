/*
 * Draws a map point as an off-screen bitmap marker. toBitmap calls render, which inflates the
 * layout once, binds the point's image and texts, then measures and lays out the root so
 * captureView can draw it into an ARGB_8888 bitmap. A selected point, or one whose weakeningType
 * is "0", gets the full card with price and fast/slow texts; any other point shows only its icon.
 * Decoded icons are shared through BitmapCache, keyed by image path. The view fields persist
 * between calls, so each render overwrites the previous point's values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdevia.map.overlay.core.R;

public class ChargingStationMarker implements OverlayRenderer {

    public final Context context;
    public final LayoutInflater inflater;
    public final BitmapCache bitmapCache;

    /**
     * Null until inflateViews runs and kept afterwards, so one view tree is rebound for every
     * point.
     */
    public View rootView;
    public ViewGroup contentContainer;
    public ImageView iconView;
    public TextView priceView;
    public TextView priceUnitView;
    public TextView fastView;
    public TextView slowView;
    public ViewGroup iconOnlyContainer;
    public ImageView iconOnlyView;

    public ChargingStationMarker(Context context, BitmapCache bitmapCache) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.bitmapCache = bitmapCache;
    }

    /**
     * Scales dp by the display density of c; for example, at density 2.0, 480 dp gives 960.0 px.
     */
    public float dpToPx(@NonNull Context c, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /**
     * Uses the cache passed in rather than the field; toBitmap passes the field.
     */
    public final void bindMarker(Context context, MapPoint pointInfo, BitmapCache bitmapCache) {
        String imagePath = null;
        if (pointInfo.selected) {
            imagePath = pointInfo.pointSelectedImage;
        } else {
            imagePath = pointInfo.pointImage;
        }
        // On a cache miss, the loader's result is stored under the same path so later points with
        // that image reuse it.
        Bitmap bitmap = bitmapCache.getBitmap(imagePath);
        if (null == bitmap) {
            bitmap = BitmapLoader2.loadBitmap(context, imagePath);
            bitmapCache.putBitmap(imagePath, bitmap);
        }
        // Selection always forces the full card. An unselected point whose weakeningType is
        // anything other than "0", including null, falls to the icon-only branch.
        if (TextUtils.equals(pointInfo.weakeningType, "0") || pointInfo.selected) {
            contentContainer.setVisibility(View.VISIBLE);
            iconOnlyContainer.setVisibility(View.GONE);
            if (pointInfo.selected) {
                contentContainer.setBackgroundResource(R.drawable.bg_petrol_station_selected);

                // The icon is enlarged to 30 dp when selected, against 24 dp normally. The params
                // object is changed in place and takes effect at the next measure pass.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                layoutParams.width = DisplayUtils.dp2px(context, 30.0F);
                layoutParams.height = DisplayUtils.dp2px(context, 30.0F);

                // Selected text is one or two dp larger than normal text: 18/11/12/12 against
                // 16/10/11/11.
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                priceUnitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
                fastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                slowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                priceView.setTextColor(pointInfo.titleTextSelectedColor);
                priceUnitView.setTextColor(pointInfo.titleTextSelectedColor);
                fastView.setTextColor(pointInfo.quickTextSelectedColor);
                slowView.setTextColor(pointInfo.slowTextSelectedColor);
            } else {
                contentContainer.setBackgroundResource(R.drawable.bg_charging_station_normal);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                layoutParams.width = DisplayUtils.dp2px(context, 24.0F);
                layoutParams.height = DisplayUtils.dp2px(context, 24.0F);

                priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                priceUnitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
                fastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
                slowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
                priceView.setTextColor(pointInfo.titleTextColor);
                priceUnitView.setTextColor(pointInfo.titleTextColor);
                fastView.setTextColor(pointInfo.quickTextColor);
                slowView.setTextColor(pointInfo.slowTextColor);
            }

            iconView.setImageBitmap(bitmap);
            priceView.setText(pointInfo.titleStr);
            priceUnitView.setText(pointInfo.unitStr);
            // A null or empty fast or slow string hides its view with GONE, so it takes no space
            // in the measured width.
            if (!TextUtils.isEmpty(pointInfo.quickStr)) {
                fastView.setVisibility(View.VISIBLE);
                fastView.setText(pointInfo.quickStr);
            } else {
                fastView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(pointInfo.slowStr)) {
                slowView.setVisibility(View.VISIBLE);
                slowView.setText(pointInfo.slowStr);
            } else {
                slowView.setVisibility(View.GONE);
            }
        } else {
            // Only the icon is shown, and it reuses the same cached bitmap as the full card.
            contentContainer.setVisibility(View.GONE);
            iconOnlyContainer.setVisibility(View.VISIBLE);
            iconOnlyView.setImageBitmap(bitmap);
        }

    }

    /**
     * Returns early once inflated, so repeated renders do not rebuild the views. Inflating with a
     * null parent means no parent layout params are applied to the root.
     */
    public final void inflateViews() {
        if (rootView != null) {
            return;
        }
        rootView = inflater.inflate(R.layout.map_charging_station, null);
        contentContainer = rootView.findViewById(R.id.content_view);
        iconView = rootView.findViewById(R.id.iv_icon);
        priceView = rootView.findViewById(R.id.tv_price);

        // The custom typeface is applied only to the price text, and only if one is available.
        Typeface typeface = DisplayUtils.getTypeface(context);
        if (null != typeface) {
            priceView.setTypeface(typeface);
        }

        priceUnitView = rootView.findViewById(R.id.tv_price_unit);
        fastView = rootView.findViewById(R.id.tv_fast);
        slowView = rootView.findViewById(R.id.tv_slow);
        iconOnlyContainer = rootView.findViewById(R.id.content_view_icon_only);
        iconOnlyView = rootView.findViewById(R.id.iv_icon_only);

    }

    /**
     * The order matters. Views must exist before binding, and measuring after binding sizes the
     * card to the new texts and visibilities.
     */
    public void render(Context context, MapPoint pointInfo, BitmapCache bitmapCache) {
        inflateViews();
        bindMarker(context, pointInfo, bitmapCache);
        measureAndLayout();
    }

    @Override
    public Bitmap toBitmap(Context context, MapPoint pointInfo) {
        // Always uses the cache held in the field. The context argument is used for binding, while
        // measuring uses the field context.
        render(context, pointInfo, bitmapCache);
        return captureView();
    }

    /**
     * Returns null before any render or when the measured size is zero; otherwise it creates a new
     * bitmap on every call, sized to the measured view.
     */
    public Bitmap captureView() {
        if (rootView == null || rootView.getMeasuredWidth() <= 0 || rootView.getMeasuredHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        return bitmap;
    }

    public final void measureAndLayout() {

        // With UNSPECIFIED mode the 480 dp figure is only a hint, so the view takes its natural
        // wrap-content size.
        int maxSize = Math.round(dpToPx(context, 480));

        rootView.measure(View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.UNSPECIFIED));
        // Laying out at the origin with the measured size lets draw() render the whole card into
        // the bitmap.
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
    }

}
