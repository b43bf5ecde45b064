package app.session;

/**
 * The options an activation asked from the ticket screens is sent with; the activation dialog
 * passes none (null), and the ticket is activated by its id alone.
 */
public class ActivationRequest {
}
