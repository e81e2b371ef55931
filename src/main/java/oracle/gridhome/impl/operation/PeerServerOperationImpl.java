/*
 * Serves a fixed set of named requests by building an operation object from the params and args
 * strings, running one method on it and returning that method's String result. Register and
 * unregister go through the site operation from OperationFactory. The filesystem, copy-listener,
 * store-image and update-image requests each build a fresh DeltaImageOperationImpl. Every query,
 * move, discover, schedule and job request goes through runOperationPGHS, which chooses the
 * factory getter and the method by name through reflection. All paths share the message bundle set
 * up in the constructor and the GH operation common object taken from the BaseCommonOperation, and
 * each caught failure is logged and returned as an exception output string instead of being
 * thrown.
 */
package oracle.gridhome.impl.operation;

import java.lang.reflect.InvocationTargetException;
import java.util.StringJoiner;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.PeerServerOperation;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class PeerServerOperationImpl
implements PeerServerOperation {
    
    /**
     * Only stored by the constructor and handed back by getServerCommon; no request method here
     * reads it.
     */
    private ServerCommon m_serverCommon	= null;

    /**
     * Supplies the GH operation common object, which is read again on every call and passed to
     * each factory or operation built here.
     */
    private BaseCommonOperation m_BcOp 	= null;

    private MessageBundle m_msgBndl	= null;

    public PeerServerOperationImpl(final ServerCommon sc, 
                                   final BaseCommonOperation BcOp) {

        m_serverCommon = sc;
        m_BcOp = BcOp;
        // The bundle is looked up once per instance and pointed at its resource package before any
        // request can pass it on to a factory or operation.
        m_msgBndl = MessageBundle.getMessageBundle("PrGo");
        m_msgBndl.setPackage("oracle.gridhome.resources");
    }

    public ServerCommon getServerCommon() {
        return m_serverCommon;
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#registerPeerServerPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String registerPeerServerPGHS(final String params, final String args)
            throws GHException {
        try {
            final OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
                                                                         m_msgBndl);
            // The site operation is cast to SiteOperationImpl so that registerPeerServerPGHS can
            // be called on it.
            final SiteOperationImpl itOp = (SiteOperationImpl) opFact.getSiteOperation(params, args);
            return itOp.registerPeerServerPGHS();
        } catch (final GHCommonException | OperationException e) {
            Trace.out("Exception: " + e.getMessage());
            // The error message goes back inside the generated output string as a one-element
            // array, so callers get a String on failure just as on success.
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});

        } 
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#createFilesystemPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String createFilesystemPGHS(final String params, final String args)
            throws GHException {

        try {
            // A new DeltaImageOperationImpl is made for every request from params and args; only
            // OperationException is caught, so any other exception propagates to the caller.
            final DeltaImageOperationImpl diOp = new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
            return diOp.createFilesystemPGHS();
        } catch (final OperationException e) {
            Trace.out("Exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#startCopyListenerPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String startCopyListenerPGHS(final String params, final String args)
            throws GHException {

        try {
            final DeltaImageOperationImpl diOp = new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
            return diOp.startCopyListenerPGHS();
        } catch (final OperationException e) {
            Trace.out("Exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    }	

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#storeImagePGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String storeImagePGHS(final String params, final String args) 
            throws GHException {

        try {
            final DeltaImageOperationImpl diOp = new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
            return diOp.storeImagePGHS();
        } catch (final OperationException e) {
            Trace.out("Exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#updateImagePGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String updateImagePGHS(final String params, final String args)
            throws GHException {

        try {
            final DeltaImageOperationImpl diOp = new DeltaImageOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl, params, args);
            return diOp.updateImagePGHS(); 
        } catch (final OperationException e) {
            Trace.out("Exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#unRegisterPeerServerPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String unRegisterPeerServerPGHS(final String params, final String args)
            throws GHException {

        try {
            final OperationFactory opFact = OperationFactory.getInstance(m_BcOp.getGHOperationCommon(),
                                                                         m_msgBndl);
            final SiteOperationImpl itOp = (SiteOperationImpl) opFact.getSiteOperation(params, args);
            return itOp.unRegisterPeerServerPGHS();
        } catch (final GHCommonException | OperationException e) {
            Trace.out("Exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        }
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#querySitePGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String querySitePGHS(final String params, final String args)
            throws GHException {
        // Dispatches by name: type Site selects OperationFactory.getSiteOperation and then
        // SiteOperation.queryClient, as resolved in runOperationPGHS.
        return runOperationPGHS("Site", "queryClient", params, args);
    }			

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#queryImagePGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String queryImagePGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("Image", "query", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#queryImageTypePGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String queryImageTypePGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("ImageType", "query", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#querySeriesPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String querySeriesPGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("Series", "query", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#queryWorkingCopyPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String queryWorkingCopyPGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("WorkingCopy", "query", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#moveDatabasePGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String moveDatabasePGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("Database", "move", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#discoverDatabasePGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String discoverDatabasePGHS(final String params, final String args)
            throws GHException {
        // Both DataGuard requests use the same factory getter and differ only in the name of the
        // method invoked on the result.
        return runOperationPGHS("DataGuard", "discoverDatabase", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#schedulePatchJobsPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String schedulePatchJobsPGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("DataGuard", "schedulePatchJobs", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#queryJobPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String queryJobPGHS(final String params, final String args)
            throws GHException {
        Trace.out("queryJobPGHS");
        return runOperationPGHS("Job", "queryJob", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#queryJobStatusPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String queryJobStatusPGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("Job", "queryJobStatus", params, args);
    }

    /* (non-Javadoc)
     * @see oracle.gridhome.operation.PeerServerOperation#resumeJobPGHS(java.lang.String, java.lang.String)
     */
    @Override
    public String resumeJobPGHS(final String params, final String args)
            throws GHException {
        return runOperationPGHS("Job", "resumeJob", params, args);
    }

    /**
     * Appends Operation to type, calls OperationFactory's get<type>Operation(String, String) on a
     * factory instance with params and args, then finds the public no-argument method named by
     * operation on oracle.gridhome.operation.<type>Operation and invokes it on that object. For
     * example, type Job with operation queryJob calls getJobOperation(params, args) and then
     * JobOperation.queryJob(). Adding a request therefore needs both a matching factory getter and
     * a matching method; a wrong name ends in ClassNotFoundException or NoSuchMethodException,
     * which is returned as exception output.
     */
    @Override
    public String runOperationPGHS(final String type, final String operation, final String params, final String args)
            throws GHException {
        try {

            //getXXXOperation(String, String)
            final String clsName = type + "Operation";
            final Object instance =
                    OperationFactory.class
                    .getMethod("get" + clsName, String.class, String.class)
                    .invoke(OperationFactory.getInstance(m_BcOp.getGHOperationCommon(), m_msgBndl), params, args);
            
            // The method is looked up on the named type rather than on the runtime class of the
            // instance, so it must be public, take no arguments and be visible on that type; its
            // result is cast to String.
            return (String) Class.forName("oracle.gridhome.operation." + clsName)
                    .getMethod(operation).invoke(instance);

        } catch (ClassNotFoundException | GHCommonException | IllegalAccessException | NoSuchMethodException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
        } catch (InvocationTargetException e) {
            Trace.out("InvocationTargetException: %s", e.getMessage());
            Throwable t = e.getCause();
            // The cause's class, message and each of its stack frames are joined with a newline
            // and indent for the trace only; the caller receives just the cause's message.
            StringJoiner origEx = new StringJoiner("\n  ");
            origEx.add(t.getClass().getSimpleName() + ": " + t.getMessage());
            for (StackTraceElement ste : t.getStackTrace())
                origEx.add(ste.toString());
            Trace.out("Original Exception:\n%s", origEx.toString());
            return GridHomeActionResult.genExceptionOutput(new String[] {t.getMessage()});
        }
    }

    @Override
    public BaseCommonOperation getBaseCommonOperation() {
        return m_BcOp;
    }
 }
