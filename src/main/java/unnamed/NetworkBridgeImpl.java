/*
 * Carries the app's HTTP traffic over one shared OkHttpClient and passes Android connectivity
 * broadcasts on to registered observers. Plain requests and uploads go through enqueue, which
 * files each call under a random task id in calls and answers a DataCallback. Downloads go through
 * startDownload, are keyed by their JSON parameters, stream the body to a file and report to a
 * DownloadListener kept in downloadListeners until finish removes it. cancel, releaseResource and
 * dispose use the same two maps to find calls by task id and cancel them, and a download's URL
 * sits in PendingUrls.urls while it runs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.valdevia.global.AMapAppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Version;

/**
 * The app's one {@link NetworkBridge}, on OkHttp. Calls run on OkHttp's dispatcher and answer
 * their callbacks there; a connectivity broadcast from Android reaches the observers.
 */
public class NetworkBridgeImpl implements NetworkBridge {
    /** DownloadListener.onFailure error codes; the second argument is the HTTP status, or 0. */
    public static final int ERROR_IO = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_PARAMS = 3;

    /**
     * Content type for the raw bytes of postBytes and for the file part of an upload.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Context context;
    /**
     * One client serves every call, so all calls share its connection pool and dispatcher;
     * getHttpClient hands out this same instance.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Live calls by task id: a UUID from enqueue or the JSON key of a download; entries leave when
     * the call ends or is cancelled, from OkHttp's threads.
     */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * Download listeners by task id; finish removes the entry before calling it, so a listener
     * hears at most one onSuccess or onFailure per task.
     */
    private final Map<String, DownloadListener> downloadListeners = new ConcurrentHashMap<>();
    /**
     * A copy-on-write list lets the receiver iterate while observers are added or removed from
     * other threads.
     */
    private final List<NetworkObserver> observers = new CopyOnWriteArrayList<>();

    public NetworkBridgeImpl() {
        this(AMapAppGlobal.getApplication());
    }

    public NetworkBridgeImpl(Context context) {
        // The application context outlives any activity, so the receiver registered on it is not
        // tied to one screen.
        this.context = context.getApplicationContext();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The state is computed once per broadcast and the same value goes to every
                // observer.
                NetworkState state = currentState();
                for (NetworkObserver observer : observers) {
                    observer.onNetworkStateChanged(state);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * No ConnectivityManager, no active network or a network that is not connected all give NONE;
     * a connected network of a type other than Wi-Fi or mobile, such as Ethernet, gives OTHER.
     */
    NetworkState currentState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkState.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkState.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkState.MOBILE;
            default:
                return NetworkState.OTHER;
        }
    }

    @Override
    public int getNetworkType() {
        // The number follows the enum's order: NONE 0, WIFI 1, MOBILE 2, OTHER 3, so reordering
        // NetworkState changes what callers get.
        return currentState().ordinal();
    }

    @Override
    public String getUserAgent() {
        return Version.userAgent();
    }

    /** An absolute http(s) URL stays; a bare host and path is taken as https. */
    @Override
    public String resolveUrl(String path) {
        // Null, or any string HttpUrl.parse accepts as an http or https URL, comes back unchanged.
        if (path == null || HttpUrl.parse(path) != null) {
            return path;
        }
        return "https://" + (path.startsWith("//") ? path.substring(2) : path);
    }

    @Override
    public OkHttpClient getHttpClient() {
        return client;
    }

    @Override
    public String postBytes(String url, byte[] data, DataCallback callback) {
        // Returns enqueue's task id, which cancel accepts; the callback is answered with the
        // response bytes, not text.
        return enqueue(new Request.Builder().url(resolveUrl(url)).post(RequestBody.create(OCTET_STREAM, data)).build(),
                false, callback);
    }

    /** The file goes as the "file" part, the IV (Base64) as the "iv" part; progress reaches a callback that is also a ProgressListener. */
    @Override
    public void uploadFile(String url, String filePath, byte[] iv, DataCallback callback) {
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(OCTET_STREAM, file);
        if (callback instanceof ProgressListener) {
            // Progress is reported only when the callback also implements ProgressListener;
            // otherwise the file is sent without progress.
            fileBody = new ProgressRequestBody(fileBody, (ProgressListener) callback);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody);
        if (iv != null) {
            // NO_WRAP keeps the encoded IV on one line with no trailing newline in the form field.
            body.addFormDataPart("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
        }
        // The task id is dropped, so this upload can be cancelled only by releaseResource with its
        // URL or by dispose.
        enqueue(new Request.Builder().url(resolveUrl(url)).post(body.build()).build(), false, callback);
    }

    /** The key is the download's JSON ({url, file_path, ...}); it is also the task id. */
    @Override
    public void registerListener(String key, DownloadListener listener) {
        String url;
        String filePath;
        // A key that is not JSON, or lacks url or file_path, fails at once with ERROR_PARAMS and
        // status 0; nothing is stored or started.
        try {
            JSONObject params = new JSONObject(key);
            url = params.getString("url");
            filePath = params.getString("file_path");
        } catch (JSONException e) {
            listener.onFailure(ERROR_PARAMS, 0);
            return;
        }
        // The listener goes in before the call starts, so the first callback from OkHttp already
        // finds it.
        downloadListeners.put(key, listener);
        startDownload(key, url, filePath);
    }

    private void startDownload(final String taskId, String url, final String filePath) {
        Call call = client.newCall(new Request.Builder().url(resolveUrl(url)).build());
        // A second download with the same key replaces this entry, and the first call can then no
        // longer be cancelled through the map.
        calls.put(taskId, call);
        // Pending until it completes or a page asks about it (IsUrlPendingAction).
        PendingUrls.urls.put(url, taskId);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure, including a cancelled call, reports ERROR_IO with status 0.
                finish(taskId, null, ERROR_IO, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on every path, the early return for a
                // failed status included.
                try (ResponseBody body = response.body()) {
                    DownloadListener listener = downloadListeners.get(taskId);
                    // OkHttp gives -1 when the length is unknown, and that -1 is passed on as the
                    // total in every progress report.
                    long total = body.contentLength();
                    if (listener != null) {
                        // Headers and status reach the listener before the status check, so an
                        // error response is also seen here first.
                        listener.onHeadersReceived(total, response.headers().toMultimap(), response.code());
                    }
                    if (!response.isSuccessful()) {
                        // A non-2xx status ends the task with ERROR_HTTP and that status, and no
                        // file is written.
                        finish(taskId, null, ERROR_HTTP, response.code());
                        return;
                    }
                    File dest = new File(filePath);
                    File parent = dest.getParentFile();
                    // The result of mkdirs is not checked; if the folder is missing, opening the
                    // stream throws and the catch reports ERROR_IO.
                    if (parent != null) parent.mkdirs();
                    long written = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            written += n;
                            // The listener is looked up again for each chunk, so a removeListener
                            // during the transfer stops progress at once.
                            listener = downloadListeners.get(taskId);
                            if (listener != null) listener.onProgress(written, total);
                        }
                    }
                    // written counts the bytes copied; three full 8192-byte reads and one of 100
                    // give 24676.
                    finish(taskId, new DownloadResponse(filePath, written), 0, response.code());
                } catch (IOException e) {
                    // The response did arrive, so a failed read or write reports its real status
                    // with ERROR_IO.
                    finish(taskId, null, ERROR_IO, response.code());
                }
            }
        });
    }

    /**
     * Ends a download once: it clears the pending URL and reports to the listener if one is still
     * registered.
     */
    private void finish(String taskId, DownloadResponse result, int errorCode, int status) {
        // A call that cancel() took away stays pending: IsUrlPendingAction cancels the load, then asks.
        if (calls.remove(taskId) != null) {
            // Removes the one URL entry whose value is this task id.
            PendingUrls.urls.values().remove(taskId);
        }
        // A later finish for the same task, or a finish after removeListener, finds no listener
        // and returns.
        DownloadListener listener = downloadListeners.remove(taskId);
        if (listener == null) return;
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(errorCode, status);
        }
    }

    @Override
    public void download(String url, final String dest, final DataCallback callback) {
        // The task id has the JSON shape registerListener expects, so cancel and releaseResource
        // accept it; Map.of throws NullPointerException on a null url or dest.
        String taskId = new JSONObject(Map.of("url", url, "file_path", dest)).toString();
        // Adapts the download result to the DataCallback: success gives the saved file path, and
        // progress and headers are dropped.
        downloadListeners.put(taskId, new DownloadListener() {
            @Override
            public void onFailure(int errorCode, int netErrorCode) {
                // The HTTP status, or 0, becomes the code and the bridge error goes in the
                // message; a 404 gives onFailure(404, "download failed: 2").
                if (callback != null) callback.onFailure(netErrorCode, "download failed: " + errorCode);
            }

            @Override
            public void onSuccess(DownloadResponse downloadResponse) {
                if (callback != null) callback.onSuccess(downloadResponse.filePath);
            }

            @Override
            public void onProgress(long downloadedLength, long totalLength) {
            }

            @Override
            public void onHeadersReceived(long contentLength, Map<String, List<String>> headerFields, int statusCode) {
            }
        });
        // Unlike registerListener, the key is built here, so it needs no JSON check.
        startDownload(taskId, url, dest);
    }

    /** requestType is the HTTP method; a POST sends an empty body. */
    @Override
    public void sendRequest(String url, String requestType, final TextCallback callback) {
        // A null type means GET, and case is ignored, so "post" is sent as POST.
        String method = requestType == null ? "GET" : requestType.toUpperCase();
        // OkHttp rejects a body on GET or HEAD and requires one for methods such as POST, so every
        // other method gets an empty body.
        RequestBody body = "GET".equals(method) || "HEAD".equals(method) ? null : RequestBody.create(null, new byte[0]);
        // text is true, so the body arrives as a String; the adapter only forwards to the
        // TextCallback.
        enqueue(new Request.Builder().url(resolveUrl(url)).method(method, body).build(), true, new DataCallback<String>() {
            @Override
            public void onSuccess(String text) {
                callback.onSuccess(text);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public String requestText(String url, DataCallback callback) {
        // A GET whose body reaches the callback as UTF-8 text; the task id is returned for cancel.
        return enqueue(new Request.Builder().url(resolveUrl(url)).build(), true, callback);
    }

    @Override
    public void cancel(String taskId) {
        // The entry is removed before cancel, so the download's finish no longer finds it and
        // leaves its PendingUrls entry.
        Call call = calls.remove(taskId);
        // OkHttp answers a cancelled call through onFailure, so a download still reports ERROR_IO
        // to its listener unless that listener was removed first.
        if (call != null) call.cancel();
    }

    /** The task goes on, but its listener hears no more of it. */
    @Override
    public void removeListener(String taskId) {
        downloadListeners.remove(taskId);
    }

    /** Cancels the calls for this URL or key and drops their listeners. */
    @Override
    public void releaseResource(String key) {
        // The map's iterator tolerates cancel removing entries while the loop runs.
        for (Map.Entry<String, Call> entry : calls.entrySet()) {
            // The key matches a task id or the call's full URL string, so one URL can cancel
            // several calls.
            if (entry.getKey().equals(key) || entry.getValue().request().url().toString().equals(key)) {
                // The listener goes first so that the cancelled download reports nothing.
                downloadListeners.remove(entry.getKey());
                cancel(entry.getKey());
            }
        }
    }

    @Override
    public void addObserver(NetworkObserver observer) {
        // Null and duplicate observers are ignored, so each observer is told once per broadcast.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    /** Cancels every call and listener whose task id starts with this name. */
    @Override
    public void dispose(String name) {
        // A prefix match over task ids; the key-set iterator allows cancel to remove entries
        // during the loop.
        for (String taskId : calls.keySet()) {
            if (taskId.startsWith(name)) {
                downloadListeners.remove(taskId);
                cancel(taskId);
            }
        }
    }

    @Override
    public void removeObserver(NetworkObserver observer) {
        observers.remove(observer);
    }

    /** Answers the callback (if any) with the body as text or bytes; a failed status gives its code and body text. */
    @SuppressWarnings("unchecked")
    private String enqueue(Request request, final boolean text, final DataCallback callback) {
        // A random id, so repeated requests to the same URL still get separate entries.
        final String taskId = UUID.randomUUID().toString();
        Call call = client.newCall(request);
        calls.put(taskId, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The entry leaves before the callback runs, so a finished call can no longer be
                // found by cancel or releaseResource.
                calls.remove(taskId);
                // -1 marks a transport error rather than an HTTP status; a null exception message
                // arrives as "null".
                if (callback != null) callback.onFailure(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                calls.remove(taskId);
                try (Response r = response) {
                    // The body is read in full, even with no callback, so the response is always
                    // consumed before it is closed.
                    byte[] bytes = r.body().bytes();
                    if (callback == null) return;
                    // A failed status passes its code and the body as text: a 500 with body "err"
                    // gives onFailure(500, "err").
                    if (!r.isSuccessful()) callback.onFailure(r.code(), new String(bytes, "UTF-8"));
                    else callback.onSuccess(text ? new String(bytes, "UTF-8") : bytes);
                } catch (IOException e) {
                    // A failed body read is reported like a transport error, with -1 and the
                    // exception's message.
                    if (callback != null) callback.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }
        });
        return taskId;
    }
}
