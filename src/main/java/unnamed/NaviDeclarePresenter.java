package unnamed;

import com.valdevia.business.sctx.NaviDeclarePage;

/**
 * The declaration page's presenter: it holds the page it belongs to.
 */
public class NaviDeclarePresenter {
    private final NaviDeclarePage page;

    public NaviDeclarePresenter(NaviDeclarePage page) {
        this.page = page;
    }

    public NaviDeclarePage getPage() {
        return page;
    }
}
