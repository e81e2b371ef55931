/*
 * Declares the base contract that OracleHome and OracleGIHome extend: home-path and flag setters,
 * ownership and permission changes, and overloaded scrape, provision, instantiate, copy, delete
 * and setup/remove operations. Every method except setNoContainer and getExcludeListFile declares
 * SoftwareHomeException. Many overloads differ only in how many Strings they take or in one
 * trailing parameter, so the compiler checks argument order only through types.
 */
package oracle.gridhome.swhome;

import java.util.List;

import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.Version;

public interface SoftwareHome {
    public void setHomePath(String homePath) throws SoftwareHomeException;

    public void setIsHomeOnACFS(boolean isACFS) throws SoftwareHomeException;
    
    public  void setNoContainer(boolean no_container);
    
    public void changeOwner(String newOwner, String newDirName) throws SoftwareHomeException;
    
    /**
     * changeGroup names its first parameter newOwner, like changeOwner; both take the same two
     * Strings, so only the method name separates them.
     */
    public void changeGroup(String newOwner, String newDirName) throws SoftwareHomeException;
    
    public void changeOwnerAndGroup(String newOwner, String newDirName) throws SoftwareHomeException;
    
    public void changeOwnerAndGroup(String newOwner, String newDirName, String[] nodeList) throws SoftwareHomeException;
    
    public void changePermissions(String newOwnerPriv, String newDirName) throws SoftwareHomeException;

    /**
     * Seven scrapeHome overloads exist here: four, five and seven Strings; six Strings then a List
     * and a String, with or without isTrace; four Strings then a List, a String and a
     * RemoteUserInfo; and five Strings then a Version.
     */
    public void scrapeHome(String homeName, String inventoryLocation, String releaseVersion, String useritem)
            throws SoftwareHomeException;

    public void scrapeHome(String homeString, String nodesList, String userString, String gipac_name,
            String radical_version) throws SoftwareHomeException;

    public void scrapeHome(String paramFileName, String rdbmsdir, String homeName, String nodeString, String userString, 
                              String gipac_name, String selectedplatform) throws SoftwareHomeException;
    
    public void scrapeHome(String paramFileName, String rdbmsdir, String homeName, String nodeString, String userString,
            String gipac_name, List<String> nodeinfo, String radical_version) throws SoftwareHomeException;
    
    public void scrapeHome(String paramFileName, String rdbmsdir, String homeName, String nodeString, String userString, 
            String gipac_name, List<String> nodeinfo, String radical_version, boolean isTrace) throws SoftwareHomeException;
    
    public void provisionHome(String swType, String homeName, String remhome, String selected_nodes, 
            String cluster_mode, String version, String radical_version, String cluster_type) throws SoftwareHomeException;
    
    public void deleteHomeDir(String targetHomePath, String targetDirName) throws SoftwareHomeException;
    
    /**
     * The two six-argument forms differ only in the last type, Version here and String in the
     * applyBundlePath form, so a literal null there is ambiguous and needs a cast.
     */
    public void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String data_dir, String transportHome, Version v) throws SoftwareHomeException;
    
    public void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer, String transportHome, boolean isDynamic, Version v) throws SoftwareHomeException;
    
    public void instantiateAndRelinkFiles(String paramFileName, String root_cComand, String giasmxml, String setupServer, String transportHome, String applyBundlePath) throws SoftwareHomeException;
    
    public String[] getNodes() throws SoftwareHomeException;
    
    public boolean isHomeOnACFS(String homePath) throws SoftwareHomeException;

    public void scrapeHome(String gipackage, String clustermode, String platform, String nodelist, String userstr, Version version) throws SoftwareHomeException;

    public void copyLocal(String gipackage, String targetFileName) throws SoftwareHomeException;

    public void changeOwner(String newOwner, String newDirName, String[] nodeList, RemoteUserInfo rootUserInfo) throws SoftwareHomeException;

    public void scrapeHome(String gridexsource, String nodes, String gridexhome, String homename, List<String> nodeinfo, String usersys, RemoteUserInfo olruserinfo) throws SoftwareHomeException;

    /**
     * Takes a RemoteArgs, where changeOwner's node-list form takes a RemoteUserInfo.
     */
    public void deleteHomeDir(String targetHomePath, String targetDirName, String[] nodeList, RemoteArgs rootUserInfo) throws SoftwareHomeException;

    /**
     * Four setupLPM overloads take three, five (twice) or seven arguments; the two forms with
     * remote nodes take a String[] and a RemoteUserInfo after the node name.
     */
    public void setupLPM(String ossfolder, String restmp, String localNodeName, String cloneFileLoc, String rootFolder) throws SoftwareHomeException;

    public void setupLPM(String ossfolder, String restmp, String localNodeName, String[] remoteNodes, RemoteUserInfo rootLPMuser,
                         String cloneFileLoc, String rootFolder) throws SoftwareHomeException;

    public void setupLPM(String ossfolder, String restmp, String localNodeName) throws SoftwareHomeException;

    public void setupLPM(String ossfolder, String restmp, String nodeName, String[] remoteNodes, RemoteUserInfo rootLPMuser) throws SoftwareHomeException;

    /**
     * Five removeLPM overloads; a call removeLPM(folder, null) matches both the String[] and the
     * String two-argument forms and does not compile without a cast.
     */
    public void removeLPM(String ossfolder, String[] remoteNodes, RemoteUserInfo rootLPMuser) throws SoftwareHomeException;

    public void removeLPM(String ossfolder, String paramfileloc) throws SoftwareHomeException;

    public void removeLPM(String ossfolder, String[] remoteNodes, String rootfolder) throws SoftwareHomeException;

    public void removeLPM(String ossfolder, String[] remoteNodes) throws SoftwareHomeException;

    public void removeLPM(String ossfolder) throws SoftwareHomeException;

    /**
     * Declares no exception and returns a String, unlike the other operations here.
     */
    public abstract String getExcludeListFile(String crsCloneFileLoc, Version currentVer);

}
