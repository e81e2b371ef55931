package oracle.gridhome.impl.operation;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Working copy operations. Query commands enter through query(), which runs internalQuery either
 * directly or through the server proxy.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl
implements WorkingCopyOperation
{
  /**
   * Set only when the working copy name was resolved from a path. Line 127 uses it to restore the
   * working copy argument.
   */
  String m_wcName = null;

  /**
   * Query WCs. Using a single entry point for the query commands, to reduce the work involved when trying to
   * trap and log ALL exceptions that can occur. Decision making to the exact query operation is done within
   * the internalQuery method.
   */
  @Override
  public String query() throws OperationException
  {
    String retval = null;
    try {
      preOp();

      
      if (isGHS()) {
        try {
          // The method is looked up by name through reflection, so internalQuery must stay public
          // and keep this name; renaming it shows up only at runtime as NoSuchMethodException.
          retval = runServerOp(WorkingCopyOperationImpl.class.getMethod("internalQuery"), this,
              PeerServerProxy.PeerServerMethod.QUERY_WC, "PRGR-118");
        } catch (NoSuchMethodException e) {
          Trace.out("NoSuchMethodException: %s", e.getMessage());
          throw new OperationException(e);
        }
      } else {
        retval = internalQuery();
      }
    } catch (OperationException e) {
      Trace.out("OperationException: " + e.getMessage());
      // The exception output is kept in retval so that postOp in the finally block receives it,
      // even though the exception is still rethrown.
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    } finally {
      // This runs on every path, including when an exception propagates, so postOp always sees the
      // result or the exception output.
      retval = postOp(retval);
    }

    return retval;
  }

  public String internalQuery() throws OperationException
  {
    Trace.out("Running query workingcopy operation");
    // This flag is set before any branch, so later steps can tell this is a query even on early
    // returns.
    setParameter(InternalParameter.IS_QUERY_WC.toString(), "TRUE");
    try {
      String errMsg = null;
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      String path = getArgValue(GridHomeOption.PATH.toString());

      if (wcName != null || path != null) {

        if (isGHS()) {

          // A path without a working copy name is resolved to a name using the client or cluster.
          // If both client and OCID are null, getWorkingCopy throws InvalidArgsException.
          if (wcName == null) {
            // Fetching wcname is needed for query operation
            Trace.out("Fetching by path");
            String clientName = getArgValue(GridHomeOption.CLIENT.toString()); 
            String clusterOCID = getArgValue(GridHomeOption.CLUSTER_OCID.toString());

            // An explicit client name takes precedence. The OCID is used only when no client was
            // given.
            if (clientName == null && clusterOCID != null) {
              //fetching clientName as we have OCID
              Trace.out("Fetching site details for cluster OCID:" + clusterOCID);
              try {
                SiteFactory sfact = SiteFactory.getInstance(m_repository);
                Site site = sfact.fetchSite(clusterOCID);
                clientName = site.getSiteName();
                Map<String, String> fppcsDetails = site.getFPPCSDetails();  
                if (fppcsDetails != null) {
                  // A SITE_CLUSTER_NAME entry in the FPPCS details overrides the site name.
                  // Without that key, the site name stays.
                  clientName = fppcsDetails.getOrDefault("SITE_CLUSTER_NAME", site.getSiteName());                   
                }
                Trace.out("Cluster name for OCID:" + clusterOCID + " :" + clientName);
              } catch (SiteException e) {
                Trace.out("SiteException:  " + e.getMessage());
                throw new OperationException(e);
              }
            }
            wcName = getWorkingCopy(clientName, path).getWorkingCopyName();
            Trace.out("Found WC %s", wcName);
            this.m_wcName = wcName;
            // The resolved name is stored as an argument so the later single working copy query
            // path sees it instead of the list path.
            setArgument(GridHomeOption.WORKINGCOPY.toString(), wcName);
          }

          Image img = m_serverCommon.getImage(wcName);
          // Exadata patch working copies are queried by ExaPatchOperationImpl and return early,
          // skipping the parameter setup below.
          if (img.getImageType().getBaseType() == BaseImageType.EXAPATCHSOFTWARE) {
            ExaPatchOperationImpl exaPatchOp = new ExaPatchOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                parametersToString(), argumentsToString());
            return exaPatchOp.queryExaWorkingCopy();
          }
        }

        WCInfo wcInfo = fetchWCInfo(wcName);

        if (wcName == null) {
          setArgument(GridHomeOption.WORKINGCOPY.toString(), m_wcName);
        }
        String baseTypeStr = wcInfo.getBaseType();
        BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);

        String wcTarget = wcInfo.getTarget();
        boolean isStandaloneWC = (wcTarget != null && wcTarget.equals(TargetType.STANDALONE.toString()));

        // DB names are recorded only for database software that is not a standalone working copy.
        if (!isStandaloneWC && baseType == BaseImageType.ORACLEDBSOFTWARE) {
          String dbNames = wcInfo.getDBNames();
          Trace.out("dbNames = " + dbNames);
          setParameter(InternalParameter.DB_NAMES.toString(), dbNames);
        }
        if (baseType == BaseImageType.ORACLEGISOFTWARE) {
          setParameter(InternalParameter.CLUSTER_NODES.toString(), wcInfo.getAllClusterNodes());
        }

        // These default to empty strings, so the three parameters are always set even for other
        // image types.
        String idPatches = "", bugNums = "", patchesWithUPI = "";

        if (baseType == BaseImageType.ORACLEDBSOFTWARE || baseType == BaseImageType.ORACLEGISOFTWARE) {
          idPatches = wcInfo.getIDPatches();
          bugNums = wcInfo.getWCBugNumbers();
          patchesWithUPI = wcInfo.patchesWithUPI();
        }

        Trace.out("idPatches = " + idPatches);
        Trace.out(3, "bugNums = " + bugNums);
        Trace.out("patchesWithUPI = " + patchesWithUPI);

        setParameter(InternalParameter.ID_PATCHES.toString(), idPatches);
        setParameter(InternalParameter.BUG_NUMS.toString(), bugNums);
        setParameter(InternalParameter.ID_PATCHES_WITH_UPI.toString(), patchesWithUPI);

        if (wcInfo.getExceptionMsgs() != null) {
          errMsg = wcInfo.getExceptionMsgs();
        }
      }

      String configWCOutput = "";
      // A client forwards the config query to the server. On the server it is answered locally.
      if (isGHC()) {
        configWCOutput = invokeRHPS(ServerProxy.ServerMethod.CONFIG_WORKINGCOPY);
      } else {
        configWCOutput = queryInternalRHPS();
      }

      GridHomeActionResult result = new GridHomeActionResult(configWCOutput);

      // Messages collected by fetchWCInfo are appended only when the config query succeeded,
      // turning that success into exception output carrying both. When the query itself failed,
      // its output is returned unchanged and these messages are dropped.
      if (errMsg != null && result.isSuccess()) {
        Trace.out("All output is......" + result.getAllOutputs());
        return (GridHomeActionResult.genExceptionOutput(result.getAllOutputs() + LSEP
            + errMsg));
      } else {
        return configWCOutput;
      }

    } catch (EntityNotExistsException | GridHomeActionException | ImageException | ImageTypeException | InvalidArgsException | RepositoryException
        | WorkingCopyException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
    
  }

  String queryInternalRHPS() throws OperationException
  {
    // Runs only inside the server container.
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "WCOI_queryInternalRHPS-01");

    try {
      String userName = getParamValue(InternalParameter.USERNAME.toString());
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

      String imgName = getArgValue(GridHomeOption.IMAGE.toString());
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());

      // Query wc authorization on ACE List for either of image or working copy.
      boolean isAllow = false;
      // Authorization is checked against the working copy ACL when a name is given, otherwise
      // against the image ACL, and otherwise against the cluster-level rule.
      OperationAccess opAcc = new OperationAccess(m_repository);
      if (wcName != null) {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.CONFIG_WC, userName, clusterName,
            getArgumentsMap(), HolderType.WORKINGCOPY, wc.getACEList());
      } else if (imgName != null) {
        ImageFactory imgFact = ImageFactory.getInstance(m_repository);
        Image img = imgFact.fetchImage(imgName);
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.CONFIG_WC, userName, clusterName,
            getArgumentsMap(), HolderType.IMAGE, img.getACEList());
        Trace.out("Query wc -image option is allowed: " + isAllow);
      } else {
        isAllow = opAcc.allowOperation(OperationAccess.OperationType.CONFIG_WC, userName,
            clusterName, getArgumentsMap());//holder is cluster-Security rule;
      }

      // A denial is returned as exception output, not thrown, so the caller still gets a formatted
      // result naming the user.
      if (!isAllow) { // construct exception operation,throw it
        String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
        String output = GridHomeActionResult.generateOutput("PrGo", "1048", true, userName);
        return status + output;
      }

      //end Authorization check
      String clientName= getArgValue(GridHomeOption.CLIENT.toString()); 
      String clusterOCID = getArgValue(GridHomeOption.CLUSTER_OCID.toString());

      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site site=null;

      // The client name takes precedence over the cluster OCID, as in internalQuery.
      if (clientName != null) {
        site=sfact.fetchSite(clientName);
      } else if (clusterOCID !=null) {
        site=sfact.fetchSite(clusterOCID);
        clientName=site.getSiteName();
        Map<String, String> fppcsDetails = site.getFPPCSDetails();  
        if (fppcsDetails != null) {
          clientName = fppcsDetails.getOrDefault("SITE_CLUSTER_NAME", site.getSiteName());
        } 
        Trace.out("Cluster name for OCID:" + clusterOCID + " :" + clientName);
      }

      if (wcName == null) {
        //List all work ing copy based on the optional options passed
        if (imgName != null || clientName != null) {
          // Image only lists by image (DRIFT counts if present with any value). Client only lists
          // by client. Both use the combined listing. Neither lists the whole cluster.
          if (clientName == null) {
            boolean isDrift = getArgValue(GridHomeOption.DRIFT.toString()) != null;
            return listWorkingCopyForImage(imgName, isDrift);
          } else if (imgName == null) {
            return listWorkingCopyForClient(clientName);
          } else {
            return listWorkingCopyForImageAndClient(imgName, clientName);
          }
        } else {
          return listWorkingCopy(clusterName);
        }
      } else {
        // These read back the values internalQuery stored as parameters.
        String dbNames = getParamValue(InternalParameter.DB_NAMES.toString());
        Trace.out("dbnames : " + dbNames);
        String wcPatches = getParamValue(InternalParameter.ID_PATCHES.toString());
        String clusterNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());
        String wcBugs = getParamValue(InternalParameter.BUG_NUMS.toString());
        String wcPatchesWithUPI = getParamValue(InternalParameter.ID_PATCHES_WITH_UPI.toString());

        Image img = getImage(wcName);

        String patchesDelta = "", bugNumsDelta = "", patchwsWithUPIDelta = "";

        // Deltas are computed only when both bug and patch lists are present; otherwise all three
        // deltas stay empty and nothing is recorded. split does not trim, so "1, 2" yields "1" and
        // " 2", and an empty string yields one empty element.
        if (wcBugs != null && wcPatches != null) {
          List<String> wcBugList = Arrays.asList(wcBugs.split(","));
          List<String> wcPatchList = Arrays.asList(wcPatches.split(","));

          bugNumsDelta = getDelta(wcBugList, img.getBugNumbersList());
          patchesDelta = getDelta(wcPatchList, img.getPatchesList());

          if (wcPatchesWithUPI != null) {
            List<String> wcPatchesWithUPIList = Arrays.asList(wcPatchesWithUPI.split(","));
            patchwsWithUPIDelta = getDelta(wcPatchesWithUPIList, img.getPatchesWithUPI());
          }
        }
        return findWorkingCopy(clusterName, wcName, dbNames, wcPatches, clusterNodes, bugNumsDelta,
            patchesDelta, patchwsWithUPIDelta);
      }

    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (ACEException e) {
      Trace.out("ACEException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (ImageException e) {
      Trace.out("ImageException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (RepositoryException e) {
      Trace.out("RepositoryException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (SiteException e) {
      Trace.out("SiteException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (WorkingCopyException e) {
      Trace.out("WorkingCopyException:  " + e.getMessage());
      throw new OperationException(e);
    }

  }

  private String findWorkingCopy(String clusterName, String wcName, String dbNames, String wcPatches,
      String clusterNodes, String bugNumsDelta, String patchesDelta, String patchesWithUPIDelta)
      throws OperationException
  {
    try {
      // Bug numbers missing from the record are added through internalModify. The argument is
      // removed after success so the next modify call does not repeat them. On failure, the modify
      // output is returned and the argument stays set.
      if (bugNumsDelta != null && !(bugNumsDelta.isEmpty())) {
        Trace.out("Appending bugfixes " + bugNumsDelta + " in database");
        setArgument(GridHomeOption.ADD_BUGNUM.toString(), bugNumsDelta);
        String ret = internalModify();
        GridHomeActionResult result = new GridHomeActionResult(ret);
        if (!result.isSuccess()) {
          Trace.out("retVal = " + ret);
          return ret;
        } else {
          removeArgument(GridHomeOption.ADD_BUGNUM.toString());
        }
      }

      if (patchesWithUPIDelta != null && !(patchesWithUPIDelta.isEmpty())) {
        Trace.out("Appending patches with UPI " + patchesWithUPIDelta + " in database");
        setArgument(GridHomeOption.ADD_PATCH_WITH_UPI.toString(), patchesWithUPIDelta);
        String ret = internalModify();
        GridHomeActionResult result = new GridHomeActionResult(ret);
        if (!result.isSuccess()) {
          Trace.out("retVal = " + ret);
          return ret;
        } else {
          removeArgument(GridHomeOption.ADD_PATCH_WITH_UPI.toString());
        }
      }

      // The working copy is fetched after both modify steps, so the output reflects the values
      // just added.
      WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
      WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
      StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput());
      retVal.append(
          outputWorkingCopy(wc, dbNames, wcPatches, clusterNodes,
              bugNumsDelta, patchesDelta));
      return retVal.toString();

    } catch (ACEException | EntityNotExistsException | ImageException | ImageTypeException
        | InvalidArgsException | MoveDBStateException | RepositoryException
        | WorkingCopyException | GridHomeActionException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Both site and path must be non-empty. A missing working copy at that path is reported as
   * EntityNotExistsException rather than returned as null.
   */
  private WorkingCopy getWorkingCopy(String site, String path) throws EntityNotExistsException,
      InvalidArgsException, OperationException
  {
    Trace.out("Looking for WC in site %s and path %s", site, path);
    if (site == null || site.isEmpty() || path == null || path.isEmpty()) {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "WCOpImpl-getWC-err1");
    }

    try {
      WorkingCopy wc = WorkingCopyFactory.getInstance(m_repository)
          .fetchWorkingCopyBySoftwareHomePathAndSite(path, site);
      if (wc == null) {
        throw new EntityNotExistsException(PrGrMsgID.NO_WC_IN_PATH, site, path);
      }
      return wc;
    } catch (RepositoryException | WorkingCopyException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private StringBuilder outputWorkingCopy(WorkingCopy wc, String dbNames, String patches,
      String clusterNodes, String bugNumsDelta, String patchesDelta)
          throws ACEException, EntityNotExistsException, ImageException,
          RepositoryException, WorkingCopyException, ImageTypeException, InvalidArgsException, MoveDBStateException
  {
    return outputWorkingCopy(wc, dbNames, patches, clusterNodes, bugNumsDelta, patchesDelta, 0);
  }

}
