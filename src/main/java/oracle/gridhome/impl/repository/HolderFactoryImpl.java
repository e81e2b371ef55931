/*
 * Creates, persists, looks up and removes holder records through a Repository, and seeds one
 * holder for each built-in holder type with its default role access entries. Each holder is keyed
 * by its type's string form, so fetchHolder and deleteHolder(HolderType) find what buildHolder and
 * storeHolder created. The repository reference is the only state; update swaps it, and every
 * later call goes to the new one. storeBuiltInHolders builds ACEs through ACEFactory, attaches
 * them with setACEList and stores each holder in turn, skipping types that are already present.
 */
package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Holder;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.RoleFactory;
import oracle.ops.mgmt.trace.Trace;

public class HolderFactoryImpl
{
  /**
   * Repository every operation here delegates to; it is set by the constructor, replaced by update
   * and not checked for null in this class.
   */
  private Repository m_rep = null;
  public HolderFactoryImpl(Repository rep)
  {
    m_rep = rep;
  }

  /**
   * Builds an in-memory HolderImpl whose id is the type's string form; nothing reaches the
   * repository until storeHolder is called with it.
   */
  public Holder buildHolder(HolderType name) throws HolderException
  {
    return new HolderImpl(name);
  }

  public void storeHolder(Holder holder) throws HolderException,
                                         RepositoryException,
                                         EntityAlreadyExistsException
  {
    // Logs via toString, which for HolderImpl is the type string; storeBuiltInHolders catches
    // EntityAlreadyExistsException from this call to skip holders that are already stored.
    Trace.out("Persisting holder " + holder.toString());
    m_rep.store(holder);
  }

  public Holder fetchHolder(HolderType holderName) throws HolderException,
                                                    RepositoryException,
                                                    EntityNotExistsException
  {

    // Looks up by the HolderImpl class and the type string, the same value HolderImpl keeps as its
    // id, so a holder built with buildHolder(t) and stored is found with fetchHolder(t).
    Holder holder = (Holder)m_rep.fetch(HolderImpl.class,holderName.toString());
    return holder;
  }

  public void deleteHolder(HolderType holderName) throws HolderException,
                                                    RepositoryException,
                                                    EntityNotExistsException
  {
       // Fetches the stored holder by type first and hands that fetched object to delete, rather
       // than building a new one from the type.
       m_rep.delete(fetchHolder(holderName));
  }

  public void deleteHolder(Holder holder) throws HolderException,
                                                    RepositoryException,
                                                    EntityNotExistsException
  {
       m_rep.delete(holder);
  }

  public Holder updateHolder(Holder holder) throws HolderException,
                                                   RepositoryException
  {
      // Returns whatever the repository gives back from update, which may be another instance than
      // the argument, so callers should keep the returned holder.
      Holder newHolder = (Holder)m_rep.update(holder);
      return newHolder;
  }

  public List<Holder> fetchAllHolders() throws HolderException,
                                               RepositoryException
  {
      // Asks for all entities by the entity name HolderImpl and casts each to Holder; an empty
      // result gives an empty list.
      List olist = m_rep.fetchAll("HolderImpl");
      List<Holder> hList = new ArrayList<Holder>();
      for (Object obj : olist)
      {
        hList.add((Holder)obj);
      }
      return hList;
  }

  /**
   * Stores one holder for each of SITE, ROLE, IMAGE, IMAGESERIES, WORKINGCOPY, USER, IMAGETYPE,
   * USERACTION, ROOT_USERACTION, AUDIT and SCHEDULER, each with role ACEs. Every type has its own
   * try block, so EntityAlreadyExistsException skips only that type and the method can be run
   * again on a seeded repository; any other exception ends the method and leaves the later types
   * unstored.
   */
  public void storeBuiltInHolders() throws HolderException,
                                           ACEException,
                                           RoleException,
                                           RepositoryException
  {
    Trace.out("Storing built in holders ...");
    RoleFactory.getInstance(m_rep);
    ACEFactory aceFact = ACEFactory.getInstance(m_rep);
    // Filled below with every Privilege value; the admin role of most holder types is given this
    // full list.
    List<Privilege> m_builtInRolePriv = new ArrayList<Privilege>();
    // Only the IMAGE block uses this first list, adding CREATE_CHILD to it; later blocks assign
    // fresh lists to privs.
    List<Privilege> privs = new ArrayList<Privilege>(1);
    // This first list is used only by the SITE holder; each later block assigns a new list before
    // adding entries.
    List<ACE>acelist = new ArrayList<ACE>(1);
    for (Privilege p : Privilege.values())
    {
      m_builtInRolePriv.add(p);
    }

    // SITE
    try {
      Holder holder = buildHolder(HolderType.SITE);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_SITE_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("SITE holder already exists.");
    }

    // ROLE
    try {
      Holder holder = buildHolder(HolderType.ROLE);
      // A new list is needed here because the SITE holder was already given the previous list
      // object.
      acelist = new ArrayList<ACE>(1);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_ROLE_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("ROLE holder already exists.");
    }

    // IMAGE
    try {
      Holder holder = buildHolder(HolderType.IMAGE);
      acelist = new ArrayList<ACE>(2);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_IMG_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMG_USER.toString());
      ace.setACEType(ACEType.ROLE);
      // privs is still the empty first list at this point, so the image user role gets
      // CREATE_CHILD alone.
      privs.add(Privilege.CREATE_CHILD);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("IMAGE holder already exists.");
    }

    // IMAGESERIES
    try {
      Holder holder = buildHolder(HolderType.IMAGESERIES);
      acelist = new ArrayList<ACE>(3);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_SERIES_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_SERIES_CONTRIB.toString());
      ace.setACEType(ACEType.ROLE);
      // This five-privilege list is handed to the contributor, image admin and image user entries
      // of this holder alike.
      privs = new ArrayList<Privilege>(5);
      privs.add(Privilege.READ);
      privs.add(Privilege.EXECUTE);
      privs.add(Privilege.WRITE);
      privs.add(Privilege.READ_META);
      privs.add(Privilege.DELETE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMG_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMG_USER.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_SUBSCRIBE_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      // privs is replaced rather than cleared, so the list already given to the three previous
      // entries keeps its five privileges; the subscribe admin and subscribe user then share this
      // three-item list.
      privs = new ArrayList<Privilege>(3);
      privs.add(Privilege.READ);
      privs.add(Privilege.EXECUTE);
      privs.add(Privilege.WRITE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_SUBSCRIBE_USER.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("IMAGESERIES holder already exists.");
    }

    // WORKINGCOPY
    try {
      Holder holder = buildHolder(HolderType.WORKINGCOPY);
      acelist = new ArrayList<ACE>(2);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_WC_OPER.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(1);
      privs.add(Privilege.CREATE_CHILD);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_WC_USER.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(1);
      privs.add(Privilege.CREATE_CHILD);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("WORKINGCOPY holder already exists.");
    }

    // USER
    try {
      Holder holder = buildHolder(HolderType.USER);
      acelist = new ArrayList<ACE>(1);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_USER_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      // In the USER holder the working-copy admin and oper and the image-type oper and admin roles
      // all share just READ_ACL and WRITE_ACL.
      ace = aceFact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(2);
      privs.add(Privilege.READ_ACL);
      privs.add(Privilege.WRITE_ACL);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_WC_OPER.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);

      ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);

      ace = aceFact.buildACE(BuiltInRoles.GH_SUBSCRIBE_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      // A separate list so the subscribe admin gets READ and EXECUTE without changing the ACL list
      // shared by the four previous entries.
      privs = new ArrayList<Privilege>(2);
      privs.add(Privilege.READ);
      privs.add(Privilege.EXECUTE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("USER holder already exists.");
    }

    // IMAGETYPE
    try {
      Holder holder = buildHolder(HolderType.IMAGETYPE);
      acelist = new ArrayList<ACE>(3);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ALLOW.toString());
      ace.setACEType(ACEType.ROLE);
      // In IMAGETYPE the allow, oper, image admin and image user roles all share this EXECUTE and
      // READ list.
      privs = new ArrayList<Privilege>(2);
      privs.add(Privilege.EXECUTE);
      privs.add(Privilege.READ);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMG_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMG_USER.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("IMAGETYPE holder already exists.");
    }

    // USERACTION
    try {
      Holder holder = buildHolder(HolderType.USERACTION);
      acelist = new ArrayList<ACE>(1);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ALLOW.toString());
      ace.setACEType(ACEType.ROLE);
      // Same split as IMAGETYPE: the image-type admin has every privilege, while allow and oper
      // share EXECUTE and READ.
      privs = new ArrayList<Privilege>(2);
      privs.add(Privilege.EXECUTE);
      privs.add(Privilege.READ);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("USERACTION holder already exists.");
    }

    // ROOT_USERACTION
    try {
      Holder holder = buildHolder(HolderType.ROOT_USERACTION);
      acelist = new ArrayList<ACE>(3);
      // ROOT_USERACTION has no full-privilege entry; create, associate and use roles get CREATE,
      // WRITE, and READ with EXECUTE respectively.
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_ROOT_UA_CREATE.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(1);
      privs.add(Privilege.CREATE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_ROOT_UA_ASSOCIATE.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(1);
      privs.add(Privilege.WRITE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_ROOT_UA_USE.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(2);
      privs.add(Privilege.READ);
      privs.add(Privilege.EXECUTE);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("ROOT_USERACTION holder already exists.");
    }
    // AUDIT
    try {
      Holder holder = buildHolder(HolderType.AUDIT);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_AUDIT_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      ace.setPrivileges(m_builtInRolePriv);
      acelist = new ArrayList<ACE>(1);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("AUDIT holder already exists.");
    }
    // SCHEDULER
    try {
      Holder holder = buildHolder(HolderType.SCHEDULER);
      acelist = new ArrayList<ACE>(2);
      // The job admin here gets only READ_ACL and WRITE_ACL, not the full privilege list, and the
      // job user only CREATE_CHILD.
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_JOB_ADMIN.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(2);
      privs.add(Privilege.READ_ACL);
      privs.add(Privilege.WRITE_ACL);
      ace.setPrivileges(privs);
      acelist.add(ace);
      ace = aceFact.buildACE(BuiltInRoles.GH_JOB_USER.toString());
      ace.setACEType(ACEType.ROLE);
      privs = new ArrayList<Privilege>(1);
      privs.add(Privilege.CREATE_CHILD);
      ace.setPrivileges(privs);
      acelist.add(ace);
      holder.setACEList(acelist);
      storeHolder(holder);
    } catch (EntityAlreadyExistsException eae) {
      Trace.out("SCHEDULER holder already exists.");
    }

  }

  /**
   * Points every later call at another repository; holders already returned by earlier calls are
   * not touched.
   */
  public void update(Repository rep) {
    m_rep = rep;
  }
}
