package unnamed;

/**
 * Whether a group is silenced, by the IM SDK's value.
 */
public enum GroupSilenceStatus {
    GROUP_SILENCE_STATUS_NORMAL(0), GROUP_SILENCE_STATUS_IN_WHITELIST(1), GROUP_SILENCE_STATUS_IN_BLACKLIST(2);

    private final int value;

    GroupSilenceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
