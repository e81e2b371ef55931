/*
 * Follows an Amazon S3 upload task on its own thread, polling its status rows through
 * OracleDbClient and relaying new informational rows to the progress listener. The loop ends on
 * any of four conditions: a row reports the task finished successfully, a row carries an [ERROR]
 * tag, the status query fails maxRetry times in a row, or dbClient is null. close() also stops it.
 * Failures set uploadFailed and the exception field instead of escaping the thread, so callers
 * read them through the Lombok getters.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import oracle.cluster.common.ProgressListener;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.AmazonS3MonitorTaskRow;
import oracle.rhp.database.queries.oracle.AmazonS3MonitorTaskQuery;
import oracle.rhp.database.results.oracle.AmazonS3MonitorTaskResult;

/**
 * Lombok generates a getter for every field, including isActive and the outcome fields
 * uploadFailed and exception.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class MonitorUploadHelper extends Thread {

  private String taskID;

  private OracleDbClient dbClient;

  private ProgressListener progressListener;

  private MessageBundle messageBundle;

  private AtomicBoolean isActive = new AtomicBoolean(false);

  private String directoryPath;

  private String bucketName;

  /**
   * Set only on a terminal failure; it stays false on success, on a null dbClient and after
   * close().
   */
  private boolean uploadFailed;

  /**
   * Used directly as the Thread.sleep argument, so it is in milliseconds.
   */
  private int fetchInterval;

  private int maxRetry;

  /**
   * Last exception caught by run(). This is the DbClientException or WorkflowException that ended
   * a failed task, or any other error from a pass, such as an interrupt during sleep.
   */
  private Exception exception;

  @Builder
  private MonitorUploadHelper(String taskID, OracleDbClient dbClient, ProgressListener progressListener,
      MessageBundle messageBundle, String directoryPath, String bucketName, int fetchInterval, int maxRetry) {
    this.taskID = taskID;
    this.dbClient = dbClient;
    this.progressListener = progressListener;
    this.messageBundle = messageBundle;
    this.directoryPath = directoryPath;
    this.bucketName = bucketName;
    this.fetchInterval = fetchInterval;
    this.maxRetry = maxRetry;
  }

  @Override
  public void start() {
    Trace.out("starting thread to monitor Amazon S3 task %s", taskID);
    // Set before super.start() so run() does not see false and exit at once.
    isActive.set(true);
    super.start();
  }

  public void close() {
    Trace.out("stopping thread to monitor Amaon S3 task %s", taskID);
    // The loop notices only at its next check, after the current query or sleep ends.
    isActive.set(false);
  }

  @Override
  public void run() {
    Trace.out("monitoring Amazon S3 task %s", taskID);
    AmazonS3MonitorTaskQuery query = AmazonS3MonitorTaskQuery.builder().taskID(taskID).build();
    // Each result is treated as holding all rows so far, and rows up to this index are skipped. A
    // first poll with 5 rows handles 0–4; a later poll with 8 handles 5–7.
    int lastPrintedIndex = -1;
    boolean isComplete = false;
    // Counts down on consecutive query failures and resets to maxRetry after a success. With
    // maxRetry 3, the third failure in a row ends the task; a value of 0 or 1 ends it on the first
    // failure.
    int retry = maxRetry;
    while (isActive.get()) {
      try {
        // update the status of the job
        Trace.out("querying status of Amazon S3 task %s", taskID);
        if (dbClient != null) {
          AmazonS3MonitorTaskResult result = null;
          try {
            result = dbClient.monitorAmazonS3Task(query);
          }
          // retry the status query until maxRetry consecutive failures
          catch (DbClientException e) {
            Trace.out("failed to get task status for Amanzon upload task %s with error : %s, trying again",
                new Object[] { taskID, e });
            if (--retry <= 0) {
              Trace.out("failed to get task status for Amazon upload task : " + taskID);
              isComplete = true;
              uploadFailed = true;
              // Rethrown to the outer catch, which stores it; the finally block then clears
              // isActive because isComplete is set.
              throw e;
            }
            if (progressListener != null) {
              progressListener.write(MessageBundle.getMessage(PrGzMsgID.FAILED_TO_GET_S3_UPLOAD_STATUS, false,
                  new Object[] { directoryPath, bucketName }));
            }
            Thread.sleep(fetchInterval);
            // The finally block still runs on continue, but isComplete is false, so the loop goes
            // on.
            continue;
          }
          retry = maxRetry;
          List<String> errorMessages = new ArrayList<>();
          List<String> infoList = new ArrayList<>();
          int count = result.getRows().size();
          for (int i = lastPrintedIndex + 1; i < count; i++) {
            String msg = ((AmazonS3MonitorTaskRow) result.getRows().get(i)).getText();
            Trace.out("processing message " + msg);
            // Rows without '[' are ignored. The text is cut to start at the first '[' and the tag
            // is then stripped, so "x [INFO] Uploaded a.dmp" becomes " Uploaded a.dmp".
            if (msg != null && !msg.isEmpty() && msg.contains("[")) {
              msg = msg.substring(msg.indexOf("["));
              if (msg.startsWith("[ERROR]")) {
                // remove the prefix tags from the status message for the user
                msg = msg.substring(msg.indexOf("]") + 1);
                errorMessages.add(msg);
              } else if (msg.contains("The task finished successfully")) {
                isComplete = true;
              } else {
                msg = msg.substring(msg.indexOf("]") + 1);
                infoList.add(msg);
              }
            }
          }
          lastPrintedIndex = count - 1;
          // Errors are checked after the whole batch, so they win over a success row in the same
          // batch, and every error text goes into one WorkflowException.
          if (errorMessages.size() > 0) {
            isComplete = true;
            uploadFailed = true;
            Trace.out("upload to s3 failed with error : " + errorMessages);
            throw new WorkflowException(errorMessages.toString());
          }
          if (infoList.size() > 0) {
            Trace.out("uploading to Amazon S3 : " + infoList);
            // report the new status messages to the user
            for (int j = 0; j < infoList.size(); j++) {
              if (this.progressListener != null) {
                this.progressListener.write(infoList.get(j));
              }
            }
          }
        } else {
          Trace.out("dbClient was null, returning");
          isComplete = true;
        }
        // There is no sleep after the final pass, so a finished task ends the thread promptly.
        if (!isComplete) {
          // let's sleep before we update the status again
          Thread.sleep(fetchInterval);
        }
      }
      // record the error and ignore it
      catch (Exception e) {
        // An InterruptedException from either sleep also lands here; it is recorded and the loop
        // continues while isActive is still true.
        exception = e;
        Trace.out("ignoring error : %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
      }
      finally {
        if (isComplete) {
          isActive.set(false);
        }
      }
    }
  }

}
