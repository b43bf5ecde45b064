/*
 * Holds an AssociateEmvCardInternalJob and an EmvOptionsHolder, rejecting null for either one at
 * construction.
 */
package app.remote;

import kotlin.jvm.internal.Intrinsics;

public final class AssociateEmvCardUseCase {
    private final AssociateEmvCardInternalJob internalJob;
    private final EmvOptionsHolder cardInfoFactory;

    public AssociateEmvCardUseCase(AssociateEmvCardInternalJob getAssociateEMVCardInfoInternalJob, EmvOptionsHolder associateEMVCardInfoFactory) {
        // Kotlin's Intrinsics.checkNotNullParameter throws a NullPointerException naming the
        // parameter, so a null argument fails before any field is set.
        Intrinsics.checkNotNullParameter(getAssociateEMVCardInfoInternalJob, "getAssociateEMVCardInfoInternalJob");
        Intrinsics.checkNotNullParameter(associateEMVCardInfoFactory, "associateEMVCardInfoFactory");
        this.internalJob = getAssociateEMVCardInfoInternalJob;
        this.cardInfoFactory = associateEMVCardInfoFactory;
    }
}
