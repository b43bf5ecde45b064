package app.network;

/**
 * The HTTP method of a request.
 */
public enum HttpRequest {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
