/*
 * Declares job scheduling and control. One-off jobs are scheduled for a user and a location with a
 * request, periodic jobs repeat at a given period, and existing jobs are queried, deleted,
 * modified, aborted, resumed, suspended or cancelled. A nested JobType enum maps four job kinds to
 * upper-case type strings and back. Results are Strings, except that one scheduleJob overload
 * returns an Integer, the two attribute calls return String arrays, and abortClientJobs returns
 * nothing.
 */
package oracle.gridhome.operation;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.repository.JobScheduler;

public interface JobOperation {
 public enum JobType 
 {
  Eval("EVAL"), Migrate("MIGRATE"), Parent("PARENT"), Child("CHILD");
  /**
   * Holds the upper-case text that toString reports and getEnumMember matches against; for
   * example, Migrate holds MIGRATE.
   */
  private String m_type;
  private JobType(String type) { m_type = type; }
  @Override public String toString() {return m_type;}

  /**
   * Finds a member by comparing the input to each toString value while ignoring case, so
   * "migrate", "MIGRATE" and "Migrate" all give Migrate.
   */
  public static JobType getEnumMember(String type) throws InvalidArgsException
  {
    for (JobType elem : JobType.values())
    {
      if (elem.toString().equalsIgnoreCase(type))
        return elem;
    }

    // When nothing matches, including a null input, since equalsIgnoreCase returns false for null,
    // this throws InvalidArgsException with the bad value and the upper-cased simple name of the
    // lookup class, JOBTYPE.
    throw new InvalidArgsException(PrGtMsgID.PARAMETER_INVALID, new Object[]{type ,
                                   MethodHandles.lookup().lookupClass().getSimpleName().toUpperCase()});
  }
 };

 /**
  * The String-returning overloads extend this base form with, in turn, a request list plus a
  * source home, a source home, and a source home plus wcPwdList.
  */
 public String scheduleJob(String user, String loc, String req)   throws SoftwareModuleException, NotExistsException, OperationException ;
 public String scheduleJob(String user, String loc, ArrayList<String> req, String srcHome) throws SoftwareModuleException, NotExistsException, OperationException ;
 public String scheduleJob(String user, String loc, String req, String srcHome) throws SoftwareModuleException, NotExistsException, OperationException ;
 public String scheduleJob(String user, String loc, String req, String srcHome, ArrayList<String> wcPwdList) throws SoftwareModuleException, NotExistsException, OperationException ;

 /**
  * Unlike the other overloads it returns an Integer and takes tgtWs and an abortEarly flag, so
  * callers cannot treat its result as a String.
  */
 public Integer scheduleJob(String user, String loc, String req, String tgtWs, boolean abortEarly) throws SoftwareModuleException, 
  NotExistsException, OperationException ;
 /**
  * Periodic jobs come in two forms, one for a location and an image and one for an image type and
  * a client list; both take the period as a long.
  */
 public String schedulePeriodicJob(String type, String user, String loc, long period, String image)  throws GHException;
 public String schedulePeriodicJob(String type, String user, String imageType, long period, ArrayList<String> clients) throws GHException;
 public String queryJob()   throws OperationException ;
 public String queryJobStatus()   throws OperationException ;
 public String deleteJob()   throws OperationException ;
 public String deleteJob(String jobId)   throws OperationException ;
 public String deleteSubJobsByParentJobID(String jobId)   throws OperationException ;
 public String deleteJobsByParentJobID(String jobId)   throws OperationException ;
 public String deleteJobs(String user, String loc, ArrayList<String> req)   throws OperationException ;
 public String modifyJob()   throws OperationException ;
 public String abortJob()   throws OperationException ;
 public String resumeJob()   throws OperationException ;
 /**
  * Child jobs are resumed through their own call, resumeChildJob, rather than through resumeJob.
  */
 public String resumeChildJob()   throws OperationException ;
 public String suspendJob()  throws OperationException;
 public String cancelJob()  throws OperationException;
 public String getRESTUserNameFromJobId(String jobid)  throws OperationException;
 /**
  * Both attribute calls return arrays, but the fetch takes an array of attributes while the
  * removal takes a single attributes string.
  */
 public String[] fetchJobIdsByAttributes(String[] attributes)  throws GHException;
 public String[] removePeriodicJobsByAttributes(String attributes)  throws GHException;
 public String getJobResult(JobScheduler js)  throws OperationException;
 /**
  * Returns nothing; the jobs are selected by the client name alone, and failure shows only as
  * OperationException.
  */
 public void abortClientJobs(String client)  throws OperationException;
 /**
  * Builds a result from a JobScheduler like getJobResult does, but also takes an isWebServer flag.
  */
 public String generateJobResult(JobScheduler js, boolean isWebServer)  throws OperationException;
} //~ Job operation interface
