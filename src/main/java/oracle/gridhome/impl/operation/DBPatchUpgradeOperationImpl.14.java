package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

    // cache of patch id -> whether the patch is rolling
    private static ConcurrentHashMap<String, Boolean> s_isRollingPatchMap = new ConcurrentHashMap<>();

    /**
     * This decides whether -nonrolling is required for moving a database from srcHome to destHome,
     * and whether the OJVM rolling procedure is needed. A missing -nonrolling is chained onto
     * m_precheckException. Read and tool failures are thrown as OperationException.
     */
    private void validateNonrollingOption(String srcHome,
            String destHome, Version destVer, String destOwner, String node,
            RemoteUserInfo uInfo, boolean isSIDB, GHOperationType.METHOD action)
            throws OperationException {

        // Single-instance patching always runs non-rolling. It returns before the ignore list, the
        // delta and the OJVM check, so IS_OJVM_ROLLING is never set on this path.
        if (isSIDB) {
            Trace.out("default to -nonrolling for SIDB patching ...");
            setArgument(GridHomeOption.NONROLLING.toString(), "TRUE");
            return;
        }

        boolean isForcerollingSpecified = (getArgValue(GridHomeOption.FORCEROLLING
                .toString()) != null);
        boolean isNonrollingSpecified = (getArgValue(GridHomeOption.NONROLLING
                .toString()) != null);
        boolean skipNonrollingCheck = false;

        boolean skipDSTPatchCheck = Boolean
                .valueOf(getPreference("SKIP_DST_PATCH_CHECK", null));

        boolean isEval = getArgValue(GridHomeOption.EVAL.toString()) != null;
        ArrayList<String> nonrollingPatches = new ArrayList<String>();
        List<String> ignoreNonRollingPatches = new ArrayList();

        // The non-rolling patch check applies only to move database without
        // -forcerolling or -nonrolling
        if (!(GHOperationType.METHOD.MOVE_DATABASE.equals(action))
                || isForcerollingSpecified || isNonrollingSpecified) {
            skipNonrollingCheck = true;
            Trace.out("skip check for non-rolling patches ...");
        }

        Trace.out("-nonrolling was %s specified", isNonrollingSpecified ? ""
                : "not");

        // The -ignorenonrolling option takes priority, and the preference file is read only when
        // the option is absent. Entries are split on commas without trimming.
        if (getArgValue(GridHomeOption.IGNORENONROLLING.toString()) != null) {
            ignoreNonRollingPatches = new ArrayList(
                    Arrays.asList(getArgValue(
                            GridHomeOption.IGNORENONROLLING.toString()).split(
                            ",")));

            Trace.out("non-rolling patches to ignore:"
                    + ignoreNonRollingPatches);

        } else {

            Trace.out("Checking if IGNORE_NONROLLING_PATCHES_FILE is set");

            String ignoreNonRollingFile = getPreference(
                    "IGNORE_NONROLLING_PATCHES_FILE", null);
            if (ignoreNonRollingFile != null && !ignoreNonRollingFile.isEmpty()) {

                Trace.out("Checking existence of file: " + ignoreNonRollingFile);

                boolean ignoreNonRollingFileExists = (new File(
                        ignoreNonRollingFile)).isFile();

                Trace.out("File exists: " + ignoreNonRollingFileExists);

                if (ignoreNonRollingFileExists) {

                    String nonRollingFileContent = "";

                    try {

                        nonRollingFileContent = new String(
                                Files.readAllBytes(Paths.get(ignoreNonRollingFile)));
                        // Every whitespace character is removed, line breaks included, so ids must
                        // be separated by commas: "111,\n222" becomes "111,222", while "111\n222"
                        // becomes the single id "111222".
                        nonRollingFileContent = nonRollingFileContent
                                .replaceAll("\\s", "");

                    } catch (IOException e) {
                        Trace.out("Exception: " + e.getClass().getSimpleName());
                        Trace.out(e.getMessage());
                        throw new OperationException(MessageBundle.getMessage(
                                PrGhMsgID.READ_WRITE_FILE_FAILED, true,
                                new Object[]{ignoreNonRollingFile}));
                    }

                    if (!nonRollingFileContent.isEmpty()) {

                        Trace.out("File with non rolling patches is not empty");

                        // The pattern accepts only digits separated by single commas, with no
                        // leading or trailing comma. A mismatch is recorded as a precheck failure,
                        // but the list is still split and used below.
                        if (!Pattern.matches("(\\d+)(,\\d+)*",
                                nonRollingFileContent)) {

                            m_precheckException = new OperationException(
                                    MessageBundle.getMessage(
                                            PrGhMsgID.INVALID_PATCHES_LIST,
                                            true, new Object[]{ignoreNonRollingFile,
                                            nonRollingFileContent}),
                                    m_precheckException);
                        }

                        ignoreNonRollingPatches = new ArrayList(
                                Arrays.asList(nonRollingFileContent.split(",")));

                        Trace.out("non-rolling patches to ignore:"
                                + ignoreNonRollingPatches);

                    }
                } else {
                    // A missing ignore file is only reported as a message and does not stop the
                    // check.
                    writeMessage(MessageBundle.getMessage(
                            PrGhMsgID.PATCHES_FILE_NOT_EXIST, true,
                            new Object[]{ignoreNonRollingFile}));
                }
            }
        }

        getArgValue(GridHomeOption.DBNAME.toString());
        boolean isOJVMPatch = false;

        // local cluster case (not SIDB and no remote user)
        if ((m_mode != GridHomeFactory.RHPMode.SIDB) && (uInfo == null)) {

            try {

                Trace.out(
                        "getting ids of patches of home %s on local cluster ...",
                        destHome);

                OracleDBHomeImpl dbHome =  new OracleDBHomeImpl(destHome);
                String result1 = dbHome.getIdPatches(destHome, destVer, destOwner);

                // An empty destination home returns at once. This skips the source lookup, the
                // OJVM check and the IS_OJVM_ROLLING parameter, even if the source home has
                // patches.
                if (result1 == null || result1.trim().isEmpty()) {
                    Trace.out(
                            "home %s has no patches ... no need to check -nonrolling option",
                            destHome);
                    return;
                }

                Trace.out("patches in home %s are : %s", new Object[]{destHome, result1});
                List<String> patches = new ArrayList(Arrays.asList(result1.trim().split(",")));
                List<String> reversepatches = new ArrayList();
                // The node defaults to the local node. It is then replaced by the first cluster
                // node that has srcHome/bin/oracle. If none has it, or every check fails, the
                // default stays.
                if (node == null) {
                    node = Cluster.getLocalNode();
                }

                // Use the first cluster node on which srcHome exists
                FileAndDirectoryUtil homePathFile = new FileAndDirectoryUtil(
                        srcHome + "/bin/oracle");
                String srcNode;
                for (String nodeStr : Cluster.getNodes()) {
                    try {
                        if (homePathFile.exists(nodeStr)) {
                            Trace.out("path exist on node " + nodeStr);
                            srcNode = nodeStr;
                            node = srcNode;
                            break;
                        }
                        Trace.out(" path not exist on node " + nodeStr);
                    } catch (FileAndDirectoryException ex) {
                        Trace.out("exception while checking path exist"
                                + ex.getMessage());
                    }
                }

                List<String> resDesPatch = getPatchesSubPatches(patches,
                        destHome, node, null, destOwner);
                patches = resDesPatch;
                Trace.out("getting ids of patches of home %s on local cluster ...",
                        srcHome);
                dbHome = new OracleDBHomeImpl(srcHome);
                // The source home is queried with the destination version and owner.
                String result2 = dbHome.getIdPatches(node, srcHome, destVer, destOwner, false);

                // With no source patches, patches keeps the whole expanded destination list and
                // reversepatches stays empty.
                if (result2 == null || result2.trim().isEmpty()) {
                    Trace.out("home %s has no patches", srcHome);
                } else {
                    Trace.out("patches in home %s are : %s", new Object[]{srcHome, result2});
                    List<String> spatches = new ArrayList(Arrays.asList(result2
                            .trim().split(",")));
                    List<String> resSrcPatch = getPatchesSubPatches(spatches,
                            srcHome, node, null, destOwner);
                    // The split turns an empty delta into one empty string, since "".split(",")
                    // gives [""], not an empty array. The lists made here have a fixed size, so
                    // they are replaced rather than cleared. In the delta the destination list
                    // comes first; reversepatches swaps the arguments, and swapping them here
                    // would swap the two results.
                    patches = Arrays.asList(getDelta(resDesPatch, resSrcPatch)
                            .split(","));

                    reversepatches = Arrays.asList(getDelta(resSrcPatch,
                            resDesPatch).split(","));

                }

                Trace.out("delta patches size %d from source: %s",
                        new Object[]{patches.size(), patches.toString()});
                Trace.out("reverse delta size %d: %s",
                        new Object[]{reversepatches.size(), reversepatches.toString()});

                // This turns the single empty entry left by an empty delta into an empty list, so
                // the isEmpty tests and the OJVM skip below see it as empty.
                if (patches.size() == 1 && (patches.get(0) == null || patches.get(0).trim().isEmpty())) {
                    patches = new ArrayList();
                }

                // This keeps only ignored ids that are part of the delta, before validation, so
                // ids not in the delta are dropped rather than checked. Ids are compared exactly,
                // so an entry such as " 123" from "-ignorenonrolling 1, 123" never matches.
                ignoreNonRollingPatches.retainAll(patches);
                Trace.out("final non-rolling patches to ignore:"
                        + ignoreNonRollingPatches);

                if (reversepatches.size() == 1 && (reversepatches.get(0) == null || reversepatches.get(0).trim().isEmpty())) {
                    reversepatches = new ArrayList();
                }

                // Patches are cleared only after the delta is built. With -forcerolling, or for
                // actions other than move database, the OJVM check below therefore looks only at
                // reversepatches.
                if (skipNonrollingCheck) {
                    Trace.out("Skip the check for non-rolling patches.");
                    patches = new ArrayList();
                }

                for (String patch : patches) {

                    if (patch == null || patch.trim().isEmpty()) {
                        continue;
                    }

                    Trace.out("checking if patch %s is rolling ...", patch);
                    boolean isRolling = true;
                    boolean isCached = false;
                    // The cache is static, shared by all operations and threads, and never
                    // cleared. It is keyed by patch id alone, so a result found against one
                    // destination home is reused for any other home with the same id.
                    if (s_isRollingPatchMap.containsKey(patch)) {
                        isRolling = s_isRollingPatchMap.get(patch);
                        isCached = true;
                    } else {

                        isRolling = dbHome.isRollingPatch(patch, destHome, destOwner);

                        s_isRollingPatchMap.put(patch, isRolling);
                    }

                    Trace.out("from %s patch %s is %srolling ...",
                            new Object[]{isCached ? "cache" : "inv", patch, isRolling ? ""
                                    : "non-"});

                    // When -nonrolling is given, nothing is collected here, so the validation and
                    // the DST step below get an empty list.
                    if (!isRolling && isNonrollingSpecified == false) {
                        nonrollingPatches.add(patch);
                    }
                }
                // Validation runs on the full non-rolling list before the ignored ids are removed.
                // Swapping these two steps would validate an already filtered list.
                validateIgnoreNonRollingPatches(nonrollingPatches,
                        ignoreNonRollingPatches);

                nonrollingPatches.removeAll(ignoreNonRollingPatches);

                // Boolean.valueOf treats a missing preference as false, and any case of "true" as
                // true. DST patches are excluded only when the preference is not true.
                if (!skipDSTPatchCheck && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {

                    List<String> dstPatches = getDSTPatches(destHome,
                            destOwner, node, nonrollingPatches, uInfo);

                    if (dstPatches != null && !dstPatches.isEmpty()) {
                        Trace.out("Excluding DST Patches:" + dstPatches
                                + " from non-rolling patches");
                        MessageBundle
                                .getMessageBundle(MessageBundleList.FacilityList.PrGt);
                        writeMessage(MessageBundle.getMessage(
                                PrGtMsgID.DST_PATCHES_IN_HOME, false,
                                new Object[]{destHome,
                                Utils.strListToList2(dstPatches)}));
                        nonrollingPatches.removeAll(dstPatches);
                    }
                }

                // Outside eval the missing -nonrolling is recorded here. In eval mode it is
                // recorded after both branches. Precheck failures are chained onto
                // m_precheckException rather than thrown.
                if (!isEval && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {
                    Trace.out("missing mandatory -nonrolling option");

                    String nonRollingPatchStr = Utils
                            .strListToList2(nonrollingPatches);

                    m_precheckException = new OperationException(m_msgBndl.getMessage(
                            "1693", true, new Object[]{destHome,
                            nonRollingPatchStr, srcHome}), m_precheckException);
                }

                // Check if OJVM patch is needed
                if (isNonrollingSpecified || (patches.isEmpty() && reversepatches.isEmpty())) {
                    Trace.out("Skip the check for OJVM patches.");
                } else if (!Version.isPre20(destVer)) {
                    String giHome = new Util().getCRSHome();
                    RHPHELPERUtil rhphelper = new RhphelperAdminUtil(
                            giHome, destOwner, true, destVer);
                    if (!patches.isEmpty()) {
                        // Check if destHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(destHome,
                                patches, node);
                    }
                    // The destination delta is checked first. The source delta is checked only
                    // when that finds no OJVM patch.
                    if (isOJVMPatch == true) {
                        Trace.out("The destination home contains delta OJVM patch");
                    } else if (!reversepatches.isEmpty()) {
                        // Check if srcHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(srcHome,
                                reversepatches, node);
                        Trace.out("The source home contains %s delta OJVM patch",
                                isOJVMPatch ? "" : "no");
                    }
                }
                // This only sets the parameter when an OJVM patch was found; a false result never
                // clears an earlier TRUE.
                setOJVMrolling(isOJVMPatch, destVer);

            } catch (final CmdToolUtilException | UtilException
                    | SoftwareModuleException | ClusterException
                    | SoftwareHomeException ex) {
                Trace.out(
                        "attempt to check if -nonrolling is required failed with SoftwareHomeException: %s",
                        ex.getMessage());

                // Each failure type gets the same message, with the cause kept.
                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);

                throw new OperationException(errorMsg,
                        ex);
            }
        } else {

            try {

                Trace.out(
                        "getting ids of patches of home %s on remote node %s ...",
                        new Object[]{srcHome, node});
                // This branch covers SIDB mode and remote users. SIDB mode runs opatch with a temp
                // location, while the other case runs it as the remote user and owner.
                OPATCHUtil opatchUtil = m_mode == GridHomeFactory.RHPMode.SIDB ? new OPATCHUtil(
                        srcHome, getTempLocation()) : new OPATCHUtil(srcHome,
                        uInfo, destOwner);
                List<String> srcpatches = m_mode == GridHomeFactory.RHPMode.SIDB ? opatchUtil
                        .getIDPatchesLspatches(srcHome) : opatchUtil
                        .getIDPatchesLspatches(srcHome, null, node,
                                !m_noContainer);

                Trace.out("patches in home %s are : %s", new Object[]{srcHome,
                        srcpatches.toString()});
                List<String> resSrcPatch = getPatchesSubPatches(srcpatches,
                        srcHome, node, uInfo, destOwner);

                Trace.out(
                        "getting ids of patches of home %s on remote node %s ...",
                        new Object[]{destHome, node});
                // opatchUtil is rebound to destHome, so the rolling lookups below go through the
                // destination home's instance.
                opatchUtil = m_mode == GridHomeFactory.RHPMode.SIDB ? new OPATCHUtil(destHome,
                        getTempLocation()) : new OPATCHUtil(destHome, uInfo,
                        destOwner);
                List<String> dstpatches = m_mode == GridHomeFactory.RHPMode.SIDB ? opatchUtil
                        .getIDPatchesLspatches(destHome) : opatchUtil
                        .getIDPatchesLspatches(destHome, null, node,
                                !m_noContainer);

                Trace.out("patches in home %s are : %s", new Object[]{destHome,
                        dstpatches.toString()});

                List<String> resDesPatch = getPatchesSubPatches(dstpatches,
                        destHome, node, uInfo, destOwner);

                List<String> patches = Arrays.asList(getDelta(resDesPatch,
                        resSrcPatch).split(","));

                // Here the ignore list is narrowed against the delta before the single empty entry
                // is cleared, which the local branch does in the opposite order.
                ignoreNonRollingPatches.retainAll(patches);
                Trace.out("final non-rolling patches to ignore:"
                        + ignoreNonRollingPatches);

                // patches present in the source home but not in the destination
                List<String> reversepatches = Arrays.asList(getDelta(resSrcPatch,
                        resDesPatch).split(","));

                Trace.out("delta patches from source: %s", patches.toString());
                Trace.out("delta patches from destination: %s",
                        reversepatches.toString());

                if (patches.size() == 1 && (patches.get(0) == null || patches.get(0).trim().isEmpty())) {
                    patches = new ArrayList();
                }

                if (reversepatches.size() == 1 && (reversepatches.get(0) == null || reversepatches.get(0).trim().isEmpty())) {
                    reversepatches = new ArrayList();
                }

                if (skipNonrollingCheck) {
                    Trace.out("Skip the check for non-rolling patches.");
                    patches = new ArrayList();
                }

                for (String patch : patches) {

                    if (patch == null || patch.trim().isEmpty()) {
                        continue;
                    }

                    Trace.out("checking if patch %s is rolling ...", patch);
                    boolean isRolling = true;
                    boolean isCached = false;
                    if (s_isRollingPatchMap.containsKey(patch)) {
                        isRolling = s_isRollingPatchMap.get(patch);
                        isCached = true;
                    } else {
                        isRolling = m_mode == GridHomeFactory.RHPMode.SIDB ? opatchUtil
                                .isRollingPatch(destHome, patch, null)
                                : opatchUtil.isRollingPatch(destHome, patch,
                                        node, !m_noContainer);
                        s_isRollingPatchMap.put(patch, isRolling);
                    }

                    Trace.out("from %s patch %s is %srolling ...",
                            new Object[]{isCached ? "cache" : "inv", patch, isRolling ? ""
                                    : "non-"});

                    // There is no -nonrolling test here, unlike the local branch. Collected
                    // patches still go through validation, but the DST step and the error are
                    // skipped when -nonrolling is given.
                    if (!isRolling) {
                        nonrollingPatches.add(patch);
                    }

                }

                validateIgnoreNonRollingPatches(nonrollingPatches,
                        ignoreNonRollingPatches);

                nonrollingPatches.removeAll(ignoreNonRollingPatches);

                if (!skipDSTPatchCheck && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {
                    List<String> dstPatches = getDSTPatches(destHome,
                            destOwner, node, nonrollingPatches, uInfo);

                    if (dstPatches != null && !dstPatches.isEmpty()) {
                        Trace.out("Excluding DST Patches:" + dstPatches
                                + " from non-rolling patches");
                        MessageBundle
                                .getMessageBundle(MessageBundleList.FacilityList.PrGt);
                        writeMessage(MessageBundle.getMessage(
                                PrGtMsgID.DST_PATCHES_IN_HOME, false,
                                new Object[]{destHome,
                                Utils.strListToList2(dstPatches)}));

                        nonrollingPatches.removeAll(dstPatches);
                    }
                }

                if (!isEval && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {
                    String nonRollingPatchStr = Utils
                            .strListToList2(nonrollingPatches);
                    Trace.out("Non-rolling patches found, missing mandatory -nonrolling option");

                    m_precheckException = new OperationException(m_msgBndl.getMessage(
                            "1693", true, new Object[]{destHome,
                            nonRollingPatchStr, srcHome}), m_precheckException);
                }

                // Check if OJVM patch is needed
                if (isNonrollingSpecified || (m_mode == GridHomeFactory.RHPMode.SIDB) || (patches.isEmpty() && reversepatches.isEmpty())) {
                    Trace.out("Skip the check for OJVM patches.");
                } else if (!Version.isPre20(destVer)) {
                    // The helper runs from the destination home as the remote user, whereas the
                    // local branch runs it from the Grid home.
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(destHome,
                            uInfo, destOwner, true, false, destVer);
                    if (!patches.isEmpty()) {
                        // Check if destHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(destHome,
                                patches, node);
                    }
                    if (isOJVMPatch == true) {
                        Trace.out("The destination home contains delta OJVM patch");
                    } else if (!reversepatches.isEmpty()) {
                        // Check if srcHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(srcHome,
                                reversepatches, node);
                        Trace.out("The source home contains %s delta OJVM patch",
                                isOJVMPatch ? "" : "no");
                    }
                }
                setOJVMrolling(isOJVMPatch, destVer);

            } catch (final InvalidArgsException | CmdToolUtilException ex) {
                Trace.out(
                        "attempt to check if -nonrolling is required failed with exception %s : %s",
                        new Object[]{ex.getClass().getName(), ex.getMessage()});

                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);

                throw new OperationException(errorMsg,
                        ex);
            } catch (SoftwareModuleException ex) {
                Trace.out(
                        "attempt to check if -nonrolling is required failed with exception %s : %s",
                        new Object[]{ex.getClass().getName(), ex.getMessage()});

                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);

                throw new OperationException(errorMsg,
                        ex);
            }
        }

        // Eval mode records the missing -nonrolling only here, after either branch finishes. An
        // exception thrown inside a branch prevents it.
        if (isEval && !nonrollingPatches.isEmpty() && !isNonrollingSpecified) {
            String nonRollingPatchStr = Utils
                    .strListToList2(nonrollingPatches);
            Trace.out("found non rolling patches " + nonRollingPatchStr);

            m_precheckException = new OperationException(m_msgBndl.getMessage(
                    "1693", true, new Object[]{destHome, nonRollingPatchStr,
                    srcHome}), m_precheckException);
        }
    }

    /**
     * This sets IS_OJVM_ROLLING to TRUE only when needed. Otherwise nothing is set, and homeVer is
     * not read.
     */
    private void setOJVMrolling(boolean isOJVMrolling, Version homeVer)
            throws OperationException {

        if (isOJVMrolling) {
            Trace.out("OJVM rolling procedure is needed.");
            setParameter(InternalParameter.IS_OJVM_ROLLING.toString(), "TRUE");
        } else {
            Trace.out("OJVM rolling procedure is skipped.");
        }

    }
}
