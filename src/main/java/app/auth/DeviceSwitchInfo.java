package app.auth;

/**
 * The server's device switch information: how many more times the account may move to another
 * device, the device it is assigned to, and the days until the next move is allowed.
 */
public class DeviceSwitchInfo {

    private final Integer remainingChanges;
    private final String assignDeviceName;
    private final Integer nextChangeAvailableInDays;

    public DeviceSwitchInfo(Integer remainingChanges, String assignDeviceName, Integer nextChangeAvailableInDays) {
        this.remainingChanges = remainingChanges;
        this.assignDeviceName = assignDeviceName;
        this.nextChangeAvailableInDays = nextChangeAvailableInDays;
    }

    public Integer getRemainingChanges() {
        return remainingChanges;
    }

    public String getAssignDeviceName() {
        return assignDeviceName;
    }

    public Integer getNextChangeAvailableInDays() {
        return nextChangeAvailableInDays;
    }
}
