package unnamed;

/**
 * Told of a PAG view's playback events.
 */
public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();

    void onAnimationRepeat();

    void onAnimationUpdate();
}
