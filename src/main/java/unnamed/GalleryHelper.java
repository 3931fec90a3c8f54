package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system gallery to pick one image; the answer comes back to the activity.
 */
public class GalleryHelper {
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
