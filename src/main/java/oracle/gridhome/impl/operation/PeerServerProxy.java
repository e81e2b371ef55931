/*
 * Client-side proxy that connects over JMX to a remote MBean and calls its operations by name,
 * returning their String results. newInstance checks host and port, opens a connector through
 * GHJMXConnector, resolves the MBean name on the server and builds the proxy. The proxy holds the
 * connector, its MBeanServerConnection and the resolved name. invokeAction appends the PGHS suffix
 * to each method name before invoking, which turns the PeerServerMethod names into operation names
 * such as querySitePGHS, and close releases the connector and drops the connection.
 */
package oracle.gridhome.impl.operation;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;

import oracle.cluster.impl.gridhome.client.GHJMXConnector;
import oracle.cluster.resources.PrCcMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class PeerServerProxy {
    // MBean method name suffix to distinctly identify peer server associated functions
    private static String METHOD_SUFFIX = "PGHS";

    // proxy is connected to this MBean connection
    private MBeanServerConnection m_mbsc;

    /**
     * Owned by this proxy: close() closes it and then sets it to null.
     */
    private JMXConnector m_jmxc;

    // MBean object name
    private ObjectName m_mbeanName;

    // Enum for the methods that can be invoked on this objects
    public enum PeerServerMethod {
        /**
         * toString on each constant gives the base name, and invokeAction's suffix completes it;
         * for example QUERY_WC gives queryWorkingCopy and then queryWorkingCopyPGHS.
         */
        REGISTER_PEER_SERVER("registerPeerServer"),
        UNREGISTER_PEER_SERVER("unRegisterPeerServer"),
        CREATE_FILESYSTEM("createFilesystem"),
        START_COPY_LISTENER("startCopyListener"),
        STORE_IMAGE("storeImage"),
        UPDATE_IMAGE("updateImage"),
        QUERY_SITE("querySite"), 
        QUERY_IMAGE("queryImage"), 
        QUERY_IMAGETYPE("queryImageType"),
        QUERY_SERIES("querySeries"),
        QUERY_WC("queryWorkingCopy"),
        MOVE_DATABASE("moveDatabase"),
        DISCOVER_DATABASE("discoverDatabase"),
        SCHEDULE_PATCH_JOBS("schedulePatchJobs"),
        QUERY_JOB("queryJob"),
        QUERY_JOB_STATUS("queryJobStatus"),
        RESUME_JOB("resumeJob");

        private String m_method;

        PeerServerMethod(final String method) {
            m_method = method;
        }

        /**
         * Returns the method name instead of the constant name, so QUERY_JOB_STATUS prints as
         * queryJobStatus.
         */
        @Override
        public String toString() {
            return m_method;
        }
    }

    /**
     * Private, so instances come only from newInstance; the connection is taken from an
     * already-open connector, and an IOException is wrapped in OperationException.
     */
    private PeerServerProxy(final JMXConnector jmxc,
                            final ObjectName objName) throws OperationException {
        m_jmxc = jmxc;
        m_mbeanName = objName;
        try {
            m_mbsc = jmxc.getMBeanServerConnection();
        } catch (final IOException e) {
            Trace.out("IOException enountered: " + e.getMessage());
            throw new OperationException(e);
        }        
    }

    public static PeerServerProxy newInstance(final String dnsName,
                                              final String port,
                                              final String userID,
                                              final String password,
                                              final String mbeanName,
                                              final Locale locale) throws OperationException {
        // A null host or port is rejected before any connection attempt; the message names
        // whichever one is null, checking dnsName first.
        if (dnsName == null || port == null) {
            throw new OperationException(PrCcMsgID.INVALID_PARAM_VALUE, 
                                         (dnsName == null ? "dnsName" : "port") );
        }

        Trace.out("dnsName = " + dnsName);
        Trace.out("port = " + port);
        Trace.out("userId = " + userID);
        Trace.out("mbeanName = " + mbeanName);

        MBeanServerConnection mbsc = null;
        JMXConnector jmxc = null;
        ObjectName on = null;
        String errmsg;
        QueryExp qe = null;    
        try {
            // Get connector 
            jmxc = GHJMXConnector.getConnector(dnsName, port, userID, password);

            // Get MBean server connection
            mbsc = jmxc.getMBeanServerConnection();

            //Get object name 
            on = new ObjectName(mbeanName);

            // look up the MBean names matching the given name
            Trace.out("before query msbc");
            // With a null QueryExp no extra filter is applied, so the set holds every registered
            // name matching on, which may be a pattern.
            final Set onset = mbsc.queryNames(on, qe);
            Trace.out("after query msbc");

            // use the first matching name, if any
            final Iterator iter = onset.iterator();
            // If nothing matches, on keeps the name parsed from mbeanName and the proxy targets it
            // unchanged; with several matches the one the iterator yields first is used, and a Set
            // gives no defined order.
            if (iter.hasNext()) { on = (ObjectName) iter.next(); }
        } catch (final Exception e) {
            Trace.out("PeerServerProxy.newInstance(): " + e.getMessage());
            // Any failure while connecting, parsing the name or querying is reported as message
            // 1068 from the PrGo bundle; the cause's message and stack frames go only to the
            // trace.
            errmsg =  MessageBundle.getMessageBundle("PrGo").getMessage("1068", true);
            final StringBuilder sb = new StringBuilder();
            sb.append(e.getMessage());
            final StackTraceElement stElem[] = e.getStackTrace();
            for (StackTraceElement ste : stElem) {
                sb.append("\n" + ste.toString());
            }
            Trace.out("GHS not reachable:" + sb.toString());
            // The connector is closed before throwing so a failed setup does not keep the
            // connection open; a failure to close is only logged.
            if (jmxc != null) {
                try {
                    jmxc.close();
                } catch (final IOException ioe) {
                    Trace.out("IOException enountered: " + ioe.getMessage());
                }
            }
            throw new OperationException(errmsg);
        }

        if (on != null) return new PeerServerProxy(jmxc, on);
        else {
            Trace.out("Not able to return a proxy");
            return null;
        }
    }

    /**
     * Same as the full overload, using the JVM's default locale.
     */
    public static PeerServerProxy newInstance(final String dnsName,
                                              final String port,
                                              final String userID,
                                              final String password,
                                              final String mbeanName) throws OperationException {
        return newInstance(dnsName, port, userID, password, mbeanName, Locale.getDefault());
    }

    /**
     * A second call only clears the connection, because the connector is set to null after a
     * successful close; if close throws, both m_jmxc and m_mbsc are left as they were.
     */
    void close() throws OperationException {
        Trace.out("Closing JMX server connection");
        if (m_jmxc != null) {
            // Close MBean server connection
            try {
                m_jmxc.close();
            } catch (final IOException e) {
                Trace.out("IOException enountered: " + e.getMessage());
                throw new OperationException(e);
            }
            m_jmxc = null;
        }
        m_mbsc = null;
    }

    /**
     * Invokes methodName plus PGHS on the resolved MBean; objs and objTypes are the JMX arguments
     * and signature and must match in length and order, and the result is cast to String. Call it
     * only before close, which clears the connection.
     */
    public String invokeAction(final String methodName, 
                               final Object objs[], final String objTypes[]) 
                       throws OperationException {
        String retVal;
        try {
            retVal =  (String) m_mbsc.invoke(m_mbeanName, methodName + METHOD_SUFFIX, objs, objTypes);
        } catch (final MBeanException e) {
            Trace.out("MBeanException enountered: " + e.getMessage());
            throw new OperationException(e);
        } catch (final IOException e) {
            Trace.out("IOException enountered: " + e.getMessage());
            final String errmsg =  MessageBundle.getMessageBundle("PrGo").getMessage("1068", true);
            final StringBuilder sb = new StringBuilder();
            sb.append(e.getMessage());
            final StackTraceElement stElem[] = e.getStackTrace();
            for (StackTraceElement ste : stElem) {
                sb.append("\n" + ste.toString());
            }
            Trace.out("INVOKE ACTION: GHS not reachable:" + sb.toString());
            throw new OperationException(errmsg);
        } catch (final InstanceNotFoundException e) {
            Trace.out("InstanceNotFoundException enountered: " + e.getMessage());
            // A missing MBean gives the same message 1068, while MBean and reflection errors keep
            // the original exception as the cause.
            final String errmsg =  MessageBundle.getMessageBundle("PrGo").getMessage("1068", true);
            throw new OperationException(errmsg);
        } catch (final ReflectionException e) {
            Trace.out("ReflectionException enountered: " + e.getMessage());
            throw new OperationException(e);
        }

        return retVal;
    }
}
