package token.auth;

import android.util.Base64;

import app.result.Result;

import java.nio.charset.StandardCharsets;

import jwt.JwtError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the claims of a JSON Web Token. The signature is not checked: the token is only read to
 * decide whether a cached copy can still be used.
 */
public class JwtParser {

    /**
     * @return the payload's claims as a JSONObject, or a JwtError when the token is not
     * header.payload.signature, the payload is not base64url, or it is not a JSON object
     */
    public Result parse(String token) {
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            return new Result(null, new JwtError(JwtError.CODE_100, "A JWT has three dot-separated parts."));
        }
        byte[] payload;
        try {
            payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (IllegalArgumentException e) {
            return new Result(null, new JwtError(JwtError.CODE_101, "The JWT payload is not base64url."));
        }
        try {
            return new Result(new JSONObject(new String(payload, StandardCharsets.UTF_8)), null);
        } catch (JSONException e) {
            return new Result(null, new JwtError(JwtError.CODE_102, "The JWT payload is not a JSON object."));
        }
    }
}
