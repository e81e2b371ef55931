/*
 * Declares the operations a client-side management bean offers. Each returns its outcome as a
 * String and throws a checked Exception that callers must handle. Most take a job ID and a
 * notifier URL; the rest take the job ID plus their own text arguments. Under the JMX standard
 * MBean naming pattern, no method here starts with get, is or set, so every method is exposed as
 * an operation rather than an attribute. An exception thrown during an MBeanServer invoke reaches
 * the caller wrapped in MBeanException.
 */
package oracle.gridhome.mbean;

public interface ClientMBean
{
   /**
    * The jobID/notifierURL pair recurs through most methods, so a new operation in this shape
    * stays uniform with the rest; the interface sets no format or null rule for either string.
    */
   public String addWorkingCopyGHC(String jobID, String notifierURL) throws Exception;
   public String deleteWorkingCopyGHC(String jobID, String notifierURL) throws Exception;
   public String validateWCArgsGHC(String jobID, String notifierURL) throws Exception;
   public String moveDBSharedCheckGHC(String jobID, String notifierURL) throws Exception;
   public String moveDatabaseGHC(String jobID, String notifierURL) throws Exception;
   public String applyDatapatchGHC(String jobID, String notifierURL) throws Exception;
   public String zdtupgradeDatabaseGHC(String jobID, String notifierURL) throws Exception;
   public String fetchSRCHomeInfoGHC(String jobID, String notifierURL) throws Exception;
   public String fetchDBInfoGHC(String jobID, String notifierURL) throws Exception;
   public String addDatabaseGHC(String jobID, String notifierURL) throws Exception;
   public String validateGHCNotRunningGHC(String jobID, String notifierURL) throws Exception;
   public String fetchGIInfoGHC(String jobID, String notifierURL) throws Exception;
   /**
    * The only operation with no arguments, so a JMX invoke passes an empty signature array.
    */
   public String fetchActiveOperationTableGHC() throws Exception;
   public String moveGIHomeGHC(String jobID, String notifierURL) throws Exception;
   /**
    * isSharedFSStr carries a flag as text rather than a boolean, and mode is also free text, so
    * caller and implementation must agree on the spelling.
    */
   public String copyFromGHC(String jobID, String srcPath, String destPath, String mode, String isSharedFSStr) throws Exception;
   /**
    * withJobID is a boxed Boolean, so it may arrive as null; a JMX caller names it as
    * java.lang.Boolean in the signature array.
    */
   public String executeUserActionsGHC(String jobID, String taType, String sessionID, String ownerID, String action, Boolean withJobID) throws Exception;
   public String cleanupGHC(String jobID, String ohPath) throws Exception;
   /**
    * Overloaded with the two-argument form below. Through JMX the two are told apart only by the
    * signature array passed to invoke: five java.lang.String entries here versus two. ignoreError
    * is text, not a boolean.
    */
   public String runCommandGHC(String jobID, String command, String currWorkingDir, String envString, String ignoreError) throws Exception;
   public String runCommandGHC(String jobID, String command) throws Exception;
   public String addnodesDBHomeGHC(String jobID, String notifierURL) throws Exception;
   public String deletenodesDBHomeGHC(String jobID, String notifierURL) throws Exception;
   public String addOrDeleteNodes4DBGHC(String jobID, String notifierURL) throws Exception;
   public String importIntoImageGHC(String jobID, String notifierURL) throws Exception;
   public String deleteImageGHC(String jobID, String notifierURL) throws Exception;
   public String deployImageGHC(String jobID, String notifierURL) throws Exception;
   public String addnodesClusterGHC(String jobID, String notifierURL) throws Exception;
   public String insertIntoActiveOTGHC(String jobID, String notifierURL) throws Exception;
   public String removeFromActiveOTGHC(String jobID, String notifierURL) throws Exception;
   public String addWorkingCopySNPGHC(String jobID, String notifierURL) throws Exception;
   public String fetchIDInfoGHC(String jobID, String notifierURL) throws Exception;
   public String mountGHC(String jobID, String volumeDevice) throws Exception;
   public String executeRHPHelperGHC(String jobID, String rhphelperArgs) throws Exception;
   public String recoverNodeGHC(String jobID, String methodArgs) throws Exception;
   public String backupOsConfigGHC(String jobID, String method) throws Exception;
   public String transferDirGHC(String jobID, String transferParam) throws Exception;
   public String transferClientDirGHC(String jobID, String transferParam) throws Exception;
   public String startCopyListenerGHC(String jobID, String startCopyParam) throws Exception;
   public String createFilesystemGHC(String jobID, String filesystemParam) throws Exception;
   public String setUsersSubscribedGHC(String jobID, String importData, String cwmpImportFile) throws Exception;
   public String updateExadataGHC(String jobID, String updateParam) throws Exception;
   public String addCredentialGHC(String jobID, String credentialParam) throws Exception;
   public String deleteCredentialGHC(String jobID, String credentialParam) throws Exception;
}
