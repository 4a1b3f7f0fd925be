// Stand-in for the com.zcx.helper app framework (not served): what AsyPost, AsyGet and AsyPostForm share.
package com.zcx.helper.http;

import android.os.Handler;
import android.os.Looper;

import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The public fields of the request class are its parameters; its address is the @HttpServer of its
 * class chain followed by its @HttpInlet. The system property sanjie.server, where set (e.g.
 * http://127.0.0.1:8080), replaces the scheme and host of that address.
 */
abstract class AsyRequest<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String TOAST = "";

    private final AsyCallBack<T> callBack;

    AsyRequest(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * The result of the answer, or null where the answer is a failure.
     */
    protected T parser(JSONObject jsonObject) throws Exception {
        return null;
    }

    /**
     * The parameter name of element i of a list field.
     */
    protected String fieldKey(String field, int i) {
        return field;
    }

    /**
     * Sends the request's parameters on the opened connection (or on the address, for GET).
     */
    abstract HttpURLConnection open(String address, List<String[]> texts, List<Object[]> files) throws IOException;

    public void execute() {
        execute(true, 0);
    }

    public void execute(boolean showDialog) {
        execute(showDialog, 0);
    }

    public void execute(int type) {
        execute(true, type);
    }

    private void execute(final boolean showDialog, final int type) {
        if (showDialog) {
            Http.getInstance().show();
        }
        call(new Step() {
            @Override
            public void run() throws Exception {
                callBack.onStart(type);
            }
        });
        final String address = address();
        final List<String[]> texts = new ArrayList<>();
        final List<Object[]> files = new ArrayList<>();
        parameters(texts, files);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                T result = null;
                String toast;
                try {
                    json = new JSONObject(read(open(address, texts, files)));
                    TOAST = "";
                    result = parser(json);
                    toast = TOAST;
                } catch (Exception e) {
                    toast = "网络连接失败";
                }
                final JSONObject response = json;
                final T data = result;
                final String message = toast;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showDialog) {
                            Http.getInstance().end();
                        }
                        call(new Step() {
                            @Override
                            public void run() throws Exception {
                                if (data != null) {
                                    callBack.onSuccess(message, type, response, data);
                                } else {
                                    callBack.onFail(message, type);
                                }
                                callBack.onEnd(message, type);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void call(Step step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    String address() {
        String server = getClass().getAnnotation(HttpServer.class).value();
        String override = System.getProperty("sanjie.server");
        if (override != null && !override.isEmpty()) {
            URI uri = URI.create(server);
            server = override.replaceAll("/+$", "") + uri.getRawPath();
        }
        return server + getClass().getAnnotation(HttpInlet.class).value();
    }

    /**
     * Text parameters as name/value pairs; File values (alone or in a list) as name/file pairs.
     */
    private void parameters(List<String[]> texts, List<Object[]> files) {
        for (Class<?> c = getClass(); c != AsyRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)) {
                    continue;
                }
                Object value;
                try {
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (value instanceof File) {
                    files.add(new Object[]{field.getName(), value});
                } else if (value instanceof List) {
                    List<?> list = (List<?>) value;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof File) {
                            files.add(new Object[]{fieldKey(field.getName(), i), list.get(i)});
                        } else if (list.get(i) != null) {
                            texts.add(new String[]{fieldKey(field.getName(), i), String.valueOf(list.get(i))});
                        }
                    }
                } else if (value != null) {
                    texts.add(new String[]{field.getName(), String.valueOf(value)});
                }
            }
        }
    }

    static String encode(List<String[]> texts) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (String[] text : texts) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(text[0], "UTF-8")).append('=').append(URLEncoder.encode(text[1], "UTF-8"));
        }
        return builder.toString();
    }

    static HttpURLConnection connect(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(Http.getInstance().timeoutMillis());
        connection.setReadTimeout(Http.getInstance().timeoutMillis());
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return out.toString("UTF-8");
    }
}
