package unnamed;

/**
 * Names of the stores that CacheFactory gives; toString() is the store's name.
 */
public enum CacheKey {
    SharedPreferences,
    APP_Cloud_Config,
    save_mult_cp,
    save_map_data,
    sdk_chenge_address,
    save_fourInOne,
    save_yy_pid
}
