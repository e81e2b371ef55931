/*
 * Declares peer-server operations, each taking two strings named params and args and returning a
 * String, with failures raised as a checked Exception. Under the JMX standard MBean pattern, no
 * method starts with get, is or set, so all are exposed as operations.
 */
package oracle.gridhome.mbean;

public interface PeerServerMBean{

   public String storeImagePGHS(String params, String args) throws Exception;
   public String updateImagePGHS(String params, String args) throws Exception;
   public String registerPeerServerPGHS(String params, String args) throws Exception;
   public String unRegisterPeerServerPGHS(String params, String args) throws Exception;
   public String startCopyListenerPGHS(String params, String args) throws Exception;
   public String createFilesystemPGHS(String params, String args) throws Exception;
   public String querySitePGHS(String params, String args) throws Exception;
   public String queryImagePGHS(String params, String args) throws Exception;
   public String queryImageTypePGHS(String params, String args) throws Exception;
   public String querySeriesPGHS(String params, String args) throws Exception;
   public String queryWorkingCopyPGHS(String params, String args) throws Exception;
   public String moveDatabasePGHS(String params, String args) throws Exception;
   public String discoverDatabasePGHS(String params, String args) throws Exception;
   public String schedulePatchJobsPGHS(String params, String args) throws Exception;
   /**
    * queryJobPGHS and queryJobStatusPGHS have identical signatures, so a JMX caller picks between
    * them by operation name alone.
    */
   public String queryJobPGHS(String params, String args) throws Exception;
   public String queryJobStatusPGHS(String params, String args) throws Exception;
   public String resumeJobPGHS(String params, String args) throws Exception;
}
