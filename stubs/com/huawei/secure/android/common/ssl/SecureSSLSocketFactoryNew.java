// Stand-in for the secure-utils SDK's SecureSSLSocketFactoryNew: a TLS socket factory over SecureX509TrustManager.
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SecureSSLSocketFactoryNew extends SSLSocketFactory {
    private final SSLSocketFactory factory;

    protected SecureSSLSocketFactoryNew(Context context, SecureRandom random) throws IOException,
            KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        SSLContext sslContext = SSLUtil.setSSLContext();
        sslContext.init(null, new TrustManager[]{new SecureX509TrustManager(context)}, random);
        factory = sslContext.getSocketFactory();
    }

    public static SecureSSLSocketFactoryNew getInstance(Context context, SecureRandom random) throws IOException,
            KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException,
            IllegalAccessException {
        return new SecureSSLSocketFactoryNew(context, random);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
