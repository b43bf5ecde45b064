package app.activationsources;

import app.activations.ActivationReader;
import app.result.AccountSource;
import app.result.Result;
import app.tickets.TicketRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored activations of the tickets. Only its Composite is used.
 */
public class ActivationSources {

    /**
     * Holds the activation reader and writer given at construction; AccountModule registers one
     * and TicketActivator saves its activation records through it.
     */
    public static class Composite {
        private final ActivationReader reader;
        private final ActivationWriter writer;

        public Composite(ActivationReader reader, ActivationWriter writer) {
            this.reader = reader;
            this.writer = writer;
        }

        /**
         * A work unit that adds the record to the key's stored activations when executed; a
         * failed read or write is its error.
         */
        public AccountSource save(String key, TicketRecord record) {
            return () -> {
                Result readResult = reader.read(key);
                if (readResult.hasError()) {
                    return readResult;
                }
                List records = new ArrayList((List) readResult.getValue());
                records.add(record);
                return writer.write(key, records);
            };
        }
    }
}
