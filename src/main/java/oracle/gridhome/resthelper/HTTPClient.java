/*
 * Sends one HTTP request to a URL made of a base URL plus a path, and turns the reply into an
 * HTTPResponse holding a typed body. executePOST builds the URL and calls the typed execute. That
 * calls the raw execute, which opens the connection, adds TLS trust settings for https, writes the
 * payload, and stores the status, body or error text, and headers in instance fields. The typed
 * execute then reads those fields back. Because results live in shared fields, concurrent calls on
 * one instance overwrite each other's results, and getContent reflects only the last request.
 */
package oracle.gridhome.resthelper;

import jakarta.ws.rs.core.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.jwccred.tls.JKSStoreFileTrustManager;
import oracle.cluster.jwccred.tls.MultiStoreTrustManager;
import oracle.cluster.jwccred.tls.OCRTrustManager;
import oracle.cluster.jwccred.tls.TLSConfiguration;
import oracle.cluster.jwccred.tls.TLSHttpSocketFactoryBuilder;
import oracle.ops.mgmt.trace.Trace;

public class HTTPClient {
	
	/**
	 * Body text of the last 2xx response. A later non-2xx call does not clear it, so getContent
	 * checks m_statusCode before returning it.
	 */
	private StringBuffer m_input;
	/**
	 * Error-stream text of the last non-2xx response, or an empty buffer when the server sent no
	 * error stream.
	 */
	private StringBuffer m_error;
	/**
	 * Charset used by readStream to decode responses; it becomes UTF-8 on the first read if it is
	 * still null or empty.
	 */
	private String m_encoding;
	/**
	 * Status of the last request; 0 until a request completes.
	 */
	private int m_statusCode;
	private Map<String, List<String>> m_headers;
	private String m_baseUrl;
	
	public HTTPClient( String baseUrl){
		m_baseUrl = baseUrl;
	}
	
	public String getBaseUrl() {
		return m_baseUrl;
	}
	
	/**
	 * Replaces the base URL used by later buildUrl calls.
	 */
	public void setBbaseUrl(String baseUrl) {
		m_baseUrl = baseUrl;
	}

	/**
	 * Trusts certificates from the CA certs keystore and, unless NOGI mode is on, from the OCR
	 * store as well, then installs the resulting socket factory. The cast assumes an HTTPS
	 * connection, which is why execute calls this only for the https scheme. Every failure becomes
	 * a 500 HTTPOperationException.
	 */
	private void configureTLS(HttpURLConnection conn) throws HTTPOperationException {
		Trace.out("Using HTTPS connection.");
		TLSConfiguration conf = TLSConfiguration.getInstance();
		MultiStoreTrustManager mstm = new MultiStoreTrustManager();
		mstm.addTrustManager(new JKSStoreFileTrustManager(conf.getCACertsPath(),conf.getStorePassword()));
		try {
			if (!GridHomeFactory.getInstance().isNOGIModeEnabled()) {
				mstm.addTrustManager(new OCRTrustManager() );
			}
		}catch ( SoftwareModuleException e) {
			Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
		   throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
		}
		TLSHttpSocketFactoryBuilder factory = TLSHttpSocketFactoryBuilder.builder();
		factory.trustManager(mstm);
		try {
            ((HttpsURLConnection)conn).setSSLSocketFactory(factory.build());
         }catch ( KeyManagementException | NoSuchAlgorithmException e) {
        	 Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
        	 throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
         }
		
	}

	/**
	 * Returns the body only for a 2xx status other than 204. For example, a 204 or a 404 gives
	 * null even if m_input still holds an older body.
	 */
	public StringBuffer getContent() throws HTTPOperationException {
		StringBuffer result = null;
		if ( m_statusCode >= 200 && m_statusCode < 300 && m_statusCode != 204  && m_input != null ) {
			result = m_input;
		} 
		
		return result;
	}
	
	/**
	 * Handles a 2xx reply in three ways: with a target class and a non-204 status, it deserializes
	 * the body; with a body but no class, it throws a 500 carrying the body; with no body, it
	 * returns null. For example, a 204 with a class set gives null, because getContent returns
	 * null there. A non-2xx reply throws with the server's own status and error text.
	 */
	private <T> HTTPResponse<T> execute(String HTTPMethod, URL url, Map<String, String> headers, String payload, Class<T> pojoClass ) throws HTTPOperationException {
		execute(HTTPMethod,url,headers,payload);
		if ( m_statusCode >= 200 && m_statusCode < 300 ){
			StringBuffer content = getContent();
			Trace.out("Input stream:" + content);
			String responseMessage = content != null ? content.toString() : null;
			
			// A 2xx non-204 reply with an empty body still reaches deserialize, which returns a
			// null entity wrapped in an HTTPResponse.
			if ( m_statusCode != 204 && pojoClass != null ) {
				T entity = deserialize( responseMessage, pojoClass);
				return new HTTPResponse<T>(m_statusCode, m_headers, entity);
			} else if ( responseMessage != null ) {
			    // Response has a payload and no pojo to deserialize to
				throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),responseMessage);
			} else {
				Trace.out("Returning null...");
				return null;
			}
		} else {
			Trace.out("Error stream:" + m_error);
			throw new HTTPOperationException(m_statusCode,m_error.toString());
		}
	}
	
	/**
	 * Chooses how to parse from the first Content-Type value. A JSON type goes through
	 * RHPActions.fromJson. Otherwise a String target gets the raw text, and any other target type
	 * throws a 500 with the content type as its message. A null response or class returns null.
	 */
	private <T> T deserialize ( String response, Class<T> pojo ) throws HTTPOperationException {
		T entity = null;
		
		if ( response != null && pojo != null ) {
            try {
            	List<String> contentTypes = m_headers.get(RestClientConstants.HTTPHeader.CONTENT_TYPE.toString());
            	// A missing or empty Content-Type header becomes "", which fails the JSON check
            	// and falls through to the String or error branch.
            	String contentType = (contentTypes != null && !contentTypes.isEmpty() && contentTypes.get(0) != null) ? contentTypes.get(0) : "";
            	Trace.out("Response Headers:" + m_headers);
                if (response != null) {
                	Trace.out("response to parse:" + response);
                	// This is a substring check, so a header that has more text around the JSON
                	// media type still matches.
                	if ( contentType.contains(RestClientConstants.HTTPMediaType.APPLICATION_JSON.toString())){
                		entity = (T) RHPActions.fromJson(response,pojo,false);  
                	} else if ( pojo.getName().equals(String.class.getName())) {
                		return (T) response;
                	} else {
                		    Trace.out("Content type is not supported:" + contentType );
                			throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),contentType);
                	}                  
                }
            } catch (RHPActionException e) {
                Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
                throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
            } 
        }
		return entity;
	}
	
	private URL buildUrl ( String path ) throws  MalformedURLException, URISyntaxException {
		    return new URI( m_baseUrl + path).toURL();       
	}
	
	public <T> HTTPResponse<T> executePOST(String path, Map<String, String> headers, String payload,Class<T> pojoClass ) throws HTTPOperationException {
		try {
		   return execute (RestClientConstants.HTTPMethod.POST.toString(),buildUrl(path),headers,payload,pojoClass );
		} catch ( URISyntaxException | MalformedURLException e ) {
			 Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
			 throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
		} 
	}
	
	/**
	 * Configures the connection fully before getOutputStream or getResponseCode connect it, since
	 * settings applied after connecting are rejected. IOExceptions become 500
	 * HTTPOperationExceptions, and the finally block always closes the output stream and
	 * disconnects.
	 */
	private void execute(String HTTPMethod, URL url, Map<String, String> headers, String payload) throws HTTPOperationException {
		OutputStream os = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			Trace.out("url: " + url.toString());
			if ( url.getProtocol().equalsIgnoreCase("https")) {
				configureTLS(conn);
			}
			// setDoOutput has to precede getOutputStream. When the payload is null, no request
			// body is sent.
			if (payload != null) {
				conn.setDoOutput(true);
			}
			conn.setRequestMethod(HTTPMethod);
			// Assumes a non-null headers map; a null map would throw here.
			for (String key : headers.keySet()) {
				Trace.out("Adding header:" + key);
				conn.setRequestProperty(key, headers.get(key));
			}

			if (payload != null) {
				os = conn.getOutputStream();
				// The payload bytes use the platform default charset, not m_encoding.
				os.write(payload.getBytes());
				os.flush();
			}
			// This call sends the request and reads the status line. A 4xx or 5xx status does not
			// throw here, so the branch below handles it.
			m_statusCode = conn.getResponseCode();
			Trace.out("response code: " + m_statusCode);

			String contentEncoding = conn.getContentEncoding();
			// getInputStream is used only for 2xx, because for error statuses it throws.
			// getErrorStream may be null when the server sent no body. A gzip Content-Encoding
			// wraps either stream in a decompressor.
			if (m_statusCode >= 200 && m_statusCode < 300) {
				InputStream is = conn.getInputStream();
				m_input = readStream("gzip".equalsIgnoreCase(contentEncoding) ? new GZIPInputStream(is) : is);
			} else {
				InputStream es = conn.getErrorStream();
				m_error = es != null ? readStream("gzip".equalsIgnoreCase(contentEncoding) ? new GZIPInputStream(es) : es) : new StringBuffer();
			}
			m_headers = conn.getHeaderFields();
			Trace.out("Server response: " + conn.getResponseMessage());
		}catch (IOException e ) {
			  Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
			  throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
		}finally {
			try {
				if (os != null) {
					os.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				 Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
				 throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
			}
		}
	}

	/**
	 * Reads line by line and adds "\n" after each line, so "a\r\nb" becomes "a\nb\n". An empty
	 * stream gives an empty buffer.
	 */
	private StringBuffer readStream(InputStream in) throws HTTPOperationException {
		if ( m_encoding == null || m_encoding.isEmpty()) {
			Trace.out("Using UTF-8 enconding");
			m_encoding = "UTF-8";
		}

		StringBuffer response = new StringBuffer();
		BufferedReader br = null;
		
		try {
		  br = new BufferedReader(new InputStreamReader(in, m_encoding));
		}catch (UnsupportedEncodingException e ) {
			Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
			throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
		}
		Trace.out("Reading stream .... \n");
	   try {
		   String output;
		    while ((output = br.readLine()) != null) {
		      response.append(output + "\n");
		    }
		   br.close();
	   } catch (IOException e) {
		   Trace.out("Exception: %s, message: %s.", e.getClass().getName(), e.getMessage());
		   throw new HTTPOperationException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(),e.getMessage());
	   }
	    Trace.out(response.toString());
		return response;

	}
	
	

}
