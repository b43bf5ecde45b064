/*
 * Models each outcome an action or event can hand to its callback, as one interface with a final
 * implementation per outcome. A success carries an optional JSON payload, and each error kind
 * carries the SDK error, exception or JSON exception behind the failure. Classes with a payload
 * compare and hash by that payload. ReadingJsonErrorResult and VoidSuccessResult are single shared
 * instances that compare by type. Callers branch on the concrete class and read the payload
 * through its getter.
 */
package app.bridge;

import app.core.BaseError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public interface ActionResult {
    /**
     * Wraps an exception that must not be null. The constructor check fails at once on null, which
     * lets hashCode call exception.hashCode() without a guard.
     */
    public final class ApiErrorResult implements ActionResult {

        public ApiErrorResult(Exception exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        private final Exception exception;

        public final Exception getException() {
            return exception;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ApiErrorResult)) return false;

            ApiErrorResult that = (ApiErrorResult) o;

            // Exceptions inherit identity equality from Object, so two results are equal only when
            // they wrap the same exception instance.
            return Intrinsics.areEqual(exception, that.exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "ApiError(exception=" + exception + ")";
        }
    }

    /**
     * Unlike the exception wrappers, this class allows a null error, and equals, hashCode and
     * toString all handle a missing error.
     */
    public final class JsonCreationErrorResult implements ActionResult {

        public JsonCreationErrorResult(JSONException error) {
            this.error = error;
        }

        /**
         * Bit 0 of the mask chooses null over the given argument: with i = 1 the result has no
         * error, and with i = 0 it keeps jSONException.
         */
        public /* synthetic */ JsonCreationErrorResult(JSONException jSONException, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : jSONException);
        }

        private final JSONException error;

        public final JSONException getError() {
            return error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof JsonCreationErrorResult)) return false;

            JsonCreationErrorResult that = (JsonCreationErrorResult) o;

            return Intrinsics.areEqual(error, that.error);
        }

        @Override
        public int hashCode() {
            return error == null ? 0 : error.hashCode();
        }

        @Override
        public String toString() {
            // The label reads CreatingJsonError rather than the class name, so logs must be
            // searched by that label.
            return "CreatingJsonError(error=" + error + ")";
        }
    }

    /**
     * A single shared instance behind a private constructor. HttpRequestAction delivers it when
     * its input lacks a required string field.
     */
    public final class ReadingJsonErrorResult implements ActionResult {

        public static final ReadingJsonErrorResult INSTANCE = new ReadingJsonErrorResult();

        private ReadingJsonErrorResult() { }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof ReadingJsonErrorResult) return true;

            return false;
        }

        @Override
        public int hashCode() {
            // A fixed value keeps hashCode consistent with equals, which treats every instance of
            // this class as the same.
            return -1397562428;
        }

        @Override
        public String toString() {
            return "ReadingJsonError";
        }
    }

    /**
     * The fetch and HTTP actions build it from the error of a failed Result. The error is not
     * checked for null, and hashCode maps null to 0.
     */
    public final class SdkErrorResult implements ActionResult {

        private final BaseError error;

        public SdkErrorResult(BaseError error) {
            this.error = error;
        }

        public final BaseError getError() {
            return error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SdkErrorResult)) return false;

            SdkErrorResult that = (SdkErrorResult) o;

            return Intrinsics.areEqual(error, that.error);
        }

        @Override
        public int hashCode() {
            return error == null ? 0 : error.hashCode();
        }

        @Override
        public String toString() {
            return "SdkError(error=" + error + ")";
        }
    }

    /**
     * Works like ApiErrorResult: the exception is checked for null at construction, and equality
     * is by exception identity.
     */
    public final class StdExceptionResult implements ActionResult {

        public StdExceptionResult(Exception exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        private final Exception exception;

        public final Exception getException() {
            return exception;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StdExceptionResult)) return false;

            StdExceptionResult that = (StdExceptionResult) o;

            return Intrinsics.areEqual(exception, that.exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "StdException(exception=" + exception + ")";
        }
    }

    /**
     * The response may be null, for example when HttpRequestAction gets a successful result with
     * no body; getResponse then returns null.
     */
    public final class SuccessResult implements ActionResult {

        public SuccessResult(JSONObject response) {
            this.response = response;
        }

        private final JSONObject response;

        public final JSONObject getResponse() {
            return response;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SuccessResult)) return false;

            SuccessResult that = (SuccessResult) o;

            return Intrinsics.areEqual(response, that.response);
        }

        @Override
        public int hashCode() {
            return response == null ? 0 : response.hashCode();
        }

        @Override
        public String toString() {
            return "Success(response=" + response + ")";
        }
    }

    /**
     * The shared instance is reached through the lowercase field instance, not INSTANCE as in
     * ReadingJsonErrorResult. Equality and hashing work as in that class.
     */
    public final class VoidSuccessResult implements ActionResult {

        public static final VoidSuccessResult instance = new VoidSuccessResult();

        private VoidSuccessResult() { }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof VoidSuccessResult) return true;

            return false;
        }

        @Override
        public int hashCode() {
            return 432313055;
        }

        @Override
        public String toString() {
            return "VoidSuccess";
        }
    }
}
