package model;

import app.auth.DeviceSwitchInfo;

/**
 * What a login refused because the account is assigned to another device tells about moving it to
 * this one.
 */
public class DeviceSwitch {

    private final Integer remainingChanges;
    private final String assignDeviceName;
    private final Integer nextChangeAvailableInDays;

    public DeviceSwitch(DeviceSwitchInfo info) {
        this.remainingChanges = info.getRemainingChanges();
        this.assignDeviceName = info.getAssignDeviceName();
        this.nextChangeAvailableInDays = info.getNextChangeAvailableInDays();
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
