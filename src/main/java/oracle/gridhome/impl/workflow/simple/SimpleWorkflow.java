/*
 * Runs an ordered list of workflow tasks in one of several modes: execute, rerun, undo, update,
 * abort or suspend. Each loop mode except suspend builds a fresh Context and walks the
 * definition's tasks in list order. For each task it records the current and completed tasks,
 * casts the task to WorkflowPhase and calls the matching phase method. When both a job and a job
 * updater are set, it also writes each phase's status to the job record through
 * updateJobPhaseStatus. An interrupted phase usually pauses the run and returns null, while any
 * other WorkflowException marks it FAILED and is rethrown. The definition's pauseAfter ends a run
 * early after the named task, and stopAfter trims the task list itself.
 */
package oracle.gridhome.impl.workflow.simple;

import java.sql.SQLRecoverableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.workflow.PhaseInterruptedException;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowData;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.workflow.WorkflowTask;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/*
 * NOTE - this class is not thread safe.
 */
public class SimpleWorkflow implements Workflow 
{
   /**
    * Replaced by a new instance at the start of abort, execute, rerun, undo and update, so
    * getContext reports only the most recent run; it stays null until one of those runs.
    */
   private Context  context;    // The state of the workflow execution
   private oracle.gridhome.workflow.Workflow.Definition definition; // Definition of the workflow - list of phases/tasks
   private int      uid;
   /**
    * May be null, and then no phase status is recorded and execute skips its suspend checks.
    * updateJobPhaseStatus replaces it with the refreshed copy on each write.
    */
   private JobScheduler job;     /* job details manager */
   private JobSchedulerFactory jobUpdater; /* job updater */

   /* Create a workflow with a specific definition */
   private SimpleWorkflow(final oracle.gridhome.workflow.Workflow.Definition definition, final int uid,
                          final JobScheduler job,
                          final JobSchedulerFactory jobUpdater) {
      this.definition = definition;
      this.uid        = uid;
      this.job        = job;
      this.jobUpdater = jobUpdater;
   }

   /* Get a builder */
   public static Builder builder() {
      return new Builder();
   }

   @Override
   public Context getContext() throws WorkflowException {
      return context;
   }

   @Override
   public oracle.gridhome.workflow.Workflow.Definition getDefinition() throws WorkflowException {
      return definition;
   }

   @Override
   public int getUid() throws WorkflowException {
      return uid;
   }

   /**
    * Abort the workflow by aborting each task of the workflow in order.
    *
    * @param  data  input workflow data
    * @return       output workflow result data
    */
   @Override
   public oracle.gridhome.workflow.Workflow.Result abort(WorkflowData data) throws WorkflowException {
      // Tasks are aborted in the same forward order that execute uses, not in reverse.
      List<WorkflowTask> wfTasks = definition.getWorkflowTasks();

      context = Context.builder().build();
      context.setStatus(Context.Status.ABORTING);

      Iterator<WorkflowTask> iter = wfTasks.iterator();
      while (iter.hasNext()) {
         WorkflowTask wfTask = iter.next();

         String taskName = wfTask.getName();

         context.setCurrentTask(wfTask);

         try {
            String oldTaskStatus = job != null ? job.getPhaseCurrentStatus(taskName) : null;
            Trace.out("old status: %s", oldTaskStatus);
            getIsTaskCompleted(oldTaskStatus);

            // The abort method of every task is called, whatever the task's stored status. The
            // status write below leaves tasks already stored as completed or ignored untouched.
            data = ((WorkflowPhase)wfTask).abort(context, data);
            context.updateCompletedTasks(wfTask);
            context.setStatus(Context.Status.RUNNING);
            // Status goes back to RUNNING after each task; ABORTED is set only once the whole list
            // has been handled.
            updateJobPhaseStatus(taskName, JobStatusType.PHASE_ABORTED);            
         } catch (WorkflowException e) {
            // An interrupted abort pauses the run but records the phase as PHASE_FAILED, whereas
            // the other modes record PHASE_PENDING.
            if (e instanceof PhaseInterruptedException) {
               Trace.out("workflow interrupted: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.PAUSED);
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_FAILED);
               return null;
            } else {
               Trace.out("workflow error: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.FAILED);
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_FAILED);
               throw e;
            }
         }
      }
      context.setStatus(Context.Status.ABORTED);

      return null;       
   }
   
   
   /**
    * Requires a context whose current task is set, and a non-null job, because neither is checked
    * here. In this class it is reached from execute, which calls it only when a job exists.
    */
   public oracle.gridhome.workflow.Workflow.Result suspend(WorkflowData data)
   throws WorkflowException {
       context.setStatus(Context.Status.SUSPENDING);
       WorkflowTask wfTask = context.getCurrentTask();
       String taskName = wfTask.getName();
       Trace.out("Current Task: " + taskName);
       // Only PHASE_COMPLETED counts here, so a task stored as IGNORED_ON_FAILURE is treated as
       // not completed and is itself marked suspended.
       String oldTaskStatus = job.getPhaseCurrentStatus(taskName);
       boolean isTaskCompleted = JobStatusType.PHASE_COMPLETED.toString()
             .equalsIgnoreCase(oldTaskStatus);

       Trace.out("old status: %s", oldTaskStatus);

       try {
            data = ((WorkflowPhase)wfTask).suspend(context, data);
            context.updateCompletedTasks(wfTask);
            context.setStatus(Context.Status.SUSPENDED);

           // An unfinished current task is marked PHASE_SUSPENDED, so that a resume restarts it.
           if (!isTaskCompleted) {
              Trace.out("Updating next phase "+taskName+" status to suspended");
              updateJobPhaseStatus(taskName, JobStatusType.PHASE_SUSPENDED);
           } else {
              //Update next phase status as suspend if current phase is completed.
              //So that resume can continue with next phase.
              List<WorkflowTask> wfTasks = definition.getWorkflowTasks();
              WorkflowTask wfTaskIter;
              Iterator<WorkflowTask> iter = wfTasks.iterator();
              while (iter.hasNext())
              {
                 wfTaskIter = iter.next();                 

                 if(wfTaskIter.getName().equalsIgnoreCase(taskName) && iter.hasNext()) {
                    WorkflowTask nextwfTask = iter.next();                     
                    String nextTaskName = nextwfTask.getName();
                    Trace.out("Updating next phase "+nextTaskName+" status to suspended");
                    updateJobPhaseStatus(nextTaskName, JobStatusType.PHASE_SUSPENDED);
                 }
              }
           }
       } catch (WorkflowException e) {
            // An interruption during suspend still counts as suspended, and the method returns
            // null instead of failing.
            if (e instanceof PhaseInterruptedException) {
               Trace.out("workflow interrupted: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.SUSPENDED);
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_SUSPENDED);
               return null;
            } else {
               Trace.out("workflow error: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.FAILED);
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_FAILED);
               throw e;
            }
       } catch (Throwable e1) {
          Trace.out("Unexpected exception " + e1.getMessage() 
                 + " thrown during suspend ");
          throw e1;
       }
       context.setStatus(Context.Status.SUSPENDED);
       return null;
   }

   /**
    * Execute the workflow by executing each phase in order.
    *
    * @param  data  input workflow data
    * @return       output workflow result data
    */
   @Override
   public oracle.gridhome.workflow.Workflow.Result execute(WorkflowData data) throws WorkflowException {
       Trace.out("retrieving list of phases");
       List<WorkflowTask> wfTasks = definition.getWorkflowTasks();
       Trace.out("initializing workflow context");
       // The fresh context means completedTasks lists only the tasks finished in this run.
       context = Context.builder().build();
       context.setStatus(Context.Status.RUNNING);

       Trace.out("executing workflow");
       Iterator<WorkflowTask> iter = wfTasks.iterator();
       while (iter.hasNext()) {

           WorkflowTask wfTask = iter.next();
           Trace.out("executing %s", wfTask.getName());

           context.setCurrentTask(wfTask);

           boolean isSuspendRequested = false;
           try {
               String phase = wfTask.getName();

               // A suspend request is honoured before each task starts. Because of the job != null
               // short-circuit, jobUpdater is queried only when a job exists. The call returns
               // suspend's result, which is null.
               isSuspendRequested = job != null && jobUpdater.isSuspendRequested(String.valueOf(job.getJobId()));
               /*Check if suspend requested and suspend*/
               if (isSuspendRequested) {
                   Trace.out("Suspend request received duing phase %s for job %s",
                           new Object[] {wfTask.getName(), Integer.valueOf(job.getJobId())});
                   return suspend(data);
               }

               /* Before starting execution of the task, run its user action,
                * except for the validation phases */
               if (!"ZDM_VALIDATE_SRC".equals(phase) && !"ZDM_VALIDATE_TGT".equals(phase)) {
                   ((WorkflowPhase)wfTask).executeUseraction(data, true, wfTask.getName());
               }

               // The phase is recorded as started only after the pre-action has succeeded. A
               // failing pre-action still goes through the failure or pause handling below.
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_STARTED);
               data = ((WorkflowPhase)wfTask).execute(context, data);

               /* After execution of task, run its user action */
               ((WorkflowPhase)wfTask).executeUseraction(data, false, wfTask.getName());

               context.updateCompletedTasks(wfTask);
               context.setStatus(Context.Status.RUNNING);

               // A phase may report that its error is ignored, and then it is stored as
               // IGNORED_ON_FAILURE instead of PHASE_COMPLETED. getIsTaskCompleted treats both as
               // done, so later status writes leave such a phase alone.
               boolean isPhaseErrorIgnored = ((WorkflowPhase) wfTask).isIgnoredOnError(data, wfTask.getName());
               if (isPhaseErrorIgnored) {
                   Trace.out("phase %s error ignored", wfTask.getName());
                   updateJobPhaseStatus(wfTask.getName(), JobStatusType.IGNORED_ON_FAILURE);
               } else {
                   updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_COMPLETED);
               }

               // This second check suspends between tasks. The current task is already stored as
               // completed, so suspend marks the next task for resume.
               isSuspendRequested = job != null && jobUpdater.isSuspendRequested(String.valueOf(job.getJobId()));
               /* Check if suspend requested and suspend before moving on to next task*/
               if (isSuspendRequested) {
                   Trace.out("Suspend request received duing phase %s for job %s",
                           new Object[] {wfTask.getName(), Integer.valueOf(job.getJobId())});
                   return suspend(data);
               }
           }
           catch (EntityNotExistsException | RepositoryException e) {
               Trace.out("workflow error: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.FAILED);
               throw new WorkflowException(e);
           }
           catch (WorkflowException e) {
               // Only an interruption whose cause is not a SQLRecoverableException pauses the run.
               // One caused by SQLRecoverableException falls through to the failure path below.
               if (e instanceof PhaseInterruptedException) {
                   Trace.out("workflow interrupted: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});

                   if (!(e.getCause() instanceof SQLRecoverableException)) {
                        try {    
                            isSuspendRequested = job != null && jobUpdater.isSuspendRequested(String.valueOf(job.getJobId()));
                            /* Check if suspend requested and suspend before moving on to next task*/
                            if (isSuspendRequested) {
                                Trace.out("Suspend request received duing phase %s for job %s",
                                        new Object[] {wfTask.getName(), Integer.valueOf(job.getJobId())});
                                return suspend(data);
                            }
                        } catch (RepositoryException | EntityNotExistsException ignore) {
                            Trace.out("repository exception " + ignore.getMessage());
                        }

                        context.setStatus(Context.Status.PAUSED);
                        // An interrupted phase is left PHASE_PENDING so it can be picked up again,
                        // and cleanup is called with true for this paused case.
                        updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_PENDING);

                        try {
                            Trace.out("performing cleanup");
                            ((WorkflowPhase)wfTask).cleanup(data, true, wfTask.getName());
                            Trace.out("performed cleanup");
                        } catch (WorkflowException ignore) {
                            Trace.out("Ignoring cleanup failure "+ignore.getMessage());
                        }
                        return null;
                    }
                }

                // Failure path: the run is marked FAILED and the phase PHASE_FAILED. Cleanup is
                // then called with false, and any cleanup error is only traced, so the original
                // exception is the one rethrown.
                Trace.out("workflow error: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
                context.setStatus(Context.Status.FAILED);
                updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_FAILED);

                try {
                    Trace.out("performing cleanup");
                    ((WorkflowPhase)wfTask).cleanup(data, false, wfTask.getName());
                    Trace.out("performed cleanup");
                } catch (WorkflowException ignore) {
                    Trace.out("Ignoring cleanup failure "+ignore.getMessage());
                }
                throw e;
            }

            // Example: with tasks A, B and C and pauseAfter "b", the run stops after B with status
            // PAUSED. With pauseAfter "C" it ends COMPLETED. The name match ignores case, and a
            // phase can also demand a pause through isMandatoryPause.
            if (wfTask.getName().equalsIgnoreCase(definition.getPauseAfter())
               || ((WorkflowPhase)wfTask).isMandatoryPause(data, wfTask.getName())) {
               context.setStatus(iter.hasNext() ? Context.Status.PAUSED : Context.Status.COMPLETED);
               return null;
            }
        }
        context.setStatus(Context.Status.COMPLETED);
        return null;
    }

    /**
     * Rerun the workflow by rerunning each phase in order.
     *
     * @param  data  input workflow data
     * @return       output workflow result data
     */
   public oracle.gridhome.workflow.Workflow.Result rerun(WorkflowData data) throws WorkflowException {
      // Rerun has no user actions, suspend checks or mandatory pauses; only pauseAfter can stop it
      // early.
      List<WorkflowTask> wfTasks = definition.getWorkflowTasks();
      
      context = Context.builder().build();
      context.setStatus(Context.Status.RUNNING);

      WorkflowTask wfTask;
      Iterator<WorkflowTask> iter = wfTasks.iterator();
      while (iter.hasNext()) {
         wfTask = iter.next();

         Trace.out("rerunning %s", wfTask.getName());

         context.setCurrentTask(wfTask);

         try {
            String taskName = wfTask.getName();
            String oldTaskStatus = job != null ? job.getPhaseCurrentStatus(taskName) : null;
            Trace.out("old status: %s", oldTaskStatus);

            // Phases already stored as completed or ignored are still rerun, but their stored
            // status is not rewritten.
            boolean isTaskCompleted = getIsTaskCompleted(oldTaskStatus);
            if (!isTaskCompleted) {
                updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_STARTED);
            }

            data = ((WorkflowPhase)wfTask).rerun(context, data);
            context.updateCompletedTasks(wfTask);
            context.setStatus(Context.Status.RUNNING);

            if (!isTaskCompleted) {
                updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_COMPLETED);
            }
         } catch (WorkflowException e) {
            if (e instanceof PhaseInterruptedException) {
               Trace.out("workflow interrupted: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});

               context.setStatus(Context.Status.PAUSED);
               // An interrupted rerun pauses with the phase left PHASE_PENDING, as execute does.
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_PENDING);

               return null;
            } else {
               Trace.out("workflow error: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.FAILED);
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_FAILED);
               throw e;
            }
         }

         if (wfTask.getName().equalsIgnoreCase(definition.getPauseAfter())) {
            context.setStatus(iter.hasNext() ? Context.Status.PAUSED : Context.Status.COMPLETED);
            return null;
         }
      }
      context.setStatus(Context.Status.COMPLETED);
      return null;
   }

   /* Undo the workflow by undoing each phase in order */
   @Override
   public oracle.gridhome.workflow.Workflow.Result undo(WorkflowData data) throws WorkflowException {
      // Tasks are undone in forward list order, the same order execute uses, not in reverse.
      List<WorkflowTask> wfTasks = definition.getWorkflowTasks();
      
      context = Context.builder().build();
      context.setStatus(Context.Status.RUNNING);

      WorkflowTask wfTask;
      Iterator<WorkflowTask> iter = wfTasks.iterator();
      while (iter.hasNext()) {
         wfTask = iter.next();

         Trace.out("undoing %s", wfTask.getName());

         context.setCurrentTask(wfTask);

         try {
            // Unlike rerun, undo writes STARTED and COMPLETED for every phase;
            // updateJobPhaseStatus itself still skips phases already stored as completed or
            // ignored.
            updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_STARTED);
            data = ((WorkflowPhase)wfTask).undo(context, data);
            context.updateCompletedTasks(wfTask);
            context.setStatus(Context.Status.RUNNING);
            updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_COMPLETED);

         } catch (WorkflowException e) {
            if (e instanceof PhaseInterruptedException) {
               Trace.out("workflow interrupted: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.PAUSED);
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_PENDING);
               return null;
            } else {
               Trace.out("workflow error: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.FAILED);
               updateJobPhaseStatus(wfTask.getName(), JobStatusType.PHASE_FAILED);
               throw e;
            }
         }
         if (wfTask.getName().equalsIgnoreCase(definition.getPauseAfter())) {
            context.setStatus(iter.hasNext() ? Context.Status.PAUSED : Context.Status.COMPLETED);
            return null;
         }
      }      
      context.setStatus(Context.Status.COMPLETED);
      return null;
   }


   /* Update the state of the workflow by updating the state of each phase */
   @Override
   public oracle.gridhome.workflow.Workflow.Result update(WorkflowData data) throws WorkflowException {
      
      // Update writes no job status at all. Its outcome shows only in the context status and in
      // whatever the phases do themselves.
      List<WorkflowTask> wfTasks = definition.getWorkflowTasks();
      context = Context.builder().build();
      context.setStatus(Context.Status.RUNNING);

      WorkflowTask wfTask;
      Iterator<WorkflowTask> iter = wfTasks.iterator();
      while (iter.hasNext()) {
         wfTask = iter.next();
         Trace.out("updating %s", wfTask.getName());

         context.setCurrentTask(wfTask);

         try {
            data = ((WorkflowPhase)wfTask).update(context, data);
            context.updateCompletedTasks(wfTask);
            context.setStatus(Context.Status.RUNNING);
         } catch (WorkflowException e) {
            if (e instanceof PhaseInterruptedException) {
               Trace.out("workflow interrupted: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.PAUSED);
               return null;
            } else {
               Trace.out("workflow error: %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
               context.setStatus(Context.Status.FAILED);
               throw e;
            }
         }
         if (wfTask.getName().equalsIgnoreCase(definition.getPauseAfter())) {
            context.setStatus(iter.hasNext() ? Context.Status.PAUSED : Context.Status.COMPLETED);
            return null;
         }
      }      
      context.setStatus(Context.Status.COMPLETED);
      return null;
   }

   /**
    * Does nothing when either the job or the job updater is null. Otherwise it reads, changes and
    * saves the job record, and wraps any store error in a WorkflowException.
    */
   private void updateJobPhaseStatus(String taskName, JobStatusType jobStatus)
   throws WorkflowException {
      
      if (job == null || jobUpdater == null) {
         return;
      }

      try {
         // The job is refreshed before its phase status is read, so the decision below uses the
         // stored state and not a stale copy.
         job = jobUpdater.refreshJobMetadata(job);
         String oldTaskStatus = job.getPhaseCurrentStatus(taskName);
         Trace.out("old status: %s", oldTaskStatus);

         boolean isTaskCompleted = getIsTaskCompleted(oldTaskStatus);
         // A pending suspend request moves the job status to SUSPENDING, while this phase's own
         // status is still written as asked.
         if (jobUpdater.isSuspendRequested(String.valueOf(job.getJobId()))) {
             Trace.out("User requested suspend of this job");
             job.setJobStatusType(JobStatusType.SUSPENDING);
         }

         /*
          * Clear the paused flag when the job is paused and this task is
          * the phase recorded for the job.
          */
         if (job.isPaused() || isTaskCompleted) {
             if (job.isPaused()) {
                 if (job.getPhase() != null && !job.getPhase().isEmpty()) {
                     if (job.getPhase().equals(taskName)) {
                         job.setPaused(false);
                     }
                 }
             }
         }

         // Completed or ignored phases are never overwritten. For example, a stored
         // PHASE_COMPLETED followed by a PHASE_ABORTED request leaves the phase as it is. The job
         // is still saved with any suspend or paused-flag change.
         if (!isTaskCompleted) {
             Trace.out("Setting status for task %s to %s", new Object[] {taskName, jobStatus.toString()});
             job.setPhaseStatus(taskName, jobStatus.toString());

             // A failed phase also marks the whole job FAILED.
             if (JobStatusType.PHASE_FAILED.equals(jobStatus)) {
                 job.setJobStatusType(JobStatusType.FAILED);
             }
         }

         // The job is saved on every call, even when nothing above changed it.
         jobUpdater.updateJob(job);
      } catch (RepositoryException | EntityNotExistsException | JobStatusException e) {
         Trace.out("failed to update job metadata : %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
         throw new WorkflowException(e);
      }
   }

   /**
    * The comparison ignores case, and a null status gives false because equalsIgnoreCase(null) is
    * false.
    */
   boolean getIsTaskCompleted(String status) {
       return JobStatusType.PHASE_COMPLETED.toString()
               .equalsIgnoreCase(status)
               ||
               JobStatusType.IGNORED_ON_FAILURE.toString()
               .equalsIgnoreCase(status);
   }

   /**
    * Fields that are never set stay null or 0, and build does not check them. The workflow cannot
    * run without a definition, because every mode starts by reading its tasks.
    */
   public static class Builder {

      private oracle.gridhome.workflow.Workflow.Definition definition;
      private int      uid;
      private JobScheduler job;
      private JobSchedulerFactory jobUpdater;

      Builder() {
      }

      public Builder definition(final oracle.gridhome.workflow.Workflow.Definition definition) {
         this.definition = definition;
         return this;
      }

      public Builder uid(final int uid) {
         this.uid = uid;
         return this;
      }

      public Builder job(final JobScheduler job)
      {
         this.job = job;
         return this;
      }

      public Builder jobUpdater(final JobSchedulerFactory jobUpdater)
      {
         this.jobUpdater = jobUpdater;
         return this;
      }

      public SimpleWorkflow build() {
         return new SimpleWorkflow(definition, uid, job, jobUpdater);
      }

      public String toString() {
         return "SimpleWorkflow.Builder(definition=" + this.definition + ", uid=" + this.uid
	        + ", job=" + this.job + ", jobUpdater=" + this.jobUpdater + ")";
      }
   }

   /**
    * Holds tasks in the order they are added, plus optional pause and stop task names, which are
    * both null until set.
    */
   public static class Definition implements oracle.gridhome.workflow.Workflow.Definition {

      private List<WorkflowTask> tasks = new ArrayList<WorkflowTask>();
      private String              pauseAfter;
      private String 			  stopAfter;

      private Definition() {
      }

      public static Builder builder() {
         return new Builder();
      }

      @Override
      public SimpleWorkflow.Definition addWorkflowTask(WorkflowTask wfTask)
            throws WorkflowException {
         tasks.add(wfTask);
         return this;
      }

      @Override
      public List<WorkflowTask> getWorkflowTasks() throws WorkflowException {
	 // Returns a new list up to and including the stopAfter task. For example, tasks A, B and C
	 // with stopAfter "b" give [A, B]. With stopAfter null no name matches, so the full list is
	 // returned.
	 List<WorkflowTask> retval = new ArrayList<WorkflowTask>();
	 for (WorkflowTask task : tasks) {
	    retval.add(task);
	    // break it early. tasks after the stop after
	    // task are left out
	    if (task.getName().equalsIgnoreCase(stopAfter)) {
	       break;
	    }
	 }
         return retval;
      }

      @Override
      public String getPauseAfter() throws WorkflowException {
         return pauseAfter;
      }

      @Override
      public void setPauseAfter(String name) throws WorkflowException{
         // The name is checked against the list already trimmed by stopAfter, so a pause point
         // must lie at or before the stop point. The match here is case-sensitive, while the run
         // loops compare ignoring case.
         boolean isValid = false;
         List<WorkflowTask> tasks = getWorkflowTasks();
         StringBuilder names = new StringBuilder();
            for (WorkflowTask task : tasks) {
                names.append(task.getName());
                names.append(System.getProperty("line.separator"));
                if (task.getName().equals(name)) {
                    Trace.out("%s is valid", name);
                    pauseAfter = name;
                    isValid = true;
                }
            }
         // On an unknown name pauseAfter keeps its old value. The thrown WorkflowException wraps
         // message 4119 for the name, whose cause carries message 4118 with the valid names joined
         // by line separators.
         if (!isValid) {
            Trace.out("%s is not a legal name", name);
            Exception validNamesErr = new Exception(MessageBundle
                  .getMessageBundle(MessageBundleList.FacilityList.PrGo)
                  .getMessage("4118", false, new Object[] {names.toString()}));
            Exception pauseNameErr = new Exception(MessageBundle
                  .getMessageBundle(MessageBundleList.FacilityList.PrGo)
                  .getMessage("4119", false, new Object[] {name}), validNamesErr);
            throw new WorkflowException(pauseNameErr);
         }
      }

      @Override
      public String getStopAfter() throws WorkflowException {
	 return stopAfter;
      }

      @Override
      public void setStopAfter(String name) throws WorkflowException{
         // The check uses the list already trimmed by the current stopAfter, so once a stop point
         // is set, a new one can only be the same task or an earlier one.
         boolean isValid = false;
         List<WorkflowTask> tasks = getWorkflowTasks();
         StringBuilder names = new StringBuilder();
            for (WorkflowTask task : tasks) {
                names.append(task.getName());
                names.append(System.getProperty("line.separator"));
                if (task.getName().equals(name)) {
                    Trace.out("%s is valid", name);
                    stopAfter = name;
                    isValid = true;
                }
            }
         if (!isValid) {
            Trace.out("%s is not a legal name", name);
            Exception validNamesErr = new Exception(MessageBundle
                  .getMessageBundle(MessageBundleList.FacilityList.PrGo)
                  .getMessage("4118", false, new Object[] {names.toString()}));
            Exception pauseNameErr = new Exception(MessageBundle
                  .getMessageBundle(MessageBundleList.FacilityList.PrGo)
                  .getMessage("4119", false, new Object[] {name}), validNamesErr);
            throw new WorkflowException(pauseNameErr);
         }
      }

      private Definition(List<WorkflowTask> tasks, String pauseAfter, String stopAfter) {
	this.tasks = tasks;
	this.pauseAfter = pauseAfter;
	this.stopAfter = stopAfter;
      }

      /**
       * Every build returns a new, empty Definition with no tasks and no pause or stop names.
       */
      public static class Builder {
         Builder() {
         }

         public Definition build() {
            return new Definition();
         }

         public String toString() {
            return "SimpleWorkflow.Definition.Builder()";
         }
      } 
   }
   
   /**
    * Mutable per-run state: the task in progress, the tasks finished so far and the overall
    * status.
    */
   public static class Context implements oracle.gridhome.workflow.Workflow.Context {

      private WorkflowTask  currentTask;
      private List<WorkflowTask> completedTasks = new ArrayList<WorkflowTask>();
      private oracle.gridhome.workflow.Workflow.Context.Status status;

      private Context() {}

      static Builder builder() {
         return new Builder();
      }

      @Override
      public WorkflowTask getCurrentTask() throws WorkflowException {
         return currentTask;
      }

      @Override
      public List<WorkflowTask> getCompletedTasks() throws WorkflowException {
         // Returns the live list, not a copy, so a caller holding it sees tasks added later in the
         // same run.
         return completedTasks;
      }
      
      @Override
      public Status getStatus() throws WorkflowException {
         return status;
      }

      /**
       * The setters are package-private, so code outside this package can read a context but not
       * change it.
       */
      void setCurrentTask(WorkflowTask wfTask) throws WorkflowException {
         currentTask = wfTask;
      }

      void updateCompletedTasks(WorkflowTask wfTask) throws WorkflowException {
         completedTasks.add(wfTask);
      }

      void setStatus(oracle.gridhome.workflow.Workflow.Context.Status status) throws WorkflowException {
         this.status = status;
      }

      private Context(final WorkflowTask currentTask, final List<WorkflowTask> completedTasks,
			      final oracle.gridhome.workflow.Workflow.Context.Status status) {
	this.currentTask = currentTask;
	this.completedTasks = completedTasks;
	this.status = status;
      }
   
      /**
       * Every build returns a new Context with no current task, an empty completed list and a null
       * status.
       */
      public static class Builder {
         Builder() {
         }

         public Context build() {
            return new Context();
         }

         public String toString() {
            return "SimpleWorkflow.Context.Builder()";
         }
      }
   }

   private SimpleWorkflow(Context context,
                          oracle.gridhome.workflow.Workflow.Definition definition,
                          int uid,
                          JobScheduler job,
                          JobSchedulerFactory jobUpdater) {
        this.context    = context;
        this.definition = definition;
        this.uid        = uid;
        this.job        = job;
        this.jobUpdater = jobUpdater;
    }

    private SimpleWorkflow(){}

}
