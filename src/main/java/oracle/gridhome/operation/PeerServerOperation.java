/*
 * Declares calls between peer servers. Every method except getBaseCommonOperation takes only
 * Strings, returns a String and declares GHException, so all data crossing this interface,
 * including parameters named as bytes, travels as String values.
 */
package oracle.gridhome.operation;

import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.operation.BaseCommonOperation;

public interface PeerServerOperation {

    public String startCopyListenerPGHS(String remoteHost, String remotePort) throws GHException;

    public String createFilesystemPGHS(String operationHandle, String imageInfo) throws GHException;

    public String storeImagePGHS(String operationHandle, String imageBytes) throws GHException;

    public String updateImagePGHS(String operationHandle, String imageBytes) throws GHException;

    public String registerPeerServerPGHS(String operationHandle, String siteBytes) throws GHException;

    public String unRegisterPeerServerPGHS(String peerName, String wcBytes) throws GHException;

    public String querySitePGHS(String remoteHost, String remotePort) throws GHException;

    public String queryImagePGHS(String clientHost, String sitesBytes) throws GHException;

    public String queryImageTypePGHS(String clientHost, String sitesBytes) throws GHException;

    public String querySeriesPGHS(String clientHost, String sitesBytes) throws GHException;

    public String queryWorkingCopyPGHS(String clientHost, String sitesBytes) throws GHException;

    public String moveDatabasePGHS(String remoteOperation, String localOperation) throws GHException;

    public String discoverDatabasePGHS(String operationHandle, String dbInstBytes) throws GHException;

    public String schedulePatchJobsPGHS(String vararg0, String vararg1) throws GHException;
    
    public String queryJobPGHS(String arg0, String arg1) throws GHException ;
    
    public String queryJobStatusPGHS(String from, String to) throws GHException ;

    public String resumeJobPGHS(String from, String to) throws GHException ;

    /**
     * The only method here with four parameters; all are Strings, so the compiler cannot catch a
     * swap and callers must keep the declared order.
     */
    public String runOperationPGHS(String type,String creds, String hosts, String opl) throws GHException;
    
    /**
     * Unlike the other methods it declares no checked exception; it exposes a BaseCommonOperation
     * from the implementation.
     */
    public BaseCommonOperation getBaseCommonOperation();
}
