package unnamed;

/**
 * How the last navigation ended: 2 when the driver left it by hand, otherwise how the view
 * reported it (0 when nothing has ended yet).
 */
public class NaviState {
    public static final int EXIT_BY_HAND = 2;
    private static final NaviState INSTANCE = new NaviState();

    private int exitType;

    public static NaviState getInstance() {
        return INSTANCE;
    }

    public int getExitType() {
        return exitType;
    }

    public void setExitType(int exitType) {
        this.exitType = exitType;
    }
}
