/*
 * Builds a map BitmapDescriptor either by loading an image from a URL or by snapshotting a bound
 * AJX node, and caches it until recycle() clears it. bind supplies the context and node id, and
 * parseOptions sets the flags that loadBitmap applies when it loads. The URL path runs on the
 * caller's thread, while the node path posts the snapshot to the UI executor and answers later.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.utils.os.UiExecutor;
import com.valdevia.global.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class AjxBitmapHolder {
    public IAjxContext ajxContext;
    public BitmapDescriptor bitmapDescriptor;

    public boolean useMipmaps;

    public float anchorX;

    public float anchorY;
    public final String url;
    public long nodeId = 0;
    public boolean closeAlpha;

    /**
     * Runs on the UI thread through loadBitmap's post; if the context is null or destroyed, or the
     * snapshot is null, the callback is never invoked.
     */
    private void snapshotNode(Callback<BitmapDescriptor> callback) {
        if (this.ajxContext != null && !this.ajxContext.hasDestroy()) {
            final Bitmap bitmap = ajxContext.getDomTree().getAjxNodeManager().syncNodeSnapshot(nodeId);
            if (bitmap != null) {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                this.bitmapDescriptor = descriptor;
                callback.callback(descriptor);
            }
        }
    }

    public AjxBitmapHolder(String url, boolean useMipmaps, int corner) {
        this.url = url;
        this.useMipmaps = useMipmaps;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getAnchorX() {
        return anchorX;
    }

    /**
     * A non-empty url takes precedence over the node id; with nothing cached and neither set, the
     * callback is never called.
     */
    public void loadBitmap(final Callback<BitmapDescriptor> callback) {
        if (this.bitmapDescriptor == null) {
            if (!TextUtils.isEmpty(url)) {
                Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, url);
                if (bitmap != null) {
                    // The mipmap and alpha flags apply only here, so parseOptions must run before
                    // the first load; the node-snapshot path ignores both.
                    bitmap.setHasMipMap(useMipmaps);
                    bitmap.setHasAlpha(!closeAlpha);
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    callback.callback(bitmapDescriptor);
                }
            } else if (this.nodeId != 0) {
                UiExecutor.post(() -> snapshotNode(callback));
            }
        } else {
            callback.callback(this.bitmapDescriptor);
        }
    }

    /**
     * Clearing the cache makes the next loadBitmap load or snapshot again.
     */
    public void recycle() {
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
            bitmapDescriptor = null;
        }
    }

    public void bind(IAjxContext ajxContext, long ajxNodeId) {
        this.ajxContext = ajxContext;
        this.nodeId = ajxNodeId;
    }

    /**
     * Only the JSONObject constructor can throw, since the opt getters fall back to defaults, so a
     * failure leaves every field unchanged; e.g. {"mipmaps":1,"ax":0} gives useMipmaps true,
     * closeAlpha false, anchorX 0 and anchorY 0.5.
     */
    public boolean parseOptions(String options) {
        try {
            JSONObject jsonOptions = new JSONObject(options);
            closeAlpha = jsonOptions.optInt("closeAlpha", 0) != 0;
            useMipmaps = jsonOptions.optInt("mipmaps", 0) != 0;
            anchorX = (float) jsonOptions.optDouble("ax", 0.5f);
            anchorY = (float) jsonOptions.optDouble("ay", 0.5f);
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return false;
        }
        return true;
    }

}
