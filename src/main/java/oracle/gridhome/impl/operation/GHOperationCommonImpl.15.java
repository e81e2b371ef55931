package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.collection.ManageTargetParams;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHOperationCommonImpl implements GHOperationCommon
{
    private MessageBundle           m_msgBndl;
    private ServerCommon            m_serverCommon = null;

    private static final String LSEP = System.getProperty("line.separator");
    private static JobSchedulerFactory m_jobSchedulerFac = null;

    @Override
    public String pushT2Metrics(String params, String args) throws GHException
    {
        try
        {
            // Failures come back as exception output text instead of a thrown GHException.
            return OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params, args).pushT2Metrics();
        } 
        catch (GHCommonException | OperationException e)
        {
            Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{ e.getMessage() });
        }
    }

    private Map<String, String> readZdmcsPropFile(String filePath) 
            throws InvalidArgsException, IOException 
    {
        oracle.cluster.impl.util.Utils.assertInput(filePath, "GHOperationCommonImpl-readZdmcsPropFile-filePath");

        // Given full path of the propfile
        Path zdmcsPropFile = Paths.get(filePath);

        // Local map to add required details
        Map<String, String> propValues = new HashMap<>();

        try(BufferedReader br = Files.newBufferedReader(zdmcsPropFile))
        {
            String line = null;
            while ((line = br.readLine()) != null)
            {
                Trace.out("Processing line: " + line);
                line = line.trim();
                int sepIndex = line.indexOf("=");

                // Sanity
                if (sepIndex > 0 && line.length() > (sepIndex + 1))
                {
                    String key = line.substring(0, sepIndex);
                    String val = line.substring(sepIndex + 1);

                    // Only these three keys are kept, matched in any case. The key is stored as
                    // spelled in the file, and a later duplicate overwrites an earlier one.
                    if (key.equalsIgnoreCase("T2_JOB_INTERVAL"))
                        propValues.put(key, val);
                    else if (key.equalsIgnoreCase("T2_JOB_ID"))
                        propValues.put(key, val);
                    else if (key.equalsIgnoreCase("PASSIVE"))
                        propValues.put(key, val);
                }
            }
        }
        catch (IOException ioe)
        {
            Trace.out("failed to read ZDMCS prop file: " + ioe.getClass().getName() + " " + ioe.getMessage());
            throw ioe;
        }
        return propValues;
    }

    /**
     * Turns a minute count ending in 'm' or 'M' into seconds, e.g. "5m" becomes 300. Any other
     * suffix, a non-numeric prefix or a bare "m" gives -1.
     */
    private long convertT2IntervalToLong(String t2IntervalStr) throws InvalidArgsException
    {
        oracle.cluster.impl.util.Utils.assertInput(t2IntervalStr,
                "GHOperationCommonImpl-convertT2InvervalToLong-t2IntervalStr");

        t2IntervalStr = t2IntervalStr.toLowerCase();

        // default value
        long t2Interval = -1L;

        if (t2IntervalStr.charAt((t2IntervalStr.length() - 1)) == 'm')
        {
            try
            {
                String time = t2IntervalStr.substring(0, t2IntervalStr.length() - 1);
                t2Interval = Long.parseLong(time) * 60; // seconds
            }
            catch (NumberFormatException e)
            {
                Trace.out("T2_JOB_INTERVAL %s value is invalid", t2IntervalStr);
            }
        }
        return t2Interval;
    }

    /**
     * True only when rhp.pref, in the conf directory under the fpp.base system property, has a
     * ZDMCS_SERVICE line whose value is TRUE in any case. A missing or unreadable file gives
     * false.
     */
    private boolean isZDMCSService()
    {
        try
        {
            String rhpPrefFile = System.getProperty("fpp.base") + File.separator
                + "conf" + File.separator + "rhp.pref";

            Trace.out("PrefFile is " + rhpPrefFile);

            BufferedReader reader = new BufferedReader(new FileReader(rhpPrefFile));

            String line;
            String[] val;
            while(reader.ready())
            {
                line = reader.readLine();
                val = line.split("=");
                if(val[0].trim().equals("ZDMCS_SERVICE"))
                {
                    if (val.length > 1 && val[1] != null && val[1].trim().equalsIgnoreCase("TRUE"))
                    {
                        return true;
                    }
                }
            }
            return false;
        } 
        catch(IOException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return false;
        }
    }

    /**
     * The first run of digits in the action output becomes the job id. For example, the output
     * "Job 42 submitted" yields the line "T2_JOB_ID=42", and output with no digits yields
     * "T2_JOB_ID=". Every line starting with "T2_JOB_ID" is replaced. If there is no such line,
     * none is added.
     */
    private void updateT2JobId(String zdmcspropfile, String retVal)
            throws GridHomeActionException, InvalidArgsException, IOException
    {
        oracle.cluster.impl.util.Utils.assertInput(zdmcspropfile, "GHOperationCommonImpl-updateT2JobId-zdmcspropfile"); 
        oracle.cluster.impl.util.Utils.assertInput(retVal, "GHOperationCommonImpl-updateT2JobId-retVal");

        GridHomeActionResult result = new GridHomeActionResult(retVal);

        String output = result.getAllOutputs();
        String jobId = null;

        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(output);

        if (m.find())
        {
            jobId = m.group();
        }
        else
        {
            jobId = "";
        }

        Trace.out("Updating file with new T2_JOB_ID " + jobId);

        // JobID will have a number
        String newJobId = "T2_JOB_ID=" + jobId;

        Path path = Paths.get(zdmcspropfile);

        // Files.lines reads lazily, so collect must pull in the whole file before Files.write
        // truncates it.
        Stream<String> lines = Files.lines(path);
        List<String> replaced = lines.map(line -> line.startsWith("T2_JOB_ID") ? newJobId : line)
            .collect(Collectors.toList());

        Files.write(path, replaced);
        lines.close();
    }

    /**
     * Returns the full printed stack trace, including causes, as one string.
     */
    private static String getStackTraceAsString(Throwable e)
    {
        StringWriter strWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(strWriter));
        return strWriter.toString();
    }
    
    /**
     * Writes a block of job details, framed by START and END marker lines, into the job's result
     * file. The file is created if it does not exist, and empty or missing values are left out of
     * the block.
     */
    public static void updateJobResultsFile(JobScheduler job)
    {
        try
        {
            String jobResultsFile = job.getResultLocation();
            MessageBundle msgBundle = MessageBundle.getMessageBundle("PrGo");

            StringJoiner jobDetails = new StringJoiner(LSEP);

            String user = job.getUser();

            jobDetails.add("======================JOB_EXECUTION_DETAILS_START======================");

            int jobId = job.getJobId();
            jobDetails.add(msgBundle.getMessage("2053", false, new String[]{String.valueOf(jobId)}));

            if(user != null && !user.isEmpty())
                jobDetails.add(msgBundle.getMessage("2100", false, new String[]{user}));

            String client = job.getClient();

            if(client != null && !client.isEmpty())
                jobDetails.add(msgBundle.getMessage("2101", false, new String[]{client}));

            String command = job.getCommand();

            if(command != null && !command.isEmpty())
                jobDetails.add(msgBundle.getMessage("2090", false, new String[]{
                        RHPDeployOptions.getInstance().isZDMService() ?
                        command.replaceFirst("rhpctl", "zdmcli") : command }));

            String startTime = job.getStartTimeAsString();

            if(startTime != null && !startTime.isEmpty())
                jobDetails.add(msgBundle.getMessage("2093", false, new String[]{startTime}));

            String endTime = job.getEndTimeAsString();

            if(endTime != null && !endTime.isEmpty())
                jobDetails.add(msgBundle.getMessage("2094", false, new String[]{endTime}));

            String jobStatus = job.getJobStatusType();

            if(jobStatus != null && !jobStatus.isEmpty())
                jobDetails.add(msgBundle.getMessage("2055", false, new String[]{jobStatus}));

            String elapsedTime = job.getElapsedTime();

            if (elapsedTime != null && !elapsedTime.isEmpty())
            {
                Trace.out("Job execution time since the first phase is " + elapsedTime);
                StringBuilder nlsMessage = new StringBuilder();
                
                // From here msgBundle refers to the PrGp facility bundle, not the PrGo bundle used
                // for the lines above.
                msgBundle = MessageBundle.getMessageBundle(PrGpMsgID.facility);
                nlsMessage.append(msgBundle.getMessage(PrGpMsgID.JOB_ELAPSED_DURATION, false));
                nlsMessage.append(JobOperationImpl.getTimeNLSMessage(elapsedTime, false));
                
                jobDetails.add(nlsMessage.toString());
            }

            jobDetails.add("=======================JOB_EXECUTION_DETAILS_END=======================" + LSEP);

            File outputFile = new File(jobResultsFile);

            if (! outputFile.exists())
            {
                // Create and then process further
                outputFile.createNewFile();
            }

            // The contents are rebuilt line by line with LSEP, so any line endings in the file
            // become the platform separator when the file is rewritten.
            Scanner scan = new Scanner(new File(jobResultsFile));
            StringBuffer buffer = new StringBuffer();
            while (scan.hasNextLine())
                buffer.append(scan.nextLine() + LSEP);

            String resultFileContents = buffer.toString();

            if (resultFileContents == null || resultFileContents.isEmpty())
            {
                FileWriter writer = new FileWriter(jobResultsFile);

                writer.append(jobDetails.toString());
                writer.flush();
                writer.close();
                scan.close();
                return;
            }
            else
            {
                // The previous execution details sit between the START and END marker lines
                scan.close();
                // The pattern runs from the first START marker to the last END marker that is
                // followed by a line separator. DOTALL lets ".*" cross line breaks, and because
                // ".*" is greedy, several blocks in a row are replaced as one block.
                String prevDetails = "======================JOB_EXECUTION_DETAILS_START======================"
                        + ".*" + "=======================JOB_EXECUTION_DETAILS_END=======================" + LSEP;

                Pattern prevJobExecDetails = Pattern.compile(prevDetails, Pattern.DOTALL);
                Matcher matchJobExecDetails = prevJobExecDetails.matcher(resultFileContents);

                // Check if previous execution details are already present
                boolean execDetailsFound = false;

                if (matchJobExecDetails.find())
                {
                    Trace.out("Previous exec details found..");
                    execDetailsFound = true;
                }

                // When the file has content but no marker block, nothing is written. The details
                // therefore reach the file only when it is empty or when an earlier block is
                // already there to be replaced.
                if (execDetailsFound)
                {
                    // replace
                    resultFileContents = matchJobExecDetails.replaceAll(jobDetails.toString());
                    FileWriter writer = new FileWriter(jobResultsFile);
                    writer.append(resultFileContents);
                    writer.flush();
                    writer.close();
                }
            }
        }
        catch (Throwable e)
        {
            Trace.out("Exception thrown while updating job results file " + e.getMessage());
        }
    }

    /**
     * The strategy decides which children are resumed. SELECT_JOBS takes the comma-separated list,
     * and the ALL_* strategies reject a non-empty list. Every exception, including the
     * OperationExceptions thrown here, is rethrown as a new OperationException carrying only the
     * message.
     */
    public String resumeChildJobs(String params, String args) throws OperationException
    {
        String parentJobId = null;

        try
        {
            parentJobId = getArgValue(args, GridHomeOption.JOBID.toString());
            MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
            String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS, false);

            Trace.out("Operation: " + operation);

            String childJobIds = getArgValue(args, GridHomeOption.SELECT_JOBS.toString());
            String strategy = getArgValue(args, GridHomeOption.STRATEGY.toString());

            // A null strategy makes the switch throw NullPointerException, which the catch below
            // turns into an OperationException.
            switch (strategy)
            {
                case "SELECT_JOBS":
                    Trace.out("Resuming all specified child jobs: " + childJobIds + " for the parent job: " + parentJobId);
                    return resumeMatchingChildJobs(params, args, parentJobId, null, childJobIds);

                case "ALL_FAILED_JOBS":
                    if (childJobIds != null && !childJobIds.isEmpty())
                    {
                        Trace.out(15, "Resume child jobs operation not allowed with child jobs specified and " +
                                "strategy is: Strategy.ALL_FAILED_JOBS for the parent job: " + parentJobId);

                        throw new OperationException(m_msgBndl.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true,
                                new Object[] { operation, childJobIds, "ALL_FAILED_JOBS" }));
                    }

                    Trace.out("Resuming all failed jobs for the parent job: " + parentJobId);
                    return resumeMatchingChildJobs(params, args, parentJobId, JobStatusType.FAILED, null);

                case "ALL_PAUSED_JOBS":
                    if (childJobIds != null && !childJobIds.isEmpty())
                    {
                        Trace.out(15, "Resume child jobs operation not allowed with child jobs specified and " +
                                "strategy is: Strategy.ALL_PAUSED_JOBS for the parent job: " + parentJobId);

                        throw new OperationException(m_msgBndl.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true,
                                new Object[] { operation, childJobIds, "ALL_PAUSED_JOBS" }));
                    }

                    Trace.out("Resuming all paused jobs for the parent job: " + parentJobId);
                    return resumeMatchingChildJobs(params, args, parentJobId, JobStatusType.PAUSED, null);

                default:
                    throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION,
                            true, new Object[]{operation, strategy}));
            }
        }
        catch (Exception e)
        {
            Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * The parent must exist and must not be ABORTED or SUCCEEDED. With childJobs given, ids are
     * split on commas without trimming. Unknown ids are skipped, but an id that belongs to another
     * parent stops the whole call before any job is resumed. With no childJobs and a null status,
     * nothing matches and success output is returned.
     */
    private String resumeMatchingChildJobs(String params, String args, String parentJobId, JobStatusType status,
            String childJobs) throws OperationException
    {
        HashMap<String, String> failedJobsDetails = new HashMap<>();
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS, false);
        JobScheduler job;
        List<JobScheduler> allMatchingChildJobs = new ArrayList<>();
        String currentStatus;
        JobScheduler parentJob = null;
        StringJoiner result = new StringJoiner(LSEP);

        try
        {
            try
            {
                parentJob =  m_jobSchedulerFac.fetchJob(parentJobId);
                currentStatus = parentJob.getJobStatusType();

                if (JobStatusType.ABORTED.name().equalsIgnoreCase(currentStatus) ||
                    JobStatusType.SUCCEEDED.name().equalsIgnoreCase(currentStatus))
                {
                    Trace.out("Parent job not in resumable state current state of the job is: " + currentStatus);
                    throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE, true,
                            new Object[]{ operation, parentJobId, currentStatus }));
                }
            }
            catch (EntityNotExistsException e)
            {
                Trace.out("Exception thrown while fetching job " + parentJobId + " Exception: "+e.getMessage());
                throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true,
                        new Object[] { operation, parentJobId }));
            }

            //When user has specified the child job list, retrieve those
            if (childJobs != null && !childJobs.isEmpty())
            {
                List<String> jobIds = Arrays.asList(childJobs.split(","));
                for (String jobId : jobIds)
                {
                    Trace.out("Job: " + jobId);
                    try
                    {
                        job = m_jobSchedulerFac.fetchJob(jobId);
                    }
                    catch (EntityNotExistsException e)
                    {
                        Trace.out("Exception thrown while fetching job " + jobId + " Exception: " + e.getMessage());
                        continue;
                    }

                    // The ids are compared as strings, so the parent id must be written exactly as
                    // String.valueOf renders the stored one. For example, "07" does not match 7.
                    if (!String.valueOf(job.getParentJobId()).equals(parentJobId))
                    {
                        Trace.out(jobId + " is not a child job of the parent job " + parentJobId);
                        String errorMsg = m_msgBndl.getMessage(PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB, true,
                                new Object[]{ operation, jobId, parentJobId });
                        failedJobsDetails.put(jobId, errorMsg);
                        throw new OperationException(errorMsg);
                    }

                    allMatchingChildJobs.add(job);
                }
            }
            else
            {   //No child jobs specified, resume all applicable jobs
                if (status != null)
                {
                    List<JobScheduler> allChildJobs = m_jobSchedulerFac.fetchSubJobsByParentID(parentJobId);
                    if (allChildJobs == null || allChildJobs.isEmpty())
                    {
                        Trace.out("No child jobs found for the given parent job " + parentJobId + " for the operation " + operation);
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }

                    allMatchingChildJobs = fetchJobsByStatus(allChildJobs, status);
                    if (allMatchingChildJobs == null || allMatchingChildJobs.isEmpty())
                    {
                        Trace.out("No child jobs found for the given parent job " + parentJobId + " for the operation " + operation);
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }
                }
            }

            if (allMatchingChildJobs == null || allMatchingChildJobs.isEmpty())
            {
                Trace.out("No child jobs found for the given parent job " + parentJobId + " for the operation " + operation);
                return GridHomeActionResult.genSuccessOutput(new String[] {});
            }

            // update parent job to executing
            Trace.out("Setting parent job " + parentJobId + " to EXECUTING..");
            parentJob.setJobStatusType(JobStatusType.EXECUTING.toString());
            m_jobSchedulerFac.updateJob(parentJob);

            for (JobScheduler job1 : allMatchingChildJobs)
            {
                String jobId = String.valueOf(job1.getJobId());
                try
                {
                    String jobOpParams;

                    Map<String, String> argsMap = ServerCommon.processArgs(job1.getArgs());
                    // The child's stored arguments are reused with JOBID overwritten by the
                    // child's own id, so the job operation acts on that child.
                    argsMap.put(GridHomeOption.JOBID.toString(), jobId);

                    OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                    JobOperation jobOperation = opFact.getJobOperation(params, argsMap.toString());

                    // Perform Job operation
                    try
                    {
                        Trace.out("Resuming job:" + jobId);
                        jobOperation.resumeChildJob();
                        Trace.out("Resumed job:" + jobId);
                    }
                    catch (Exception e)
                    {
                        failedJobsDetails.put(jobId, e.getMessage());
                    }

                    // The job is fetched again so the generated result reflects the status left by
                    // resumeChildJob.
                    JobScheduler updatedJob = m_jobSchedulerFac.fetchJob(jobId);
                    jobOpParams = jobOperation.generateJobResult(updatedJob, true);
                    result.add(jobOpParams);
                }
                catch (GHCommonException | OperationException e)
                {
                    Trace.out(15, "attempt to resume the job failed with an exception %s : %s",
                            e.getClass().getName(), e);
                }
            }

            Trace.out("Parent job:" + parentJobId + " resumed");
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true,
                    new Object[] { operation, parentJobId }));
        }
        catch (JobStatusException | RepositoryException | InvalidActionArgumentException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Walks the cause chain and returns true if caught or any of its causes is the given class or
     * a subclass of it. A null throwable gives false.
     */
    private boolean isCausedBy(Throwable caught, Class<? extends Throwable> isOfOrCausedBy)
    {
        if (caught == null)
            return false;

        if (isOfOrCausedBy.isAssignableFrom(caught.getClass()))
            return true;

        return isCausedBy(caught.getCause(), isOfOrCausedBy);
    }

    /**
     * Returns null when the arguments have no PARENT_JOB_ID entry.
     */
    private String getParentJobId(String args)
            throws InvalidActionArgumentException
    {
        Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
        return argsMap.get(GridHomeOption.PARENT_JOB_ID.toString());
    }

    /**
     * Any failure while reading or mapping the request body is rethrown as
     * InvalidActionArgumentException.
     */
    private ManageTargetParams getManageTargetParams(String args)
            throws InvalidActionArgumentException
    {
        ManageTargetParams params;

        try
        {
            Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

            String jsonStr = argsMap.get(GridHomeOption.COLLECTION_RQ_BODY.toString());
            Trace.out("rq body : %s", jsonStr);

            params = new ObjectMapper().readValue(jsonStr, ManageTargetParams.class);
            return params;
        }
        catch (Exception e)
        {
            Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
            throw new InvalidActionArgumentException(e);
        }
    }
}
