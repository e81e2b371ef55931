package oracle.gridhome.repository;

import java.util.List;
import java.util.Set;

import oracle.gridhome.impl.repository.WorkingCopyFactoryImpl;

/**
 * The factory class is a generator for {@link oracle.gridhome.repository.WorkingCopy} objects and is a wrapper 
 * around {@link oracle.gridhome.impl.repository.WorkingCopyFactoryImpl}
 * <p> A workingcopy is a version of the Grid/RDBMS software rolled out on the storage.
 * <p> The <code>WorkingCopyFactory</code> is implemented as a singleton class.
 * 
 */
public class WorkingCopyFactory
{
	/**
	 * The one shared factory, created by the first getInstance call. Later calls retarget it
	 * rather than replace it.
	 */
	private static WorkingCopyFactory s_instance;

	/**
	 * Created once and final. A repository change goes through update() instead of building a new
	 * implementation.
	 */
	private final WorkingCopyFactoryImpl s_factoryImpl;

	
    /**
     * This is a private constructor which passes the <code>Repository</code>
     * Object to the implementation. This is made private in order to achieve the singleton behaviour when
     * used along with the <code>getInstance</code> method.  
     * 
     * @param rep The <code>Repository</code> object
     */
	private WorkingCopyFactory(Repository rep)
	{
		// Unlike UserActionFactory, this wrapper keeps no Repository of its own; only the
		// implementation holds it.
		s_factoryImpl = new WorkingCopyFactoryImpl(rep);
	}

	/**
	 * @param name name of the workingcopy referred to
	 * @return {@code WorkingCopy} New {@link oracle.gridhome.repository.WorkingCopy} object for the stated workingcopy name
	 * @see oracle.gridhome.repository.WorkingCopy
	 */
	public WorkingCopy buildWorkingCopy(String name) throws WorkingCopyException
	{
		// Builds an object only; storeWorkingCopy must be called to persist it.
		return s_factoryImpl.buildWorkingCopy(name);
	}

    /**
     * This method will instantiate the Singular <code>WorkingCopyFactory</code> Object
     * to a Repository. If the Singular Object is already instantiated the passed <code>Repository</code>
     * Object will be handed to it.
     * 
     * <code><br>WorkingCopyFactory wf = WorkingCopyFactory.getInstance(rep);</code>
     * @param rep The <code>Repository</code> Object
     * @return The instantiated Object
     */
	public static WorkingCopyFactory getInstance(Repository rep)
	{
		// The first call creates the factory. Later calls hand rep to the existing implementation,
		// so the last repository passed applies to every holder. Unlike
		// UserActionFactory.getInstance, this method declares no checked exception.
		if (s_instance == null)
			s_instance = new WorkingCopyFactory(rep);
		else
			s_instance.update(rep);
		return s_instance;
	}

    /**
     * This is a private method passing the given {@link oracle.gridhome.repository.Repository} object to the implementation.
     * @param rep The passed <code>Repository</code> object
     */
	private void update(Repository rep)
	{
		// Retargets in place, so the implementation object and its state survive.
		this.s_factoryImpl.update(rep);
	}
	
	/**
	 * Adds the given workingcopy object to the repository
	 *
	 * @param wcs workingcopy to be stored in the repository
	 * @throws WorkingCopyException
	 * @throws RepositoryException If the repository is not accessible 
	 * @throws ACEException If the ACE information could not be added
	 * @throws EntityAlreadyExistsException If the workingcopy already exists in the repository
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */
	public void storeWorkingCopy(WorkingCopy wcs) throws WorkingCopyException, 
	RepositoryException, ACEException, EntityAlreadyExistsException
	{
		// Throws EntityAlreadyExistsException rather than replacing an existing working copy. ACE
		// data is part of the store, which is why ACEException can surface.
		this.s_factoryImpl.storeWorkingCopy(wcs);
	}

	/**
	 * Fetches the workingcopy object
	 * <p>Fetches the workingcopy information from the repository and creates a WorkingCopy object.
	 * 
	 * @param name The workingcopy name to be fetched from the repository
	 * @return The <code>WorkingCopy</code> object to be fetched
	 * @throws WorkingCopyException
	 * @throws RepositoryException 
	 * @throws EntityNotExistsException The workingcopy does not exist in the repository
	 */
	public WorkingCopy fetchWorkingCopy(String name)
			throws WorkingCopyException, RepositoryException, EntityNotExistsException
			{
		return s_factoryImpl.fetchWorkingCopy(name);
			}

	/**
	 * Deletes the specified workingcopy from the repository
	 *
	 * @param workingCopy The workingcopy name to be deleted from the repository
	 * @throws WorkingCopyException
	 * @throws RepositoryException 
	 * @throws ACEException 
	 * @throws EntityNotExistsException The workingcopy does not exist in the repository
	 */
	public void deleteWorkingCopy(String workingCopy) throws WorkingCopyException, RepositoryException,
	ACEException, EntityNotExistsException
	{
		// Removal by name; the overload below takes the object.
		s_factoryImpl.deleteWorkingCopy(workingCopy);
	}

	/**
	 * Deletes the specified workingcopy from the repository.
	 *
	 * @param workingCopy the workingcopy to be deleted from the repository
	 * @throws WorkingCopyException
	 * @throws RepositoryException 
	 * @throws EntityNotExistsException The workingcopy does not exist in the repository
	 */
	public void deleteWorkingCopy(WorkingCopy workingCopy)
			throws WorkingCopyException, RepositoryException, ACEException, EntityNotExistsException
			{
		// Same removal, keyed by the WorkingCopy object.
		this.s_factoryImpl.deleteWorkingCopy(workingCopy);
			}

	/**
	 * Updates the specified workingcopy in the repository
	 * @param workingCopy The workingcopy to be updated
	 * @throws WorkingCopyException
	 * @throws ACEException 
	 * @throws RepositoryException
	 */
	public void updateWorkingCopy(WorkingCopy workingCopy)
			throws WorkingCopyException, ACEException, RepositoryException
			{
		// Returns nothing. The caller's object is the one that was written.
		s_factoryImpl.updateWorkingCopy(workingCopy);
			}

	/**
	 * Fetches all the workingcopies from the repository
	 * <p> 
	 * @return The workingcopy List
	 * @throws WorkingCopyException
	 * @throws RepositoryException
	 */
	public List<WorkingCopy> fetchAllWorkingCopies() throws WorkingCopyException,
	RepositoryException
	{
		return s_factoryImpl.fetchAllWorkingCopies();
	}
	
	/**
	 * Same parameter as fetchWorkingCopiesByOwner, but it delegates to a different implementation
	 * method and does not declare OSUserException, so the two are not interchangeable.
	 */
	public List<WorkingCopy> fetchAllWorkingCopies(String osUserName) throws WorkingCopyException,
    RepositoryException
    {
        return s_factoryImpl.fetchAllWorkingCopies(osUserName);
    }


	/**
	 * Fetches all the workingcopies deployed corresponding to the OSUser specified
	 * @param osUserName The OSUser name for which the workingcopy list must be fetched
	 * @return List The workingcopy List corresponding to the given OSUser
	 * @throws WorkingCopyException
	 * @throws OSUserException Wrong OSUser information was supplied
	 * @throws RepositoryException The OSUser Name is incorrect 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */
	public List<WorkingCopy> fetchWorkingCopiesByOwner(String osUserName)
			throws WorkingCopyException, OSUserException, RepositoryException
			{
		// May throw OSUserException for bad owner input, which the overload above does not
		// declare.
		return s_factoryImpl.fetchWorkingCopiesByOwner(osUserName);
			}

	/**
	 * @param client The {@link oracle.gridhome.repository.Client Client} corresponding to which the workingcopy is being rolled out.
	 * 
	 * @return List List of workingcopies associated with all the given Client
	 * @throws WorkingCopyException
	 * @throws RepositoryException The Client Name is incorrect 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 * 
	 */
	public List<WorkingCopy> fetchWorkingCopiesByClient(String client)
			throws WorkingCopyException, RepositoryException
			{
		return s_factoryImpl.fetchWorkingCopiesByClient(client);
			}

	/**
	 * Fetches all the workingcopies backed by the given image
	 * @return List List of workingcopies associated with the image
	 * @param imageName The {@link oracle.gridhome.repository.Image Image} corresponding to which the workingcopy is being rolled out.
	 * @throws WorkingCopyException
	 * @throws RepositoryException The Image Name is incorrect 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */
	public List<WorkingCopy> fetchWorkingCopiesByImage(Image imageName)
			throws WorkingCopyException, RepositoryException
			{
		// Takes an Image object, while fetchWorkingCopiesByImageAndClient takes the image name as
		// a String.
		return s_factoryImpl.fetchWorkingCopiesByImage(imageName);
			}

	/**
	 * Fetches all the workingcopies deployed based on the client and the image.
	 * @return List List of working copies rolled out for a given image
	 * @param imageName The image name for which workingcopies are fetched
	 * @param clientName The clientName for which workingcopies are fetched
	 * @throws WorkingCopyException
	 * @throws RepositoryException The Image/Client Name is incorrect 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */
	public List<WorkingCopy> fetchWorkingCopiesByImageAndClient(String imageName,
			String clientName) throws WorkingCopyException, RepositoryException
			{
		return s_factoryImpl.fetchWorkingCopiesByImageAndClient(imageName, clientName);
			}

	/**
	 * Fetches the workingcopy based on the software home path, the site name and the node name.
	 * @return WorkingCopy Object backed by the given software home path on the given site
	 * @param softwareHome The path of the software home
	 * @param site The site on which the software home is present
	 * @param nodeName The node on which the software home is present
	 * @throws WorkingCopyException
	 * @throws RepositoryException The Software Path/Site Name is incorrect 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */
	public WorkingCopy fetchWorkingCopyByNode(String softwareHome,
			String site, String nodeName) throws WorkingCopyException, RepositoryException
			{
		// Lookup by home path, site and node. The overload below omits the node.
		return s_factoryImpl.fetchWorkingCopyByNode(softwareHome, site, nodeName);
			}

	/**
	 * Matches on home path and site only, and returns a single working copy.
	 */
	public WorkingCopy fetchWorkingCopyBySoftwareHomePathAndSite(String softwareHome,
			String site) throws WorkingCopyException, RepositoryException
			{
		return s_factoryImpl.fetchWorkingCopyBySoftwareHomePathAndSite(softwareHome, site);
			}

	/**
	 * Fetches the WCBugFixes corresponding to the given image
	 * @return String The workingcopy BugFixes
	 * @param image The image for which working copy bugfixes are fetched 
	 * @throws WorkingCopyException
	 * @throws RepositoryException The Image Name is incorrect 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */
	public String getWCBugFixesFromImage(Image image)
			throws WorkingCopyException, RepositoryException
			{
		// Returns the bug fixes as one String, not the List that WorkingCopy.getBugFixes uses.
		return s_factoryImpl.getWCBugFixesFromImage(image);
			}

	/**
	 * Fetches the WCIDPatchesUPI information associated with the given image.
	 * @return String The workingcopy IDPatches and UPI information
	 * @param image The image for which working copy ID Patches UPI are fetched
	 * @throws WorkingCopyException
	 * @throws RepositoryException The Image Name is incorrect 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */

	public String getWCIDPatchesUPIFromImage(Image image)
			throws WorkingCopyException, RepositoryException
			{
		// Returned as a single String, in contrast to WorkingCopy.getPatchesWithUPI, which returns
		// a List.
		return s_factoryImpl.getWCIDPatchesUPIFromImage(image);
			}

	/**
	 * Fetches the workingcopy based on the site and homename.
	 * <p>Returns the workingcopy object corresponding to the site and homename
	 * @return WorkingCopy object corresponding to the site and homename
	 * @param site The site name for which workingcopy is fetched
	 * @param homeName The home name  for which workingcopy is fetched
	 * @throws WorkingCopyException
	 * @throws RepositoryException 
	 * @see oracle.gridhome.repository.WorkingCopy WorkingCopy
	 */

	public WorkingCopy fetchBySiteAndHomeName(String site, String homeName)
			throws WorkingCopyException, RepositoryException
			{
		return s_factoryImpl.fetchBySiteAndHomeName(site, homeName);
			}

	/**
	 * Takes the working copy name and delegates directly; it declares no ACEException.
	 */
	public void removeDBReferences(String workingCopy) throws WorkingCopyException, RepositoryException {
		s_factoryImpl.removeDBReferences(workingCopy);
		
	}
	
	/**
	 * Returns a Set, so duplicates are collapsed by the implementation's equals.
	 */
	public Set<WorkingCopy> fetchWorkingCopiesByClientNames (Set<String> clientNames) throws WorkingCopyException, RepositoryException
	{
	    return s_factoryImpl.fetchWorkingCopiesByClientNames(clientNames);
	}
	
	/**
	 * Same input as fetchWorkingCopiesByClientNames, delegated to the non-SWOnly variant.
	 */
	public Set<WorkingCopy> fetchNonSWOnlyWorkingCopiesByClientNames (Set<String> clientNames) throws WorkingCopyException, RepositoryException
    {
        return s_factoryImpl.fetchNonSWOnlyWorkingCopiesByClientNames(clientNames);
    }	
	
	/**
	 * Can also throw ImageException, unlike the other fetch methods here.
	 */
	public Set<WorkingCopy> fetchWCsBySiteAndImageType (Set<String> siteNames, String imageType) throws WorkingCopyException, ImageException, RepositoryException 
	{
	    return s_factoryImpl.fetchWCsBySiteAndImageType(siteNames, imageType);
	}
	
    /**
     * Returns a String rather than a WorkingCopy, and may throw SiteException for the site lookup.
     */
    public String fetchDBWCByHomeAndSite (String dbHomePath, String siteName) throws SiteException, WorkingCopyException, RepositoryException
    {
        return s_factoryImpl.fetchDBWCByHomeAndSite(dbHomePath, siteName);
    }
    
};
