/*
 * post wraps a risk payload and its sequence tags in one JSON object and sends it to RISK_PATH.
 * request does the POST asynchronously through the NetworkBridge's shared OkHttp client. A URL
 * that cannot be built is reported through the same callback at once, before anything is enqueued.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The CRO bridge's HTTP calls to the app's server (ServiceSettings2.getServerHost()), over the app's
 * NetworkBridge. Each call answers with the HTTP status and body; a call that gets no answer
 * reports status 0 and the error.
 */
public class CroHttp {
    public static final String RISK_PATH = "/cro/risk";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Posts a risk body with its sequence's tags. */
    public static void post(String body, String sourceId, String sourceType, String productCode, int payStep,
                            int sequenceNo, boolean encrypted, int pageType, String extra, int strategy,
                            HttpResponseCallback callback) {
        // The values are only strings, ints and booleans, so the catch is not expected to fire. A
        // null string value leaves that key out of the JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("data", body).put("sourceId", sourceId).put("serviceType", sourceType)
                    .put("productCode", productCode).put("payStep", payStep).put("sequenceNo", sequenceNo)
                    .put("encrypted", encrypted).put("pageType", pageType).put("extra", extra)
                    .put("strategy", strategy);
        } catch (JSONException ignored) {
        }
        request(serverHost() + RISK_PATH, json.toString(), callback);
    }

    /**
     * Only the status decides: 200 is success, and every other code, including 201 or 0, is not.
     * The response text is not read.
     */
    public static boolean isSuccessful(int httpStatusCode, String responseText) {
        return httpStatusCode == 200;
    }

    public static void request(String url, String body, final HttpResponseCallback callback) {
        Request request;
        try {
            // A null body is sent as an empty body. Request.Builder.url throws
            // IllegalArgumentException for text it cannot parse as an http or https URL.
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, body == null ? "" : body)).build();
        } catch (IllegalArgumentException e) {
            callback.onResponse(0, String.valueOf(e.getMessage()));
            return;
        }
        ServiceLocator2.getService(NetworkBridge.class).getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(0, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response even if the callback throws, which
                // releases its connection. The callback runs on OkHttp's worker thread.
                try (Response r = response) {
                    callback.onResponse(r.code(), r.body().string());
                }
            }
        });
    }

    static String serverHost() {
        return ServiceSettings2.INSTANCE.getServerHost();
    }
}
