package oracle.gridhome.impl.swhome;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * OracleHome implementation that inspects a home in one of three ways: by reading files under the
 * home, by running srvmhelper as the home owner on one node, or through OPATCHUtil on Windows or
 * when remote credentials are given. Patch and bug lists are returned as comma-separated strings.
 */
public class OracleHomeImpl extends SoftwareHomeImpl implements OracleHome {

    /**
     * Returns the platform of given oracle home
     *
     * @param home - oracle home
     * @return platform id (String)
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String home) throws SoftwareHomeException {
        // A null home throws NullPointerException here, outside the try. The trim applies only to
        // the check, and home itself keeps any surrounding whitespace.
        if (!home.trim().endsWith(File.separator)) home += File.separator;
        try {
            String homeProps = home+"inventory/ContentsXML/oraclehomeproperties.xml";
            File homePropsFile = new File(homeProps);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            try {
                // Any document with a DOCTYPE declaration is rejected. If the parser does not
                // support the feature, only the trace records it and parsing continues with secure
                // processing alone.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException pce) {
                //NOP: the parser may not support this feature.
                Trace.out("Ignore exception " + pce.getMessage());
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(homePropsFile);
            doc.getDocumentElement().normalize();
            // Only the first ARU_ID element is used. If there is none, item(0) is null and a
            // NullPointerException escapes unwrapped.
            String aruID = (doc.getElementsByTagName("ARU_ID").item(0)).getTextContent();
            Trace.out("ARU_ID="+aruID);
            return aruID;
        } catch (IOException | ParserConfigurationException | SAXException pe) {
            Trace.out("Exception: " + pe.getMessage());
            throw new SoftwareHomeException(pe, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * Returns the path platform
     *
     * @param nodeName  - name of the node
     * @param home      - oracle home
     * @param pathOwner - owner of the oracle home
     * @return platform
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String nodeName, String home, String pathOwner) throws SoftwareHomeException {
        try {
            SuperUserCmd sCmd = new SuperUserCmd();
            String cmd = "getPlatformID";

            String[] cmdArgs = {cmd, home};
            Trace.out("Command is ..." + cmd);
            Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
            List<String> nodeList = new ArrayList<>();
            nodeList.add(nodeName);

            // srvmhelper runs as pathOwner on the single given node.
            Map<String, AdminResult> result = sCmd.submit(pathOwner, nodeList, "GH_SRVMHELPER", cmdArgs);
            // The map is keyed by node name, and the name passed in must match that key as given.
            int status = result.get(nodeName).getStatus();
            Trace.out("Status of getPathPlatform is " + status);
            String output = (String) ((List) result.get(nodeName).getOutput()).get(0);
            Trace.out("output = " + output);
            // The output is parsed before the status is checked, so the same text serves as either
            // the error message or the ARU_ID.
            String parsedOutput = this.parseOutput(output);
            if (status != 0) {
                Trace.out("Failed to retrieve the platform ID: " + parsedOutput);
                throw new SoftwareHomeException(new ClusterException(parsedOutput), PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
            } else {
                Trace.out("ARU_ID= " + parsedOutput);
                return parsedOutput;
            }
        } catch (AdminHelperException | NotExistsException | UtilException e) {
            // Every type in this multi-catch must be a CommonBaseException, or the cast throws
            // ClassCastException.
            Trace.out("Exception" + ((CommonBaseException) e).getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (SoftwareModuleException se) {
            Trace.out("Software Module Exception" + se.getMessage());
            throw new SoftwareHomeException(se, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * Validates if the home is an Oracle DB Home
     *
     * @param homePath - oracle home
     * @return validity
     */
    public boolean isValidDBHome(String homePath) {

        // The paths are built by plain concatenation, with no separator added between homePath and
        // the names.
        String orclpath = homePath + GHCommonUtils.getOracle();
        String crsdpath = homePath + GHCommonUtils.getCrsd();
        Boolean isDBHome = false;

        Trace.out("oracle file path is " + orclpath);
        Trace.out("crsd file path is " + crsdpath);

        File orclfile = new File(orclpath);
        File crsdfile = new File(crsdpath);

        // A path holding both files counts as a Grid Infrastructure home, not a DB home, so
        // isValidDBHome and isValidGIHome never both return true for the same unchanged directory.
        if (orclfile.exists()) {
            isDBHome = true;
            if (crsdfile.exists()) {
                Trace.out("CRS Home is specified for the path");
                isDBHome = false;
            }
        }
        return isDBHome;
    }

    /**
     * Validates if the home is an Oracle Grid infrastructure home
     *
     * @param homePath - oracle homes
     * @return validity
     */
    public boolean isValidGIHome(String homePath) {
        String crsdpath = homePath + GHCommonUtils.getCrsd();
        Boolean isGIHome = false;

        Trace.out("crsd file path is " + crsdpath);

        File crsdfile = new File(crsdpath);
        if (crsdfile.exists()) {
            isGIHome = true;
        }
        return isGIHome;
    }

    /**
     * Returns the ID patch of given home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String homePath, Version dbVersion, String homeOwner) throws SoftwareHomeException {
        // A null Version becomes a null string, so the final overload returns "" without running
        // any command.
        return (this.getIdPatches(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return patch id
     * @throws SoftwareHomeException
     */
    public String getIdPatches(String homePath, String dbVersion, String homeOwner) throws SoftwareHomeException {
        // The inventory flag defaults to false.
        return (this.getIdPatches(homePath, dbVersion, homeOwner, false));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String homePath, Version dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getIdPatches(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner, createInvLoc));
    }


    /**
     * Returns the ID patch of given home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return patch id
     * @throws SoftwareHomeException
     */
    public String getIdPatches(String homePath, String dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        String localNode = null;
        try {
            // Failing to resolve the local node is reported as a patch-details failure for the
            // home.
            localNode = Cluster.getLocalNode();
        } catch (ClusterException e) {
            Trace.out("ClusterException: "+e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED, homePath, homeOwner);
        }
        // No credentials are passed, so on non-Windows hosts this always goes through srvmhelper.
        return (this.getIdPatches(localNode, homePath, dbVersion, homeOwner, createInvLoc, null));
    }

    /**
     * Returns the ID patch of given home
     *
     * @param node          - node name
     * @param homePath      - oracle home
     * @param version       - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String node, String homePath, Version version, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getIdPatches(node, homePath, version != null ? version.toString() : null, homeOwner, createInvLoc, null));
    }


    /**
     * Returns the ID patch of given home
     *
     * @param nodeName      - node name
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @param uInfo         - user credential info
     * @return patch id
     * @throws SoftwareHomeException
     */
    @Override
    public String getIdPatches(String nodeName, String homePath, String dbVersion, String homeOwner, boolean createInvLoc, RemoteUserInfo uInfo) throws SoftwareHomeException {
        String patches = "";
        // If any of the three values is null or empty, no command runs and the result is "". The
        // Windows branch never uses dbVersion or homeOwner but still needs them to be non-empty.
        if (homePath != null && !homePath.isEmpty() && dbVersion != null && !dbVersion.isEmpty() && homeOwner != null && !homeOwner.isEmpty()) {
            // The flag travels to srvmhelper as the text "true" or "false".
            String invLoc = new Boolean(createInvLoc).toString();
            try {
                // Windows is checked first, so uInfo is ignored there. On other platforms,
                // credentials select OPATCHUtil, and without them the query goes through
                // srvmhelper as homeOwner.
                if (GHCommonUtils.isWindows()) {
                    OPATCHUtil oPatch = new OPATCHUtil(homePath);
                    List<String> result = oPatch.getIDPatchesLspatches(homePath, null, nodeName);
                    // The IDs are joined with commas, and an empty list gives "".
                    patches = String.join(",", result);
                } else if (uInfo != null) {
                    List<String> lstResult = new OPATCHUtil(homePath, uInfo, homeOwner).getIDPatchesLspatches(homePath, null, nodeName, false);
                    patches = String.join(",", lstResult);
                } else {
                    SuperUserCmd sCmd = new SuperUserCmd();
                    List<String> nodeList = new ArrayList<>();
                    Trace.out("The Specified Node  is...." + nodeName);
                    nodeList.add(nodeName);

                    // srvmhelper takes these in this order: the operation, the home, the version,
                    // then the inventory flag.
                    String[] cmdArgs = {"getIdPatches", homePath, dbVersion, invLoc};
                    Trace.out("execute %s with user: %s through srvmhelper", new Object[]{"getIdPatches", homeOwner});
                    Map<String, AdminResult> result = sCmd.submit(homeOwner, nodeList, "GH_SRVMHELPER", cmdArgs);
                    // results are looked up by the short node name
                    if (nodeName.contains(".")) {
                        // For example, "node1.domain" becomes "node1". The shortened name is also
                        // what the exception message below reports.
                        nodeName = nodeName.substring(0, nodeName.indexOf("."));
                    }
                    // This has no null or empty checks, so a missing map entry or an empty output
                    // list raises an unchecked exception rather than a SoftwareHomeException.
                    String output = (String) result.get(nodeName).getOutput().get(0);
                    patches = parseOutput(output);
                }
            } catch (AdminHelperException | NotExistsException | UtilException | CmdToolUtilException e) {
                Trace.out("Exception: " + ((CommonBaseException) e).getMessage());
                // nodeName may already have been shortened to the short host name by this point.
                throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_FAILED, nodeName, homePath, homeOwner);
            } catch (SoftwareModuleException e) {
                Trace.out("SoftwareModuleException: " + e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_FAILED, nodeName, homePath, homeOwner);
            }
        }
        Trace.out("ID's patches are: " + patches);
        return patches;
    }

    /**
     * Returns the ID patch of given home together with its UPI
     * @param nodeName
     * @param homePath
     * @param version
     * @param homeOwner
     * @param createInvLoc
     * @param uInfo
     * @return
     * @throws SoftwareHomeException
     */
    public String getPatchIDWithUPI(String nodeName, String homePath, Version version, String homeOwner, boolean createInvLoc, RemoteUserInfo uInfo) throws SoftwareHomeException {
        //local node
        String localNode = null;
        try {
            // The local node is resolved even when nodeName is supplied, so a failure here throws
            // even though the value would not be used.
            localNode = Cluster.getLocalNode();
        } catch (ClusterException e) {
            Trace.out("ClusterException: "+e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED, homePath, homeOwner);
        }
        RHPHELPERUtil rhphelper = null;
        try {
            if (uInfo != null) {
                // With credentials, the helper runs from homePath as homeOwner at the given
                // version. Without them, it runs from the CRS home as the current user with a
                // default Version.
                rhphelper = new RHPHELPERUtil(homePath, uInfo, homeOwner, true, false, version);
            } else {
                rhphelper = new RHPHELPERUtil(new Util().getCRSHome(), null, new Util().getCurrentUser(), true, false, new Version());
            }
            // A null or empty node falls back to the local node.
            if (nodeName == null || nodeName.isEmpty())
                nodeName = localNode;
            String invLoc = new Boolean(createInvLoc).toString();
            return rhphelper.getPatchIDWithUPI(homePath, nodeName, invLoc);
        } catch (InvalidArgsException | CmdToolUtilException | UtilException e1) {
            Trace.out("Exception: " + ((CommonBaseException) e1).getMessage());
            return "";
        }
    }

    /**
     * Check if the patch is rolling patch
     *
     * @param patchID  - patch id
     * @param oracleHome - oracle home
     * @param homeOwner - owner of the oracle home
     * @return rollability
     * @throws SoftwareHomeException
     */
    public boolean isRollingPatch(String patchID, String oracleHome, String homeOwner) throws SoftwareHomeException {
        String localNode;
        try {
            localNode = Cluster.getLocalNode();
            return isRollingPatch(patchID, oracleHome, homeOwner, localNode);
        } catch (ClusterException e) {
            Trace.out("attempt to execute 'srvmhelper isRollingPatch' failed with exception %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        }
    }

    /**
     * Check if the patch is rolling patch
     *
     * @param patchID    - patch id
     * @param oracleHome - oracle home
     * @param homeOwner  - owner of the oracle home
     * @param node       - node name
     * @return rollability
     * @throws SoftwareHomeException
     */
    public boolean isRollingPatch(String patchID, String oracleHome, String homeOwner, String node) throws SoftwareHomeException {
        try {
            if (GHCommonUtils.isWindows()) {
                // On Windows the check runs locally through OPATCHUtil, and node is not used.
                boolean isRollingPatch = new OPATCHUtil(oracleHome).isRollingPatch(oracleHome, patchID, null);
                Trace.out("output of 'OPATCHUtil.isRollingPatch' : %s", new Object[]{Boolean.valueOf(isRollingPatch)});
                return isRollingPatch;
            } else {
                String[] cmdArgs = {"isRollingPatch", oracleHome, patchID};
                Trace.out("executing srvmhelper as user %s on node %s with args : %s", new Object[]{homeOwner, node, Arrays.asList(cmdArgs)});
                SuperUserCmd su = new SuperUserCmd();
                // The result is looked up by node exactly as passed, with no short-name handling.
                Map<String, AdminResult> result = su.submit(homeOwner, Arrays.asList(new String[]{node}), "GH_SRVMHELPER", cmdArgs);
                //get output from srvmhelper
                String output = (String) result.get(node).getOutput().get(0);
                Trace.out("output of 'srvmhelper isRollingPatch' : %s", output);
                // Boolean.valueOf gives true only for the text "true", in any letter case; any
                // other output, including an error message from srvmhelper, gives false rather
                // than an exception.
                return Boolean.valueOf(parseOutput(output));
            }
        } catch (AdminHelperException | NotExistsException | UtilException e) {
            Trace.out("attempt to execute 'srvmhelper isRollingPatch' failed with exception %s : %s", new Object[]{e.getClass().getName(), ((CommonBaseException) e).getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to execute 'srvmhelper isRollingPatch' failed with SoftwareModuleException : %s", e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        } catch (CmdToolUtilException e) {
            Trace.out("attempt to execute 'OPATCHUtil isRollingPatch' failed with  %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.ROLLING_PATCH_CHECK_FAILED, patchID);
        }
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String homePath, Version dbVersion, String homeOwner) throws SoftwareHomeException {
        return (this.getBugNumbers(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath  - oracle home
     * @param dbVersion - database version
     * @param homeOwner - owner of the home
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    public String getBugNumbers(String homePath, String dbVersion, String homeOwner) throws SoftwareHomeException {
        return (this.getBugNumbers(homePath, dbVersion, homeOwner, false));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String homePath, Version dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getBugNumbers(homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner, createInvLoc));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    public String getBugNumbers(String homePath, String dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        String localNode = null;
        try {
            localNode = Cluster.getLocalNode();
        } catch (ClusterException e) {
            Trace.out("ClusterException: "+e.getMessage());
            // Unlike getIdPatches, a local-node failure here uses GET_LOCAL_NODE_FAILED.
            throw new SoftwareHomeException(e, PrGhMsgID.GET_LOCAL_NODE_FAILED);
        }
        return (this.getBugNumbers(localNode, homePath, dbVersion, homeOwner, createInvLoc, null));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param node          - node name
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String node, String homePath, Version dbVersion, String homeOwner, boolean createInvLoc) throws SoftwareHomeException {
        return (this.getBugNumbers(node, homePath, dbVersion != null ? dbVersion.toString() : null, homeOwner, createInvLoc, null));
    }

    /**
     * Returns the bug numbers of patches found in oracle home
     *
     * @param nodeName      - node name
     * @param homePath      - oracle home
     * @param dbVersion     - database version
     * @param homeOwner     - owner of the home
     * @param createInvLoc  - create a new inventory
     * @param uInfo         - user credential info
     * @return bug numbers
     * @throws SoftwareHomeException
     */
    @Override
    public String getBugNumbers(String nodeName, String homePath, String dbVersion, String homeOwner, boolean createInvLoc, RemoteUserInfo uInfo) throws SoftwareHomeException {

        String bugNumbers = "";

        // avoid running srvmhelper with empty arguments
        if (homePath != null && !homePath.isEmpty() && dbVersion != null && !dbVersion.isEmpty() && homeOwner != null && !homeOwner.isEmpty()) {

            String invLoc = new Boolean(createInvLoc).toString();

            try {
                if (GHCommonUtils.isWindows()) {

                    OPATCHUtil op = new OPATCHUtil(homePath);

                    List<String> lstResult = op.getBugNumbersLspatches(homePath,null, nodeName, false);
                    bugNumbers = String.join(",", lstResult);
                } else {

                    if (uInfo != null) {
                        List<String> lstResult = new OPATCHUtil(homePath, uInfo, homeOwner).getBugNumbersLspatches(homePath,null, nodeName, false);
                        bugNumbers = String.join(",", lstResult);
                    } else {
                        SuperUserCmd sCmd = new SuperUserCmd();
                        List<String> nodeList = new ArrayList<>();
                        Trace.out("The Node of Oralce Home is...." +nodeName);
                        nodeList.add(nodeName);

                        String[] cmdArgs = {"getBugNumbers", homePath, dbVersion, invLoc};
                        Trace.out("execute %s with user: %s through srvmhelper", new Object[]{"getBugNumbers", homeOwner});
                        Map<String, AdminResult> resultMap = sCmd.submit(homeOwner, nodeList, "GH_SRVMHELPER", cmdArgs);

                        // The lookup uses nodeName exactly as given, with no shortening to the
                        // short host name. A missing entry or empty output leaves the result as ""
                        // instead of failing.
                        AdminResult result = resultMap.get(nodeName);

                        if (result != null) {
                            List<String> output = result.getOutput();
                            if (output != null && !output.isEmpty()) {
                                bugNumbers = parseOutput(output.get(0));
                            }
                        }
                    }
                }

            } catch (ExecException | InvalidArgsException | AdminHelperException | NotExistsException | UtilException | CmdToolUtilException e) {
                Trace.out("Exception: "+((CommonBaseException) e).getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GET_BUG_NUMS_FAILED, homePath);
            } catch (SoftwareModuleException e) {
                Trace.out("SoftwareModuleException: "+e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.GET_BUG_NUMS_FAILED, homePath);
            }
        }
        Trace.out(3, "Bug numbers are: " + bugNumbers);
        return bugNumbers;
    }

    /**
     * Construct a path from the given arguments and return this value
     *
     * @param oracleHome - oracle home
     * @param dirExec - the remaining component strings that representing the path to construct
     * @return path
     */
    @Override
    public String createPath(String oracleHome, String... dirExec) {
        StringBuilder cmdBuilder = new StringBuilder(oracleHome);

        // An empty oracleHome throws StringIndexOutOfBoundsException here, and a null one throws
        // NullPointerException in the constructor above.
        if (cmdBuilder.charAt(cmdBuilder.length() - 1) != File.separatorChar)
            cmdBuilder.append(File.separator);

        for (String s : dirExec) {
            cmdBuilder.append(s).append(File.separator);
        }

        // This removes the separator added after the last component. For example, ("/u01/app",
        // "bin", "oracle") gives "/u01/app/bin/oracle". With no components, "/u01/app/" gives
        // "/u01/app", but "/" alone gives "".
        cmdBuilder.deleteCharAt(cmdBuilder.length() - 1);

        return cmdBuilder.toString();
    }


    // bug numbers associated with patch 24342770
    public static final String[] ZDU_24342770_BUGS = new String[]{
            "21893235", "18125929",
            "19781326", "19601228", "12668795",
            "20524085", "19403858",
            "18086801", "16854386", "21612959", "20563314", "18705484", "20425790",
            "20390564", "19032777", "21275255", "19943771", "18973548",
            "21820934", "18411336", "18673090", "19768226", "16233738", "17030189", "18856106",
            "19693090", "21227138",
            "18492302",
            "19831647",
            "12897813", "19563300", "20914870", "19587324", "13254780",
            "18676416", "21834568", "19794897", "17208934", "17031322", "14705949", "19060015",
            "19277336", "19455741", "21764119", "17785870", "20631846",
            "22185234", "20023340",
            "20647412", "21281961", "19440386", "17722535", "20926021", "20686773",
            "17621643", "18662619", "19563715", "21516611", "19442102", "20672075", "21897746",
            "21534893",
            "2990912",
            "19644859",
            "19175543",
            "17644091", "20394750",
            "21506778",
            "19306797",
            "18819257"
    };
}
