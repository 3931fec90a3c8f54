package unnamed;

/**
 * Makes one kind of speech manager (Ali or Xf) and tells whether a manager is the Ali one.
 */
public interface TtsServiceFactory {
    ITtsManager createTtsManager();

    boolean isAliTts(ITtsManager manager);
}
