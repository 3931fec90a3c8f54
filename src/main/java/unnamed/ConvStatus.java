/*
 * Maps the IM SDK's integer conversation statuses to constants and back.
 */
package unnamed;

/**
 * A conversation's status, by the IM SDK's value.
 */
public enum ConvStatus {
    CONV_STATUS_UNKNOWN(0), CONV_STATUS_NORMAL(1), CONV_STATUS_HIDE(2), CONV_STATUS_DISMISSED(3);

    private final int value;

    ConvStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the four constants in order. Any value without a match, such as 7 or -1, comes back as
     * CONV_STATUS_UNKNOWN rather than null.
     */
    public static ConvStatus fromValue(int value) {
        for (ConvStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return CONV_STATUS_UNKNOWN;
    }
}
