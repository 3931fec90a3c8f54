package unnamed;

/**
 * One-key login by the phone's SIM: environment check, masked number and login token, each
 * answered as a JSON string.
 */
public interface OneKeyLoginService {
    void isSupportUMLogin(ResultCallback2 callback);

    void getUMLoginMask(ResultCallback2 callback);

    void getUMLoginToken(ResultCallback2 callback);
}
