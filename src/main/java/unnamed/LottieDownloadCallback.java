package unnamed;

/**
 * The download callback under the name the Lottie service uses.
 */
public interface LottieDownloadCallback extends DownloadCallback2 {
}
