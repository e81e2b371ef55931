package oracle.gridhome.impl.operation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Stream;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Registers and modifies working copies in the repository; register can take a single working copy
 * or a file of attribute lines.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{

    // Internal methods
    private String internalRegister() throws OperationException
    {
        // Every checked failure below is rethrown as an OperationException carrying only the
        // original message.
        Trace.out("Entered register wc");
        try
        {
            String groupStr = getArgValue(GridHomeOption.GROUPS.toString());
            EnumMap<OracleGroupsEnum, String> groups =
                    new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
            if (groupStr != null) {
                String[] groupArr=groupStr.split(",");
                for (String g:groupArr) {
                    // A limit of 2 splits only at the first '=', so "key=a=b" gives the value
                    // "a=b".
                    String[] grpPair=g.split("=",2);
                    String grp=grpPair[0].trim();
                    try {
                        // Naming the same group keyword twice is rejected rather than letting the
                        // later value win.
                        if (groups.containsKey(OracleGroupsEnum.getEnumMember(grp)))
                            throw new OperationException(PrCgMsgID.REPEATED_GROUPKEYWORD,
                                    grp);
                        groups.put(OracleGroupsEnum.getEnumMember(grp),
                                grpPair[1].trim());
                    }
                    catch (EnumConstNotFoundException e) {
                        // An unknown keyword is reported using the raw, trimmed text the user
                        // gave.
                        throw new OperationException(PrCgMsgID.INVALID_GROUPKEYWORD,
                                e, grp);
                    }
                }
            }
            String img = getArgValue(GridHomeOption.IMAGE.toString());
            ImageFactory iFact = ImageFactory.getInstance(m_repository);
            Image image = iFact.fetchImage(img);
            String fullVersion = image.getFullVersion();
            ImageType imgType = image.getImageType();
            String oBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            // Images of type SOFTWARE cannot back a working copy, and incomplete images are
            // refused next.
            if (imgType.isType(BaseImageType.SOFTWARE)) {
                throw new OperationException(m_msgBndl.getMessage("1365", true,
                        imgType.toString()));
            }
            if(!image.isComplete()) {
                throw new OperationException(m_msgBndl.getMessage("1203",
                        true, img));
            }

            OSUserFactory uFact = OSUserFactory.getInstance(m_repository);
            ACEFactory aFact = ACEFactory.getInstance(m_repository);
            // The creator ID is built from the caller's user name and cluster name, and it owns
            // the copy when no user is given.
            String creator = getClientID(getParamValue(InternalParameter.USERNAME.toString()),
                            getParamValue(InternalParameter.CLUSTERNAME.toString()));
            OSUser ownerAux = null;
            List<ACE> acesAux = null;
            String user = getArgValue(GridHomeOption.USER.toString());
            // Only without a user option are an owner and ACEs set: the creator and the
            // GH_WC_ADMIN role both get every Privilege. Otherwise owner and aces stay null.
            if (user == null)
            {
                ownerAux = uFact.fetchUser(creator);
                acesAux = new ArrayList<ACE>(2);
                ACE ace = aFact.buildACE(creator);
                ace.setACEType(ACEType.USER);
                List<Privilege> privs = new ArrayList<Privilege>(
                        Privilege.values().length);
                privs.addAll(Arrays.asList(Privilege.values()));
                ace.setPrivileges(privs);
                acesAux.add(ace);
                // grant the GH_WC_ADMIN role the same privileges
                ace = aFact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
                ace.setACEType(ACEType.ROLE);
                ace.setPrivileges(privs);
                acesAux.add(ace);
            }

            Trace.out("Registering working copies");
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            final WorkingCopyFactory wcFact =
                    WorkingCopyFactory.getInstance(m_repository);
            // These final copies exist so the file-reading lambda below can capture them.
            final OSUser owner = ownerAux;
            final List<ACE> aces = acesAux;
            String path = getArgValue(GridHomeOption.PATH.toString());
            boolean swOnly = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString()) != null;
            if (path == null) {
                String targetNode =
                    getArgValue(GridHomeOption.TARGETNODE.toString());
                // The CRS home is looked up remotely only when no path was given, a target node
                // was named, the request is not software-only and the image is Grid Infrastructure
                // software.
                if ((targetNode != null) && (!swOnly) &&
                    imgType.isType(BaseImageType.ORACLEGISOFTWARE))
                {
                    RemoteFactory rf = RemoteFactory.getInstance();
                    RemoteUserInfo uInfo = getRemoteUserInfo();
                    Trace.out("Fetching CRS home from :" + targetNode);
                    path = rf.getCRSHomeOfRemoteCluster(targetNode, uInfo, false);
                    Trace.out("CRS home :" + path); 
                    // The found path is written back as the PATH argument so later steps see it as
                    // if the user had passed it.
                    setArgument(GridHomeOption.PATH.toString(), path); 
                }
            } 
            if (path == null) {
                throw new OperationException(
                        m_msgBndl.getMessage(
                                PrCgMsgID.MISSING_MANDATORY_OPTION, true, "path"));
                
            }
            String file = getArgValue(GridHomeOption.ATTRFILE.toString());
    		List<String> wcsNames = new ArrayList<String>();
            if (file != null)
            {
    			MessageBundle bundle =
    					MessageBundle.getMessageBundle("PrGt");
    			writeMessage(bundle.getMessage(
    					PrGtMsgID.WARNING_ATTRFILE_OPT_DEPRECATED, true));

    			// Failures on single lines are gathered here instead of aborting, so the remaining
    			// lines are still registered.
    			StringJoiner errors = new StringJoiner(Constants.NEWLINE,
    					Constants.NEWLINE, "");
                // path may be reassigned above, so it is not effectively final and needs this copy
                // for the lambda.
                final String wcPath = path;

                Trace.out("Registering working copies from file %s", file);

                // try-with-resources closes the file. A missing file surfaces as
                // NoSuchFileException, handled below.
                try (final Stream<String> lines =
                    Files.lines(Paths.get(file)))
                {
                    lines.forEach(attrs -> {
                        attrs = attrs.trim();
                        // Blank lines and lines starting with '#' are skipped.
                        if ((attrs.length() != 0) && (attrs.charAt(0) != '#'))
                        {
                            try
                            {
                                registerWC(wcFact, uFact, aFact, sFact, creator,
                                    attrs, img, wcPath, owner, user, oBase, aces,
                                    groups);
								// The name, the first comma-separated field, is recorded only
								// after its registration succeeded.
								wcsNames.add(attrs.split(",")[0].trim());
                            }
                            catch (OperationException e1)
                            {
								Trace.out("OperationException: %s",
										e1.getMessage());
                                errors.add(e1.getMessage());
                            }
                        }
                    });
                }
    			// length() counts the newline prefix even when nothing was added. Anything beyond
    			// a one-character prefix is treated as collected errors, all thrown together.
    			if (errors.length() > 1) {
    				throw new OperationException(errors.toString());
    			}
    			Trace.out("Working copies registered from attrs are: %s",
    						String.join(", ", wcsNames));
            }
            else
            {
                String wcName =
                        getArgValue(GridHomeOption.WORKINGCOPY.toString());
                Trace.out("Registering working copy %s", wcName);
                try
                {
                    registerWC(wcFact, uFact, aFact, sFact, creator, null, img,
                        path, owner, user, oBase, aces, groups);
                }
                catch (OperationException e)
                {
    				// Only the message is kept; the cause is not chained.
    				throw new OperationException(e.getMessage());
                }
            }

			// In file mode the joined names are reported, for example "wc1, wc2". Otherwise the
			// WORKINGCOPY argument is used.
			String wc = (file != null) && !wcsNames.isEmpty()
							? String.join(", ", wcsNames)
							: getArgValue(GridHomeOption.WORKINGCOPY.toString());
			MessageBundle.getMessageBundle("PrGt");
			writeMessage(MessageBundle.getMessage(
					PrGtMsgID.REGISTERED_ORACLE_HOME, false, path, fullVersion,
					wc));

            return GridHomeActionResult.genSuccessOutput();
        }
        catch (NoSuchFileException e)
        {
            Trace.out("NoSuchFileException: %s", e.getMessage());
            throw new OperationException(e.getMessage());
        }
        catch (FileNotFoundException e)
        {
            Trace.out("FileNotFoundException: %s", e.getMessage());
            throw new OperationException(e.getMessage());
        }
		catch (ACEException | EntityNotExistsException | ImageException | ImageTypeException
						| IOException | OSUserException | RepositoryException | SiteException
						| ExecException | InvalidArgsException e)
		{
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new OperationException(e.getMessage());
		}
    }

	@Override
    public String modify() throws OperationException
    {
        // postOp always runs and its result replaces retval. On failure it gets the exception
        // output, but the exception still propagates.
        String retval = null;
        try {
            preOp();
            retval = internalModify();
        }
        catch (OperationException e) {
            Trace.out("OperationException: %s", e.getMessage());
            retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
            throw e;
        }
        finally {
            retval = postOp(retval);
        }
        return retval;
    }

    String internalModify() throws OperationException
    {
        Trace.out("Entered modify wc");
        try
        {
            // A GHC container forwards the request to the server and returns its reply without
            // touching the local repository.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
            {
                String retVal = invokeRHPS(
                    ServerProxy.ServerMethod.MODIFY_WORKINGCOPY);
                Trace.out("Returned value from the server operation: " + retVal);
                return retVal;
            }

            String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
            WorkingCopyFactory wcFact =
                WorkingCopyFactory.getInstance(m_repository);
            WorkingCopy wc = wcFact.fetchWorkingCopy(wcName);
            List<String> bugFixes = wc.getBugFixes();
            List<String> patchWithUPI = wc.getPatchesWithUPI();
            String addBugNumStr = getArgValue(GridHomeOption.ADD_BUGNUM.toString());
            String removeBugNumStr = getArgValue(GridHomeOption.REMOVE_BUGNUM.toString());
            String addPatchWithUPINumStr = getArgValue(GridHomeOption.ADD_PATCH_WITH_UPI.toString());
            List<String> bugFixesDelta = null;
            List<String> patchFixesWithDelta = null;
            List<String> bugNotExisted = new ArrayList<String>();

            // Only one change is applied per call, checked in this order: add bug, remove bug, add
            // patch with UPI.
            if (addBugNumStr != null)
            {
                Trace.out("Adding bug fixed");
                bugFixesDelta = Utils.convertStringToList(addBugNumStr);
                for (String bug:bugFixesDelta)
                {
                    bug = bug.trim();
                    if (bug.isEmpty()) continue;

                    // Numbers already present are skipped, including repeats within the same
                    // input, since each one is added as it goes.
                    if (bugFixes.contains(bug))
                    {
                        Trace.out(bug + "already included.");
                        continue;
                    }
                    else
                    {
                        bugFixes.add(bug);
                    }
                }
                wc.setBugFixes(bugFixes);
                // Each applied change restamps the fetched date before the update.
                wc.setFetchedDate(Calendar.getInstance().getTime());
            }
            else if (removeBugNumStr != null)
            {
                Trace.out("Removing bug fixed");
                bugFixesDelta = Utils.convertStringToList(removeBugNumStr);
                for (String bug:bugFixesDelta)
                {
                    bug = bug.trim();
                    if (bug.isEmpty()) continue;

                    if (bugFixes.contains(bug))
                    {
                        bugFixes.remove(bug);
                    }
                    else
                    {
                        // Unknown numbers are collected so they can all be reported at once.
                        bugNotExisted.add(bug);
                    }
                }

                // If any number to remove is unknown, nothing is written to the repository. The
                // error is returned as an EXCEPTION status rather than thrown.
                if (!bugNotExisted.isEmpty())
                {
                    Trace.out("Invalid bug numbers were found.");
                    String errmsg = m_msgBndl.getMessage(PrGhMsgID.INVALID_REMOVE_BUGNUM, true, Utils.strListToList(bugNotExisted));
                    return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                                    + GridHomeActionResult.generateOutput(errmsg);
                }
                wc.setBugFixes(bugFixes);
                wc.setFetchedDate(Calendar.getInstance().getTime());
            }
            else if (addPatchWithUPINumStr != null)
            {
                Trace.out("Adding patches with UPI");
                // Edits go to a copy, so the working copy keeps its old list until
                // setPatchesWithUPI.
                List<String> patchWithUPIList = new ArrayList<String>(patchWithUPI);
                patchFixesWithDelta = Utils.convertStringToList(addPatchWithUPINumStr);
                for (String patch:patchFixesWithDelta)
                {
                    patch = patch.trim();
                    if (patch.isEmpty()) continue;

                    if (patchWithUPIList.contains(patch))
                    {
                        Trace.out(patch + " already included.");
                        continue;
                    }
                    else
                    {
                        patchWithUPIList.add(patch);
                    }
                }
                wc.setPatchesWithUPI(patchWithUPIList);
                wc.setFetchedDate(Calendar.getInstance().getTime());
            }
            else
            {
                // With none of the three options given, the call succeeds without writing
                // anything.
                Trace.out("No changes on the workingcopy");
                return GridHomeActionResult.genSuccessOutput();
            }
            Trace.out("Updating working copy repository");
            wcFact.updateWorkingCopy(wc);

            return GridHomeActionResult.genSuccessOutput();
        }
        catch (EntityNotExistsException | NullPointerException | WorkingCopyException | RepositoryException | ACEException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            // Unlike register, the original exception is kept as the cause.
            throw new OperationException(e);
        }
    }

}
