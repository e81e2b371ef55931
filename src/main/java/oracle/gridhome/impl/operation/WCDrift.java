/*
 * Collects, for each working copy, the bug fixes installed in its software home, and records in
 * the repository those its image lacks. getWCDataForSite builds the entry list for a client from
 * the repository. collectWCDriftMetadata looks up each home's bug numbers and writes them to a
 * drift file. updateWCDriftFromFileToRepos takes that file's lines back into the repository as fix
 * lists. The steps share no state except the optional remote user given at construction; they meet
 * through the LSEP-joined entry string and the drift file's line format.
 */
package oracle.gridhome.impl.operation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Util class to get workingcopy information and store into drift file. 
 */
public class WCDrift
{
  /**
   * When set, bug numbers are read on the collecting node with this remote user's details, and the
   * entry's own home node is not used.
   */
  RemoteUserInfo uInfo = null;

  public WCDrift() {}
  public WCDrift(RemoteUserInfo uInfo)
  {
    this.uInfo = uInfo;
  }
  

  /**
   * Generate drift file for all wcList
   */
  public void collectWCDriftMetadata(String client, String rhpNode, String driftFile, String wcListStr) throws OperationException
  {
    // Both the output path and the entry list are required; a null one fails at once, naming which
    // in the internal error, before anything is written.
    if (driftFile == null || wcListStr == null) {
      String err = (driftFile == null) ?"driftFile" :"wcList";
      throw new OperationException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "wcdrift_null_"+err);
    }

    Trace.out("creating drift file "+driftFile);
    Trace.out("wcListStr : "+wcListStr);
    try {
      // Holds one line per working copy in input order: the name, a space and its bug numbers, or
      // an error marker line. Nothing is written until every entry is handled.
      List<String> lines = new LinkedList<String>();

      /*
       * format workingcopyName, homePath, owner, versionString, homeNode
       */
      String[] wcArr = wcListStr.split(GHConstants.LSEP);
      for (String eachWC : wcArr) {
        //Entries without exactly five fields are skipped
        String[] wcInfo = eachWC.split(",");
        // String.split drops trailing empty strings, so an entry whose version and node are both
        // empty yields three fields and is skipped here; only entries of exactly five fields, such
        // as "wc1,/u01/db,oracle,<ver>,node1", are used.
        if (wcInfo.length != 5) {
          Trace.out("Skipping unknown format"+eachWC);
          continue;
        }
        Trace.out("Updating wc "+eachWC);
        String wcName = wcInfo[0];
        String homePath = wcInfo[1];
        String owner = wcInfo[2];

        String verStr = wcInfo[3];
        // An empty version field leaves a default Version, which only the two non-remote lookups
        // below use; the remote lookup gets the raw string.
        Version version = new Version();
        if (verStr != null && !verStr.isEmpty()) {
          version = Version.getVersion(verStr);
        }

        String node = wcInfo[4];

        try {
          OracleHome ohome = SoftwareHomeFactory.getInstance().getOracleHome();

          String bugNums;
          //bugnumber for home on rhpc node using rhp
          if (uInfo != null) {
            // The remote lookup always runs on the collecting node; otherwise the entry's node is
            // used when present, and a lookup by path alone when it is empty.
            Trace.out("Getting bug numbers for :"+homePath+" on node:"+rhpNode);
            bugNums = ohome.getBugNumbers(rhpNode, homePath, verStr, owner, false, uInfo);
          }

          //home on a known node
          else if (node !=null && !node.isEmpty()) {
            bugNums = ohome.getBugNumbers(node, homePath, version, owner, false);
          }

          //home node not known
          else {
            bugNums = ohome.getBugNumbers(homePath, version, owner);
          }

          Trace.out("Bug numbers for :"+homePath+" :"+bugNums);
          // An empty bug list writes no line for this copy, so the later repository update leaves
          // that copy untouched.
          if (!bugNums.isEmpty()) {
            lines.add(wcName+" "+bugNums);
          }
        } catch (SoftwareHomeException e) {
          Trace.out("failed to get bugnum for workingcopy "+e.getMessage());
          // A failure on one copy does not stop the rest; its message is wrapped in
          // ::WCDRIFT_ERR:: markers on that copy's line.
          lines.add(wcName +" ::WCDRIFT_ERR:: "+e.getMessage()+" ::WCDRIFT_ERR:: "); 
        }
      }

      // The file is written only when at least one line exists, and then ends with a line naming
      // the collecting node; otherwise an existing file at that path is left as it is.
      if (lines.size() > 0) {
        lines.add("DRIFT_COLLECTING_NODE:"+rhpNode);
        Files.write(Paths.get(driftFile),lines);
        Trace.out("Stored drift data in " + driftFile);
      } else {
        Trace.out("No drift data found");
      } 
    } catch (SoftwareModuleException | IOException | ConfigurationException e) {
      Trace.out("Failed to colect drift metadata " + e.getMessage());
      //Write the error message to the drift file before failing
      OperationException oe = new OperationException(PrGrMsgID.DRIFT_FETCH_FAILED, e.getMessage(), client);
      if (oe != null) {
        try {
          Files.write(Paths.get(driftFile),oe.getMessage().getBytes());
        } catch (IOException e1) {
          Trace.out("Failed to write error to drift file "+e1.getMessage()); 
        }  
        throw oe;
      }
    }
  }    

  /**
   * updates the drift data read from the drift file into the repository
   */
  public void updateWCDriftFromFileToRepos(String site, List<String> wcDriftData, Repository repos) throws OperationException
  {
    // Each non-blank line is read as a name, one space, then comma-separated bugs. Each copy gets
    // only the bugs its image lacks, with the current time as its fetch date, and is saved at
    // once, so a failure part way leaves earlier copies updated.
    try {
      WorkingCopyFactory wcFactory = WorkingCopyFactory.getInstance(repos);

      for (String wcInfo : wcDriftData)
      {
       if (wcInfo.trim().isEmpty()) continue;

        String[] wcArray = wcInfo.split(" ");
        String workingcopyName = wcArray[0];

        String[] wcBugs = wcArray[1].split(",");

        //find driftfixes
        WorkingCopy wc = wcFactory.fetchWorkingCopy(workingcopyName);
        String imageName = wc.getImageName();
        ImageFactory imgFactory = ImageFactory.getInstance(repos);
        Image image = imgFactory.fetchImage(imageName);

        List<String> imgBugs = image.getBugNumbersList();

        List<String> delta = new ArrayList<>(Arrays.asList(wcBugs));
        // List.remove drops one occurrence per image bug: file bugs 101,102,103 against image bugs
        // 102 give a delta of 101,103.
        imgBugs.forEach(bug -> delta.remove(bug));

        //given string, x,y,z you check if x,y,z is already set in image. find delta and set
        Trace.out("New fixes: %s",String.join(",", delta));
        wc.setBugFixes(delta);
        wc.setFetchedDate(Calendar.getInstance().getTime());
        wcFactory.updateWorkingCopy(wc);
        Trace.out("updated wc "+workingcopyName);
      }
    } catch (WorkingCopyException|RepositoryException|EntityNotExistsException|ImageException|ACEException e ) {
      Trace.out("failed to update wc drift %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new OperationException(PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED, e.getMessage(), site);
    } 
  }

  /**
   * return information for wcList on seperate lines
   */
  public String getWCDataForSite(String client, String rhpcnode, Repository repos) throws OperationException
  {
    try {
      ImageFactory ifact = ImageFactory.getInstance(repos);

      WorkingCopyFactory wcFactory = WorkingCopyFactory.getInstance(repos);
      // Each qualifying copy becomes the five comma-separated fields collectWCDriftMetadata
      // expects: name, home path, owner, version, node.
      List<WorkingCopy> wcList = wcFactory.fetchWorkingCopiesByClient(client);

      List<String> outputList = new ArrayList<>(1);
      //Iterate through all the working copies of the client
      for (WorkingCopy wc : wcList) {
        //Skip incomplete WC
        if (!wc.isComplete()) continue;

        //Skip all image types other than GI and DB software
        Image img = ifact.fetchImage(wc.getImageName());
        ImageType wcImgType = img.getImageType();
        BaseImageType bType = wcImgType.getBaseType();
        if ((bType != BaseImageType.ORACLEDBSOFTWARE) && (bType != BaseImageType.ORACLEGISOFTWARE)) {
          Trace.out ("Skipping non-GI, non-DB wc "+wc.getWorkingCopyName());
          continue;
        }

        Trace.out ("Processing "+wc.getWorkingCopyName());
        List<String> wcInfoList = new ArrayList<String>(5);
        wcInfoList.add(wc.getWorkingCopyName());
        wcInfoList.add(wc.getHomePath());
        String owner = wc.getOwner().toString();
        // Only the owner's text before any '@' is kept, so oracle@host becomes oracle.
        wcInfoList.add(owner.split("@")[0]);
        Trace.out("owner "+owner.split("@")[0]);
        wcInfoList.add(img.getdbswVersion().toString());

        String nodes = wc.getNodeList();
        // With no recorded home nodes the rhpc node is assumed; when the rhpc node is in the list,
        // ignoring case, it is preferred over the other home nodes.
        if (nodes == null || nodes.isEmpty()) {
          Trace.out("Home node not known, will go with rhpcnode");
          wcInfoList.add(rhpcnode);
        }
        else  {
          // This is a case-insensitive per-node comparison over the comma list.
          if (Arrays.asList(nodes.toLowerCase().split(",")).contains(rhpcnode.toLowerCase())) {
            Trace.out("Home is on rhpc node");
            wcInfoList.add(rhpcnode);
          }
          else {
            //Find a home node that is an active cluster node
            String node=null;
            // Of the recorded home nodes, the last one listed that is also an active cluster node
            // is chosen; this match is case-sensitive, unlike the rhpc node check above.
            List<String> liveNodes = new ArrayList<String> (Arrays.asList(new ClusterUtil().getActiveNodes()));
            for (String clNode : nodes.split(",")) {
              if (liveNodes.contains(clNode)) {
                node = clNode;
              }
            }

            //if active nodes not home nodes, skip the workingcopy
            if (node == null) {
              Trace.out("None of home node "+nodes+" is up. Skipping drift collection "+wc.getWorkingCopyName());
              // A copy whose home nodes are all down is left out of the result instead of failing
              // the whole call.
              continue;
            }

            Trace.out("Home is on "+node);
            wcInfoList.add(node);
          }
        }
        outputList.add(String.join(",", wcInfoList));
      }

      //return null if no valid working copy was found
      if (outputList.size() > 0) {
        String outStr = String.join(GHConstants.LSEP, outputList);
        Trace.out("Returning " + outStr);
        return outStr;
      }
      else {
        Trace.out("No valid wc found");
        return null; 
      }
    } catch (ClusterUtilException|WorkingCopyException|RepositoryException e) {
      Trace.out("failed to list workingcopies %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new OperationException(PrGrMsgID.DRIFT_FETCH_FAILED, e.getMessage(), client);
    } catch (StoreException e) { 
      Trace.out("failed to list workingcopies " + e.getMessage());
      throw new OperationException(PrGrMsgID.DRIFT_FETCH_FAILED, e.getMessage(), client);
    }
  }
}
