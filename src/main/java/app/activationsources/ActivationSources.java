package app.activationsources;

import app.activations.ActivationReader;

/**
 * The stored activations of the tickets. Only its Composite is used.
 */
public class ActivationSources {

    /**
     * Holds the activation reader and writer given at construction; AccountModule registers one
     * and ModuleRegistrar hands it to TicketActivator. No caller uses a member of it yet.
     */
    public static class Composite {
        private final ActivationReader reader;
        private final ActivationWriter writer;

        public Composite(ActivationReader reader, ActivationWriter writer) {
            this.reader = reader;
            this.writer = writer;
        }
    }
}
