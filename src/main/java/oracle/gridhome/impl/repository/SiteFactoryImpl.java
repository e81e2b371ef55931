/*
 * Creates, stores, looks up, updates and deletes site entities through one shared Repository, and
 * picks sites from the full site list by type, name pattern, cluster GUID, ID list or tags. Most
 * filters load every site and test each one in memory. Single-site lookup is by upper-cased name,
 * with a host-name fallback for one name prefix. Every method uses whatever repository update last
 * installed.
 */
package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.Tag;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

public class SiteFactoryImpl 
{
    /**
     * Repository behind every call; update swaps it, and later calls then use the new one.
     */
    private Repository m_rep;

    public SiteFactoryImpl(Repository rep) 
    {
        m_rep = rep;
    }

    public Site buildSite(String name) throws SiteException 
    {
        // Null or whitespace-only names are rejected; a name that passes is kept untrimmed.
        if ((name == null) || (name.trim().length() == 0)) 
        {
            throw new SiteException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildSite-error_1");
        }
        return new SiteImpl(name);
    }

    public void storeSite(Site site) throws SiteException, RepositoryException, EntityAlreadyExistsException 
    {
        try 
        {
            m_rep.store(site);
        }
        catch (EntityAlreadyExistsException eaee) 
        {
            // Rewraps the repository error so the message names the site.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.SITE_ALREADY_EXISTS, site.getSiteName());
        }
    }

    public Site fetchSite(String sitename) throws SiteException, RepositoryException, EntityNotExistsException 
    {
        Site sn = null;
        try 
        {
            // The key is looked up upper-cased, so a lookup matches only a stored name that is
            // already in upper case.
            sn = (Site)m_rep.fetch(SiteImpl.class, sitename.toUpperCase());
        }
        catch (EntityNotExistsException enee) 
        {
            Trace.out("EntityNotExistsException " + enee.getMessage());
            // Try to find the server by hostname.
            if (sitename.startsWith("ORACLERESTART"))
            {
                // The fallback runs only for this prefix, checked case-sensitively on the name as
                // given, and it compares host parts rather than full names.
                List<Site> olist = fetchAllSites();
                String name;
                boolean isSiteNameFQDN = false;
                // Only the text before the first dot is kept. Example: "P1.D" becomes "P1" and
                // must equal a stored name exactly, while a bare "P1" matches a stored "P1.D" but
                // not a stored "P1".
                int si = sitename.indexOf('.');
                if (si != -1)
                {
                    sitename = sitename.substring(0, si); 
                    isSiteNameFQDN = true;
                }
        
                for (Site s : olist) 
                {
                    name = s.getSiteName(); 
                    if (isSiteNameFQDN)
                    {
                        if (name.equals(sitename))
                        {    
                            return s; 
                        }
                    }
                    else
                    {
                        int in = name.indexOf('.');
                        if (in != -1)
                        { 
                            name = name.substring(0, in);
                            if (name.equals(sitename))
                            { 
                                return s; 
                            }
                        }
                    }
                }
            }
            // When the name was cut at a dot, the shortened form is the one reported.
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_SITE, sitename);
        }
        return sn;
    }

    public Site updateSite(Site site) throws SiteException, RepositoryException, EntityNotExistsException
    {
        return (Site)m_rep.update(site);
    }

    public void deleteSite(String siteName) throws SiteException, RepositoryException, EntityNotExistsException
    {
        // Goes through fetchSite, so the host-name fallback also decides which site is deleted,
        // and a missing site throws before the repository delete.
        m_rep.delete(fetchSite(siteName));
    }

    public List<Site> fetchBackupEnabledSites() throws SiteException, RepositoryException
    {
        List<Object> olist = m_rep.fetchAll("SiteImpl");
        List<Site> usrList =
            new ArrayList<>();
        for (Object obj : olist) 
        {
            if (((Site) obj).isBackupEnabled()){
            	usrList.add((Site) obj);
            }
        }
        return usrList;
    }
    
    public List<Site> fetchAllSites() throws SiteException, RepositoryException
    {
        List<Object> olist = m_rep.fetchAll("SiteImpl");
        List<Site> usrList =
            new ArrayList<>(olist.size());     
        // The list is presized to the fetch count, and each element is cast to Site.
        olist.forEach(obj -> {
                usrList.add((Site) obj);
            });                             
        return usrList;
    }

    // Returns the first site whose cluster GUID matches, or null.
    public Site fetchClusterGUIDSite(String clusterGUID) throws SiteException, RepositoryException
    {
    	Site siteFound = null;
    	List<Site> siteList = fetchAllSites();
    	for (Site site : siteList)
    	{
    		// Sites with a null or empty GUID are skipped; the match ignores case, and a null
    		// argument matches no site.
    		if (site.getClusterGUID() != null && !site.getClusterGUID().isEmpty() &&
    			site.getClusterGUID().equalsIgnoreCase(clusterGUID))
    		{
    			siteFound = site;
    			break;
    		}
    	}
    	return siteFound;
    }

    public List<Site> fetchAllPeerServers() throws SiteException, RepositoryException
    {
        List<Object> olist = m_rep.fetchAll("SiteImpl");
        List<Site> siteList =
            new ArrayList<>();
        for (Object obj : olist) 
        {
            if (((Site) obj).getSiteType() == SiteType.PEERRHPS)
            	siteList.add((Site) obj);
        }
        return siteList;
    }

    public List<Site> fetchServers(String serverRegEx) throws SiteException, RepositoryException
    {
        List<Object> sites = m_rep.fetchAll("SiteImpl");
        List<Site> matchingServers =
            new ArrayList<>();

        for (Object obj : sites) 
        {
            SiteType type = ((Site) obj).getSiteType();
            try
            {
                // Only peer and GHS sites are tested against the pattern; all other types are
                // skipped.
                if (type == SiteType.PEERRHPS || type == SiteType.GHS)
                {
                    // String.matches needs the whole name to match: "srv.*" matches "srv1" but not
                    // "asrv1".
                    if (((Site) obj).getSiteName().matches(serverRegEx))
                    {
                        matchingServers.add((Site) obj);
                    }
                }
            }
            catch (PatternSyntaxException e)
            {
                Trace.out("PatternSyntaxException: %s", e.getMessage());
                // A malformed pattern is only detected when the first peer or GHS site is tested;
                // with no such site the call returns an empty list.
                throw new RepositoryException(e, PrCgMsgID.INVALID_VALUE_4_OPTION, serverRegEx, GridHomeOption.RHPSERVER);
            }
        }
        return matchingServers;
    }

    public List<Site> fetchAllClients() throws SiteException, RepositoryException
    {
        List<Object> olist = m_rep.fetchAll("SiteImpl");
        List<Site> siteList =
            new ArrayList<>();
        for (Object obj : olist) 
        {
            if (((Site) obj).getSiteType() == SiteType.GHC)
                siteList.add((Site) obj);
        }
        return siteList;
    }
    
    public List<Site> fetchSitesByIds(List<String> siteIds) throws SiteException, RepositoryException, EntityNotExistsException
    {
    	List<Site> siteList =  new ArrayList<>();
    	// A null or empty ID list returns an empty list without reading the repository.
    	if (siteIds == null || siteIds.isEmpty())
    		return siteList;
		List<Object> olist = m_rep.fetchAll("SiteImpl");
		// Tracks which requested names are still unmatched; duplicate IDs collapse into one entry.
		Set<String> idsToFetch = new HashSet<>(siteIds);
		for (Object obj : olist) 
		{
			// Names must match exactly, with case.
			if (siteIds.contains(((Site)obj).getSiteName()))
			{
				idsToFetch.remove(((Site)obj).getSiteName());
				siteList.add((Site) obj);
			}
		}
		// Any unmatched name fails the whole call. Example: asking for [a, b] when only a exists
		// throws, naming b.
		if (!idsToFetch.isEmpty())
		  throw new EntityNotExistsException(PrGrMsgID.ENTITIES_DO_NOT_EXIST,  Utils.strListToList(idsToFetch.stream().collect(Collectors.toList())),"Site");
		return siteList;
    }

    /**
     * Store the GHS site, ignoring the case where it already exists.
     * 
     * @throws SiteException
     * @throws RepositoryException 
     */
    public void storeGHSSite() throws SiteException, RepositoryException
    {
        // makeGHSSite fills in the fixed GHS site before it is stored.
        SiteImpl si = new SiteImpl();
        si.makeGHSSite();
        try
        {
            storeSite(si);
        }
        catch (EntityAlreadyExistsException eae)
        {
            // An existing GHS site is left as it is, so calling this again does no harm.
            Trace.out("GHS site already exists in repository");
        }
    }

    public void update(Repository rep)
    {
        m_rep = rep;
    }

    public Set<Site> fetchByTag(Tag tag) throws RepositoryException 
    {
        Set<Site> taggedSites = new HashSet<>();

        // Matches by tag name alone; the set holds each site once.
        for (Object site : m_rep.fetchAll("SiteImpl"))
        {
			for (Tag t : ((Site) site).getTags())
            {
                if (tag.getName().equals(t.getName()))
                {
                    taggedSites.add((Site) site);
                    break;
                }
			}
		}
        return taggedSites;
    }
    
    public Set<Site> fetchSitesByTags(Set<String> tags) throws RepositoryException 
    {
    	Set<Site> taggedSites = new HashSet<>();
        for (Object site : m_rep.fetchAll("SiteImpl"))
        {
        	Set<String> foundTags = new HashSet<>();
        	Set<Tag> siteTags = ((Site) site).getTags();
        	siteTags.forEach((tag) -> {
                foundTags.add(tag.getName());
        	});
        	// A site qualifies only if it carries every requested tag name; an empty request set
        	// matches every site.
        	if (foundTags.containsAll(tags))
        		taggedSites.add((Site) site);
		}
        return taggedSites;
    }
}
