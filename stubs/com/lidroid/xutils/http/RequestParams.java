// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: query-string pairs, body pairs and
// files; a request with a file is sent as multipart.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final Map<String, FileBody> fileParams = new LinkedHashMap<>();

    public static final class FileBody {
        public final File file;
        public final String mimeType;

        FileBody(File file, String mimeType) {
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    public void addQueryStringParameter(NameValuePair pair) {
        queryStringParams.add(pair);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.put(name, new FileBody(file, mimeType));
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public Map<String, FileBody> getFileParams() {
        return fileParams;
    }
}
