/*
 * Runs the HTTP request behind a script object's send call and hands the outcome to that object's
 * Java listener. The constructor fixes the URL and the script object and keeps the listener only
 * weakly. send reads the headers and method from the listener and runs the request through the
 * general HTTP client on an IO thread. It then delivers either the body text or the error on the
 * Android main thread, through the listener's deliverOkResponse or onError.
 */
package com.calletro.jspipes;

import com.calletro.util.APLogger;
import com.calletro.util.UriParser;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ConnectionManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import org.liquidplayer.javascript.JSContext;
import org.liquidplayer.javascript.JSFunction;
import org.liquidplayer.javascript.JSValue;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class SendRequestFunction extends JSFunction {

    private static final String TAG = SendRequestFunction.class.getSimpleName();
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String X_WWW_FORM_URL_ENCODED = "application/x-www-form-urlencoded";

    private String url;
    /**
     * Held weakly, so a pending request does not keep the listener alive; every callback checks
     * get() and drops the result once the listener is gone.
     */
    private WeakReference<RequestListener> listener;
    /**
     * The script object the listener updates; it is passed back unchanged as the jsObject argument
     * of every callback.
     */
    private JSValue jsValue;


    /**
     * What the owner of the script object provides. It supplies the method and headers when send
     * runs and receives the ready-state, error and body callbacks. STATE_DONE, 4, is the
     * readyState used when a response is delivered.
     */
    interface RequestListener {
        int STATE_DONE = 4;

        Map<String, String> getHeaders();

        void onReadyStateChange(int state, JSValue jsObject);

        void onError(Throwable error, JSValue jsObject);

        void deliverOkResponse(String response, JSValue jsObject);

        String getHttpMethod();
    }

    public void send(final JSValue body) throws APException.APConnectionException {
        APLogger.debug(TAG, "sending request");
        // Method and headers are taken now, so a later open or setRequestHeader does not change
        // this request.
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Copying into a case-insensitive map lets the Content-Type lookup below match any
        // spelling, such as content-type.
        headers.putAll(listener.get().getHeaders());
        final String httpMethod = listener.get().getHttpMethod();
        // The request runs on an IO-pool thread and both results are observed on the main thread,
        // so the listener only touches the script object from the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> s) {
                try {
                    ConnectionManager.HttpClientContract httpClient = ConnectionManager.getGeneralClient();

                    String response = null;
                    // The method is matched in any case, and only "GET" and "POST" are handled.
                    // Any other method is reported as an error.
                    if ("GET".equalsIgnoreCase(httpMethod)) {
                        response = httpClient.doGet(url, headers);
                    } else if ("POST".equalsIgnoreCase(httpMethod)) {
                        // Only an exact case-insensitive match counts as a form. A value such as
                        // application/x-www-form-urlencoded; charset=UTF-8 falls through to the
                        // raw-string post, and form bodies are split into a parameter map by
                        // UriParser.splitQuery.
                        if (X_WWW_FORM_URL_ENCODED.equalsIgnoreCase(headers.get(CONTENT_TYPE))) {
                            UriParser parser = new UriParser();
                            Map<String, String> params = parser.splitQuery(body.toString());
                            response = httpClient.doPost(url, params, headers);
                        } else {
                            response = httpClient.doPost(url, body.toString(), headers);
                        }
                    } else {
                        throw new APException.APConnectionException("unsupported method " + httpMethod, null);
                    }
                    s.onNext(response);
                    s.onCompleted();
                } catch (Exception e) {
                    // Client exceptions and the unsupported-method exception both end here, so
                    // each failure reaches the error action below instead of leaving the IO
                    // thread.
                    s.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String responseText) {
                        RequestListener requestListener = listener.get();

                        if (requestListener != null) {
                            requestListener.deliverOkResponse(responseText, jsValue);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        RequestListener requestListener = listener.get();

                        if (requestListener != null) {
                            requestListener.onError(error, jsValue);
                        }
                        // The error is logged even when the listener has already been collected.
                        APLogger.error(TAG, "http request exception", error);
                    }
                });
    }

    /**
     * Forwards a ready-state value and the script object to the listener, doing nothing once the
     * listener has been collected.
     */
    private void changeState(int state) {
        RequestListener requestListener = listener.get();
        if (requestListener != null) {
            requestListener.onReadyStateChange(state, jsValue);
        }
    }

    SendRequestFunction(JSContext context, JSValue jsValue, String url, RequestListener listener) {
        // The name given to super makes a script call of this function run the method send.
        super(context, "send");
        this.jsValue = jsValue;
        this.url = url;
        this.listener = new WeakReference<>(listener);
    }

}
