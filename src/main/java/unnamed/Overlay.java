package unnamed;

/**
 * Something on the map that can be shown and hidden as a whole, such as by zoom level.
 */
public interface Overlay {
    void show();

    void hide();
}
