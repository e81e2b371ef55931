/*
 * Declares the client-side request handlers for working copies, databases, grid infrastructure
 * homes, images, nodes, user actions, command runs, directory transfers, file systems and
 * credentials. Most handlers take a request type and a request string and return a String result.
 * A few break that shape: fetchActiveOperationTableGHC takes nothing, copyFromGHC takes its own
 * file arguments, and some handlers add extra arguments after the request. Most handlers report
 * failure through GHException, but some declare Exception and some declare no checked exception at
 * all.
 */
package oracle.gridhome.operation;

import oracle.gridhome.container.GHException;

public interface ClientOperation {
   public String addWorkingCopyGHC (String requestTyp, String request)    throws GHException;
   public String deleteWorkingCopyGHC (String requestTyp, String request) throws GHException;
   public String validateWCArgsGHC (String requestTyp, String request)    throws GHException;
   public String moveDatabaseGHC (String requestTyp, String request)      throws GHException;
   public String applyDatapatchGHC (String requestTyp, String request)    throws GHException;
   public String zdtupgradeDatabaseGHC (String requestTyp, String request) throws GHException;
   public String fetchSRCHomeInfoGHC(String requestTyp, String request)    throws GHException;
   public String fetchDBInfoGHC(String requestTyp, String request)    throws GHException;
   public String addDatabaseGHC (String requestTyp, String request)      throws GHException;
   public String validateGHCNotRunningGHC(String requestTyp, String request) throws GHException;
   public String moveDBSharedCheckGHC(String requestTyp, String request)  throws GHException;
   public String fetchGIInfoGHC(String requestTyp, String request)       throws GHException;
   public String moveGIHomeGHC(String requestTyp, String request)       throws GHException;
   /**
    * The only handler with no arguments, so it needs no request type or request string to return
    * the active operation table.
    */
   public String fetchActiveOperationTableGHC()                         throws GHException;
   /**
    * Takes explicit source, target, user, remote file and local file strings in place of a request
    * type and request.
    */
   public String copyFromGHC(String source, String target, String user, String remoteFile, String localFile)                           throws GHException;
   /**
    * Adds a krnl flag passed as a String, a node, a database name and a boxed Boolean crash flag
    * after the request. Because crash is boxed, a caller may pass null, so an implementation that
    * unboxes it must allow for that.
    */
   public String executeUserActionsGHC(String requestTyp, String request, String krnl, String node, String dbname, Boolean crash)  throws GHException;
   public String cleanupGHC(String requestTyp, String request) throws GHException;
   /**
    * An overloaded pair: this form also names an executable, a node list and a user name, while
    * the next form takes only the request type and request.
    */
   public String runCommandGHC(String requestTyp, String request, String executable, String NodeList, String UserName) throws GHException;
   public String runCommandGHC(String requestTyp, String request) throws GHException;
   public String addnodesDBHomeGHC(String requestTyp, String request) throws GHException;
   public String deletenodesDBHomeGHC(String requestTyp, String request) throws GHException;
   public String addOrDeleteNodes4DBGHC(String requestTyp, String request) throws GHException;
   /**
    * This handler and importIntoImageGHC declare the broad Exception rather than GHException, so
    * callers must catch Exception.
    */
   public String deleteImageGHC (String requestTyp, String request) throws Exception;
   public String importIntoImageGHC(String requestTyp, String request) throws Exception;
   public String addnodesClusterGHC(String requestTyp, String request) throws GHException;
   public String addWorkingCopySNPGHC(String requestTyp, String request) throws GHException;
   public String insertIntoActiveOTGHC (String requestTyp, String request) throws GHException;
   public String removeFromActiveOTGHC (String requestTyp, String request) throws GHException;
   public String fetchIDInfoGHC(String requestTyp, String request) throws GHException;
   public String mountGHC (String requestTyp, String request) throws GHException;

   public String executeRHPHelperGHC(String requestTyp, String request) throws GHException;
   public String backupOsConfigGHC(String requestTyp, String request) throws GHException;
   public String transferDirGHC(String requestTyp, String request) throws GHException;
   public String transferClientDirGHC(String requestTyp, String request) throws GHException;
   public String startCopyListenerGHC(String requestTyp, String request) throws GHException;
   public String createFilesystemGHC(String requestTyp, String request) throws GHException;
   /**
    * Passes user-action data as a third string after the request type and request.
    */
   public String setUsersSubscribedGHC(String requestTyp, String request, String uadata) throws GHException;
   public String recoverNodeGHC(String requestTyp, String request) throws GHException;
   public String deployImageGHC(String requestTyp, String request) throws GHException;
   public String updateExadataGHC(String requestTyp, String request) throws GHException;
   /**
    * This handler and deleteCredentialGHC declare no checked exception, so a failure can only
    * reach the caller through the returned String or an unchecked exception.
    */
   public String addCredentialGHC(String requestTyp, String request);
   public String deleteCredentialGHC(String requestTyp, String request);
};
