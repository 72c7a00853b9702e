// Stand-in (stubs/) for xUtils 2 (com.lidroid.xutils, not served): the HTTP calls the project makes, over OkHttp.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * send() runs the request on a background thread and reports on the main thread: onStart, then
 * onSuccess with the body text, or onFailure. A request with files is sent as multipart/form-data.
 */
public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils 2, whose send returns an HttpHandler that can cancel the request, this returns
     * nothing, and onLoading is never called, so no upload or download progress is reported.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        callBack.onStart();
        new Thread(() -> {
            try {
                Request.Builder builder = new Request.Builder().url(url);
                for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                if (method == HttpRequest.HttpMethod.POST) {
                    builder.post(body(params));
                }
                try (Response response = CLIENT.newCall(builder.build()).execute()) {
                    final String text = response.body().string();
                    if (response.isSuccessful()) {
                        final ResponseInfo<T> info = new ResponseInfo<>((T) text, response.code());
                        main.post(() -> callBack.onSuccess(info));
                    } else {
                        final HttpException error = new HttpException(response.code(), response.message());
                        main.post(() -> callBack.onFailure(error, text));
                    }
                }
            } catch (IOException e) {
                final HttpException error = new HttpException(0, String.valueOf(e.getMessage()));
                main.post(() -> callBack.onFailure(error, error.getMessage()));
            }
        }).start();
    }

    private static RequestBody body(RequestParams params) {
        if (params.getFiles().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : params.getFields().entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : params.getFields().entrySet()) {
            multipart.addFormDataPart(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
            multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        return multipart.build();
    }
}
