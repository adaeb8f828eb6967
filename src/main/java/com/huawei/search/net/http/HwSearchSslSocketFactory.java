/*
 * Wraps SecureSSLSocketFactoryNew as one process-wide SSLSocketFactory that narrows every socket
 * it creates to an approved list of cipher suites. Each createSocket overload delegates to the
 * inner factory and then filters the new socket's enabled suites against
 * TlsCipherSuites.CIPHER_SUITES. If the inner factory is absent, sockets come back null and cipher
 * suite queries return empty arrays. getInstance builds the shared instance lazily under a
 * class-wide lock.
 */
package com.huawei.search.net.http;

import android.content.Context;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.HiSearchLog;
import unnamed.TlsCipherSuites;

/**
 * 配置tls加密套件
 *
 */
public final class HwSearchSslSocketFactory
    extends SSLSocketFactory
{
    public static final String TAG = "SSL Factory";

    /**
     * Shared by every caller of getInstance; it stays null until a construction succeeds.
     */
    public static SSLSocketFactory sSocketFactory;

    public SSLSocketFactory mInnerSocketFactory;

    public HwSearchSslSocketFactory(Context context)
        throws GeneralSecurityException, IOException,
        IllegalAccessException
    {
        // Throws if the inner factory cannot be built, so a half-built instance is never stored.
        mInnerSocketFactory = SecureSSLSocketFactoryNew
            .getInstance(context, EncryptUtil.genSecureRandom());
    }

    /**
     * 单例模式, 获取HwSearchSslSocketFactory对象
     */
    public static synchronized SSLSocketFactory getInstance(Context context)
    {
        // On failure the error is logged and null is returned; the next call tries to build the
        // instance again because the field is still null.
        try
        {
            if (sSocketFactory == null)
            {
                sSocketFactory = new HwSearchSslSocketFactory(context);
            }
        }
        catch (GeneralSecurityException e)
        {
            HiSearchLog
                .logErrorMessage(TAG, "Failed to new HwSearchSslSocketFactory instance. NoSuchAlgorithmException");
        }
        catch (IOException e)
        {
            HiSearchLog.logErrorMessage(TAG, "Failed to new HwSearchSslSocketFactory instance. IOException");
        }
        catch (IllegalAccessException e)
        {
            HiSearchLog
                .logErrorMessage(TAG, "Failed to new HwSearchSslSocketFactory instance. IllegalAccessException");
        }
        return sSocketFactory;
    }

    /**
     * 设置tls 枚举
     */
    private void setEnableSafeCipherSuites(Socket socket)
    {
        HiSearchLog.logInfo(TAG, "enter setEnableSafeCipherSuites");
        if (socket instanceof SSLSocket)
        {
            SSLSocket sslSocket = (SSLSocket) socket;
            // 获取当前支持的本地CipherSuites
            String[] socketEnabledCipherSuites = sslSocket.getEnabledCipherSuites();
            // A null or empty list leaves the socket unchanged apart from the log entry.
            if (socketEnabledCipherSuites != null && socketEnabledCipherSuites.length != 0)
            {
                List<String> tlsV12Cipher = new ArrayList<>();
                for (String cipherSuite : socketEnabledCipherSuites)
                {
                    // 配置白名单中的套件
                    if (TlsCipherSuites.CIPHER_SUITES.contains(cipherSuite))
                    {
                        tlsV12Cipher.add(cipherSuite);
                    }
                }
                // Keeps only suites that are both enabled on the socket and in the approved list,
                // in the socket's order. Example: enabled {A, B, C} with A and C approved leaves
                // {A, C}.
                sslSocket.setEnabledCipherSuites(tlsV12Cipher.toArray(new String[tlsV12Cipher.size()]));
            }
            else
            {
                HiSearchLog.logInfo(TAG, "Current enabled cipherSuites is invalid!");
            }
        }
        else
        {
            HiSearchLog.logInfo(TAG, "socket is not instanceof SSLSocket");
        }
    }

    /**
     *  创建安全的Socket
     */
    @Override
    public Socket createSocket() throws IOException
    {
        // Every overload follows this pattern: create through the inner factory, then filter its
        // suites before returning.
        Socket socket = null;
        if (mInnerSocketFactory != null)
        {
            socket = mInnerSocketFactory.createSocket();
            setEnableSafeCipherSuites(socket);
        }

        return socket;
    }

    /**
     *  创建安全的Socket
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException
    {
        Socket socket = null;
        if (mInnerSocketFactory != null)
        {
            socket = mInnerSocketFactory.createSocket(host, port);
            setEnableSafeCipherSuites(socket);
        }

        return socket;
    }

    /**
     *  创建安全的Socket
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
        throws IOException, UnknownHostException
    {
        Socket socket = null;
        if (mInnerSocketFactory != null)
        {
            socket = mInnerSocketFactory.createSocket(host, port, localHost, localPort);
            setEnableSafeCipherSuites(socket);
        }

        return socket;
    }

    /**
     *  创建安全的Socket
     */
    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        Socket socket = null;
        if (mInnerSocketFactory != null)
        {
            socket = mInnerSocketFactory.createSocket(host, port);
            setEnableSafeCipherSuites(socket);
        }

        return socket;
    }

    /**
     *  创建安全的Socket
     */
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException
    {
        Socket socket = null;
        if (mInnerSocketFactory != null)
        {
            socket = mInnerSocketFactory.createSocket(address, port, localAddress, localPort);
            setEnableSafeCipherSuites(socket);
        }

        return socket;
    }

    /**
     *  创建安全的Socket
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        Socket resultSocket = null;
        if (mInnerSocketFactory != null)
        {
            // Layers TLS over an already connected socket; autoClose decides whether closing the
            // result also closes that socket.
            resultSocket = mInnerSocketFactory.createSocket(socket, host, port, autoClose);
            setEnableSafeCipherSuites(resultSocket);
        }

        return resultSocket;
    }

    /**
     *  获取安全的对外提供的加密标准套件
     */
    @Override
    public String[] getDefaultCipherSuites()
    {
        String[] defaultCipherSuites = new String[0];
        if (mInnerSocketFactory != null)
        {
            // Reports the inner factory's suites, not the narrower set applied to sockets.
            defaultCipherSuites = mInnerSocketFactory.getDefaultCipherSuites();
        }
        return defaultCipherSuites;
    }

    /**
     *  获取安全的支持的加密套件
     */
    @Override
    public String[] getSupportedCipherSuites()
    {
        String[] result = new String[0];
        if (mInnerSocketFactory != null)
        {
            // The inner factory's full supported list, without the approved-list filter.
            result = mInnerSocketFactory.getSupportedCipherSuites();
        }
        return result;
    }

}
