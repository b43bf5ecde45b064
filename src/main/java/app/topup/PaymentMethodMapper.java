package app.topup;

import app.payment.model.CardStatus;
import app.payment.model.DeactivationReason;
import app.payment.model.PaymentCard;
import app.model.Autoload;

/**
 * Maps {@link Autoload} DTOs into {@link PaymentCard} models.
 * <p>Behavioural notes:</p>
 * <ul>
 *     <li>Returns {@code null} only when the input payload is {@code null}.</li>
 *     <li>Status values are converted via {@link CardStatus#fromString(String)} and
 *     {@link DeactivationReason#fromString(String)}.</li>
 * </ul>
 */
class PaymentMethodMapper {

  /**
   * Converts a server payment method payload into the model.
   *
   * @param response DTO straight from the backend.
   * @return mapped {@link PaymentCard} or {@code null} if the response is {@code null}.
   */
  PaymentCard toModel(Autoload response) {
    if (response == null) {
      return null;
    }
    // Fields are passed by position, so their order must match the PaymentCard constructor. The
    // status string is parsed through CardStatus.fromString.
    return new PaymentCard(
        response.getSvaAutoloadId(),
        response.getThreshold(),
        response.getAmount(),
        CardStatus.fromString(response.getStatus()),
        response.getLastChargedAt(),
        response.getCreatedAt(),
        response.getUpdatedAt(),
        response.getDeactivatedAt(),
        DeactivationReason.fromString(response.getDeactivationReason()));
  }
}
