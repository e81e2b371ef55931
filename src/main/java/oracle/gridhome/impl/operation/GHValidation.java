package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.CSSMode;
import oracle.cluster.common.Cluster;
import oracle.cluster.common.ClusterException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Validation for grid home operations.
 */
public class GHValidation {

    /**
     * Static so the static isBigCluster can read it; every constructor call replaces it for all
     * instances.
     */
    private static GHOperationCommonImpl.ContainerType m_ghConType = GHOperationCommonImpl.ContainerType.NONE;

    private Map<String, String> m_params = null;

    private Map<String, String> m_args = null;

    private MessageBundle m_msgBndl;

    private MessageBundle m_prGhMsgBndl;

    private boolean m_isBigCluster = false;

    private static final String LSEP = System.getProperty("line.separator");

    private static final String POOL_NOT_EXISTS_PRCR1039 = "PRCR-1039";

    private static final String TAG_FIXUP_SCRIPT_START = "<FIXUP_START>";

    private static final String TAG_FIXUP_SCRIPT_END = "</FIXUP_END>";

    private static final String SSHKEY_PLUGIN = "sshkey";

    public static final String REST_AUTH_PLUGIN = "restauth";

    private int MAX_ARGS_SIZE_SSHKEY_PLUGIN = 5;

    private int MAX_ARGS_SIZE_RESTAUTH_PLUGIN = 6;

    private final String CLIENT_INFO = "clientinfo";

    private final String DYNAMIC_OPS_PATH = "dynamicopspath";

    private final String RHPC_AUTH_PLUGIN = "rhpcauth";

    private final String RHPC_AUTH_PARAMS = "parameters";

    private final String RHPC_AUTH_ARGS = "arguments";

    /**
     * New names start with a letter and allow letters, digits and hyphens, up to 15 characters in
     * all.
     */
    private final String NEW_CLIENT_NAME_PATTERN_PRE19 = "[a-zA-Z][a-zA-Z\\d-]{0,14}";

    /**
     * Existing names also allow underscores; "\\d-\\d" in the class spans digits only.
     */
    private final String EXISTING_CLIENT_NAME_PATTERN_PRE19 = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,14}";

    /**
     * Same rules as the PRE19 pattern, but up to 64 characters.
     */
    private final String NEW_CLIENT_NAME_PATTERN_POST19 = "[a-zA-Z][a-zA-Z\\d-]{0,63}";

    private final String EXISTING_CLIENT_NAME_PATTERN_POST19 = "[a-zA-Z][a-zA-Z\\d-\\d_]{0,63}";

    private boolean m_isRHPCAuthPlugin = false;

    private final static int CKSUM_TIMEOUT = 900;

    public static final Map<Integer, String> platMap;

    public static final String UNKNOWN_PLAT = "UNKNOWN";

    static {
        Map<Integer, String> auxMap = new HashMap<>();
        auxMap.put(226, "Linux_AMD64");
        auxMap.put(211, "Linux_S390");
        auxMap.put(227, "Linux_PPC");
        auxMap.put(249, "Linux_LOP");
        auxMap.put(214, "Linux_Itanium");
        auxMap.put(541, "Linux_ARM64");
        auxMap.put(23, "Solaris_SPARC64");
        auxMap.put(267, "Intel_Solaris_AMD64");
        auxMap.put(212, "IBM_AIX_PPC64");
        auxMap.put(197, "HP_IA64");

        // Wrapped unmodifiable so callers of the public map cannot change it.
        platMap = Collections.unmodifiableMap(auxMap);
    }

    public GHValidation(GHOperationCommonImpl.ContainerType containerType, Map<String, String> params, Map<String, String> args) throws GHValidationException {
        m_ghConType = containerType;

        m_params = params;
        m_args = args;

        m_msgBndl = MessageBundle.getMessageBundle("PrGo");
        m_msgBndl.setPackage("oracle.gridhome.resources");

        m_prGhMsgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_prGhMsgBndl.setPackage("oracle.gridhome.resources");

        // Must follow the m_ghConType assignment, because isBigCluster reads that field.
        m_isBigCluster = isBigCluster();
    }

    public GHValidation(Map<String, String> params, Map<String, String> args) throws GHValidationException {
        m_ghConType = GHOperationCommonImpl.ContainerType.GHC;

        m_params = params;
        m_args = args;

        m_msgBndl = MessageBundle.getMessageBundle("PrGo");
        m_msgBndl.setPackage("oracle.gridhome.resources");

        m_prGhMsgBndl = MessageBundle.getMessageBundle(PrGhMsgID.facility);
        m_prGhMsgBndl.setPackage("oracle.gridhome.resources");

        // Runs after the container type is set to GHC, so the API shortcut in isBigCluster does
        // not apply here.
        m_isBigCluster = isBigCluster();
    }

    /**
     * The array must hold at least one element, because sb stays null otherwise. {"a","b"} gives
     * "a,b".
     */
    private String arrToString(String[] arr) {
        StringBuilder sb = null;
        for (String item : arr) {
            if (sb == null)
                sb = new StringBuilder(item);
            else
                sb.append("," + item);
        }
        return sb.toString();
    }

    /**
     * Returns true only when NOGI mode is off, the container is not API, and the CSS mode is
     * cssBCCLUSTERED. Lookup failures are rethrown as GHValidationException.
     */
    public static boolean isBigCluster() throws GHValidationException {
        try {
            if (GridHomeFactory.getInstance().isNOGIModeEnabled() || m_ghConType == GHOperationCommonImpl.ContainerType.API) {
                return false;
            }
        } catch (SoftwareModuleException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new GHValidationException(e);
        }

        CSSMode cssmode = CSSMode.cssNULL;
        try {
            CommonFactory cf = CommonFactory.getInstance();
            Cluster clstr = cf.getCluster();
            cssmode = clstr.getCSSMode();
            if (cssmode != CSSMode.cssBCCLUSTERED) {
                return false;
            }
        } catch (ClusterException e) {
            throw new GHValidationException(e);
        } catch (ManageableEntityException e) {
            throw new GHValidationException(e);
        }

        return true;
    }

    /**
     * A null buffer starts a new one; otherwise the message is appended after a line separator and
     * the same buffer is returned.
     */
    private StringBuffer buildErrString(StringBuffer retVal, String errStr) {
        if (retVal == null) {
            return new StringBuffer(errStr);
        } else {
            return retVal.append(LSEP + errStr);
        }
    }

    private ProgressListener getProgressListener() {
        String plsnrHost = m_params.get(InternalParameter.PLSNRHOST.toString());
        String port = m_params.get(InternalParameter.PLSNRPORT.toString());
        String plsnrUID = m_params.get(InternalParameter.PLSNRUID.toString());

        ProgressListener plsnr = null;
        // A listener is built only when both host and port are present; the UID may be null.
        if (plsnrHost != null && port != null) {
            // The port must be a decimal integer, or NumberFormatException is thrown.
            int plsnrPort = new Integer(port);

            Trace.out("PLSNR: plsnrHost=" + plsnrHost);
            Trace.out("PLSNR: plsnrPort=" + plsnrPort);
            Trace.out("PLSNR: plsnrUID=" + plsnrUID);

            try {
                Trace.out("PLSNR: Instantiating ProgressListener object");
                plsnr = CommonFactory.getInstance().getProgressListenerClient(plsnrHost, plsnrPort, plsnrUID);
            } catch (oracle.cluster.common.ManageableEntityException mee) {
                // A failed connection is only traced, so callers must handle a null listener.
                Trace.out("PLSNR:Exception while instantiating ProgressListener object, exc=" + mee.getMessage());
                // plsnr stays null
            }

            return plsnr;
        }

        return null;
    }

    private List<String> domainUpdate(List<String> nodeList, String domain) {
        // A null or empty list is returned as is, not copied.
        if (nodeList == null || nodeList.isEmpty()) {
            return nodeList;
        }

        List<String> updNodeList = new ArrayList<String>();

        for (String node : nodeList) {
            if (domain != null && !domain.isEmpty()) {
                // -- domain expected
                // -- if it is already node with domain, retain it. Else, add domain.
                if (node.contains(domain)) {
                    updNodeList.add(node);
                } else {
                    updNodeList.add(node + domain);
                }
            } else {
                // -- domain not expected
                // -- if it is node with domain, retain only node without domain. Else, retain it.
                node = (node.indexOf('.') != -1) ? node.substring(0, node.indexOf('.')) : node;
                updNodeList.add(node);
            }
        }

        return updNodeList;
    }

    /**
     * Validates the working copy arguments, reporting progress to the listener
     * given in the parameters, if any.
     * @throws GHValidationException
     */
    public void validateWCArgs() throws GHValidationException {
        ProgressListener plsnr = getProgressListener();

        // The listener may be null when no listener parameters were given or creation failed.
        validateWCArgs(plsnr);
    }
}
