// Stand-in for the com.zcx.helper app framework (not served): a form-encoded POST request.
package com.zcx.helper.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

public abstract class AsyPost<T> extends AsyRequest<T> {

    public AsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection open(String address, List<String[]> texts, List<Object[]> files) throws IOException {
        HttpURLConnection connection = connect(address);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(encode(texts).getBytes("UTF-8"));
        out.close();
        return connection;
    }
}
