/*
 * Declares argument-free calls that return Strings, plus getLogicalMigrationData, which returns a
 * LogicalMigrationData holder. The holder keeps the argument and parameter maps, an OciClients
 * bundle of OCI user, bucket and database objects, and an optional ZdmAgent. It is filled once
 * through a constructor and afterwards only read through getters.
 */
package oracle.gridhome.operation;

import java.util.Map;

import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.database.AutonomousOciDatabase;
import oracle.rhp.oci.database.UserManagedOciDatabase;

public interface ZdmcsOperation {
    public String addPrivateEndpoint() throws OperationException;

    public String deletePrivateEndpoint() throws OperationException;

    public String pushT2Metrics() throws OperationException;

    public String createDmsAgent() throws OperationException;

    public String sendDmsAgentHeartbeat() throws OperationException;

    public LogicalMigrationData getLogicalMigrationData() throws OperationException;

    /**
     * Nested in an interface, so it is implicitly public and static and can be created without an
     * implementing instance; its fields are assigned only in the constructor and have no setters.
     */
    class LogicalMigrationData {
        /**
         * Holds the caller's map itself, not a copy, so changes the caller later makes to it show
         * through getArguments; the same holds for m_parameters.
         */
        private Map<String, String> m_arguments;
        private Map<String, String> m_parameters;

        private OciClients m_ociClients;
        private ZdmAgent m_zdmAgent;

        public LogicalMigrationData(Map<String, String> arguments, Map<String, String> parameters,
                                    OciClients ociClients) {
            // Delegates with a null agent, so getZdmAgent returns null for data built this way and
            // callers must check before use.
            this(arguments, parameters, ociClients, null);
        }

        public LogicalMigrationData(Map<String, String> arguments, Map<String, String> parameters,
                                    OciClients ociClients, ZdmAgent zdmAgent) {
            m_arguments = arguments;
            m_parameters = parameters;
            m_ociClients = ociClients;
            m_zdmAgent = zdmAgent;
        }

        public Map<String, String> getArguments() {
            return m_arguments;
        }

        public Map<String, String> getParameters() {
            return m_parameters;
        }

        public OciClients getOciClients() {
            return m_ociClients;
        }

        public ZdmAgent getZdmAgent() {
            return m_zdmAgent;
        }

        /**
         * None of the five references is checked, so any getter may return null. dataBucket and
         * walletBucket share the Bucket type, so passing them in swapped order compiles without
         * error.
         */
        public static class OciClients {
            private OciUser ociUser;
            private Bucket dataBucket;
            private Bucket walletBucket;
            private AutonomousOciDatabase autonomousDb;
            private UserManagedOciDatabase coManagedDb;

            public OciClients(OciUser ociUser, Bucket dataBucket, Bucket walletBucket,
                              AutonomousOciDatabase autonomousDb, UserManagedOciDatabase coManagedDb) {
                this.ociUser         = ociUser;
                this.dataBucket      = dataBucket;
                this.walletBucket    = walletBucket;
                this.autonomousDb    = autonomousDb;
                this.coManagedDb     = coManagedDb;
            }

            public OciUser getOciUser() { return ociUser; }

            public Bucket getDataBucket() { return dataBucket; }

            public Bucket getWalletBucket() { return walletBucket; }

            public AutonomousOciDatabase getAutonomousDb() { return autonomousDb; }

            public UserManagedOciDatabase getCoManagedDb() { return coManagedDb; }
        }
    }
}
