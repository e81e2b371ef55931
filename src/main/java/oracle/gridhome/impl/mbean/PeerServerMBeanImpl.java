/*
 * Forwards each peer-server request to the inherited doOp as a name literal plus the caller's
 * params and args strings, and returns doOp's string unchanged. The public constructor hands
 * PeerServerOperation.class and the given operation object to FPPMBeanImpl, so unlike
 * GHOperationImpl any number of instances can be built. Every forwarded name matches its method
 * name exactly.
 */
package oracle.gridhome.impl.mbean;

import oracle.gridhome.mbean.PeerServerMBean;
import oracle.gridhome.operation.PeerServerOperation;

/**
 *
 * MBean that delegates peer server operations to the peer server operation service.
 */
public class PeerServerMBeanImpl
        extends FPPMBeanImpl 
        implements PeerServerMBean {

    public PeerServerMBeanImpl(PeerServerOperation serverOp) {
        super(PeerServerOperation.class, serverOp);
     }


    public String storeImagePGHS(String params, String args) throws Exception {
        return doOp("storeImagePGHS", params, args);
    }

    public String updateImagePGHS(String params, String args) throws Exception {
        return doOp("updateImagePGHS", params, args);
    }

    public String registerPeerServerPGHS(String params, String args) throws Exception {
        return doOp("registerPeerServerPGHS", params, args);
    }

    public String unRegisterPeerServerPGHS(String params, String args) throws Exception {
        return doOp("unRegisterPeerServerPGHS", params, args);
    }

    public String startCopyListenerPGHS(String params, String args) throws Exception {
        return doOp("startCopyListenerPGHS", params, args);
    }

    public String createFilesystemPGHS(String params, String args) throws Exception {
        return doOp("createFilesystemPGHS", params, args);
    }

    public String querySitePGHS(String params, String args) throws Exception {
        return doOp("querySitePGHS", params, args);
    }

    public String queryImagePGHS(String params, String args) throws Exception {
        return doOp("queryImagePGHS", params, args);
    }

    public String queryImageTypePGHS(String params, String args) throws Exception {
        return doOp("queryImageTypePGHS", params, args);
    }

    public String querySeriesPGHS(String params, String args) throws Exception {
        return doOp("querySeriesPGHS", params, args);
    }
    
    public String queryWorkingCopyPGHS(String params, String args) throws Exception {
        return doOp("queryWorkingCopyPGHS", params, args);
    }


    public String moveDatabasePGHS(String params, String args) throws Exception {
        return doOp("moveDatabasePGHS", params, args);    
    }
    
    public String discoverDatabasePGHS(String params, String args) throws Exception {
        return doOp("discoverDatabasePGHS", params, args);    
    }
    
    
    public String schedulePatchJobsPGHS(String params, String args) throws Exception {
        return doOp("schedulePatchJobsPGHS", params, args);    
    }

    public String queryJobPGHS(String params, String args) throws Exception {
        return doOp("queryJobPGHS", params, args);
    }

    public String queryJobStatusPGHS(String params, String args)
        throws Exception {
        return doOp("queryJobStatusPGHS", params, args);
    }

    public String resumeJobPGHS(String params, String args) throws Exception {
        return doOp("resumeJobPGHS", params, args);
    }
}
