/*
 * Reads requests from one partition of a stream, runs each on a ZdmAgent method picked by the
 * request's class, and writes the replies back to the same partition. The consumer keeps a cursor.
 * Each consumeMessages call fetches a batch with that cursor, saves the next cursor, and runs one
 * StreamMessageHandler per non-blank message on a thread pool sized to the batch, waiting for all
 * of them. Each handler maps ZdmAgent's one-argument methods by parameter class name. It decodes
 * the message, keeps it only if the agent id and type match, and rebuilds the typed request
 * through its builder. It then calls the method on a new BaseZdmAgent and posts the reply, or an
 * error message once a job id is known. Callers call consumeMessages repeatedly to move through
 * the partition.
 */
package oracle.gridhome.impl.zdmagent.zdmcs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.impl.zdmagent.agent.BaseZdmAgent;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.StreamMessage;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.resources.PrGcMsgID;
import oracle.rhp.oci.streaming.Stream;
import oracle.rhp.oci.streaming.StreamException;

/**
 * Holds the reading position for one agent on one partition; every consumeMessages call replaces
 * m_cursor, so the next call continues after the batch just fetched.
 */
public class StreamRequestConsumer {

    private String m_agentId;

    private Stream m_stream;

    /**
     * Read from the stream details during construction and used only in trace output and error
     * arguments.
     */
    private String m_streamId;

    private String m_partitionId;

    /**
     * Either the caller's cursor or one created at the latest position; after each fetch it is
     * replaced by the cursor the stream returns.
     */
    private String m_cursor;

    /**
     * May be null; it is handed unchanged to every handler, which passes it to the BaseZdmAgent
     * builder.
     */
    private ProgressListener m_progressListener;

    /**
     * Passing a null cursor makes the other constructor create a latest cursor, so only messages
     * posted after construction are read.
     */
    public StreamRequestConsumer (String agentId, Stream stream, String partitionId, ProgressListener plsnr)
    throws InvalidArgsException, ZdmAgentException {
        this(agentId, stream, partitionId, null, plsnr);
    }

    /**
     * Throws InvalidArgsException when the stream is null or the agent or partition id is null or
     * blank; a null listener is accepted.
     */
    public StreamRequestConsumer (String agentId, Stream stream, String partitionId,
                                  String cursor, ProgressListener plsnr)
    throws InvalidArgsException, ZdmAgentException {
        m_agentId = agentId;
        m_stream = stream;
        m_partitionId = partitionId;
        // use default behavior if cursor is not passed
        if (m_stream == null || m_agentId == null || m_agentId.trim().isEmpty() ||
                                m_partitionId == null || m_partitionId.trim().isEmpty()) {
            throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{true, "StreamRequestConsumer-invalid-args"});
        }
        else {
            m_progressListener = plsnr;
            try {
                // throws StreamException
                Stream.Details streamDetails = stream.getDetails();
                m_streamId = streamDetails.getId();
                // creates and returns a cursor for reading messages from this Stream beginning
                // after the latest message that exists within the partition at the moment the cursor is created
                m_cursor = (cursor == null || cursor.trim().isEmpty()) ? m_stream.createLatestCursor(m_partitionId) : cursor;
                Trace.out("Agent %s will use cursor %s to consume requests in stream %s", m_agentId, m_cursor, m_streamId);
            }
            catch (StreamException e) {
                Trace.out("failed to instantiate StreamRequestConsumer : %s : %s", e.getClass().getName(), e.getMessage());
                // If getDetails failed, m_streamId is still null here, and m_cursor is null when
                // cursor creation failed, so the message arguments may be null.
                throw new ZdmAgentException(PrGcMsgID.CONSUME_STREAM_FAIL, e, new Object[]{m_streamId, m_cursor});
            }
            catch (Exception e) {
                Trace.out("failed to instantiate StreamRequestConsumer : %s : %s", e.getClass().getName(), e.getMessage());
                throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, "StreamRequestConsumer-constr-fail");
            }
        }
    }

    /**
     * Returns one future per non-blank message; a future yields the posted reply, null for an
     * ignored message, or the handler's exception through Future.get, and the list is empty when
     * the batch has no messages.
     */
    public List<Future<StreamMessage>> consumeMessages() throws ZdmAgentException {
        try {
            // stays empty if no messages are found
            List<Future<StreamMessage>> futures = new ArrayList<Future<StreamMessage>>();
            // get messages from partition in the stream
            Trace.out("getting messages in partition %s in Stream %s using cursor %s",
                      m_partitionId, m_streamId, m_cursor);
            // first element is the next cursor, the rest are stream messages from the partition
            List<String> retval = m_stream.getMessages(m_cursor);
            // The cursor moves forward before any message is handled, so a batch is not fetched
            // again even if its handlers or their construction fail.
            m_cursor = retval.remove(0);
            if (!retval.isEmpty()) {
                // process messages in threadpool
                Trace.out("processing %d messages found in partition %s in Stream %s",
                          retval.size(), m_partitionId, m_streamId);
                // The pool size counts blank messages too; a batch of 5 with one blank gives 5
                // threads for 4 tasks, and a new pool is built on every call that finds messages.
                ExecutorService executor = Executors.newFixedThreadPool(retval.size());
                try {
                    List<Callable<StreamMessage>> callableTasks = new ArrayList<Callable<StreamMessage>>();
                    for (String streamMessage : retval) {
                        // A blank message is skipped so the rest of the batch is still handled.
                        if (streamMessage == null || streamMessage.trim().isEmpty()) {
                            Trace.out("skipping blank stream message in Stream %s", m_streamId);
                            continue;
                        }
                        // A constructor failure here stops the whole batch before any task runs:
                        // InvalidArgsException is wrapped below, while ZdmAgentException
                        // propagates as is.
                        callableTasks.add(new StreamMessageHandler(m_agentId, streamMessage, m_stream, m_partitionId,
                                                                   m_progressListener));
                    }
                    // invokeAll blocks until every task has finished, and exceptions from a task
                    // are stored in its future rather than thrown here.
                    futures = executor.invokeAll(callableTasks);
                }
                finally {
                    // Shutting down in finally releases the pool threads even when invokeAll is
                    // interrupted or a handler constructor throws.
                    executor.shutdown();
                }
            }
            return (futures);
        }
        catch (StreamException | InvalidArgsException | InterruptedException e) {
            Trace.out("failed to consume messages in Stream %s : %s : %s", m_streamId, e.getClass().getName(), e.getMessage());
            throw new ZdmAgentException(PrGcMsgID.CONSUME_STREAM_FAIL, e, new Object[]{m_streamId, m_cursor});
        }
    }

    public String getAgentId () {
        return (m_agentId);
    }

    public Stream getStream () {
        return (m_stream);
    }

    public String getStreamId () {
        return (m_streamId);
    }

    public String getPartitionId () {
        return (m_partitionId);
    }

    /**
     * Returns the current position, which can be passed to the five-argument constructor to resume
     * reading from it.
     */
    public String getCursor () {
        return (m_cursor);
    }

    public ProgressListener getProgressListener () {
        return (m_progressListener);
    }

    /**
     * Handles one raw message as a task; call returns the reply it posted, or null when the
     * message is not meant for this agent.
     */
    class StreamMessageHandler implements Callable<StreamMessage> {

        private String m_agentId;

        private String m_streamMessage;

        private Stream m_stream;

        private String m_streamId;

        private String m_partitionId;

        /**
         * Set only after a message is decoded and matched to this agent; while it is null, a
         * failure posts no error reply.
         */
        private String m_jobId;

        private String m_requestId;

        private ProgressListener m_plsnr;

        private ObjectMapper m_objectMapper;

        /**
         * Keys are fully qualified parameter class names; if two one-argument methods share a
         * parameter type, the one seen later in the unspecified getDeclaredMethods order replaces
         * the other.
         */
        private Map<String, java.lang.reflect.Method> m_zdmAgentMethods;

        /**
         * Uses the same argument checks as the outer constructor, with the message text also
         * required to be non-blank, and rebuilds the method map by reflection for every message.
         */
        public StreamMessageHandler (String agentId, String streamMessage, Stream stream, String partitionId, ProgressListener plsnr)
        throws InvalidArgsException, ZdmAgentException {
            m_agentId = agentId;
            m_streamMessage = streamMessage;
            m_stream = stream;
            m_partitionId = partitionId;
            if (m_stream == null || m_streamMessage == null || m_streamMessage.trim().isEmpty() || 
                m_agentId == null || m_agentId.trim().isEmpty() || m_partitionId == null || m_partitionId.trim().isEmpty()) {
                throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[]{true, "StreamMessageHandler-invalid-args"});
            }
            else {
                m_plsnr = plsnr;
                m_objectMapper = new ObjectMapper ();
                m_zdmAgentMethods = new HashMap<String, java.lang.reflect.Method>();
                try {
                    Stream.Details streamDetails = stream.getDetails();
                    m_streamId = streamDetails.getId();
                    Trace.out("Stream %s will be used by Agent %s to return response to DMS", m_streamId, m_agentId);
                    Class zdmAgentClass = ZdmAgent.class;
                    Trace.out("listing methods for class %s", zdmAgentClass.getName());
                    java.lang.reflect.Method[] zdmAgentMethods = zdmAgentClass.getDeclaredMethods();
                    for (java.lang.reflect.Method zdmAgentMethod : zdmAgentMethods) {
                        Trace.out("listing parameters for method %s", zdmAgentMethod.getName());
                        if (zdmAgentMethod.getParameterCount() == 1) {
                            Class rqClass = zdmAgentMethod.getParameterTypes()[0];
                            Trace.out("method %s accepts parameter %s", zdmAgentMethod.getName(), rqClass.getName());
                            // Message types are compared against these keys, so a message of type
                            // x.y.Rq only matches a method whose single parameter is the class
                            // x.y.Rq.
                            m_zdmAgentMethods.put(rqClass.getName(), zdmAgentMethod);
                        }
                    }
                }
                catch (StreamException e) {
                    Trace.out("failed to instantiate StreamMessageHandler : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new ZdmAgentException(PrGcMsgID.CONSUME_STREAM_FAIL, e, new Object[]{m_streamId});
                }
                catch (Exception e) {
                    Trace.out("failed to instantiate StreamMessageHandler : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, true, "StreamMessageHandler-constr-fail");
                }
            }
        }

        @Override
        public StreamMessage call () throws Exception {
            try {
                // process each message of the entire partition against the ZdmAgent method signatures
                Object zdmAgentRq = processStreamMessage();
                StreamMessage rsMessage = invokeZdmAgentMethod(zdmAgentRq);
                if (rsMessage == null) {
                    // nothing to do for this message
                    Trace.out("NOP: ignored stream message");
                    return (null);
                }
                else {
                    // post response for the invoked ZDMAgent method
                    Trace.out("publishing response for job %s and request %s", m_jobId, m_requestId);
                    // The reply is serialized to JSON and posted to the same partition the request
                    // was read from.
                    m_stream.putMessages(m_partitionId, Arrays.asList(new String[]{m_objectMapper.writeValueAsString(rsMessage)}));
                    return (rsMessage);
                }
            }
            catch (Exception e) {
                Trace.out("failed to process stream message : %s : %s", e.getClass().getName(), e.getMessage());
                // publish error response for client to know exception
                if (m_jobId != null) {
                    Trace.out("publishing error response for job %s and request %s", m_jobId, m_requestId);
                    StreamMessage streamErrMsg = StreamMessage.builder().type("ZDM_AGENT_ERROR_RS").jobId(m_jobId).agentId(m_agentId).
                                                 requestId(m_requestId).body(e.getMessage()).build();
                    m_stream.putMessages(m_partitionId, Arrays.asList(new String[]{m_objectMapper.writeValueAsString(streamErrMsg)}));
                }
                // Rethrowing makes the future of this task complete with the exception, so
                // Future.get on it throws.
                throw e;
            }
        }

        /**
         * Returns null when the message cannot be decoded, is addressed to another agent, or has a
         * type with no mapped method; otherwise returns a typed request built by reflection.
         */
        public Object processStreamMessage () throws ZdmAgentException {
            Object zdmAgentRq = null;

            try {
                StreamMessage streamMessage = m_objectMapper.readValue(m_streamMessage, StreamMessage.class);
                // The type must equal a mapped parameter class name exactly; the agent id must
                // match with case intact.
                if (!m_agentId.equals(streamMessage.getAgentId()) || !m_zdmAgentMethods.containsKey(streamMessage.getType())) {
                    return (zdmAgentRq);
                }
                else {
                    m_jobId = streamMessage.getJobId();
                    m_requestId = streamMessage.getRequestId();
                    Trace.out("found request %s of type %s for job %s", m_requestId, streamMessage.getType(), m_jobId);
                    try {
                        Class requestClass = Class.forName(streamMessage.getType());
                        Trace.out("identifying class type for request body");
                        // getDeclaredField only sees a body field declared on the request class
                        // itself, not one inherited from a superclass.
                        Field bodyField = requestClass.getDeclaredField("body");
                        Class rqBodyClass = bodyField.getType();
                        Trace.out("request body class : %s", rqBodyClass.getName());
                        // The body is a JSON string inside the outer message and is decoded a
                        // second time into the field's declared type.
                        Object rqBody = m_objectMapper.readValue(streamMessage.getBody(), rqBodyClass);
                        Trace.out("deserialized request body");
                        Trace.out("getting builder for %s", requestClass.getName());
                        java.lang.reflect.Method getBuilderMethod = requestClass.getDeclaredMethod("builder");
                        // builder is invoked with a null target because it is looked up as a
                        // static method.
                        Object rqBuilder = getBuilderMethod.invoke(null);
                        Class rqBuilderClass = rqBuilder.getClass();
                        Trace.out("created builder %s", rqBuilderClass.getName());
                        // The builder's body method must take exactly the body field's type, since
                        // getDeclaredMethod matches parameter types exactly.
                        java.lang.reflect.Method bodyMethod = rqBuilderClass.getDeclaredMethod("body", rqBodyClass);
                        rqBuilder = bodyMethod.invoke(rqBuilder, rqBody);
                        // build is looked up on the class of the first builder and invoked on the
                        // object body returned, so body is expected to return that same builder
                        // type.
                        java.lang.reflect.Method buildMethod = rqBuilderClass.getDeclaredMethod("build");
                        Trace.out("calling build method for %s", rqBuilderClass.getName());
                        return  buildMethod.invoke(rqBuilder);
                    }
                    catch (java.lang.reflect.InvocationTargetException builderErr) {
                        Trace.out("failed to build request : %s : %s", builderErr.getCause().getClass().getName(), builderErr.getCause().getMessage());
                        throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, builderErr.getCause(), true, "StreamMessageHandler-rqbuilder-fail");
                    }
                    catch (ClassNotFoundException | NoSuchFieldException | NoSuchMethodException | IllegalAccessException | JsonProcessingException builderErr) {
                        Trace.out("failed to build request : %s : %s", builderErr.getClass().getName(), builderErr.getMessage());
                        throw new ZdmAgentException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, builderErr, true, "StreamMessageHandler-rqbuilder-fail");
                    }
                }
            }
            // messages that cannot be deserialized are ignored
            catch (JsonMappingException | JsonParseException e) {
                Trace.out("ignoring stream message ... not in expected format : %s : %s", e.getClass().getName(), e.getMessage());
                return (zdmAgentRq);
            }
            catch (JsonProcessingException jsonErr) {
                Trace.out("ignoring stream message ... not in expected format : %s : %s", jsonErr.getClass().getName(), jsonErr.getMessage());
                return (zdmAgentRq);
            }
        }

        /**
         * Returns null, so that nothing is posted, when no request was built; otherwise calls the
         * mapped method on a new BaseZdmAgent that carries this handler's listener.
         */
        public StreamMessage invokeZdmAgentMethod (Object zdmAgentRq)
        throws ZdmAgentException {
            if (zdmAgentRq == null || !m_zdmAgentMethods.containsKey(zdmAgentRq.getClass().getName())) {
                Trace.out("NOP: not invoking ZdmAgent method");
                return (null);
            }
            else {
                try {         
                    ZdmAgent zdmAgent = BaseZdmAgent.builder().plsnr(m_plsnr).build(); 
                    Class zdmAgentClass = ZdmAgent.class;
                    java.lang.reflect.Method zdmAgentMethod = m_zdmAgentMethods.get(zdmAgentRq.getClass().getName());
                    Trace.out("invoking method %s for job %s", zdmAgentMethod.getName(), m_jobId);
                    Object zdmAgentResponse = zdmAgentMethod.invoke(zdmAgent, zdmAgentRq);
                    // The reply type is the response's class name, so a method returning an
                    // instance of x.y.Rs gives a reply of type x.y.Rs.
                    Class zdmAgentRsClass = zdmAgentResponse.getClass();
                    Object responseBody = null;
                    try {
                        // getBody is optional and must be declared on the response class itself;
                        // without it, or when it returns null, the reply body is null.
                        java.lang.reflect.Method getBody = zdmAgentRsClass.getDeclaredMethod("getBody");
                        Trace.out("invoking getBody for %s", zdmAgentRsClass.getName());
                        responseBody = getBody.invoke(zdmAgentResponse);
                    }
                    catch (NoSuchMethodException getBodyErr) {
                        Trace.out("No body defined for response %s", zdmAgentRsClass.getName());
                    }
                    return (StreamMessage.builder().type(zdmAgentRsClass.getName()).jobId(m_jobId).agentId(m_agentId).requestId(m_requestId).
                                         body(responseBody == null ? null : m_objectMapper.writeValueAsString(responseBody)).build());
                }
                catch (java.lang.reflect.InvocationTargetException e) {
                    Trace.out("agent method invocation failed : %s : %s", e.getCause().getClass().getName(), e.getCause().getMessage());
                    // Wraps the exception thrown by the agent method itself instead of the
                    // reflection wrapper.
                    throw new ZdmAgentException(e.getCause());
                }
                // JsonProcessingException is thrown if the response body cannot be serialized
                catch (IllegalAccessException | JsonProcessingException e) {
                    Trace.out("agent method invocation failed : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new ZdmAgentException(e);
                }
            }
        }
    }
}
