/*
 * Sends typed agent requests over one message stream partition and blocks until the matching reply
 * comes back on that same partition. Every public operation calls publishRequest and then
 * consumeResponse. publishRequest swaps any connection details in the request body for agent-side
 * forms. It wraps the serialized body in a StreamMessage tagged with job, agent and a random
 * request ID, records a cursor taken just before posting, and puts the message. consumeResponse
 * resumes from that stored cursor and polls every five seconds, matching messages on job, agent,
 * request ID and type, until it builds the typed response, meets an agent error message or times
 * out. Each public method rethrows any failure from either step wrapped in a communication failure
 * carrying agent, stream and job IDs.
 */
package oracle.gridhome.impl.zdmagent.zdmcs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.BaseHostConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DmsAgentDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DmsAgentHostConnectionDetails;
import oracle.gridhome.zdmagent.model.DmsAgentTlsDetails;
import oracle.gridhome.zdmagent.model.GetDatapumpJobStatusDetails;
import oracle.gridhome.zdmagent.model.HostConnectionDetails;
import oracle.gridhome.zdmagent.model.StreamMessage;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.AnalyseDatapumpLogRequest;
import oracle.gridhome.zdmagent.requests.CreateDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.CreateDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.CreateFileObjectRequest;
import oracle.gridhome.zdmagent.requests.DatapumpDirOperationRequest;
import oracle.gridhome.zdmagent.requests.DropDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.GetDatapumpJobStatusRequest;
import oracle.gridhome.zdmagent.requests.GetDbaObjectsRequest;
import oracle.gridhome.zdmagent.requests.GetTablespaceDdlRequest;
import oracle.gridhome.zdmagent.requests.GetTablespacesRequest;
import oracle.gridhome.zdmagent.requests.ListDataPumpDumpsRequest;
import oracle.gridhome.zdmagent.requests.QueryCurrentScnRequest;
import oracle.gridhome.zdmagent.requests.QueryDatabaseConfigRequest;
import oracle.gridhome.zdmagent.requests.RemoveFileObjectRequest;
import oracle.gridhome.zdmagent.requests.RenameFileObjectRequest;
import oracle.gridhome.zdmagent.requests.StopDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.SuspendDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.UpdateDatapumpJobRequest;
import oracle.gridhome.zdmagent.requests.ZdmAgentRequest;
import oracle.gridhome.zdmagent.responses.AnalyseDatapumpLogResponse;
import oracle.gridhome.zdmagent.responses.CreateDatapumpJobResponse;
import oracle.gridhome.zdmagent.responses.CreateDirectoryObjectResponse;
import oracle.gridhome.zdmagent.responses.CreateFileObjectResponse;
import oracle.gridhome.zdmagent.responses.DatapumpDirOperationResponse;
import oracle.gridhome.zdmagent.responses.DropDirectoryObjectResponse;
import oracle.gridhome.zdmagent.responses.GetDatapumpJobStatusResponse;
import oracle.gridhome.zdmagent.responses.GetDbaObjectsResponse;
import oracle.gridhome.zdmagent.responses.GetTablespaceDdlResponse;
import oracle.gridhome.zdmagent.responses.GetTablespacesResponse;
import oracle.gridhome.zdmagent.responses.ListDataPumpDumpsResponse;
import oracle.gridhome.zdmagent.responses.QueryCurrentScnResponse;
import oracle.gridhome.zdmagent.responses.QueryDatabaseConfigResponse;
import oracle.gridhome.zdmagent.responses.RemoveFileObjectResponse;
import oracle.gridhome.zdmagent.responses.RenameFileObjectResponse;
import oracle.gridhome.zdmagent.responses.StopDatapumpJobResponse;
import oracle.gridhome.zdmagent.responses.SuspendDatapumpJobResponse;
import oracle.gridhome.zdmagent.responses.UpdateDatapumpJobResponse;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.resources.PrGcMsgID;
import oracle.rhp.oci.streaming.Stream;
import oracle.rhp.oci.streaming.StreamException;

/**
 * Publishes requests destined to a Database Migration Service (DMS) Agent as
 * messages on a Stream partition and awaits the matching response messages on
 * the same partition.
 * <p>
 * Database and host connection details contained in a request body are
 * replaced by their DMS Agent wrapper forms before the request is published.
 */
public class StreamRequestPublisher implements ZdmAgent {
  /**
   * Stamped on every outgoing message and required to match on every accepted reply; the
   * constructor rejects null or blank values.
   */
  private String m_agentId;
  /**
   * Used both to post requests and to read replies.
   */
  private Stream m_stream;
  /**
   * Stamped on outgoing messages and matched on replies, so replies for other jobs on the same
   * partition are passed over.
   */
  private String m_jobId;
  /**
   * Read from the stream details at construction and used only in trace output and exception
   * arguments.
   */
  private String m_streamId;
  /**
   * Serves both directions, so the reply to a request is looked for on the partition the request
   * was posted to.
   */
  private String m_partitionId;
  /**
   * One mapper serializes request bodies and message envelopes, and parses envelopes and reply
   * bodies.
   */
  private ObjectMapper m_objectMapper;
  /**
   * Kept from the constructor; it is not validated there and may be null.
   */
  private ProgressListener m_plsnr;
  // Cursor taken just before each request is published, keyed by request ID.
  private final Map<String, String> m_rqCursors = new ConcurrentHashMap<>();
  /**
   * Limit for the quick queries; with the 5000 ms poll interval this allows roughly 60 fetches
   * before the timeout is raised.
   */
  private final static long DEFAULT_RS_TIMEOUT = 300000; // 5 * 60 * 1000 milliseconds => 5 mins
  /**
   * Sentinel passed by the long-running dump job and file operations so that consumeResponse never
   * gives up on time alone.
   */
  private final static long NO_RS_TIMEOUT = 0;
  /**
   * Pause between fetches and also the granularity of the timeout check, since elapsed time is
   * compared only after each sleep.
   */
  private final static long POLL_INTERVAL = 5000; // 5 * 1000 milliseconds => 5 secs

  /**
   * Constructs a new object instance.
   * 
   * @param agentId     ZDM Agent ID
   * @param stream      Stream to use for communicating with Agent
   * @param partitionId Partition in Stream to use for posting requests to Agent
   * @param jobId       ZDM Job ID
   * @param plsnr       progress listener
   * @throws InvalidArgsException for null or empty inputs
   * @throws ZdmAgentException    unexpected internal failure
   */
  public StreamRequestPublisher(String agentId, Stream stream, String partitionId, String jobId, ProgressListener plsnr)
      throws InvalidArgsException, ZdmAgentException {
    // Assigned before validation so the checks below and the trace and exception arguments can
    // read the fields.
    m_jobId = jobId;
    m_agentId = agentId;
    m_stream = stream;
    m_partitionId = partitionId;

    // Whitespace-only IDs count as empty because of trim(); the progress listener is not part of
    // this check.
    if (m_stream == null || m_jobId == null || m_jobId.trim().isEmpty() || m_agentId == null
        || m_agentId.trim().isEmpty() || m_partitionId == null || m_partitionId.trim().isEmpty()) {
      /*
       * Stream or job ID or agent ID or partition ID cannot be null or empty.
       */
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[] { true, "StreamRequestPublisher-invalid-args" });
    }

    try {
      // Fetching the stream details is the only remote call at construction, so an unreachable
      // stream fails here rather than on the first request.
      Stream.Details streamDetails = stream.getDetails();
      m_streamId = streamDetails.getId();
      Trace.out("Stream %s will be used to communicate with Agent %s for job %s", m_streamId, m_agentId, m_jobId);
    } catch (StreamException e) {
      // m_streamId is still null at this point, so the exception carries a null stream ID along
      // with the stream failure as cause.
      Trace.out("failed to instantiate StreamRequestPublisher : %s : %s", e.getClass().getName(), e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    } catch (Exception e) {
      // Any other failure, such as a null details object, becomes a generic internal error without
      // the cause attached.
      Trace.out("failed to instantiate StreamRequestPublisher : %s : %s", e.getClass().getName(), e.getMessage());
      throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
          "StreamRequestPublisher-constr-fail");
    }

    // Created only after the stream checks pass, so every successfully constructed instance has a
    // mapper.
    m_objectMapper = new ObjectMapper();
    m_plsnr = plsnr;
  }

  /*
   * Convert the HostConnectionDetails to wrapper with only the plugin name and
   * plugin arguments.
   */
  private DmsAgentHostConnectionDetails convertHostConnectionDetails(HostConnectionDetails baseHostConnectionDetails)
      throws ZdmAgentException {
    // A null input yields null, which publishRequest reads as nothing to replace.
    if (baseHostConnectionDetails == null) {
      return null;
    }

    try {
      // Only the auth plugin name and arguments are carried over; the rest of the host details is
      // left out of the agent form. A null auth-details object raises a NullPointerException that
      // the catch below turns into an internal error.
      DmsAgentHostConnectionDetails dmsAgentHostConnectionDetails = DmsAgentHostConnectionDetails.builder()
          .pluginName(baseHostConnectionDetails.getHostAuthDetails().getPluginName())
          .pluginArgs(baseHostConnectionDetails.getHostAuthDetails().getPluginArgs())
          .build();
      return dmsAgentHostConnectionDetails;
    } catch (Exception e) {
      // The cause is traced but not attached to the thrown exception.
      Trace.out("failed to convert host connection details : %s : %s", e.getClass().getName(), e.getMessage());
      throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
          "StreamRequestPublisher-convert-host-connection-details");
    }
  }

  /*
   * Convert DatabaseConnectionDetails by base64 encoding the wallet and sending
   * as a String in a wrapper object
   */
  private DmsAgentDatabaseConnectionDetails convertDatabaseConnectionDetails(
      DatabaseConnectionDetails databaseConnectionDetails) throws ZdmAgentException {
    // A null input yields null, so publishRequest leaves the body's database details as they are.
    if (databaseConnectionDetails == null) {
      return null;
    }

    try {
      // The cast needs the base implementation; any other implementation fails with
      // ClassCastException and ends in the generic internal-error branch below.
      BaseDatabaseConnectionDetails baseDbConnectionDetails = (BaseDatabaseConnectionDetails) databaseConnectionDetails;
      DmsAgentTlsDetails dmsAgentTlsDetails = null;
      // TLS details are optional; without them the wrapper carries a null TLS part and no file is
      // read.
      if (baseDbConnectionDetails.getTlsDetails() != null) {
        String dnName = baseDbConnectionDetails.getTlsDetails().getDistinguishedName();
        String walletDir = baseDbConnectionDetails.getTlsDetails().getCredentialsLocation();
        // The wallet is a fixed file name inside the credentials directory, resolved to a
        // canonical path so the traces show the real location.
        File walletFile = new File(walletDir, "cwallet.sso");
        String walletPath = walletFile.getCanonicalPath();
        Trace.out("reading bytes for wallet %s", walletPath);
        // The whole wallet is read into memory and base64 encoded so it can travel as a JSON
        // string field; for example, 3 wallet bytes become 4 characters.
        byte[] walletBytes = Files.readAllBytes(Paths.get(walletPath));
        Trace.out("encoding wallet %s", walletPath);
        String base64String = Base64.getEncoder().encodeToString(walletBytes);
        Trace.out("encoded wallet %s", walletPath);

        dmsAgentTlsDetails = DmsAgentTlsDetails.builder()
            .distinguishedName(dnName)
            .tlsWallet(base64String)
            .build();
      }

      // All plain connection fields, including username and password, are copied as they are; only
      // the TLS part changes form.
      DmsAgentDatabaseConnectionDetails dmsAgentDbConnectionDetails = DmsAgentDatabaseConnectionDetails.builder()
          .host(baseDbConnectionDetails.getHost())
          .port(baseDbConnectionDetails.getPort())
          .serviceName(baseDbConnectionDetails.getServiceName())
          .username(baseDbConnectionDetails.getUsername())
          .password(baseDbConnectionDetails.getPassword())
          .environmentDetails(baseDbConnectionDetails.getEnvironmentDetails())
          .dbUniqueName(baseDbConnectionDetails.getDbUniqueName())
          .tlsDetails(dmsAgentTlsDetails)
          .build();
      return dmsAgentDbConnectionDetails;
    } catch (IOException e) {
      // A missing or unreadable wallet, or a failed canonical-path lookup, surfaces as an
      // exception wrapping the IOException itself.
      Trace.out("failed to read wallet file : %s : %s", e.getClass().getName(), e.getMessage());
      throw new ZdmAgentException(e);
    } catch (Exception e) {
      // Any other failure, such as the cast above, becomes a generic internal error without the
      // cause attached.
      Trace.out("failed to convert db connection details : %s : %s", e.getClass().getName(), e.getMessage());
      throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
          "StreamRequestPublisher-convert-db-connection-details");
    }
  }

  /*
   * Publishes a request to the Stream partition and returns the generated
   * request ID. DatabaseConnectionDetails and HostConnectionDetails contained in
   * the request body are converted to their DMS Agent wrapper objects first.
   */
  private String publishRequest(ZdmAgentRequest request) throws ZdmAgentException {
    // The steps run in a fixed order: convert database details, convert host details, rebuild the
    // body only if something was converted, serialize, take a cursor, post, and only then record
    // the cursor. Because the cursor is recorded after putMessages succeeds, a failed post leaves
    // nothing behind in m_rqCursors.
    try {
      // The runtime class of the body entity drives every reflective lookup below.
      Object rqBody = request.getBody().getEntity();
      Class rqBodyClass = rqBody.getClass();
      Trace.out("processing request %s for Agent %s using stream %s", rqBodyClass.getName(), m_agentId, m_streamId);

      /*
       * Some requests have DatabaseConnectionDetails. Some have
       * HostConnectionDetails. Some have both. Use reflection to check if the
       * request contains either, both or none.
       *
       * Process DatabaseConnectionDetails, if any
       */
      DmsAgentDatabaseConnectionDetails dbConnectionDetails = null;
      try {
        // Both the declared field and its getter must exist on the body class itself;
        // getDeclaredField and getDeclaredMethod ignore superclasses, so an inherited field counts
        // as absent and its details stay unconverted.
        rqBodyClass.getDeclaredField("connectionDetails");
        Method getDbConnDetailsMethod = rqBodyClass.getDeclaredMethod("getConnectionDetails");
        Trace.out("retrieving DatabaseConnectionDetails");
        // A getter that returns null hands null to the converter, which returns null, so this
        // field is left untouched.
        BaseDatabaseConnectionDetails baseDbConnDetails = (BaseDatabaseConnectionDetails) getDbConnDetailsMethod
            .invoke(rqBody);
        Trace.out("converting DatabaseConnectionDetails");
        dbConnectionDetails = convertDatabaseConnectionDetails(baseDbConnDetails);
      } catch (NoSuchFieldException | NoSuchMethodException noFieldErr) {
        // Absence is the normal case for requests without database details and is not an error.
        Trace.out("NOP: rq body does not contain DB connection details");
      } catch (IllegalAccessException methodErr) {
        Trace.out("failed to get DB connection details : %s : %s", methodErr.getClass().getName(),
            methodErr.getMessage());
        throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
            "StreamRequestPublisher-getConnectionDetails-access");
      } catch (InvocationTargetException methodErr) {
        // Exceptions thrown inside the getter are unwrapped so the getter's own exception becomes
        // the cause.
        Trace.out("failed to get DB connection details : %s : %s",
            methodErr.getCause().getClass().getName(), methodErr.getCause().getMessage());
        throw new ZdmAgentException(methodErr.getCause());
      }
      /*
       * Process HostConnectionDetails, if any
       */
      DmsAgentHostConnectionDetails hostConnectionDetails = null;
      try {
        // Same two-part check as above, on the field name hostConnectionDetails.
        rqBodyClass.getDeclaredField("hostConnectionDetails");
        Method getHostConnDetailsMethod = rqBodyClass.getDeclaredMethod("getHostConnectionDetails");
        Trace.out("retrieving HostConnectionDetails");
        BaseHostConnectionDetails baseHostConnDetails = (BaseHostConnectionDetails) getHostConnDetailsMethod
            .invoke(rqBody);
        Trace.out("converting HostConnectionDetails");
        hostConnectionDetails = convertHostConnectionDetails(baseHostConnDetails);
      } catch (NoSuchFieldException | NoSuchMethodException noFieldErr) {
        Trace.out("NOP: rq body does not contain host connection details");
      } catch (IllegalAccessException methodErr) {
        Trace.out("failed to get host connection details : %s : %s", methodErr.getClass().getName(),
            methodErr.getMessage());
        throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
            "StreamRequestPublisher-getHostConnectionDetails-access");
      } catch (InvocationTargetException methodErr) {
        Trace.out("failed to get host connection details : %s : %s",
            methodErr.getCause().getClass().getName(), methodErr.getCause().getMessage());
        throw new ZdmAgentException(methodErr.getCause());
      }

      // When neither kind was found, or both getters returned null, the original body object is
      // serialized unchanged.
      if (dbConnectionDetails != null || hostConnectionDetails != null) {
        /*
         * If request contains a DB connection details or host connection details, then
         * construct a modified request body copy using reflection and replace the
         * original request body with this new request body.
         */
        try {
          Trace.out("getting builder for class %s", rqBodyClass.getName());
          // The body class must expose a static builder() whose builder offers copy, the
          // connection setters and build(); copy seeds every field from the original so only the
          // connection fields differ in the result.
          Method getBuilderMethod = rqBodyClass.getDeclaredMethod("builder");
          // Invoking with a null target works only because builder() is static.
          Object rqBodyBuilder = getBuilderMethod.invoke(null);
          Class rqBodyBuilderClass = rqBodyBuilder.getClass();
          Trace.out("creating copy of rq body");
          // copy is looked up with the exact body class as parameter type, so a copy method
          // declared for a supertype is not found and the NoSuchMethodException branch below
          // applies.
          Method copyMethod = rqBodyBuilderClass.getDeclaredMethod("copy", rqBodyClass);
          rqBodyBuilder = copyMethod.invoke(rqBodyBuilder, rqBody);

          if (dbConnectionDetails != null) {
            Trace.out("updating DB connection details in rq body");
            // The setter is found by its declared parameter type DatabaseConnectionDetails and
            // receives the agent wrapper; the returned builder is kept in case it is a new object.
            Method connectionDetailsMethod = rqBodyBuilderClass.getDeclaredMethod("connectionDetails",
                DatabaseConnectionDetails.class);
            rqBodyBuilder = connectionDetailsMethod.invoke(rqBodyBuilder, dbConnectionDetails);
          }

          if (hostConnectionDetails != null) {
            Trace.out("updating host connection details in rq body");
            // Same for host details, found by the HostConnectionDetails parameter type.
            Method hostConnectionDetailsMethod = rqBodyBuilderClass.getDeclaredMethod("hostConnectionDetails",
                HostConnectionDetails.class);
            rqBodyBuilder = hostConnectionDetailsMethod.invoke(rqBodyBuilder, hostConnectionDetails);
          }

          Trace.out("building new rq body");
          Method buildMethod = rqBodyBuilderClass.getDeclaredMethod("build");
          // rqBody now refers to the rebuilt copy; the caller's request object is not changed.
          rqBody = buildMethod.invoke(rqBodyBuilder);
        } catch (IllegalAccessException | NoSuchMethodException methodErr) {
          Trace.out("failed to build Agent request : %s : %s", methodErr.getClass().getName(), methodErr.getMessage());
          throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
              "StreamRequestPublisher-build-request-fail");
        } catch (InvocationTargetException methodErr) {
          Trace.out("failed to update connection details : %s : %s",
              methodErr.getCause().getClass().getName(), methodErr.getCause().getMessage());
          throw new ZdmAgentException(methodErr.getCause());
        }
      }

      // A fresh random UUID per call keeps replies apart even when the same request is sent twice.
      String requestId = UUID.randomUUID().toString();
      Trace.out("building StreamMessage for job %s and request %s", m_jobId, requestId);
      // The type is the request class name, and the body's own JSON text is nested as a string;
      // the whole envelope is serialized again below, so readers parse twice.
      StreamMessage streamRqMsg = StreamMessage.builder()
          .type(request.getClass().getName())
          .agentId(m_agentId)
          .jobId(m_jobId)
          .requestId(requestId)
          .body(m_objectMapper.writeValueAsString(rqBody))
          .build();

      Trace.out("publishing StreamMessage");
      // The cursor is taken before the post so the reply, which the agent can only write after
      // reading this request, lies after it; consumeResponse starting from here cannot miss a
      // reply that arrives before it begins polling.
      String rqCursor = m_stream.createLatestCursor(m_partitionId);
      // One envelope per request, sent as a single-element list.
      m_stream.putMessages(m_partitionId, Arrays.asList(m_objectMapper.writeValueAsString(streamRqMsg)));
      // Stored under the request ID for consumeResponse, which removes it.
      m_rqCursors.put(requestId, rqCursor);
      return requestId;
    } catch (JsonProcessingException e) {
      // Serialization of either the body or the envelope failed; the cause is traced but not
      // attached.
      Trace.out("failed to serialize request for DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
          "StreamRequestPublisher-agent-request-fail");
    } catch (StreamException | InvalidArgsException | CompositeOperationException e) {
      // Stream and argument failures from cursor creation or posting map to the
      // communication-failure code with the cause kept.
      Trace.out("failed to publish request to DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /*
   * Polls the Stream partition for the response to the given request until it
   * is found or the timeout (in milliseconds, NO_RS_TIMEOUT to wait without
   * limit) elapses.
   */
  private Object consumeResponse(Class responseClass, String requestId, long timeout) throws ZdmAgentException {
    // The response class must have a static builder(), a declared field named body whose type is
    // the reply body type, and builder methods body(thatType) and build(). Returns the built
    // response, or throws on an agent error message, a timeout or a stream failure.
    try {
      Method getBuilderMethod = null;
      try {
        Trace.out("getting builder for %s", responseClass.getName());

        // Looked up once before polling, so a response class without builder() fails at once
        // instead of after a reply arrives.
        getBuilderMethod = responseClass.getDeclaredMethod("builder");
      } catch (NoSuchMethodException noMethodErr) {
        Trace.out("class %s does not contain builder method", responseClass);
        throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true,
            "StreamRequestPublisher-rs-missing-builder");
      }

      Trace.out("awaiting response %s from Agent %s for job %s and request %s", responseClass.getName(), m_agentId,
          m_jobId, requestId);
      // The start time is taken before the first fetch, so elapsed time includes fetch and parse
      // time as well as sleeps.
      long startTime = System.currentTimeMillis();
      long curTime = System.currentTimeMillis();

      // Removing the stored cursor means each request ID's cursor serves one consumeResponse call
      // only.
      String cursor = m_rqCursors.remove(requestId);
      if (cursor == null) {
        // Without a stored cursor, reading starts at the partition's current end, so only messages
        // posted from now on are seen.
        cursor = m_stream.createLatestCursor(m_partitionId);
      }
      boolean isWait = true;
      while (isWait) {
        Trace.out("getting messages in partition %s in Stream %s using cursor %s", m_partitionId, m_streamId, cursor);
        // Each fetch returns the next cursor first, followed by zero or more envelope strings.
        List<String> messages = m_stream.getMessages(cursor);
        // The cursor always advances, so envelopes read in this pass are not seen again by this
        // call, even if they were passed over.
        cursor = messages.remove(0);
        if (!messages.isEmpty()) {
          /*
           * first element is the next cursor, the rest are stream messages
           */
          Trace.out("processing messages found in partition %s in Stream %s", m_partitionId, m_streamId);
          for (String streamMessageStr : messages) {
            try {
              StreamMessage streamMessage = m_objectMapper.readValue(streamMessageStr, StreamMessage.class);
              // A reply is accepted only if job, agent, request ID and type all match. Type must
              // equal the response class name, mirroring the request class name used as type when
              // publishing. Any other envelope, including replies to other requests on the shared
              // partition, is passed over.
              if (m_jobId.equals(streamMessage.getJobId()) && m_agentId.equals(streamMessage.getAgentId()) &&
                  requestId.equals(streamMessage.getRequestId()) &&
                  responseClass.getName().equals(streamMessage.getType())) {
                Trace.out("found response message");
                try {
                  // A fresh builder is made for the matched reply.
                  Object rsBuilder = getBuilderMethod.invoke(null);
                  Class rsBuilderClass = rsBuilder.getClass();
                  Trace.out("created builder %s", rsBuilderClass.getName());

                  if (streamMessage.getBody() != null) {
                    /*
                     * populate body in builder instance if there is a body
                     */
                    Trace.out("identifying class type for response body");
                    // The body type comes from the response class's declared body field, so the
                    // JSON is parsed straight into that type.
                    Field bodyField = responseClass.getDeclaredField("body");
                    Class rsBodyClass = bodyField.getType();
                    Trace.out("deserializing response body using class %s", rsBodyClass.getName());
                    Object rsBody = m_objectMapper.readValue(streamMessage.getBody(), rsBodyClass);
                    Trace.out("deserialized response body");
                    // Looked up with the exact field type as parameter type.
                    Method bodyMethod = rsBuilderClass.getDeclaredMethod("body", rsBodyClass);
                    Trace.out("setting body for %s", rsBuilderClass.getName());
                    rsBuilder = bodyMethod.invoke(rsBuilder, rsBody);
                  }

                  // A reply whose body is null is built with no body set.
                  Method buildMethod = rsBuilderClass.getDeclaredMethod("build");
                  Trace.out("calling build method for %s", rsBuilderClass.getName());
                  return buildMethod.invoke(rsBuilder);
                } catch (InvocationTargetException builderErr) {
                  // Exceptions thrown inside builder or setter calls are unwrapped so their own
                  // exception is kept as the cause.
                  Trace.out("failed to build response : %s : %s", builderErr.getCause().getClass().getName(),
                      builderErr.getCause().getMessage());
                  throw new ZdmAgentException(builderErr.getCause());
                } catch (Exception builderErr) {
                  // Any other failure while building, such as body JSON that does not fit the
                  // field type or a missing body field, ends the wait with an exception wrapping
                  // it; such a reply is not skipped like a malformed envelope.
                  Trace.out("failed to build response : %s : %s", builderErr.getClass().getName(),
                      builderErr.getMessage());
                  throw new ZdmAgentException(builderErr);
                }
              } else if (m_jobId.equals(streamMessage.getJobId()) && m_agentId.equals(streamMessage.getAgentId()) &&
                  requestId.equals(streamMessage.getRequestId()) && "ZDM_AGENT_ERROR_RS".equals(streamMessage.getType())) {
                /*
                 * DMS Agent failed to process request - the message body holds the error.
                 */
                Trace.out("found error response : %s", streamMessage.getBody());
                // An agent error reply for this job, agent and request ends the wait at once, with
                // the error text from the body placed in the exception.
                throw new ZdmAgentException(PrGcMsgID.DMSAGENT_ERR_RS, m_agentId, streamMessage.getBody(), m_jobId);
              }
            } catch (JsonMappingException | JsonParseException e) {
              /*
               * ignore messages - those encountering these errors will not contain our target
               * response - all target response messages are string representations of
               * StreamMessage
               */
              Trace.out("ignoring stream message ... not in expected format : %s : %s", e.getClass().getName(),
                  e.getMessage());
            } catch (JsonProcessingException e) {
              // Other Jackson processing errors are passed over the same way, and the next
              // envelope is read.
              Trace.out("ignoring stream message ... not in expected format : %s : %s", e.getClass().getName(),
                  e.getMessage());
            }
          }
        }
        Trace.out("wait to retry fetching messages from stream %s", m_streamId);
        // The sleep follows every pass, including passes that returned envelopes, so polling never
        // spins.
        Thread.sleep(POLL_INTERVAL);
        curTime = System.currentTimeMillis();
        // The timeout is checked only after a sleep, so at least one fetch always happens. For
        // example, with 300000 ms the check after the sleep that brings elapsed time to 300000 or
        // more stops the loop, about 60 passes in. With NO_RS_TIMEOUT the loop ends only on a
        // reply, an error reply or an exception.
        isWait = timeout == NO_RS_TIMEOUT ||
            (curTime - startTime) < timeout;
      }

      // Reached only when a finite timeout elapsed without a matching reply.
      throw new ZdmAgentException(PrGcMsgID.DMSAGENT_RS_TIMEOUT, m_agentId, m_jobId);
    } catch (StreamException | InvalidArgsException | InterruptedException e) {
      // Stream, argument and interrupt failures map to the communication-failure code with the
      // cause kept; an interrupt during the sleep ends the wait this way.
      Trace.out("failed to consume response from DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits up to DEFAULT_RS_TIMEOUT. Any failure from publishing or waiting, including agent error
   * replies and timeouts, is rethrown wrapped in the communication-failure code, so callers see
   * that code with the specific exception as cause.
   */
  @Override
  public QueryDatabaseConfigResponse queryDatabaseConfiguration(QueryDatabaseConfigRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      QueryDatabaseConfigResponse response = (QueryDatabaseConfigResponse) consumeResponse(
          QueryDatabaseConfigResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to query DB config using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits with NO_RS_TIMEOUT, so the call returns only on a reply, an agent error reply or a
   * stream failure; failures are wrapped as in queryDatabaseConfiguration.
   */
  @Override
  public CreateDatapumpJobResponse createDatapumpJob(CreateDatapumpJobRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      CreateDatapumpJobResponse response = (CreateDatapumpJobResponse) consumeResponse(
          CreateDatapumpJobResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to create Data Pump job using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit; failures are wrapped in the communication-failure code as in the other
   * operations.
   */
  @Override
  public StopDatapumpJobResponse stopDatapumpJob(StopDatapumpJobRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      StopDatapumpJobResponse response = (StopDatapumpJobResponse) consumeResponse(StopDatapumpJobResponse.class,
          rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to stop Data Pump job using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Host details nested in the upload-log details are converted here because publishRequest
   * inspects only fields declared directly on the body class; publishRequest still checks the
   * rebuilt body's own top-level fields afterwards. Waits without limit.
   */
  @Override
  public GetDatapumpJobStatusResponse getDatapumpJobStatus(GetDatapumpJobStatusRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      /*
       * Convert HostConnectionDetails nested in the upload log details
       */
      GetDatapumpJobStatusDetails rqBody = (GetDatapumpJobStatusDetails) request.getBody().getEntity();
      // When the upload-log details or their host details are absent, nothing is rebuilt and the
      // original request is published.
      if (rqBody.getUploadLogDetails() != null && rqBody.getUploadLogDetails().getHostConnectionDetails() != null) {
        Trace.out("converting hostConnectionDetails for uploadLogDetails");
        // copy keeps every other upload-log field; only the host details are swapped for the agent
        // form.
        GetDatapumpJobStatusDetails.UploadLogDetails uploadLogDetails = GetDatapumpJobStatusDetails.UploadLogDetails
            .builder()
            .copy(rqBody.getUploadLogDetails())
            .hostConnectionDetails(
                convertHostConnectionDetails(rqBody.getUploadLogDetails().getHostConnectionDetails()))
            .build();
        Trace.out("rebuilding GetDatapumpJobStatusDetails");
        rqBody = GetDatapumpJobStatusDetails.builder()
            .copy(rqBody)
            .uploadLogDetails(uploadLogDetails)
            .build();
        Trace.out("rebuilding GetDatapumpJobStatusRequest");
        // A new request is built around the rebuilt body and replaces the parameter for the rest
        // of the method.
        request = GetDatapumpJobStatusRequest.builder()
            .body(rqBody)
            .build();
      }

      String rqId = publishRequest(request);
      GetDatapumpJobStatusResponse response = (GetDatapumpJobStatusResponse) consumeResponse(
          GetDatapumpJobStatusResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to get Data Pump job status using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits up to DEFAULT_RS_TIMEOUT, so a reply later than about five minutes becomes a timeout
   * wrapped in the communication-failure code.
   */
  @Override
  public CreateDirectoryObjectResponse createDirectoryObject(CreateDirectoryObjectRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      CreateDirectoryObjectResponse response = (CreateDirectoryObjectResponse) consumeResponse(
          CreateDirectoryObjectResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to create directory object using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Same limited wait as createDirectoryObject.
   */
  @Override
  public DropDirectoryObjectResponse dropDirectoryObject(DropDirectoryObjectRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      DropDirectoryObjectResponse response = (DropDirectoryObjectResponse) consumeResponse(
          DropDirectoryObjectResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to drop directory object using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit, like the dump job operations.
   */
  @Override
  public DatapumpDirOperationResponse datapumpDirOperation(DatapumpDirOperationRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      DatapumpDirOperationResponse response = (DatapumpDirOperationResponse) consumeResponse(
          DatapumpDirOperationResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to manage dump files using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit, unlike getTablespaces, which uses the limited wait.
   */
  @Override
  public GetTablespaceDdlResponse getTablespaceDdl(GetTablespaceDdlRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      GetTablespaceDdlResponse response = (GetTablespaceDdlResponse) consumeResponse(
          GetTablespaceDdlResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to get tablespace DDL using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Limited wait of DEFAULT_RS_TIMEOUT.
   */
  @Override
  public GetTablespacesResponse getTablespaces(GetTablespacesRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      GetTablespacesResponse response = (GetTablespacesResponse) consumeResponse(
          GetTablespacesResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to get tablespace details using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Limited wait; failures are wrapped as in the other operations.
   */
  @Override
  public GetDbaObjectsResponse getDbaObjects(GetDbaObjectsRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      GetDbaObjectsResponse response = (GetDbaObjectsResponse) consumeResponse(
          GetDbaObjectsResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to query DBA_OBJECTS using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit.
   */
  @Override
  public AnalyseDatapumpLogResponse analyseDatapumpLog(AnalyseDatapumpLogRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      AnalyseDatapumpLogResponse response = (AnalyseDatapumpLogResponse) consumeResponse(
          AnalyseDatapumpLogResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to analyze Data Pump logs using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit, like stopDatapumpJob.
   */
  @Override
  public SuspendDatapumpJobResponse suspendDatapumpJob(SuspendDatapumpJobRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      SuspendDatapumpJobResponse response = (SuspendDatapumpJobResponse) consumeResponse(
          SuspendDatapumpJobResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to suspend Data Pump job using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit, like the other dump job operations.
   */
  @Override
  public UpdateDatapumpJobResponse updateDatapumpJob(UpdateDatapumpJobRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      UpdateDatapumpJobResponse response = (UpdateDatapumpJobResponse) consumeResponse(
          UpdateDatapumpJobResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to update Data Pump job using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit.
   */
  @Override
  public CreateFileObjectResponse createFileObject(CreateFileObjectRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      CreateFileObjectResponse response = (CreateFileObjectResponse) consumeResponse(
          CreateFileObjectResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to create file object using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Waits without limit, like createFileObject.
   */
  @Override
  public RemoveFileObjectResponse removeFileObjects(RemoveFileObjectRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      RemoveFileObjectResponse response = (RemoveFileObjectResponse) consumeResponse(
          RemoveFileObjectResponse.class, rqId, NO_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to drop file objects using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Limited wait; the throws clause lists the same two exceptions in a different order, which does
   * not affect callers.
   */
  @Override
  public QueryCurrentScnResponse getCurrentScn(QueryCurrentScnRequest request)
      throws ZdmAgentException, InvalidArgsException {
    try {
      String rqId = publishRequest(request);
      QueryCurrentScnResponse response = (QueryCurrentScnResponse) consumeResponse(
          QueryCurrentScnResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to query current SCN using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Limited wait of DEFAULT_RS_TIMEOUT.
   */
  @Override
  public ListDataPumpDumpsResponse listDataPumpDumpsSql(ListDataPumpDumpsRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      ListDataPumpDumpsResponse response = (ListDataPumpDumpsResponse) consumeResponse(
          ListDataPumpDumpsResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to list Data Pump dump files using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }

  /**
   * Limited wait, unlike createFileObject and removeFileObjects, which wait without limit.
   */
  @Override
  public RenameFileObjectResponse renameFileObject(RenameFileObjectRequest request)
      throws InvalidArgsException, ZdmAgentException {
    try {
      String rqId = publishRequest(request);
      RenameFileObjectResponse response = (RenameFileObjectResponse) consumeResponse(
          RenameFileObjectResponse.class, rqId, DEFAULT_RS_TIMEOUT);
      return response;
    } catch (ZdmAgentException e) {
      Trace.out("failed to rename file using DMS Agent %s : %s : %s", m_agentId, e.getClass().getName(),
          e.getMessage());
      throw new ZdmAgentException(PrGcMsgID.ZDM_TO_DMSAGENT_COMM_FAIL, e, m_agentId, m_streamId, m_jobId);
    }
  }
}
