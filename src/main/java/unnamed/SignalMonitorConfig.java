package unnamed;

/**
 * What a signal monitor tells when the signal it watches changes.
 */
public class SignalMonitorConfig {
    public interface Callback {
        void onSignalChanged();
    }

    public Callback callback;
}
