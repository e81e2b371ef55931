/*
 * Polls the status of one Datapump job on a background thread and turns each reading into listener
 * messages, metrics updates and an initial-load progress value stored in the ZDMCS job progress
 * file. Callers build an instance through the Builder, set the ADB and database-link flags, call
 * start() to raise the shared isActive flag and launch run(), and later call close() or
 * close(Boolean) from another thread to lower the flag and write the final progress. For export
 * jobs given a parallelism degree, each poll also checks the Datapump log for a completed metadata
 * export and asks the agent to raise the job's parallelism until it reports UPDATED. The wait
 * between polls comes either from a user interval or from four tiered intervals read from
 * zdm.properties.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.AnalyseDatapumpLogDetails;
import oracle.gridhome.zdmagent.model.AnalyseDatapumpLogResult;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatapumpJobResult;
import oracle.gridhome.zdmagent.model.DatapumpJobStatusDetails;
import oracle.gridhome.zdmagent.model.GetDatapumpJobStatusDetails;
import oracle.gridhome.zdmagent.model.UpdateDatapumpJobDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.AnalyseDatapumpLogRequest;
import oracle.gridhome.zdmagent.requests.GetDatapumpJobStatusRequest;
import oracle.gridhome.zdmagent.requests.UpdateDatapumpJobRequest;
import oracle.gridhome.zdmagent.responses.AnalyseDatapumpLogResponse;
import oracle.gridhome.zdmagent.responses.GetDatapumpJobStatusResponse;
import oracle.gridhome.zdmagent.responses.UpdateDatapumpJobResponse;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

class MonitorDatapumpJobHelper extends Thread {
    private String jobName;
    private String jobUser;
    private String dirName;
    /**
     * Zero means no parallelism change is pending; run() only sends an update while this is above
     * zero and resets it to zero once the agent reports success.
     */
    private Integer parallelismDegree=0;
    private DatabaseConnectionDetails connectionDetails;
    private GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails;
    private ZdmAgent zdmAgent;
    private ProgressListener progressListener;
    private MessageBundle messageBundle;
    /**
     * Shared between the monitor thread and the thread that calls start() or close(); run() loops
     * while it is true, and pushInitialLoadProgress ignores non-closing writes once it is false.
     */
    private AtomicBoolean isActive = new AtomicBoolean(false);
    private String zdmcsJobProgressFilePath;
    private LogicalZdmMetrics metrics;
    /**
     * Last value written to the progress file, so the file is rewritten only when the computed
     * progress changes; null until the first write.
     */
    private Integer prevLoadProgress;
    /**
     * Compared by getNextInterval against the default to decide whether the user picked the
     * interval; the builder constructor overwrites this initializer even when no value was set.
     */
    private Long monitorIntervalMins=BaseWorkflowPhase.DEF_MONITOR_INTERVAL_MINS;
    /**
     * Poll counter that selects which of the four configured intervals to sleep for; it only
     * advances on the zdm.properties path of getNextInterval.
     */
    private int m_monitorCount = 1;
    /**
     * Property key looked up in zdm.properties; its value must be four comma-separated interval
     * minutes.
     */
    private String ZDMCS_DATAPUMP_PNAME="oracle.zdm.datapump.monitor.intervals";
    /**
     * Together with isDbLink, chooses the weighting of an IMPORT job's percent: only an ADB target
     * without a database link gets the download-plus-import formula in pushInitialLoadProgress.
     */
    private boolean isAdb = false;
    private boolean isDbLink = false;
    /**
     * Share of overall initial-load progress that one finished phase counts for; close() writes it
     * as the final value, and an IMPORT close adds it twice for 100.
     */
    private static final Integer PHASE_COMPLETED_PROGRESS = 50;
    /**
     * Share reserved for the download step in the ADB import formula, added ahead of the weighted
     * import percent.
     */
    private static final Integer DOWNLOAD_PHASE_COMPLETE = 10;

    /**
     * Job state the agent returns when the parallelism update took effect.
     */
    private static final String UPDATE_STATUS = "UPDATED";


    /**
     * Used by Builder.build(); a null parallelism degree becomes 0 so the "> 0" test in run() can
     * unbox it.
     */
    MonitorDatapumpJobHelper(String jobName, String jobUser, DatabaseConnectionDetails connectionDetails,
            GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails, ZdmAgent zdmAgent,
            ProgressListener progressListener, MessageBundle messageBundle, String zdmcsJobProgressFilePath,
            LogicalZdmMetrics metrics, Long monitorIntervalMins, Integer parallelismDegree, String dirName) {
        this.jobName = jobName;
        this.jobUser = jobUser;
        this.connectionDetails = connectionDetails;
        this.uploadLogDetails = uploadLogDetails;
        this.zdmAgent = zdmAgent;
        this.progressListener = progressListener;
        this.messageBundle = messageBundle;
        this.zdmcsJobProgressFilePath = zdmcsJobProgressFilePath;
        this.metrics = metrics;
        this.monitorIntervalMins = monitorIntervalMins;
        this.parallelismDegree = parallelismDegree !=null?parallelismDegree:0;
        this.dirName = dirName;
    }

    /**
     * isActive must be set before super.start(); otherwise the new thread could reach the loop in
     * run() while the flag is still false and exit at once.
     */
    @Override
    public void start() {
        Trace.out("starting thread to monitor Datapump job %s, %s", new Object[]{jobName,jobUser});
        this.isActive.set(true);
        super.start();
    }

    /**
     * Lowers the flag so the loop ends after its current sleep, then writes the completed-phase
     * progress right away with isClose set, so the value is stored even though the monitor thread
     * is no longer allowed to write.
     */
    public void close() {
        Trace.out("stopping thread to monitor Datapump job %s", this.jobName);
        this.isActive.set(false);
        pushInitialLoadProgress(null,true);
    }

    /**
     * isJobFailed is unboxed, so it must not be null; for a job that did not fail, the metrics
     * also get a final "100" percent after close() has run.
     */
    public void close(Boolean isJobFailed) {
        close();
        if (!isJobFailed) {
            String curJobPercent = "100";
            if (this.metrics != null) {
                LogicalZdmMetrics.DataPumpJob.Type jobType = LogicalZdmMetrics.DataPumpJob.Type.Unknown;
                // EXPORT is tested first, so a name containing both words is counted as an export;
                // a name with neither stays Unknown.
                if (this.jobName.contains("EXPORT")) {
                    jobType = LogicalZdmMetrics.DataPumpJob.Type.Export;
                } else if (this.jobName.contains("IMPORT")) {
                    jobType = LogicalZdmMetrics.DataPumpJob.Type.Import;
                }
                this.metrics.updateDataPumpJobProgress(this.jobName, jobType, curJobPercent);
            }
        }
    }

    /**
     * Builds the status request once and reuses it for every poll and for the last query after the
     * loop; any exception inside one poll is traced and the loop carries on, so a single failed
     * call never ends monitoring.
     */
    @Override
    public void run() {
        Trace.out("monitoring Datapump job %s", this.jobName);
        GetDatapumpJobStatusRequest request = GetDatapumpJobStatusRequest.builder()
                .body(GetDatapumpJobStatusDetails.builder()
                .connectionDetails(this.connectionDetails).uploadLogDetails(this.uploadLogDetails)
                .jobName(this.jobName).jobUser(this.jobUser).build())
                .build();
        while (this.isActive.get()) {
            try {
                Trace.out("querying status of Datapump job %s", this.jobName);
                Trace.out("monitor interval set "+this.monitorIntervalMins);
                GetDatapumpJobStatusResponse response = null;
                DatapumpJobStatusDetails jobStatus =null;
                // When the agent or response is missing, jobStatus stays null;
                // pushInitialLoadProgress then fails on it inside its own try and only traces the
                // error.
                if (zdmAgent != null) {
                    response = zdmAgent.getDatapumpJobStatus(request);
                    if (response != null) {
                        jobStatus = response.getBody();
                        Trace.out("executed query for status of job %s", this.jobName);
                        String curJobState = jobStatus.getJobState();
                        String curJobPercent = jobStatus.getJobPercent();
                        String message = jobStatus.getMessage();
                        Trace.out("state : %s message : %s, percent %s",
                                new Object[]{curJobState, message, curJobPercent});
                        // A listener message is only written when both state and message are
                        // present; a missing, "NA" or "0" percent gets the message form without a
                        // percent.
                        if (curJobState != null) {
                            if (message != null) {
                                Trace.out("Datapump job %s: current state: %s and message:  %s",
                                        new Object[]{this.jobName, curJobState, message});
                                String time_now = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date());
                                if ((curJobPercent == null) || "NA".equals(curJobPercent)
                                        || "0".equals(curJobPercent)) {
                                    if (this.progressListener != null) {
                                        this.progressListener.write(MessageBundle.getMessage(
                                                PrGzMsgID.ZDM_DP_PROGRESS, false,
                                                new Object[]{this.jobName,curJobState.toString()}));
                                    }
                                } else {
                                    if (this.progressListener != null) {
                                        this.progressListener.write(MessageBundle.getMessage(
                                                PrGzMsgID.ZDM_DP_PROGRESS_PERCENT, false,
                                                new Object[]{this.jobName,curJobState.toString(),curJobPercent}));
                                    }
                                }
                            }
                        }
                        // Metrics are updated on every answered poll, even when the percent is
                        // null or "NA".
                        if (this.metrics != null) {
                            LogicalZdmMetrics.DataPumpJob.Type jobType = LogicalZdmMetrics.DataPumpJob.Type.Unknown;
                            if (this.jobName.contains("EXPORT")) {
                                jobType = LogicalZdmMetrics.DataPumpJob.Type.Export;
                            } else if (this.jobName.contains("IMPORT")) {
                                jobType = LogicalZdmMetrics.DataPumpJob.Type.Import;
                            }
                            this.metrics.updateDataPumpJobProgress(this.jobName, jobType, curJobPercent);
                        }
                    }
                    else {
                        Trace.out("Response was null");
                    }
                }else
                {
                    Trace.out("zdmAgent was null");
                }

                // The log check calls the agent directly, so a null agent makes it throw; the
                // outer catch traces that and the poll still ends with its sleep.
                if (this.parallelismDegree > 0 && this.jobName.contains("EXPORT") && isMetadataExportCompleted(this.connectionDetails, this.jobName, this.dirName))
                {
                    if (this.zdmAgent != null) {
                        UpdateDatapumpJobRequest uRequest = UpdateDatapumpJobRequest.builder()
                                .body(UpdateDatapumpJobDetails.builder().connectionDetails(this.connectionDetails)
                                        .jobName(this.jobName).jobUser(this.jobUser).parallelismDegree(this.parallelismDegree).build())
                                .build();
                        Trace.out("updating Datapump job %s", this.jobName);
                        Trace.out("parallelism degree "+this.parallelismDegree);
                        UpdateDatapumpJobResponse uResponse=null;
                        try {
                            uResponse = zdmAgent.updateDatapumpJob(uRequest);
                            if (uResponse != null) {
                                DatapumpJobResult uStatus = uResponse.getBody();
                                Trace.out("executed update of job %s", this.jobName);
                                String curJobState = uStatus.getJobState();
                                // Any state other than UPDATED leaves the degree unchanged, so the
                                // same update is sent again on the next poll.
                                if (curJobState != null) {
                                    if (UPDATE_STATUS.equals(curJobState)) {
                                        Trace.out("Datapump job %s: current state: %s",
                                                new Object[]{this.jobName, curJobState});
                                        if (this.progressListener != null) {
                                            this.progressListener.write(MessageBundle.getMessage(
                                                    PrGzMsgID.DP_PARALLEL_UPDATED, false,
                                                    new Object[]{this.jobName, this.parallelismDegree}));
                                        }
                                        this.parallelismDegree =0; // to keep from updating again
                                    }
                                }
                            }
                        }
                        catch (ZdmAgentException ze)
                        {
                            Trace.out("WARNING: update failed "+ze.getMessage());
                            if (this.progressListener != null) {
                                this.progressListener.write(MessageBundle.getMessage(
                                        PrGzMsgID.WARN_DP_UPDATE_FAIL, false,
                                        new Object[]{this.jobName, this.parallelismDegree}));
                            }
                        }


                    }
                }
                // Runs after the status and parallelism steps so the progress file reflects this
                // poll's percent; it returns without writing once close() has lowered the flag.
                pushInitialLoadProgress(jobStatus);
            } catch (Exception e) {
                Trace.out("ignoring error : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            }

            // Sleeping outside the main try lets an interrupt end the loop through the break
            // instead of being swallowed as an ignored error.
            try {
                Long nextInterval = getNextInterval(this.monitorIntervalMins);
                Trace.out("Next interval: "+nextInterval);
                Thread.sleep(nextInterval);
            } catch (InterruptedException ie) {
                break;
            }
        }

        // One more status query once monitoring has stopped, whether by close() or by interrupt;
        // its response is discarded and errors are only traced.
        if (zdmAgent != null) {
            try {
                zdmAgent.getDatapumpJobStatus(request);
            } catch (Exception e) {
                Trace.out("ignoring error : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            }
        }
    }
    /**
     * Asks the agent to scan the Datapump log in the export directory for lines matching
     * PROCACT_SCHEMA and reports true when any returned line contains "Completed"; no response, no
     * lines, no match or an agent or argument error all yield false.
     */
    private Boolean isMetadataExportCompleted(DatabaseConnectionDetails adminConnection, String jobName, String exportDirectory)
    {
        try {
            AnalyseDatapumpLogResponse logResponse = zdmAgent
                    .analyseDatapumpLog(AnalyseDatapumpLogRequest.builder().body(AnalyseDatapumpLogDetails.builder()
                            .connectionDetails(adminConnection).jobName(jobName)
                            .datapumpDir(exportDirectory).lineMatching("PROCACT_SCHEMA").build())
                            .build());
            AnalyseDatapumpLogResult logDetails = null;
            if (logResponse == null) {
                Trace.out("Response was null");
                return false;
            }

            logDetails = logResponse.getBody();
            List<String> messages = logDetails.getMessages();
            if (messages != null && !messages.isEmpty()) {
                Trace.out("messages found "+messages);
                // Each line is trimmed before the check, and one matching line is enough.
                if (messages.stream().anyMatch(str -> str.trim().contains("Completed")))
                {
                    return true;
                }
            }
            }
        catch (ZdmAgentException | InvalidArgsException e) {
            Trace.out("log check : %s : %s",
                    new Object[]{e.getClass().getName(), ((ManageableEntityException) e).getMessage()});
            return false;
        }

        return false;
    }

    /**
     * Returns the sleep in milliseconds, with 60000 as the factor per minute; for example a user
     * interval of 5 gives 300000.
     */
    protected Long getNextInterval(Long monitorIntervalMins) {
        Long sleepMinutes =  60000L;

        //In case we have user-passed interval, which is different from default
        if(monitorIntervalMins != BaseWorkflowPhase.DEF_MONITOR_INTERVAL_MINS) {
            Trace.out("using interval set by user:"+monitorIntervalMins);
            return monitorIntervalMins * sleepMinutes;
        }
        //Read intervals configured in zdm.properties
        String[] intervalsArray = readIntervals();
        if(intervalsArray == null){
            Trace.out("intervals not set, use default");
            return sleepMinutes * BaseWorkflowPhase.DEF_MONITOR_INTERVAL_MINS;
        }

        Trace.out("Monitor count:"+m_monitorCount);
        int selectInterval;
        // Counts 1 to 9 select index 0, 10 to 19 index 1, 20 to 29 index 2 and 30 onward index 3;
        // with intervals "2,4,6,8", poll 25 picks "6" and sleeps 360000 ms.
        if (m_monitorCount < 40) {
            selectInterval = (m_monitorCount % 40) / 10;
        } else {
            selectInterval = 3; // 3 is last interval transition count
        }
        m_monitorCount++;
        Trace.out("Interval Selected:"+intervalsArray[selectInterval]);
        return Long.parseLong(intervalsArray[selectInterval]) * sleepMinutes;
    }

    /**
     * Looks for the first uncommented line whose key equals the property name and returns its four
     * values as split, or null when the file is missing, the key is absent, the value is not
     * exactly four comma-separated parts, a part is not an integer or a part is above 10.
     */
    protected String[] readIntervals() {
        String line = null;
        String prefFile = null;
        try {
            String zdmBase = System.getProperty("fpp.base");
            // fpp.base is read from system properties; when it is unset the path starts with
            // "null" and the open fails, which the catch turns into a null result.
            prefFile = zdmBase + File.separator + "conf" + File.separator + "zdm.properties";
            try (BufferedReader reader = new BufferedReader(new FileReader(prefFile))) {
                while (reader.ready()) {
                    line = reader.readLine();
                    // if not a comment and contains the parameter
                    if (line != null && !line.trim().startsWith("#") && line.contains(ZDMCS_DATAPUMP_PNAME)
                            && line.trim().contains("=")) {
                        // A value holding another "=" splits into more than two parts and fails
                        // the check below, so scanning goes on to later lines.
                        String[] val = line.split("=");
                        // value must be four comma separated intervals
                        if (val.length == 2 && val[0].trim().equals(ZDMCS_DATAPUMP_PNAME)) {
                            // For example "2,4,6,8" passes, while "5" or "1,2,3" returns null at
                            // once and later lines are not searched.
                            if (val[1].trim().isEmpty() || !val[1].contains(",")
                                    || val[1].split(",").length != 4) {
                                Trace.out("PrefFile is " + prefFile);
                                Trace.out("invalid intervals:" + line);
                                return null;
                            }
                            // Any value is > 10, then return null
                            String[] intervalsArray = val[1].split(",");
                            for (String intervalElem : intervalsArray) {
                                int intervalInt = Integer.parseInt(intervalElem.trim());
                                if (intervalInt > 10) {
                                    Trace.out("PrefFile is " + prefFile);
                                    Trace.out("invalid value for interval:" + intervalElem);
                                    return null;
                                }
                            }
                            Trace.out("found intervals");
                            return intervalsArray;
                        }
                    }
                }
                Trace.out(this.ZDMCS_DATAPUMP_PNAME + " not found");
                return null;
            }
        } catch (Exception e) {
            Trace.out("Pref File is: " + prefFile);
            Trace.out("Line: " + line);
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
        }
        return null;
    }

    /**
     * Normal per-poll write; the closing write goes through the two-argument form from close().
     */
    private void pushInitialLoadProgress(DatapumpJobStatusDetails jobStatus) {
        pushInitialLoadProgress(jobStatus,false);
    }

    //Stores the initial load progress in the ZDMCS job progress file
    private synchronized void pushInitialLoadProgress(DatapumpJobStatusDetails jobStatus, boolean isClose) {
        if (!isClose && !this.isActive.get()) {
            return;
        }
        try {
            Integer intInitialLoadProgress = 0;

            // On close the value is 50; otherwise it is half the job percent, so "60" gives 30,
            // and a non-numeric percent such as "NA" throws and nothing is stored.
            if(isClose){
                Trace.out("mark load progress complete");
                intInitialLoadProgress = PHASE_COMPLETED_PROGRESS;
            } else {

                String curJobPercent = jobStatus.getJobPercent();
                if (curJobPercent != null) {
                    //We take initial load progress as 50% of IMPORT/EXPORT progress
                    intInitialLoadProgress = Integer.parseInt(jobStatus.getJobPercent()) / 2;
                }
            }
            Trace.out("jobName: " + this.jobName);
            // Names without an underscore are never written to the progress file.
            if (this.jobName.contains("_")) {
                // ADB case
                // EXPORT is 50% of overall initial load progress
                // DOWNLOAD is 10% of overall initial load progress
                // IMPORT is 40% of overall initial load progress
                if(this.jobName.contains("IMPORT")){
                    // A closing IMPORT adds a second 50 for a final 100, since the export half is
                    // already done.
                    if(isClose){
                        intInitialLoadProgress = intInitialLoadProgress + PHASE_COMPLETED_PROGRESS;
                    } else {
                        // For an ADB target without a database link, percent 60 gives 10 + 24 + 50
                        // = 84; other imports keep the plain half percent.
                        if (isAdb && !isDbLink) {
                            //IMPORT is 40% of overall initial load progress
                            double datapumpImportPercent = (Integer.parseInt(jobStatus.getJobPercent()) * 0.4);
                            //10% is for Download
                            intInitialLoadProgress = DOWNLOAD_PHASE_COMPLETE + (int) datapumpImportPercent + PHASE_COMPLETED_PROGRESS;
                        }
                    }
                }

                String[] jobNameDetails = this.jobName.split("_");
                // Only a name made entirely of underscores splits into no parts and skips the
                // write.
                if (jobNameDetails.length >= 1) {
                    Trace.out("prevLoadProgress: %s",new Object[]{prevLoadProgress});
                    if(prevLoadProgress == null || !prevLoadProgress.equals(intInitialLoadProgress)){
                    Trace.out("zdmcsProgressJobFilePath: %s",this.zdmcsJobProgressFilePath);

                       // Get File content
                        ZDMCSJobProgressData currentProgressDetails = null;
                        // An unreadable progress file is replaced with fresh progress data, so
                        // this write stores only the initial-load value and drops whatever else
                        // the file held.
                        try {
                            currentProgressDetails = ZDMCSJobProgress.getZDMCSJobProgressInstance(this.zdmcsJobProgressFilePath);
                        } catch (IOException ioe) {
                            Trace.out("Error reading the file:"+this.zdmcsJobProgressFilePath);
                            //Start from empty progress data
                            currentProgressDetails = new ZDMCSJobProgressData();
                        }

                        currentProgressDetails.setInitialLoadProgress(intInitialLoadProgress);
                        ZDMCSJobProgress.storeZDMCSJobProgress(this.zdmcsJobProgressFilePath, currentProgressDetails);

                        // Recorded only after the store call returns, so a failed store leaves the
                        // previous value and the next poll tries again.
                        prevLoadProgress = intInitialLoadProgress;
                    Trace.out("initialLoadProgress: %s",new Object[]{this.prevLoadProgress});
                    }
                }
            } else {
                Trace.out("jobName is empty or not in expected format");
            }
        } catch (Exception e) {
            Trace.out("ignoring error : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
        }
    }

    public static MonitorDatapumpJobHelper.Builder builder() {
        return new MonitorDatapumpJobHelper.Builder();
    }

    public String getJobName() {
        return this.jobName;
    }

    public String getJobUser() {
        return this.jobUser;
    }

    public String getDirName() {
        return this.dirName;
    }

    public Integer getParallelismDegree() {
        return this.parallelismDegree;
    }

    public DatabaseConnectionDetails getConnectionDetails() {
        return this.connectionDetails;
    }

    public GetDatapumpJobStatusDetails.UploadLogDetails getUploadLogDetails() {
        return this.uploadLogDetails;
    }

    public ZdmAgent getZdmAgent() {
        return this.zdmAgent;
    }

    public ProgressListener getProgressListener() {
        return this.progressListener;
    }

    public MessageBundle getMessageBundle() {
        return this.messageBundle;
    }

    /**
     * Returns the live flag rather than a copy, so a caller setting it changes whether the loop
     * keeps running.
     */
    public AtomicBoolean getIsActive() {
        return this.isActive;
    }

    public String getZdmcsJobProgressFilePath() {
        return this.zdmcsJobProgressFilePath;
    }

    public LogicalZdmMetrics getMetrics() {
        return this.metrics;
    }

    public Integer getPrevLoadProgress() {
        return this.prevLoadProgress;
    }

    public Long getMonitorIntervalMins() {
        return this.monitorIntervalMins;
    }

    public int getM_monitorCount() {
        return this.m_monitorCount;
    }

    public String getZDMCS_DATAPUMP_PNAME() {
        return this.ZDMCS_DATAPUMP_PNAME;
    }

    public boolean isAdb() {
        return this.isAdb;
    }

    public boolean isDbLink() {
        return this.isDbLink;
    }

    /**
     * Takes every field as given, including a null parallelism degree and a caller-supplied
     * isActive flag that start() and close() will then set.
     */
    public MonitorDatapumpJobHelper(String jobName, String jobUser, String dirName, Integer parallelismDegree, DatabaseConnectionDetails connectionDetails, GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails, ZdmAgent zdmAgent, ProgressListener progressListener, MessageBundle messageBundle, AtomicBoolean isActive, String zdmcsJobProgressFilePath, LogicalZdmMetrics metrics, Integer prevLoadProgress, Long monitorIntervalMins, int m_monitorCount, String ZDMCS_DATAPUMP_PNAME, boolean isAdb, boolean isDbLink) {
        this.jobName = jobName;
        this.jobUser = jobUser;
        this.dirName = dirName;
        this.parallelismDegree = parallelismDegree;
        this.connectionDetails = connectionDetails;
        this.uploadLogDetails = uploadLogDetails;
        this.zdmAgent = zdmAgent;
        this.progressListener = progressListener;
        this.messageBundle = messageBundle;
        this.isActive = isActive;
        this.zdmcsJobProgressFilePath = zdmcsJobProgressFilePath;
        this.metrics = metrics;
        this.prevLoadProgress = prevLoadProgress;
        this.monitorIntervalMins = monitorIntervalMins;
        this.m_monitorCount = m_monitorCount;
        this.ZDMCS_DATAPUMP_PNAME = ZDMCS_DATAPUMP_PNAME;
        this.isAdb = isAdb;
        this.isDbLink = isDbLink;
    }

    /**
     * Leaves every field at its initializer; the job name stays null, so starting this instance
     * makes each poll fail and be traced.
     */
    public MonitorDatapumpJobHelper() {
    }

    /**
     * Must be set before the monitor thread reaches an IMPORT poll for the ADB weighting to apply;
     * it is read without synchronization.
     */
    public void setAdb(boolean isAdb) {
        this.isAdb = isAdb;
    }

    public void setDbLink(boolean isDbLink) {
        this.isDbLink = isDbLink;
    }

    /**
     * Collects the values the package-private constructor needs; any value not set is passed as
     * null.
     */
    public static class Builder {
        private String jobName;
        private String jobUser;
        private DatabaseConnectionDetails connectionDetails;
        private GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails;
        private ZdmAgent zdmAgent;
        private ProgressListener progressListener;
        private MessageBundle messageBundle;
        private String zdmcsJobProgressFilePath;
        private LogicalZdmMetrics metrics;
        private Long monitorIntervalMins;
        private Integer parallelismDegree;
        private String dirName;

        Builder() {
        }

        public MonitorDatapumpJobHelper.Builder jobName(String jobName) {
            this.jobName = jobName;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder jobUser(String jobUser) {
            this.jobUser = jobUser;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder connectionDetails(DatabaseConnectionDetails connectionDetails) {
            this.connectionDetails = connectionDetails;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder uploadLogDetails(GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails) {
            this.uploadLogDetails = uploadLogDetails;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder zdmAgent(ZdmAgent zdmAgent) {
            this.zdmAgent = zdmAgent;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder progressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder messageBundle(MessageBundle messageBundle) {
            this.messageBundle = messageBundle;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder zdmcsJobProgressFilePath(String zdmcsJobProgressFilePath) {
            this.zdmcsJobProgressFilePath = zdmcsJobProgressFilePath;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder metrics(LogicalZdmMetrics metrics) {
            this.metrics = metrics;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder monitorIntervalMins(Long monitorIntervalMins) {
            this.monitorIntervalMins = monitorIntervalMins;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder parallelismDegree(Integer parallelismDegree) {
            this.parallelismDegree = parallelismDegree;
            return this;
        }

        public MonitorDatapumpJobHelper.Builder dirName(String dirName) {
            this.dirName = dirName;
            return this;
        }

        /**
         * An unset monitorIntervalMins reaches the constructor as null and replaces the default
         * held by the field initializer; an unset parallelism degree becomes 0 there.
         */
        public MonitorDatapumpJobHelper build() {
            return new MonitorDatapumpJobHelper(this.jobName, this.jobUser, this.connectionDetails, this.uploadLogDetails, this.zdmAgent, this.progressListener, this.messageBundle, this.zdmcsJobProgressFilePath, this.metrics, this.monitorIntervalMins, this.parallelismDegree, this.dirName);
        }

        @Override
        public String toString() {
            // Includes every collected value, so its output is only as readable as each value's
            // own toString.
            return "MonitorDatapumpJobHelper.Builder(jobName=" + this.jobName + ", jobUser=" + this.jobUser + ", connectionDetails=" + this.connectionDetails + ", uploadLogDetails=" + this.uploadLogDetails + ", zdmAgent=" + this.zdmAgent + ", progressListener=" + this.progressListener + ", messageBundle=" + this.messageBundle + ", zdmcsJobProgressFilePath=" + this.zdmcsJobProgressFilePath + ", metrics=" + this.metrics + ", monitorIntervalMins=" + this.monitorIntervalMins + ", parallelismDegree=" + this.parallelismDegree + ", dirName=" + this.dirName + ")";
        }
    }
}
