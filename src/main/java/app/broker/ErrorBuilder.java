package app.broker;

import app.core.BaseError;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the error of a request into an error of the caller's domain. A cause with the source
 * domain and code of a mapping becomes that mapping's error; any other cause is wrapped as code
 * 200 of the domain.
 */
public class ErrorBuilder {

    private final String domain;
    private final List<Mapping> mappings;

    ErrorBuilder(String domain, List<Mapping> mappings) {
        this.domain = domain;
        this.mappings = mappings;
    }

    public BaseError toError(BaseError cause) {
        for (Mapping mapping : mappings) {
            if (cause.matches(mapping.sourceDomain, mapping.sourceCode)) {
                return new BaseError(mapping.domain, mapping.code, mapping.message, cause);
            }
        }
        return wrap(cause);
    }

    public BaseError wrap(BaseError cause) {
        return new BaseError(domain, 200, "Underlying network error.", cause);
    }

    private static class Mapping {
        private final String sourceDomain;
        private final Integer sourceCode;
        private final String domain;
        private final Integer code;
        private final String message;

        Mapping(String sourceDomain, Integer sourceCode, String domain, Integer code, String message) {
            this.sourceDomain = sourceDomain;
            this.sourceCode = sourceCode;
            this.domain = domain;
            this.code = code;
            this.message = message;
        }
    }

    public static class ErrorBuilderStep {
        private final String domain;
        private final List<Mapping> mappings = new ArrayList<>();

        public ErrorBuilderStep(String domain) {
            this.domain = domain;
        }

        /**
         * Maps the error sourceCode of sourceDomain to a new error (domain, code, message).
         */
        public ErrorBuilderStep add(String sourceDomain, Integer sourceCode, String domain, Integer code, String message) {
            mappings.add(new Mapping(sourceDomain, sourceCode, domain, code, message));
            return this;
        }

        public ErrorBuilderStep addMapping(String sourceDomain, Integer sourceCode, String domain, Integer code, String message) {
            return add(sourceDomain, sourceCode, domain, code, message);
        }

        public ErrorBuilder build() {
            return new ErrorBuilder(domain, new ArrayList<>(mappings));
        }
    }

    public static class Builder extends ErrorBuilderStep {

        public Builder(String domain) {
            super(domain);
        }
    }
}
