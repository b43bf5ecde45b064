/*
 * Collects the two parts of a stored-value top-up request, the 3DS payment authorisation and the
 * top-up itself, and joins them in build. Each setter overwrites its part and returns the builder
 * for chaining. A part left unset is passed to TopUpStoredValueRequestV2 as null.
 */
package com.belsavik.justride.sdk.jobs.storedvalue;

import com.belsavik.justride.sdk.internal.models.purchase.Auth3DSOptions;
import com.belsavik.justride.sdk.internal.models.purchase.Auth3DSRequest;
import com.belsavik.justride.sdk.internal.models.purchase.Payment;
import com.belsavik.justride.sdk.internal.models.purchase.PaymentModel;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpRequest;
import com.belsavik.justride.sdk.internal.models.storedvalue.TopUpStoredValueRequestV2;
import com.belsavik.justride.sdk.jobs.purchase.payment.PaymentDataException;
import com.belsavik.justride.sdk.models.purchase.UserIdentity;
import com.belsavik.justride.sdk.models.ticket.Price;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TopUpStoredValueRequestV2Builder {

	@Nullable
	private Auth3DSRequest auth3DSRequest;

	@Nullable
	private TopUpRequest topUpRequest;

	@Nonnull
	TopUpStoredValueRequestV2Builder setAuthRequest(@Nonnull final Price price,
													@Nonnull final PaymentModel paymentModel,
													@Nonnull final String requestId,
													@Nonnull final String userId,
													@Nonnull final String email,
													@Nonnull final List<String> countryCode)
		throws PaymentDataException {
		// The whole price amount goes into one Payment, with the country codes carried in its 3DS
		// options and the user id and email as the identity.
		auth3DSRequest = new Auth3DSRequest(
			price,
			Collections.singletonList(new Payment(
				price.getAmount(),
				paymentModel,
				new Auth3DSOptions(countryCode)
			)), requestId,
			new UserIdentity(userId, email)
		);
		return this;
	}

	@Nonnull
	TopUpStoredValueRequestV2Builder setTopUpRequest(@Nonnull final String paymentId, @Nonnull final String topUpAmount, @Nonnull final String requestId) {
		// The amount stays a String here, and no check is made on it or on paymentId.
		topUpRequest = new TopUpRequest(paymentId, topUpAmount, requestId);
		return this;
	}

	@Nonnull
	TopUpStoredValueRequestV2 build() {
		return new TopUpStoredValueRequestV2(auth3DSRequest, topUpRequest);
	}
}
