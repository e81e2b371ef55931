package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseHostConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirDetails;
import oracle.gridhome.zdmagent.model.DatapumpDirOperationResult;
import oracle.gridhome.zdmagent.model.OciUserAuthenticationDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.DatapumpDirOperationRequest;
import oracle.gridhome.zdmagent.responses.DatapumpDirOperationResponse;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;

/**
 * Base workflow phase
 */
public class BaseWorkflowPhase {
    
    /**
     * Default number of parallel dump transfer streams.
     */
    static final Integer DEF_TRANSFER_PRALLEL = 3;
    /**
     * Default number of dump transfer retries.
     */
    static final Integer DEF_TRANSFER_RETRY = 3;
    
    MessageBundle m_msgPrGz;
    ProgressListener m_plsnr = null;
  
    
    /**
     * Has the ZDM agent on the source or target side upload or download datapump dump files
     * through the object store, S3 or a remote copy. Returns the dump file names the agent
     * reports. Agent, object store and argument errors are wrapped in WorkflowException.
     */
    List<String> transferDumpFiles( boolean isSource,  
                                    LogicalZdmWorkflowData data, boolean isDownload,
                                    DatabaseConnectionDetails adminConnection )
        throws WorkflowException
    {
            
        String bucketName = null;
        String namespace = null;
        String bucketUri = null;
        
        Bucket.ParDetails uploadParDetails = null;
       
        Bucket dataBucket = null;
        
        String remoteNode = null;
        RemoteUserInfo uInfo = null;
        String asUser = null;
 
        ZdmAgent zdmAgent = null;
        String version = null;
      
        String oracleHome = null;
        boolean isAdb = false;
            
        Integer dbOwnerID = null;
        
        if( data.getTargetDatabase() != null ) {
            
            isAdb = data.getTargetDatabase().isAdb();
        }
        
        // A listener already set on this phase is kept. Otherwise the workflow data's listener is
        // adopted for later calls too.
        if( m_plsnr == null ) {
            
            m_plsnr = data.getProgressListener();
        }
        
        ZdmPayload zdmPayload = data.getUserPayload();
        boolean isAmazonS3 = ZdmPayload.DataTransferMediumLogical.AMAZONS3 == zdmPayload.getDataTransferMedium();
        String s3BucketName = "";
        String s3Region = "";
        String s3AccessKey = "";
        String s3SecretKey = "";
        
        Map<String, String> rhpArguments = data.getRhpArguments();
        boolean isNoSsh = false;
        try {
           
            // Manual transfer, and any target-side transfer into an ADB, skip the agent call and
            // report no files.
            if( data.isManualTransfer() || (isAdb && isSource == false) ) {
                
                Trace.out( "operation not supported" );
               
                return new ArrayList<>();
            }
            
            ZdmPayload.TransferNodeDetails transfer = null;
           
            // An empty details object stands in when the payload has none, so the counts and
            // source/target lookups below read null instead of failing.
            ZdmPayload.DumpTransferDetails transferDetails = zdmPayload.getDumpTransferDetails() != null ? 
                zdmPayload.getDumpTransferDetails() : ZdmPayload.DumpTransferDetails.builder().build();
            
            transfer = isSource ?  transferDetails.getSource() : transferDetails.getTarget();

            if( isSource ) {

                Trace.out( "processing source info" );
               
                uInfo = data.getSourceRemoteUserInfo();
                asUser = data.getSourceDatabase().getOracleHomeOwner();
                version = data.getSourceDatabase().getVersion();

   
                remoteNode = getRemoteHostFQDN( rhpArguments.get( GridHomeOption.SOURCE_NODE.toString() ) );
                oracleHome = data.getSourceDatabase().getOracleHome(); 
      
                zdmAgent = data.getSrcZdmAgent();
                 
                // No node option on the command line means this side is reached without SSH.
                isNoSsh = rhpArguments.get( GridHomeOption.SOURCE_NODE.toString() ) == null;
                            
            } else {

                Trace.out( "processing target info" );

                uInfo = data.getTargetRemoteUserInfo();
                asUser = data.getTargetDatabase().getOracleHomeOwner();
                version = data.getTargetDatabase().getVersion();
                
                oracleHome = data.getTargetDatabase().getOracleHome();
                
                remoteNode = getRemoteHostFQDN( rhpArguments.get( GridHomeOption.TARGETNODE.toString() ) );

                zdmAgent = data.getTgtZdmAgent();
                 
                isNoSsh = rhpArguments.get( GridHomeOption.TARGETNODE.toString() ) == null;
            }
            
            Trace.out( "operating dump files on node " + remoteNode );

            String dumpFilenamePrefix = data.getDatapumpConfiguration().getDumpFilenamePrefix();
          
            // Only downloads can use S3. Uploads always go to the object store.
            DatapumpDirDetails.OperationType opType = isDownload ? 
                    ( isAmazonS3 ? DatapumpDirDetails.OperationType.DOWNLOAD_S3 : DatapumpDirDetails.OperationType.DOWNLOAD_OSS )
                    : DatapumpDirDetails.OperationType.UPLOAD_OSS;
           
            ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = zdmPayload.getDatapumpSettings().getDataBucket();
            
            if( dataBucketInfo != null ) {
                
                bucketName = dataBucketInfo.getBucketName();
                namespace = dataBucketInfo.getNamespaceName();
               
                dataBucket = getDataBucket(data);
                bucketUri = dataBucket.getURI();
                
                // A new PAR is created only when the configuration holds none. Without SSH it is
                // created with no prefix, since no host-side file prefix applies.
                if( data.getDatapumpConfiguration().getParDetails() == null ) {
                
                    uploadParDetails = createPar( dataBucket, isNoSsh ? null : dumpFilenamePrefix, null, false );
                }
            }

            if (isAmazonS3) {
                s3BucketName = zdmPayload.getDumpTransferDetails().getS3Bucket().getName();
                s3Region = zdmPayload.getDumpTransferDetails().getS3Bucket().getRegion();
                s3AccessKey = zdmPayload.getDumpTransferDetails().getS3Bucket().getAccessKey();

                s3SecretKey = rhpArguments.get(GridHomeOption.AWS_SECRET_KEY.toString());
                

                try {
                    // The AWS secret key arrives encrypted in the arguments and is decrypted with
                    // the server key. Every decryption failure is reported as a missing secret,
                    // naming the access key.
                    String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
                    CryptoUtil cu = new CryptoUtil();
                    s3SecretKey = cu.getDecryptedPassword(encryptKey, s3SecretKey);
                } catch (CryptoUtilException | GridHomeServerException
                        | NotExistsException e) {
                    Trace.out("failed to decrypt S3 secret key : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, s3AccessKey);
                } catch (SoftwareModuleException e) {
                    Trace.out("failed to decrypt S3 secret key : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(PrGzMsgID.DATAPUMP_AMAZONS3_SECRET_NULL, e, s3AccessKey);
                }

            }

            // Falls back to 3 parallel streams when the payload gives no count.
            Integer parallelCount = DEF_TRANSFER_PRALLEL;
            if( transferDetails.getParallelCount() != null ) {
                
                parallelCount = transferDetails.getParallelCount();
            }
            
           
            String ociWalletLoc = transfer.getOciWalletLoc();
            
            // Falls back to 3 retries when the payload gives no count.
            Integer retryCount = DEF_TRANSFER_RETRY;
            if( transferDetails.getRetryCount() != null ) {
                
                retryCount = transferDetails.getRetryCount();
            }
           
            // Source uses the export directory object, target the import one. Object names are
            // upper-cased.
            String directoryObj = isSource ? data.getDatapumpConfiguration().getExportDirectoryObject().getName().toUpperCase() : 
                    data.getDatapumpConfiguration().getImportDirectoryObject().getName().toUpperCase();
            
            String directoryPath = isSource ? data.getDatapumpConfiguration().getExportDirectoryObject().getPath() : 
                    data.getDatapumpConfiguration().getImportDirectoryObject().getPath();
            
            List<String> files = data.getDatapumpConfiguration().getDumpFiles();
            // Example: ["a.dmp","b.dmp"] gives "a.dmp,b.dmp". No list gives null, not an empty
            // string.
            String dumpFileNames = files == null ? null : String.join( ",", files );
           
            Trace.out( "file owner : " + asUser );

            DatapumpDirDetails.DumpTransferDetails transferInfo = null;
            
            ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
            OciUserAuthenticationDetails ociAuth = null;
            
            // OCI user authentication is sent only when a user principal is configured. Otherwise
            // the agent gets none.
            if( ociAuthDetails != null && ociAuthDetails.getUserPrincipal() != null ) {
                
                ociAuth = OciUserAuthenticationDetails.builder()
                    .tenancyOcid(ociAuthDetails.getUserPrincipal().getTenantId())
                    .userOcid(ociAuthDetails.getUserPrincipal().getUserId())
                    .fingerprint(ociAuthDetails.getUserPrincipal().getFingerprint())
                    .privateKey(ociAuthDetails.getUserPrincipal().getPrivateKeyFile())
                    .region(ociAuthDetails.getRegionId())
                    .build();
            }
            
            Trace.out( "Processing user transfer details");
                    

            ZdmPayload.NodeAccessDetails transferTarget = transferDetails.getTransferTarget();
         
            ZdmPayload.DataTransferMediumLogical medium = data.getUserPayload().getDataTransferMedium();
            boolean isCopy = ZdmPayload.DataTransferMediumLogical.COPY.equals( medium );
            boolean isOSS = ZdmPayload.DataTransferMediumLogical.OSS.equals( medium );

            // Without SSH to the node, object store is the only medium allowed.
            if( isNoSsh && isOSS == false ) {

                Trace.out( "SSH required" );
                throw new WorkflowException( PrGzMsgID.ZDM_NOSSH_UNSUPP );
            }
            if( isCopy ) {
              
                // Copy always runs with one stream, whatever parallel count the payload asks for.
                parallelCount = 1;
                
                // With no transfer target given, the copy goes to the target node's import
                // directory. The user comes from the auth plugin's "user" and "identity_file"
                // arguments, or is root in ROOT mode. Any other mode is rejected. With no target
                // user info, user stays null and the copy is rejected at the check further down.
                if( transferTarget == null ) {
                    
                    Trace.out( "transfer to target database host by default" );
                    
                    String importDirectoryPath = data.getDatapumpConfiguration().getImportDirectoryObject().getPath();
            
                    String user = null, identityFile = null;
                    RemoteUserInfo tgtUInfo = data.getTargetRemoteUserInfo();
                    if( tgtUInfo != null ) {
                        
                        if( tgtUInfo.isAuthPlugin() ) {
                            
                            Trace.out( "default user plugin mode");
                            user = (String) tgtUInfo.getPluginArgs().get( "user" );
                            identityFile = (String) tgtUInfo.getPluginArgs().get( "identity_file" );
                            
                        } else if( ConfigurationSetup.ConfigMethod.ROOT == tgtUInfo.getMode() ){
                            
                            Trace.out( "default user ROOT mode");
                            user = "root";
                            
                        } else {
                            
                            throw new WorkflowException( PrGzMsgID.ZDM_COPY_TGT_INVALID );
                        }
                    
                    }
                    
                    transferTarget = ZdmPayload.NodeAccessDetails.builder()
                        .host( rhpArguments.get( GridHomeOption.TARGETNODE.toString() ) )
                        .user(user)
                        .userKey(identityFile)
                        .dumpDirPath( importDirectoryPath )
                        .build();
                }
                
                if( transfer != null && transfer.getTransferNode() != null ) {
                    
                    Trace.out( "Transfer Node host : %s, user %s, dirpath : %s",
                            transfer.getTransferNode().getHost(), 
                            transfer.getTransferNode().getUser(),
                            transfer.getTransferNode().getDumpDirPath() );
                }

                Trace.out( "Transfer Target host : %s, user : %s, dirpath: %s", 
                        transferTarget.getHost(), transferTarget.getUser(), 
                        transferTarget.getDumpDirPath() );
            }
            
            ZdmPayload.DumpTransferDetails dumpTransferDetails = zdmPayload.getDumpTransferDetails();
            // The proxy is chosen by side and feeds both the OCI proxy and, for S3 only, the S3
            // proxy.
            ZdmPayload.ProxyDetails proxy = dumpTransferDetails != null 
                    ? (isSource ? zdmPayload.getDumpTransferDetails().getSrcProxy() : zdmPayload.getDumpTransferDetails().getTgtProxy()) : null;
            DatapumpDirDetails.S3Proxy s3Proxy = isAmazonS3 && proxy != null ? DatapumpDirDetails.S3Proxy.builder()
                    .hostName(proxy.getHostname()).port(proxy.getPort()).build() : null;
            DatapumpDirDetails.S3DumpTransferDetails s3DumpTransferDetails = isAmazonS3 ? DatapumpDirDetails.S3DumpTransferDetails.builder().bucketName(s3BucketName)
                    .region(s3Region).accessKey(s3AccessKey).secretKey(s3SecretKey).s3Proxy(s3Proxy).build() : null;

            transferInfo = DatapumpDirDetails.DumpTransferDetails.builder()
                .parallelCount( parallelCount )
                .retryCount(retryCount)
                .bucketName(bucketName)
                .bucketNamespace(namespace)
                .bucketUri( bucketUri )
                .uploadParUrl(uploadParDetails != null ? uploadParDetails.getUrl() : 
                        (data.getDatapumpConfiguration() != null && data.getDatapumpConfiguration().getParDetails() != null) ?
                        data.getDatapumpConfiguration().getParDetails().getUrl() : null )
                .ociAuthenticationDetails(ociAuth)
                .ociProxy(  proxy != null ? DatapumpDirDetails.OciProxy.builder().hostname( proxy.getHostname() )
                    .port( proxy.getPort() ).build() : null )
                .partSizeMb( transfer != null ? transfer.getPartSizeMb() : null )
                .useOciCli(transfer != null ? transfer.getUseOciCli() : false )
                .ociHome(transfer != null ? transfer.getOciHome() : null )
                .ociWalletLoc(ociWalletLoc)
                
                .transferNode( transfer != null && transfer.getTransferNode() != null ? 
                    DatapumpDirDetails.NodeAccessDetails.builder()
                    .host( transfer.getTransferNode().getHost() )
                    .user( transfer.getTransferNode().getUser() )
                    .userKey( transfer.getTransferNode().getUserKey() )
                    .sudoPath( transfer.getTransferNode().getSudoPath() )
                    .dumpDirPath( transfer.getTransferNode().getDumpDirPath() )
                    .build() : DatapumpDirDetails.NodeAccessDetails.builder()
                        .host(remoteNode)
                        .dumpDirPath(directoryPath)
                        .build() )
                .rmDumpFiles(Boolean.TRUE)
                .useRsync(transferDetails.getRsyncAvailable())
                .transferTarget( transferTarget != null ? 
                    DatapumpDirDetails.NodeAccessDetails.builder()
                        .host( transferTarget.getHost() )
                        .user( transferTarget.getUser() )
                        .userKey( transferTarget.getUserKey() )
                        .dumpDirPath( transferTarget.getDumpDirPath() )
                        .build() : null )
                 .s3DumpTransferDetails(s3DumpTransferDetails)
               .build();
            
            
            // With SSH the agent needs both host and path. Without SSH both may be null.
            if( isNoSsh == false && ( remoteNode == null || directoryPath == null ) ) {
                
                Trace.out( "unexpected arg remoteNode %s, directoryPath : %s ", remoteNode, directoryPath );
                throw new WorkflowException( PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, 
                        "transferDatapumpDir" + "-remoteinfo-null" );
            }

            if( isCopy ) {
                
                Trace.out( "transfer via copy");
                
                // Copy overrides the medium-based operation type. Both user and key must be known
                // for the copy target, whether given by the user or derived above.
                opType = DatapumpDirDetails.OperationType.REMOTE_COPY;
                if( transferInfo.getTransferTarget().getUser() == null 
                        || transferInfo.getTransferTarget().getUserKey() == null ) {
                    
                    throw new WorkflowException( PrGzMsgID.ZDM_COPY_TGT_NULL );
                }
                
            }
            
            // A progress message is written only for operation types that carry a message tag. The
            // tag must name a PrGzMsgID constant, or Enum.valueOf throws.
            String opMsgTag = opType.getMsgTag();
            
            if( opMsgTag != null ) {
                
                String transferNode = transfer.getTransferNode() != null ?
                        transfer.getTransferNode().getHost() : remoteNode;
               
                String transferDir = transfer.getTransferNode() != null ? 
                        transfer.getTransferNode().getDumpDirPath() : directoryPath;
                
                Trace.out( "obtaining message for " + opMsgTag );
                // A null node is shown as an empty string, not "null".
                m_plsnr.write( MessageBundle.getMessage(Enum.valueOf(PrGzMsgID.class, opMsgTag), false, new Object[] {transferDir, (transferNode == null ? "" : transferNode)}) );
            
                if( isCopy ) {
                    
                    m_plsnr.write( MessageBundle.getMessage(PrGzMsgID.DUMP_DIR_TRANSFER_TGT, false, 
                            new Object[] {transferTarget.getHost(), transferTarget.getDumpDirPath()} ) );
                            
                }
            }
            
            DatapumpDirDetails rqBody = DatapumpDirDetails.builder()
                .hostname(remoteNode)
                .connectionDetails(adminConnection)
                .hostConnectionDetails( BaseHostConnectionDetails.builder().hostAuthDetails(uInfo).build() )
                .oracleHome(oracleHome)
                .oracleVersion( version )
                .fileOwner( asUser )
                .directoryPath(directoryPath)
                .directoryObj(directoryObj)
                .dumpFileNamePrefix(dumpFilenamePrefix)
                .dumpFileNames(dumpFileNames)
                .operationType(opType)
                .targetDbOwnerID(dbOwnerID)
                .dumpTransfer( transferInfo )
                .build();
          
            DatapumpDirOperationRequest request = DatapumpDirOperationRequest.builder().body(rqBody).build();
                    
            DatapumpDirOperationResponse response =  zdmAgent.datapumpDirOperation(request);
            
            DatapumpDirOperationResult result = response.getBody();
            
            List<String> dumpFiles = result.getDumpFiles();
            Trace.out( "dump files : %s", dumpFiles.toString() );

            return dumpFiles;
            
        } catch ( CasperException | ZdmAgentException | InvalidArgsException oe ) {
            
            Trace.out( "hit Operation execption " + oe.getMessage() );
            throw new WorkflowException( oe );
            
        } finally {

            // Runs on success and on failure, but only deletes a PAR created by this call, never
            // one carried in the datapump configuration. Deletion errors are only traced, so they
            // never replace the dump file list or the original exception.
            if (uploadParDetails != null && dataBucket != null) {
                
                try {
                    dataBucket.deletePar(uploadParDetails.getId());
                } catch (CasperException | InvalidArgsException parErr) {
                    Trace.out( 12, "Ignoring PAR deletion error : %s : %s",
                            parErr.getClass().getName(), parErr.getMessage() );
                }
            }
           
        } 
    }
    
    /**
     * Turns a user-supplied node into the host name used for the transfer. Null input returns
     * null. Example: "db1" whose canonical name is "db1.example.com" gives "db1.example.com".
     */
    String getRemoteHostFQDN( String userArgNode ) throws WorkflowException {
       
        if( userArgNode == null ) {
            
            return null;
        }
              
        Trace.out(  "user specified value for arg node : %s", userArgNode );
        
        try {
            
            String argHostname = InetAddress.getByName( userArgNode ).getCanonicalHostName();
            
            Trace.out( "Inet lookup for specified arg node : %s", argHostname );
            
            // When the canonical name is an IPv4 string, that address is returned instead of a
            // host name.
            if( IPAddressUtil.isIPv4AddressString( argHostname ) ) {
               
                return argHostname;
                
            } else {

                // The domain keeps its leading dot, so ".example.com" can be appended to a short
                // name as it is. An IPv6 or undotted canonical name gives an empty domain.
                String hostDomain = argHostname.indexOf(".") != -1 ? argHostname.substring( argHostname.indexOf("."), 
                    argHostname.length() ) : "";


                // A name the user already gave with a dot is returned unchanged, even if its
                // domain differs from the canonical one.
                String remoteHost = userArgNode.indexOf(".") == -1 ? userArgNode + hostDomain : userArgNode;
            
                return remoteHost;
            }
            
        } catch( UnknownHostException oe ) {
            
            Trace.out( "hit UnknownHostException execption " + oe.getMessage() );
            throw new WorkflowException( oe );
        }
    }
    
    /**
     * Rebuilds workflow data from the named checkpoint so a rerun reuses the datapump
     * configuration saved earlier. Unreadable JSON is wrapped in WorkflowException.
     */
    LogicalZdmWorkflowData getChkptDatapumpWorkflowData( String name, LogicalZdmWorkflowData data ) 
        throws WorkflowException {
        
        try {
              
            Trace.out("retrieving ckpt prop for  %s", name);
            
            GHCheckPoints zdmCheckpoint = data.getCheckpoint();
            
            // A missing checkpoint, missing property or null value all mean there is nothing to
            // restore. The same data object is then returned as it is.
            if( zdmCheckpoint.isGHCkptExists(name) == false   
                || zdmCheckpoint.isGHCkptPropertyExists(name, "LOGICAL_ZDM_WORKFLOW_DATA") == false
                || zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA") == null ) {
                
                Trace.out("ckpt property not exists");
                
                return  data;
            }
            
            String propval = zdmCheckpoint.getGHCkptProperty(name, "LOGICAL_ZDM_WORKFLOW_DATA");
          
            Trace.out("retrieved ckpt prop : %s", propval);

            LogicalZdmWorkflowData savedData = LogicalZdmWorkflowData.getDefaultJsonMapper().readValue(propval, LogicalZdmWorkflowData.class);
           
            LogicalZdmWorkflowData.DatapumpConfiguration savedDatapumpConfiguration = null;

            // A checkpoint saved without a datapump configuration restores an empty one rather
            // than null.
            if (savedData.getDatapumpConfiguration() == null) {
                 savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().build();
            } else {
                savedDatapumpConfiguration = LogicalZdmWorkflowData.DatapumpConfiguration.builder().copy(savedData.getDatapumpConfiguration()).build();
            }

            Trace.out("processed workflow data");
            // Restores the saved datapump configuration on top of the current data. PAR details
            // come only from the current data, so a PAR saved in the checkpoint is never reused.
            LogicalZdmWorkflowData newData = LogicalZdmWorkflowData.builder().copy(data).datapumpConfiguration(
                LogicalZdmWorkflowData.DatapumpConfiguration.builder()
                    .copy( savedDatapumpConfiguration )
                    .parDetails(data.getDatapumpConfiguration() != null && data.getDatapumpConfiguration().getParDetails() != null ?
                        data.getDatapumpConfiguration().getParDetails() : null)
                    .build() ).build();

            return newData;
        } catch( JsonMappingException | JsonParseException e ) {

            Trace.out( "rerun failed : %s : %s", e.getClass().getName(), e.getMessage() );
            throw new WorkflowException( e );
          
        } catch( JsonProcessingException e ) {
            
            Trace.out( "rerun failed : %s : %s", e.getClass().getName(), e.getMessage() );
            throw new WorkflowException( e );
        }
    
    }
   
}
