package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * OS user entity class.
 */
@Entity
@Table(name = "USERS")
public class OSUserImpl extends StoreImpl implements OSUser
{
   /**
    * JPA entity on table USERS, keyed by the NAME column, so the user name must be unique and set
    * before the entity is stored.
    */
   @Id
   @Column(name = "NAME")
   private String m_userName;

   @Basic
   @Column(name = "BUILTIN")
   private boolean m_builtIn;

   /**
    * Roles are loaded eagerly with the user, through join table USER_ROLES (USERNAME to ROLENAME).
    */
   @OneToMany(fetch = FetchType.EAGER )
   @JoinTable(name = "USER_ROLES",
   joinColumns = @JoinColumn(name = "USERNAME"), 
   inverseJoinColumns = @JoinColumn(name = "ROLENAME"))
   private List<RoleImpl> m_roleList;

   @Basic
   @Column(name = "REST_RHPUSER")
   private String m_RHPUser;

   @Basic
   @Column(name = "REST_USER_FLAG")
   private boolean m_isRestUser;

   @Basic
   @Column(name = "EMAILADDRESS")
   private String m_emailAddress;

   @Basic
   @Column(name = "LOGIN_ATTEMPT_COUNT")
   private int m_loginAttempt;

   @Basic
   @Column(name = "IS_LOCKED")
   private boolean m_isUserLocked;

   @Basic
   @Column(name = "SPARE1")
   private String m_spare1;

   @Basic
   @Column(name = "SPARE2")
   private String m_spare2;

   @Basic
   @Column(name = "SPARE3")
   private String m_spare3;

   @CollectionTable(name = "SPARE4")
   @Column(name = "SPARE4")
   private List<String> m_spare4;

   public OSUserImpl()
   {
      // The lists start empty rather than null, so getRoles and setRoles work on a user that has
      // never been persisted.
      m_roleList = new ArrayList<RoleImpl>();
      m_isRestUser = false;
      m_spare1 = null;
      m_spare2 = null;
      m_spare3 = null;
      m_spare4 = new ArrayList<String>();
   }

   public OSUserImpl(String name)
   {
      this();
      m_userName = name;
   }

   /**
    * Returns this OS user's name.
    * 
    * @return this OS user's name
    */
   public String getUserName()
   {
      return m_userName;
   }

   /**
    * Sets this OS user's name.
    * 
    * @param username OS user name
    */
   public void setUserName(String username)
   {
      m_userName = username;
   }

   /**
    * Sets a boolean value indicating whether this OS user is built-in.
    * 
    * @throws OSUserException would not be thrown
    */
   public void setBuiltIn(boolean builtIn) throws OSUserException
   {
      m_builtIn = builtIn;
   }

   /**
    * Returns {@code true} if this user is built-in.
    * 
    * @return whether this user is built-in
    */
   public boolean isBuiltIn() throws OSUserException
   {
      return m_builtIn;
   }

   /**
    * Returns a list of {@link Role} instances that this OS user is mapped to.
    * 
    * @return list of roles that this user is mapped to
    */
   public List<Role> getRoles()
   {
      // Returns a new list. Adding to or removing from it does not change this user's mappings,
      // though the role objects themselves are shared.
      List <Role>rl= new ArrayList<Role> ();
      for (RoleImpl ri: m_roleList) {
         rl.add(ri);
      }
      return rl;
   }
  /**
    * Sets a list of roles that user is mapped to, overwriting previous mappings.
    * 
    * @param roles a list of roles that this user will be mapped to
    * @throws OSUserException if {@code roles} is {@code null}
    */
   public void setRoles(List<Role> roles) throws OSUserException
   {
      if (null == roles) {
         throw new OSUserException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-OSUserImpl-setRoles-error_1");
      }
      // The list is cleared before the casts. A Role that is not a RoleImpl throws
      // ClassCastException partway through and leaves only the roles added so far.
      m_roleList.clear();
      for (Role rl : roles) {
         m_roleList.add((RoleImpl) rl);
      } 
   }
    private void setRolesInternal (List <RoleImpl> roles)
    {
        // Replaces the list with a copy instead of clearing it in place, so later changes to the
        // caller's list do not reach this user.
        m_roleList = new ArrayList<RoleImpl> (roles); 
    }
    
    public void makeAdminUser() throws OSUserException
    {
        String user;
        String clusterName;
        
        try {
            user = RHPDeployOptions.getInstance().getCurrentUser();
            clusterName = RHPDeployOptions.getInstance().getClusterName();
        } catch (UtilException ue) {
            throw new OSUserException(ue, PrGrMsgID.FAIL_GET_CURRENT_USER);
        } catch(ClusterUtilException | SoftwareModuleException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OSUserException(e, PrGrMsgID.FAIL_GET_CLUSTER_NAME);
        }
        // The admin name is "<current user>@<cluster name>", for example "u1@c1".
        setUserName(user + "@" + clusterName);
        setBuiltIn(true);
        List<RoleImpl> roleList = new ArrayList<RoleImpl>();
        // The admin gets exactly one role, the built-in GH_SA.
        RoleImpl adminRole = new RoleImpl(BuiltInRoles.GH_SA.toString());
        roleList.add(adminRole);
        setRolesInternal(roleList);
    }
    
    public void makeInternalUser() throws OSUserException
    {
        // Fixed name with builtIn set. Any roles already held are kept unchanged.
        setUserName("internal-user@GHS");
        setBuiltIn(true);
    } 
       
    @Override
    public String getEmailAddress()
    {
       return m_emailAddress;
    }

    @Override
    public void setEmailAddress(String emailaddress)
    {
       m_emailAddress = emailaddress;
    }

    /**
    * Returns the string (user name) representation of this object.
    * 
    * @return the user name of this object
    */
    
    public String toString()
    {
       // Null for a user built with the no-argument constructor until a name is set.
       return m_userName;
    }
 
   /**
    * Returns the {@code String} {@code "USER"}.
    * 
    * @return the {@code String} {@code "USER"}
    */
   public String getType()
   {
      return "USER";
   }

    public void setRHPUserName(String username)
    {
       m_RHPUser = username;
    }

    public String getRHPUserName()
    {
       return m_RHPUser;
    }

    public boolean isRestUser()
    {
       return m_isRestUser;
    }

    public void setRestUser(boolean isRestUser)
    {
       m_isRestUser = isRestUser; 
    }

    public int getLoginAttemptCount()
    {
       return m_loginAttempt;
    }

    public void setLoginAttemptCount(int count)
    {
       m_loginAttempt = count;
    }

    public boolean isUserLocked()
    {
       return m_isUserLocked;
    }

    public void setUserLocked(boolean isUserAccoutnLocked)
    {
       m_isUserLocked = isUserAccoutnLocked;
    }
}
