// Stand-in for the com.zcx.helper app framework (not served): a multipart POST request that also sends files.
package com.zcx.helper.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

public abstract class AsyPostForm<T> extends AsyRequest<T> {

    private static final String BOUNDARY = "----AsyPostFormBoundary7MA4YWxk";

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection open(String address, List<String[]> texts, List<Object[]> files) throws IOException {
        HttpURLConnection connection = connect(address);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = connection.getOutputStream();
        for (String[] text : texts) {
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + text[0] + "\"\r\n\r\n"
                    + text[1] + "\r\n");
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part[0]
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            write(out, "\r\n");
        }
        write(out, "--" + BOUNDARY + "--\r\n");
        out.close();
        return connection;
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
