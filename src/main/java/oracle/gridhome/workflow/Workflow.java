/*
 * Declares the contract for a workflow: identity, a context that reports progress and status, and
 * a definition holding the ordered tasks plus pause and stop points. Execute, undo, abort and
 * update each take WorkflowData and return an opaque Result, and all methods may throw
 * WorkflowException.
 */
package oracle.gridhome.workflow;

import java.util.List;

import oracle.gridhome.resources.PrGzMsgID;

public interface Workflow
{
   Context getContext() throws WorkflowException;
   Definition getDefinition() throws WorkflowException;
   int getUid() throws WorkflowException;

   Result execute(WorkflowData woData) throws WorkflowException;
   Result undo(WorkflowData woData) throws WorkflowException;
   Result abort(WorkflowData woData) throws WorkflowException;
   Result update(WorkflowData woData) throws WorkflowException;

   /**
    * Marker type with no methods; implementations define what a result carries.
    */
   public interface Result { }

   public interface Context
   {
      public enum Status
      {
         RUNNING("running"),
         PAUSED("paused"),
         FAILED("failed"),
         ABORTED("aborted"),
         ABORTING("aborting"),
         SUSPENDED("suspended"),
         SUSPENDING("suspending"),
         COMPLETED("completed");

         private String m_status;

         Status (String status) { m_status = status; }
         
         /**
          * Unlike Groups and Phase, an unknown value throws here instead of returning a default
          * member.
          */
         public static Status getEnumMember(String status) throws WorkflowException
         {
            for (Status elem : values())
            {
               // The comparison is exact and case-sensitive against the lowercase text: "running"
               // gives RUNNING, but "RUNNING" throws.
               if (elem.toString().equals(status))
                  return elem;
            }

            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "status-EnumNotFound");
         }
         
         public String toString() { return m_status; }
      }
   
      WorkflowTask getCurrentTask() throws WorkflowException;
      List<WorkflowTask> getCompletedTasks() throws WorkflowException;
      Status getStatus() throws WorkflowException;
   }

   public interface Definition
   {
      /**
       * Returns a Definition, so calls can be chained while tasks are added.
       */
      Definition addWorkflowTask(WorkflowTask task) throws WorkflowException;
      List<WorkflowTask> getWorkflowTasks() throws WorkflowException;
      /**
       * Pause and stop points are held as strings, which lets them carry names such as Phase or
       * Groups text.
       */
      String getPauseAfter() throws WorkflowException;
      void setPauseAfter(String pauseAfter) throws WorkflowException;
      String getStopAfter() throws WorkflowException;
      void setStopAfter(String stopAfter) throws WorkflowException;
   }
}
