// Small working replacement of the SDK's request layer: the server's answer.
package lib.sdk;

import org.json.JSONObject;

public class ApiResponse {
    /**
     * The answer's JSON body; null when it could not be read.
     */
    public final JSONObject jsonObject;
    /**
     * Why the request failed, or null when the server answered 2xx with a JSON body.
     */
    public final Exception error;

    public ApiResponse(JSONObject jsonObject, Exception error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}
