/*
 * Downloads a resource over HTTP, stores it and returns it as brand data. load builds the URL from
 * the scheme, configured host, base URL and path, fetches request headers, and sends the request
 * with an empty body. It writes the response body to storage under the key alias and name, then
 * hands the body, decoded as UTF-8, to the brand data fetcher with the key name. Any failing step
 * ends the call with an error result; brand data errors pass through and others are wrapped with
 * code 900. The builder holds the settings shared by all loaders and adds the URL config and
 * storage keys per loader.
 */
package app.ticket4;

import app.result.Result;
import app.core.BaseError;
import app.errors.AppError;
import app.http.HeaderProvider;
import app.http.StatusCheckedRequest;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.storage.FileStore2;
import app.url.UrlBuilder;
import app.url.UrlConfig;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class RemoteTicketLoader {
    private final HeaderProvider client;
    private final StatusCheckedRequest.StatusCheckedRequestFactory requestFactory;
    private final String baseUrl;
    private final String path;
    private final UrlConfig urlBuilder;
    private final BrandDataFetcher errorMapper;
    private final FileStore2 storage;
    private final String keyAlias;
    private final String keyName;
    private final boolean secure;

    private RemoteTicketLoader(HeaderProvider client, StatusCheckedRequest.StatusCheckedRequestFactory requestFactory, String baseUrl, String path, UrlConfig urlBuilder, BrandDataFetcher errorMapper, FileStore2 storage, String keyAlias, String keyName, boolean secure) {
        this.client = client;
        this.requestFactory = requestFactory;
        this.baseUrl = baseUrl;
        this.path = path;
        this.urlBuilder = urlBuilder;
        this.errorMapper = errorMapper;
        this.storage = storage;
        this.keyAlias = keyAlias;
        this.keyName = keyName;
        this.secure = secure;
    }

    // Brand data errors are passed through; anything else is wrapped as unexpected.
    private Result errorResult(BaseError error) {
        if (error.getCategory().equals("brand_data")) {
            return new Result(null, error);
        }

        AppError wrappedError = new AppError(
                Integer.valueOf(900),
                "Unexpected error.",
                error);
        return new Result(null, wrappedError);
    }

    /**
     * Synchronized, so concurrent calls on one loader run one at a time and their download, store
     * and read steps do not interleave.
     */
    public synchronized Result load() {
        String protocol = secure ? "https" : "http";
        // With secure true, UrlBuilder assembles the URL from the https scheme, the host from the
        // URL config, and then baseUrl and path.
        String fullUrl = new UrlBuilder()
                .scheme(protocol)
                .host(urlBuilder.getHost())
                .base(baseUrl)
                .path(path)
                .build();

        // Headers come first; if they cannot be produced, no request is sent.
        Result headersResult = client.getHeaders();
        if (headersResult.isError()) {
            return errorResult(headersResult.getError());
        }

        Map headers = (Map) headersResult.getValue();
        StatusCheckedRequest.StatusCheckedRequestFactory factory = requestFactory;
        HttpRequest httpRequest = urlBuilder.getRequest();
        Map emptyMap = Collections.EMPTY_MAP;
        Charset utf8 = StandardCharsets.UTF_8;
        // The request object comes from the URL config, the fourth argument is an empty immutable
        // map, and the body is an empty UTF-8 byte array. Only the URL parts, headers and that
        // request object vary between loaders.
        Result responseResult = factory.create(fullUrl, httpRequest, headers, emptyMap,
                "".getBytes(utf8)).execute();
        if (responseResult.isError()) {
            return errorResult(responseResult.getError());
        }

        HttpResponse response = (HttpResponse) responseResult.getValue();
        byte[] body = response.getBody();
        // The downloaded body is stored before it is parsed.
        Result writeResult = storage.writeBytes(
                keyAlias,
                keyName,
                body);

        // A failed write stops the call, so brand data is returned only for a body that was stored
        // successfully.
        if (writeResult.isError()) {
            return errorResult(writeResult.getError());
        }

        // The body is decoded as UTF-8 whatever charset the response may declare.
        String content = new String(body, utf8);
        // fetchBrandData pairs the text with the date it reads for keyName from the storage
        // directory, and its result, error or not, is returned unchanged.
        return errorMapper.fetchBrandData(content, keyName);
    }

    /**
     * Holds the client, request factory, brand data fetcher, storage, URL parts and scheme choice.
     * build can therefore create loaders that differ only in URL config and storage keys.
     */
    public static class RemoteTicketLoaderBuilder {
        private final HeaderProvider client;
        private final StatusCheckedRequest.StatusCheckedRequestFactory requestFactory;
        private final String baseUrl;
        private final String path;
        private final BrandDataFetcher errorMapper;
        private final FileStore2 storage;
        private final boolean secure;

        public RemoteTicketLoaderBuilder(HeaderProvider client, StatusCheckedRequest.StatusCheckedRequestFactory requestFactory, BrandDataFetcher errorMapper, FileStore2 storage, String baseUrl, String path, boolean secure) {
            this.client = client;
            this.requestFactory = requestFactory;
            this.baseUrl = baseUrl;
            this.path = path;
            this.errorMapper = errorMapper;
            this.storage = storage;
            this.secure = secure;
        }

        /**
         * Each call returns a new loader, and loaders built from one builder share the same
         * collaborators.
         */
        public RemoteTicketLoader build(UrlConfig urlBuilder, String keyAlias, String keyName) {
            return new RemoteTicketLoader(
                    client,
                    requestFactory,
                    baseUrl,
                    path,
                    urlBuilder,
                    errorMapper,
                    storage,
                    keyAlias,
                    keyName,
                    secure);
        }
    }
}
