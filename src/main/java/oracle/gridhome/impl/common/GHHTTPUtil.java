/*
 * Both public methods follow the same path. They open a connection from the URL and install a
 * custom TLS socket factory through configureTLS when the scheme is https. They then write the
 * whole request body and treat 200, 201 and 202 as success and read the body, or read the error
 * stream and fail. Unknown host, socket and TLS handshake failures become
 * HTTPServiceUnavailableException, other I/O failures become HTTPConnectionException, and finally
 * disconnects the connection on every path. No state is kept between calls.
 */
package oracle.gridhome.impl.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.jwccred.tls.JKSStoreFileTrustManager;
import oracle.cluster.jwccred.tls.MultiStoreTrustManager;
import oracle.cluster.jwccred.tls.OCRTrustManager;
import oracle.cluster.jwccred.tls.TLSConfiguration;
import oracle.cluster.jwccred.tls.TLSHttpSocketFactoryBuilder;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Static helpers for sending JSON or a file over HTTP or HTTPS and returning the response body as
 * text.
 */
public class GHHTTPUtil {

    private static final MessageBundle m_msgBndl = MessageBundle.getMessageBundle("PrGo");

    /**
     * Supplies the TLS-setup and I/O error texts used by both request methods.
     */
    private static final MessageBundle m_msgBndlPrGz  = MessageBundle.getMessageBundle(PrGzMsgID.facility);

    public static String callHttpPostMethod(String urlString, String inputString) throws HTTPConnectionException, HTTPServiceUnavailableException {
        Trace.out("Input String is " + inputString);
        String response = null;
        String httpMethod = "POST";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection)url.openConnection();
            // The scheme check ignores case, so an upper-case HTTPS URL also gets the trust setup.
            // TLS failures are rethrown with a message naming the method followed by the URL,
            // keeping the original cause.
            if( url.getProtocol().equalsIgnoreCase("https")) {
                try {
                    configureTLS(conn);
                } catch (HTTPConnectionException e) {
                    String errMsg = m_msgBndlPrGz.getMessage(PrGzMsgID.GHHTTP_FAILED_TLS_SETUP, true, new Object[] {httpMethod + " " + urlString});
                    throw new HTTPConnectionException(errMsg, e.getCause());
                }
            }
            conn.setDoOutput(true);
            conn.setRequestMethod(httpMethod);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            // The request goes out when the response code is first read; later getResponseCode
            // calls return the cached code rather than sending again.
            OutputStream os = conn.getOutputStream();
            os.write(inputString.getBytes());
            os.flush();
            Trace.out("http response code is " + conn.getResponseCode());

            // Any other status, including other 2xx codes such as 204, is reported as service
            // unavailable with the server's error body as the message, which may be empty.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK && conn.getResponseCode() != HttpURLConnection.HTTP_ACCEPTED && conn.getResponseCode() != HttpURLConnection.HTTP_CREATED) {
                String errorMessage = readErrorOutputFromServer(conn);
                Trace.out("HTTPs connection Error with %s ", errorMessage);
                throw new HTTPServiceUnavailableException(errorMessage);
            }

            response = readOutputFromServer(conn);
        } catch (UnknownHostException | SocketException | SSLHandshakeException e) {
            Trace.out("HTTPs connection Error with %s : %s ", new Object[] {e.getClass().getCanonicalName(), e.getMessage()});
            throw new HTTPServiceUnavailableException("GHHTTPUtils-Service-Unavailable");
        } catch (IOException e) {
            // Any remaining I/O failure is reported with the bundle's generic HTTP I/O message.
            String errmsg = m_msgBndlPrGz.getMessage(PrGzMsgID.HTTP_IO_ERROR, true);
            Trace.out("Connection failed with error: %s ",errmsg);
            throw new HTTPConnectionException(errmsg);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Trace.out("response = " + response);
        return response;
    }

    /**
     * Builds a trust chain from the configured CA store and, outside NOGI mode, from OCR, and
     * installs it on the connection. The cast needs an https connection, which both callers check
     * before calling.
     */
    private static void configureTLS (HttpURLConnection conn) throws HTTPConnectionException {
        Trace.out("Using HTTPS connection.");

        //Configure secure connection
        TLSConfiguration conf = TLSConfiguration.getInstance();
        MultiStoreTrustManager mstm =  new MultiStoreTrustManager();

        mstm.addTrustManager(new JKSStoreFileTrustManager(conf.getCACertsPath(), conf.getStorePassword()));
        try {
            // The OCR trust manager is added only when NOGI mode is off; a factory lookup failure
            // is wrapped so the caller can rethrow it with the TLS-setup message.
            if (!GridHomeFactory.getInstance().isNOGIModeEnabled()) {
                mstm.addTrustManager(new OCRTrustManager());
            }
        } catch ( SoftwareModuleException e) {
            Trace.out("Exception: %s, message: %s.", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new HTTPConnectionException(e.getMessage(), e);
        }
        TLSHttpSocketFactoryBuilder factory = TLSHttpSocketFactoryBuilder.builder();
        factory.trustManager(mstm);
        try {
            ((HttpsURLConnection)conn).setSSLSocketFactory(factory.build());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            Trace.out("Exception: %s, message: %s.", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new HTTPConnectionException(e.getMessage(), e);
        }
    }

    /**
     * Uploads the file's raw bytes as text/plain with PUT. Unlike the POST path, I/O failures keep
     * the exception's own message, so a missing file surfaces as HTTPConnectionException carrying
     * the path.
     */
    public static String putFile(String urlString, String fileToUpload) throws HTTPConnectionException, HTTPServiceUnavailableException {
        Trace.out("Input String is " + fileToUpload);
        String response = null;
        String httpMethod = "PUT";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection)url.openConnection();
            if (url.getProtocol().equalsIgnoreCase("https")) {
                try {
                    configureTLS(conn);
                } catch (HTTPConnectionException e) {
                    String errMsg = m_msgBndlPrGz.getMessage(PrGzMsgID.GHHTTP_FAILED_TLS_SETUP, true, new Object[] {httpMethod + " " + urlString});
                    throw new HTTPConnectionException(errMsg, e.getCause());
                }
            }
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod(httpMethod);
            conn.setRequestProperty("Content-type", "text/plain");
            OutputStream os = conn.getOutputStream();
            // The whole file is read into memory before sending, so its size is bounded by the
            // heap.
            os.write(Files.readAllBytes(Paths.get(fileToUpload)));
            os.flush();
            Trace.out("http response code is " + conn.getResponseCode());

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK && conn.getResponseCode() != HttpURLConnection.HTTP_ACCEPTED && conn.getResponseCode() != HttpURLConnection.HTTP_CREATED) {
                String errorMessage = readErrorOutputFromServer(conn);
                Trace.out("HTTPs connection Error with %s ", errorMessage);
                throw new HTTPServiceUnavailableException(errorMessage);
            }

            response = readOutputFromServer(conn);
        } catch (UnknownHostException | SocketException | SSLHandshakeException e) {
            Trace.out("HTTPs connection Error with %s : %s ", new Object[] {e.getClass().getCanonicalName(), e.getMessage()});
            throw new HTTPServiceUnavailableException("GHHTTPUtils-Service-Unavailable");
        } catch (IOException e) {
            Trace.out("Connection Error with %s : %s ", new Object[] {e.getClass().getCanonicalName(), e.getMessage()});
            throw new HTTPConnectionException(e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Trace.out("response = " + response);
        return response;
    }

    private static String readOutputFromServer(HttpURLConnection conn) throws IOException {
        InputStream inputStream = conn.getInputStream();
        return readData(inputStream);
    }

    /**
     * getErrorStream returns null when the server sent no error body, and that becomes an empty
     * message here.
     */
    private static String readErrorOutputFromServer(HttpURLConnection conn) throws IOException {
        InputStream errorStream = conn.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        return readData(errorStream);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the collected
     * bytes as UTF-8. A 1500-byte body arrives as 1024 plus 476 bytes and is gathered whole before
     * decoding, so multi-byte characters split across chunks stay intact.
     */
    private static String readData(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = stream.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        return baos.toString("UTF-8");
    }
}
