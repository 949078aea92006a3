/*
 * Provides a minimal XMLHttpRequest for scripts in a JSContext. install puts one instance in the
 * global scope as a constructor, and each constructed object first gets only open. open adds send
 * and setRequestHeader, so a script must call open before either. The installed instance keeps
 * method, URL and headers in its own fields, which every object built from it shares. It is also
 * the listener that SendRequestFunction calls back to set responseText, status and readyState and
 * to run the script's onreadystatechange, onload and onerror handlers.
 */
package com.calletro.jspipes;

import com.calletro.util.APLogger;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

import org.liquidplayer.javascript.JSContext;
import org.liquidplayer.javascript.JSError;
import org.liquidplayer.javascript.JSFunction;
import org.liquidplayer.javascript.JSObject;
import org.liquidplayer.javascript.JSValue;

public class XmlHttpRequestFunction extends JSFunction implements SendRequestFunction.RequestListener {

    private static final String TAG = XmlHttpRequestFunction.class.getSimpleName();
    public String url;
    public Boolean async;
    public String httpMethod;
    public String status;
    public boolean withCredentials = true;
    /**
     * Case-insensitive, so setRequestHeader("content-type", ...) and a later lookup of
     * Content-Type reach the same entry.
     */
    public Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    XmlHttpRequestFunction(JSContext context, Method methodName) {
        // JSObject.class is the type of object made when scripts call this function with new; the
        // reflected method then runs with that object as this.
        super(context, methodName, JSObject.class);
    }

    /**
     * Installs the XMLHttpRequest constructor in the context's global scope.
     */
    public static void install(JSContext context) throws NoSuchMethodException {
        context.property("XMLHttpRequest", new XmlHttpRequestFunction(context, XmlHttpRequestFunction.class.getMethod("XMLHttpRequest")));
    }

    /**
     * xmlhttpRequest interface method
     */
    public JSObject XMLHttpRequest() {
        // getThis returns the object being constructed.
        JSObject object = getThis();
        addOpenMethod(object);
        object.property("withCredentials", withCredentials);
        // initial ready state (unsent)
        onReadyStateChange(0, object);
        return object;
    }


    public void addOpenMethod(final JSObject object) {

        JSFunction open = new JSFunction(getContext(), "open") {
            // Run by name for script calls of open; here getThis is the object that open was
            // called on.
            public void open(String httpMethod, String url, Boolean async) {
                APLogger.debug(TAG, "setting up request");
                XmlHttpRequestFunction.this.httpMethod = httpMethod;
                XmlHttpRequestFunction.this.url = url;
                XmlHttpRequestFunction.this.async = async;
                // Referer gets a fixed value on every open, replacing any earlier Referer in the
                // shared map.
                headers.put("Referer", "zappPipes");
                // send captures the current URL now, so each later open installs a fresh send
                // bound to the new URL.
                addSendMethod(getThis());
                addHeadersMethod(getThis());
            }
        };
        object.property("open", open);
    }

    private void addHeadersMethod(JSObject object) {
        JSFunction setHeaderMethod = new JSFunction(getContext(), "setRequestHeader") {
            public void setRequestHeader(String key, String value) {
                headers.put(key, value);
            }
        };

        object.property("setRequestHeader", setHeaderMethod);
    }

    private void addSendMethod(JSValue thisValue) {
        // Passing this as listener routes results back to onReadyStateChange, onError and
        // deliverOkResponse.
        SendRequestFunction sendFunction = new SendRequestFunction(this.getContext(), thisValue, url, this);
        if(thisValue instanceof JSObject) {
            ((JSObject) thisValue).property("send", sendFunction);
        }
    }


    @Override
    public void onReadyStateChange(int state, JSValue jsObject) {
        if (jsObject instanceof JSObject) {
            JSObject object = (JSObject) jsObject;
            // The handler is read at call time, so scripts may assign onreadystatechange after
            // construction; readyState is written only when a handler exists.
            JSValue stateCallBack = object.property("onreadystatechange");
            // Check if callback on_ready_state_change exists
            if (stateCallBack != null && !stateCallBack.isUndefined()) {
                object.property("readyState", state);
                JSFunction callBack = stateCallBack.toFunction();
                // The handler runs with the context's global object as this and the request object
                // as its only argument.
                callBack.call(getContext(), object);
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }


    @Override
    public void onError(Throwable error, JSValue jsObject) {
        if (jsObject instanceof JSObject) {
            JSObject object = (JSObject) jsObject;
            JSValue stateCallBack = object.property("onerror");
            // Check if callback onerror exists
            if (stateCallBack != null && !stateCallBack.isUndefined()) {
                // The message is stored on the object as error, and onerror receives a JSError
                // built from the same message.
                object.property("error", error.getLocalizedMessage());
                JSFunction callBack = stateCallBack.toFunction();
                if (callBack != null) {
                    callBack.call(getContext(), new JSError(getContext(), error.getLocalizedMessage()));
                }
            }
        }
    }

    @Override
    public void deliverOkResponse(String responseText, JSValue jsObject) {
        if (jsObject instanceof JSObject) {
            JSObject object = (JSObject) jsObject;
            // Every delivered response gets status 200 and statusText ok, since only the body text
            // reaches this method; readyState becomes 4 before onload runs.
            object.property("responseText", responseText);
            object.property("statusText", "ok");
            object.property("status", 200);
            onReadyStateChange(SendRequestFunction.RequestListener.STATE_DONE, object);

            JSValue callBack = object.property("onload");
            if (callBack != null && !callBack.isUndefined()) {
                JSFunction onLoad = callBack.toFunction();
                // onload is called with no arguments.
                onLoad.call();

            }

        }
    }

    @Override
    public String getHttpMethod() {
        return httpMethod;
    }

}
