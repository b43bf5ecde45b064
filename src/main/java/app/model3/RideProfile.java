package app.model3;

/**
 * The usage period information of a ticket's details (RideDetails getProfile()); null when the
 * ticket's use is not limited per period.
 */
public class RideProfile {
}
