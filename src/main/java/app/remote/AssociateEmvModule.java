/*
 * Registers an AssociateEmvCardUseCase built from the AssociateEmvCardInternalJob already in the
 * locator and a new EmvOptionsHolder; the Kotlin null checks make configure fail on a null locator
 * or a null job from get.
 */
package app.remote;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public final class AssociateEmvModule implements ComponentModule {
    @Override
    public void configure(ServiceLocator serviceLocator) {
        Intrinsics.checkNotNullParameter(serviceLocator, "serviceLocator");
        EmvOptionsHolder holder = new EmvOptionsHolder(new EmvOptionsFactory());
        Object internalJob = serviceLocator.get(AssociateEmvCardInternalJob.class);
        Intrinsics.checkNotNullExpressionValue(internalJob, "get(...)");
        serviceLocator.register(new AssociateEmvCardUseCase((AssociateEmvCardInternalJob) internalJob, holder));
    }
}
