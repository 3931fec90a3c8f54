package unnamed;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

/**
 * The empty page at the bottom of the main screen's page stack, under the map page. Back here
 * leaves the app.
 */
public class DefaultPage extends AbstractBasePage<Object> {
    @Override
    public void onBackPressed() {
        getActivity().moveTaskToBack(true);
    }
}
