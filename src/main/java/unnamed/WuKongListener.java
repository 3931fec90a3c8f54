package unnamed;

/**
 * Receives each risk payload that the CRO bridge passes on.
 */
public interface WuKongListener {
    void onMessage(String message);
}
