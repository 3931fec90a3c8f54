package unnamed;

import com.valdevia.photograph.H5LaunchCameraAndGalleryPage;

/**
 * The camera and gallery sheet's logic object; the sheet does its work itself.
 */
public class LaunchCameraPresenter implements PageModel {
    public final H5LaunchCameraAndGalleryPage page;

    public LaunchCameraPresenter(H5LaunchCameraAndGalleryPage page) {
        this.page = page;
    }
}
