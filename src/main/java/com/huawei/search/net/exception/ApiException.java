/*
 * Exception type that carries a numeric error code, plus handleException, which turns any
 * Throwable from a network call into one; HttpResponseFunc applies it to every stream error. HTTP
 * errors keep their HTTP status and server errors keep the server's code. Local failures map to
 * fixed codes between 1000 and 1010 with a short English message. Two shared instances stand for
 * an empty response body (1011) and an unknown failure (1000).
 */
package com.huawei.search.net.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.huawei.search.net.bean.ApiResult;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import unnamed.ConnectTimeoutException;
import unnamed.HttpException2;

public class ApiException extends Exception
{
    /**
     * 返回body为空
     */
    public static final ApiException RESPONSE_BODY_EMPTY = new ApiException(1011);

    public static final ApiException UNKNOWN = new ApiException(1000);

    public final int code;

    /**
     * Public and mutable: handleException overwrites it after construction, and getMessage returns
     * this field instead of the Throwable's own message.
     */
    public String message;

    public String displayMessage;

    public ApiException(int code)
    {
        this.code = code;
    }

    /**
     * Copies the cause's message up front; handleException usually replaces it with its own text
     * right after.
     */
    public ApiException(Throwable throwable, int code)
    {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    /**
     * 获取异常对象
     *
     * @param e 异常信息
     * @return 返回ApiException对象
     */
    public static ApiException handleException(Throwable e)
    {
        ApiException ex;
        if (e instanceof HttpException2)
        {
            HttpException2 httpException = (HttpException2) e;
            ex = new ApiException(httpException, httpException.code());
            ex.message = httpException.getMessage();
        }
        else if (e instanceof ApiException)
        {
            ex = (ApiException) e;
        }
        else if (e instanceof ServerException)
        {
            ServerException resultException = (ServerException) e;
            ex = new ApiException(resultException, resultException.getErrCode());
            ex.message = resultException.getMessage();
        }
        else if (e instanceof JsonParseException || e instanceof JSONException
            || e instanceof JsonSerializer || e instanceof NotSerializableException
            || e instanceof ParseException)
        {
            ex = new ApiException(e, 1001);
            ex.message = "Parse error";
        }
        else if (e instanceof ClassCastException)
        {
            ex = new ApiException(e, 1007);
            ex.message = "Type conversion error";
        }
        else if (e instanceof ConnectException)
        {
            ex = new ApiException(e, 1002);
            ex.message = "connection fail";
        }
        else if (e instanceof SSLHandshakeException)
        {
            ex = new ApiException(e, 1004);
            ex.message = "Certificate validation failed";
        }
        else if (e instanceof ConnectTimeoutException)
        {
            ex = new ApiException(e, 1005);
            ex.message = "Connection timeout";
        }
        else if (e instanceof TimeoutException)
        {
            ex = new ApiException(e, 1005);
            ex.message = "timeout";
        }
        else if (e instanceof SocketTimeoutException)
        {
            ex = new ApiException(e, 1005);
            ex.message = "Connection timeout";
        }
        else if (e instanceof UnknownHostException)
        {
            ex = new ApiException(e, 1009);
            ex.message = "The domain name could not be resolved";
        }
        else if (e instanceof NullPointerException)
        {
            ex = new ApiException(e, 1010);
            ex.message = "NullPointerException";
        }
        else
        {
            ex = new ApiException(e, 1000);
            ex.message = "unknown error";
        }
        return ex;
    }

    /**
     * 判断返回结果是否成功
     *
     * @param serverResult 返回结果
     * @return 是否成功
     */
    public static boolean isOk(ApiResult serverResult)
    {
        return serverResult != null && serverResult.isOk();
    }

    /**
     * 获取错误码
     */
    public int getCode()
    {
        return code;
    }

    public String getDisplayMessage()
    {
        return displayMessage;
    }

    /**
     * Appends the code: setDisplayMessage("No network") on an exception with code 1002 stores "No
     * network(code:1002)". getDisplayMessage stays null until this is called.
     */
    public void setDisplayMessage(String displayMessage)
    {
        this.displayMessage = displayMessage + "(code:" + code + ")";
    }

    /**
     * 获取异常信息
     *
     * @return 异常信息
     */
    @Override
    public String getMessage()
    {
        return message;
    }
}
