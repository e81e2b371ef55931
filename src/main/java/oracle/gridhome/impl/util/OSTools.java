package oracle.gridhome.impl.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.remote.ExecCommandImpl;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class contains the generic utilities that are used across all gridhome
 * modules.
 */
public class OSTools {
    private MessageBundle m_msgBndlGo = MessageBundle.getMessageBundle("PrGo");
    
    private final static String FSEP = System.getProperty("file.separator");
    private final static String TAR = FSEP + "bin" + FSEP + "tar";
    private static final String RPATH="RPATH";

    public boolean isValidImageFile(String imageTypeName, String zipPath, String ghctlNode)
            throws OperationException, InvalidArgsException, FileAndDirectoryException {
        Trace.out("Validating if file exists or not...");
        String srcNode = ghctlNode;
        if (srcNode == null || srcNode.isEmpty()) {
            try {
                srcNode = new Util().getLocalHostName();
            } catch (UtilException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }
        }
        if (!validateFile(zipPath, ghctlNode)) {
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.NOT_FOUND_ZIPPATH, true,
                    new Object[] { zipPath, srcNode }));
        }
        boolean isValid = false;
        Trace.out("Validating the content of the compressed source home ...");
        try {
            if (zipPath.trim().toLowerCase().endsWith(".zip")) {
                Trace.out("Examining zip " + zipPath);

                if (isValidZipFile(imageTypeName, zipPath, ghctlNode)) {
                    isValid = true;
                }
            } else if (isTarFile(zipPath)) {
                Trace.out("Examining tar.gz " + zipPath);
                if (isValidTarFile(imageTypeName, zipPath)) {
                    isValid = true;
                }
            } else {
                Trace.out("The file does not end with .zip or .tar.gz. Nothing to be done.");
                throw new OperationException(m_msgBndlGo.getMessage("1773", true, new Object[] { zipPath }));
            }

        } catch (NoSuchFileException e) {
            Trace.out("Exception while retrieving compressed file status: " + e.getMessage());
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.NOT_FOUND_ZIPPATH, true,
                    new Object[] { zipPath, srcNode }), e);
        } catch (OperationException | IOException e) {
            Trace.out("Exception validating image type: %s", e.getMessage());
            throw new OperationException(m_msgBndlGo.getMessage("1773", true, new Object[] { zipPath }), e);
        }

        return isValid;
    }

    private boolean isValidZipFile(String imageTypeName, String zipPath, String ghctlNode)
            throws OperationException, IOException {

        Trace.out("ImageTypeName: " + imageTypeName);
        boolean result = false;
        try {
            switch (BaseImageType.getEnumMember(imageTypeName)) {
            case ORACLEDBSOFTWARE:
                // Check if contents of Zipfile contains oraclehomeproperties.xml
                // and doesn't contain CRSD(crsd.bin) entry.
                return isEntryPresent(zipPath, "inventory/ContentsXML/oraclehomeproperties.xml", ghctlNode)
                        && !isEntryPresent(zipPath, getCrsdEntry(), ghctlNode);
            case ORACLEGISOFTWARE:
                // Check if contents of Zipfile contains oraclehomeproperties.xml
                // and the CRSD(crsd.bin) entry.
                result = isEntryPresent(zipPath, "inventory/ContentsXML/oraclehomeproperties.xml", ghctlNode)
                        && isEntryPresent(zipPath, getCrsdEntry(), ghctlNode);
                break;
            case ORACLEGGSOFTWARE:
            case SOFTWARE:
                return true;
            default:
                return false;
            }
        } catch (ImageTypeException e) {
            Trace.out("Invalid image type: " + imageTypeName);
            return false;
        }
        return result;
    }

    public boolean isEntryPresent(String zipPath, String entryName, String ghctlNode)
            throws OperationException, IOException {

        // On non-Windows systems with a node given, the check runs on that node
        if (!GHCommonUtils.isWindows() && ghctlNode != null) {
            return remoteIsEntryPresent(zipPath, entryName, ghctlNode);
        } else {
            try (ZipFile zipFile = new ZipFile(zipPath)) {
                return zipFile.getEntry(entryName) != null;
            }
        }
    }

    
    private boolean remoteIsEntryPresent(String zipPath,
	         String entryName, String ghctlNode)
	         throws OperationException {
		boolean status=false;
		try{
        String unzipCmd="/bin/unzip";
        if(DeterminePlatform.getOSName().equals("AIX")) {
        unzipCmd="/usr/local/bin/unzip";
        } 
        if(!validateFile(unzipCmd) && validateFile("/usr/bin/unzip")){
        unzipCmd="/usr/bin/unzip";
        }
        Trace.out("unzip cmd is : " + unzipCmd);
        String cmd = unzipCmd + " -l " + shellQuote(zipPath) + " | grep -q " + shellQuote(entryName) + " && echo $?";
        String[] args={};
        Trace.out("command is : "+ cmd);
        ExecCommand execCmd= new ExecCommandImpl();
        Map<String, CommandResult> resultMap= execCmd.runCmd(cmd , args,null , new String[]{ghctlNode} , 120 );
        resultMap.get(ghctlNode).getResultString();
    	status= resultMap.get(ghctlNode).getStatus();
        Trace.out("Status of unzip is "+ status);
        return status;
		} catch (CompositeOperationException ce) {
         Trace.out("%s: %s", ce.getClass().getSimpleName(), ce.getMessage());
        throw new OperationException(ce);
    } catch (InvalidArgsException | ExecException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new OperationException(e);
    }
              
	}

    //Verify if a given list of files exists in the tar
    private boolean isValidTarFile(String imageTypeName, String zipPath)
            throws OperationException {
        boolean result = false;
        String cmd = null;
        String[] cmdArgs = null;

        Trace.out("ImageTypeName: " + imageTypeName);
        try {
            if (imageTypeName.equals(BaseImageType.ORACLEDBSOFTWARE.toString())) {
		        result = true;
            } else if (imageTypeName.equals(BaseImageType.ORACLEGISOFTWARE.toString())) {
              cmdArgs = new String[] { TAR, "-ztf", zipPath, "inventory/ContentsXML/oraclehomeproperties.xml",
                      getCrsdEntry() };
              cmd = String.join(" ", cmdArgs);
            } else if (imageTypeName.equals(BaseImageType.ORACLEGGSOFTWARE.toString()) ||
                                  imageTypeName.equals(BaseImageType.SOFTWARE.toString())) {   
                result = true;
	    }
            // Run the command and read the result

            if (cmd != null) {
                Trace.out("isValidTarFile cmd: " + cmd);
                Process process = Runtime.getRuntime().exec(cmdArgs);

                InputStream errorStream = process.getErrorStream();
                // The successful execution of tar command will not have any data in the stream
                if (errorStream.read() < 0) {
                    Trace.out("tar.gz image is valid");
                    result = true;

                }
        
                process.waitFor();
                process.destroy();

            }
        } catch (IOException | InterruptedException e) {
            Trace.out("Exception encountered while opening the zip file " + e.getClass().getSimpleName() + " : "
                    + e.getMessage());
            throw new OperationException(e);
        }
        return result;
    }

    // Function to check if the given file is a tar
    private boolean isTarFile(String file) {
        if (file == null || file.trim().isEmpty()) {
            return false;
        }

        file = file.trim();

        for (String tarExt : Constants.TAR_EXT_ARR) {
            if (file.endsWith(tarExt)) {
                return true;
            }
        }

        return false;
    }

    private boolean validateFile(String filePath) throws InvalidArgsException {
        Utils.assertInputNotNull(filePath, "validateFile-filePath");
        return new File(filePath).exists();
    }

    private boolean validateFile(String filePath, String node) throws InvalidArgsException, FileAndDirectoryException {
        Utils.assertInputNotNull(filePath, "validateFile-filePath");
        FileAndDirectoryUtil file = new FileAndDirectoryUtil(filePath);
        return file.exists(node);
    }

    /**
     * Checks if the ZipFile has a particular binary/dylib and its rpath matches the GI Home being passed in
     * @param zipPath path of the ZipFile
     * @param giHome  to check
     * @param fileToCheck binary/dylib that needs to be checked
     * @param nodeName node from which unzip is to be done
     * @return true/false
     * @throws OperationException if the local host cannot be found or the zip file cannot be read
     */
    public boolean isRPathValid(String zipPath, String giHome, String fileToCheck, String nodeName)
             throws OperationException {
        Trace.out("Validating if RPATH of:" +fileToCheck + " maches in:" + zipPath + " on :" +nodeName);
      boolean isValid=false;
      try {
     	String localnode=nodeName;
    	Util util= new Util();
    	if (nodeName == null ) 
            localnode   =util.getLocalHostName();

        if(!isEntryPresent(zipPath, fileToCheck, localnode)) {
        return isValid;
        }
        
        // RPATH is not checked on AIX
        if(DeterminePlatform.getOSName().equals("AIX")) {
        return isValid ; 
        }
        Trace.out("Extracting  "+fileToCheck + " from :" +zipPath + " on:"+ localnode);
        String cmdDir="/bin/";
        String cmd = cmdDir + "unzip -qoK " + shellQuote(zipPath) ;
        ExecCommand execCmd = new ExecCommandImpl();
        Map<String, CommandResult> tmpResultMap = execCmd.runCmd(cmdDir + "mktemp -d", new String[0], null, new String[]{localnode}, 120 );
        String[] tmpOut = tmpResultMap.get(localnode).getResultString();
        if (!tmpResultMap.get(localnode).getStatus() || tmpOut == null || tmpOut.length == 0) {
        return isValid;
        }
        String tmpLoc = tmpOut[0].trim() + FSEP ;
        try {
        String[] args={fileToCheck,"-d",tmpLoc};
        Trace.out("Extracting :" +fileToCheck + " to "+ tmpLoc);
        Map<String, CommandResult> resultMap = execCmd.runCmd(cmd , args,null , new String[]{localnode} , 120 );	
        if(resultMap.get(localnode).getStatus()) {
        Trace.out("Extracted :" +fileToCheck + " to "+ tmpLoc);
        Trace.out("Validating RPATH for :" +  fileToCheck);	
        String binaryFile= tmpLoc + fileToCheck;
        String rpathCmd = cmdDir + "readelf -d " + shellQuote(binaryFile);         
        if(DeterminePlatform.getOSName().equals("Solaris")) {
         rpathCmd =  cmdDir + "elfdump -d "+ shellQuote(binaryFile) ;  
        }
        args= new String[0];
        Map<String, CommandResult> rpathResultMap = execCmd.runCmd(rpathCmd , args,null , new String[]{localnode} , 120 );	
        if(rpathResultMap.get(localnode).getStatus()) {        
        String[] result = rpathResultMap.get(localnode).getResultString();
        if(result != null && result.length >0) {
    	  Stream.of(result).forEach(col -> Trace.out(col)); 
    	  isValid=Stream.of(result)
    	           .filter(ln -> ln.contains(RPATH))
    	           .anyMatch(str -> str.contains(giHome));
    	 }
        }      
        }
        } finally {
        execCmd.runCmd(cmdDir + "rm -rf " + shellQuote(tmpLoc), new String[0], null, new String[]{localnode}, 120 );
        }
        Trace.out("Status of check: "+ isValid);
 
        } catch (IOException | UtilException | CompositeOperationException ce ) {
        Trace.out(ce.getClass().getSimpleName() + " : " + ce.getMessage());
        throw new OperationException(ce);
        }catch ( InvalidArgsException | ExecException e ) {
        Trace.out(e.getClass().getSimpleName() + ":" + e.getMessage());        
        throw new OperationException(e);
        }
     return isValid;
    }

    /**
     * Checks if a given Oracle Home path is shared or not in all the nodes provided
     * @param path Oracle home for which shared status has to be checked
     * @param user user on whose behalf the check is run on non-Windows systems
     * @param nodes Array of nodes for which the check needs to be performed
     * @return true if the given oracle home path is shared
     * @throws ClusterException
     * @throws UtilException
     * @throws NotExistsException
     * @throws SoftwareModuleException
     */

    public boolean isSharedPath(String path, String user,
                                    String[] nodes) throws ClusterException, UtilException,
                                    NotExistsException, SoftwareModuleException {
        boolean isShared=false;
        
        if (GHCommonUtils.isWindows()) {
            isShared = wIsSharedPath(path, nodes);
        } else {
                isShared = uIsSharedPath(path, user, nodes);
        }
        return isShared;
    }

    /**
     * This function checks whether the gi_home path is shared between the specified nodes in case of Windows.
     * 
     * @param path: GI_HOME path to be checked for sharedness
     * @param nodes: Array of nodes on which the GI_HOME patch needs to be verified
     * @return true/false
     * @throws ClusterException: Thrown in case of cluster specific errors encountered while verifying the path.
     */
      public  boolean wIsSharedPath(String path, String[] nodes) throws ClusterException {
          boolean result = false;
          if (!(nodes == null || nodes.length == 0)) {
              try {
                  result = Cluster.isSharedPath(path, nodes);
              } catch (SharedDeviceException | InvalidNodeListException e) {
                  Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                  throw new ClusterException(e.getMessage());
              }
          }
          return result;
      }

    /**
     * This function checks whether the oracle home path is shared between the specified nodes in case of 
     * non-Windows systems. - Uses SRVMHELPER 
     *
     *
     * @param path: GI_HOME path to be checked for sharedness
     * @param nodes: Array of nodes on which the GI_HOME patch needs to be verified
     * @return true or false
     * @throws ClusterException 
     * @throws SoftwareModuleException 
     * @throws NotExistsException 
     * @throws UtilException 
     */
    public boolean uIsSharedPath(String path, String user, String[] nodes) throws ClusterException, UtilException, SoftwareModuleException, NotExistsException {
        boolean result = false;
            if (!(nodes == null || nodes.length == 0)) {
            List<String> runNodes = new ArrayList<>();
            String localNode = Cluster.getLocalNode();
            runNodes.add(localNode);
            String[] sharedArgs = new String[3];
            sharedArgs[0] = "isSharedPath";
            sharedArgs[1] = String.join(",", nodes);
            sharedArgs[2] = path;
            
            SuperUserCmd sCmd = new SuperUserCmd();
            Map<String, AdminResult> adminResult = sCmd.<AdminResult>submit(user, runNodes, "GH_SRVMHELPER", sharedArgs);
            String outputStr = (String)adminResult.get(localNode).getOutput().get(0);
            Trace.out("AdminResult outputStr....." + outputStr);
            //Retriving result as string from AdminResult output
            int startIndexOutput = outputStr.indexOf("<HLP_OUT>")
                                 + "<HLP_OUT>".length();
            int endIndexOutput = outputStr.indexOf("</HLP_OUT>");
            String outputRes = outputStr.substring(startIndexOutput,
                                                   endIndexOutput).trim();
            Trace.out("AdminResult output result is...." + outputRes);
 
            result = Boolean.parseBoolean(outputRes);
        }
        return result;
    }


	/**
	 * This function creates a directory in the specific nodes as provided in the nodeList
	 * @param path : path of the directory that needs to be created
	 * @param nodes : an array of nodes in which the directory needs to be created
	 * @throws SoftwareHomeException 
	 */
	public void createDir(String user, String path, String[] nodes)
            throws SoftwareHomeException {
        if (GHCommonUtils.isWindows()) {
            wCreateDir(path, nodes);
        } else {
            uCreateDir(user, path, nodes);
        }
    }

     //Creates the directory on the given Windows nodes.
    public void wCreateDir(String path, String[] nodes)
            throws SoftwareHomeException {
        try {
            ClusterCmd cCmd = new ClusterCmd();
            for (String node : nodes) {
                boolean result = cCmd.createDirInNode(node, path);
                if (!result) {
                    Trace.out("%s not writable on %s", path, node);
                    throw new SoftwareHomeException(PrGhMsgID.CREATE_DIR_FAILED, path);
                }
            }
        } catch (ClusterException ce) {
            Trace.out("ClusterException while creating folder %s", path);
            throw new SoftwareHomeException(ce, PrGhMsgID.CREATE_DIR_FAILED, path);
        }
    }

	/**
	 * This function creates a directory with specified path in the list of nodes specifed in the nodeList. For 
	 * non Windows platform it uses the SRVM helper to perform the makedir operation.
	 * 
	 * @param path: path of the directory that needs to be created
	 * @param nodes: an array of nodes in which the directory needs to be created
	 * @throws SoftwareHomeException 
	 */
    public void uCreateDir(String user, String path, String[] nodes)
            throws SoftwareHomeException {
        try {
			List<String> localNodeList = new ArrayList<String>();
			String localHostName = null ;

				localHostName = new Util().getLocalHostName();
			localNodeList.add(localHostName);


			StringBuilder sb = null;
			for (String node : nodes) {
               if (sb == null) {
                    sb = new StringBuilder(node);
                }  else {
                    sb.append("," + node);
                }
            }
            Trace.out("nodeList: %s", sb.toString());
            Trace.out("userName: %s", user);

			SuperUserCmd su = new SuperUserCmd();
			String cmd = "makedir";
			String[] cmdArgs = new String[] { cmd, sb.toString(), path };
			su.submit(user, localNodeList, "GH_SRVMHELPER", cmdArgs);


		} catch (UtilException | NotExistsException | SoftwareModuleException e) {
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
			throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DIR_FAILED, path);
		}
    }

	/**
	 * This function sums the uncompressed sizes of all entries of the compressed source home to estimate its size
	 * when it is unzipped at the destination host.
	 * 
	 * @param zipPath: The absolute path of the compressed file
	 * @return sizeOfFile : size of the uncompressed home in bytes
	 * @throws IOException
	 */
	public long wGetUnzipFileSize(String zipPath) throws IOException {
		try (ZipFile zipRef = new ZipFile(new File(zipPath));) {
			return zipRef.stream().map(ZipEntry::getSize).reduce(0L, Long::sum);
		}
    }

    public void wUnzip(String zipFilePath, String targetDirPath, String[] excludedList) throws IOException {
		File targetDir = new File(targetDirPath);

		if (!targetDir.exists()) {
			if (!targetDir.mkdirs()) {
				Trace.out("mkdir failed on target %s", targetDir.getName());
				throw new IOException(m_msgBndlGo.getMessage("1855", true, new Object[] { targetDir.getName() }));
			}
		}

		Set<String> excludedFiles = new HashSet<>();
		Set<String> excludedDirs = new HashSet<>();
		Set<String> excludedPatterns = new HashSet<>();

		try (ZipInputStream zis = getZipInputStream(zipFilePath)) {
			initializeExclusionSets(zis, excludedFiles, excludedDirs, excludedPatterns, excludedList);
		}

		try (ZipInputStream zis = getZipInputStream(zipFilePath)) {
			processZipEntries(zis, targetDirPath, excludedFiles, excludedDirs, excludedPatterns);
		}
	}

	private ZipInputStream getZipInputStream(String zipFilePath) throws FileNotFoundException {
		return new ZipInputStream(new FileInputStream(new File(zipFilePath)));
	}

	private void initializeExclusionSets(ZipInputStream zis, Set<String> excludedFiles, Set<String> excludedDirs,
			Set<String> excludedPatterns, String[] excludedList) throws IOException {
		ZipEntry entry;
		Set<String> excFilesSet = new HashSet<>(Arrays.asList(excludedList));
		while ((entry = zis.getNextEntry()) != null) {
			if (entry.isDirectory()) {
				continue;
			}
			if (excFilesSet.contains(entry.getName())) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(zis));
				String path;
				while ((path = reader.readLine()) != null) {
					if (path.startsWith("./")) {
						path = path.substring(2);
					} else if (path.startsWith("/")) {
						path = path.substring(1);
					}

					if (path.endsWith(".*")) {
						path = path.substring(0, path.length() - 2);
						excludedPatterns.add(path);
						if (path.endsWith("/")) {
							path = path.substring(0, path.length() - 1);
							excludedDirs.add(path);
						}
					} else {
						excludedFiles.add(path);
					}
				}
			}
		}
	}

	private void processZipEntries(ZipInputStream zis, String targetDirPath, Set<String> excludedFiles,
			Set<String> excludedDirs, Set<String> excludedPatterns) throws IOException {
		ZipEntry entry;
		String targetCanonical = new File(targetDirPath).getCanonicalPath();

		while ((entry = zis.getNextEntry()) != null) {
			String fileName = entry.getName();
			boolean isDir = entry.isDirectory();
			if (shouldSkipEntry(excludedFiles, excludedDirs, excludedPatterns, fileName, isDir)) {
				continue;
			}
			File outputFile = new File(targetDirPath + FSEP + fileName);
			// Reject entries that would be written outside the target directory
			String outputCanonical = outputFile.getCanonicalPath();
			if (!outputCanonical.equals(targetCanonical)
					&& !outputCanonical.startsWith(targetCanonical + File.separator)) {
				throw new IOException("Zip entry is outside of the target directory: " + fileName);
			}
			if (isDir) {
				if (!outputFile.isDirectory() && !(outputFile.mkdirs())) {
                    Trace.out("mkdir failed on %s", outputFile.getName());
                    throw new IOException(m_msgBndlGo.getMessage("1855", true,
                                                                 new Object[] { outputFile.getName() }));
                }
				continue;

			}

			if (!outputFile.getParentFile().exists()) {
				if (!(outputFile.getParentFile().mkdirs())) {
					String tgtDir = outputFile.getParentFile().getName();
                    Trace.out("mkdir failed on parent %s", tgtDir);
                    throw new IOException(m_msgBndlGo.getMessage("1855", true,
                                                                 new Object[] { tgtDir }));
                }
			}

			try (FileOutputStream fos = new FileOutputStream(outputFile)) {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = zis.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
			}
		}

	}

	private boolean shouldSkipEntry(Set<String> excludedFiles, Set<String> excludedDirs, Set<String> excludedPatterns,
			String fileName, boolean isDir) {
		if ((isDir && excludedDirs.contains(fileName)) || (!isDir && excludedFiles.contains(fileName))) {
			return true;
		}
		for (String pattern : excludedPatterns) {
			if (fileName.startsWith(pattern)) {
				return true;
			}
		}
		return false;
	}

	public String wIsWritableOracleBasePath(String oracelBase, String[] nodes) {
		String resultMsg = null;
		ClusterCmd cCmd = new ClusterCmd();
		StringJoiner errorNodes = new StringJoiner(",");
		Map<String, Boolean> errors = new HashMap<>();
		try {
			errors = cCmd.isDirectoryWritable(nodes, oracelBase);
			for (Map.Entry<String, Boolean> entry : errors.entrySet()) {
				String node = entry.getKey();
				Boolean result = entry.getValue();
				if (!result) {
					Trace.out("Oracle Home is not writable on node %s", node);
					errorNodes.add(node);
				}
			}
			if (errorNodes.length() > 0) {
				String[] msgArgs = new String[] { oracelBase, errorNodes.toString() };
				resultMsg = m_msgBndlGo.getMessage("1105", true, msgArgs);
			}
		} catch (ClusterOperationException | ClusterException e) {
			Trace.out("%s while checking for writable oracle base path: %s", e.getClass().getSimpleName(),
					e.getMessage());
			Object[] msgArgs = new Object[] { oracelBase, Arrays.toString(nodes) };
			resultMsg = m_msgBndlGo.getMessage("1105", true, msgArgs);
		}
		return resultMsg;
	}

    /**
     * Gets crsd entry from GHCommonUtils and removes leading FSEP and replace
     * other FSEPs with "/"
     * @return the crsd entry name as used inside an archive
     */
    private String getCrsdEntry() {

        return GHCommonUtils.getCrsd().substring(1).replace(FSEP, "/");
    }

    /**
     * Wraps a value in single quotes so that a POSIX shell takes it as one literal word
     * @param value the value to quote
     * @return the quoted value
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
