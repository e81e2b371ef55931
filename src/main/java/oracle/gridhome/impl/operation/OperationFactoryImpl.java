/*
 * Creates operation objects for the grid home service. Each one is built fresh from the caller's
 * params and args plus one shared common implementation and message bundle. The factory is a
 * process-wide singleton: whichever getInstance overload runs first fixes that shared state, and
 * later calls return the same object and ignore their arguments. If the no-argument overload wins,
 * the common implementation stays null, the bundle is PrGo, and those values reach every operation
 * created afterwards. Apart from those two fields, no method keeps state, so operations can be
 * requested in any order.
 */
package oracle.gridhome.impl.operation;

import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.operation.AuditOperation;
import oracle.gridhome.operation.CollectionOperation;
import oracle.gridhome.operation.CopyOperation;
import oracle.gridhome.operation.CredentialsOperation;
import oracle.gridhome.operation.DataGuardOperation;
import oracle.gridhome.operation.DatabaseOperation;
import oracle.gridhome.operation.DatapatchOperation;
import oracle.gridhome.operation.ExaPatchOperation;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.operation.ImageOperation;
import oracle.gridhome.operation.ImageTypeOperation;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.NodeOperation;
import oracle.gridhome.operation.ODAPatchOperation;
import oracle.gridhome.operation.OSImageOperation;
import oracle.gridhome.operation.OsConfigOperation;
import oracle.gridhome.operation.PatchPlannerOperation;
import oracle.gridhome.operation.RoleOperation;
import oracle.gridhome.operation.SeriesOperation;
import oracle.gridhome.operation.SiteOperation;
import oracle.gridhome.operation.TagOperation;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.operation.UserOperation;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.operation.ZdmcsOperation;
import oracle.ops.mgmt.nls.MessageBundle;

public class OperationFactoryImpl
{
  /**
   * Set once, under the class lock, by whichever getInstance runs first; it is never reset.
   */
  private static OperationFactoryImpl s_instance;
  /**
   * Null when the no-argument getInstance built the instance. It is passed unchanged to each
   * operation.
   */
  private GHOperationCommonImpl m_ghOpCommImpl = null;
  private final MessageBundle m_msgBndl;

  /**
   * Stores both arguments as given, without checking for null.
   */
  private OperationFactoryImpl(GHOperationCommonImpl ghOpCommImpl,
                               MessageBundle msgBndl)
    throws GHCommonException
  {
    m_ghOpCommImpl = ghOpCommImpl;   
    m_msgBndl = msgBndl;
  }    
    
  /**
   * Loads the PrGo bundle itself and leaves the common implementation null.
   */
  private OperationFactoryImpl()
    throws GHCommonException
  {  
      m_msgBndl = MessageBundle.getMessageBundle("PrGo");      
  }   
    
  /**
   * Synchronized on the class, so concurrent first calls still create a single instance. The
   * arguments are used only when no instance exists yet; otherwise they are discarded.
   */
  public static synchronized OperationFactoryImpl 
    getInstance(GHOperationCommonImpl ghOpCommImpl,
                MessageBundle msgBndl) throws GHCommonException
  {
    if(null == s_instance)
    {
      s_instance =  new OperationFactoryImpl(ghOpCommImpl, msgBndl);
    }
    return s_instance;
  }
  
  /**
   * If the other overload already ran, this returns that instance, whose common implementation is
   * set.
   */
  public static synchronized OperationFactoryImpl 
    getInstance() throws GHCommonException
  {
    if(null == s_instance)
    {
      s_instance =  new OperationFactoryImpl();
    }
    return s_instance;
  }  
    
  /**
   * Package-private, so only code in this package can get the base implementation directly.
   */
  BaseOperationImpl getBaseOperationImpl(String params, String args)
    throws OperationException
  {
    return new BaseOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
  }
        
  /**
   * Each call constructs a new object; nothing is cached, so state held by one operation is never
   * seen by another.
   */
  public ImageOperation getImageOperation(String params, String args)
    throws OperationException
  {
    return new ImageOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
  }

    /**
     * Uses the same constructor arguments as every other method here; only the implementation
     * class differs.
     */
    public WorkingCopyOperation getWorkingCopyOperation(String params,
                                                        String args)
    throws OperationException
    {
        return new WorkingCopyOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                            params, args);
    }

    /**
     * Returns the concrete class rather than an interface, so callers reach its whole public API.
     */
    public DBPatchUpgradeOperationImpl getDBPatchUpgradeOperationImpl
    (String params,
     String args)
    throws OperationException
    {
        return new DBPatchUpgradeOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                   params, args); 
    }

    /**
     * Returns the standalone variant behind the same WorkingCopyOperation interface as
     * getWorkingCopyOperation; the caller chooses the variant by the method it calls.
     */
    public WorkingCopyOperation getWorkingCopyStandaloneOperation(String params,
                                                        String args)
                                                                  throws OperationException
    {
        return new WorkingCopySAOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                            params, args);
    }

    /**
     * Any OperationException thrown by the constructor reaches the caller unchanged; the factory
     * adds no handling.
     */
    public DatabaseOperation getDatabaseOperation(String params,
                                                  String args)
        throws OperationException
    {
        return new DatabaseOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                         params, args);
    }

    public DatapatchOperation getDatapatchOperation(String params,
                                                    String args)
        throws OperationException
    {
        return new DatapatchOperationImpl(m_ghOpCommImpl, m_msgBndl, 
                                        params, args);
    }

    /**
     * Like the others, it passes params and args through unparsed; the constructed operation
     * interprets them.
     */
    public RoleOperation getRoleOperation(String params, String args)
        throws OperationException
    {
        return new RoleOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    public CredentialsOperation getCredentialsOperation(String params,
                                                        String args)
        throws OperationException
    {
        return new CredentialsOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                            params, args);
    }

    public SeriesOperation getSeriesOperation(String params, String args)
        throws OperationException
    {
        return new SeriesOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    public UserOperation getUserOperation(String params, String args)
        throws OperationException
    {
        return new UserOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    /**
     * The shared common implementation may be null here when the factory came from the no-argument
     * getInstance.
     */
    public SiteOperation getSiteOperation(String params, String args)
        throws OperationException
    {
        return new SiteOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    public ImageTypeOperation getImageTypeOperation(String params, String args)
        throws OperationException
    {
        return new ImageTypeOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    public UserActionOperation getUserActionOperation(String params, String args)
        throws OperationException
    {
        return new UserActionOperationImpl(m_ghOpCommImpl, m_msgBndl, 
                                        params, args);
    }

    public GIHomeOperation getGIHomeOperation(String params, String args)
        throws OperationException
    {
        return new GIHomeOperationImpl(m_ghOpCommImpl, m_msgBndl, 
                                        params, args);
    }

    public AuditOperation getAuditOperation(String params, String args)
        throws OperationException
    {
        return new AuditOperationImpl(m_ghOpCommImpl, m_msgBndl, 
                                        params, args);
    }


    /**
     * Each caller gets its own copy operation even for identical params and args.
     */
    public CopyOperation getCopyOperation(String params, String args)
        throws OperationException
    {
        return new CopyOperationImpl(m_ghOpCommImpl, m_msgBndl, 
                                        params, args);
    }

    public OsConfigOperation getOsConfigOperation(String params, String args)
       throws OperationException
    {
        return new OsConfigOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                        params, args);
    }

    public NodeOperation getNodeOperation(String params, String args)
        throws OperationException
    {
        return new NodeOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                         params, args);
    }

    public OSImageOperation getOSImageOperation(String params, String args)
        throws OperationException
    {
        return new OSImageOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                        params, args);
    }
    
    /**
     * Job operations are created the same way as all others, from the shared fields plus the
     * caller's params and args.
     */
    public JobOperation getJobOperation(String params, String args)
            throws OperationException
        {
            return new JobOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                                params, args);
        }
    /**
     * The ODA and Exadata patch operations below are separate classes with separate interfaces,
     * though both take the same arguments.
     */
    public ODAPatchOperation getODAPatchOperation(String params, String args)
        throws OperationException
    {
        return new ODAPatchOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                    params, args);
    }

    public ExaPatchOperation getExaPatchOperation(String params, String args)
            throws OperationException
    {
        return new ExaPatchOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                         params, args);
    }

    /**
     * Returns a fresh ZdmcsOperationImpl behind its interface, with the shared bundle used for its
     * messages.
     */
    public ZdmcsOperation getZdmcsOperation(String params, String args) 
        throws OperationException
    {
        return new ZdmcsOperationImpl(m_ghOpCommImpl, m_msgBndl,
                                         params, args);
    }

    public CollectionOperation getCollectionOperation(String params, String args)
        throws OperationException
    {
        return new CollectionOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    /**
     * Named getTagOp rather than following the get...Operation form used by the other methods.
     */
    public TagOperation getTagOp(String params, String args)
            throws OperationException
    {
        return new TagOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    /**
     * Shares the common implementation and bundle with every other operation this factory creates.
     */
    public DataGuardOperation getDataGuardOperation(String params, String args)
        throws OperationException
    {
        return new DataGuardOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }

    /**
     * Like each method above, this creates a new instance on every call.
     */
    public PatchPlannerOperation getPatchPlannerOperation(String params, String args)
      throws OperationException
    {
      return new PatchPlannerOperationImpl(m_ghOpCommImpl, m_msgBndl, params, args);
    }
}
