/*
 * Holds one reply's status code, header map and optional typed body, all fixed at construction.
 * The two-argument constructor leaves the entity null.
 */
package oracle.gridhome.resthelper;

import java.util.List;
import java.util.Map;

public class HTTPResponse<T> {
   
    private final int m_statusCode;
    private final Map<String, List<String>> m_headers;
    private final T m_entity;

    
    public HTTPResponse(int statusCode, Map<String, List<String>> headers){
    	this( statusCode, headers, null );
     }
    
    public HTTPResponse(int statusCode, Map<String, List<String>> headers, T entity){
    	m_statusCode = statusCode;
    	m_headers = headers;
    	m_entity = entity;
     }
    
    public int getStatusCode(){
    	return m_statusCode;
    }
    
    public Map<String, List<String>> getHeaders() {
    	return m_headers;
    }
    
    public T getEntity() {
    	return m_entity;
    }
}
