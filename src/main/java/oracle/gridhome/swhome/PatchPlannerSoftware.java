/*
 * Declares a client whose register call yields a String and whose other calls take a registration
 * id and a java.security.PrivateKey; the two query calls return java.net.http responses with
 * String bodies, and every method declares SoftwareHomeException.
 */
package oracle.gridhome.swhome;

import java.net.http.HttpResponse;
import java.security.PrivateKey;
import java.util.Map;

public interface PatchPlannerSoftware {

    public static final String REGISTRATION_URI = "/v1/patchplanner/registration";
    public static final String API_GATEWAY = "https://transport.oracle.com";
    public static final String CONTENT_TYPE_HEADER = "application/xml;charset=UTF-8";
    public static final String ACCEPT_HEADER = "application/xml";

    /**
     * Kept as text, while HttpResponse.statusCode() returns an int, so the int must be converted
     * before comparing.
     */
    public static final String STATUS_CODE_SUCCESS = "200";
    public static final String STATUS_AND_RECOMM_REQ_TYPE = "SoftwareGetStatusAndRecommendation";
    public static final String PLATFORM = "226";
    public static final String OUI_VERSION = "v2";

    public String register(String username, String password, String clientIdentifier, String roles) throws SoftwareHomeException;

    public String unregister(String registrationId, PrivateKey privateKey) throws SoftwareHomeException;

    public HttpResponse<String> getSoftwareStatusAndRecommendation(String registrationId, String requestId, String xml, PrivateKey privateKey, Map<String, String> ExtendedKeys, boolean bVerbose, String platform, String ouiversion) throws SoftwareHomeException;

    public HttpResponse<String> getRequestStatus(String registrationId, String xml, PrivateKey privateKey) throws SoftwareHomeException;

}
