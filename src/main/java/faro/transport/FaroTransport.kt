package faro.transport

import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class FaroTransport(
    private val schema: Schema,
    private val faroCollectorUrl: String,
    private val client: HttpClient
) {

    /**
     * This constructor creates its own HttpClient.
     */
    constructor(schema: Schema, faroCollectorUrl: String) : this(schema, faroCollectorUrl, HttpClient())

    suspend fun send(
        sessionId: String,
        payload: String,
        headers: Map<String, String> = emptyMap(),
        transform: Boolean = true,
    ): Response {
        val finalPayload = if (transform) {
            // Fails if the payload is not a JSON object; pass transform = false to send it
            // unchanged.
            PayloadTransformer.transformPayload(payload, schema)
        } else {
            payload
        }

        val response = client.post(faroCollectorUrl) {
            contentType(ContentType.Application.Json)
            header("x-faro-session-id", sessionId)
            // Caller headers are appended, so a second "x-faro-session-id" adds a value instead of
            // replacing it.
            headers.forEach { (key, value) -> header(key, value) }
            setBody(finalPayload)
        }
        return Response(statusCode = response.status.value, message = response.status.description)
    }
}
