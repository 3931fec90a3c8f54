/*
 * Callback that takes a float progress and alpha pair.
 */
package unnamed;

public interface PositionListener {
    void onPositionChanged(float progress, float alpha);
}
