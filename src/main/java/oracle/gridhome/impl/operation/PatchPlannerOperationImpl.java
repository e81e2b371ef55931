/*
 * Talks to a remote patch-planning service about a software home: registering and unregistering,
 * asking for the home's health and recommended version, tracking asynchronous request IDs, and
 * fetching recommended images. Registration creates an RSA key pair and stores the returned API
 * key, the private key and the proxy and endpoint settings as one '#'-joined string in an OCR key.
 * Every later service call reads that string back through retrievePatchPlannerKeys and rebuilds
 * the private key with getPrivateKey. Request IDs, with home path, time and an optional image URL
 * and checksum, live in a second OCR key that the status calls write and the query and download
 * calls read.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.asm.Volume;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.common.PatchPlannerResponse;
import oracle.gridhome.impl.common.PatchPlannerResponse.RequestStatus.Message;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.storage.ACFSStorageImpl;
import oracle.gridhome.impl.swhome.PatchPlannerSoftwareImpl;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.PatchPlannerOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.InsufficientSpaceException;
import oracle.gridhome.storage.Storage;
import oracle.gridhome.swhome.PatchPlannerSoftware;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nls.MessageBundleList.FacilityList;
import oracle.ops.mgmt.rawdevice.OCR;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

public class PatchPlannerOperationImpl extends BaseOperationImpl implements PatchPlannerOperation {
    
    /**
     * Disk group of the volume made by createACFS. It is set only after a volume was really
     * created. processSuccessResponse treats a non-null value as the sign that there is a volume
     * to tear down, and deleteACFS pairs it with m_volName to find that volume.
     */
    private String m_dgname = null;
    /**
     * Name of the last volume createACFS tried to create: "ghvol" followed by a random whole
     * number below 999999. It is overwritten on every attempt, so only after a successful creation
     * does it name an existing volume.
     */
    private String m_volName = null;

    /**
     * Shared JSON reader used by processError, processApiExpiredError, processInvalidRequestError,
     * processSuccessResponse and the server-side download path. Some methods build a local mapper
     * with the same setting instead.
     */
    ObjectMapper objectMapper = null;

    public PatchPlannerOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params,
            String args) throws OperationException {
        super(ghOpCommImpl, msgBndl, params, args);
        objectMapper = new ObjectMapper();
        // Unknown JSON properties are ignored, so the service can send fields that
        // PatchPlannerResponse does not model without making deserialization fail.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public String manageUpdater() throws OperationException {

        String retval = null;
        try {
            preOp();
            boolean isUnRegisterUser = getArgValue(GridHomeOption.ORACLE_UPDATER_UNREGISTER_USER.toString()) != null;
            if (isUnRegisterUser) {
                retval = internalUnregister();
            }
            else {
                retval = internalRegister();
            }
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            // postOp runs in the finally block on both paths. Here it receives this error output
            // before the exception continues to the caller; on success it receives the success
            // output from the chosen method.
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }
        return retval;

    }

    /**
     * The key pair is generated before contacting the service because the public half is sent with
     * the registration. The keys are written to OCR only after register returns an API key, so a
     * rejected registration leaves any earlier stored entry untouched.
     */
    private String internalRegister() throws OperationException {
        String userName = getArgValue(GridHomeOption.ORACLE_UPDATER_SSO_USER.toString());
        String password = getArgValue(GridHomeOption.PASSWORD.toString());
        String userCSI = getArgValue(GridHomeOption.ORACLE_UPDATER_CSI.toString());
        String proxyServer = getArgValue(GridHomeOption.PATCHPLAN_PROXY_SERVER.toString());
        String proxyPort = getArgValue(GridHomeOption.PATCHPLAN_PROXY_PORT.toString());
        String proxyUser = getArgValue(GridHomeOption.PATCHPLAN_PROXY_USER.toString());
        String proxyUserPwd = getArgValue(GridHomeOption.PATCHPLAN_PROXY_USER_PWD.toString());
        String endPointUrl = getArgValue(GridHomeOption.ORACLE_UPDATER_ENDPOINT.toString());

        writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                .getMessage(PrGhMsgID.PATCH_PLANNER_REGISTER, false), false);

        try {
            Trace.out("User name is..." + userName);
            String[] keys = generateKeys();
            String publicKey = keys[0];
            String privateKey = keys[1];
            PatchPlannerSoftware patchPlanner = new PatchPlannerSoftwareImpl(m_plsnr, proxyServer, proxyPort, proxyUser,
                    proxyUserPwd, m_containerType == GHOperationCommonImpl.ContainerType.GHS, endPointUrl);
            if (userCSI == null) {
                // A missing CSI becomes the empty string. register is sent that string, and
                // generateRegisterKey calls isEmpty on it without a null check, so the empty value
                // also keeps the CSI pair out of the stored string.
                userCSI = "";
            }
            String apiKey = patchPlanner.register(userName, password, publicKey, userCSI);
            Trace.out("Patch Planner registration is successful");
            // The stored string holds everything later calls need: the API key returned by the
            // service, both Base64 key halves, and the proxy and endpoint settings, so later
            // commands do not have to repeat those options.
            String registerKeys = generateRegisterKey(userCSI, proxyServer, proxyPort, proxyUser, proxyUserPwd,
                    publicKey, privateKey, apiKey, endPointUrl);
            storePatchPlannerKeys(registerKeys);

            writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                    .getMessage(PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC, false), false);

        } catch (SoftwareHomeException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    /**
     * Builds "NAME=value" pairs joined by '#' in a fixed order: API key, private key, public key,
     * then the optional CSI, proxy server and port, proxy user and password, and endpoint URL. For
     * example, API key a, keys p and q and CSI 7, with no proxy or endpoint, give
     * "PATCHPLANNER_APIKEY=a#PATCHPLANNER_PRI_KEY=p#PATCHPLANNER_PUB_KEY=q#PATCHPLANNER_CSI=7".
     */
    private String generateRegisterKey(String userCSI, String proxyServer, String proxyPort, String proxyUser,
            String proxyUserPwd, String publicKey, String privateKey, String apiKey, String endPointUrl) {

        StringBuilder registerKeysBuilder = new StringBuilder();
        registerKeysBuilder.append("PATCHPLANNER_APIKEY").append("=").append(apiKey).append("#")
                .append("PATCHPLANNER_PRI_KEY").append("=").append(privateKey).append("#")
                .append("PATCHPLANNER_PUB_KEY").append("=").append(publicKey);
        if (!userCSI.isEmpty())
            registerKeysBuilder.append("#").append("PATCHPLANNER_CSI").append("=").append(userCSI);
        // Proxy server and port are stored only as a pair, with both set and non-empty. The proxy
        // user and password are nested inside, so they are dropped whenever the server or port is
        // missing, even if they were given.
        if (null != proxyServer && !proxyServer.isEmpty() && null != proxyPort && !proxyPort.isEmpty()) {
            registerKeysBuilder.append("#").append("PROXY_SERVER").append("=").append(proxyServer);
            registerKeysBuilder.append("#").append("PROXY_PORT").append("=").append(proxyPort);
            if (null != proxyUser && !proxyUser.isEmpty() && null != proxyUserPwd && !proxyUserPwd.isEmpty()) {
                registerKeysBuilder.append("#").append("PROXY_USER").append("=").append(proxyUser);
                registerKeysBuilder.append("#").append("PROXY_USERKEYPASS").append("=")
                        .append(proxyUserPwd);
            }
        }
        if (endPointUrl != null && !endPointUrl.isEmpty()) {
            registerKeysBuilder.append("#").append("ENDPOINT_URL").append("=").append(endPointUrl);
        }

        String registerKeys = registerKeysBuilder.toString();
        return registerKeys;
    }

    /**
     * Same preOp/postOp wrapper as manageUpdater, but it performs unregistration without looking
     * at the unregister-user option.
     */
    public String unregisterPatchPlan() throws OperationException {
        String retval = null;
        try {
            preOp();
            retval = internalUnregister();

        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * Reads the stored registration first; retrievePatchPlannerKeys throws a not-registered error
     * when nothing is stored. The service is told to unregister before anything local is deleted,
     * so if that call throws, the OCR entries remain and the command can be repeated.
     */
    private String internalUnregister() throws OperationException {
        Trace.out("start of unregister patch planner...");
        try {
            Map<String, String> attrMap = retrievePatchPlannerKeys();
            String keyStr = attrMap.get("PATCHPLANNER_PRI_KEY");
            String proxyServer = attrMap.get("PROXY_SERVER");
            String proxyPort = attrMap.get("PROXY_PORT");
            String proxyUser = attrMap.get("PROXY_USER");
            String proxyUserPwd = attrMap.get("PROXY_USERKEYPASS");
            String endPointUrl = attrMap.get("ENDPOINT_URL");
            // The proxy and endpoint settings come from the stored registration rather than from
            // command options, so unregistration goes through the same route that registration
            // used.
            PatchPlannerSoftware patchPlanner = new PatchPlannerSoftwareImpl(m_plsnr, proxyServer, proxyPort, proxyUser,
                    proxyUserPwd, m_containerType == GHOperationCommonImpl.ContainerType.GHS, endPointUrl);

            // The private key is decoded before any message is printed. A stored key that does not
            // decode stops the command with an OperationException before the service is contacted.
            PrivateKey privateKey = getPrivateKey(keyStr);
            writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                    .getMessage(PrGhMsgID.PATCH_PLANNER_UNREGISTER, false), false);

            patchPlanner.unregister(attrMap.get("PATCHPLANNER_APIKEY"), privateKey);
            Trace.out("Patch Planner unregistration successful");
            // Both OCR subtrees are removed only after the service accepted the unregistration:
            // first the credential string, then every recorded request ID.
            removePatchPlannerKeys();
            removeRequestIDKeys();
            writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                    .getMessage(PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC, false), false);

        } catch (SoftwareHomeException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    @Override
    public String getSoftwareStatusAndRecommendation() throws OperationException {
        String retval = null;
        try {
            preOp();
            boolean isRequestDownload = getArgValue(GridHomeOption.PATCHPLAN_REQUEST_DOWNLOAD.toString()) != null;
            if (m_containerType != GHOperationCommonImpl.ContainerType.NONE && isRequestDownload) {
                retval = scheduleDownloadPatchPlanImageJob();
            }
            else {
                retval = internalGetSoftwareStatusAndRecommendation();
            }

        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }
        return retval;

    }

    @Override
    public String queryPatchPlan() throws OperationException {
        String retval = null;
        try {
            preOp();
            retval = internalQueryPatchPlan();

        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * Handles the evaluation answer by HTTP status. 200 prints health, versions and policies, and
     * for a non-GREEN home with a download requested and an image URL it records a new local
     * request. 202 means the service queued the request, so its ID is printed and appended to the
     * OCR record. 401 and every other code are reported and thrown by the process helpers.
     */
    private String internalGetSoftwareStatusAndRecommendation() throws OperationException {
        try {
            String srcHome = getArgValue(GridHomeOption.PATH.toString());
            // Its result is not kept; getHomeHealthStatus reads the image option itself and uses
            // it to choose between describing an image and describing the path.
            getArgValue(GridHomeOption.IMAGE.toString());
            boolean isRequestDownload = getArgValue(GridHomeOption.PATCHPLAN_REQUEST_DOWNLOAD.toString()) != null;
            Trace.out("isRequestDownload :: " + isRequestDownload);
            HttpResponse<String> response = getHomeHealthStatus(isRequestDownload);
            Trace.out("Response code from patch planner :" + response.statusCode());
            String responseBody = response.body();
            Trace.out("patch planner response is : " + responseBody);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            if (response.statusCode() == 200) {
                PatchPlannerResponse patchPlanRes = objectMapper.readValue(responseBody, PatchPlannerResponse.class);

                // Only the first response element is examined. processInvalidRequestError and
                // processError both end by throwing, so execution continues past these checks only
                // when the status is neither InvalidRequest nor Failed.
                String status = patchPlanRes.getResponseElement().get(0).getStatus().getValue();
                if (status != null && status.equals("InvalidRequest")) {
                    processInvalidRequestError(responseBody);
                }
                if (status != null && status.equals("Failed")) {
                    processError(responseBody);
                }
                String installedSWStatus = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareHealth()
                        .getStatus();
                String installedSWComment = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareHealth()
                        .getComment();
                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS, false,
                        new Object[] { installedSWStatus }), false);
                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT, false,
                        new Object[] { installedSWComment }), false);
                String installedSwVer = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareInfo().getVersion();
                String installedSwType = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareInfo().getType();

                MessageBundle msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE, false,
                        new Object[] { installedSwType }), false);
                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER, false,
                        new Object[] { installedSwVer }), false);
                String recommendedSoftwareVer = patchPlanRes.getResponseElement().get(0).getRecommendedSoftwareInfo()
                        .getVersion();
                if (recommendedSoftwareVer != null) {
                    writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER, false,
                            new Object[] { recommendedSoftwareVer }), false);
                }
                String applyFrePolicy = getArgValue(GridHomeOption.PATCHPLAN_POLICY_APPLYFREQUENCY.toString());
                String updateLagPolicy = getArgValue(GridHomeOption.PATCHPLAN_POLICY_UPDATELAG.toString());
                // The printed policies echo the user's raw option text, with the label marking a
                // default when the option was blank. The defaults shown, LATEST and QUARTERLY,
                // match the ones getPolicy sent to the service.
                if (updateLagPolicy == null || updateLagPolicy.isEmpty())
                    updateLagPolicy = "LATEST (default)";

                writeMessage(
                        MessageBundle.getMessage(PrGhMsgID.UPDATELAG_DEFAULT_POLICY, false, new Object[] { updateLagPolicy }),
                        false);

                if (applyFrePolicy == null || applyFrePolicy.isEmpty())
                    applyFrePolicy = "QUARTERLY (default)";

                writeMessage(
                        MessageBundle.getMessage(PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY, false, new Object[] { applyFrePolicy }),
                        false);

                String installedSwHealthStatus = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareHealth()
                        .getStatus();
                // A GREEN home needs nothing further. Otherwise an image is recorded only when a
                // download was requested and the answer carries an image with a URL.
                if (!installedSwHealthStatus.equals("GREEN")) {
                    if (isRequestDownload) {
                        String imageURI = null;
                        String sha256Checksum = null;
                        if ((patchPlanRes.getResponseElement().get(0).getImage()) != null) {
                            imageURI = patchPlanRes.getResponseElement().get(0).getImage().getUrl();
                            sha256Checksum = patchPlanRes.getResponseElement().get(0).getImage().getSha256Checksum();
                        }
                        if (imageURI != null) {
                            Random random = new Random();
                            // This path has no request ID from the service, so a local one is
                            // drawn: nextInt(90000) gives 0 to 89999, and adding 10000 yields a
                            // five-digit ID from 10000 to 99999. If it matches an ID that is
                            // already stored, the put below replaces that entry.
                            int ranNum = 10000 + random.nextInt(90000);
                            String requestID = String.valueOf(ranNum);
                            writeMessage(System.lineSeparator(), false);
                            writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE, false,
                                    new Object[] { requestID }), false);

                            try {
                                Util utl = new Util();
                                OCR ocr = OCR.init(3);
                                String crsHome = utl.getCRSHome();
                                String sysKey = "SYSTEM";
                                String GHKey = String.join(".", sysKey, "GRIDHOME");
                                String requestURIKey = String.join(".", GHKey, "REQUEST_KEY");
                                String requestIDKey = String.join(".", requestURIKey, "REQUESTID_URIKEY");
                                // The existing records are loaded as a map so the new entry can be
                                // merged in. getRequestIDKeys returns null rather than an empty
                                // map when nothing is stored, hence the fresh map.
                                Map<String, List<String>> requestIDMap = getRequestIDKeys();
                                Trace.out("requestIDMap   :  " + requestIDMap);
                                if (requestIDMap == null) {
                                    Trace.out("create new map");
                                    requestIDMap = new HashMap<String, List<String>>();
                                }
                                else {
                                    Trace.out("request id map is not null");
                                }
                                DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                                String dateTime = LocalDateTime.now().format(format);
                                List<String> value = new ArrayList<String>();
                                value.add(srcHome);
                                value.add(dateTime);
                                StringBuilder reqIDStr = new StringBuilder();
                                Trace.out("value is : " + value);
                                // List order is a contract. Index 0 is the home, 1 the time, 2 the
                                // image URL and 3 the checksum; internalQueryPatchPlan and
                                // internalDownloadPatchPlanImage read the URL at index 2 and the
                                // checksum at index 3.
                                value.add(imageURI);
                                value.add(sha256Checksum);
                                requestIDMap.put(requestID, value);
                                StringBuffer output = new StringBuffer();
                                // The whole map is written back as "id||field||field," per entry.
                                // For example, 12345 with home H, time T, URL U and checksum C
                                // becomes "12345||H||T||U||C,". getRequestIDKeys splits on ',' and
                                // then on '||' to rebuild it.
                                for (Entry<String, List<String>> entry : requestIDMap.entrySet()) {
                                    String key = entry.getKey();
                                    List<String> val = entry.getValue();
                                    output.append(key).append("||").append(String.join("||", val)).append(",");
                                }
                                Trace.out("map after modify :: " + output);
                                // The key chain SYSTEM.GRIDHOME, then REQUEST_KEY, then
                                // REQUESTID_URIKEY is created top-down because each createKey
                                // names its parent, and setKeyValue needs the leaf to exist. Keys
                                // that already exist are left as they are.
                                if (!ocr.keyExists(GHKey)) {
                                    ocr.createKey(GHKey, 6, sysKey, crsHome);
                                }
                                if (!ocr.keyExists(requestURIKey)) {
                                    ocr.createKey(requestURIKey, 6, GHKey, crsHome);
                                }

                                if (!ocr.keyExists(requestIDKey)) {
                                    ocr.createKey(requestIDKey, 6, requestURIKey, crsHome);
                                }
                                Trace.out("setting requestIDKey to " + reqIDStr.toString());
                                // setKeyValue replaces the stored value, which is why the
                                // serialized string holds every record and not only the new one.
                                ocr.setKeyValue(requestIDKey, output.toString(), 5, requestURIKey, crsHome);
                            } catch (UtilException | OCRException e) {
                                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                                throw new OperationException(e);
                            }

                        }
                    }
                }

            }
            else if (response.statusCode() == 202) {
                try {
                    Trace.out("patch planner response is : " + responseBody);
                    // A 202 carries its details under requestStatus rather than in the response
                    // elements. Only the estimated time and the service's request ID are used for
                    // output and storage.
                    PatchPlannerResponse patchPlannerOutput = objectMapper.readValue(responseBody,
                            PatchPlannerResponse.class);
                    String requestStatusValue = patchPlannerOutput.getRequestStatus().getValue();
                    Message message = patchPlannerOutput.getRequestStatus().getMessage().get(0);
                    String cause = message.getCause();
                    String estimatedTime = patchPlannerOutput.getRequestStatus().getResponse().getEstimatedTime();
                    String uri = patchPlannerOutput.getRequestStatus().getResponse().getUri();
                    String requestID = patchPlannerOutput.getRequestStatus().getResponse().getRequestID();

                    writeMessage(
                            MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE, false, new Object[] { srcHome }),
                            false);
                    writeMessage(MessageBundle.getMessage(PrGhMsgID.REQUEST_ID, false, new Object[] { requestID }), false);
                    writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME, false,
                            new Object[] { estimatedTime, requestID }), false);

                    Util utl = new Util();
                    OCR ocr = OCR.init(3);
                    String crsHome = utl.getCRSHome();
                    String sysKey = "SYSTEM";
                    String GHKey = sysKey + "." + "GRIDHOME";
                    String requestURIKey = GHKey + "." + "REQUEST_KEY";
                    String requestIDKey = requestURIKey + "." + "REQUESTID_URIKEY";
                    // The raw stored string is extended directly instead of going through the map.
                    // For example, "111||H||T," followed by new ID 222 gives
                    // "111||H||T,222||H2||T2". The comma is added only when one is missing, and
                    // the new record has no URL field, so a later query for it asks the service.
                    String storedRequestID = getRequestID();
                    StringBuilder reqIDStr = new StringBuilder();
                    if (storedRequestID != null) {
                        reqIDStr.append(storedRequestID);
                        if (!(reqIDStr.toString().endsWith(","))) {
                            reqIDStr.append(",");
                        }
                    }

                    DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    String dateTime = LocalDateTime.now().format(format);

                    reqIDStr.append(requestID).append("||").append(srcHome).append("||").append(dateTime);
                    Trace.out("store uri and details :" + reqIDStr);
                    if (!ocr.keyExists(GHKey)) {
                        ocr.createKey(GHKey, 6, sysKey, crsHome);
                    }

                    if (!ocr.keyExists(requestURIKey)) {
                        ocr.createKey(requestURIKey, 6, GHKey, crsHome);
                    }

                    if (!ocr.keyExists(requestIDKey)) {
                        ocr.createKey(requestIDKey, 6, requestURIKey, crsHome);
                    }

                    ocr.setKeyValue(requestIDKey, reqIDStr.toString(), 5, requestURIKey, crsHome);

                } catch (UtilException | OCRException | JsonProcessingException e) {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    throw new OperationException(e);
                }
            }
            else if (response.statusCode() == 401) {
                // An HTTP 401 is decoded from serviceMessages rather than requestStatus, which is
                // what processApiExpiredError reads.
                processApiExpiredError(responseBody);
            }
            else {
                processError(responseBody);
            }

        } catch (OperationException | JsonProcessingException e) {
            // OperationExceptions raised above, including those thrown by the process helpers, are
            // wrapped once more here, so the caller sees the original as the cause.
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    /**
     * Collects what the service needs: the API key and private key from OCR, the home's base type,
     * full version and patch list, and the policy map. The image option takes precedence over the
     * path. A CSI is required only when a download is requested, and that check runs before the
     * stored private key is decoded.
     */
    private HttpResponse<String> getHomeHealthStatus(boolean isRequestDownload) throws OperationException {
        String srcHome = getArgValue(GridHomeOption.PATH.toString());
        String imageName = getArgValue(GridHomeOption.IMAGE.toString());
        try {

            Map<String, String> attrMap = retrievePatchPlannerKeys();
            String apiKey = attrMap.get("PATCHPLANNER_APIKEY");
            String keyStr = attrMap.get("PATCHPLANNER_PRI_KEY");
            String csi = attrMap.get("PATCHPLANNER_CSI");
            if ((csi == null || csi.isEmpty()) && isRequestDownload) {
                throw new OperationException(MessageBundle.getMessageBundle(FacilityList.PrGh)
                        .getMessage(PrGhMsgID.ORACLE_UPDATER_MISSING_CSI, true));
            }

            PrivateKey privateKey = getPrivateKey(keyStr);
            String proxyServer = attrMap.get("PROXY_SERVER");
            String proxyPort = attrMap.get("PROXY_PORT");
            String proxyUser = attrMap.get("PROXY_USER");
            String proxyUserPwd = attrMap.get("PROXY_USERKEYPASS");
            String endPointUrl = attrMap.get("ENDPOINT_URL");

            String baseType = null;
            String version = null;
            String patchUPIStr = null;
            // For an image, the version sent is the image's full version string, and the patch
            // list is the image's own patches plus any extra ones its working copies carry. For
            // example, image patches 1 and 2 plus a working-copy delta of 3 give "1,2,3".
            if (imageName != null) {
                // fetch home info from image

                try {
                    ImageFactory ifact = ImageFactory.getInstance(m_repository);
                    Image image = ifact.fetchImage(imageName);
                    ImageType type = image.getImageType();
                    type.toString();
                    baseType = type.getBaseType().toString();
                    version = image.getVersionStr();
                    Trace.out("version is:" + version);
                    Trace.out("full version is:" + image.getFullVersion());
                    version = image.getFullVersion();

                    List<String> patchUPIList = image.getPatchesWithUPI();
                    // The first part is of patches included in the "image" itself
                    patchUPIStr = String.join(",", patchUPIList);

                    WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
                    String idPatchDelta = wcFact.getWCIDPatchesUPIFromImage(image);
                    Trace.out("The additional patches by working copies: " + idPatchDelta);

                    // Ensure idPatchDelta is not null or empty
                    if (idPatchDelta != null && !idPatchDelta.isEmpty()) {
                        // The second part is the patches a working copy has but an image does not
                        patchUPIStr += "," + idPatchDelta;
                    }

                } catch (EntityNotExistsException | ImageException | RepositoryException | ImageTypeException | WorkingCopyException e) {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    throw new OperationException(e);
                }
            }
            else {

                // Without an image, the home on disk is inspected. The short version from
                // fetchSRCHomeInfo is only traced; getFullVersionStr then replaces it with the
                // value that is actually sent.
                Map<String, String> srcInfo = fetchSRCHomeInfo(srcHome, true);
                version = srcInfo.get("srcHomeVer");
                Trace.out("source home version  :" + version);
                baseType = srcInfo.get("baseType");
                version = getFullVersionStr(srcHome);
                Trace.out("source home version  :" + version);
                patchUPIStr = srcInfo.get("srcHomeIdPatchesWithUPI");
            }
            setArgument(GridHomeOption.IMAGETYPE.toString(), baseType);
            // Only ORACLEGISOFTWARE maps to the GI type for the service. Every other base type,
            // including a null one, is sent as DB.
            String patchPlanBaseType = PatchPlannerBaseType.DB.toString();
            if (baseType != null && baseType.equals(BaseImageType.ORACLEGISOFTWARE.toString()))
                patchPlanBaseType = PatchPlannerBaseType.GI.toString();
            String clientHostname = getParamValue(InternalParameter.CLIENT_NODE.toString());
            Trace.out("patch list :: " + patchUPIStr);
            // Additional patches requested by the user.
            String addionalPatchesReq = getArgValue(GridHomeOption.PATCHPLAN_ADDIONAL_PATCHES.toString());
            // getPolicy can throw EnumConstNotFoundException for an unrecognized policy name. That
            // happens before any message is printed or the service is called, and the catch below
            // turns it into an OperationException.
            Map<String, String> policyMap = getPolicy();
            if (imageName != null)
                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE, false, new Object[] { imageName }), false);
            else
                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_EVALUATE, false, new Object[] { srcHome }), false);

            writeMessage(System.lineSeparator(), false);
            PatchPlannerSoftware patchPlanner = new PatchPlannerSoftwareImpl(m_plsnr, proxyServer, proxyPort, proxyUser,
                    proxyUserPwd, m_containerType == GHOperationCommonImpl.ContainerType.GHS, endPointUrl);
            HttpResponse<String> response = patchPlanner.getSoftwareStatusAndRecommendation(version, patchPlanBaseType,
                    apiKey, privateKey, policyMap, isRequestDownload, patchUPIStr, addionalPatchesReq);

            return response;

        } catch (NoSuchAlgorithmException | InvalidKeySpecException | SoftwareHomeException | EnumConstNotFoundException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Covers three cases. With no stored records it prints a notice and succeeds. With a request
     * ID, the ID must already be stored locally: a record that has a URL is answered locally, and
     * any other record is looked up at the service. Without an ID, every stored record is listed,
     * grouped by home.
     */
    private String internalQueryPatchPlan() throws OperationException {

        try {

            // The result is not used. The call makes an unregistered setup fail with the
            // not-registered error before any request record is read; the credentials are fetched
            // again further down when they are needed.
            Map<String, String> map = retrievePatchPlannerKeys();
            String requestID = getArgValue(GridHomeOption.PATCHPLAN_REQUESTID.toString());
            Trace.out("request id is : " + requestID);
            Map<String, List<String>> requestIDMap = getRequestIDKeys();
            Trace.out("requestIDMap   :  " + requestIDMap);
            if (requestIDMap == null) {
                writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                        .getMessage(PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT, false), false);
                return GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            if (requestID != null) {
                // check whether request id is valid
                if (!(requestIDMap.containsKey(requestID))) {
                    Trace.out("invalid request id :" + requestID);
                    // Unknown IDs are rejected without contacting the service, and the error lists
                    // the IDs that are stored locally.
                    throw new OperationException(MessageBundle.getMessage(
                            PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID, true, new Object[] { requestID, requestIDMap.keySet() }));
                }
                else {
                    List<String> value = requestIDMap.get(requestID);
                    Trace.out("value   :  " + value);
                    // A record with a third field already carries an image URL, stored earlier
                    // from a 200 answer. The download notice is printed again without asking the
                    // service.
                    if (value != null && value.size() > 2) {
                        String uri = value.get(2);
                        Trace.out("uri   :  " + uri);
                        if (uri != null && !uri.isEmpty()) {
                            writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE, false,
                                    new Object[] { requestID }), false);
                            return GridHomeActionResult.genSuccessOutput(new String[] {});
                        }
                    }

                    Map<String, String> attrMap = retrievePatchPlannerKeys();
                    String apiKey = attrMap.get("PATCHPLANNER_APIKEY");
                    String keyStr = attrMap.get("PATCHPLANNER_PRI_KEY");
                    PrivateKey privateKey = getPrivateKey(keyStr);
                    String proxyServer = attrMap.get("PROXY_SERVER");
                    String proxyPort = attrMap.get("PROXY_PORT");
                    String proxyUser = attrMap.get("PROXY_USER");
                    String proxyUserPwd = attrMap.get("PROXY_USERKEYPASS");
                    String endpointURL = attrMap.get("ENDPOINT_URL");
                    PatchPlannerSoftware patchPlanner = new PatchPlannerSoftwareImpl(m_plsnr, proxyServer, proxyPort,
                            proxyUser, proxyUserPwd, m_containerType == GHOperationCommonImpl.ContainerType.GHS,
                            endpointURL);
                    HttpResponse<String> response = patchPlanner.getRequestStatus(requestID, apiKey, privateKey);
                    Trace.out("Response code from patch planner :" + response.statusCode());
                    String responseBody = response.body();
                    Trace.out("Response body from patch planner :" + responseBody);
                    if (response.statusCode() == 200) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        PatchPlannerResponse patchPlanRes = objectMapper.readValue(responseBody, PatchPlannerResponse.class);
                        String status = patchPlanRes.getRequestStatus().getValue();
                        // A request that is still pending ends the query successfully after
                        // printing the estimate, if there is one; health and version details are
                        // printed only once the service has finished.
                        if (status.equals("Pending")) {
                            writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                                    .getMessage(PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST, false));
                            String estimatedTime = patchPlanRes.getRequestStatus().getResponse().getEstimatedTime();
                            if (estimatedTime != null) {
                                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE, false,
                                        new Object[] { estimatedTime }), false);
                            }
                            return GridHomeActionResult.genSuccessOutput(new String[] {});
                        }
                        if (status.equals("Failed")) {
                            processError(responseBody);
                        }
                        String installedSwHealthStatus = patchPlanRes.getResponseElement().get(0)
                                .getInstalledSoftwareHealth().getStatus();
                        String installedSwHealthComment = patchPlanRes.getResponseElement().get(0)
                                .getInstalledSoftwareHealth().getComment();
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS, false,
                                new Object[] { installedSwHealthStatus }), false);
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT, false,
                                new Object[] { installedSwHealthComment }), false);
                        String installedSwVer = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareInfo()
                                .getVersion();
                        String installedSwType = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareInfo()
                                .getType();
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE, false,
                                new Object[] { installedSwType }), false);
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER, false,
                                new Object[] { installedSwVer }), false);
                        String recommendedSoftwareVer = patchPlanRes.getResponseElement().get(0)
                                .getRecommendedSoftwareInfo().getVersion();
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER, false,
                                new Object[] { recommendedSoftwareVer }), false);
                        // The image is recorded only for a non-GREEN home whose answer includes an
                        // image entry; the URL must also be non-null.
                        if (!installedSwHealthStatus.equals("GREEN") && !status.equals("Failed")
                                && patchPlanRes.getResponseElement().get(0).getImage() != null) {
                            String imageURI = patchPlanRes.getResponseElement().get(0).getImage().getUrl();
                            String sha256Checksum = patchPlanRes.getResponseElement().get(0).getImage().getSha256Checksum();
                            if (imageURI != null) {
                                writeMessage(System.lineSeparator(), false);
                                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE, false,
                                        new Object[] { requestID }), false);

                                Util utl = new Util();
                                OCR ocr = OCR.init(3);
                                String crsHome = utl.getCRSHome();
                                String sysKey = "SYSTEM";
                                String GHKey = String.join(".", sysKey, "GRIDHOME");
                                String requestURIKey = String.join(".", GHKey, "REQUEST_KEY");
                                String requestIDKey = String.join(".", requestURIKey, "REQUESTID_URIKEY");
                                List<String> list = requestIDMap.get(requestID);
                                // The stored list is copied into an ArrayList because
                                // getRequestIDKeys builds each value with Arrays.asList, which
                                // cannot grow, and two fields are appended here. A record with two
                                // fields, [home, time], becomes [home, time, URL, checksum].
                                value = new ArrayList<String>(list);
                                StringBuilder reqIDStr = new StringBuilder();
                                Trace.out("value is : " + value);
                                value.add(imageURI);
                                value.add(sha256Checksum);
                                requestIDMap.put(requestID, value);
                                StringBuffer output = new StringBuffer();
                                // Every record is re-serialized in the same "id||fields," form
                                // used by internalGetSoftwareStatusAndRecommendation, and the
                                // result replaces the whole OCR value.
                                for (Entry<String, List<String>> entry : requestIDMap.entrySet()) {
                                    String key = entry.getKey();
                                    List<String> val = entry.getValue();
                                    output.append(key).append("||").append(String.join("||", val)).append(",");
                                }
                                Trace.out("map after modify :: " + output);
                                if (!ocr.keyExists(GHKey)) {
                                    ocr.createKey(GHKey, 6, sysKey, crsHome);
                                }
                                if (!ocr.keyExists(requestURIKey)) {
                                    ocr.createKey(requestURIKey, 6, GHKey, crsHome);
                                }

                                if (!ocr.keyExists(requestIDKey)) {
                                    ocr.createKey(requestIDKey, 6, requestURIKey, crsHome);
                                }
                                Trace.out("setting requestIDKey to " + reqIDStr.toString());
                                ocr.setKeyValue(requestIDKey, output.toString(), 5, requestURIKey, crsHome);
                            }
                        }
                    }
                    else if (response.statusCode() == 202) {

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        PatchPlannerResponse patchPlannerOutput = objectMapper.readValue(responseBody,
                                PatchPlannerResponse.class);
                        String requestStatusValue = patchPlannerOutput.getRequestStatus().getValue();
                        Message message = patchPlannerOutput.getRequestStatus().getMessage().get(0);
                        String cause = message.getCause();
                        String estimatedTime = patchPlannerOutput.getRequestStatus().getResponse().getEstimatedTime();
                        String uri = patchPlannerOutput.getRequestStatus().getResponse().getUri();
                        String reqId = patchPlannerOutput.getRequestStatus().getResponse().getRequestID();
                        writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                                .getMessage(PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE, false));
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.REQUEST_ID, false, new Object[] { reqId }));
                        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME, false,
                                new Object[] { estimatedTime, reqId }));
                    }
                    else if (response.statusCode() == 204) {

                        writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh)
                                .getMessage(PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL, false), false);
                    }
                }
            }
            else {
                // Groups request IDs by home into "id##time" items joined by ','. For example, 111
                // with [H, T1] and 222 with [H, T2] give H mapped to "111##T1,222##T2" (order
                // follows HashMap iteration). Each item is then split on "##" and printed under a
                // HOME heading.
                Map<String, String> newMap = new HashMap<String, String>();
                for (Entry<String, List<String>> entry : requestIDMap.entrySet()) {
                    String reqID = entry.getKey();
                    List<String> values = entry.getValue();
                    String timeStamp = "";
                    String srcHome = "";
                    // Missing fields fall back to empty strings, so records with fewer than two
                    // values are grouped under an empty home name.
                    if (values.size() > 0) {
                        srcHome = values.get(0);
                    }
                    if (values.size() > 1) {
                        timeStamp = values.get(1);
                    }
                    Trace.out("reqID : %s  srcHome : %s timeStamp : %s ", reqID, srcHome, timeStamp);
                    if (newMap.containsKey(srcHome)) {
                        String oldval = newMap.get(srcHome);
                        String newval = oldval + "," + reqID + "##" + timeStamp.trim();
                        newMap.put(srcHome, newval);
                    }
                    else {
                        newMap.put(srcHome, reqID + "##" + timeStamp.trim());
                    }
                }
                for (Entry<String, String> entry : newMap.entrySet()) {
                    writeMessage(MessageBundle.getMessage(PrGhMsgID.HOME, false, new Object[] { entry.getKey() }), false);
                    if (entry.getValue().contains(",")) {
                        String[] reqIdTimePart = entry.getValue().split(",");
                        int size = reqIdTimePart.length;
                        for (int i = 0; i < reqIdTimePart.length; i++) {
                            String reqIDTime = reqIdTimePart[i];
                            String[] reqIDTimeColonSep = reqIDTime.split("##");
                            writeMessage("  " + MessageBundle.getMessage(PrGhMsgID.REQUEST_ID, false,
                                    new Object[] { reqIDTimeColonSep[0] }), false);
                            writeMessage("  " + MessageBundle.getMessage(PrGhMsgID.TIMESTAMP, false,
                                    new Object[] { reqIDTimeColonSep[1] }), false);
                        }
                    }
                    else {
                        String[] reqIDTimeColonSep = entry.getValue().split("##");
                        writeMessage("  " + MessageBundle.getMessage(PrGhMsgID.REQUEST_ID, false,
                                new Object[] { reqIDTimeColonSep[0] }), false);
                        writeMessage("  " + MessageBundle.getMessage(PrGhMsgID.TIMESTAMP, false,
                                new Object[] { reqIDTimeColonSep[1] }), false);
                    }

                }
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | JsonProcessingException | SoftwareHomeException
                | UtilException | OCRException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});

    }

    /**
     * Reverses generateKeys: the stored text is Base64 of the PKCS#8 encoding, which is decoded
     * and turned into an RSA private key used to authenticate service calls.
     */
    private PrivateKey getPrivateKey(String keyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keyStr));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
        return privateKey;
    }

    /**
     * Returns null, not an empty map, when the OCR value is absent or blank, and callers test for
     * that. For example, "111||H||T,222||H2||T2||U||C," parses to 111 with [H, T] and 222 with
     * [H2, T2, U, C]; the trailing empty piece is dropped by split. A repeated ID keeps its last
     * occurrence, and every value list has a fixed size.
     */
    private Map<String, List<String>> getRequestIDKeys() throws OperationException {
        Map<String, List<String>> attributeMap = new HashMap<String, List<String>>();
        try {
            OCR ocr = OCR.init(3);
            String sysKey = "SYSTEM";
            String GHKey = String.join(".", sysKey, "GRIDHOME");
            String requestURIKey = String.join(".", GHKey, "REQUEST_KEY");
            String requestIDKey = String.join(".", requestURIKey, "REQUESTID_URIKEY");
            String attributesValue = ocr.getKeyValue(requestIDKey);
            if (attributesValue == null || attributesValue.trim().isEmpty()) {
                Trace.out("OCR keys have empty values");
                return null;
            }
            String kvPairs[] = attributesValue.split(",");
            for (String currPair : kvPairs) {
                // '|' is a regex metacharacter, so the record separator is escaped; an unescaped
                // "||" would split between every character.
                String kv[] = currPair.split("\\|\\|");
                String key = kv[0];
                List<String> values = Arrays.asList(Arrays.copyOfRange(kv, 1, kv.length));
                attributeMap.put(key, values);
            }
            return attributeMap;
        } catch (OCRException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Returns the raw REQUESTID_URIKEY string, possibly null, for callers that append to it as
     * text instead of parsing it into a map.
     */
    private String getRequestID() throws OperationException {
        String requestIDStr = null;
        try {
            OCR ocr = OCR.init(3);
            String sysKey = "SYSTEM";
            String GHKey = String.join(".", sysKey, "GRIDHOME");
            String requestURIKey = String.join(".", GHKey, "REQUEST_KEY");
            String requestIDKey = String.join(".", requestURIKey, "REQUESTID_URIKEY");
            requestIDStr = ocr.getKeyValue(requestIDKey);
            return requestIDStr;
        } catch (OCRException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Translates the policy options into the codes the service expects. A blank update lag or
     * apply frequency falls back to LATEST ("N") or QUARTERLY ("Q"), while notification level and
     * recommendation area are included only when given. For example, "latest-1" becomes LATEST_1
     * and is sent as "N-1"; an unknown name throws EnumConstNotFoundException.
     */
    private Map<String, String> getPolicy() throws EnumConstNotFoundException {

        Map<String, String> policyMap = new HashMap<String, String>();

        String applyFrePolicy = getArgValue(GridHomeOption.PATCHPLAN_POLICY_APPLYFREQUENCY.toString());
        String updateLagPolicy = getArgValue(GridHomeOption.PATCHPLAN_POLICY_UPDATELAG.toString());
        String notificationLevel = getArgValue(GridHomeOption.ORACLE_UPDATER_NOTIFICATION_LEVEL.toString());
        String recommendationArea = getArgValue(GridHomeOption.ORACLE_UPDATER_RECOMMENDATION_AREA.toString());
        Trace.out("updateLagPolicy %s   applyFrePolicy %s  notificationLevel %s  recommendationArea %s ", updateLagPolicy,
                applyFrePolicy, notificationLevel, recommendationArea);
        UpdateLagPolicyEnum updateLagEnum = (updateLagPolicy != null && !updateLagPolicy.isEmpty()) ? UpdateLagPolicyEnum
                .getEnumMember(updateLagPolicy) : UpdateLagPolicyEnum.LATEST;
        ApplyFrequencyEnum applyFreEnum = (applyFrePolicy != null && !applyFrePolicy.isEmpty()) ? ApplyFrequencyEnum
                .getEnumMember(applyFrePolicy) : ApplyFrequencyEnum.QUARTERLY;

        if (recommendationArea != null && !recommendationArea.isEmpty())
            policyMap.put("recommendationArea", recommendationArea);
        if (notificationLevel != null && !notificationLevel.isEmpty())
            policyMap.put("notificationLevel", NotificationLevelEnum.getEnumMember(notificationLevel).getValue());
        policyMap.put("updateLag", updateLagEnum.getValue());
        policyMap.put("applyFrequency", applyFreEnum.getValue());

        return policyMap;
    }

    /**
     * Creates a 2048-bit RSA pair and returns {public, private} as Base64 text of the standard
     * encodings: X.509 for the public key and PKCS#8 for the private key. internalRegister depends
     * on that index order.
     */
    private static String[] generateKeys() throws OperationException {
        Trace.out("Generating the keys ...");
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(2048);
            KeyPair keyPair = keyGen.generateKeyPair();

            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();

            String pubKey = Base64.getEncoder().encodeToString(publicKey.getEncoded());
            String privKey = Base64.getEncoder().encodeToString(privateKey.getEncoded());
            return new String[] { pubKey, privKey };
        } catch (NoSuchAlgorithmException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

    }

    /**
     * Writes the credential string under SYSTEM.GRIDHOME.FPPPATCHPLANNER.FPPPATCHPLANNER_KEY,
     * creating each missing level top-down first. Native tracing is off for the whole OCR access
     * and is switched back on in the finally block even when a step fails.
     */
    private void storePatchPlannerKeys(String attributesValue) throws OperationException {
        try {
            Trace.nativeTraceEnabled(false);
            Util utl = new Util();
            OCR ocr = OCR.init(3);
            String crsHome = utl.getCRSHome();
            String sysKey = "SYSTEM";
            String GHKey = String.join(".", sysKey, "GRIDHOME");
            String patchPlannerKey = String.join(".", GHKey, "FPPPATCHPLANNER");
            String apiKey = String.join(".", patchPlannerKey, "FPPPATCHPLANNER_KEY");

            if (!ocr.keyExists(GHKey)) {
                ocr.createKey(GHKey, 6, sysKey, crsHome);
            }

            if (!ocr.keyExists(patchPlannerKey)) {
                ocr.createKey(patchPlannerKey, 6, GHKey, crsHome);
            }

            if (!ocr.keyExists(apiKey)) {
                ocr.createKey(apiKey, 6, patchPlannerKey, crsHome);
            }

            ocr.setKeyValue(apiKey, attributesValue, 5, patchPlannerKey, crsHome);
        } catch (UtilException | OCRException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        } finally {
            Trace.nativeTraceEnabled(true);
        }
    }

    /**
     * Reads and parses the credential string, throwing a not-registered OperationException when it
     * is absent or blank. Native tracing is suspended while the value is handled and restored in
     * finally.
     */
    private Map<String, String> retrievePatchPlannerKeys() throws OperationException {
        Map<String, String> attributesMap = new HashMap<String, String>();
        try {
            Trace.nativeTraceEnabled(false);
            OCR ocr = OCR.init(3);
            String sysKey = "SYSTEM";
            String GHKey = String.join(".", sysKey, "GRIDHOME");
            String patchPlannerKey = String.join(".", GHKey, "FPPPATCHPLANNER");
            String apiAttributes = String.join(".", patchPlannerKey, "FPPPATCHPLANNER_KEY");
            String attributesValue = ocr.getKeyValue(apiAttributes);
            if (attributesValue == null || attributesValue.trim().isEmpty()) {
                Trace.out("OCR keys have empty values patch planner is not registered");
                throw new OperationException(MessageBundle.getMessageBundle(FacilityList.PrGh)
                        .getMessage(PrGhMsgID.PATCHPLANNER_NOT_REGISTERED, true));
            }
            // Splits only on a '#' that is directly followed by one of the known names and '='. A
            // '#' anywhere else stays inside its value; for example, "PROXY_USERKEYPASS=a#b" keeps
            // "a#b" whole.
            String kvPairs[] = attributesValue.split("#(?=(?:PATCHPLANNER_APIKEY|PATCHPLANNER_PRI_KEY|PATCHPLANNER_PUB_KEY|PATCHPLANNER_CSI|PROXY_SERVER|PROXY_PORT|PROXY_USER|PROXY_USERKEYPASS|ENDPOINT_URL)=)");
            for (String currPair : kvPairs) {
                // The limit of 2 splits at the first '=' only, so Base64 padding survives. For
                // example, "PATCHPLANNER_PUB_KEY=AB==" yields the name PATCHPLANNER_PUB_KEY and
                // the value "AB==".
                String kv[] = currPair.split("=", 2);
                attributesMap.put(kv[0], kv[1]);
            }

        } catch (OCRException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        } finally {
            Trace.nativeTraceEnabled(true);
        }
        return attributesMap;
    }

    /**
     * Deletes the FPPPATCHPLANNER subtree with everything below it, so retrievePatchPlannerKeys
     * reports not-registered afterwards; the SYSTEM.GRIDHOME parent stays.
     */
    private void removePatchPlannerKeys() throws OperationException {
        try {

            OCR ocr = OCR.init(3);
            String sysKey = "SYSTEM";
            String GHKey = String.join(".", sysKey, "GRIDHOME");
            String patchPlannerKey = String.join(".", GHKey, "FPPPATCHPLANNER");
            ocr.deleteKey(patchPlannerKey, true); // recursive delete.
            Trace.out("patch planner keys removed succesfully...");

        } catch (OCRException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Deletes the REQUEST_KEY subtree, removing every stored request record, so getRequestIDKeys
     * returns null afterwards.
     */
    private void removeRequestIDKeys() throws OperationException {
        try {

            OCR ocr = OCR.init(3);
            String sysKey = "SYSTEM";
            String GHKey = String.join(".", sysKey, "GRIDHOME");
            String patchPlannerKey = String.join(".", GHKey, "REQUEST_KEY");
            ocr.deleteKey(patchPlannerKey, true); // recursive delete.
            Trace.out("patch planner keys removed succesfully...");

        } catch (OCRException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    @Override
    public String downloadPatchPlanImage() throws OperationException {
        Trace.out("start of downloadPatchPlanImage");
        String retval = null;
        try {
            preOp();
            retrievePatchPlannerKeys();
            if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
                retval = internalDownloadPatchPlanImage();
            }
            else {
                retval = internalDownloadPatchPlanImageRHPS();
            }
        } catch (OperationException e) {
            Trace.out("OperationException: " + e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            throw e;
        } finally {
            retval = postOp(retval);
        }
        return retval;
    }

    /**
     * Needs the request ID to be stored locally. A record holding only home and time, with no URL,
     * returns success without downloading anything. The checksum is checked only when a fourth
     * field exists.
     */
    private String internalDownloadPatchPlanImage() throws OperationException {
        Trace.out("Start of download patch plan image");
        String requestID = getArgValue(GridHomeOption.PATCHPLAN_REQUESTID.toString());
        Trace.out("request id is : " + requestID);
        String downloadLoc = getArgValue(GridHomeOption.PATCHPLAN_DOWNLOAD_LOCATION.toString());
        Trace.out("download location is : " + downloadLoc);
        Map<String, List<String>> requestIDMap = getRequestIDKeys();
        Trace.out("requestIDMap   :  " + requestIDMap);
        if (requestIDMap != null && requestIDMap.containsKey(requestID)) {
            List<String> value = requestIDMap.get(requestID);
            Trace.out("value   :  " + value);
            if (value != null && value.size() > 2) {
                String uri = value.get(2);
                String sha256Checksum = null;
                Trace.out("uri   :  " + uri);
                if (value.size() > 3) {
                    sha256Checksum = value.get(3);
                }
                Trace.out("check sum is ::" + sha256Checksum);
                downloadImageFromURI(downloadLoc, uri, sha256Checksum);
            }
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        }
        else {
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST, true,
                    new Object[] { requestID }));
        }

    }

    /**
     * Downloads one HTTPS file into downloadLoc, naming it after the last segment of the URL path,
     * while a background thread reports progress. After the streams close, the reporter is stopped
     * and joined, and the file is checked against the checksum when one is given. Returns the file
     * name for importImage.
     */
    private String downloadImageFromURI(String downloadLoc, String uri, String sha256Checksum) throws OperationException {
        String fileName = null;
        MessageReport message = new MessageReport();
        try {
            // Converting to a URI rejects malformed URL text before the progress thread starts or
            // any connection is opened.
            new URL(uri).toURI();
            writeMessage(m_msgBndl.getMessage("2134",false), false);
            Thread messageReportThread = new Thread(message);
            messageReportThread.start();
            
            URL url = new URL(uri);
            // The cast requires an https URL; a URL that opens another connection type fails here
            // with a ClassCastException.
            HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
            // getContentLength returns -1 when the server gives no length; the value is only
            // traced and does not limit the copy.
            int fileSize = httpsConnection.getContentLength();
            Trace.out("file size is :: " + fileSize);
            fileName = java.nio.file.Paths.get(url.getPath()).getFileName().toString();
            
            // Define the path to download the file
            Path downloadPath = Paths.get(downloadLoc, fileName);
            Trace.out("downloadPath :: " + downloadPath.toString());
            // Download the file
            try (BufferedInputStream in = new BufferedInputStream(httpsConnection.getInputStream());
                    FileOutputStream fos = new FileOutputStream(downloadPath.toFile())) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // Bytes are counted before they are written, in 1024-byte reads, and the reporter
                // thread prints the running total.
                while ((bytesRead = in.read(buffer, 0, 1024)) != -1) {
                    message.bytesRead(bytesRead);
                    fos.write(buffer, 0, bytesRead);
                }
            }
            // The reporter checks its flag only after each 30-second sleep, so this join can wait
            // up to that long and one more progress line may appear.
            message.stop();
            messageReportThread.join();
            writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC, false, new Object[] { downloadLoc }), false);
            
            if(sha256Checksum!=null) {
                validateCheckSum(downloadLoc+"/"+ fileName, sha256Checksum);
            }
        } catch (IOException | InterruptedException | URISyntaxException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        } finally {
            // Stopping again in finally also covers the failure paths. The reporter is not joined
            // here; it ends after its current sleep.
            message.stop();
        }
        return fileName;
    }

    /**
     * Hashes the file in 1 MB reads and compares lowercase hex text with the expected value. A
     * 32-byte digest gives 64 characters, and a byte 0x0a becomes "0a". The comparison is
     * case-sensitive, so an uppercase expected checksum does not match.
     */
    private void validateCheckSum(String path, String sha256Checksum) throws OperationException {
        try {
            Path filePath = Paths.get(path);
            int bufferSize = 1048576; // 1 MB
            byte[] buffer = new byte[bufferSize];
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (InputStream inputStream = Files.newInputStream(filePath)) {
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    digest.update(buffer, 0, bytesRead);
                }
            }
            byte[] hash = digest.digest();
            // Convert hash bytes to hexadecimal string
            StringBuilder hexString = new StringBuilder(2 * hash.length);
            for (byte b : hash) {
                // "%02x" pads each byte to two digits; without the padding, a byte below 0x10
                // would give one character and the result would never match.
                hexString.append(String.format("%02x", b));
            }
            String checksum = hexString.toString();
            Trace.out("checksum :: " + checksum);
            if (!sha256Checksum.equals(checksum)) {
                throw new OperationException(
                        MessageBundle.getMessageBundle(FacilityList.PrGh).getMessage(PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID, true));
            }
            writeMessage(MessageBundle.getMessageBundle(FacilityList.PrGh).getMessage(PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID, false),
                    false);
        } catch (IOException | NoSuchAlgorithmException ex) {
            Trace.out("%s: %s", ex.getClass().getSimpleName(), ex.getMessage());
            throw new OperationException(ex);
        }

    }

    @Override
    public String scheduleDownloadPatchPlanImageJob() throws OperationException {
        try {
            Map<String, String> argsMap = getArgumentsMap();
            Map<String, String> paramsMap = getParametersMap();

            Trace.out("start of schedule download image job");
            //To schedule download image immediately
            paramsMap.put(InternalParameter.INTERNAL_SCHEDULE.toString(), "TRUE");

            // The 'X' pattern letter adds the zone offset to the time stamp, so the schedule time
            // carries its zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
            Date currentDateObject = new Date();
            String time = dateFormat.format(currentDateObject);
            String offsettime = addOffsetToTimer(time, "2000");
            Trace.out("offsettime " + offsettime);
            // Add the SCHEDULE argument to the argument map
            argsMap.put(GridHomeOption.SCHEDULE.toString(), offsettime);
            Trace.out("Scheduling the job to download the image ");
            OperationFactory opFact = OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl);
            // Both maps are passed in their toString form, the form getJobOperation and
            // scheduleJob receive here.
            JobOperation jobOperation = opFact.getJobOperation(paramsMap.toString(), argsMap.toString());
            String retVal = jobOperation.scheduleJob(argsMap.toString(), paramsMap.toString(), "downloadImage");
            Trace.out("return valus is : " + retVal);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            String[] output = result.getOutput();
            StringBuilder sb = new StringBuilder();
            for (String out : output) {
                sb.append(out);
                sb.append(LSEP);
            }
            Trace.out("final result is : " + sb.toString());
            writeMessage(sb.toString());

        } catch (SoftwareModuleException | NotExistsException | GHCommonException | GHException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput(new String[] {});
    }

    /**
     * Evaluates the home again with a download requested and then fetches and imports the
     * recommended image. When a target image name is given, it must not exist yet. A 200 answer is
     * processed at once; a 202 answer is polled until the service reports a status other than
     * Pending, and that final body is then processed.
     */
    public String internalDownloadPatchPlanImageRHPS() throws OperationException {
        String retval = null;
        preOp();
        Trace.out("start of download image job ");
        String imageName = getArgValue(GridHomeOption.IMAGE.toString());
        String newImage = getArgValue(GridHomeOption.PATCHPLAN_IMPORT_TO_IMAGE.toString());
        String srcHome = getArgValue(GridHomeOption.PATH.toString());
        if(newImage!=null) {
            try {
                ImageFactory ifact = ImageFactory.getInstance(m_repository);
                Image image = null;
                // A successful fetch means the target name is already taken, so the command stops
                // with that error. EntityNotExistsException is the expected outcome and lets the
                // download continue.
                image = ifact.fetchImage(newImage);
                String errmsg = m_msgBndl.getMessage("1059", true, newImage);
                Trace.out("Throwing image exists exception: " + errmsg);
                throw new OperationException(errmsg);
            } catch (RepositoryException | ImageException e) {
                Trace.out("Exception: %s, msg: %s ", e.getClass().getName(), e.getMessage());
                throw new OperationException(e);
            } catch (EntityNotExistsException e) {
                Trace.out("The imageName %s does not exists in the repository. Continue...", newImage);
            }
        }
        try {
            HttpResponse<String> response = getHomeHealthStatus(true);
            Trace.out("Response code from patch planner :" + response.statusCode());
            String responseBody = response.body();
            Trace.out("patch planner response is : " + responseBody);

            if (response.statusCode() == 200) {
                processSuccessResponse(responseBody);
            }
            else if (response.statusCode() == 202) {
                PatchPlannerResponse patchPlannerOutput = objectMapper.readValue(responseBody, PatchPlannerResponse.class);
                String requestStatusValue = patchPlannerOutput.getRequestStatus().getValue();
                Message message = patchPlannerOutput.getRequestStatus().getMessage().get(0);
                String cause = message.getCause();
                String estimatedTime = patchPlannerOutput.getRequestStatus().getResponse().getEstimatedTime();
                String uri = patchPlannerOutput.getRequestStatus().getResponse().getUri();
                String requestID = patchPlannerOutput.getRequestStatus().getResponse().getRequestID();
                if (imageName != null) {
                    writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE, false, new Object[] { imageName }),
                            false);
                }
                else {
                    writeMessage(
                            MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE, false, new Object[] { srcHome }), false);
                }
                writeMessage(MessageBundle.getMessage(PrGhMsgID.REQUEST_ID, false, new Object[] { requestID }), false);
                writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE, false, new Object[] { estimatedTime }),
                        false);
                Map<String, String> attrMap = retrievePatchPlannerKeys();
                String apiKey = attrMap.get("PATCHPLANNER_APIKEY");
                String keyStr = attrMap.get("PATCHPLANNER_PRI_KEY");
                PrivateKey privateKey = getPrivateKey(keyStr);
                String proxyServer = attrMap.get("PROXY_SERVER");
                String proxyPort = attrMap.get("PROXY_PORT");
                String proxyUser = attrMap.get("PROXY_USER");
                String proxyUserPwd = attrMap.get("PROXY_USERKEYPASS");
                String endpointUrl = attrMap.get("ENDPOINT_URL");
                PatchPlannerSoftware patchPlanner = PatchPlannerSoftwareImpl.getInstance(m_plsnr, proxyServer, proxyPort,
                        proxyUser, proxyUserPwd, m_containerType == GHOperationCommonImpl.ContainerType.GHS, endpointUrl);
                boolean isResponseOk = false;
                int count = 0;
                // The poll interval comes from the service's estimate, for example "8h" gives 2
                // hours between polls; see extractTimeInMilliseconds.
                int milliseconds = extractTimeInMilliseconds(estimatedTime);
                // There is no attempt limit. The loop ends only on a 200 whose status is not
                // Pending, or on an exception. 202 and 204 mean keep waiting, while 401 and every
                // other code throw through the process helpers.
                while(!isResponseOk) {
                    // Poll the request status until it is no longer pending.
                    Trace.out("calling get request status  count:"+count++);
                    response = patchPlanner.getRequestStatus(requestID, apiKey, privateKey);
                    Trace.out("Response code from patch planner :" + response.statusCode());
                    if (response.statusCode() == 200) {
                        responseBody = response.body();
                        patchPlannerOutput = objectMapper.readValue(responseBody, PatchPlannerResponse.class);
                        requestStatusValue = patchPlannerOutput.getRequestStatus().getValue();
                        Trace.out("requestStatusValue:: "+requestStatusValue);
                        if(!requestStatusValue.equals("Pending")) {
                            isResponseOk=true;
                        }
                    }
                    else if (response.statusCode() == 401) {
                        processApiExpiredError(response.body());
                    }
                    else if (response.statusCode() != 202 && response.statusCode() != 204) {
                        processError(response.body());
                    }
                    
                    if(!isResponseOk) {
                        try {
                            Thread.sleep(milliseconds);
                        } catch (InterruptedException e) {
                            Trace.out("The thread was interrupted.");
                            // The interrupt flag is restored before conversion so callers further
                            // up can still see that the thread was interrupted.
                            Thread.currentThread().interrupt();
                            throw new OperationException(e);
                        }
                    }
                }
                Trace.out("process Success Response :" + responseBody);
                // responseBody now holds the last 200 body from polling, not the original 202
                // answer.
                processSuccessResponse(responseBody);
            }
            else if (response.statusCode() == 401) {
                processApiExpiredError(responseBody);
            }
            else {
                processError(responseBody);
            }

        } catch (JsonProcessingException | NoSuchAlgorithmException | InvalidKeySpecException | SoftwareHomeException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        return GridHomeActionResult.genSuccessOutput(new String[] {});

    }

    private void processError(String responseBody) throws OperationException, JsonProcessingException {
        // Reports a failed request from requestStatus: the status value and the cause and action
        // of the first message are printed. It ends by throwing an OperationException carrying the
        // cause. A body that cannot be parsed throws JsonProcessingException instead.
        PatchPlannerResponse patchPlannerOutput = (PatchPlannerResponse) objectMapper.readValue(responseBody,
                PatchPlannerResponse.class);
        String requestStatusValue = patchPlannerOutput.getRequestStatus().getValue();
        String requestStatusMessage = patchPlannerOutput.getRequestStatus().getMessage().get(0).getCause();
        String reqeustStatusAction = patchPlannerOutput.getRequestStatus().getMessage().get(0).getAction();
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE, false, new Object[] { requestStatusValue }),
                false);
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE, false,
                new Object[] { requestStatusMessage }), false);
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION, false,
                new Object[] { reqeustStatusAction }), false);
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED, true,
                new Object[] { requestStatusMessage }));
    }

    private void processApiExpiredError(String responseBody) throws OperationException, JsonProcessingException {
        // For HTTP 401, the details sit in serviceMessages rather than requestStatus. The cause
        // and action of the first message are printed, and the thrown error carries its short
        // description.
        PatchPlannerResponse patchPlannerOutput = objectMapper.readValue(responseBody, PatchPlannerResponse.class);
        String desc = patchPlannerOutput.getServiceMessages().get(0).getMessage().get(0).getCause();
        String action = patchPlannerOutput.getServiceMessages().get(0).getMessage().get(0).getAction();
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE, false, new Object[] { desc }),
                false);
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION, false, new Object[] { action }),
                false);
        String shortDesc = patchPlannerOutput.getServiceMessages().get(0).getMessage().get(0).getShortDesc();
        throw new OperationException(
                MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED, true, new Object[] { shortDesc }));
    }

    private void processInvalidRequestError(String responseBody) throws OperationException, JsonProcessingException {
        PatchPlannerResponse patchPlannerOutput = (PatchPlannerResponse) objectMapper.readValue(responseBody,
                PatchPlannerResponse.class);
        // When requestStatus itself says InvalidRequest, its message supplies the cause and
        // action; otherwise the first response element's status message does. The thrown error
        // always uses the short description from the first response element.
        String status = patchPlannerOutput.getRequestStatus().getValue();
        Trace.out("request status is :: " + status);
        String desc = null;
        String action = null;
        if (status != null && status.equals("InvalidRequest")) {
            desc = patchPlannerOutput.getRequestStatus().getMessage().get(0).getCause();
            action = patchPlannerOutput.getRequestStatus().getMessage().get(0).getAction();
        }
        else {
            desc = patchPlannerOutput.getResponseElement().get(0).getStatus().getMessage().get(0).getCause();
            action = patchPlannerOutput.getResponseElement().get(0).getStatus().getMessage().get(0).getAction();
        }
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE, false, new Object[] { status }),
                false);
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE, false, new Object[] { desc }),
                false);
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION, false, new Object[] { action }),
                false);
        String shortDesc = patchPlannerOutput.getResponseElement().get(0).getStatus().getMessage().get(0).getShortDesc();
        throw new OperationException(
                MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED, true, new Object[] { shortDesc }));

    }
    
    /**
     * Prints the evaluation result and, when needed, provisions storage for the recommended image.
     * A Failed status is printed and thrown. For a non-GREEN home whose answer has an image URL, a
     * file system sized from the image is created, the image is downloaded into it and imported.
     * The file system is then removed whatever the outcome.
     */
    private void processSuccessResponse(String responseBody) throws OperationException, JsonProcessingException {
        Trace.out("start of process success response");
        PatchPlannerResponse patchPlanRes = objectMapper.readValue(responseBody,
                PatchPlannerResponse.class);
        Trace.out("json parsing completed .. ");
        String status = patchPlanRes.getResponseElement().get(0).getStatus().getValue();
        if (status != null && status.equals("InvalidRequest")) {
            // processInvalidRequestError ends by throwing, so the code below runs only for
            // statuses other than InvalidRequest.
            processInvalidRequestError(responseBody);
        }
        String installedSWStatus = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareHealth().getStatus();
        String installedSWComment = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareHealth()
                .getComment();
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS, false,
                new Object[] { installedSWStatus }), false);
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT, false,
                new Object[] { installedSWComment }), false);
        String installedSwVer = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareInfo().getVersion();
        String installedSwType = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareInfo().getType();
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE, false,
                new Object[] { installedSwType }), false);
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER, false,
                new Object[] { installedSwVer }), false);
        String recommendedSoftwareVer = patchPlanRes.getResponseElement().get(0).getRecommendedSoftwareInfo()
                .getVersion();
        if (recommendedSoftwareVer != null) {
            writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER, false,
                    new Object[] { recommendedSoftwareVer }), false);
        }
        String applyFrePolicy = getArgValue(GridHomeOption.PATCHPLAN_POLICY_APPLYFREQUENCY.toString());
        String updateLagPolicy = getArgValue(GridHomeOption.PATCHPLAN_POLICY_UPDATELAG.toString());
        if (updateLagPolicy == null || updateLagPolicy.isEmpty())
            updateLagPolicy = "LATEST (default)";

        writeMessage(MessageBundle.getMessage(PrGhMsgID.UPDATELAG_DEFAULT_POLICY, false, new Object[] { updateLagPolicy }),
                false);

        if (applyFrePolicy == null || applyFrePolicy.isEmpty())
            applyFrePolicy = "QUARTERLY (default)";

        writeMessage(MessageBundle.getMessage(PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY, false, new Object[] { applyFrePolicy }),
                false);
        if (status != null && status.equals("Failed")) {
            String desc = patchPlanRes.getResponseElement().get(0).getStatus().getMessage().get(0).getCause();
            String action = patchPlanRes.getResponseElement().get(0).getStatus().getMessage().get(0).getAction();
            writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE, false, new Object[] { status }),
                    false);
            writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE, false, new Object[] { desc }),
                    false);
            writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION, false, new Object[] { action }),
                    false);
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED, true,
                    new Object[] { desc }));
        }
        String installedSwHealthStatus = patchPlanRes.getResponseElement().get(0).getInstalledSoftwareHealth().getStatus();
        // GREEN homes stop here with nothing to download; otherwise the three steps below run only
        // if the answer carries an image URL.
        if (!installedSwHealthStatus.equals("GREEN")) {

            String imageURI = null;
            String imageSize = null;
            String sha256Checksum = null;
            if ((patchPlanRes.getResponseElement().get(0).getImage()) != null) {
                imageURI = patchPlanRes.getResponseElement().get(0).getImage().getUrl();
                imageSize = patchPlanRes.getResponseElement().get(0).getImage().getSize();
                sha256Checksum = patchPlanRes.getResponseElement().get(0).getImage().getSha256Checksum();
            }
            Trace.out("imageURI is :" + imageURI);
            Trace.out("imageSize is : " + imageSize);

            String homePath = null;
            if (imageURI != null) {
                try {

                    // 1. call createfs with above size.
                    homePath = createACFS("patchplanimage", imageSize);
                    // 2. download the image.
                    String fileName = downloadImageFromURI(homePath, imageURI, sha256Checksum);
                    // 3. call image import
                    importImage(homePath, fileName);
                } finally {
                    // Cleanup depends on m_dgname, which createACFS sets only after a volume was
                    // made. homePath may still be null if a later step failed; deleteACFS then
                    // skips the file system but still deletes the volume.
                    if (m_dgname != null)
                        deleteACFS(homePath);
                }

            }
        }
    }

    /**
     * Tears down what createACFS built. If a file system is found for homePath, it is stopped
     * (already stopped is tolerated) and removed through the privileged GH_RemoveFS command with
     * -force. Then the volume named by m_volName in m_dgname is deleted. Errors while deleting the
     * volume are only traced.
     */
    private void deleteACFS(String homePath) throws OperationException {

        Trace.out("start of delete fs");

        GHStorageFactory storageFact = null;
        
        ASMFactory asmFact = null;
        
        try {
            // A null homePath means no mount point was ever recorded, so no file-system lookup is
            // attempted and only the volume is removed.
            AsmClusterFileSystem acfs = (homePath != null) ? findACFS(homePath) : null;
            
            asmFact = ASMFactory.getInstance();
            
            storageFact = GHStorageFactory.getInstance();
            
            SuperUserCmd su = new SuperUserCmd();
            
            if(acfs == null) {
                Trace.out("ACFS file system does not exist. Skip Deletion.");
            }
            else {
                Trace.out("ACFS file system found.");
                try {
                    acfs.stop(true);
                }
                catch (AlreadyStoppedException e) {
                    Trace.out("ACFS Already Stopped Exception.");
                }
                // 2. remove acfs file system
                Volume volume = asmFact.getVolume(m_volName, m_dgname);
                storageFact.getACFS(volume);

                // Removal uses the file system's volume device with "-force" and runs through
                // SuperUserCmd, using this operation's listener m_plsnr.
                String[] ghRmfsArgs1 = new String[] { "-device", acfs.getVolumeDevice(), "-force" };
                su.submit("GH_RemoveFS", ghRmfsArgs1, m_plsnr);
            }
        } catch (GHCommonException | NotExistsException | SoftwareModuleException | UtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        
        try {
            // 3. delete volume
            Trace.out("Removing volume device");

            // Both names must be known. If creation failed before a disk group was chosen,
            // m_dgname is null and no volume is deleted.
            if ((null != m_volName) && (null != m_dgname)) {
                oracle.gridhome.storage.Volume volStorage = storageFact.getVolume(asmFact.getDiskGroup(m_dgname), m_volName);
                if (null != volStorage) {
                    volStorage.delete();
                }
            }
        } catch (NotExistsException | ASMException | GHCommonException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            Trace.out("Volume device does not exist. Skip Deletion.");
        }

    }

    /**
     * Creates a volume large enough for the image, builds and starts a cluster file system on it,
     * and returns a "swhome" directory inside its mount point. The size is the first number in
     * imageSize, rounded, plus one. For example, "4.6" rounds to 5 and gives 6; text with no
     * digits falls back to "10" and gives 11.
     */
    private String createACFS(String name, String imageSize) throws OperationException {

        String homePath = null;
        try {
            Trace.out("image size string is " + imageSize);

            String regex = "\\d+(\\.\\d+)?"; // This regex matches either an integer or a floating-point number
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(imageSize);

            if (matcher.find()) {
                imageSize = matcher.group();
            }
            else {
                Trace.out("No valid image size found using default image size.");
                imageSize="10";
            }
                

            Trace.out("Creating a new ACFS file system of size :  " + imageSize);
            double doubleValue = Double.parseDouble(imageSize);
            int roundedValue = (int) Math.round(doubleValue);
            int volumeSize = roundedValue + 1;
            Trace.out("Start of ACFS creation for " + name);
            AsmClusterFileSystem acfs = null;
            oracle.gridhome.storage.Volume volStorage = null;
            Trace.out("volSize : " + volumeSize);
            Trace.out("m_ghs : " + m_ghs);
            // The server handle is fetched lazily and kept in m_ghs; its storage path and disk
            // groups drive where the volume and mount point go.
            if (m_ghs == null) {
                GridHomeFactory ghFact = GridHomeFactory.getInstance();
                m_ghs = ghFact.getGridHomeServer();
            }

            String storagePath = m_ghs.getStoragePath() + File.separator + "images";
            Trace.out("storagePath : " + storagePath);
            GHStorageFactory storageFact = GHStorageFactory.getInstance();
            ImageFactory imageFactory = ImageFactory.getInstance(m_repository);

            ASMFactory asmFact = ASMFactory.getInstance();

            List<DiskGroup> dgList = m_ghs.diskGroups();
            // At least one disk group is needed; an empty list ends the command with message
            // "1067" before any volume is attempted.
            if (dgList.size() == 0) {
                String errmsg = m_msgBndl.getMessage("1067", true);
                throw new OperationException(errmsg);
            }

            int dgIndex = 0;
            boolean isVolCreated = false;
            int numTries = 1;
            DiskGroup diskGroup = null;

            // Disk groups are tried in list order. Insufficient space moves on to the next group
            // and fails after the last one, naming that group. A name clash retries with a fresh
            // random name on the same group and gives up on the tenth clash; the clash count is
            // not reset when the group changes.
            while (!isVolCreated) {
                diskGroup = dgList.get(dgIndex);
                m_volName = "ghvol" + (int) (Math.random() * 999999.0);
                Trace.out("Volume Name = " + m_volName);
                volStorage = storageFact.getVolume(diskGroup, m_volName);

                try {
                    Trace.out("Volume size = " + volumeSize);
                    volStorage.create(volumeSize);
                    isVolCreated = true;
                } catch (InsufficientSpaceException e) {
                    String diskGroupName = diskGroup.getUserAssignedName();
                    Trace.out("Insufficient space encountered for diskgroup : " + diskGroupName);
                    dgIndex += 1;
                    if (dgIndex == dgList.size()) {
                        String errmsg = m_msgBndl.getMessage("1164", true, diskGroupName, e.getMessage());
                        throw new OperationException(errmsg);
                    }
                } catch (AlreadyExistsException e) {
                    Trace.out("The volume " + m_volName + " already exists, number of tries = " + numTries);
                    numTries += 1;
                    if (numTries > 10) {
                        String errmsg = m_msgBndl.getMessage("1165", true);
                        throw new OperationException(errmsg);
                    }
                }
            }
            m_dgname = diskGroup.getUserAssignedName();
            // fetching volume object
            asmFact = ASMFactory.getInstance();
            // The first matching ASM volume is used as the target for the new file system.
            List<Volume> volList = asmFact.getVolumes(volStorage.getVolumeDevice(), m_volName, m_dgname);
            Volume volume = volList.get(0);

            // The mount point sits under the storage path's "images" directory, named from the
            // internal name plus a random number, so parallel runs are unlikely to share a
            // directory.
            String mtPath = storagePath + File.separator + getInternalName(name, true) + (int) (Math.random() * 999999.0);
            boolean mkfsDoneAtFirstRun = false;

            // The flag set here lets the later create-fs step accept its own matching error, so a
            // rerun over an existing file system does not fail.
            try {
                Storage acfsStorage = new oracle.gridhome.impl.storage.ACFSStorageImpl();
                acfsStorage.create(mtPath, volume);
            } catch (GHStorageException e) {
                Trace.out("GHStorageException: " + e);
                if (e.getMessage().contains("ACFS-01010")) {
                    // The file system was already created by an earlier run; ignore.
                    mkfsDoneAtFirstRun = true;
                    Trace.out("ignoring this error for rerun");
                }
                else {
                    throw new OperationException(e);
                }
            }
            String crsHome;
            SuperUserCmd sCmd = null;

            try {
                sCmd = new SuperUserCmd();
                Util utl = new Util();
                crsHome = utl.getCRSHome();
                // GH_CreateFS is run through SuperUserCmd with the volume device, the mount path
                // and the CRS user; the file system is then looked up by that device and started,
                // and a file system that is already running is accepted.
                String[] CmdArgs = new String[] { " -d ", volStorage.getVolumeDevice(), "-m", mtPath, " -u ", utl.getCRSUser(),
                        "-gh" };

                sCmd.submit("GH_CreateFS", CmdArgs, null);

                acfs = asmFact.getAsmClusterFileSystem(volStorage.getVolumeDevice());
                Trace.out("PLSNR: ACFS file system created.");
                try {
                    acfs.start();
                } catch (AlreadyRunningException e) {
                    Trace.out("AlreadyRunningException:  " + e.getMessage());
                }

                homePath = acfs.getMountPoint() + File.separator + "swhome";
                File hPathFile = new File(homePath);
                hPathFile.mkdir();
                Trace.out("home patch directory created : " + homePath);
            } catch (UtilException | GHStorageException | NotExistsException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            } catch (SoftwareModuleException e) {
                Trace.out("AdminHelper Exception");
                // The PRCA-1022 error is ignored only when the mkfs step was already skipped. Any
                // other SoftwareModuleException fails the command.
                if (mkfsDoneAtFirstRun && e.getMessage().contains("PRCA-1022")) {
                    Trace.out("ignoring this error for rerun");

                }
                else {
                    throw new OperationException(e);
                }
            }
            Trace.out("after createfs command");

            return homePath;
        } catch (SoftwareModuleException | ImageException | NotExistsException | GHCommonException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

    }

    /**
     * Imports the downloaded zip as a new image. The ZIP and IMAGE options are added to the
     * current arguments, with the image name taken from the import-to-image option that
     * internalDownloadPatchPlanImageRHPS checked for clashes. The work is then delegated to the
     * image operation's importInto.
     */
    private String importImage(String zipLocation, String fileName) throws OperationException {
        Trace.out("start of import image");
        String importToImage = getArgValue(GridHomeOption.PATCHPLAN_IMPORT_TO_IMAGE.toString());
        writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE, false, new Object[] {importToImage}), false);
        Map<String, String> argMap = getArgumentsMap();
        argMap.put(GridHomeOption.ZIP.toString(), zipLocation+"/"+fileName);
        argMap.put(GridHomeOption.IMAGE.toString(), importToImage);
        
        try {
            OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl);
            ImageOperationImpl imgOp=(ImageOperationImpl)opFact.getImageOperation(parametersToString(),argMap.toString());
            String retval = imgOp.importInto();
            return retval;
        } catch (GHCommonException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

       
    }

    /**
     * Turns an estimate like "8h" into a poll interval of a quarter of that time, never less than
     * 10 minutes. "8h" gives 28,800,000 / 4 = 7,200,000 ms, and "1h" gives 900,000 ms. Text not
     * ending in 'h', or a null value, uses 600,000 ms. The part before 'h' must be a whole number,
     * or parseInt throws NumberFormatException.
     */
    private int extractTimeInMilliseconds(String timeString) {

        int minInterval = 600000; // 10 minutes

        if (timeString != null && timeString.endsWith("h")) {
            int totalHours = Integer.parseInt(timeString.replace("h", ""));
            int totalMilliseconds = totalHours * 60 * 60 * 1000;
            int interval = totalMilliseconds / 4;
            if (interval < minInterval) {
                interval = minInterval;
            }
            return interval;
        }

        return minInterval;
    }
    
    /**
     * Maps update-lag names to the codes sent to the service. getEnumMember turns '-' into '_' and
     * ignores case, so "latest-2" finds LATEST_2 and yields "N-2". An unknown name throws with the
     * normalized text.
     */
    public enum UpdateLagPolicyEnum {

        LATEST("N"), LATEST_1("N-1"), LATEST_2("N-2");

        private String m_updateLag;

        public static UpdateLagPolicyEnum getEnumMember(String type) throws EnumConstNotFoundException {
            type = type.replace("-", "_");
            type = type.toUpperCase();

            for (UpdateLagPolicyEnum ct : UpdateLagPolicyEnum.values()) {
                if (ct.name().equalsIgnoreCase(type)) {
                    return ct;
                }
            }

            throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE, new Object[] { type });
        }

        UpdateLagPolicyEnum(String type) {
            m_updateLag = type;
        }

        public String getValue() {
            return m_updateLag;
        }

    }

    /**
     * Maps apply-frequency names to single-letter codes, normalizing the same way as the
     * update-lag enum; for example "half-yearly" finds HALF_YEARLY and yields "S".
     */
    public enum ApplyFrequencyEnum {

        MONTHLY("M"), QUARTERLY("Q"), HALF_YEARLY("S"), ANNUALLY("A"), LONGTERMRU("L");

        private String m_applyFrequency;

        public static ApplyFrequencyEnum getEnumMember(String type) throws EnumConstNotFoundException {
            type = type.replace("-", "_");
            type = type.toUpperCase();

            for (ApplyFrequencyEnum ct : ApplyFrequencyEnum.values()) {
                if (ct.name().equalsIgnoreCase(type)) {
                    return ct;
                }
            }

            throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE, new Object[] { type });
        }

        ApplyFrequencyEnum(String type) {
            m_applyFrequency = type;
        }

        public String getValue() {
            return m_applyFrequency;
        }

    }

    /**
     * Maps notification levels to the capitalized words sent to the service. Matching ignores case
     * but, unlike the other two enums, does not turn '-' into '_'.
     */
    public enum NotificationLevelEnum {
        CRITICAL("Critical"), IMPORTANT("Important");

        private String m_notificationLevel;

        public static NotificationLevelEnum getEnumMember(String notificationLevel) throws EnumConstNotFoundException {
            notificationLevel = notificationLevel.toUpperCase();
            for (NotificationLevelEnum ct : NotificationLevelEnum.values()) {
                if (ct.name().equalsIgnoreCase(notificationLevel)) {
                    return ct;
                }
            }

            throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE, new Object[] { notificationLevel });
        }

        NotificationLevelEnum(String notificationLevel) {
            m_notificationLevel = notificationLevel;
        }

        public String getValue() {
            return m_notificationLevel;
        }

    }
    
    /**
     * Progress reporter for downloadImageFromURI. It runs on its own thread and prints the running
     * byte total every 30 seconds until stop is called. Both fields are volatile because the
     * download thread writes them while this thread reads them; only the download loop adds to the
     * total.
     */
    class MessageReport implements Runnable {
        private volatile boolean running = true;
        private volatile long totalBytes = 0;

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(30000); // Report every 30 seconds
                    writeMessage(MessageBundle.getMessage(PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS, false,
                            new Object[] { totalBytes }), false);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the message traced; the loop then checks
                    // running again, so the thread ends only once stop has been called.
                    Thread.currentThread().interrupt();
                    Trace.out("Progress reporting interrupted");
                }
            }
        }

        public void bytesRead(int bytes) {
            totalBytes += bytes;
        }

        public long getBytesRead() {
            return totalBytes;
        }

        public void stop() {
            running = false;
        }
    }
}
