package oracle.gridhome.impl.operation;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHOperationCommonImpl implements GHOperationCommon {

   // Container Type
   public enum ContainerType {
      NONE ("NONE"),
      GHS  ("GHS"),
      GHC  ("GHC"),
      API  ("API");

      private String m_type;

      ContainerType(String type) {
        m_type = type;
      }

      public String toString() {
          return m_type;
      }

      /**
       * return ContainerType based on the String
       * @param type
       * 
       * @throws EnumConstNotFoundException
       */
      public static ContainerType getEnumMember(String type)
        throws EnumConstNotFoundException {
         for (ContainerType ct : ContainerType.values()) {
            // The match ignores case. A null or unknown type matches nothing and throws
            // EnumConstNotFoundException.
            if (ct.m_type.equalsIgnoreCase(type)) {
               return ct;
            }
         }

         throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE, new Object[]{type});
      }
   }

   private Repository m_repository = null;
   private GridHomeServer m_ghs;
   private MessageBundle m_msgBndl;
   /**
    * Defaults to GHS, so getTempLocation asks the server unless the type has been set to API.
    */
   private ContainerType m_containerType = ContainerType.GHS;

   private static JobSchedulerFactory m_jobSchedulerFac = null;
   // Private helper class to periodically monitor the state of the child jobs.
   private class PollChildJobs implements Runnable {

      JobScheduler m_job = null;

      public PollChildJobs(JobScheduler job) {
         m_job = job;
      }

      /**
       * Blocks its own thread until all child jobs of m_job reach a state outside the running set,
       * then writes one derived status to the parent.
       */
      public void run() {
         // Keyed by child job id, so a child that is still finished on later passes overwrites its
         // entry instead of being counted again.
         Map<Integer, String> doneChildJobs = new HashMap<Integer, String>();
         boolean allSucceeded = true;

         try {
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);

            List<JobScheduler> childJobs = jobSchedFac.fetchSubJobsByParentID(m_job.getJobId());

            // The loop ends once every child id seen so far is in doneChildJobs. With no child
            // jobs it never runs, both status loops below find nothing, and the parent status is
            // left unchanged.
            while ((doneChildJobs.size() < childJobs.size())) {

               // Re-fetched on each pass so child jobs added after polling started are also waited
               // for and counted.
               childJobs = jobSchedFac.fetchSubJobsByParentID(m_job.getJobId());

               Trace.out("Child jobs: " + childJobs.toString());
               Trace.out("Polling state of child jobs ...");

               for (JobScheduler childJob : childJobs) {

                  int childJobId = 0; 

                  try {
                     childJobId = childJob.getJobId();
                     String currentStatus = childJob.getJobStatusType();
                     Trace.out("Current status of the child job " + childJobId + ": " + currentStatus);

                     // Check if the child job is still running?
                     if (currentStatus.equalsIgnoreCase(JobStatusType.EXECUTING.name()) ||
                         currentStatus.equalsIgnoreCase(JobStatusType.ABORTING.name())  ||
                         currentStatus.equalsIgnoreCase(JobStatusType.SUSPENDING.name())  ||
                         currentStatus.equalsIgnoreCase(JobStatusType.LOOPING_EXECUTING.name())  ||
                         currentStatus.equalsIgnoreCase(JobStatusType.SCHEDULED.name()) ) {

                        Trace.out("Execution for the child job " + childJobId + " is not complete yet."); 

                     } else {

                        Trace.out("Child job execution is done and the current status is " + currentStatus);
                        // Store the job objects, if the child job execution is completed (independent of its status)
                        doneChildJobs.put(childJobId, currentStatus);

                        // We check here if the child job has reached a failed state.
                        // We need the status of all the child jobs to be either REVERTED or SUCCEEDED
                        if (!(currentStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.name())) &&
                             !(currentStatus.equalsIgnoreCase(JobStatusType.REVERTED.name()))) {

                           Trace.out("Child job " + childJobId + " has status other than SUCCEEDED/REVERTED");
                           allSucceeded = false;
                        }
                     }
                  } catch (Throwable t) {
                     Trace.out(t.getClass().getName() + " thrown : " + t.getMessage());
                     // A child whose status cannot be read counts as done with UNKNOWN, so it
                     // cannot hold the loop open. childJobId stays 0 if getJobId itself threw.
                     doneChildJobs.put(childJobId, JobStatusType.UNKNOWN.name());
                  }
               }
               try {
                  // Waits 10000 ms between polls, including after the pass on which the last child
                  // finished.
                  Thread.sleep(10000L);
               } catch (InterruptedException e) {

                  // An interrupt ends polling early. The parent is then set from whichever
                  // children were already recorded as done.
                  break;
               }
            }
            // Update parent job status
            Trace.out("Polling all child jobs done.  Update the parent job status accordingly");
            String currentStatus = JobStatusType.UNKNOWN.name();
            // A FAILED child job marks the parent job as FAILED.
            for (Integer doneChildJobId : doneChildJobs.keySet()) {
               // Checked in a separate pass before the loop below, so a FAILED child wins whatever
               // order the HashMap iterates in.
               if (doneChildJobs.get(doneChildJobId).equalsIgnoreCase(JobStatusType.FAILED.name())) {
                  Trace.out("Updating parent job with status: " + JobStatusType.FAILED.name());
                  m_job.setJobStatusType(JobStatusType.FAILED.name());
                  jobSchedFac.updateJob(m_job);
                  return;
               }
            }
            // Otherwise the first failure-like child job status is given to the parent job,
            // or, when all child jobs succeeded, the status of a child job.
            for (Integer doneChildJobId : doneChildJobs.keySet()) {
               // HashMap order decides which failure-like status the parent gets when several
               // differ. A status outside this list, such as one left by a child that threw before
               // the list was checked, is skipped while allSucceeded is false.
               String status = doneChildJobs.get(doneChildJobId);

               if ((status.equalsIgnoreCase(JobStatusType.FAILED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.PAUSED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.ABORTED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.SUSPENDED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.TERMINATED.name())) || 
                   (status.equalsIgnoreCase(JobStatusType.IGNORED_ON_FAILURE.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.UNKNOWN.name()))) {

                  Trace.out("Updating parent job with status: " + status);
                  m_job.setJobStatusType(status);
                  jobSchedFac.updateJob(m_job);
                  return;
               } else if (allSucceeded) {
                  // allSucceeded holds only if every finished child was SUCCEEDED or REVERTED, so
                  // the parent takes the status of the first child in map order, either SUCCEEDED
                  // or REVERTED.
                  Trace.out("All child jobs have SUCCEEDED status");
                  Trace.out("Updating parent job with status: " + status);
                  m_job.setJobStatusType(status);
                  jobSchedFac.updateJob(m_job);
                  return;
               }
            }
         } catch (Throwable t) {
            // Any failure here leaves the parent in whatever status it had, which is EXECUTING
            // when started from pollChildJobs.
            Trace.out("Unable to complete the polling of the child jobs due to " + t.getClass().getName());
            return;
         }
      }
   }

   // Facility Enum which holds the message facilities and their values.
   public enum FacilityEnum {
      PRGO("PrGo"),
      PRGZ("PrGz"),
      PRGH("PrGh"),
      PRGP("PrGp"),
      PRGR("PrGr"),
      PRGT("PrGt"),
      PRGC("PrGc"),
      PRGD("PrGd"),
      PRGG("PrGg");

      private String m_value;

      FacilityEnum(String value) {
        m_value = value;
      }

      public String getValue() {
        return m_value;
      }

      public static FacilityEnum getMember(String value) {
         for (FacilityEnum member : FacilityEnum.values()) {
            // The match ignores case. Unlike ContainerType, an unknown value throws the unchecked
            // EnumConstantNotPresentException.
            if (member.getValue().equalsIgnoreCase(value)) {
               return member;
            }
         }
         throw new EnumConstantNotPresentException(FacilityEnum.class, value);
      }
   }

   /*
    * Returns the GridHome Server temp location (default is /tmp)
    */
   public String getTempLocation() throws OperationException {
      try {
         // Simply return /tmp if GHOperation running in the API container.
         if (m_containerType == ContainerType.API) return "/tmp";
         // A server error falls back to /tmp below instead of propagating.
         return m_ghs.getTempLocation();
      } catch (GridHomeServerException e) {
         Trace.out("GridHomeServerException: " + e.getMessage());
      }

      // Use /tmp in case of exception
      Trace.out("Using default temp location /tmp");
      return "/tmp";
   }

   private void registerDmsAgentJob() throws OperationException  {
      // Before scheduling the DMS Agent job we need to check if properties
      // file exists and thus the current deployment is DMS Agent.
      Trace.out("checking if deployment is DMS Agent");
      if (!isDmsAgent()) {
         Trace.out("deployment is not DMS Agent");
         return;
      }
      Trace.out("deployment is DMS Agent");
      try {
         RHPDeployOptions rhpDeployOptions = RHPDeployOptions.getInstance();
         String crsUser = rhpDeployOptions.getCRSUser();
         String clusterName = rhpDeployOptions.getClusterName();
         Map<String, String> args = new HashMap<String, String>();
         Map<String, String> params = new HashMap<String, String>();
         params.put(InternalParameter.USERNAME.toString(),    crsUser);
         params.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
         params.put(InternalParameter.AUDIT_CLI.toString(),  "rhpctl");

         File dmsAgentPropFile = getDmsAgentPropFile();
         Trace.out("reading prop file : %s", dmsAgentPropFile.getCanonicalPath());
         Map<String, String> dmsAgentProperties = getDmsAgentProperties();

         // invoke createDmsAgent through the Zdmcs operation
         params.put(InternalParameter.METHOD_NAME.toString(), "createDmsAgent");
         // createDmsAgent runs on every call, before the check for an existing healthy heartbeat
         // job.
         OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params.toString(), args.toString()).createDmsAgent();

         String jobId = dmsAgentProperties.get("HEARTBEAT_JOB_ID");
         if ((jobId != null) && !jobId.trim().isEmpty()) {
            Trace.out("existing DMS Agent job ID : %s", jobId);
            try {
               JobSchedulerFactory jobSchedFact = JobSchedulerFactory.getInstance(m_repository);
               // throws EntityNotExistsException
               JobScheduler job = jobSchedFact.fetchJob(Integer.parseInt(jobId));
               Trace.out("Job Status : %s ", job.getJobStatusType());
               // Any status other than FAILED, ABORTED or ABORTING keeps the existing job,
               // including finished ones such as SUCCEEDED.
               if (!(job.getJobStatusType().equals(JobStatusType.FAILED.name()) ||
                     job.getJobStatusType().equals(JobStatusType.ABORTED.name()) ||
                     job.getJobStatusType().equals(JobStatusType.ABORTING.name()))) {
                  // job exists and wasn't FAILED, ABORTED or ABORTING
                  Trace.out("existing DMS Agent job %s is healthy", jobId);
                  return;
               }
            }
            // DMS Agent job with jobId doesn't exist, new DMS Agent heartbeat job will be registered
            catch (EntityNotExistsException|NumberFormatException jobErr) {
               Trace.out("a new DMS Agent job will be registered");
            }
         }

         // Schedule DMS Agent heartbeat job

         jobId = "";
         // The X pattern appends the zone offset, giving an ISO 8601 style start time such as
         // yyyy-MM-ddTHH:mm:ss+05.
         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
         String curTime = dateFormat.format(new Date());

         // send heartbeat @regular interval
         params.put(InternalParameter.METHOD_NAME.toString(), "sendDmsAgentHeartbeat");

         OperationFactory opFactory = OperationFactory.getInstance(this, m_msgBndl);
         JobOperation jobOperation = opFactory.getJobOperation(params.toString(), args.toString());
         // this schedules the job for a later execution
         String retVal = jobOperation.schedulePeriodicJob(params.toString(), args.toString(), curTime, 20000L, new ArrayList<String>(0));

         Trace.out("job schedule result : %s", retVal);

         GridHomeActionResult result = new GridHomeActionResult(retVal);
         String output = result.getAllOutputs();
         // Takes the first run of digits anywhere in the output as the job id. If the output has
         // none, the property is written as an empty string, and the next call schedules a new
         // job.
         Pattern p = Pattern.compile("\\d+");
         Matcher m = p.matcher(output);
         if (m.find()) {
            jobId = m.group();
         }
         Trace.out("DMS Agent job ID : %s", jobId);
         updateDmsAgentProperty("HEARTBEAT_JOB_ID", jobId);

      } catch (ClusterUtilException|GHCommonException|GHException|IOException|RepositoryException|UtilException|SoftwareModuleException e) {
          Trace.out(15, "%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
          throw new OperationException(e);
      }
   }

   public String sendDmsAgentHeartbeat(String params, String args)
      throws GHException {

      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getZdmcsOperation(params, args).sendDmsAgentHeartbeat();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   public File getDmsAgentPropFile() {
      // If fpp.base is unset, File treats the null parent as absent, and the path resolves to
      // conf/dmsagent.prop relative to the working directory.
      String catalinaBase = System.getProperty("fpp.base");
      File zdmConfDir = new File(catalinaBase, "conf");
      File dmsagentPropFile = new File(zdmConfDir, "dmsagent.prop");
      return dmsagentPropFile;

   }

   public boolean isDmsAgent() {
      File dmsagentPropFile = getDmsAgentPropFile();
      // True only when the path exists as a regular file. A directory with that name does not
      // count.
      return ((dmsagentPropFile != null) && (dmsagentPropFile.isFile()));
   }
   
   public void updateDmsAgentProperty(String propertyName, String propertyValue)
      throws OperationException {
      if (!isDmsAgent()) return;

      String newProperty = propertyName + "=" + propertyValue;

      try {
         File dmsagentPropFile = getDmsAgentPropFile();
         Path path = Paths.get(dmsagentPropFile.getAbsolutePath());
         Stream<String> lines = Files.lines(path);
         // Every line starting with propertyName is replaced, including lines for longer keys
         // sharing that prefix. A property not already in the file is not added. All lines are
         // collected before the write, so the file is read completely before it is overwritten.
         List<String> replacedLines = lines.map(line -> line.startsWith(propertyName) ? newProperty : line)
                                           .collect(Collectors.toList());
         Files.write(path, replacedLines);
         lines.close();
      } catch (IOException e) {
         Trace.out("failed to update dmsagent.prop : %s: %s",
            new Object[]{e.getClass().getName(), e.getMessage()});
         throw new OperationException(e.getMessage());
      }
   }

   /**
    * This function reads the dmsagent.prop file and return
    * data in Map
    * @return Map<String, String>
    * @throws OperationException
    */
   public Map<String, String> getDmsAgentProperties()
      throws OperationException {

      Map<String, String> dmsAgentProperties = new HashMap<String, String>();
      // An absent or non-regular file yields an empty map, not an exception.
      if (!isDmsAgent()) return dmsAgentProperties;

      File dmsAgentPropFile = getDmsAgentPropFile();
      try (BufferedReader br = Files.newBufferedReader(
              Paths.get(dmsAgentPropFile.getCanonicalPath()))) {
         String line = null;
         while ((line = br.readLine()) != null) {
            Trace.out("Processing line: " + line);

            line = line.trim();
            //Check if the lines contains only  '=' or ends with '=' or having invalid lines
            if (line.indexOf("=") > 0 && (line.indexOf("=") != line.length() - 1)) {
               // The split limit of 2 keeps later '=' characters in the value. For example,
               // "A=b=c" gives key A and value "b=c". Text around '=' is not trimmed, and a
               // repeated key keeps its last value.
               String lineVals[] = line.split("=", 2);
               dmsAgentProperties.put(lineVals[0], lineVals[1]);
            }
         }
         return dmsAgentProperties;

      } catch (IOException propFileErr) {
         Trace.out("failed to read dmsagent.prop: %s : %s",
            new Object[]{propFileErr.getClass().getName(), propFileErr.getMessage()});
         throw new OperationException(propFileErr);
      }
   }

   private void registerEndPoint(String params) throws OperationException {
      // Retry the update a limited number of times before giving up.
      int maxRetries = 4;
      int retry = 0;

      while (true) {
         ServerProxy proxy = null;
         String retVal = null;
         OperationException opE = null;
         try {
           proxy  = connect();
           Trace.out("updating site");
           retVal = proxy.invokeAction(ServerProxy.ServerMethod.UPDATE_GHC_INFO.toString(),
                                     new Object[] {params},
                                     new String[] {String.class.getName()});
         } catch (GridHomeClientException | OperationException ex) {
            Trace.out("%s: %s", new Object[]{ex.getClass().getName(), ex.getMessage()});
            opE = new OperationException(ex);
         } finally {
            if (proxy != null) {
              try {
                proxy.close();
              } catch (OperationException e) {
                Trace.out("OperationException while closing proxy: " + e.getMessage());
                // A failure to close the proxy is thrown at once without further retries. Because
                // it is thrown from finally, it replaces any pending result.
                throw e;
              }
            }
           
          } 

          Trace.out("retVal" + retVal);
          if (retVal != null) {
            try {
                  GridHomeActionResult result = new GridHomeActionResult(retVal);

                  if (result.isSuccess()) {
                    Trace.out("Client's Host and Port information updated successfully");
                    Trace.out("GHC Endpoints was registered successfully...");
                    return;
                  } 
            } catch (GridHomeActionException ex) {
                Trace.out("GridHomeAction Exception: " + ex.getMessage());
                opE = new OperationException(ex);
            }
          } 
          //Could not update Host and Port information,retry 

          try {
           Trace.out("Could not update Client's GNS informantion");
            // Give up once all retries are used.
            if (retry == maxRetries) { 
              // A reply that was received but not successful leaves no cause, so only message 1558
              // is thrown. Otherwise the last failure is attached as the cause.
              if (opE == null) {
                 opE = new OperationException(m_msgBndl.getMessage("1558", true));
              } else { 
                opE = new OperationException(m_msgBndl.getMessage("1558", true), opE);
              }
              throw opE;
            }
            retry++;
            Thread.sleep(30000L); 
          } catch (InterruptedException ex) {
            Trace.out("Interrupted Exception: " + ex.getMessage());
            // An interrupt during the wait stops the retries immediately.
            throw new OperationException(ex);
          }
       }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#addTag(java.lang.String, java.lang.String)
    */
   public String addTag(String params, String args) throws GHException {
      // Like the other tag methods below, errors are returned as exception output text instead of
      // being thrown to the caller.
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).add();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#queryTag(java.lang.String, java.lang.String)
    */
   public String queryTag(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).query();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#modifyTag(java.lang.String, java.lang.String)
    */
   public String modifyTag(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).modify();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#deleteTag(java.lang.String, java.lang.String)
    */
   public String deleteTag(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).delete();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#setTags(java.lang.String, java.lang.String)
    */
   public String setTags(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).set();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#unsetTags(java.lang.String, java.lang.String)
    */
   public String unsetTags(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).unset();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }


   /*
    * Cancels a job in the job scheduler.
    * (non-Javadoc)
    * 
    * @see oracle.gridhome.operation.GHOperationCommon#cancelJob(java.lang.String,
    * java.lang.String)
    */
   public String cancelJob(String params, String args) throws GHException {
      try {

         // args is validated before any job operation is built, so invalid arguments come back as
         // exception output.
         BaseOperationImpl.processArgs(args);
         OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
         JobOperation jobOperation = opFact.getJobOperation(params, args);

         return jobOperation.cancelJob();

      } catch (GHCommonException|OperationException|InvalidActionArgumentException e) {
         Trace.out(15, "attempt to cancel the job failed with an exception %s : %s",
            new Object[]{e.getClass().getName(), e});

         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   public String getWorkingCopyNameFromWCPrefix(String wcPrefix, String image, String clientName) {
      // Null parts are skipped without leaving an empty field. For example, ("wc", "img", null)
      // gives "wc_img", and all nulls give "".
      StringJoiner wcName = new StringJoiner("_");
      if (wcPrefix != null) {
         wcName.add(wcPrefix);
      }
      if (image != null) {
         wcName.add(image);
      }
      if (clientName != null) {
         wcName.add(clientName);
      }
      Trace.out("Working copy name: " + wcName);
      return wcName.toString();
   }

   public Set<String> getTags(String tagsValue) {
      // tagsValue must not be null. Leading whitespace yields an empty first element, which the
      // isEmpty check drops.
      String[] splitTags = tagsValue.split("\\s+");

      Set<String> tags = new HashSet<String>();

      for (String tag : splitTags) {
         // Operators are matched case-sensitively, so "and" is kept as a tag. Negated terms are
         // dropped. For example, "a && b || !c" gives {a, b}.
         if (!tag.isEmpty() && !tag.equals("&&") && !tag.equals("AND") && !tag.equals("||")
            && !tag.equals("OR") && !tag.startsWith("!")) {

            Trace.out("Adding tag: " + tag);
            tags.add(tag);
         }
      }
      return tags;
   }

   public String pollChildJobs(String args) {
      try {
         String jobId = getArgValue(args, GridHomeOption.JOBID.toString());

         JobScheduler childJob = m_jobSchedulerFac.fetchJob(jobId);
         int parentJobId = childJob.getParentJobId();

         // Only a job with a positive parent id starts polling. A top-level job returns success
         // without doing anything.
         if (parentJobId > 0) {
            Trace.out("Parent job Id found:  " + parentJobId);
            Trace.out("Start child jobs status polling thread from the scheduler");
   
            // Mark the parent job as executing while its child jobs are polled.
            JobScheduler parentJob = m_jobSchedulerFac.fetchJob(parentJobId);
            // The parent is set to EXECUTING and stored before the thread starts, so the parent
            // shows as running for the whole polling period.
            parentJob.setJobStatusType(JobStatusType.EXECUTING.toString());
            m_jobSchedulerFac.updateJob(parentJob);
   
            // Poll the child jobs in a thread named after the parent job id.
            Thread pollJobThread = new Thread(new PollChildJobs(parentJob));
            pollJobThread.start();
            pollJobThread.setName("jobid-" + String.valueOf(parentJob.getJobId()));
            Trace.out("Child jobs status polling thread started.");
         }
      } catch (Exception e) {
         // Failures are only logged, a success output is returned anyway.
         Trace.out("Child jobs status thread failure");
      }
      // Success is returned even when the lookup or the thread start failed. The catch above only
      // traces the failure.
      return GridHomeActionResult.genSuccessOutput(new String[0]);
   }
}
