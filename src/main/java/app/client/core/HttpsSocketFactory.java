/*
 * Keeps the Apache SSLSocketFactory setup; the cast makes the null argument select the constructor
 * that takes a KeyStore.
 */
package app.client.core;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyStore;

/**
 * HTTPS套接字工厂: 系统默认的证书信任和主机名校验
 */
public class HttpsSocketFactory extends SSLSocketFactory {

    public HttpsSocketFactory() throws Exception {
        super((KeyStore) null);
    }
}
