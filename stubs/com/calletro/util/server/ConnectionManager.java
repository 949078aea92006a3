package com.calletro.util.server;

import com.calletro.util.exception.APException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Stand-in for the platform SDK's connection manager: a general HTTP client over HttpURLConnection. */
public class ConnectionManager {

    public interface HttpClientContract {
        String doGet(String url, Map<String, String> headers) throws APException.APConnectionException;

        String doPost(String url, Map<String, String> params, Map<String, String> headers) throws APException.APConnectionException;

        String doPost(String url, String body, Map<String, String> headers) throws APException.APConnectionException;
    }

    public static HttpClientContract getGeneralClient() {
        return new HttpClientContract() {
            @Override
            public String doGet(String url, Map<String, String> headers) throws APException.APConnectionException {
                return request("GET", url, null, headers);
            }

            @Override
            public String doPost(String url, Map<String, String> params, Map<String, String> headers) throws APException.APConnectionException {
                StringBuilder body = new StringBuilder();
                try {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        body.append(body.length() > 0 ? "&" : "")
                                .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                } catch (IOException e) {
                    throw new APException.APConnectionException(e.getMessage(), e);
                }
                return request("POST", url, body.toString(), headers);
            }

            @Override
            public String doPost(String url, String body, Map<String, String> headers) throws APException.APConnectionException {
                return request("POST", url, body, headers);
            }
        };
    }

    private static String request(String method, String url, String body, Map<String, String> headers) throws APException.APConnectionException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new APException.APConnectionException("HTTP " + code + " from " + url, null);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new APException.APConnectionException(e.getMessage(), e);
        }
    }
}
