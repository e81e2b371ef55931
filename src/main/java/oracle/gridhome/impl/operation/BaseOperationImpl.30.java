package oracle.gridhome.impl.operation;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 *    DESCRIPTION
 *     Implementation of base interface for all gridhome operations
 */

public class BaseOperationImpl implements BaseOperation {

    protected Repository        m_repository;
    protected MessageBundle     m_msgBndl;
    protected GHOperationCommonImpl   m_ghOpCommonImpl;
    protected ProgressListener  m_plsnr;
    protected boolean           m_isNoRHPC             = false;
    protected List<String>      m_excludeStartDbs      = null;
    protected final static String COLON = String.valueOf(':');
    protected Map<String,List<String>>     m_superSetMap = new HashMap<>();
    
    
    /**
     * Fills m_superSetMap rather than returning it. Lookups go by key only, and the lists are not
     * symmetric. D7DEC and D7SIEMENS9780X list each other, but UTF8 lists AL32UTF8 while AL32UTF8
     * has no entry of its own.
     */
    public void getSuperSetMap(){
      // Clearing first lets the method be called again without leaving behind entries that were
      // added elsewhere.
      m_superSetMap.clear();
      m_superSetMap.put("AR8ARABICMACT", Arrays.asList(new String[] { "AR8ARABICMAC" }));
      m_superSetMap.put("AR8ISO8859P6", Arrays.asList(new String[] { "AR8ASMO8X" }));
      m_superSetMap.put("BLT8CP921", Arrays.asList(new String[] { "BLT8ISO8859P13", "LT8MSWIN921" }));
      m_superSetMap.put("D7DEC", Arrays.asList(new String[] { "D7SIEMENS9780X" }));
      m_superSetMap.put("D7SIEMENS9780X", Arrays.asList(new String[] { "D7DEC" }));
      m_superSetMap.put("DK7SIEMENS9780X", Arrays.asList(new String[] { "N7SIEMENS9780X" }));
      m_superSetMap.put("I7DEC", Arrays.asList(new String[] { "I7SIEMENS9780X" }));
      m_superSetMap.put("I7SIEMENS9780X", Arrays.asList(new String[] { "IW8EBCDIC424" }));
      m_superSetMap.put("IW8EBCDIC424", Arrays.asList(new String[] { "IW8EBCDIC1086" }));
      m_superSetMap.put("KO16KSC5601", Arrays.asList(new String[] { "KO16MSWIN949" }));
      m_superSetMap.put("LT8MSWIN921", Arrays.asList(new String[] { "BLT8ISO8859P13", "BLT8CP921" }));
      m_superSetMap.put("N7SIEMENS9780X", Arrays.asList(new String[] { "DK7SIEMENS9780X" }));
      m_superSetMap.put("US7ASCII", Arrays.asList(new String[] { "AL32UTF8", "AR8ADOS710", "AR8ADOS720", "AR8APTEC715", 
                                                                 "AR8ARABICMACS", "AR8ASMO8X", "AR8ISO8859P6", "AR8MSWIN1256", 
                                                                 "AR8MUSSAD768", "AR8NAFITHA711", "AR8NAFITHA721", "AR8SAKHR706", 
                                                                 "AR8SAKHR707", "AZ8ISO8859PE", "BG8MSWIN", "BG8PC437S", "BLT8CP921", 
                                                                 "BLT8ISO8859P13", "BLT8MSWIN1257", "BLT8PC775", "BN8BSCII", "CDN8PC863", 
                                                                 "CEL8ISO8859P14", "CL8ISO8859P5", "CL8KOI8R", "CL8KOI8U", "CL8ISOIR111", 
                                                                 "CL8MACCYRILLICS", "CL8MSWIN1251", "EE8ISO8859P2", "EE8MACCES", 
                                                                 "EE8MACCROATIANS", "EE8MSWIN1250", "EE8PC852", "EL8DEC", "EL8ISO8859P7", 
                                                                 "EL8MACGREEKS", "EL8MSWIN1253", "EL8PC437S", "EL8PC851",   "EL8PC869", 
                                                                 "ET8MSWIN923", "HU8ABMOD", "HU8CWI2", "IN8ISCII", "IS8PC861", 
                                                                 "IW8ISO8859P8", "IW8MACHEBREWS", "IW8MSWIN1255", "IW8PC1507", "JA16EUC", 
                                                                 "JA16EUCTILDE", "JA16SJIS", "JA16SJISTILDE", "JA16VMS", "KO16KSC5601", 
                                                                 "KO16KSCCS", "KO16MSWIN949", "LA8ISO6937", "LA8PASSPORT", "LT8MSWIN921", 
                                                                 "LT8PC772", "LT8PC774", "LV8PC1117", "LV8PC8LR", "LV8RST104090", 
                                                                 "N8PC865", "NE8ISO8859P10", "NEE8ISO8859P4", "RU8BESTA", "RU8PC855", 
                                                                 "RU8PC866", "SE8ISO8859P3", "TH8MACTHAIS", "TH8TISASCII", "TR8DEC", 
                                                                 "TR8MACTURKISHS", "TR8MSWIN1254", "TR8PC857", "US8PC437", "UTF8", 
                                                                 "VN8MSWIN1258", "VN8VN3", "WE8DEC", "WE8DG", "WE8ISO8859P1", 
                                                                 "WE8ISO8859P15", "WE8ISO8859P9", "WE8MACROMAN8S", "WE8MSWIN1252",      
                                                                 "WE8NCR4970", "WE8NEXTSTEP", "WE8PC850", "WE8PC858", "WE8PC860", 
                                                                 "WE8ROMAN8", "ZHS16CGB231280", "ZHS16GBK", "ZHT16BIG5", "ZHT16CCDC", 
                                                                 "ZHT16DBT", "ZHT16HKSCS", "ZHT16MSWIN950", "ZHT32EUC", "ZHT32SOPS", 
                                                                 "ZHT32TRIS", "ZHS32GB18030" }));
      m_superSetMap.put("UTF8", Arrays.asList(new String[] { "AL32UTF8" }));
      m_superSetMap.put("WE8DEC", Arrays.asList(new String[] { "TR8DEC", "WE8NCR4970" }));
      m_superSetMap.put("WE8ISO8859P1", Arrays.asList(new String[] { "WE8MSWIN1252" }));
      m_superSetMap.put("WE8ISO8859P9", Arrays.asList(new String[] { "TR8MSWIN1254" }));
      m_superSetMap.put("WE8NCR4970", Arrays.asList(new String[] { "TR8DEC", "WE8DEC" }));
      m_superSetMap.put("WE8PC850", Arrays.asList(new String[] { "WE8PC858" }));
    }

    
    /**
     * Exclude db from start when in patching mode passed via a file
     * @throws OperationException
     */
    protected void processExcludeStartDbsOpt() throws OperationException {
        // The body runs only once per instance; later calls just trace the cached list. The list
        // is assigned before the file is read, so a failed read leaves it empty and non-null, and
        // a later call won't retry the read.
        if (m_excludeStartDbs == null) {
            m_excludeStartDbs = new ArrayList<String>();
            //optVal - file holding a comma separated list of dbs to exclude e.g. db1,db2
            String optVal = getArgValue(GridHomeOption.EXCLUDE_DBS.toString());
            try {
                if (optVal != null) {
                    // The option value is the path of a file, not the list itself. The bytes are
                    // decoded with the platform default charset.
                    String excludedDbs = 
                        new String(Files.readAllBytes(Paths.get(optVal)));
    
                    // Trimming drops a trailing newline, so a file holding "db1,db2\n" yields
                    // ["db1", "db2"].
                    excludedDbs = excludedDbs.trim();
    
                    Trace.out("Content of %s is: %s", optVal, excludedDbs);
    
                    if (!excludedDbs.isEmpty()) {
                        // Entries are not trimmed one by one, so "db1, db2" gives "db1" and "
                        // db2". An empty or whitespace-only file adds nothing and shows no
                        // message.
                        m_excludeStartDbs.addAll( Arrays.asList(excludedDbs.split(",")) );
                        // display the list of excluded dbs to the user
                        writeMessage(MessageBundle.getMessage(PrGpMsgID.EXCLUDING_DBS, false, new Object[] {excludedDbs}));
                    }
                }
            } catch (IOException e) {
                Trace.out("attempt to get file content %s failed with %s : %s",
                        optVal, e.getClass().getName(), e);
                // Any read failure, including a missing file, stops the operation.
                throw new OperationException(e);
            }
           
        }
        Trace.out("Exclude db list is: " + m_excludeStartDbs);
    }

    String pullHome(String srcDir, String srcNode,
                           RemoteUserInfo uInfo, String destDir, String asUser,
                           Version srcVer, String imageType, String rhpExcludeFiles)
        throws CompositeOperationException, OperationException 
    {
        //get a new instance of CopyOperationImpl
        CopyOperationImpl cpOp = new CopyOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, parametersToString(),
                                                       argumentsToString());
        // Delegates to a fresh CopyOperationImpl that carries this operation's common impl,
        // message bundle, parameters and arguments.
        return cpOp.pullHome(srcDir, srcNode, uInfo, destDir, asUser, srcVer, imageType, rhpExcludeFiles);
    }
    
    protected Image fetchAndUpdateImage(String imageName, String client, String deployPath, boolean isUpdate, boolean isUndeploy) throws OperationException {
        ImageFactory ifact = null;
        Image  img = null;
        try {
            // The class lock serializes fetch, modify and update across all instances in this JVM,
            // so concurrent deploy-path changes to one image don't overwrite each other.
            synchronized (BaseOperationImpl.class) {
                ifact = ImageFactory.getInstance(m_repository);
                img = ifact.fetchImage(imageName);
                // isUndeploy matters only when isUpdate is set. Otherwise the image is returned as
                // fetched and nothing is written back.
                if (isUpdate) {
                    if (isUndeploy) {
                        img.unsetDeployImgPathOnTgt(client, deployPath);
                    } else {
                        img.setDeployImgPathOnTgt(client, deployPath);
                    }
                    ifact.updateImage(img);
                }
                return  img;
            }
        } catch (ImageException | RepositoryException | ACEException | EntityNotExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }
    /**
     * Get a unique name based on time millis converted in Hex
     * name is of format <prefix><timemillis-hex><suffix>
     *
     *
     * @return String
     */
    protected String getTempLoc(String prefix, String suffix)
    {
        // The result is getTempLocation() + prefix + hex millis + suffix, with no separator
        // inserted. For example, prefix "tmp", suffix ".zip" and time 255 ms give "tmp" + "ff" +
        // ".zip" after the temp location. A null prefix or suffix is left out. Two calls in the
        // same millisecond with equal prefix and suffix return the same name.
        Trace.out("Get temp loc with prefix " + prefix +  " and suffix " + suffix);

        long l = System.currentTimeMillis();

        String file = "";

        if (prefix != null)
        {
            file += prefix;
        }

        file += Long.toHexString(l);

        if (suffix != null)
        {
            file += suffix;
        }

        Trace.out("Returning temp loc " + this.getTempLocation() + file);

        return this.getTempLocation() + file;
    }

    /*
     * Create Listfile
     */
    protected String createListFile(String filePath, List<String> lines) throws OperationException 
    {

        // lines must be non-null. Files.write creates the file or truncates an existing one, and
        // writes each element followed by the platform line separator.
        Trace.out("filePath " + filePath);
        Trace.out("lines to be written " + Arrays.toString(lines.toArray()));

        try
        {
            Path file = Paths.get(filePath);
            Files.write(file, lines, Charset.forName("UTF-8"));

            String fileName = file.getFileName().toString();
            
            Trace.out("name of file created " + fileName);
            // Only the bare file name is returned, not the full path passed in.
            return fileName;
        } 
        catch (IOException e)
        {
            Trace.out("Caught exception " + e.getClass().getName() + ":" + e.getMessage());
            throw new OperationException (e);
        }
    }
    
    protected String creteExadataSnapShot(String snapName,int imgSize, String imgHomePath) throws OperationException { 
        String patchLocOnTarget = null;
        AsmClusterFileSystem acfs = null;
        try {
            acfs = findACFS(imgHomePath);
            Trace.out("PLSNR: ACFS file system found.");

            patchLocOnTarget = createSnapShot(acfs, snapName, null,getImageSizeToBeCreated(imgSize, BaseImageType.EXAPATCHSOFTWARE));
            Trace.out("PLSNR: Snapshot created.");
            // The returned location is the snapshot path plus "swhome".
            patchLocOnTarget += File.separator + "swhome";
            Trace.out("exadata Snaphomepath is: " + patchLocOnTarget);
        }
        catch (AlreadyExistsException e) {
            Trace.out("Ignore if chown snapshot already exists : " + e.getMessage());
            try { 
              // An existing snapshot of this name is reused. Its path is rebuilt as mount point /
              // SNAPSHOT_PATH / snapName / swhome.
              patchLocOnTarget = acfs.getMountPoint() + File.separator + GHConstants.SNAPSHOT_PATH + File.separator + snapName + File.separator + "swhome";
            } catch (AsmClusterFileSystemException ex) {
              // If the mount point can't be read, patchLocOnTarget stays null and null is
              // returned.
              Trace.out("Ignore if snapshort already exists :" + ex.getMessage());
            }
           Trace.out("HomePath set to: " + patchLocOnTarget);
        }
        catch(MaxSnapReachedException | NotExistsException e){
          Trace.out("Exception during creation of SnapShot");
          throw new OperationException(e);
        }
        return patchLocOnTarget;
    }
    
    protected String getDepLocOnTarget(String targetSite,String patchLocation) {
        String depLocOnTarget = null;
        // patchLocation must be non-null and is a comma-separated list of site:path pairs. For
        // example, "siteA:/u01/a,siteB:/u01/b" with targetSite "siteb" returns "/u01/b".
        String[] locArray = patchLocation.split(",");
        for(String loc:locArray){
            Trace.out(" location : " +loc);
            // Blank entries and entries without a colon are skipped.
            if(loc!=null && !loc.trim().isEmpty() && loc.contains(COLON)){
                String [] path = loc.split(COLON);
                // Site names compare case-insensitively, and if a site appears twice the last
                // entry wins. Only the text between the first and second colon is taken as the
                // path. The result is null when no entry matches.
                if(path[0].equalsIgnoreCase(targetSite)){
                    depLocOnTarget = path[1];
                }
            }
        }
        return depLocOnTarget;
    }
    
    protected String getDom0IBCmd(String dom0Node, String imgHomePath, String depLocOnTarget,String patchIso) throws IOException{
        String SSH_CMD = "/usr/bin/ssh";
        String NO_FALLBACK_TO_RSH = " -o FallBackToRsh=no ";
        String NO_PW_AUTHENTICATION = " -o PasswordAuthentication=no ";
        String NUM_PW_PROMPTS = " -o NumberOfPasswordPrompts=0 ";
        // These options keep ssh from prompting and from falling back to rsh, and they require the
        // dom0 host key to be known already. The command therefore fails instead of waiting for
        // input.
        String STRICT_HOST_KEY_CHECKING = " -o StrictHostKeyChecking=yes ";
        // locate patchmgr below the image home, relative to it
        String patchMgr = "";
        Path dirPath = Paths.get(imgHomePath);
        // Only the first regular file named exactly "patchmgr" in walk order is taken.
        Optional<Path> patchMgrFile = Files.walk(dirPath).filter(candidate -> Files.isRegularFile(candidate))
                .filter(path -> path.getFileName().toString().equals("patchmgr")).findFirst();
        // If none is found, patchMgr stays empty and the command ends with a bare separator after
        // depLocOnTarget.
        if (patchMgrFile.isPresent()) {
          // The path relative to the image home is appended to depLocOnTarget, so the deploy
          // location on dom0 must have the same layout. For example, /img/x/patchmgr under /img
          // gives depLocOnTarget + "/x/patchmgr".
          Path relativePath = dirPath.relativize(patchMgrFile.get());
          patchMgr = relativePath.toString();
        } 

        String cmd = SSH_CMD+NO_FALLBACK_TO_RSH+NO_PW_AUTHENTICATION
                    +STRICT_HOST_KEY_CHECKING
                    +NUM_PW_PROMPTS
                    +" "+dom0Node+ " "+
                    depLocOnTarget+Constants.FILE_SEPARATOR+patchMgr;
        return cmd;                              
    }

    // Runs the pre/post patching CVU checks, using the passed in nonRolling
    // argument
    protected void performPatchingCVUChecks(String homePath, String version,
            String owner, String targetNode, String clusterNodes,
            RemoteUserInfo userInfo, String client, String phase,
            boolean nonRolling) throws OperationException {
      // Any phase other than "pre" (in any case) is handled as the post-patching check.
      phase = phase.toLowerCase();
      boolean ignoreCVUCheck = false;
      boolean skipCVUCheck = false;
      boolean performCVUKitSetup = false;
      PrGtMsgID msgKey = null;
      PrGtMsgID startMsgKey = null;
      CVUKitInfo cvuKitInfo = null;
      // An unset preference gives Boolean.valueOf(null), which is false, so best-practice checks
      // are off unless enabled.
      boolean includeBestPracticeChecks = Boolean
          .valueOf(getPreference("ENABLE_BESTPRACTICE_RECOMMENDATION_CVU_CHECKS", null));
      if ("PRE".equalsIgnoreCase(phase)) {
        // check for some flags
        ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
        skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
        msgKey = PrGtMsgID.PREPATCH_CVU_CHECK_FAILED;
        startMsgKey = PrGtMsgID.PERFORM_PREPATCH_CVU_CHECK;
      } else {
        ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null;
        skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPOSTCHECK.toString()) != null;
        msgKey = PrGtMsgID.POSTPATCH_CVU_CHECK_FAILED;
        startMsgKey = PrGtMsgID.PERFORM_POSTPATCH_CVU_CHECK;
      }
  
      // This return comes before the try, so the finally block does not run on skip.
      if (skipCVUCheck) {
        Trace.out("Skipping " + phase + "-patching CVU checks");
        return;
      }
  
      try {
        // Homes older than 19 get no check and no start message.
        if (Version.isPre19(Version.getVersion(version))) {
          // patching CVU checks are done only for 19c and later homes
        } else {
          Trace.out("Cluster nodes for  " + phase + "-patching CVU checks:"
              + clusterNodes);
  
          Trace.out("Performing " + phase + "-patching CVU checks on home "
              + homePath + " with version:" + version + " owned by:" + owner);
  
          // Execute the check on one of the nodes of the cluster in case no
          // targetNode is given.
          // TODO: If possible check for an active (up) cluster node, for now
          // choose the first node of the clusterNodes
          String[] nodes = null;
          String execNode = null;
  
          if (clusterNodes != null) {
            nodes = clusterNodes.split(",");
            // By default the check runs on the first listed node, replaced by the local host when
            // it is in the list.
            execNode = nodes[0];
  
            String localNode = Cluster.getHostName();
  
            Trace.out("Local node:" + localNode);
  
            // prefer the local node when it is one of the cluster nodes
            if (Arrays.asList(nodes).contains(localNode)) {
              execNode = localNode;
            }
          }
          // An explicit targetNode wins. With clusterNodes null and no targetNode, targetNode
          // stays null.
          targetNode = (targetNode == null) ? execNode : targetNode;
  
          RHPHELPERUtil rhphelper = null;
  
          if (performCVUKitSetup) {
            cvuKitInfo = setupCVUKitInternal(homePath, version, owner,
                targetNode, userInfo, client);
          }
  
          writeMessage(MessageBundle
              .getMessageBundle(MessageBundleList.FacilityList.PrGt)
              .getMessage(startMsgKey, false));
  
          // With remote user credentials the helper runs against targetNode directly.
          if (userInfo != null) {
            Trace.out("Performing " + phase + "-patching checks for cluster nodes:"
                + clusterNodes + " on node:" + targetNode);
  
            rhphelper = new RHPHELPERUtil(homePath, userInfo, owner, true, false,
                Version.getVersion(version));
  
            rhphelper.verifyClusterForPatching(homePath, targetNode, clusterNodes,
                phase, nonRolling, includeBestPracticeChecks, m_plsnr);
  
            Trace.out("Completed " + phase + "-patching checks for:"
                + GHOperationType.METHOD.MOVE_GIHOME.toString() + " on node:"
                + targetNode);
          } else if (isGHS() && !m_isNoRHPC
              && !client.equalsIgnoreCase(getRHPSClusterName())) {
  
            // Reached when isGHS() holds, m_isNoRHPC is false and client differs from
            // getRHPSClusterName(); client must be non-null here. The check runs on the client's
            // registered host, which replaces the node chosen above.
            Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
  
            // use the CSS node name of the client's registered host
            targetNode = Utils.convertToCSSNodeName(site.getHostName());
  
            Trace.out("Performing " + phase + "-patching checks for cluster nodes:"
                + clusterNodes + " on node:" + targetNode + "  as dynamic ops");
  
            // pack remaining parameters as a single parameter
            String args = homePath + " " + clusterNodes + " " + phase + " "
                + String.valueOf(nonRolling) + " "
                + String.valueOf(includeBestPracticeChecks);
  
            // The helper receives home path, node and version separately. The five values in args
            // arrive joined by spaces into one argument, so none of them may contain a space.
            ArrayList<String> argList = new ArrayList<String>(Arrays.asList(new String[] {
                    homePath, targetNode, version, "-verifyClusterForPatching", args }));
            GridHomeActionResult res = this.dynamicOps(argList, "executeRHPHelper", client);
            Trace.out("check output:" + res.getAllOutputs());
            if (res.getOutput() != null) {
              for (String r : res.getOutput()) {
                Trace.out("cvu check output:" + r);
                // One output element may hold several lines, and each line goes to the listener
                // separately.
                for(String rs:r.split("\\n")) {
                  m_plsnr.write(rs);
                }
              }
            }
  
            // This OperationException is caught by the last catch below and wrapped again. A
            // failure reported by the client therefore aborts even with the ignore option.
            if (!res.isSuccess()) {
              writeMessage(res.getAllOutputs());
              throw new OperationException(MessageBundle
                  .getMessageBundle(MessageBundleList.FacilityList.PrGt)
                  .getMessage(msgKey, true));
            } else {
              Trace.out("Completed "
                  + phase + "-patching checks for "
                  + GHOperationType.METHOD.MOVE_GIHOME.toString()
                  + " on node:" + targetNode);
            }
          } else {
            // run the checks on the local node
            Trace.out("Performing " + phase + "-patching checks for cluster nodes:"+ clusterNodes + " locally");
            // This branch always runs on the local node and discards targetNode.
            targetNode = Cluster.getLocalNode();
            rhphelper = new RHPHELPERUtil(homePath, true, Version.getVersion(version));
  
            rhphelper.verifyClusterForPatching(homePath, targetNode, clusterNodes,
                phase, nonRolling, includeBestPracticeChecks, m_plsnr);
  
            Trace.out("Completed "+ phase + "-patching checks for "+ GHOperationType.METHOD.MOVE_GIHOME.toString()+ " on node"+ targetNode);
          }
       }
    } catch (CmdToolUtilException e) {
      if (!ignoreCVUCheck) {
        // Without the ignore option a warning is only shown and the operation continues. Any other
        // failure throws the phase-specific message and keeps only e's cause.
        if (e.isWarning()) {
          writeMessage(e.getMessage());
        } else {
          Trace.out("Cluster verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
          throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e.getCause());
        }
      } else {
        // With the ignore option the failure and its details are shown, but the operation
        // continues.
        Trace.out("Cluster verification " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true));
        writeMessage(e.getMessage());
      }
    } catch (ClusterException e) {
      if (!ignoreCVUCheck) {
        Trace.out("Cluster verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
        throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e);
      } else {
        // With the ignore option a ClusterException is only traced and is not shown to the user.
        Trace.out("Cluster verification  " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
      }
    } catch (InvalidArgsException | ConfigurationException | OperationException | SiteException | RepositoryException | EntityNotExistsException e) {
      // These errors abort regardless of the ignore options.
      Trace.out(e);
      throw new OperationException(e);
    } finally {
      if (performCVUKitSetup) {
        Trace.out("Cleanup CVU setup...");
        cleanupCVUSetupInternal(cvuKitInfo, userInfo, client);
        Trace.out("Cleanup CVU setup done...");
      }
    }
  }

}
