/*
 * Runs the cloud-side actions of the migration server. It creates and deletes private endpoints
 * (PEs) with reverse connections and per-customer-IP NAT IPs. It pushes health gauges built from
 * job scheduler counts. It turns a logical migration request into resolved arguments, parameters
 * and OCI clients. It registers a DMS agent and keeps its heartbeat and stream loop running. The
 * PE actions read JSON from the ZDM_PAYLOAD and OCI_S2S arguments, which getLogicalMigrationData
 * itself writes for OCI_S2S. Credentials fetched from vault secrets are re-encrypted with the
 * server key and stored back into the argument map, and the rewritten payload is serialized back
 * under ZDM_PAYLOAD. A static lock serializes PE lookup and creation.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.auth.SimpleAuthenticationDetailsProvider;
import com.oracle.bmc.auth.SimplePrivateKeySupplier;
import com.oracle.bmc.model.BmcException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.DataTransferMediumLogical;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.Database;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.DatabaseConnectionDetails;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.DumpTransferDetails;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.GoldenGateHub;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.GoldenGateService;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.S3Bucket;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.SourceContainerDatabase;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.TargetDatabaseConnectionDetails;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload.TlsDetails;
import oracle.cluster.gridhome.apis.actions.zdmcs.AddPrivateEndpointParams;
import oracle.cluster.gridhome.apis.actions.zdmcs.DeletePrivateEndpointParams;
import oracle.cluster.gridhome.apis.actions.zdmcs.OciAuthParams;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.helpers.OraPKIUtilException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.zdmagent.zdmcs.StreamRequestConsumer;
import oracle.gridhome.impl.zdmagent.zdmcs.StreamRequestPublisher;
import oracle.gridhome.operation.ZdmcsOperation;
import oracle.gridhome.operation.ZdmcsOperation.LogicalMigrationData.OciClients;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.rhp.oci.database.OciDatabase;
import oracle.rhp.oci.database.OciDatabaseException;
import oracle.rhp.oci.resources.PrGcMsgID;
import oracle.rhp.oci.streaming.Stream;
import oracle.zdmcs.auth.AuthConfig;
import oracle.zdmcs.auth.OciUserS2S;
import oracle.zdmcs.database.AutonomousOciDatabaseS2S;
import oracle.zdmcs.database.UserManagedOciDatabaseS2S;
import oracle.zdmcs.dms.DmsClient;
import oracle.zdmcs.metrics.MetricsClient;
import oracle.zdmcs.metrics.MetricsException;
import oracle.zdmcs.metrics.T2Config;
import oracle.zdmcs.model.AgentDetails;
import oracle.zdmcs.model.AutonomousSecret;
import oracle.zdmcs.model.CreateAgentDetails;
import oracle.zdmcs.model.MigrationSecret;
import oracle.zdmcs.model.MigrationSecret.AdminCredentials;
import oracle.zdmcs.model.NonAutonomousSecret;
import oracle.zdmcs.model.NonAutonomousSecret.SshDetails;
import oracle.zdmcs.model.PrivateEndpointDetails;
import oracle.zdmcs.objectstorage.BucketS2SClient;
import oracle.zdmcs.streaming.StreamS2SClient;
import oracle.zdmcs.test.AutonomousOciDatabaseTest;
import oracle.zdmcs.test.PrivateEndpointTest;
import oracle.zdmcs.vault.SecretsS2SClient;
import oracle.zdmcs.vcn.PrivateEndpointException;
import oracle.zdmcs.vcn.PrivateEndpointManager;

/**
 * Relies on members that are not declared here but inherited from BaseOperationImpl: getArgValue,
 * getParamValue, setArgument, getArgumentsMap, getParametersMap, writeMessage, m_repository,
 * m_plsnr, m_msgBndl and m_ghOpCommonImpl. Each public action returns a GridHomeActionResult
 * output string or throws OperationException. Every lower-level failure is wrapped into
 * OperationException, usually carrying only its message.
 */
public class ZdmcsOperationImpl extends BaseOperationImpl implements ZdmcsOperation {
    /**
     * A decrypted credential argument is treated as a vault secret id only when it starts with
     * this prefix. Any other value, such as a plain password, is left in the argument map
     * untouched. The check is repeated for the target, source, CDB, AWS and GG secrets.
     */
    private static final String SECRET_OCID_PREFIX    = "ocid1.vaultsecret.";
    /**
     * Static, so one lock is shared by every instance in the JVM. It covers listing existing PEs
     * and creating a new one as a single step. Without it, two concurrent requests for the same
     * subnet could both find no AVAILABLE PE and each create its own.
     */
    private static final Object m_peLock = new Object();
    // DMS Agent related properties
    static final String DMS_AGENT_PROP_FILENAME       = "dmsagent.prop";
    /** Properties file keys and property values starts here */
    static final String DMS_AGENT_ID_PROPERTY         = "DMSAGENT_ID";
    /**
     * The keys from here down name entries in the map returned by getDmsAgentProperties. The ID
     * and CURSOR entries are also written back through updateDmsAgentProperty.
     */
    static final String DMS_AGENT_NAME_PROPERTY       = "DMSAGENT_NAME";
    static final String DMS_AGENT_VERSION_PROPERTY    = "DMSAGENT_VERSION";
    static final String DMS_AGENT_REGION_PROPERTY     = "REGION";
    static final String DMS_AGENT_COMPARTMENTID_PROPERTY = "COMPARTMENT_OCID";
    /**
     * The stream id is given to the DMS service when the agent is created, and it is also the
     * stream that the heartbeat loop consumes from.
     */
    static final String DMS_AGENT_STREAMID_PROPERTY   = "STREAM_OCID";
    static final String DMS_AGENT_TENANCYID_PROPERTY  = "TENANCY_OCID";
    static final String DMS_AGENT_USERID_PROPERTY     = "USER_OCID";
    static final String DMS_AGENT_FINGERPRINT_PROPERTY= "USER_FINGERPRINT";
    /**
     * A file path, not key material. SimplePrivateKeySupplier loads the API signing key from it
     * for both DMS agent actions.
     */
    static final String DMS_AGENT_PRIVKEY_PROPERTY    = "PRIVATE_API_KEY_PATH";
    /**
     * Passed unchanged to the DmsClient constructor. It may be absent from the properties, in
     * which case null is passed.
     */
    static final String DMS_AGENT_OVERRIDEURL_PROPERTY= "OVERRIDE_ENDPOINT";
    /**
     * Read once when the heartbeat action starts. It is rewritten after every consumed batch, so
     * the next start continues from the last saved position.
     */
    static final String DMS_AGENT_CURSOR_PROPERTY     = "STREAM_CURSOR";
    /**
     * Milliseconds. At a 5000 ms interval, pollAgentCreation makes about 300000 / 5000 = 60
     * getAgent calls before giving up.
     */
    static final long POLL_TIMEOUT = 300 * 1000;         // 5 minutes
    static final long POLL_INTERVAL = 5 * 1000;   // 5 seconds
    
    /**
     * Package-private, so instances are made only from within this package. All argument and
     * parameter parsing is left to BaseOperationImpl.
     */
    ZdmcsOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                       String params, String args) throws OperationException {
        super(ghOpCommImpl, msgBndl, params, args);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String addPrivateEndpoint() throws OperationException {
        // Parses the request and auth JSON, then builds a real or test PE manager and resolves the
        // customer IP, looking up the ADB when none is given. Next it obtains an AVAILABLE PE with
        // reverse connection enabled, by updating a named PE, reusing one or creating one. Finally
        // it creates the NAT IP for that customer IP and writes the resulting PE details as JSON.
        AddPrivateEndpointParams payload = null;
        OciAuthParams ociAuthParams = null;
        String zdmBase = null;
        AuthConfig serviceAuthConfig = null;
        PrivateEndpointDetails peDetails = null;
        PrivateEndpointManager pemanager = null;
        try {
            RHPDeployOptions rhpDeployOptions = RHPDeployOptions.getInstance();
            zdmBase = rhpDeployOptions.getCRSHomeOracleBase();
            Trace.out("ZDM base : %s", zdmBase);
            // ZDM_PAYLOAD holds the AddPrivateEndpointParams JSON. OCI_S2S holds OciAuthParams
            // JSON in the same shape that getLogicalMigrationData stores with setArgument.
            String jsonStr = getArgValue(GridHomeOption.ZDM_PAYLOAD.toString());
            Trace.out("create PE request: %s", jsonStr);
            payload = new ObjectMapper().readValue(jsonStr, AddPrivateEndpointParams.class);
            
            ociAuthParams = new ObjectMapper().readValue(getArgValue(GridHomeOption.OCI_S2S.toString()), OciAuthParams.class);
            serviceAuthConfig = null;
            pemanager = null;
        } catch (JsonMappingException | JsonParseException e) {
            Trace.out("failed to map CreatePE payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } catch (JsonProcessingException e) {
            Trace.out("failed to map CreatePE payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } catch (Exception e) {
            Trace.out("failed to map CreatePE payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
        
        try {
            // A missing service config or user principal surfaces here as a runtime exception. The
            // catch below turns it into an OperationException.
            serviceAuthConfig =  AuthConfig.builder()
                                            .serviceTenantId(ociAuthParams.getServiceConfig().getServiceTenantId())
                                            .regionId(ociAuthParams.getServiceConfig().getRegionId())
                                            .build();
            
            // The ADB lookup below makes the same user-principal choice. The PE manager and the
            // ADB client therefore always run in the same mode, real or test.
            if (ociAuthParams.getUserPrincipal() != null) {
                // Running actual scenario with initiating user's details
                pemanager = new PrivateEndpointManager(serviceAuthConfig, ociAuthParams.getUserPrincipal(), null);
            } else {
                // Running in test mode - simulate ADB info and PE manager
                pemanager = new PrivateEndpointTest(serviceAuthConfig, ociAuthParams.getFakePrincipal());
            }
        } catch (Exception e) {
            Trace.out("failed to create PE : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
        
        // Get customer IP from ADB ID if CustomerIP not provided
        String customerIp = payload.getCustomerIp();
        String adbId = payload.getAdbId();
        
        // Only a null adbId skips the lookup here. deletePrivateEndpoint, by contrast, also skips
        // blank ids.
        if ((customerIp == null || customerIp.trim().isEmpty()) && adbId != null) {
            
            try {
                Trace.out("querying private IP for ADB %s", adbId);
                
                AutonomousOciDatabase adbDetails = null;
                if (ociAuthParams.getUserPrincipal() != null) {
                    adbDetails = new AutonomousOciDatabaseS2S(serviceAuthConfig, ociAuthParams.getUserPrincipal(), null, adbId);
                } else {
                    adbDetails = new AutonomousOciDatabaseTest(serviceAuthConfig, ociAuthParams.getFakePrincipal(), adbId);
                }
                
                List<String> privateIps = adbDetails.getPrivateIps();
                if (privateIps == null || privateIps.isEmpty()) {
                    Trace.out("Did not find a private IP for ADB : %s", adbId);
                    // The PrGc bundle is loaded before the static getMessage lookup of a PrGc
                    // message id. The same pairing appears before every PrGc and PrGz message in
                    // this class.
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc);
                    throw new OperationException(MessageBundle.getMessage(PrGcMsgID.RCE_CUSTOMER_IP_NULL, true));
                } else {
                    Trace.out("private IPs for ADB %s : %s", adbId, privateIps.toString());
                    customerIp = privateIps.get(0);
                }
                
            } catch (Exception e) {
                // The catch also receives the OperationException thrown above for an empty IP list
                // and rebuilds it from its message, so the localized text is kept.
                Trace.out("failed to query private IP for ADB %s : %s : %s", adbId,  e.getClass().getName(), e.getMessage());
                Trace.out(e);
                throw new OperationException(e.getMessage());
            }
        }
        
        // Reached with a blank IP either when none was supplied and there was no adbId, or when a
        // supplied value was only whitespace.
        if (customerIp == null || customerIp.trim().isEmpty()) {
            Trace.out("Customer's private IP was not provided");
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc);
            throw new OperationException(MessageBundle.getMessage(PrGcMsgID.RCE_CUSTOMER_IP_NULL, true));
        }
        
        // These two values decide the later steps. doEnableRce selects the reverse-connection
        // block, and peId is the PE that receives the NAT IP.
        boolean doEnableRce = false;
        String peId = null;
        // A non-blank PE id in the request selects this update path, which never creates a PE. The
        // PE must already be AVAILABLE, and reverse connection is enabled only if it is not on
        // yet.
        if (payload.getPeId() != null && !payload.getPeId().trim().isEmpty()) {
            // Update case
            try {
                Trace.out("getting details of PE %s", payload.getPeId());
                peDetails = pemanager.getPrivateEndpointDetails(payload.getPeId());
                if (!PrivateEndpointDetails.LifecycleState.Available.equals(peDetails.getLifecycleState())) {
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc);
                    // This PE_NOT_AVAIL exception is caught by the catch just below and rethrown
                    // with the same message.
                    throw new OperationException(MessageBundle.getMessage(PrGcMsgID.PE_NOT_AVAIL, true, payload.getPeId()));
                }
                doEnableRce = !peDetails.getReverseConnectionEnabled();
                peId = payload.getPeId();
            } catch (Exception e) {
                Trace.out("failed to get details of PE %s : %s : %s", payload.getPeId(), e.getClass().getName(), e.getMessage());
                throw new OperationException(e.getMessage());
            }
        } else {
            // Create new PE or re-use existing PE
            boolean isCreatePe = true;
            synchronized (m_peLock) {
                try {
                    Trace.out("listing existing PEs in customer subnet %s", payload.getSubnetId());
                    // Only PEs whose endpoint service id matches the request's are candidates, and
                    // the first one found AVAILABLE is reused. If none match, or none are
                    // AVAILABLE, isCreatePe stays true.
                    List<PrivateEndpointDetails> peList = pemanager.listPrivateEndpoints(payload.getCompartmentId(), 
                                                                                        payload.getSubnetId());
                    for (PrivateEndpointDetails peItem : peList) {
                        Trace.out("checking endpoint service id for existing PE %s", peItem.getId());
                        // The request's id is the receiver of equals. A null endpoint service id
                        // in the request therefore throws, and the catch below falls back to
                        // creating a PE.
                        if (!payload.getEndpointServiceId().equals(peItem.getEndpointServiceId())) {
                            Trace.out("PE %s was not created by ZDM", peItem.getId());
                            continue;
                        }
                        Trace.out("checking status of existing PE %s", peItem.getId());
                        // A null result or a state other than AVAILABLE moves on to the next
                        // candidate rather than failing.
                        PrivateEndpointDetails peInfo = pemanager.pollPrivateEndpoint(peItem.getId(), null);
                        if (peInfo != null && PrivateEndpointDetails.LifecycleState.Available.equals(peInfo.getLifecycleState())) {
                            Trace.out("PE %s is AVAILABLE", peInfo.getId());
                            Trace.out("re-using PE %s", peInfo.getId());
                            peId = peItem.getId();
                            peDetails = peInfo;
                            doEnableRce = !peDetails.getReverseConnectionEnabled();
                            isCreatePe = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Trace.out("failed to find existing PE in subnet %s : %s : %s", payload.getSubnetId(), e.getClass().getName(), e.getMessage());
                    isCreatePe = true;
                }
                
                // A newly created PE never has reverse connection yet, so doEnableRce is set to
                // true after it becomes AVAILABLE.
                if (isCreatePe) {
                    try {
                        Trace.out("creating PE in customer subnet %s", payload.getSubnetId());
                        peDetails = pemanager.createPrivateEndpoint(oracle.zdmcs.model.AddPrivateEndpointParams.builder()
                                                                    .compartmentId(payload.getCompartmentId())
                                                                    .subnetId(payload.getSubnetId())
                                                                    .nsgIds(payload.getNsgIds())
                                                                    .endpointServiceId(payload.getEndpointServiceId())
                                                                    .displayName(payload.getDisplayName())
                                                                    .description(payload.getDescription())
                                                                    .build());
                        Trace.out("PE %s was created", peDetails.getId());
                        Trace.out("polling PE %s for AVAILABLE state", peDetails.getId());
                        // The create work request id from the create response drives the wait for
                        // AVAILABLE. peDetails is replaced only when the poll returns.
                        peDetails = pemanager.pollPrivateEndpoint(peDetails.getId(), peDetails.getCreateWorkRequestId());
                        Trace.out("PE %s is AVAILABLE", peDetails.getId());
                        doEnableRce = true;
                        peId = peDetails.getId();
                    } catch (Exception e) {
                        Trace.out("failed to create PE : %s : %s", e.getClass().getName(), e.getMessage());
                        throw new OperationException(e.getMessage());   
                    } finally {
                        if (peDetails != null && !PrivateEndpointDetails.LifecycleState.Available.equals(peDetails.getLifecycleState())) {
                            Trace.out("PE %s creation failed ... cleaning up", peDetails.getId());
                            try {
                                pemanager.deletePrivateEndpointUnsafe(peDetails.getId());
                            } catch (Exception cleanErr) {
                                Trace.out("cleanup of PE %s did not succeed : %s : %s", peDetails.getId(), cleanErr.getClass().getName(), cleanErr.getMessage());
                            }
                        }
                    }
                }
            }
        }

        // Enabling returns a work request id inside the reverse connection details.
        // pollReverseConnection then waits on it before any NAT IP is requested.
        if (doEnableRce) {
            try {
                Trace.out("enabling reverse connection for PE %s", peId);
                peDetails = pemanager.enableReverseConnectionWithoutDns(peId);
                Trace.out("polling reverse connection state for PE %s", peId);
                peDetails = pemanager.pollReverseConnection(peId, peDetails.getReverseConnectionDetails().getCreateWorkRequestId());
                Trace.out("reverse connection is AVAILABLE for PE %s", peId);
            } catch (Exception e) {
                Trace.out("failed to enable PE reverse connection : %s : %s", e.getClass().getName(), e.getMessage());
                throw new OperationException(e.getMessage());
            } finally {
                if (peDetails !=null && 
                        (!peDetails.getReverseConnectionEnabled() 
                                || !PrivateEndpointDetails.ReverseConnectionDetails.LifecycleState.Available
                                        .equals(peDetails.getReverseConnectionDetails().getLifecycleState()))) {
                    Trace.out("enabling reverse connection for PE %s failed ... cleaning up", peId);
                    try {
                        pemanager.deletePrivateEndpointUnsafe(peId);
                    } catch (Exception cleanErr) {
                        Trace.out("cleanup of PE %s did not succeed : %s : %s", peId, cleanErr.getClass().getName(), cleanErr.getMessage());
                    }
                }
            }
        }

        try {
            Trace.out("creating reverse NAT IP for PE %s and customer IP %s", peId, customerIp);
            // The NAT IP is requested for this customer IP on peId, then polled until available.
            // Both calls take the same pair of ids.
            PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails natIpDetails = pemanager.getReverseConnectionNatIp(peId, customerIp);
            Trace.out("polling state of reverse NAT IP for PE %s", peId);
            natIpDetails = pemanager.pollReverseConnectionNatIp(peId, customerIp);
            Trace.out("reverse NAT IP is available for PE %s and customer IP %s", peId, customerIp);
            
            // The returned JSON carries a copy of the PE whose NAT IP list holds only this
            // customer IP's entry. Entries for other customer IPs on the same PE are left out.
            peDetails = PrivateEndpointDetails.builder()
                    .copy(peDetails)
                    .reverseConnectionDetails(PrivateEndpointDetails.ReverseConnectionDetails.builder()
                                                .copy(peDetails.getReverseConnectionDetails())
                                                .reverseConnectionNatIps(Arrays.asList(natIpDetails))
                                                .build())
                    .build();
            
            // The PE details are sent as JSON through writeMessage. The returned string is only
            // the generic success output.
            writeMessage(new ObjectMapper().writeValueAsString(peDetails));
            
            return GridHomeActionResult.genSuccessOutput();
            
        } catch (Exception e) {
            Trace.out("failed to enable PE reverse connection : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }
 
    /**
     * {@inheritDoc}
     */
    @Override
    public String deletePrivateEndpoint() throws OperationException {
        // Resolves which customer IPs to detach, deletes their NAT IPs, and deletes the PE itself
        // only when no other customer IP still has a NAT IP on it. A PE that no longer exists
        // counts as success.
        DeletePrivateEndpointParams payload = null;
        OciAuthParams ociAuthParams = null;
        AuthConfig serviceAuthConfig = null;
        PrivateEndpointManager pemanager = null;
        try {
            String jsonStr = getArgValue(GridHomeOption.ZDM_PAYLOAD.toString());
            
            Trace.out("delete PE request: %s", jsonStr);
            payload = new ObjectMapper().readValue(jsonStr, DeletePrivateEndpointParams.class);
            
            ociAuthParams = new ObjectMapper().readValue(getArgValue(GridHomeOption.OCI_S2S.toString()), OciAuthParams.class);
            
            serviceAuthConfig = null;
            pemanager = null;
        } catch (JsonMappingException | JsonParseException e) {
            Trace.out("failed to map DeletePE payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } catch (JsonProcessingException e) {
            Trace.out("failed to map DeletePE payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
        
        // Same real-versus-test choice as in addPrivateEndpoint. The ADB client below follows the
        // same mode.
        try {
            serviceAuthConfig =  AuthConfig.builder()
                                            .serviceTenantId(ociAuthParams.getServiceConfig().getServiceTenantId())
                                            .regionId(ociAuthParams.getServiceConfig().getRegionId())
                                            .build();
            
            if (ociAuthParams.getUserPrincipal() != null) {
                // Running actual scenario with initiating user's details
                pemanager = new PrivateEndpointManager(serviceAuthConfig, ociAuthParams.getUserPrincipal(), null);
            } else {
                // Running in test mode - simulate ADB info and PE manager
                pemanager = new PrivateEndpointTest(serviceAuthConfig, ociAuthParams.getFakePrincipal());
            }
        } catch (Exception e) {
            Trace.out("failed to delete PE : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
        
        // Get ADB private IP or customer IP
        List<String> customerIps = new ArrayList<>();
        String customerIp = payload.getCustomerIp();
        String adbId = payload.getAdbId();
        // When an adbId is given, the ADB's private IPs are used and the request's customerIp is
        // consulted only if the ADB is gone.
        if (adbId != null && !adbId.trim().isEmpty()) {
            
            try {
                Trace.out("querying private IP for ADB %s", adbId);
                
                AutonomousOciDatabase adbDetails = null;
                if (ociAuthParams.getUserPrincipal() != null) {
                    adbDetails = new AutonomousOciDatabaseS2S(serviceAuthConfig, ociAuthParams.getUserPrincipal(), null, adbId);
                } else {
                    adbDetails = new AutonomousOciDatabaseTest(serviceAuthConfig, ociAuthParams.getFakePrincipal(), adbId);
                }
                
                List<String> privateIps = adbDetails.getPrivateIps();
                // This OperationException is thrown inside the try and is caught by the generic
                // catch below, which rethrows it with the same message.
                if (privateIps == null || privateIps.isEmpty()) {
                    Trace.out("Did not find a private IP for ADB : %s", adbId);
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGc);
                    throw new OperationException(MessageBundle.getMessage(PrGcMsgID.RCE_CUSTOMER_IP_NULL, true));
                } else {
                    Trace.out("private IPs for ADB %s : %s", adbId, privateIps.toString());
                    customerIps.addAll(privateIps);
                }
                
            } catch (OciDatabaseException adbErr) {
                Trace.out("failed to get details of ADB %s : %s : %s", adbId, adbErr.getClass().getName(), adbErr.getMessage());
                if (adbErr.getCause() instanceof BmcException) {
                    BmcException bmcex = (BmcException) adbErr.getCause();
                    Trace.out("BmcException : %s", bmcex.getMessage());
                    if (bmcex.getStatusCode() == 404) {
                        //ADB deleted from OCI
                        Trace.out("ADB %s does not exist", adbId);
                        if (customerIp != null && !customerIp.trim().isEmpty()) {
                            customerIps.add(customerIp);
                        }
                    } else {
                        throw new OperationException(adbErr.getMessage());
                    }
                } else {    
                    throw new OperationException(adbErr.getMessage());
                }
            } catch (Exception e) {
                Trace.out("failed to query private IPs for ADB %s : %s : %s", adbId,  e.getClass().getName(), e.getMessage());
                Trace.out(e);
                throw new OperationException(e.getMessage());
            }
        } else if (customerIp != null && !customerIp.trim().isEmpty()) {
            customerIps.add(customerIp);
        }
        // Check and delete PE
        try {
            String peId = payload.getPeId();
            Trace.out("deleting PE %s", peId);
                       
            PrivateEndpointDetails peDetails = null;
            // A 404 on the PE lookup returns success at once, so there is no NAT or PE cleanup to
            // do. Other lookup failures fail the action.
            try {
                peDetails = pemanager.getPrivateEndpointDetails(peId);
            } catch (PrivateEndpointException getPeErr) {
                Trace.out("failed to get details for PE %s : %s : %s", peId, getPeErr.getClass().getName(), getPeErr.getMessage());
                if (getPeErr.getCause() instanceof BmcException) {
                    BmcException bmcex = (BmcException) getPeErr.getCause();
                    Trace.out("BmcException : %s", bmcex.getMessage());
                    if (bmcex.getStatusCode() == 404) {
                        //PE already deleted from OCI -> nothing else to do
                        Trace.out("PE %s already deleted", peId);
                        return GridHomeActionResult.genSuccessOutput();
                    } else {
                        throw new OperationException(getPeErr.getMessage());
                    }
                } else {
                    throw new OperationException(getPeErr.getMessage());
                }
            }
            
            //check and delete NAT IP
            List<PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails> activeRceNatIps = new ArrayList<PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails>(); 
            // NAT IPs are only examined when reverse connection is enabled. Otherwise
            // activeRceNatIps stays empty and the PE is deleted directly.
            if (peDetails.getReverseConnectionEnabled()) {
                Trace.out("reverse connection is enabled for PE %s", peId);
                List<PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails> natIps = peDetails.getReverseConnectionDetails().getReverseConnectionNatIps();
                if (natIps != null && !natIps.isEmpty()) {
                    Trace.out("deleting reverse NAT IPs for PE %s", peId);
                    List<String> disabledCustomerIps = new ArrayList<>();
                    for (PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails natIpDetails : natIps) {
                        if (customerIps.isEmpty() || customerIps.contains(natIpDetails.getCustomerIp())) {
                            String natIp = natIpDetails.getNatIp();
                            Trace.out("deleting reverse NAT IP %s for customer IP %s and PE %s", natIp, natIpDetails.getCustomerIp(), peId);
                            pemanager.deleteReverseConnectionNatIp(peId, natIpDetails.getCustomerIp());
                            Trace.out("deleted reverse NAT IP for customer IP %s and PE %s", natIpDetails.getCustomerIp(), peId);
                            disabledCustomerIps.add(natIpDetails.getCustomerIp());
                        } else {
                            Trace.out("not deleting RCE NAT IP for customer IP %s", natIpDetails.getCustomerIp());
                            activeRceNatIps.add(natIpDetails);
                        }
                    }
                    
                    // All deletions are issued before any termination is awaited. Each disabled
                    // customer IP is then polled in turn, and a failing poll aborts the action
                    // through the outer catch.
                    if (!disabledCustomerIps.isEmpty()) {
                        Trace.out("polling for termination of reverse NAT IPs for PE %s and customer IPs %s", peId, disabledCustomerIps.toString());
                        for (String disabledCustomerIp : disabledCustomerIps) {
                            pemanager.pollReverseConnectionNatIpTermination(peId, disabledCustomerIp);
                        }
                        Trace.out("reverse NAT IPs for PE %s and customer IPs %s have been terminated", peId, disabledCustomerIps.toString());
                    }
                }
            }
            
            // The PE is removed only when no NAT IP belonging to another customer IP remains.
            // Deletion returns a work request id that the termination poll waits on.
            if (activeRceNatIps.isEmpty()) {
                Trace.out("deleting PE %s", peId);
                String workRequestId = pemanager.deletePrivateEndpoint(peId);
                Trace.out("Delete PE work request ID : %s", workRequestId);
                Trace.out("polling PE %s for TERMINATED state", peId);
                pemanager.pollPrivateEndpointTermination(peId, workRequestId);
                Trace.out("PE %s is TERMINATED", peId);
            }
            
        } catch (Exception e) {
            Trace.out("failed to delete PE : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }

        return GridHomeActionResult.genSuccessOutput();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String pushT2Metrics() throws OperationException {
        // Counts EXECUTING and FAILED jobs and checks whether the repository can be reached. It
        // then sends four gauges with project, fleet, hostname and AD dimensions taken from the
        // local config file. Config and metrics failures are returned as an exception output
        // string rather than thrown.
        try {
            int executingJobs = 0;
            int failedJobs = 0;
            boolean isRepoAccessible = true;
            
            JobSchedulerFactory jobSchedFact = JobSchedulerFactory.getInstance(m_repository);
            
            // A RepositoryException sets the repository gauge to 0. A JobSchedulerException keeps
            // it at 1. In both cases a count not yet fetched stays 0. For example, if EXECUTING
            // returns 3 jobs and the FAILED fetch then throws, the values sent are 3 and 0.
            try {
                executingJobs = jobSchedFact.fetchJobsByStatus(JobStatusType.EXECUTING).size();
                failedJobs = jobSchedFact.fetchJobsByStatus(JobStatusType.FAILED).size();
            } catch (RepositoryException e) {
                isRepoAccessible = false;
                Trace.out("Repository is not accessible. %s: %s", e.getClass().getName(), e.getMessage());
            } catch (JobSchedulerException e) {
                Trace.out("JobScheduler failure. %s: %s", e.getClass().getName(), e.getMessage());
            }
            
            Trace.out("ExecutingJobs: " + executingJobs + ", failedJobs: " + failedJobs + ", isRepoAccessible: " + isRepoAccessible);
            
            // An OperationException from reading the config is caught at the end of this method
            // and reported as exception output, not thrown.
            T2Config t2Config = loadT2ConfigurationParameters();
            Trace.out("T2 Config Parameters: " + t2Config.toString());
            
            Map<String, String> dims = new HashMap<>();
            dims.put(MetricsClient.Dimension.PROJECT.name(), t2Config.getT2Project());
            dims.put(MetricsClient.Dimension.FLEET.name(), t2Config.getT2Fleet());
            dims.put(MetricsClient.Dimension.HOSTNAME.name(), t2Config.getT2HostName());
            dims.put(MetricsClient.Dimension.AD.name(), t2Config.getT2AvailabilityDomain());

            // initializeMetrics must run before the sends, and shutdownMetrics after them. If a
            // send throws, control goes straight to the catch without reaching shutdownMetrics.
            MetricsClient metricsClient = MetricsClient.builder().t2Config(t2Config).build();
            metricsClient.initializeMetrics();
            // Send metrics using MetricsClient
            metricsClient.sendMetrics(dims, "Health.ZDMServer", 1);
            metricsClient.sendMetrics(dims, "Health.Zdm.ExecutingJobsCount", executingJobs);
            metricsClient.sendMetrics(dims, "Health.Zdm.FailedJobsCount", failedJobs);
            metricsClient.sendMetrics(dims, "Health.Zdm.RepositoryDatabase", isRepoAccessible ? 1 : 0);
            metricsClient.shutdownMetrics();
            
            Trace.out("Metrics has been sent to T2");
        } catch (OperationException | MetricsException e) {
            Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(e.getMessage());
        }
        return GridHomeActionResult.genSuccessOutput();
    }
    
    /**
     * Builds the T2 config from the local canonical host name plus four keys read from
     * conf/zdmcs.prop under the base directory. Keys absent from the file stay unset in the
     * returned config.
     */
    private T2Config loadT2ConfigurationParameters() throws OperationException {
        try {
            // The canonical host name becomes the HOSTNAME dimension. A lookup failure is wrapped
            // by the outer catch.
            String fqdn = 
                InetAddress.getLocalHost().getCanonicalHostName();
            
            T2Config t2Config = new T2Config();
            t2Config.setT2HostName(fqdn);
            
            // Getting ZDM base path
            RHPDeployOptions rhpDeployOptions = RHPDeployOptions.getInstance();
            String zdmBase = rhpDeployOptions.getCRSHomeOracleBase();
            Trace.out("ZDM base : %s", zdmBase);
            
            // Read T2 configuration from the ZDMCS prop file
            String file = new StringBuilder("/conf/zdmcs.prop").toString();
            // File joins the base and the child path. For example, a base of /u01/base gives
            // /u01/base/conf/zdmcs.prop.
            File zdmcsPropFile = new File(zdmBase, new StringBuilder("/conf/zdmcs.prop").toString());
            
            if (!zdmcsPropFile.exists()) {
                Trace.out("the ZDMCS prop file in %s path doesn't exist", zdmBase + file);
                throw new OperationException(MessageBundle.getMessage(PrGcMsgID.ZDMCS_PROP_FILE_NOT_EXISTS, false, zdmBase + file));
            }
            
            BufferedReader bufferedReader = null;
            try {
                FileReader fileReader = new FileReader(zdmcsPropFile);
                bufferedReader = new BufferedReader(fileReader);
                String line = null;
                // Keys match only at the start of a line, so indented lines and other keys are
                // ignored, and a repeated key keeps its last value. split("=")[1] drops anything
                // after a second "=": "T2_FLEET=a=b" yields "a". "T2_FLEET=" has no element at
                // index 1, and the resulting runtime exception is not caught here.
                while ((line = bufferedReader.readLine()) != null) {
                    String t2ConfigParam = null;
                    if (line.startsWith("T2_REGION_ID=")) {
                        t2ConfigParam = line.split("=")[1];
                        t2Config.setT2Region(t2ConfigParam);
                    } else if (line.startsWith("T2_PROJECT=")) {
                        t2ConfigParam = line.split("=")[1];
                        t2Config.setT2Project(t2ConfigParam);
                    } else if (line.startsWith("T2_FLEET=")) {
                        t2ConfigParam = line.split("=")[1];
                        t2Config.setT2Fleet(t2ConfigParam);
                    } else if (line.startsWith("T2_AD_NUM=")) {
                        t2ConfigParam = line.split("=")[1];
                        t2Config.setT2AvailabilityDomain(t2ConfigParam);
                    }
                }
            } catch (IOException fileErr) {
                Trace.out("failed to read ZDMCS prop file : %s : %s", fileErr.getClass().getName(), fileErr.getMessage());
                throw new OperationException(fileErr);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ioe) {}
                }
            }
            
            return t2Config;
        } catch (UnknownHostException | SoftwareModuleException | UtilException e) {
            Trace.out(15, "%s: %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }
    
    /**
     * Fetches the secret text and maps it onto AutonomousSecret, which has no SSH section. A JSON
     * error becomes a localized message that drops the parse details. Any other error keeps only
     * its message.
     */
    private AutonomousSecret getAutonomousSecret(String secretId, SecretsS2SClient secretsClient) throws OperationException {
        try {
            Trace.out("retrieving content of secret %s", secretId);
            String secretContent = secretsClient.getSecretContent(secretId);

            Trace.out("deserialzing secret content for %s", secretId);
            AutonomousSecret secretPojo = (AutonomousSecret) new ObjectMapper().readValue(secretContent, AutonomousSecret.class);
            return secretPojo;

        } catch (JsonMappingException | JsonParseException e) {
            String errString = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                    getMessage(PrGzMsgID.ZDMCS_AUTONOMOUS_CONTENT_JSON_FAIL, true);
            Trace.out(errString);
            throw new OperationException(errString);
        } catch (Exception e) {
            Trace.out("failed to retrieve content of %s  : %s : %s", secretId, e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());     
        }
    }
    
    /**
     * Like getAutonomousSecret, but it also validates and cleans the SSH section. When SSH details
     * exist, a key is required. The OperationException for a missing key is caught by the generic
     * catch below and rethrown with the same message.
     */
    private NonAutonomousSecret getNonAutonomousSecret(String secretId, SecretsS2SClient secretsClient) throws OperationException {
        try {
            Trace.out("retrieving content of secret %s", secretId);
            String secretContent = secretsClient.getSecretContent(secretId);

            Trace.out("deserialzing secret content for %s", secretId);
            NonAutonomousSecret secretPojo = (NonAutonomousSecret) new ObjectMapper().
                    readValue(secretContent, NonAutonomousSecret.class);

            SshDetails sshDetails = null;
            String sanitizedSshKey = null;
            if (secretPojo.getSshDetails() != null) {
                sshDetails = secretPojo.getSshDetails();

                if (sshDetails.getSshKey() == null) {
                    String errString = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                            getMessage(PrGzMsgID.ZDMCS_NONAUTO_MISSING_SSH_KEY, true);
                    Trace.out(errString);
                    throw new OperationException(errString);
                }
                // Strips carriage returns so a key saved with CRLF endings has plain line feeds.
                // For example, "a\r\nb" becomes "a\nb". Other characters are left as they are.
                sanitizedSshKey = sshDetails.getSshKey().replaceAll("\\r", "");
            }

            // Returns a rebuilt copy. The SSH section is replaced only when present and otherwise
            // stays null, and the TLS wallet and keystore are carried over from the parsed secret.
            return NonAutonomousSecret.builder()
                    .copy(secretPojo)
                    .sshDetails(secretPojo.getSshDetails() != null ?
                            SshDetails.builder()
                                    .copy(sshDetails)
                                    .sshKey(sanitizedSshKey)
                                    .build() : null)
                    .tlsWallet(secretPojo.getTlsWallet())
                    .tlsKeystore(secretPojo.getTlsKeystore())
                    .build();
        } catch (JsonMappingException | JsonParseException e) {
            String errString =
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                            getMessage(PrGzMsgID.ZDMCS_NONAUTO_CONTENT_JSON_FAIL, true);
            Trace.out(errString);
            throw new OperationException(errString);
        } catch (Exception e) {
            Trace.out("failed to retrieve content of secret %s : %s : %s", secretId, e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }
    
    /**
     * Used for the AWS and GG secrets. The content is returned as parsed, with no checks on which
     * sections are present. Callers check the hub or service section themselves.
     */
    private MigrationSecret getMigrationSecret(String secretId, SecretsS2SClient secretsClient) throws OperationException {
        try {
            Trace.out("retrieving content of secret %s", secretId);
            String secretContent = secretsClient.getSecretContent(secretId);

            Trace.out("deserialzing secret content for %s", secretId);
            MigrationSecret secretPojo = new ObjectMapper().readValue(secretContent, MigrationSecret.class);
            return secretPojo;
        } catch (JsonMappingException | JsonParseException e) {
            String errString = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
                    .getMessage(PrGzMsgID.ZDMCS_GOLDEN_CONTENT_JSON_FAIL, true);
            Trace.out(errString);
            throw new OperationException(errString);
        } catch (Exception e) {
            Trace.out("failed to retrieve content of %s  : %s : %s", secretId, e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }
    
    /**
     * {@inheritDoc}
     */       
    @Override
    public LogicalMigrationData getLogicalMigrationData() throws OperationException {
        // Turns the job's arguments into LogicalMigrationData. It parses the payload and creates
        // OCI clients with an OBO token, then replaces each secret-id argument with the
        // re-encrypted password and puts usernames into the payload. It also swaps source, target
        // and GG hub hosts for their NAT IPs when a PE id is set, and stores the rewritten payload
        // back under ZDM_PAYLOAD.
        String jobIdStr = getParamValue(InternalParameter.JOB_ID.toString());
        Trace.out("processing args for job %s", jobIdStr);
        
        Map<String, String> migrationArgs = getArgumentsMap();
        Map<String, String> migrationParams = getParametersMap();
        // Resume is detected either by a METHOD_NAME of "resumeJob", in any case, or by
        // IS_RESUMED_JOB being present with any value. On resume the secret ids come from the
        // payload's username fields instead of from the encrypted password arguments.
        boolean isResumeJob = "resumeJob".equalsIgnoreCase(migrationParams.get(InternalParameter.METHOD_NAME.toString())) ||
                                migrationParams.get(InternalParameter.IS_RESUMED_JOB.toString()) != null; 
        
        // A list-phases request returns the maps unchanged with no OCI clients, so no payload
        // parsing, secret reads or network calls happen.
        boolean isListPhase = getArgValue(GridHomeOption.LIST_PHASE.toString()) != null;
        
        if (isListPhase) {
            Trace.out("additional processing not required for ListPhases request");
            return new LogicalMigrationData(migrationArgs, migrationParams, null);
        }
        
        // Handle JSON payload
        FileInputStream infile = null;
        String payloadStr = getArgValue(GridHomeOption.ZDM_PAYLOAD.toString());
        
        // Handle file path for JSON payload
        try {
            Paths.get(payloadStr);
            infile = new FileInputStream(payloadStr);
            Trace.out("reading file %s for JSON content", payloadStr);
        } catch (Exception e) {
            Trace.out("not a file path : %s", e.getClass().getName());
        }
        
        ZdmPayload zdmPayload = null;
        String zdmBase = null;
        try {
            // The base directory is used later to build the source TLS wallet paths. A failure to
            // get it is reported through the catches below.
            zdmBase = GridHomeFactory.getInstance().getRHPBaseLoc();
            if (infile != null) {
                Trace.out("reading payload file");
                ObjectMapper jsonMapper = new ObjectMapper();
                zdmPayload = jsonMapper.readValue(infile, ZdmPayload.class);
            } else {
                Trace.out("reading inline payload for job %s", jobIdStr);
                zdmPayload = new ObjectMapper().readValue(payloadStr, ZdmPayload.class);
            }
        } catch (JsonMappingException | JsonParseException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        } catch (JsonProcessingException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        } catch (SoftwareModuleException e) {
            Trace.out("%s : %s",  e.getClass().getName(), e.getMessage());
            throw new OperationException((e.getMessage()));
        } catch (Exception e) {
            Trace.out("%s : %s",  e.getClass().getName(), e.getMessage());
            throw new OperationException((e.getMessage()));
        }
        
        try {
            boolean isOnlineLogical = ZdmPayload.MigrationType.OnlineLogical.equals(zdmPayload.getMigrationType());
            // isAdb decides the target secret type, which database client is created, and whether
            // target NAT IPs are looked up for every ADB private IP.
            boolean isAdb = OciDatabase.isAutonomousDatabaseOcid(zdmPayload.getTargetDatabase().getOcid());
            OciClients ociClients = null;
            ZdmPayload.OciAuthenticationDetails ociAuthDetails = zdmPayload.getOciAuthenticationDetails();
            AuthConfig serviceAuthConfig = AuthConfig.builder()
                    .serviceTenantId(ociAuthDetails.getServiceTenantId())
                    .regionId(ociAuthDetails.getRegionId())
                    .build();
            
            // The auth params are rebuilt from the payload and saved as the OCI_S2S argument. This
            // is the argument the PE actions parse. encodeUserPrincipal is called before it is
            // serialized.
            OciAuthParams ociAuthParams = OciAuthParams.builder()
                                    .userPrincipal(ociAuthDetails.getUserPrincipal().getSerializedPrincipal())
                                    .serviceConfig(OciAuthParams.ServiceConfig.builder()
                                                    .serviceTenantId(ociAuthDetails.getServiceTenantId())   
                                                    .regionId(ociAuthDetails.getRegionId())
                                                    .build()
                                    )
                                    .build(); 
            
            ociAuthParams.encodeUserPrincipal();
            this.setArgument(GridHomeOption.OCI_S2S.toString(), new ObjectMapper().writeValueAsString(ociAuthParams));
            
            // The server key decrypts incoming password arguments. Every resolved secret is
            // encrypted again with it and stored in hex through byte2Hex.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();
            String oboToken = null;
            Date oboTokenCreateTime = null;
            OciUserS2S ociUser = null;
            
            // A supplied OBO token is decrypted, and its creation time is parsed with
            // SimpleDateFormat's default pattern. A missing time becomes "", which fails parsing,
            // so the action fails with an invalid-create-time message instead of using the token.
            if (migrationArgs.get(GridHomeOption.DMS_OBO_TOKEN.toString()) != null) {
                // Use Obo token passed in arguments
                Trace.out("using specified OBO token");
                oboToken = migrationArgs.get(GridHomeOption.DMS_OBO_TOKEN.toString());
                oboToken = cu.getDecryptedPassword(encryptKey, oboToken);

                String oboTokenCreateTimeArg = migrationArgs.get(GridHomeOption.DMS_OBO_TOKEN_CREATE_TIME.toString());
                oboTokenCreateTimeArg = oboTokenCreateTimeArg == null ? "" : oboTokenCreateTimeArg;
                Trace.out("OBO token creation time : %s", oboTokenCreateTimeArg);
                try {
                    oboTokenCreateTime = new SimpleDateFormat().parse(oboTokenCreateTimeArg);
                } catch (ParseException dateErr) {
                    Trace.out("invalid OBO create time %s : %s", oboTokenCreateTimeArg, dateErr.getMessage());
                    throw new OperationException(m_msgBndl.getMessage("1069", true, "invalid-dms-obo-create-time-2"));
                }
                
                ociUser = new OciUserS2S(serviceAuthConfig, ociAuthDetails.getUserPrincipal().getSerializedPrincipal(), null, oboToken, oboTokenCreateTime);
            } else {
                // no Obo parameters passed. Generate Obo token and use.
                Trace.out("generating OBO token");
                ociUser = new OciUserS2S(serviceAuthConfig, ociAuthDetails.getUserPrincipal().getSerializedPrincipal(), null);
                oboToken = ociUser.getOBOToken();
                oboTokenCreateTime = new Date();
            }
                        
            // Init OCI clients
            SecretsS2SClient secretsClient = new SecretsS2SClient(serviceAuthConfig,
                    ociAuthDetails.getUserPrincipal().getSerializedPrincipal(),
                    null, oboToken, oboTokenCreateTime);
            
            PrivateEndpointManager pemanager = new PrivateEndpointManager(serviceAuthConfig,
                    ociAuthDetails.getUserPrincipal().getSerializedPrincipal(),
                    null, oboToken, oboTokenCreateTime);
            
            AutonomousOciDatabaseS2S adbClient = null;
            UserManagedOciDatabaseS2S umDbClient = null;
            // The target gets an ADB client or a user-managed database client. With no target ocid
            // neither is created, and both stay null in OciClients.
            if (isAdb) {
                adbClient = new AutonomousOciDatabaseS2S(serviceAuthConfig,
                        ociAuthDetails.getUserPrincipal().getSerializedPrincipal(),
                        null, oboToken, oboTokenCreateTime, zdmPayload.getTargetDatabase().getOcid());
            } else if (zdmPayload.getTargetDatabase().getOcid() != null) {
                umDbClient = new UserManagedOciDatabaseS2S(serviceAuthConfig,
                        ociAuthDetails.getUserPrincipal().getSerializedPrincipal(),
                        null, oboToken, oboTokenCreateTime, zdmPayload.getTargetDatabase().getOcid());
            }
            
            // Each bucket client is built only when its bucket is configured. Otherwise a null is
            // passed into OciClients.
            BucketS2SClient dataBucketClient = null;
            if (zdmPayload.getDatapumpSettings() != null && zdmPayload.getDatapumpSettings().getDataBucket() != null) {
                dataBucketClient = new BucketS2SClient(serviceAuthConfig,
                        ociAuthDetails.getUserPrincipal().getSerializedPrincipal(),
                        null, oboToken, oboTokenCreateTime,
                        zdmPayload.getDatapumpSettings().getDataBucket().getBucketName(),
                        zdmPayload.getDatapumpSettings().getDataBucket().getNamespaceName());
            }
            
            BucketS2SClient walletBucketClient = null;
            if (zdmPayload.getDatapumpSettings() != null 
                    && zdmPayload.getDatapumpSettings().getDatabaseLinkDetails() != null
                    && zdmPayload.getDatapumpSettings().getDatabaseLinkDetails().getWalletBucket() != null) {
                walletBucketClient = new BucketS2SClient(serviceAuthConfig,
                        ociAuthDetails.getUserPrincipal().getSerializedPrincipal(),
                        null, oboToken, oboTokenCreateTime,
                        zdmPayload.getDatapumpSettings().getDatabaseLinkDetails().getWalletBucket().getBucketName(),
                        zdmPayload.getDatapumpSettings().getDatabaseLinkDetails().getWalletBucket().getNamespaceName());
            }
            
            ociClients = new OciClients(ociUser, dataBucketClient, walletBucketClient,
                                        adbClient, umDbClient);
            
            // A stream publisher agent is made only for non-online migrations whose source has a
            // stream id. The choice of LogicalMigrationData constructor at the end depends on it.
            ZdmAgent zdmAgent = null;
            if (!isOnlineLogical && zdmPayload.getSourceDatabase().getStreamId() != null) {
                String streamId = zdmPayload.getSourceDatabase().getStreamId();
                Trace.out("creating publisher for Stream %s", streamId);
                Stream streamClient = new StreamS2SClient(serviceAuthConfig, ociAuthDetails.getUserPrincipal().getSerializedPrincipal(),
                        null, oboToken, oboTokenCreateTime, streamId);
                zdmAgent = new StreamRequestPublisher(zdmPayload.getSourceDatabase().getAgentId(), streamClient, "0", jobIdStr, m_plsnr);
                Trace.out("created publisher for Stream %s", streamId);
            }
            
            // Outside a resume, the argument is decrypted first, and only a value starting with
            // the vault prefix leads to a secret fetch. Otherwise the argument stays as it was.
            String tgtSecretId = migrationArgs.get(GridHomeOption.TGTDB_ADMIN_PASSWD.toString());
            if (isResumeJob) {
                tgtSecretId = zdmPayload.getTargetDatabase().getAdminUsername();
            } else {
                tgtSecretId = cu.getDecryptedPassword(encryptKey, tgtSecretId);
            }
            Trace.out("Reading credentials for tgtDB");
            if (tgtSecretId.startsWith(SECRET_OCID_PREFIX)) {

                String tgtAdminUsername = null;

                Trace.out("retrieving content of secret : %s", tgtSecretId);
                SshDetails sshDetails = null;

                // ADB targets use AutonomousSecret, which never yields SSH details. Other targets
                // may supply SSH details for the tgtarg entries.
                if (isAdb) {
                    AutonomousSecret tgtSecret = getAutonomousSecret(tgtSecretId, secretsClient);
                    // The secret id in TGTDB_ADMIN_PASSWD is overwritten with the encrypted
                    // password, so later stages see a password argument as usual.
                    migrationArgs.put(GridHomeOption.TGTDB_ADMIN_PASSWD.toString(), cu.byte2Hex(cu.encrypt(encryptKey, tgtSecret.getAdminCredentials().getPassword())));
                    tgtAdminUsername = tgtSecret.getAdminCredentials().getUsername();
                } else {
                    NonAutonomousSecret tgtSecret = getNonAutonomousSecret(tgtSecretId, secretsClient);
                    migrationArgs.put(GridHomeOption.TGTDB_ADMIN_PASSWD.toString(), cu.byte2Hex(cu.encrypt(encryptKey, tgtSecret.getAdminCredentials().getPassword())));
                    tgtAdminUsername = tgtSecret.getAdminCredentials().getUsername();
                    sshDetails =  tgtSecret.getSshDetails();
                }

                // SSH settings are passed as numbered arguments in "key:value" form. For example,
                // user dbuser becomes tgtarg1="user:dbuser". Note that arg2 holds the key content
                // and arg3 holds the sudo location.
                if (sshDetails != null) {
                    migrationArgs.put("tgtarg1", "user:" + sshDetails.getUser());
                    migrationArgs.put("tgtarg3", "sudo_location:" + sshDetails.getSudoLocation());
                    migrationArgs.put("tgtarg2", "identity_file_content:" + sshDetails.getSshKey());
                }

                // The target's admin username in the payload is set to the one from the secret.
                zdmPayload = ZdmPayload.builder()
                        .copy(zdmPayload)
                        .targetDatabase(
                                ZdmPayload.OciDatabase.builder()
                                        .copy(zdmPayload.getTargetDatabase())
                                        .adminUsername(tgtAdminUsername)
                                        .build())
                        .build();

                // Whenever the target secret is resolved, OCI_AUTH_TOKEN is set to an encrypted
                // fixed string.
                migrationArgs.put(GridHomeOption.OCI_AUTH_TOKEN.toString(),
                        cu.byte2Hex(cu.encrypt(encryptKey, "dummy")));
            }

            // The source secret is always read as NonAutonomousSecret, with optional SSH details
            // and a TLS wallet. The same decrypt-or-resume rule as for the target applies.
            String srcSecretId = migrationArgs.get(GridHomeOption.SRCDB_ADMIN_PASSWD.toString());
            if (isResumeJob) {
                srcSecretId = zdmPayload.getSourceDatabase().getAdminUsername();
            } else {
                srcSecretId = cu.getDecryptedPassword(encryptKey, srcSecretId);
            }
            Trace.out("Reading credentials for srcDB");
            if (srcSecretId.startsWith(SECRET_OCID_PREFIX)) {

                Trace.out("retrieving content of secret : %s", srcSecretId);

                NonAutonomousSecret srcSecret = getNonAutonomousSecret(srcSecretId, secretsClient);
                migrationArgs.put(GridHomeOption.SRCDB_ADMIN_PASSWD.toString(), cu.byte2Hex(cu.encrypt(encryptKey, srcSecret.getAdminCredentials().getPassword())));
                // The base64 wallet is decoded into <base>/job-<id>-wallet/cwallet.sso. For
                // example, base /b and job 42 give /b/job-42-wallet/cwallet.sso. mkdir creates
                // only that last directory level, and its result is not checked.
                String walletDirPath = null;
                if (srcSecret.getTlsWallet() != null) {
                    walletDirPath = getTlsWalletDirPath(zdmBase, jobIdStr, true);
                    File walletDir = new File(walletDirPath);
                    walletDir.mkdir();
                    String walletPath = getTlsWalletPath(zdmBase, jobIdStr, true);
                    Trace.out("source DB TLS wallet file %s", walletPath);
                    try {
                        Trace.out("creating wallet with decoded source secret");
                        Files.write(Paths.get(walletPath), Base64.getDecoder().decode(srcSecret.getTlsWallet()));
                        Trace.out("completed writing to file %s", walletPath);
                    } catch (IOException walletErr) {
                        Trace.out("failed to write to file %s : %s : %s", walletPath, walletErr.getClass().getName(), walletErr.getMessage());
                        throw new OperationException(walletErr.getMessage());
                    }
                }

                // Sets the source admin username. If the source already has TLS details, their
                // credentials location is set to walletDirPath. When the secret has no wallet,
                // walletDirPath is null, and null is what gets set.
                zdmPayload = ZdmPayload.builder()
                        .copy(zdmPayload)
                        .sourceDatabase(
                                Database.builder()
                                        .copy(zdmPayload.getSourceDatabase())
                                        .adminUsername(srcSecret.getAdminCredentials().getUsername())
                                        .connectionDetails(
                                                DatabaseConnectionDetails.builder()
                                                        .copy(zdmPayload.getSourceDatabase().getConnectionDetails())
                                                        .tlsDetails(zdmPayload.getSourceDatabase().getConnectionDetails().getTlsDetails() != null ?
                                                                TlsDetails.builder()
                                                                        .copy(zdmPayload.getSourceDatabase().getConnectionDetails().getTlsDetails())
                                                                        .credentialsLocation(walletDirPath)
                                                                        .build()
                                                                : null
                                                        )
                                                        .build()
                                        )
                                        .build())
                        .build();

                // The Data Pump encryption password is set to the same source admin password.
                migrationArgs.put(GridHomeOption.DATAPUMP_ENCRYPT_PASSWD.toString(),
                        cu.byte2Hex(cu.encrypt(encryptKey, srcSecret.getAdminCredentials().getPassword())));

                // The source SSH settings use the same "key:value" layout as the target, under
                // srcarg1 to srcarg3.
                if (srcSecret.getSshDetails() != null) {
                    SshDetails sshDetails = srcSecret.getSshDetails();
                    migrationArgs.put("srcarg1", "user:" + sshDetails.getUser());
                    migrationArgs.put("srcarg3", "sudo_location:" + sshDetails.getSudoLocation());
                    migrationArgs.put("srcarg2", "identity_file_content:" + sshDetails.getSshKey());
                }
            }

            // The CDB secret is optional. A blank argument, or a resumed job without a source CDB
            // in the payload, gives null, and the block below is skipped.
            String srcCdbSecretId = migrationArgs.get(GridHomeOption.SRC_CDB_ADMIN_PASSWD.toString());
            if (isResumeJob) {
                srcCdbSecretId = zdmPayload.getSourceContainerDatabase() != null
                                    ? zdmPayload.getSourceContainerDatabase().getAdminUsername() : null;
            } else {
                srcCdbSecretId = srcCdbSecretId != null && !srcCdbSecretId.trim().isEmpty()
                        ? cu.getDecryptedPassword(encryptKey, srcCdbSecretId) : null;
            }
            if (srcCdbSecretId != null && srcCdbSecretId.startsWith(SECRET_OCID_PREFIX)) {
                Trace.out("retrieving content of secret : %s", srcCdbSecretId);

                NonAutonomousSecret srcCdbSecret = getNonAutonomousSecret(srcCdbSecretId, secretsClient);

                migrationArgs.put(GridHomeOption.SRC_CDB_ADMIN_PASSWD.toString(),
                        cu.byte2Hex(cu.encrypt(encryptKey, srcCdbSecret.getAdminCredentials().getPassword())));

                zdmPayload = ZdmPayload.builder()
                               .copy(zdmPayload)
                               .sourceContainerDatabase(SourceContainerDatabase.builder()
                                                          .copy(zdmPayload.getSourceContainerDatabase())
                                                          .adminUsername(srcCdbSecret.getAdminCredentials().getUsername())
                                                          .build()
                               )
                               .build();
            }
            
            // On resume the AWS secret id is read from the S3 bucket access key, if the payload
            // has one. Otherwise it comes from the AWS_SECRET_KEY argument.
            String awsSecretId = migrationArgs.get(GridHomeOption.AWS_SECRET_KEY.toString());
            if (isResumeJob) {
                awsSecretId = zdmPayload.getDumpTransferDetails() != null 
                                        && zdmPayload.getDumpTransferDetails().getS3Bucket() != null ?
                                        zdmPayload.getDumpTransferDetails().getS3Bucket().getAccessKey() : null;
            }

            DumpTransferDetails awsDumpTransferDetails = null;
            // Secret resolution applies only to the AMAZONS3 transfer medium with a non-blank id.
            // The access id goes into the S3 bucket details, which are applied to the payload at
            // the end. The secret access key replaces the argument.
            if (DataTransferMediumLogical.AMAZONS3.equals(zdmPayload.getDataTransferMedium())
                    && awsSecretId != null && !awsSecretId.trim().isEmpty()) {
                if (!isResumeJob) {
                    awsSecretId = cu.getDecryptedPassword(encryptKey, awsSecretId);
                }
                if (awsSecretId.startsWith(SECRET_OCID_PREFIX)) {
                    Trace.out("retrieving content of secret : %s", awsSecretId);
                    MigrationSecret awsSecret = getMigrationSecret(awsSecretId, secretsClient);
                    migrationArgs.put(GridHomeOption.AWS_SECRET_KEY.toString(),
                            cu.byte2Hex(cu.encrypt(encryptKey, awsSecret.getAmazonS3().getSecretAccessKey())));
                    awsDumpTransferDetails = DumpTransferDetails.builder()
                            .copy(zdmPayload.getDumpTransferDetails())
                            .s3Bucket(S3Bucket.builder()
                                    .copy(zdmPayload.getDumpTransferDetails().getS3Bucket())
                                    .accessKey(awsSecret.getAmazonS3().getAccessId())
                                    .build())
                            .build();
                }
            }
            
            // One GG secret supplies the target, source and CDB GG admin credentials, plus the
            // REST admin of the hub or service. When the payload has both a hub and a service, the
            // hub is used.
            if (isOnlineLogical) {
                String ggSecretId = migrationArgs.get(GridHomeOption.TGTDB_GGADMIN_PASSWD.toString());
                
                if (isResumeJob) {
                    ggSecretId = zdmPayload.getTargetDatabase().getGgAdminUsername();
                } else {
                    ggSecretId = cu.getDecryptedPassword(encryptKey, ggSecretId);
                }
                
                if (ggSecretId.startsWith(SECRET_OCID_PREFIX)) {
                    Trace.out("retrieving content of secret : %s", ggSecretId);
                    
                    MigrationSecret ggSecret = getMigrationSecret(ggSecretId, secretsClient);
                    // Update tgt GG admin password
                    AdminCredentials tgtGgAdminCredentials = null;
                    // A payload naming a hub requires a hub section in the secret, and likewise
                    // for a service. Without a hub or a service in the payload, the credentials
                    // stay null and nothing is updated.
                    if (zdmPayload.getGoldenGateHub() != null) {
                        if (ggSecret.getGoldenGateHub() == null) {
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                            String errString = MessageBundle.getMessage(PrGzMsgID.ZDMCS_MISSING_GGHUB_SECRET, true, ggSecretId);
                            Trace.out(errString);
                            throw new OperationException(errString);
                        }
                        tgtGgAdminCredentials = ggSecret.getGoldenGateHub().getTargetDbAdminCredentials();
                    } else if (zdmPayload.getGoldenGateService() != null) {
                        if (ggSecret.getGoldenGateService() == null) {
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                            String errString = MessageBundle.getMessage(PrGzMsgID.ZDMCS_MISSING_GGSERVICE_SECRET, true, ggSecretId);
                            Trace.out(errString);
                            throw new OperationException(errString);
                        }
                        tgtGgAdminCredentials = ggSecret.getGoldenGateService().getTargetDbAdminCredentials();
                    }
                    // The argument and payload username are updated only when the chosen section
                    // has target credentials.
                    if (tgtGgAdminCredentials != null) {
                        migrationArgs.put(GridHomeOption.TGTDB_GGADMIN_PASSWD.toString(), cu.byte2Hex(cu.encrypt(encryptKey, tgtGgAdminCredentials.getPassword())));
                        
                        zdmPayload = ZdmPayload.builder()
                                .copy(zdmPayload)
                                    .targetDatabase(ZdmPayload.OciDatabase.builder()
                                                        .copy(zdmPayload.getTargetDatabase())
                                                        .ggAdminUsername(tgtGgAdminCredentials.getUsername())
                                                        .build()
                                        )
                                .build();
                    }
                    
                    // Update src GG admin password
                    AdminCredentials srcGgAdminCredentials = null;
                    if (zdmPayload.getGoldenGateHub() != null) {
                        if (ggSecret.getGoldenGateHub() == null) {
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                            String errString = MessageBundle.getMessage(PrGzMsgID.ZDMCS_MISSING_GGHUB_SECRET, true, ggSecretId);
                            Trace.out(errString);
                            throw new OperationException(errString);
                        }
                        srcGgAdminCredentials = ggSecret.getGoldenGateHub().getSourceDbAdminCredentials();
                    } else if (zdmPayload.getGoldenGateService() != null) {
                        if (ggSecret.getGoldenGateService() == null) {
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                            String errString = MessageBundle.getMessage(PrGzMsgID.ZDMCS_MISSING_GGSERVICE_SECRET, true, ggSecretId);
                            Trace.out(errString);
                            throw new OperationException(errString);
                        }
                        srcGgAdminCredentials = ggSecret.getGoldenGateService().getSourceDbAdminCredentials();
                    }
                    if (srcGgAdminCredentials != null) {
                        migrationArgs.put(GridHomeOption.SRCDB_GGADMIN_PASSWD.toString(), cu.byte2Hex(cu.encrypt(encryptKey, srcGgAdminCredentials.getPassword())));
                        
                        zdmPayload = ZdmPayload.builder()
                                        .copy(zdmPayload)
                                        .sourceDatabase(Database.builder()
                                            .copy(zdmPayload.getSourceDatabase())
                                            .ggAdminUsername(srcGgAdminCredentials.getUsername())
                                            .build()
                                        )
                                        .build();
                    }
                    
                    // Update CDB GG admin password
                    AdminCredentials cdbGgAdminCredentials = null;
                    if (zdmPayload.getGoldenGateHub() != null) {
                        if (ggSecret.getGoldenGateHub() == null) {
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                            String errString = MessageBundle.getMessage(PrGzMsgID.ZDMCS_MISSING_GGHUB_SECRET, true, ggSecretId);
                            Trace.out(errString);
                            throw new OperationException(errString);
                        }
                        cdbGgAdminCredentials = ggSecret.getGoldenGateHub().getSourceContainerDbAdminCredentials();
                    } else if (zdmPayload.getGoldenGateService() != null) {
                        if (ggSecret.getGoldenGateService() == null) {
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                            String errString = MessageBundle.getMessage(PrGzMsgID.ZDMCS_MISSING_GGSERVICE_SECRET, true, ggSecretId);
                            Trace.out(errString);
                            throw new OperationException(errString);
                        }
                        cdbGgAdminCredentials = ggSecret.getGoldenGateService().getSourceContainerDbAdminCredentials();
                    }
                    // CDB GG credentials are applied only when the payload has a source CDB, even
                    // if the secret supplies them.
                    if (zdmPayload.getSourceContainerDatabase() != null
                            && cdbGgAdminCredentials != null) {
                        
                        migrationArgs.put(GridHomeOption.SRC_CDB_GGADMIN_PASSWD.toString(), cu.byte2Hex(cu.encrypt(encryptKey, cdbGgAdminCredentials.getPassword())));
                        
                        zdmPayload = ZdmPayload.builder()
                                        .copy(zdmPayload)
                                        .sourceContainerDatabase(SourceContainerDatabase.builder()
                                            .copy(zdmPayload.getSourceContainerDatabase())
                                            .ggAdminUsername(cdbGgAdminCredentials.getUsername())
                                            .build()
                                        )
                                        .build();
                    }
                    
                    // Update GG hub/service admin password
                    if (zdmPayload.getGoldenGateHub() != null) {
                        // The hub's REST admin username goes into the payload, and its password,
                        // encrypted, into GGHUB_ADMIN_PASSWD. The service branch does the same
                        // with GGSERVICE_ADMIN_PASSWD.
                        zdmPayload = ZdmPayload.builder()
                                        .copy(zdmPayload)
                                        .goldenGateHub(GoldenGateHub.builder()
                                                            .copy(zdmPayload.getGoldenGateHub())
                                                            .adminUsername(ggSecret.getGoldenGateHub().getRestAdminCredentials().getUsername())
                                                            .build()
                                        )
                                        .build();
                        migrationArgs.put(GridHomeOption.GGHUB_ADMIN_PASSWD.toString(), cu.byte2Hex(cu.encrypt(encryptKey, ggSecret.getGoldenGateHub().getRestAdminCredentials().getPassword())));
                    } else if (zdmPayload.getGoldenGateService() != null) {
                        zdmPayload = ZdmPayload.builder()
                                        .copy(zdmPayload)
                                        .goldenGateService(GoldenGateService.builder()
                                                            .copy(zdmPayload.getGoldenGateService())
                                                            .adminUsername(ggSecret.getGoldenGateService().getRestAdminCredentials().getUsername())
                                                            .build()
                                        )
                                        .build();
                        migrationArgs.put(GridHomeOption.GGSERVICE_ADMIN_PASSWD.toString(), 
                                cu.byte2Hex(cu.encrypt(encryptKey, ggSecret.getGoldenGateService().getRestAdminCredentials().getPassword())));
                    }
                }
            }
            
              
            /** Source node */
            String srcSshIp = this.getArgValue(GridHomeOption.SOURCE_NODE.toString());
            
            // Get source DB's customer IP and NAT IP
            String srcIp = zdmPayload.getSourceDatabase().getConnectionDetails().getHost();
            // The customer IPs are recorded before any NAT substitution. The source database and
            // the source CDB both get the source database host.
            migrationParams.put(InternalParameter.DMS_SRC_DB_CUSTOMERIP.toString(), srcIp);
            migrationParams.put(InternalParameter.DMS_SRC_CDB_CUSTOMERIP.toString(), srcIp);
            try {
                // With a source PE id, both the SSH host from SOURCE_NODE and the listener host
                // are replaced by their reverse-connection NAT IPs on that PE. A blank SSH host,
                // or the literal text "null", is left alone.
                String srcPeId = zdmPayload.getSourceDatabase().getConnectionDetails().getPeId();
                if (srcPeId != null) {
                    
                    if (srcSshIp != null && !srcSshIp.trim().isEmpty() 
                            && !srcSshIp.trim().equalsIgnoreCase("null")) {
                        Trace.out("getting rce nat ip for src ssh host : %s", srcSshIp);
                        PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails rceSshIpDetails = pemanager.getReverseConnectionNatIp(srcPeId, srcSshIp);
                        
                        Trace.out("RCE NAT IP for ssh : %s", rceSshIpDetails.getNatIp());
                        srcSshIp = rceSshIpDetails.getNatIp();
                    }
                    
                    
                    Trace.out("getting rce nat ip for DB listener host : %s", srcIp);
                    PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails rceIpDetails = pemanager.getReverseConnectionNatIp(srcPeId, srcIp);
                    
                    Trace.out("RCE NAT IP : %s", rceIpDetails.getNatIp());
                    srcIp = rceIpDetails.getNatIp();
                }
            } catch (Exception rceErr) {
                Trace.out("failed to get NAT IP : %s : %s", rceErr.getClass().getName(), rceErr.getMessage());
                throw new OperationException(rceErr.getMessage());
            }
            
            // SOURCE_NODE is rewritten only for a new job, never on resume. Without a PE id it is
            // written back with its unchanged value.
            if (!isResumeJob && srcSshIp != null && !srcSshIp.trim().isEmpty() 
                                && !srcSshIp.trim().equalsIgnoreCase("null")) {
                setArgument(GridHomeOption.SOURCE_NODE.toString(), srcSshIp);
            }
            
            // The source database host becomes srcIp, which is the NAT IP when a PE id is set. The
            // CDB gets the same host only if it has connection details. A CDB without connection
            // details makes the ternary yield null, which removes the CDB from the payload.
            zdmPayload = ZdmPayload.builder()
                            .copy(zdmPayload)
                            .sourceDatabase(Database.builder()
                                        .copy(zdmPayload.getSourceDatabase())
                                        .connectionDetails(DatabaseConnectionDetails.builder()
                                                            .copy(zdmPayload.getSourceDatabase().getConnectionDetails())
                                                            .host(srcIp)
                                                            .build()
                                        )
                                        .build()
                            )
                            .sourceContainerDatabase(zdmPayload.getSourceContainerDatabase() != null && zdmPayload.getSourceContainerDatabase().getConnectionDetails() != null ?
                                                SourceContainerDatabase.builder()
                                                    .copy(zdmPayload.getSourceContainerDatabase())
                                                    .connectionDetails(DatabaseConnectionDetails.builder()
                                                            .copy(zdmPayload.getSourceContainerDatabase().getConnectionDetails())
                                                            .host(srcIp)
                                                            .build()
                                                    )
                                                    .build() :
                                                null
                            )
                            .build();
            // Get target DB's customer IP and NAT IP
            if (isAdb) {
                // All ADB private IPs are recorded, and with a target PE each one gets its NAT IP.
                // The NAT list keeps the same order as the IP list. With no private IPs, neither
                // parameter is set.
                List<String> privateIps = adbClient.getPrivateIps();
                if (privateIps != null && !privateIps.isEmpty()) {
                    migrationParams.put(InternalParameter.DMS_TGT_DB_CUSTOMERIP.toString(), 
                                        Utils.strListToList2(privateIps));
                    String tgtPeId = zdmPayload.getTargetDatabase().getConnectionDetails().getPeId();
                    if (tgtPeId != null) {
                        List<String> natIps = new ArrayList<>();
                        for (String ip : privateIps) {
                            PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails rceIpDetails = pemanager.getReverseConnectionNatIp(tgtPeId, ip);
                            Trace.out("RCE NAT IP : %s", rceIpDetails.getNatIp());
                            natIps.add(rceIpDetails.getNatIp());
                        }
                        
                        migrationParams.put(InternalParameter.DMS_TGT_DB_RCEIP.toString(), 
                                            Utils.strListToList2(natIps));
                    }
                }
                
                // read distinguished name from tnsnames.ora and put in payload for ADB
                if (zdmPayload.getTargetDatabase() != null && zdmPayload.getTargetDatabase().getConnectionDetails() != null
                        && zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails() != null 
                        && zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails().getCredentialsLocation() != null
                        && zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails().getDistinguishedName() == null) {
                    String distinguishedName = getDistinguisedNameFromWallet(zdmPayload
                                                    .getTargetDatabase()
                                                    .getConnectionDetails()
                                                    .getTlsDetails()
                                                    .getCredentialsLocation());
                    if (distinguishedName != null && !distinguishedName.trim().isEmpty()) {
                        // update payload with DN
                        zdmPayload = ZdmPayload.builder().copy(zdmPayload)
                            .targetDatabase(ZdmPayload.OciDatabase.builder()
                                .copy(zdmPayload.getTargetDatabase())
                                .connectionDetails(TargetDatabaseConnectionDetails.builder()
                                    .copy(zdmPayload.getTargetDatabase().getConnectionDetails())
                                    .tlsDetails(TlsDetails.builder()
                                        .copy(zdmPayload.getTargetDatabase().getConnectionDetails().getTlsDetails())
                                        .distinguishedName(distinguishedName)
                                        .build()
                                    ).build()
                                )
                                .build()
                            )
                            .build();
                    }
                }
            } else {                
                /** target node */            
                String tgtSshIp = this.getArgValue(GridHomeOption.TARGETNODE.toString());
                // Non-ADB targets follow the same steps as the source, using TARGETNODE for the
                // SSH host and a single listener host.
                String tgtIp = zdmPayload.getTargetDatabase().getConnectionDetails().getHost();
                
                // The target customer IP is recorded before the host is swapped for its NAT IP.
                migrationParams.put(InternalParameter.DMS_TGT_DB_CUSTOMERIP.toString(), tgtIp);
                
                try {
                    String tgtPeId = zdmPayload.getTargetDatabase().getConnectionDetails().getPeId();
                    if (tgtPeId != null) {
                        if (tgtSshIp != null && !tgtSshIp.trim().isEmpty() 
                                    && !tgtSshIp.trim().equalsIgnoreCase("null")) {
                            Trace.out("getting rce nat ip for tgt ssh host : %s", tgtSshIp);
                            PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails rceSshIpDetails = pemanager.getReverseConnectionNatIp(tgtPeId, tgtSshIp);
                            
                            Trace.out("RCE NAT IP for ssh : %s", rceSshIpDetails.getNatIp());
                            tgtSshIp = rceSshIpDetails.getNatIp();
                        }
                        
                        
                        Trace.out("getting rce nat ip for DB listener host : %s", tgtIp);
                        PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails rceIpDetails = pemanager.getReverseConnectionNatIp(tgtPeId, tgtIp);
                        
                        Trace.out("RCE NAT IP : %s", rceIpDetails.getNatIp());
                        tgtIp = rceIpDetails.getNatIp();
                    }
                } catch (Exception rceErr) {
                    Trace.out("failed to get NAT IP : %s : %s", rceErr.getClass().getName(), rceErr.getMessage());
                    throw new OperationException(rceErr.getMessage());
                }
                
                if (!isResumeJob && tgtSshIp != null && !tgtSshIp.trim().isEmpty() 
                                    && !tgtSshIp.trim().equalsIgnoreCase("null")) {
                    setArgument(GridHomeOption.TARGETNODE.toString(), tgtSshIp);
                }
                zdmPayload = ZdmPayload.builder()
                        .copy(zdmPayload)
                        .targetDatabase(ZdmPayload.OciDatabase.builder()
                                        .copy(zdmPayload.getTargetDatabase())
                                        .connectionDetails(TargetDatabaseConnectionDetails.builder()
                                                            .copy(zdmPayload.getTargetDatabase().getConnectionDetails())
                                                            .host(tgtIp)
                                                            .build()
                                        )
                                        .build()
                        )
                        .build();
            }
            
            // Get OCI GG NAT-IP
            String ggHubUrl = isOnlineLogical && zdmPayload.getGoldenGateHub() != null ? 
                                zdmPayload.getGoldenGateHub().getUrl() : null;
            // GG hub NAT translation applies only to online migrations with a hub URL.
            if (ggHubUrl != null && !ggHubUrl.trim().isEmpty()) {
                String ggHubIp = null;
                try {
                    ggHubIp = ggHubUrl.trim().substring("https://".length());
                    // Translation happens only when isPrivateIp is TRUE, where null counts as
                    // false, and the target has a PE id. The hub's NAT IP is taken from the
                    // target's PE.
                    if (Boolean.TRUE.equals(zdmPayload.getGoldenGateHub().getIsPrivateIp()) 
                            && zdmPayload.getTargetDatabase().getConnectionDetails().getPeId() != null) {
                        String tgtPeId = zdmPayload.getTargetDatabase().getConnectionDetails().getPeId();
                        Trace.out("getting rce nat ip for OGG hub IP : %s", ggHubIp);
                        PrivateEndpointDetails.ReverseConnectionDetails.NatIpDetails rceGgHubIpDetails = pemanager.getReverseConnectionNatIp(tgtPeId, ggHubIp);
                        ggHubIp = rceGgHubIpDetails.getNatIp();
                        
                        Trace.out("RCE NAT IP for GG hub : %s", ggHubIp);
                        ggHubUrl = "https://" + ggHubIp;
                        zdmPayload = ZdmPayload.builder()
                                        .copy(zdmPayload)
                                        .goldenGateHub(GoldenGateHub.builder()
                                                            .copy(zdmPayload.getGoldenGateHub())
                                                            .url(ggHubUrl)
                                                            .build()
                                        )
                                        .build();
                    }
                } catch (Exception ggRceErr) {
                    Trace.out("failed to get NAT IP : %s : %s", ggRceErr.getClass().getName(), ggRceErr.getMessage());
                    throw new OperationException(PrGzMsgID.ZDM_GET_NAT_FAIL, ggHubIp, ggRceErr);
                }
                
            }
            
            // createAuthToken is always forced to false, and empty Data Pump settings are created
            // if none exist. The dump transfer details are replaced only when an AWS secret was
            // resolved.
            zdmPayload = ZdmPayload.builder()
                            .copy(zdmPayload)
                            .datapumpSettings(zdmPayload.getDatapumpSettings() != null ? 
                                                ZdmPayload.DatapumpSettings.builder()
                                                    .copy(zdmPayload.getDatapumpSettings())
                                                    .createAuthToken(false)
                                                    .build() : 
                                                ZdmPayload.DatapumpSettings.builder()
                                                    .createAuthToken(false)
                                                    .build())
                            .dumpTransferDetails(awsDumpTransferDetails != null ? 
                                                awsDumpTransferDetails : zdmPayload.getDumpTransferDetails())
                            .build();
            
            // Save payload JSON string with NAT IPs
            ObjectMapper objMapper = new ObjectMapper();
            // NON_NULL leaves null fields out of the stored JSON, so unset sections do not appear
            // as explicit nulls.
            objMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            migrationArgs.put(GridHomeOption.ZDM_PAYLOAD.toString(), objMapper.writeValueAsString(zdmPayload));
            // The agent-aware constructor is used only when a stream publisher was created above.
            return zdmAgent != null ? new LogicalMigrationData(migrationArgs, migrationParams, ociClients, zdmAgent)
                                    : new LogicalMigrationData(migrationArgs, migrationParams, ociClients);
            
        } catch (CryptoUtilException | GridHomeServerException | NotExistsException e) {
            Trace.out("failed to decrypt credentials for zdm job %s : %s : %s", jobIdStr, e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        } catch (SoftwareModuleException e) {
            Trace.out("failed to update arguments for zdm job %s : %s : %s", jobIdStr, e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        } catch (JsonMappingException | JsonParseException e) {
            String errString = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).
                    getMessage(PrGzMsgID.ZDMCS_UPDATE_JSON_FAIL, true);
            Trace.out(errString);
            throw new OperationException(errString);
        } catch (Exception e) {
            Trace.out("failed to update arguments for zdm job %s : %s : %s", jobIdStr, e.getClass().getName(), e.getMessage());
            Trace.out("stack:" + Trace.getStackTrace(e));
            throw new OperationException(e.getMessage());
        }
    }
    
    /* Generates ssh key path from ZDM base, job id and source/target DB */
    public static String getSshKeyPath(String zdmBase, String jobId, boolean isSourceDb) {
        // Example: base /b and job 7 give /b/job-7.ssh for the source and /b/job-7-target.ssh for
        // the target.
        return zdmBase + (isSourceDb ? "/job-" + jobId + ".ssh" :
                                        "/job-" + jobId + "-target.ssh"); 
    }
    
    /* Generates TLS wallet directory path from ZDM base, job id and source/target DB */
    public static String getTlsWalletDirPath(String zdmBase, String jobId, boolean isSourceDb) {
        // Example: base /b and job 7 give /b/job-7-wallet for the source and
        // /b/job-7-target-wallet for the target. getLogicalMigrationData writes the source wallet
        // under this directory.
        return zdmBase + (isSourceDb ? "/job-" + jobId + "-wallet" :
                                        "/job-" + jobId + "-target-wallet");
    }

    /* Returns source or target TLS wallet path from ZDM base, job ID, and source/target flag */
    public static String getTlsWalletPath(String zdmBase, String jobId, boolean isSourceDb) {
        // Example: base /b, job 7, source gives /b/job-7-wallet/cwallet.sso.
        return getTlsWalletDirPath(zdmBase, jobId, isSourceDb) + "/cwallet.sso";
    }
    
    /**
     * Creates the DMS agent resource once, on agent nodes only. Using API-key auth from the agent
     * properties, it creates the agent, waits for it to await validation, validates it, and saves
     * its id. When an id is already saved, only the agent's current state is fetched and traced.
     */
    @Override
    public String createDmsAgent() throws OperationException {
        
        // Check action is in agent node
        if (!this.m_ghOpCommonImpl.isDmsAgent()) {
            Trace.out("NOT DMS Agent. Nothing to do");
            return GridHomeActionResult.genSuccessOutput();
        }
        
        // Get DMS Agent properties set to the node on which action is to be run
        Map<String, String> dmsAgentProperties = this.m_ghOpCommonImpl.getDmsAgentProperties();
        String agentId = dmsAgentProperties.get(DMS_AGENT_ID_PROPERTY);
        String agentName = dmsAgentProperties.get(DMS_AGENT_NAME_PROPERTY);
        String version = dmsAgentProperties.get(DMS_AGENT_VERSION_PROPERTY);
        String regionId = dmsAgentProperties.get(DMS_AGENT_REGION_PROPERTY);
        String compartmentId = dmsAgentProperties.get(DMS_AGENT_COMPARTMENTID_PROPERTY);
        String streamId = dmsAgentProperties.get(DMS_AGENT_STREAMID_PROPERTY);
        String userId = dmsAgentProperties.get(DMS_AGENT_USERID_PROPERTY);
        String tenancyId = dmsAgentProperties.get(DMS_AGENT_TENANCYID_PROPERTY);
        String apiFingerprint = dmsAgentProperties.get(DMS_AGENT_FINGERPRINT_PROPERTY);
        String apiPrivKeyPath = dmsAgentProperties.get(DMS_AGENT_PRIVKEY_PROPERTY);
        String overrideUrl = dmsAgentProperties.get(DMS_AGENT_OVERRIDEURL_PROPERTY);
        
        try {
            
            // Setting up auth provider for SDK usage
            Trace.out("creating auth provider for user %s", userId);
            // Every SDK call in this action signs with the tenancy, user, fingerprint and key file
            // taken from the properties map.
            AuthenticationDetailsProvider authProvider = SimpleAuthenticationDetailsProvider.builder()
                                                            .tenantId(tenancyId)
                                                            .region(Region.fromRegionCode(regionId))
                                                            .userId(userId)
                                                            .fingerprint(apiFingerprint)
                                                            .privateKeySupplier(new SimplePrivateKeySupplier(apiPrivKeyPath))
                                                            .build();
            Trace.out("created auth provider for user %s", userId);
            
            DmsClient dmsClient = new DmsClient(authProvider, Region.fromRegionCode(regionId), overrideUrl);
                
            // Create DMS Agent if not created already
            if (agentId == null || agentId.trim().isEmpty()) {
                
                Trace.out("creating DMS Agent resource ...");
                
                // A missing or blank saved id triggers creation. The new agent is tied to the
                // configured compartment, display name, stream and version.
                AgentDetails agentDetails = dmsClient.createAgent(CreateAgentDetails.builder()
                                                                        .compartmentId(compartmentId)
                                                                        .displayName(agentName)
                                                                        .streamId(streamId)
                                                                        .version(version)
                                                                        .build()
                                            );
                
                agentId = agentDetails.getId();
                Trace.out("DMS Agent OCID: %s", agentId);
                Trace.out("DMS Agent lifecycle : %s : %s", agentDetails.getLifecycleState(), agentDetails.getLifecycleDetails());
                agentDetails.getPublicKey();
                agentDetails.getPrivateKey();
                // polling until the Agent is waiting for validation
                pollAgentCreation(dmsClient, agentId); 
                
                // Trigger validation API
                Trace.out("validating DMS Agent");
                // Validation is called only after pollAgentCreation has seen "waiting for
                // validation". The id is saved only after validation. A failure before that point
                // leaves the property empty, so the next run creates another agent.
                agentDetails = dmsClient.validateAgent(agentId);
                Trace.out("DMS Agent lifecycle : %s : %s", agentDetails.getLifecycleState(), agentDetails.getLifecycleDetails());
                Trace.out("completed DMS Agent creation");
                
                // Save Agent ID to the DMS Agent properties
                this.m_ghOpCommonImpl.updateDmsAgentProperty(DMS_AGENT_ID_PROPERTY, agentId);
            }
            
            // Reached for both new and existing agents. It fails the action if the saved id no
            // longer resolves.
            Trace.out("getting details for DMS Agent %s", agentId);
            AgentDetails agentDetails = dmsClient.getAgent(agentId);
            Trace.out("DMS Agent lifecycle : %s : %s", agentDetails.getLifecycleState(), agentDetails.getLifecycleDetails());
                
        } catch (Exception e) {
            // Any failure, including a poll timeout, is wrapped with its cause intact.
            Trace.out("failed to install DMS Agent : %s : %s", e.getClass().getName(), e.getMessage());
            Trace.out(e);
            throw new OperationException(e);
        }
        
        return GridHomeActionResult.genSuccessOutput();
    }
    
    /**
     * Runs on agent nodes only. It builds a stream consumer starting from the saved cursor,
     * confirms that the agent exists, and then enters the heartbeat loop. That loop leaves only by
     * throwing, so this method ends through its catch with an OperationException.
     */
    @Override
    public String sendDmsAgentHeartbeat() throws OperationException {
        // Check action is in agent node
        if (!this.m_ghOpCommonImpl.isDmsAgent()) {
            Trace.out("NOT DMS Agent. Nothing to do");
            return GridHomeActionResult.genSuccessOutput();
        }
        
        // Get mandatory DMS Agent properties set to the node on which action is to be run
        Map<String, String> dmsAgentProperties = this.m_ghOpCommonImpl.getDmsAgentProperties();
        String agentId = dmsAgentProperties.get(DMS_AGENT_ID_PROPERTY);
        String agentName = dmsAgentProperties.get(DMS_AGENT_NAME_PROPERTY);
        String regionId = dmsAgentProperties.get(DMS_AGENT_REGION_PROPERTY);
        String compartmentId = dmsAgentProperties.get(DMS_AGENT_COMPARTMENTID_PROPERTY);
        String streamId = dmsAgentProperties.get(DMS_AGENT_STREAMID_PROPERTY);
        String userId = dmsAgentProperties.get(DMS_AGENT_USERID_PROPERTY);
        String tenancyId = dmsAgentProperties.get(DMS_AGENT_TENANCYID_PROPERTY);
        String apiFingerprint = dmsAgentProperties.get(DMS_AGENT_FINGERPRINT_PROPERTY);
        String apiPrivKeyPath = dmsAgentProperties.get(DMS_AGENT_PRIVKEY_PROPERTY);
        String overrideUrl = dmsAgentProperties.get(DMS_AGENT_OVERRIDEURL_PROPERTY);
        // The saved cursor is passed to the consumer as it is, including null when none has been
        // saved yet.
        String cursor = dmsAgentProperties.get(DMS_AGENT_CURSOR_PROPERTY); 
        
        try {
            
            // Setting up auth provider for SDK usage
            Trace.out("creating auth provider for user %s", userId);
            AuthenticationDetailsProvider authProvider = SimpleAuthenticationDetailsProvider.builder()
                                                            .tenantId(tenancyId)
                                                            .region(Region.fromRegionCode(regionId))
                                                            .userId(userId)
                                                            .fingerprint(apiFingerprint)
                                                            .privateKeySupplier(new SimplePrivateKeySupplier(apiPrivKeyPath))
                                                            .build();
            Trace.out("created auth provider for user %s", userId);
                
                
            //listen to the stream and send heartbeat to DMS agent
            Stream streamClient = new Stream(authProvider, Region.fromRegionCode(regionId), streamId);
            // The consumer reads the stream for this agent id and reports through the listener
            // inherited from the base operation.
            StreamRequestConsumer streamConsumer = new StreamRequestConsumer(agentId, streamClient, "0", cursor, m_plsnr);
            DmsClient dmsClient = new DmsClient(authProvider, Region.fromRegionCode(regionId), overrideUrl);
            
            Trace.out("getting details for DMS Agent %s", agentId);
            // Fetching the agent first makes a missing agent fail the action before any heartbeat
            // is sent.
            AgentDetails agentDetails = dmsClient.getAgent(agentId);
            Trace.out("DMS Agent lifecycle : %s : %s", agentDetails.getLifecycleState(), agentDetails.getLifecycleDetails());    
            
            Trace.out("sending heartbeat for Agent %s and getting messages in Stream %s", agentId, streamId);
            registerHeartbeatAndConsumeStream(dmsClient, agentId, streamConsumer);   
        } catch (Exception e) {
            Trace.out("failed to send DMS Agent heartbeat : %s : %s", e.getClass().getName(), e.getMessage());
            Trace.out(e);
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput();
    }
    
    /**
     * Polls the agent every 5 s until its lifecycle details equal exactly "waiting for
     * validation", case included. After 300 s it throws. The timeout, an interrupted sleep, and
     * any service error are all caught here and wrapped in a new Exception.
     */
    private void pollAgentCreation(DmsClient dmsClient, String agentId) throws Exception {
        try {
            Trace.out("polling state of Agent %s", agentId);
            long startTime = java.lang.System.currentTimeMillis();
            long curTime = java.lang.System.currentTimeMillis();
            // The elapsed time is checked before each poll. For example, at 298 s one more
            // getAgent call and a 5 s sleep still happen before the loop ends.
            while (curTime - startTime < POLL_TIMEOUT) {
                AgentDetails agentDetails = dmsClient.getAgent(agentId);
                String agentState = agentDetails.getLifecycleState();
                String stateDetails = agentDetails.getLifecycleDetails();
                Trace.out("DMS Agent lifecycle : %s : %s", agentState, stateDetails);
                if ("waiting for validation".equals(stateDetails)) {
                    
                    Trace.out("DMS agent state : %s", stateDetails);
                    return;
                }
                
                Thread.sleep(POLL_INTERVAL);
                curTime = java.lang.System.currentTimeMillis();
            }

            throw new Exception("Agent create timeout");
            
        } catch (Exception e) {
            Trace.out("failed to check state of Agent %s : %s : %s", agentId, e.getClass().getName(), e.getMessage());
            throw new Exception(e);
        }
    }
    
    /**
     * Finds the server certificate DN for the directory given by credDir. It first takes the first
     * SSL_SERVER_CERT_DN value in tnsnames.ora. Failing that, it takes the subject DN of the first
     * trusted certificate in cwallet.sso. The result may be null.
     */
    private String getDistinguisedNameFromWallet(String credDir) throws OperationException {
        String cwalletPath = null;
        String distinguishedName = null;
        File tnsnamesFile = new File(credDir, "tnsnames.ora");
        BufferedReader bufferedReader = null;
        try {
            Trace.out("parsing tnsnames.ora for service descriptor");
            FileReader fileReader = new FileReader(tnsnamesFile);
            bufferedReader = new BufferedReader(fileReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                
                // Blank lines and lines starting with # are skipped before any matching.
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                
                // Every space is removed before matching, including spaces inside the DN. For
                // example, "CN=my host, O=x" becomes "CN=myhost,O=x".
                line = line.replaceAll(" ", "");
                if (line.toLowerCase().contains("ssl_server_cert_dn=")) {
                    // Only the first DN found in the file is kept. Later entries are skipped.
                    if (distinguishedName != null) {
                        continue;
                    }
                    Trace.out("retrieving cert DN from : %s", line);
                    // The value after the key, matched in any case, is split on double quotes, and
                    // element 1 is the quoted text. For example, (ssl_server_cert_dn="CN=a,O=b"))
                    // gives "CN=a,O=b". A value without quotes has no element 1, and the resulting
                    // runtime exception is not caught here.
                    String split1 = Pattern.compile("ssl_server_cert_dn=", Pattern.CASE_INSENSITIVE).split(line)[1];
                    Trace.out("DN with quotes: %s", split1);
                    String split2 = split1.split("\"")[1];
                    Trace.out("DN: %s", split2);
                    distinguishedName = split2.trim();
                }
            }

        } catch (FileNotFoundException e) {
            Trace.out("failed to read tnsnames.ora : %s : %s", e.getClass().getName(), e.getMessage());
            // A missing tnsnames.ora is not an error; the wallet is checked instead
        } catch (IOException e) {
            Trace.out("failed to read tnsnames.ora : %s : %s", e.getClass().getName(), e.getMessage());
            // Read errors other than a missing file fail with TNSNAMESORA_READ_FAIL naming
            // credDir.
            throw new OperationException(PrGzMsgID.TNSNAMESORA_READ_FAIL, credDir);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ioe) {
                    // Fail silently for closing tnsnames.ora file reader
                    Trace.out("WARNING for ADB tnsnames.ora : %s : %s", ioe.getClass().getName(), ioe.getMessage());
                }
            }
            
        }
        
        // Check if DN could be retrieved from tnsnames.ora or not
        if (distinguishedName == null || distinguishedName.trim().isEmpty()) {

            // The wallet is read only when tnsnames.ora gave no DN. The subject DN of whichever
            // alias the returned map yields first is used. An empty map leaves the DN null, and
            // the caller then keeps the payload as it is.
            try {
                cwalletPath = new File(credDir, "cwallet.sso").getCanonicalPath();
                Trace.out("listing trusted cert entries in the wallet %s", cwalletPath);
                Map<String, KeyStore.TrustedCertificateEntry> certEntries =
                        OraPKIUtil.getTrustedCertificatesEntryFromWallet(cwalletPath);

                for (String alias: certEntries.keySet()) {
                    Trace.out("Cert entry : %s", alias);
                    X509Certificate x509Cert = (X509Certificate) certEntries.get(alias).getTrustedCertificate();
                    distinguishedName = x509Cert.getSubjectX500Principal().getName();
                    Trace.out("Cert DN : %s", distinguishedName);
                    break;
                }
            } catch (OraPKIUtilException | IOException walletErr) {
                Trace.out("failed to process wallet %s : %s : %s", cwalletPath, walletErr.getClass().getName(), walletErr.getMessage());
                throw new OperationException(PrGzMsgID.DN_FROM_WALLET_FAIL, cwalletPath);
            }
        }

        // Returns null when neither tnsnames.ora nor the wallet produced a DN.
        return distinguishedName;
    }

    /**
     * Repeats a cycle every 20 s: send a heartbeat, consume pending stream messages, then save the
     * consumer's cursor. Saving after every batch lets a restarted action pick up from that
     * cursor. There is no exit condition, so the method returns only by throwing, with the failure
     * wrapped in a new Exception.
     */
    public void registerHeartbeatAndConsumeStream(DmsClient dmsClient, String agentId, StreamRequestConsumer streamConsumer) throws Exception {
        
        try {
            long startTime = java.lang.System.currentTimeMillis();
            long curTime = java.lang.System.currentTimeMillis();
            while (true) {
                Trace.out("registering heartbeat for Agent %s", agentId);
                AgentDetails agentDetails = dmsClient.sendAgentHeartbeat(agentId);
                // The link returned by the heartbeat is only traced, not used further.
                Trace.out("new URL : %s", agentDetails.getParLink());
                Trace.out("processing messages in Stream %s", streamConsumer.getStreamId());
                streamConsumer.consumeMessages();
                // Save Stream cursor to the DMS Agent properties
                m_ghOpCommonImpl.updateDmsAgentProperty(DMS_AGENT_CURSOR_PROPERTY, streamConsumer.getCursor());
                // 20000 ms, so each cycle waits 20 s after consuming before the next heartbeat.
                Thread.sleep(20000);
            }
            
        } catch (Exception e) {
            Trace.out("failed to register heartbeat for Agent %s : %s : %s", agentId, e.getClass().getName(), e.getMessage());
            throw new Exception(e);
        }
    }
}
