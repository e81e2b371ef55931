package oracle.gridhome.impl.operation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;
import oracle.cluster.impl.gridhome.apis.actions.workingcopy.WorkingCopyImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implementation of {@code WorkingCopyOperation} interface.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{

  /**
   * Collects the database names, cluster nodes, patches and the bug and
   * patch deltas against the image for a working copy and builds its
   * output.
   *
   * @param wc Object of type @WorkingCopy
   * @param index position of the working copy in the listing
   * @return output for the working copy
   * @throws OperationException
   * @throws InvalidArgsException
   */

  private StringBuilder OutputWorkingCopy(WorkingCopy wc, int index) throws ACEException, EntityNotExistsException,
                                                                                         ImageException,
                                                                                         RepositoryException,
                                                                                         WorkingCopyException,
                                                                                         ImageTypeException,
                                                                                         OperationException,
                                                                                         InvalidArgsException,
                                                                                         MoveDBStateException
  {

    String wcName = wc.getWorkingCopyName();
    WCInfo wcInfo = fetchWCInfo(wcName);
    String baseTypeStr = wcInfo.getBaseType();
    BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);
    String clusterNodes = "";
    String dbNames = "";

    String wcTarget = wcInfo.getTarget();
    // A null target counts as non-standalone.
    boolean isStandaloneWC = (wcTarget == null ? false : wcTarget.equals(TargetType.STANDALONE.toString()));
    //------------------------------------------------------------------------
    // RAC DatabaseSoftware
    //------------------------------------------------------------------------
    if (!isStandaloneWC && (baseType == BaseImageType.ORACLEDBSOFTWARE)) {
      // Database names are collected only for non-standalone database software and otherwise stay
      // "".
      dbNames = wcInfo.getDBNames(); // comma seperated db names
      Trace.out("dbNames = " + dbNames);
    } // RAC DatabaseSoftware


    // Cluster Software
    if (baseType == BaseImageType.ORACLEGISOFTWARE) {
      // Cluster nodes are filled only for GI software and otherwise stay "".
      clusterNodes = wcInfo.getClusterNodes(); // comma-separated cluster nodes
    }

    //Comma seperated wc patch list
    String wcPatches = "";
    String wcBugs = "";
    String wcPatchesUPI = "";
    if (baseType == BaseImageType.ORACLEDBSOFTWARE || baseType == BaseImageType.ORACLEGISOFTWARE) {
      wcPatches = wcInfo.getIDPatches(); // comma seperated wc patches list
      wcBugs = wcInfo.getWCBugNumbers(); // comma seperated wc bugs list
      wcPatchesUPI = wcInfo.patchesWithUPI(); // comma seperated wc patches with UPI
    }
    Trace.out("wcPatches = " + wcPatches);
    Trace.out("wcBugs = " + wcBugs);
    Trace.out("wcPatchesUPI = " + wcPatchesUPI);

    //Comma separated delta patch nummber and bug list
    String patchesDelta = "";
    String bugNumsDelta = "";
    String idPatchesUPIDelta = "";

    // Image of the working copy
    Image img = m_serverCommon.getImage(wcName);

    // Either getter may return null, and then both deltas stay empty. For types other than DB or
    // GI software the strings are "", which split into one empty element and still reach getDelta.
    if (wcBugs != null && wcPatches != null) {
      List<String> wcBugList = Arrays.asList(wcBugs.split(","));
      List<String> wcPatchList = Arrays.asList(wcPatches.split(","));
      bugNumsDelta = getDelta(wcBugList, img.getBugNumbersList());
      patchesDelta = getDelta(wcPatchList, img.getPatchesList());
    }

    // compute id patches with upi getDelta
    if (wcPatchesUPI != null)
    {
      List<String> wcPatchUPIList = Arrays.asList(wcPatchesUPI.split(","));
      Trace.out("image idpatch upi : " + img.getPatchesWithUPI());
      idPatchesUPIDelta = getDelta(wcPatchUPIList, img.getPatchesWithUPI());
    }

    Trace.out("idPatchesUPIDelta :: " + idPatchesUPIDelta);

    Trace.out("Before outputWorkingCopy");
    // The full patch list is passed together with the bug and patch deltas.
    return outputWorkingCopy(wc, dbNames, wcPatches, clusterNodes, bugNumsDelta, patchesDelta, index);
  } // end of OutputWorkingCopy



  /**
   * Print all working copies.
   *
   * @throws OperationException
   */
  private String listWorkingCopy(String clusterName) throws OperationException
  {
    List<WorkingCopy> wcList = null;
    try {
      WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
      wcList = wcFact.fetchAllWorkingCopies();
      wcList = filterWorkingCopyByImageTypeAndVersion(wcList);

      // Filtering can empty the list. JSON output reports this as an exception result, and text
      // output reports the same message as a success.
      if (wcList.size() == 0) {
        return m_isJsonOutput ? GridHomeActionResult.genExceptionOutput(new String[] { m_msgBndl.getMessage("1026", true) })
                              : GridHomeActionResult.genSuccessOutput(new String[] { m_msgBndl.getMessage("1026", false) });
      }

      return listWorkingCopyCommon(wcList, false);

    } catch (WorkingCopyException wc) {
      Trace.out("WorkingCopyException: " + wc.getMessage());
      throw new OperationException(wc);
    } catch (RepositoryException re) {
      Trace.out("RepositoryException: " + re.getMessage());
      throw new OperationException(re);
    }
  }

  /**
   * Lists the working copies of one image. With isDrift set, only copies with bug fixes are shown.
   */
  private String listWorkingCopyForImage(String imageName, boolean isDrift) throws OperationException
  {
    List<WorkingCopy> wcList = null;
    try {
      ImageFactory ifact = ImageFactory.getInstance(m_repository);

      Image image = ifact.fetchImage(imageName);
      wcList = getWorkingCopyForImage(image);
      if (wcList.size() == 0) {
        return m_isJsonOutput ? GridHomeActionResult.genExceptionOutput(new String[] { m_msgBndl.getMessage("1102", true, new Object[] { imageName }) })
                              : GridHomeActionResult.genSuccessOutput(new String[] { m_msgBndl.getMessage("1102", false, new Object[] { imageName }) });
      }
      boolean isDriftFound = false;
      if (isDrift) {
        // check if drift detected
        for (WorkingCopy wc : wcList) {

          // One working copy with bug fixes is enough to count as drift. Without it, message 2192
          // is returned and nothing is listed.
          if (!wc.getBugFixes().isEmpty()) {
            isDriftFound = true;
            break;
          }
        }

        if (!isDriftFound) {
          return m_isJsonOutput ? GridHomeActionResult.genExceptionOutput(new String[] { m_msgBndl.getMessage("2192", true, new Object[] { imageName }) })
                                : GridHomeActionResult.genSuccessOutput(new String[] { m_msgBndl.getMessage("2192", false, new Object[] { imageName }) });
        }
      }

      return listWorkingCopyCommon(wcList, isDrift);

    } catch (EntityNotExistsException imn) {
      Trace.out("EntityNotExistsException:  " + imn.getMessage());
      throw new OperationException(imn);
    } catch (ImageException ie) {
      Trace.out("ImageException:  " + ie.getMessage());
      throw new OperationException(ie);
    } catch (WorkingCopyException wc) {
      Trace.out("WorkingCopyException:  " + wc.getMessage());
      throw new OperationException(wc);
    } catch (RepositoryException re) {
      Trace.out("RepositoryException:  " + re.getMessage());
      throw new OperationException(re);
    }
  }

  /**
   * Keeps only working copies whose image matches the IMAGETYPE and VERSION arguments.
   */
  private List<WorkingCopy> filterWorkingCopyByImageTypeAndVersion(List<WorkingCopy> wcList) throws OperationException {

    String imageType = getArgValue(GridHomeOption.IMAGETYPE.toString());
    String imageVersion = getArgValue(GridHomeOption.VERSION.toString());

    // no filtering needed if imagetype and image version both are not provided
    if (imageType == null && imageVersion == null) {
      // The same list instance is returned unfiltered.
      return wcList;
    }

    try {
      List<WorkingCopy> newWcList = new ArrayList<>();
      List<Image> imgList = null;

      ImageFactory imgFact = ImageFactory.getInstance(m_repository);

      // When both are given, the version filter runs on the by-type result, so an image must match
      // both.
      if (imageType != null && imageVersion != null) {
        // Fetch images by type and version
        imgList = imgFact.fetchImagesByVersionFromList(imageVersion, imgFact.fetchImagesByType(imageType));
      }
      else if (imageType != null) {
        // Fetch images only by imagetype
        imgList = imgFact.fetchImagesByType(imageType);
      }
      else {
        // Fetch images only by version
        imgList = imgFact.fetchImagesByVersion(imageVersion);
      }

      List<String> imageNamesList = imgList.stream()
                                           .map(Image::getImageName)
                                           .collect(Collectors.toList());

      for (WorkingCopy wc : wcList)
      {
        // Working copies are kept by image name only, so a copy whose image name is null or not in
        // the matching set is dropped.
        if (imageNamesList.contains(wc.getImageName())) {
          newWcList.add(wc);
        }
      }

      return newWcList;

    } catch (ImageException ie) {
      Trace.out("ImageException: " + ie.getMessage());
      throw new OperationException(ie);
    } catch (WorkingCopyException wce) {
      Trace.out("WorkingCopyException:  " + wce.getMessage());
      throw new OperationException(wce);
    } catch (RepositoryException re) {
      Trace.out("RepositoryException:  " + re.getMessage());
      throw new OperationException(re);
    }
  }

  /**
   * Lists working copies for a client. ORACLERESTART clients are matched by site name, and their
   * copies are grouped by domain.
   */
  private String listWorkingCopyForClient(String clientName) throws OperationException
  {

    List<WorkingCopy> wcList = null;
    try {
      WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);

      List<String> newwcList = new ArrayList<>();
      Map<String, List<String>> clientWCMap = new HashMap<String, List<String>>();
      if (clientName.startsWith("ORACLERESTART")) {
        // Example ORACLERESTART.site1.example
        clientName = clientName.split("\\.")[0];
        // This path reads every working copy rather than querying by client, and it has no "none
        // found" message: with no match, only the success header is returned.
        wcList = wcFact.fetchAllWorkingCopies();
        wcList = filterWorkingCopyByImageTypeAndVersion(wcList);

        // A working copy whose site name has a domain part is grouped by
        // that domain in clientWCMap when the site part matches the client
        // name; a working copy whose site name has no domain part is added
        // to newwcList when the site name matches the client name

        for (WorkingCopy wc : wcList) {

          String wcSiteName = wc.getSiteName();
          if (wcSiteName != null && (wcSiteName.indexOf('.') != -1)) {

            // e.g abcd.rtc gives abcd
            String site = wcSiteName.substring(0, wcSiteName.indexOf('.'));
            Trace.out("site name : %s", site);

            // The domain keeps its leading dot, so "abcd.rtc" gives ".rtc", and clientName +
            // entry.getKey() later prints as "ORACLERESTART.rtc".
            String domainName = wcSiteName.substring(wcSiteName.indexOf('.'), wcSiteName.length());
            Trace.out("Domain : %s", domainName);

            if (clientName.equalsIgnoreCase(site)) {
              List<String> wcNameList = new ArrayList<>();
              // Reuses the list already stored for this domain and otherwise starts a new one.
              if (clientWCMap.get(domainName) != null) {
                wcNameList = clientWCMap.get(domainName);
              }

              wcNameList.add(wc.getWorkingCopyName());
              clientWCMap.put(domainName, wcNameList);
            }
            // A dotted site name is handled only by the domain grouping above and never reaches
            // the exact-name match below.
            continue;
          }
          if (wcSiteName != null && (wcSiteName.equalsIgnoreCase(clientName))) {
            newwcList.add(wc.getWorkingCopyName());
          }
        }

        // The success header is written even when no rows follow.
        StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[] {}));

        // After filling wclist, this is to check if the no of items of map.
        // if map size > 1 then display domain name also with the list

        for (String wc : newwcList) {
          retVal.append(GridHomeActionResult.generateOutput("PrGo", "1023", false, new String[]
          {
            wc
          }));
        }
        int mapSize = clientWCMap.size();
        Trace.out(" map size is " + mapSize);

        for (Map.Entry<String, List<String>> entry : clientWCMap.entrySet()) {
          // The domain header is added only when matches span more than one domain. Domain order
          // follows HashMap iteration and is not fixed.
          if (mapSize > 1) {
            // Append domain name with cluster name

            retVal.append(GridHomeActionResult.generateOutput(PrGpMsgID.facility.toString(), PrGpMsgID.CLIENT_NAME.name(),
                                                              false, new String[] { clientName + entry.getKey() }));
          }
          for (String wcName : entry.getValue()) {
            retVal.append(GridHomeActionResult.generateOutput("PrGo", "1023", false, new String[]
            {
              wcName
            }));
          }
        }
        return retVal.toString();
      }

      wcList = wcFact.fetchWorkingCopiesByClient(clientName);
      wcList = filterWorkingCopyByImageTypeAndVersion(wcList);
      if (wcList.size() == 0) {
        return m_isJsonOutput ? GridHomeActionResult.genExceptionOutput(new String[] { m_msgBndl.getMessage("1278", true, new Object[] { clientName }) })
                              : GridHomeActionResult.genSuccessOutput(new String[] { m_msgBndl.getMessage("1278", false, new Object[] { clientName }) });

      }

      return listWorkingCopyCommon(wcList, false);
    } catch (WorkingCopyException wc) {
      Trace.out("WorkingCopyException:  " + wc.getMessage());
      throw new OperationException(wc);
    } catch (RepositoryException re) {
      Trace.out("RepositoryException:  " + re.getMessage());
      throw new OperationException(re);
    }

  }

  /**
   * Lists the working copies that belong to both the given image and the given client.
   */
  private String listWorkingCopyForImageAndClient(String imageName, String clientName) throws OperationException
  {

    List<WorkingCopy> wcList = null;
    try {
      ImageFactory imgFact = ImageFactory.getInstance(m_repository);
      // The fetched image is discarded. Only exceptions from the fetch matter, and they are
      // rethrown as OperationException before any copies are listed.
      imgFact.fetchImage(imageName);

      WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);

      wcList = wcFact.fetchWorkingCopiesByImageAndClient(imageName, clientName);

      if (wcList.size() == 0) {
        return m_isJsonOutput ? GridHomeActionResult.genExceptionOutput(new String[] { m_msgBndl.getMessage("1279", true, new Object[] { imageName, clientName }) }) :
               GridHomeActionResult.genSuccessOutput(new String[] { m_msgBndl.getMessage("1279", false, new Object[] { imageName, clientName }) });
      }

      return listWorkingCopyCommon(wcList, false);

    } catch (ImageException ie) {
      Trace.out("ImageException:  " + ie.getMessage());
      throw new OperationException(ie);
    } catch (EntityNotExistsException imn) {
      Trace.out("EntityNotExistsException:  " + imn.getMessage());
      throw new OperationException(imn);
    } catch (WorkingCopyException wc) {
      Trace.out("WorkingCopyException:  " + wc.getMessage());
      throw new OperationException(wc);
    } catch (RepositoryException re) {
      Trace.out("RepositoryException:  " + re.getMessage());
      throw new OperationException(re);
    }

  }

  /**
   * Builds the listing for each copy. CapS output takes precedence, then JSON (non-drift only),
   * then name-only, then drift, then the plain line.
   */
  private String listWorkingCopyCommon(List<WorkingCopy> wcList, boolean isDrift) throws WorkingCopyException
  {
    StringBuilder retVal = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[0]));

    Trace.out("retVal to begin with:" + retVal.toString());
    Trace.out("number of working copies = " + wcList.size());
    Trace.out("isJsonOutput: " + m_isJsonOutput);
    Trace.out("isDrift: " + isDrift);
    Trace.out("isNoContainer: " + m_noContainer);

    int index = 0;
    for (WorkingCopy wc : wcList) {

      // Get CAPS Output
      if (m_isCapSOutput) {
        try {
          retVal.append(OutputWorkingCopy(wc, index));
          // The index advances only after a copy is output, so copies that fail are skipped
          // without leaving a gap in the numbering.
          index++;
        } catch (ACEException | EntityNotExistsException | ImageException |
                 RepositoryException | WorkingCopyException | ImageTypeException |
                 OperationException | InvalidArgsException | MoveDBStateException e) {
          // Ignore the error and continue with other working copy
          Trace.out("%s: %s for working copy %s",
                    e.getClass().getSimpleName(), e.getMessage(), wc.getWorkingCopyName());
          // One failing copy must not abort the whole listing.
          continue;
        }
        // Get json output
      } else if (m_isJsonOutput && !isDrift) {

        WorkingCopyImpl wcEntity = new WorkingCopyImpl(wc.getWorkingCopyName());

        try {

          Image imageEntity = getImage(wc.getWorkingCopyName());
          ImageType imgType = imageEntity.getImageType();
          // Image type, base type and version are set only for GI or DB software images. Other
          // copies are emitted without them.
          if ((imgType != null) &&
              (imgType.isType(BaseImageType.ORACLEGISOFTWARE) || imgType.isType(BaseImageType.ORACLEDBSOFTWARE))) {

            String imgVerStr = imageEntity.getFullVersion();
            // A version string "V" with full version "F" gives "V:F". A null or blank full version
            // gives just "V".
            imgVerStr =
                    ((imgVerStr != null) && (!imgVerStr.trim().isEmpty())) ? (imageEntity.getVersionStr() + ":" + imgVerStr) : imageEntity.getVersionStr();

            wcEntity.setImageTypeName(imgType.toString());
            wcEntity.setBaseImageTypeName(imgType.getBaseType().toString());
            wcEntity.setImageVersion(imgVerStr);
          }

          retVal.append(GridHomeActionResult.generateJsonOutput(RHPActions.toJson(wcEntity)));
          Trace.out("POJO as json: " + retVal.toString());

        } catch (EntityNotExistsException | ImageException | ImageTypeException | RepositoryException | RHPActionException rae) {
          // A copy whose conversion fails is left out of the JSON output.
          Trace.out("Error while converting object to json :" + rae.getMessage());
        }
      } else if (m_noContainer) // to display only working copy name
      {

        retVal.append(GridHomeActionResult.generateOutput(new String[] { wc.getWorkingCopyName() }));

      } else if (isDrift) {

        Trace.out("Workingcopy name : " + wc.getWorkingCopyName());
        // An empty bug fix list joins to "", so copies without drift add nothing.
        String bugFixes = String.join(",", wc.getBugFixes());
        Trace.out("Drift bugfixes: %s", bugFixes);

        if (!bugFixes.isEmpty()) {
          // Uses the default pattern and locale of SimpleDateFormat and is created per copy.
          DateFormat format = new SimpleDateFormat();
          retVal.append(GridHomeActionResult.generateOutput("PrGo", "2125", false, new String[]
          {
            wc.getWorkingCopyName(), bugFixes, format.format(wc.getFetchedDate())
          }));
        }

      } else {
        retVal.append(GridHomeActionResult.generateOutput("PrGo", "1023", false, new String[]
        {
          wc.getWorkingCopyName()
        }));
      }
    }

    return retVal.toString();
  }

  /*
   * Check if working copy exists
   */
  private String checkWorkingCopyExists(String clientName, boolean toBeDeleted) throws OperationException
  {

    // The container is validated only when a container type is set.
    if (m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
      validateContainer(GHOperationCommonImpl.ContainerType.GHS, "WCOI_checkWorkingCopyExists-01");
    }

    List<WorkingCopy> wcList = null;
    try {
      WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);

      wcList = wcFact.fetchWorkingCopiesByClient(clientName);
      Trace.out("number of existing working copies = " + wcList.size());

      // When toBeDeleted is set, a single copy counts as none, so "TRUE" means at least one copy
      // remains after the deletion: 1 copy gives "FALSE", 2 give "TRUE".
      if ((wcList.size() == 0) || (toBeDeleted && (wcList.size() <= 1))) {
        return "FALSE";
      }

      return "TRUE";

    } catch (WorkingCopyException wc) {
      Trace.out("WorkingCopyException:  " + wc.getMessage());
      throw new OperationException(wc);
    } catch (RepositoryException re) {
      Trace.out("RepositoryException:  " + re.getMessage());
      throw new OperationException(re);
    }

  }

}
