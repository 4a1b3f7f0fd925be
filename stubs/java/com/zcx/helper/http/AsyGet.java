// Stand-in for the com.zcx.helper app framework (not served): a GET request with its parameters in the query.
package com.zcx.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public abstract class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection open(String address, List<String[]> texts, List<Object[]> files) throws IOException {
        String query = encode(texts);
        return connect(query.isEmpty() ? address : address + "?" + query);
    }
}
