/*
 * Hands out operation objects through one process-wide instance that wraps an
 * OperationFactoryImpl. A caller first gets that instance from either getInstance overload, then
 * asks it for a typed operation by passing two strings, usually an identifier and an action. Each
 * getter forwards both strings unchanged to the wrapped factory, returns what it builds and lets
 * its OperationException propagate. The singleton and its wrapped factory are created together
 * once, so the first successful getInstance call fixes the setup for every later caller.
 */
package oracle.gridhome.operation;

import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.impl.operation.OperationFactoryImpl;
import oracle.ops.mgmt.nls.MessageBundle;

public class OperationFactory {
    /**
     * Shared by both getInstance overloads and read or written only inside those synchronized
     * static methods, so the null check and the assignment happen under the class lock and at most
     * one instance is ever built.
     */
    private static OperationFactory s_instance;
    /**
     * Set once by whichever constructor runs and never reassigned, so every getter of the single
     * instance reaches the same OperationFactoryImpl.
     */
    private final OperationFactoryImpl s_factoryImpl;

    /**
     * Private, so instances come only from getInstance; if OperationFactoryImpl.getInstance throws
     * GHCommonException, construction fails, s_instance stays null and the next getInstance call
     * tries again.
     */
    private OperationFactory(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl) throws GHCommonException {
        s_factoryImpl = OperationFactoryImpl.getInstance(ghOpCommImpl, msgBndl);
    }
    
    private OperationFactory() throws GHCommonException {
        s_factoryImpl = OperationFactoryImpl.getInstance();
    }

    /**
     * Uses the supplied common implementation and message bundle only when no instance exists yet.
     * Example: once getInstance() has succeeded, a later getInstance(impl, bundle) returns that
     * same object and ignores impl and bundle.
     */
    public static synchronized OperationFactory getInstance(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl) throws GHCommonException {
        if (null == s_instance) {
            s_instance = new OperationFactory(ghOpCommImpl, msgBndl);
        }

        return s_instance;
    }
    
    /**
     * Builds through the no-argument constructor only if no instance exists, and otherwise returns
     * the existing one, whichever overload created it.
     */
    public static synchronized OperationFactory getInstance() throws GHCommonException {
        if (null == s_instance) {
            s_instance = new OperationFactory();
        }

        return s_instance;
    }
    
    /**
     * Both strings go through as given, with no check or null handling here, so validation and the
     * choice of implementation rest with OperationFactoryImpl; the getters below follow the same
     * pattern.
     */
    public ImageOperation getImageOperation(String iid, String hid) throws OperationException {
        return s_factoryImpl.getImageOperation(iid, hid);
    }

    public WorkingCopyOperation getWorkingCopyOperation(String wcid, String action) throws OperationException {
        return s_factoryImpl.getWorkingCopyOperation(wcid, action);
    }

    public WorkingCopyOperation getWorkingCopyStandaloneOperation(String wcid, String action) throws OperationException {
        return s_factoryImpl.getWorkingCopyStandaloneOperation(wcid, action);
    }

    public DatabaseOperation getDatabaseOperation(String operation, String action) throws OperationException {
        return s_factoryImpl.getDatabaseOperation(operation, action);
    }

    public CredentialsOperation getCredentialsOperation(String operation, String action) throws OperationException {
        return s_factoryImpl.getCredentialsOperation(operation, action);
    }

    public RoleOperation getRoleOperation(String role, String action) throws OperationException {
        return s_factoryImpl.getRoleOperation(role, action);
    }

    public SeriesOperation getSeriesOperation(String name, String action) throws OperationException {
        return s_factoryImpl.getSeriesOperation(name, action);
    }
    
    public UserOperation getUserOperation(String user, String action) throws OperationException {
        return s_factoryImpl.getUserOperation(user, action);
    }

    public SiteOperation getSiteOperation(String site, String action) throws OperationException {
        return s_factoryImpl.getSiteOperation(site, action);
    }

    public AuditOperation getAuditOperation(String auditName, String action) throws OperationException {
        return s_factoryImpl.getAuditOperation(auditName, action);
    }

    public ImageTypeOperation getImageTypeOperation(String imageType, String action) throws OperationException {
        return s_factoryImpl.getImageTypeOperation(imageType, action);
    }

    public UserActionOperation getUserActionOperation(String operation, String action) throws OperationException {
        return s_factoryImpl.getUserActionOperation(operation, action);
    }
    
    public DatapatchOperation getDatapatchOperation(String iid, String action) throws OperationException {
        return s_factoryImpl.getDatapatchOperation(iid, action);
    }
    
    public GIHomeOperation getGIHomeOperation(String giid, String action) throws OperationException {
        return s_factoryImpl.getGIHomeOperation(giid, action);
    }

    public CopyOperation getCopyOperation(String imageId, String action) throws OperationException {
        return s_factoryImpl.getCopyOperation(imageId, action);
    }
    
    public ODAPatchOperation getODAPatchOperation(String imageId, String action) throws OperationException {
        return s_factoryImpl.getODAPatchOperation(imageId, action);
    }
    
    public OsConfigOperation getOsConfigOperation(String arg, String action) throws OperationException {
        return s_factoryImpl.getOsConfigOperation(arg, action);
    }
    
    public NodeOperation getNodeOperation(String arg, String action) throws OperationException {
        return s_factoryImpl.getNodeOperation(arg, action);
    }

    public OSImageOperation getOSImageOperation(String arg, String action) throws OperationException {
        return s_factoryImpl.getOSImageOperation(arg, action);
    }
    
    public JobOperation getJobOperation(String arg, String action) throws OperationException {
        return s_factoryImpl.getJobOperation(arg, action);
    }
    
    public ExaPatchOperation getExaPatchOperation(String arg,String step) throws OperationException {
        return s_factoryImpl.getExaPatchOperation(arg, step);
    }
    
    public ZdmcsOperation getZdmcsOperation(String arg,String step) throws OperationException {
        return s_factoryImpl.getZdmcsOperation(arg, step);
    }
    
    public CollectionOperation getCollectionOperation(String namespace, String step) throws OperationException {
        return s_factoryImpl.getCollectionOperation(namespace, step);
    }
    
    /**
     * Named getTagOp rather than following the get...Operation pattern of the other getters, so
     * callers must use this exact name.
     */
    public TagOperation getTagOp(String tagName, String action) throws OperationException {
        return s_factoryImpl.getTagOp(tagName, action);
    }
    
    public DataGuardOperation getDataGuardOperation(String arg1, String arg2) throws OperationException {
        return s_factoryImpl.getDataGuardOperation(arg1, arg2);
    }
    
    public PatchPlannerOperation getPatchPlannerOperation(String arg1, String arg2) throws OperationException {
        return s_factoryImpl.getPatchPlannerOperation(arg1, arg2);
    }

}
