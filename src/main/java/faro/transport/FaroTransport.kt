package faro.transport

import app.backup.BackupSender
import app.network.HttpResponse
import app.result.Result
import app.util.ThrowableMapper
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import java.util.UUID

class FaroTransport(
    private val schema: Schema,
    private val faroCollectorUrl: String,
    private val client: HttpClient
) : BackupSender {

    /**
     * This constructor creates its own HttpClient.
     */
    constructor(schema: Schema, faroCollectorUrl: String) : this(schema, faroCollectorUrl, HttpClient())

    /** The session the log batches are sent under: one for the life of this transport. */
    private val sessionId = UUID.randomUUID().toString()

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
        return Response(response.status.value, response.status.description)
    }

    /**
     * As the logs' backup target: posts the batch and waits for the collector's answer, whose status is the value's;
     * a post that fails gives the failure as the error.
     */
    override fun send(payload: String): Result<*, *> = try {
        val response = runBlocking { send(sessionId, payload) }
        Result(HttpResponse(emptyMap(), ByteArray(0), response.statusCode), null)
    } catch (e: Exception) {
        Result(null, ThrowableMapper().toModel(e))
    }
}
