package unnamed;

import com.valdevia.photograph.CommonActionSheetPage;

/**
 * The action sheet's logic object; the sheet does its work itself.
 */
public class ActionSheetPresenter implements PageModel {
    public final CommonActionSheetPage page;

    public ActionSheetPresenter(CommonActionSheetPage page) {
        this.page = page;
    }
}
