package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Map;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.ImageOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.RoleOperation;
import oracle.gridhome.operation.SeriesOperation;
import oracle.gridhome.operation.UserOperation;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/*
 * Routes grid home requests for roles, images, series, users, working copies
 * and databases to their operation classes, and reports failures as action
 * results.
 */
public class GHOperationCommonImpl implements GHOperationCommon {
    /**
     * Message bundle handed to every operation factory and to the Data Guard operation created in
     * this class.
     */
    private MessageBundle m_msgBndl;

    /**
     * Grants a role.
     */
    @Override
    public String grantRole(String params, String args) throws GHException {
        // Every operation here has this shape. A factory built from this instance and the message
        // bundle supplies the operation object, and the listed checked exceptions are traced at
        // level 15. They are then returned as text from genExceptionOutput, so callers see these
        // failures in the returned string rather than as thrown exceptions. Exceptions outside the
        // catch lists still propagate.
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            RoleOperation roleOp = opFact.getRoleOperation(params, args);
            return roleOp.grant();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            // The exception message is wrapped in a one-element array, the form genExceptionOutput
            // takes here.
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Revokes a role.
     */
    @Override
    public String revokeRole(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            RoleOperation roleOp = opFact.getRoleOperation(params, args);
            return roleOp.revoke();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds an image.
     */
    @Override
    public String addImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.add();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Imports into an image, or schedules the import as a job.
     */
    @Override
    public String importIntoImage(String params, String args) throws GHException {
        try {
            // When scheduling is requested the import is not run now. The string returned is
            // whatever scheduleJob produces.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule import image method");
                // scheduleJob takes args before params, the reverse of this method's own parameter
                // order. The third argument is this method's own name.
                return scheduleJob(args, params, "importIntoImage");
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // The cast assumes the factory returns an ImageOperationImpl. Any other
                // ImageOperation raises ClassCastException, which none of the catch clauses below
                // handle, so it leaves this method as an exception.
                ImageOperationImpl imgOp =
                        (ImageOperationImpl) opFact.getImageOperation(params, args);
                String retval = imgOp.importInto();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            // One handler covers four exception types, so the trace records the concrete class
            // name next to the message.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Registers an image, or schedules the registration as a job.
     */
    @Override
    public String registerImage(String params, String args) throws GHException {
        try {
            // Whether to schedule is decided from args alone. When scheduling is chosen, no
            // factory or operation object is created here and the work goes entirely to
            // scheduleJob.
            if (userSpecifiedScheduleOption(args)) {
                // A parent job ID that is null, empty or only whitespace schedules an independent
                // job. Any other ID schedules a child job under it, with attributes parsed from
                // args. The ID is trimmed only for this test and is passed on untrimmed, so " P1 "
                // reaches scheduleJob with its spaces.
                Trace.out("Trying to schedule register image job");

                // Retrieve parent job ID from arguments
                String parentJobId = getParentJobId(args);

                // If a parent job ID is provided, schedule a child job of it
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {
                    // Parse the provided arguments into a map
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

                    // Retrieve child job attributes from argsMap
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);

                    // Schedule a child job under the parent job with
                    // the given attributes
                    return scheduleJob(args, params, "registerImage", parentJobId, attrs);
                } else {
                    // No parent job ID provided, schedule the job independently
                    return scheduleJob(args, params, "registerImage");
                }
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // Same cast assumption as importIntoImage: a ClassCastException here is not turned
                // into result text.
                ImageOperationImpl imgOp =
                        (ImageOperationImpl) opFact.getImageOperation(params, args);
                String retval = imgOp.register();
                return retval;
            }
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException | NotExistsException | SoftwareModuleException e) {
            // NotExistsException and SoftwareModuleException share the "Operation exception"
            // prefix with OperationException. The trace therefore does not show which of the three
            // was thrown.
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Replicates the manager.
     */
    public String replManager(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // The cast to ImageOperationImpl is not guarded. A ClassCastException escapes both
            // catch blocks.
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            String retval = imgOp.replicateManager();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Discovers a database through the Data Guard operation.
     */
    @Override
    public String discoverDatabase(String params, String args) throws GHException {
        try {
            OperationFactory.getInstance(this, m_msgBndl);
            // The Data Guard operation is built directly with this instance, the message bundle,
            // params and args, not obtained from the factory.
            DataGuardOperationImpl dataGuardImpl =
                    new DataGuardOperationImpl(this, m_msgBndl, params, args);
            String retval = dataGuardImpl.discoverDatabase();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Replicates an image.
     */
    @Override
    public String replicateImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // The cast to ImageOperationImpl is not guarded. A ClassCastException escapes both
            // catch blocks.
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            String retval = imgOp.replicateImage();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes an image, or schedules the deletion as a job.
     */
    @Override
    public String deleteImage(String params, String args) throws GHException {
        try {
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deleteImage method");
                // As in importIntoImage, args comes first and the job name is the method's own
                // name.
                return scheduleJob(args, params, "deleteImage");
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                ImageOperation imgOp = opFact.getImageOperation(params, args);
                return imgOp.delete();
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            // The class name is traced because this handler covers four exception types.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Unregisters an image.
     */
    @Override
    public String unregisterImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.unregister();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Queries the configuration of an image.
     */
    @Override
    public String configImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.query();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Promotes an image.
     */
    @Override
    public String promoteImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.promote();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds visibility for an image.
     */
    @Override
    public String addImageVisibility(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.addVisibility();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes visibility for an image.
     */
    @Override
    public String delImageVisibility(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.delVisibility();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Modifies an image.
     */
    @Override
    public String modifyImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.modify();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a series.
     */
    @Override
    public String addSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.add();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Inserts an image into a series.
     */
    @Override
    public String insertImageIntoSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.insertImage();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes a series.
     */
    @Override
    public String deleteSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.delete();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes an image from a series.
     */
    @Override
    public String deleteImageFromSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.deleteImage();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Queries the configuration of a series.
     */
    @Override
    public String configSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.query();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Subscribes to a series.
     */
    @Override
    public String subscribeSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.subscribe();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Unsubscribes from a series.
     */
    @Override
    public String unsubscribeSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.unsubscribe();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Registers a user.
     */
    @Override
    public String registerUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation userOp = opFact.getUserOperation(params, args);
            return userOp.register();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Modifies a user.
     */
    @Override
    public String modifyUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation userOp = opFact.getUserOperation(params, args);
            return userOp.modify();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Unregisters a user.
     */
    @Override
    public String unregisterUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation userOp = opFact.getUserOperation(params, args);
            return userOp.unregister();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a working copy, or schedules the addition as a job.
     */
    private String addWorkingCopy(String params, String args, boolean ispatch) throws GHException {
        try {
            if (userSpecifiedScheduleOption(args)) {
                // Same parent job rules as registerImage. A null, empty or whitespace-only ID
                // gives an independent job, and any other ID gives a child job whose attributes
                // come from the parsed args. The untrimmed ID is what gets passed on.
                Trace.out("Trying to schedule addWorkingCopy method");

                // Retrieve parent job ID from arguments
                String parentJobId = getParentJobId(args);

                // If a parent job ID is provided, schedule a child job of it
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {
                    // Parse the provided arguments into a map
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

                    // Retrieve child job attributes from argsMap
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);

                    // Schedule a child job under the parent job with
                    // the given attributes
                    return scheduleJob(args, params, "addWorkingCopy", parentJobId, attrs);
                } else {
                    // No parent job ID provided, schedule the job independently
                    return scheduleJob(args, params, "addWorkingCopy");
                }
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // The cast assumes a WorkingCopyOperationImpl. A ClassCastException is outside the
                // multi-catch below and propagates.
                WorkingCopyOperationImpl wcOp =
                        (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
                String retval = wcOp.add();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            // The class name is traced because this handler covers four exception types.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Registers a working copy, or schedules the registration as a job.
     */
    @Override
    public String registerWorkingCopy(String params, String args) throws GHException {
        try {
            if (userSpecifiedScheduleOption(args)) {
                // Same parent job rules as registerImage and addWorkingCopy. The args are parsed
                // into a map only on the child job path.
                Trace.out("Trying to schedule registerWorkingCopy method");

                // Retrieve parent job ID from arguments
                String parentJobId = getParentJobId(args);

                // If a parent job ID is provided, schedule a child job of it
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {
                    // Parse the provided arguments into a map
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

                    // Retrieve child job attributes from argsMap
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);

                    // Schedule a child job under the parent job with
                    // the given attributes
                    return scheduleJob(args, params, "registerWorkingCopy", parentJobId, attrs);
                } else {
                    // No parent job ID provided, schedule the job independently
                    return scheduleJob(args, params, "registerWorkingCopy");
                }
            } else {
                // Unlike addWorkingCopy, the factory result is used without a cast to
                // WorkingCopyOperationImpl.
                return OperationFactory.getInstance(this, m_msgBndl).getWorkingCopyOperation(params, args).register();
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Modifies a working copy.
     */
    @Override
    public String modifyWorkingCopy(String params, String args) throws GHException {
        try {
            // This method never schedules, and only GHCommonException and OperationException are
            // turned into result text.
            return OperationFactory.getInstance(this, m_msgBndl).getWorkingCopyOperation(params, args).modify();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a database, or schedules the addition as a job.
     */
    @Override
    public String addDatabase(String params, String args) throws GHException {
        try {
            // Scheduling is decided from args alone, before any database operation object is
            // built.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule addDatabase method");
                // As in importIntoImage, args comes first and the job name is the method's own
                // name.
                return scheduleJob(args, params, "addDatabase");
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // The cast assumes a DatabaseOperationImpl. A ClassCastException is outside the
                // multi-catch below and propagates.
                DatabaseOperationImpl dbOp =
                        (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
                String retval = dbOp.add();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a PDB through the database operation, or schedules the addition as a job.
     */
    @Override
    public String addPdb(String params, String args) throws GHException {
        Trace.out("called addpdb ");
        try {
            // Scheduling uses the job name "addPdb" even though the immediate path runs the
            // database add().
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule addPdb method");
                return scheduleJob(args, params, "addPdb");
            } else {
                Trace.out("calling db  addpdb ");
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                DatabaseOperationImpl dbOp =
                        (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
                // This is the same add() call that addDatabase makes. The two methods differ only
                // in the job name used when the work is scheduled instead.
                String retval = dbOp.add();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }

    }

    /**
     * Tells whether the result holds one of the retryable error codes and none
     * of the excluded ones.
     */
    boolean isRetryError(String res) {
        // Text containing none of the listed codes is not retryable.
        boolean ret = false;
        // Each code is matched as a plain substring anywhere in the result text, so a code quoted
        // inside a longer message also counts. A null result throws NullPointerException from
        // contains().
        if (res.contains("PRCF-2062") || res.contains("PRGO-1620") || res.contains("PRCT-1447")
                || res.contains("PRGO-1774") ||

                res.contains("PRGO-1346") || res.contains("PRCT-1003") || res.contains("PRGO-1197") ||

                res.contains("PRGP-1128")) {
            ret = true;
        }
        // This test runs after the match above and overrides it. A result holding PRCF-2084 or
        // PRGP-1129 is never retryable, even when it also holds a retryable code: text containing
        // both "PRGO-1620" and "PRCF-2084" yields false. Keep this check last if codes are added
        // to either list.
        if (res.contains("PRCF-2084") || res.contains("PRGP-1129")) {
            ret = false;
        }
        return ret;
    }
}
