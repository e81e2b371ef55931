package oracle.gridhome.impl.repository;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Database;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Every lookup here loads all working copies with fetchAll and filters them in memory, so each
 * call scans the whole repository.
 */
public class WorkingCopyFactoryImpl
{

  private Repository m_rep;

  public WorkingCopyFactoryImpl(Repository rep)
  {
    this.m_rep = rep;
  }

  /**
   * Build a WorkingCopy with the passed in name. The method will 
   * just return the WorkingCopy object, without persisting it or
   * verifying that the working copy has all the necessary
   * information.
   * 
   * @param name object Working Copy Series name
   * @throws WorkingCopyException when WorkingCopy creation fails
   */
  public WorkingCopy buildWorkingCopy(String name) 
    throws WorkingCopyException
  {
    // Null, empty and all-blank names are rejected; any other name is passed on untrimmed.
    if ((null == name) || (name.trim().length() == 0))
    {
      throw new WorkingCopyException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildWC-error_1"); 
    }
    else
    {
      return (new WorkingCopyImpl(name));
    }
  }

  /**
   * Store a WorkingCopy
   * 
   * @param wcs object Working Copy Series to be stored
   * @throws RepositoryException when storage fails
   */
  public void storeWorkingCopy(WorkingCopy wcs)
    throws WorkingCopyException, RepositoryException, 
           ACEException, EntityAlreadyExistsException
  {
    try
    {
      m_rep.store(wcs);
    }
    catch (EntityAlreadyExistsException eaee)
    {
      // The repository exception is wrapped so the message names the working copy, and the
      // original is kept as the cause.
      throw new EntityAlreadyExistsException(eaee, 
          PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS,
          wcs.getWorkingCopyName());
    }
  }

  /**
   * Fetch a WorkingCopy, based on the working copy name
   * 
   * @param workingCopyName working copy series name for the Working Copy
   * @throws EntityNotExistsException if no such working copy is found
   */
  public WorkingCopy fetchWorkingCopy(String workingCopyName)
    throws WorkingCopyException, RepositoryException, EntityNotExistsException
  {
    WorkingCopy wc = null;

    try
    {
      wc = (WorkingCopy) m_rep.fetch(WorkingCopyImpl.class, workingCopyName);
    }
    catch (EntityNotExistsException enee)
    {
      // The exception is wrapped the same way so the message names the missing working copy.
      throw new EntityNotExistsException(enee, 
          PrGrMsgID.NO_SUCH_WORKINGCOPY, workingCopyName);
    }
   

    return wc;
  }

  /**
   * Delete a WorkingCopy
   * 
   * @param workingCopy which WorkingCopy to delete
   * @throws EntityNotExistsException if the working copy is not
   *   already registered
   */
  public void deleteWorkingCopy(String workingCopy)
    throws WorkingCopyException, RepositoryException, ACEException, 
           EntityNotExistsException
  {
    // Fetching first means an unknown name fails with NO_SUCH_WORKINGCOPY before delete is
    // reached.
    deleteWorkingCopy(fetchWorkingCopy(workingCopy));
  }

  /**
   * Remove the WorkingCopyImpl object from the repository
   * 
   * @param workingCopy which WorkingCopy to delete
   */
  public void deleteWorkingCopy(WorkingCopy workingCopy)
    throws WorkingCopyException, RepositoryException, ACEException, 
           EntityNotExistsException
  {
    m_rep.delete(workingCopy);
  }

  /**
   * Update a WorkingCopy with the same working copy name
   * 
   * @param workingCopy Working Copy to be updated
   * @returns the updated WorkingCopy object
   * @throws WorkingCopyException if working copy update fails
   * @throws RepositoryException when storage read or write fails
   */
  public WorkingCopy updateWorkingCopy(WorkingCopy workingCopy) 
    throws WorkingCopyException, ACEException, RepositoryException
  {
    return ((WorkingCopy) m_rep.update(workingCopy));
  }

  /**
   * Retrieve a list of workingcopies in the Repository
   * 
   * @return List<WorkingCopy> the list of workingcopies
   */
  public List<WorkingCopy> fetchAllWorkingCopies()
    throws WorkingCopyException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    List<WorkingCopy> wcList = new ArrayList<WorkingCopy>();

    for (Object obj : olist)
    {
      wcList.add((WorkingCopy)obj);
    }

    return wcList;
  }


  /**
   * Retrieve a list of workingcopies created by the given user
   * @param userName User Name
   * @return List<WorkingCopy> the list of workingcopies
   */
  public List<WorkingCopy> fetchAllWorkingCopies(String userName)
    throws WorkingCopyException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    List<WorkingCopy> wpList = new ArrayList<WorkingCopy>();

    for (Object obj : olist)
    {
      // Only an exact, case-sensitive creator match is kept; a null userName throws
      // NullPointerException.
      if (userName.equals(((WorkingCopy)obj).getCreator()))
      {
        wpList.add((WorkingCopy)obj);
      }
    }

    return wpList;
  }
  
  /**
   * Retrieve a list of workingcopies owned by the user
   * with the given user name.
   * @param userName User Name
   * @return List<WorkingCopy> the list of workingcopies
   * @throws WorkingCopyException if failed to retrieve the List of WorkingCopy
   */
  public List<WorkingCopy> fetchWorkingCopiesByOwner(String userName)
    throws WorkingCopyException, OSUserException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    List<WorkingCopy> wpList = new ArrayList<WorkingCopy>();

    for (Object obj : olist)
    {
      // The owner's user name must match exactly, with case.
      if (userName.equals(((WorkingCopy)obj).getOwner().getUserName()))
      {
        wpList.add((WorkingCopy)obj);
      }
    }

    return wpList;
  }

  /**
   * Retrieve a list of workingcopies related with the
   * given client name.
   * @param clientName client name
   * @return List<WorkingCopy> the list of workingcopies
   * @throws WorkingCopyException if failed to retrieve
   *   the list of WorkingCopy
   */
  public List<WorkingCopy> fetchWorkingCopiesByClient(String clientName)
    throws WorkingCopyException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    List<WorkingCopy> wpList = new ArrayList<WorkingCopy>();

    for (Object obj : olist)
    {
      // Site names are compared ignoring case; a null clientName throws NullPointerException.
      if (clientName.equalsIgnoreCase(((WorkingCopy)obj).getSiteName()))
      {
        wpList.add((WorkingCopy)obj);
      }
    }
    return wpList;
  }

  /**
   * Retrieve a list of workingcopies related with the
   * given image.
   * 
   * @param image image
   * @return List<WorkingCopy> the list of workingcopies
   * @throws WorkingCopyException if failed to retrieve
   *   the list of WorkingCopy
   */
  public List<WorkingCopy> fetchWorkingCopiesByImage(Image image) 
    throws WorkingCopyException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    List<WorkingCopy> wpList = new ArrayList<WorkingCopy>();

    for (Object obj : olist)
    {
      // The image name is compared ignoring case.
      if (image.getImageName().equalsIgnoreCase(
            ((WorkingCopy)obj).getImageName()))
      {
        wpList.add((WorkingCopy)obj);
      }
    }
    return wpList;
  }

  /**
   * Fetch a working copy by its software home path and site.
   * This method is used for retrieving the owner of homes
   * in the system
   * <p>
   *  NB: There should be only one working copy
   *   for homes in the system, so the result should
   *   contain at most one working copy
   *
   * @param swHomePath Software Home Path
   * @return working copy, or null if none matches or the
   *         software home is null or empty
   */
  public WorkingCopy fetchWorkingCopyBySoftwareHomePathAndSite(
      String swHomePath, String siteName)
    throws WorkingCopyException, RepositoryException
  {
    return fetchWorkingCopyByNode(swHomePath, siteName, null);
  }

  /**
   * Fetch a working copy by its software home path, site and node.
   * This method is used for retrieving the owner of homes
   * in the system
   * <p>
   *  NB: There should be only one working copy
   *   for homes in the system, so the result should
   *   contain at most one working copy
   *
   * @param swHomePath Software Home Path
   * @return working copy, or null if none matches or the
   *         software home is null or empty
   */
  public WorkingCopy fetchWorkingCopyByNode(String swHomePath, String siteName, String nodeName)
    throws WorkingCopyException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    String nodeList = null;
    WorkingCopy wc = null;

    if (nodeName != null)
    {
      // The node name is lower-cased and cut at the first dot, so "Node1.example.com" becomes
      // "node1"; an all-blank name becomes null and matches every working copy.
      nodeName = nodeName.trim().toLowerCase();

      if (nodeName.isEmpty())
        nodeName = null;
      else
      {
        // compare short host names only
        int si = nodeName.indexOf(".");
        if (si != -1) nodeName = nodeName.substring(0, si);
      }
    }

    // A null or empty home path never matches, so null is returned before the scan starts.
    if((swHomePath == null) || (swHomePath.isEmpty()))
    {
      Trace.out("HomePath is empty. A corresponding working copy cannot be found.");
      return null;
    }

    for (Object obj : olist)
    {
      wc = (WorkingCopy) obj;

      nodeList = wc.getNodeList();

      // A working copy with no node list matches any node, and a null or blank node name matches
      // every working copy, so only when both are set is the list searched.
      boolean nodeMatch = (nodeName == null || nodeList == null);

      if (!nodeMatch)
      {
        nodeList = nodeList.trim().toLowerCase();
        // Each entry is cut to its short name before comparing; for example
        // "node1.example.com,node2" with nodeName "NODE1.corp" matches on "node1".
        String[] nodeArray = nodeList.split(",");
        
        for (String node : nodeArray)
        {
          int si = node.indexOf(".");
          if (si != -1) node = node.substring(0, si);

          if (nodeName.equalsIgnoreCase(node))
          {
            nodeMatch = true;
            break;
          }
        }
      }

      // The home path must match exactly and the site ignores case; a null siteName matches any
      // site. The first match in repository order is returned.
      if (   swHomePath.equals(wc.getHomePath())
          && (siteName == null || siteName.equalsIgnoreCase(wc.getSiteName()))
          && nodeMatch)
      {
        return wc;
      }
    }
    return null;

  }

  /**
   * Retrieve a list of working copies related with the 
   * given image and site name.
   *
   * @param imageName image name 
   * @param clientName site name
   * @return List<WorkingCopy> the list of working copies
   * @throws WorkingCopyException if failed to retrieve
   *   the list of WorkingCopy
   */
  public List<WorkingCopy> fetchWorkingCopiesByImageAndClient(
      String imageName, String clientName)
    throws WorkingCopyException, RepositoryException 
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    List<WorkingCopy> wpList = new ArrayList<WorkingCopy>();

    for (Object obj : olist)
    {
      // The site ignores case but the image name must match exactly.
      if (clientName.equalsIgnoreCase(((WorkingCopy)obj).getSiteName()) &&
          imageName.equals(((WorkingCopy)obj).getImageName()))
      {
        wpList.add((WorkingCopy)obj);
      }
    }
    return wpList;
  }


  public void update(Repository rep)
  {
    // This swaps the repository used by every later call on this factory.
    this.m_rep = rep;
  }


  /**
   * For a given image, get a comma-seperated list of all the bug fixes of
   * all the working copies.
   * @param image Image
   * @throws WorkingCopyException
   * @throws RepositoryException
   */
  public String getWCBugFixesFromImage(Image image) throws WorkingCopyException, RepositoryException
  {
    Trace.out("Getting WC bugfixes from image : "+image.getImageName());

    List<WorkingCopy> workingcopies = fetchWorkingCopiesByImage(image);
    // A set drops duplicate fixes shared by several working copies, so the joined string has no
    // fixed order. Null and blank entries are left out.
    Set<String> bugFixesMap = new HashSet<String>();

    for (WorkingCopy workingCopy : workingcopies)
    {
      List<String> bugs = workingCopy.getBugFixes();
      Trace.out("Bug Fixes: %s",String.join(",",bugs));
      for(String bug:bugs) 
      {
        if (bug != null && !bug.trim().isEmpty())
        {
          bugFixesMap.add(bug);
        }
      }
    }
    return bugFixesMap.stream().collect(Collectors.joining(","));
  }
  
  /**
   * For a given image, get a comma-seperated list of all the patches with
   * UPI of all the working copies.
   * @param image Image
   * @throws WorkingCopyException
   * @throws RepositoryException
   */
  public String getWCIDPatchesUPIFromImage(Image image) throws WorkingCopyException, RepositoryException
  {
    Trace.out("Getting WC patches nd UPI from image : "+image.getImageName());

    List<WorkingCopy> workingcopies = fetchWorkingCopiesByImage(image);
    // As with the bug fixes, duplicates across working copies collapse and the joined order is not
    // fixed.
    Set<String> idPatchesUPIMap = new HashSet<String>();

    for (WorkingCopy workingCopy : workingcopies)
    {
      List<String> idPatchesUPI = workingCopy.getPatchesWithUPI();
      Trace.out("idPatchesUPI : %s",String.join(",",idPatchesUPI));
      for(String patch:idPatchesUPI) 
      {
        if (patch != null && !patch.trim().isEmpty())
        {
          idPatchesUPIMap.add(patch);
        }
      }
    }
    return idPatchesUPIMap.stream().collect(Collectors.joining(","));
  }
  
  public WorkingCopy fetchBySiteAndHomeName(String site, String homeName) throws WorkingCopyException, RepositoryException
  {
    for (Object o : m_rep.fetchAll("WorkingCopyImpl"))
    {
      WorkingCopy wc = (WorkingCopy)o;
      // The site ignores case, the home name must match exactly, and the first match in repository
      // order wins.
      if (site.equalsIgnoreCase(wc.getSiteName()) && homeName.equals(wc.getHomeName()))
      {
        return wc;
      }
    }
    return null;
  }

  public void removeDBReferences(String workingCopy) throws WorkingCopyException, RepositoryException
  {
    DatabaseFactory dbFact = DatabaseFactory.getInstance(m_rep);
    Set <Database> dbs = null;
    try {
      dbs = (HashSet<Database>)(dbFact.fetchByWorkingCopy(workingCopy));
      
      for (Database db: dbs) {
        // The name is checked again here, ignoring case, and databases with no working copy are
        // skipped. Each database is updated on its own, so an exception stops the loop and keeps
        // the updates already made.
        if (db.getWC() != null && workingCopy.equalsIgnoreCase(db.getWC().getWorkingCopyName())) {
          Trace.out("Removing the working copy reference for DB:"+db.getUniqueName()+" Current wc:" + db.getWC());
          db.setWC(null);
          dbFact.update(db);
          Trace.out("Removed the working copy reference for DB:"+db.getUniqueName());
        }
      }
    } catch (EntityNotExistsException ex) {
      Trace.out("No DBs associated with workingcopy:"+workingCopy);
    }
  }
  
  /**
   * Retrieve all completed working copies assosicated with the list of sites
   * @param Set<String>
   *        the list of site names
   * @return Set<WorkingCopy> the set of workingcopies
   * @throws RepositoryException 
   */
  public Set<WorkingCopy> fetchWorkingCopiesByClientNames(Set<String> clientNames)
    throws WorkingCopyException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    Set<WorkingCopy> wpList = new HashSet<WorkingCopy>();

    for (Object obj : olist)
    {
      String clientName = ((WorkingCopy)obj).getSiteName();
      
      // Set membership is exact, so site names here are case-sensitive, unlike the single-site
      // lookups. Only complete working copies are kept.
      if (clientNames.contains(clientName) && ((WorkingCopy)obj).isComplete())
      {
        wpList.add(((WorkingCopy)obj));
      }
    }

    return wpList;
  }
  
  /**
   * Retrieve all completed working copies assosicated with the list of sites
   * excluding all the SW Only working copies
   * 
   * @param Set<String>
   *        the list of site names
   * @return Set<WorkingCopy> the set of workingcopies
   * @throws RepositoryException 
   */
  public Set<WorkingCopy> fetchNonSWOnlyWorkingCopiesByClientNames(Set<String> clientNames)
    throws WorkingCopyException, RepositoryException
  {
    List<Object> olist =  m_rep.fetchAll("WorkingCopyImpl");

    Set<WorkingCopy> wpList = new HashSet<WorkingCopy>();

    for (Object obj : olist)
    {
      String clientName = ((WorkingCopy)obj).getSiteName();
      
      // Same rule as fetchWorkingCopiesByClientNames, and software-only working copies are also
      // left out.
      if (clientNames.contains(clientName) && !((WorkingCopy)obj).isSWOnly() && ((WorkingCopy)obj).isComplete())
      {
        wpList.add(((WorkingCopy)obj));
      }
    }
    return wpList;
  }

  /**
   * Retrieve all the working copies associated with the client names and are 
   * matching the image type
   * @param clients
   * @param imageType
   * @throws WorkingCopyException
   * @throws ImageException 
   * @throws RepositoryException 
   */
  public Set<WorkingCopy> fetchWCsBySiteAndImageType(Set<String> clients, String imageType) throws WorkingCopyException, ImageException, RepositoryException {
    Set<WorkingCopy> matchingGIWCs = new HashSet<WorkingCopy>();

    Set<WorkingCopy> nonSwOnlyWCs = fetchNonSWOnlyWorkingCopiesByClientNames(clients);
    ImageFactory imageFact = ImageFactory.getInstance(m_rep);
    List<Image> images   = imageFact.fetchImagesByType(imageType);
    // Image names are gathered into a set once so each working copy costs one exact lookup.
    Set<String> imageNames = new HashSet<String>();

    images.forEach(image -> imageNames.add(image.getImageName()));

    for (WorkingCopy wc : nonSwOnlyWCs){
      if (imageNames.contains(wc.getImageName()))
      {
        matchingGIWCs.add(wc);
      }
    }
    return matchingGIWCs;
  }

  public String fetchDBWCByHomeAndSite(String dbHomePath, String siteName)
    throws SiteException, RepositoryException, WorkingCopyException
  {
    if(dbHomePath == null || dbHomePath.isEmpty() || siteName==null || siteName.isEmpty())
    {
      Trace.out("HomePath or siteName is empty. A corresponding working copy cannot be found.");
      return null;
    }

    List<Object> olist =  m_rep.fetchAll("DatabaseImpl");
    String wcName = null;
    Database db = null;
    for (Object obj : olist)
    {
     db = (Database) obj;
     final Site dbSite = db.getSite();
     String dbSiteName = dbSite != null ? dbSite.getSiteName() : null;

     final Path p1, p2;
     p1 = Paths.get(dbHomePath); p2 = Paths.get(db.getDBHome());
     // Path equality lets "/u01/db/" match "/u01/db", but the first database with this home and
     // site decides the result even when its working copy is missing or not complete.
     if (p1.equals(p2) && dbSiteName != null
       && dbSiteName.equalsIgnoreCase(siteName))
     {
       final WorkingCopy wc = fetchWorkingCopyBySoftwareHomePathAndSite(dbHomePath, siteName);
       if (wc != null && wc.isComplete())
         return wc.getWorkingCopyName();
       else
         return null;
     }
    }
    return null;
  }
}
