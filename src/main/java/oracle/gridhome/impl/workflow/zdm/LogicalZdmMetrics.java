/*
 * Keeps a JSON metrics file of a logical migration's Data Pump job progress and replication lag
 * and throughput current by reading, changing and rewriting the whole file under a lock. Each
 * update method parses the file with Jackson, or starts from an empty object when the file is
 * empty or its content does not match. It then replaces one part and writes everything back. The
 * instance whose methods are called needs a file path and lock from the builder. The job list and
 * replication block are the serialized payload. Jackson builds nested types through their
 * builders.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;

import java.io.EOFException;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import oracle.ops.mgmt.trace.Trace;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = LogicalZdmMetrics.Builder.class)
public class LogicalZdmMetrics {
    /**
     * Guards the read, change and write of the file. Only callers holding the same lock object
     * exclude one another, so instances for one path must share it through Builder.fileLock.
     */
    @JsonIgnore
    private ReentrantLock fileLock;
    /**
     * When null or blank, both update methods return at once without touching the file.
     */
    @JsonIgnore
    private String metricsFilePath;
    /**
     * After an update this list's order follows the HashMap it is rebuilt from, not insertion
     * order.
     */
    @JsonProperty("dataPumpJobs")
    @JsonPropertyDescription("Progress of Data Pump jobs")
    private List<DataPumpJob> dataPumpJobs;
    @JsonProperty("replicationMetrics")
    @JsonPropertyDescription("OGG replication metrics")
    private ReplicationMetrics replicationMetrics;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Inserts or replaces one job's entry by name, keeping every other job and the replication
     * block already in the file.
     */
    @JsonIgnore
    public void updateDataPumpJobProgress(String jobName, DataPumpJob.Type jobType, String jobProgress) {
        // Blank or null arguments are ignored silently, with nothing logged.
        if (metricsFilePath == null || metricsFilePath.trim().isEmpty() ||
            jobName == null || jobName.trim().isEmpty() ||
            jobProgress == null || jobProgress.trim().isEmpty())
            return;

        // A null type is stored as Unknown, which serializes as "UNKNOWN".
        if (jobType == null)
            jobType = DataPumpJob.Type.Unknown;

        try {
            fileLock.lock();
            ObjectMapper mapper = new ObjectMapper();
            LogicalZdmMetrics currMetrics = null;
            Trace.out("job %s : progress %s", new Object[]{jobName, jobProgress});
            File metricsFile = new File(metricsFilePath);
            // A newly created file is empty, and Jackson reports empty content as
            // MismatchedInputException, which the catch below turns into an empty object.
            if (!metricsFile.exists())
                metricsFile.createNewFile();

            try {
                Trace.out("deserializing : %s", metricsFilePath);
                // The parsed instance gets a fresh lock and a null path from the builder, so only
                // its payload is used. Malformed JSON raises a different exception, reaches the
                // outer catch and leaves the file unchanged.
                currMetrics = mapper.readValue(metricsFile, LogicalZdmMetrics.class);
            } catch (MismatchedInputException | EOFException e) {
                currMetrics = builder().build();
            }

            List<DataPumpJob> dpJobs = currMetrics.getDataPumpJobs() != null ? currMetrics.getDataPumpJobs() : new ArrayList<>();
            // Keying by name makes the call an upsert. For example, a file holding expA at 50 and
            // impB at 10, updated with expA at 75, ends with expA at 75 and impB at 10. Duplicate
            // names in the file collapse to the last one read.
            Map<String, DataPumpJob> jobsMap = new HashMap<>();
            for (DataPumpJob dpJob : dpJobs) {
                jobsMap.put(dpJob.getName(), dpJob);
            }
            jobsMap.put(jobName,
                    DataPumpJob.builder()
                            .name(jobName)
                            .type(jobType)
                            .progress(jobProgress)
                            .build());
            dpJobs = new ArrayList<>(jobsMap.values());
            // copy carries the existing replication block forward. Lock and path are not copied,
            // but they are not serialized either.
            LogicalZdmMetrics newMetrics = builder().copy(currMetrics)
                    .dataPumpJobs(dpJobs)
                    .build();

            // Overwrites the whole file with the merged object. Null fields are omitted by
            // NON_NULL.
            mapper.writeValue(metricsFile, newMetrics);
        } catch (Exception e) {
            Trace.out("failed to update data pump metrics : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
        } finally {
            fileLock.unlock();
        }
    }

    /**
     * Replaces the whole replication block while keeping the Data Pump jobs in the file.
     */
    @JsonIgnore
    public void updateOggMetrics(ReplicationMetrics oggMetrics) {
        if (metricsFilePath == null || metricsFilePath.trim().isEmpty() || oggMetrics == null)
            return;

        try {
            fileLock.lock();
            ObjectMapper mapper = new ObjectMapper();
            LogicalZdmMetrics currMetrics = null;
            File metricsFile = new File(metricsFilePath);
            if (!metricsFile.exists())
                metricsFile.createNewFile();

            try {
                Trace.out("deserializing : %s", metricsFilePath);
                currMetrics = mapper.readValue(metricsFile, LogicalZdmMetrics.class);
            } catch (MismatchedInputException | EOFException e) {
                currMetrics = builder().build();
            }

            // The block is replaced, not merged. If oggMetrics has lag 4.0 and a null throughput,
            // the earlier throughput is dropped from the file rather than kept.
            LogicalZdmMetrics newMetrics = builder().copy(currMetrics)
                    .replicationMetrics(oggMetrics)
                    .build();

            mapper.writeValue(metricsFile, newMetrics);
        } catch (Exception e) {
            Trace.out("failed to update OGG metrics : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
        } finally {
            fileLock.unlock();
        }
    }

    public ReentrantLock getFileLock() {
        return fileLock;
    }

    public String getMetricsFilePath() {
        return metricsFilePath;
    }

    public List<DataPumpJob> getDataPumpJobs() {
        return dataPumpJobs;
    }

    public ReplicationMetrics getReplicationMetrics() {
        return replicationMetrics;
    }

    /**
     * Reached only through Builder.build, which supplies a default lock when none was given.
     */
    private LogicalZdmMetrics(ReentrantLock fileLock, String metricsFilePath,
                              List<DataPumpJob> dataPumpJobs,
                              ReplicationMetrics replicationMetrics) {
        this.fileLock = fileLock;
        this.metricsFilePath = metricsFilePath;
        this.dataPumpJobs = dataPumpJobs;
        this.replicationMetrics = replicationMetrics;
    }

    private LogicalZdmMetrics() {
    }

    /**
     * Jackson deserializes through this builder. An empty prefix maps each JSON key to the method
     * of the same name, and fileLock and metricsFilePath have no JSON property, so parsed
     * instances never get them from the file.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String metricsFilePath;
        private List<DataPumpJob> dataPumpJobs;
        private ReplicationMetrics replicationMetrics;
        /**
         * Each builder makes its own lock, so separately built instances do not share one unless
         * fileLock is called.
         */
        private ReentrantLock fileLock = new ReentrantLock();

        /**
         * Copies only the two payload fields; lock and path stay as this builder already holds
         * them.
         */
        public Builder copy(LogicalZdmMetrics o) {
            dataPumpJobs(o.getDataPumpJobs());
            replicationMetrics(o.getReplicationMetrics());
            return this;
        }

        Builder() {
        }

        public LogicalZdmMetrics.Builder fileLock(ReentrantLock fileLock) {
            this.fileLock = fileLock;
            return this;
        }

        public LogicalZdmMetrics.Builder metricsFilePath(String metricsFilePath) {
            this.metricsFilePath = metricsFilePath;
            return this;
        }

        @JsonProperty("dataPumpJobs")
        public LogicalZdmMetrics.Builder dataPumpJobs(List<DataPumpJob> dataPumpJobs) {
            this.dataPumpJobs = dataPumpJobs;
            return this;
        }

        @JsonProperty("replicationMetrics")
        public LogicalZdmMetrics.Builder replicationMetrics(ReplicationMetrics replicationMetrics) {
            this.replicationMetrics = replicationMetrics;
            return this;
        }

        public LogicalZdmMetrics build() {
            return new LogicalZdmMetrics(fileLock, metricsFilePath, dataPumpJobs, replicationMetrics);
        }

        @Override
        public String toString() {
            return "LogicalZdmMetrics.Builder(fileLock=" + this.fileLock + ", metricsFilePath=" + this.metricsFilePath + ", dataPumpJobs=" + this.dataPumpJobs + ", replicationMetrics=" + this.replicationMetrics + ")";
        }
    }

    /**
     * One job's entry in the file; the file holds at most one entry per name after each update.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = DataPumpJob.Builder.class)
    public static class DataPumpJob {
        @JsonProperty("name")
        @JsonPropertyDescription("Job name")
        private String name;
        @JsonProperty("type")
        @JsonPropertyDescription("Job type: Export or Import")
        private Type type;
        @JsonProperty("progress")
        @JsonPropertyDescription("Job progress percentage. Can be NA.")
        private String progress;

        public static Builder builder() {
            return new Builder();
        }

        public String getName() {
            return name;
        }

        public Type getType() {
            return type;
        }

        public String getProgress() {
            return progress;
        }

        private DataPumpJob(String name, Type type, String progress) {
            this.name = name;
            this.type = type;
            this.progress = progress;
        }

        private DataPumpJob() {
        }

        public enum Type {
            Export("EXPORT"),
            Import("IMPORT"),
            Unknown("UNKNOWN");

            private String m_type;

            Type(String type) {
                m_type = type;
            }

            @JsonValue @Override
            public String toString() {
                return m_type;
            }

           /**
            * Matches ignoring case, so "export" gives Export. A null or unrecognised string gives
            * Unknown instead of failing deserialization.
            */
           @JsonCreator
            public static Type getEnumMember(String type) {
               for (Type val : values()) {
                   if (val.toString().equalsIgnoreCase(type))
                       return val;
               }

               return Unknown;
            }
        }

        /**
         * Jackson uses this builder for each entry in the dataPumpJobs array.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder {
            private String name;
            private Type type;
            private String progress;

            /**
             * Field-by-field copy of an existing job, after which single fields can be overridden
             * before build.
             */
            public LogicalZdmMetrics.DataPumpJob.Builder copy(DataPumpJob o) {
                name(o.getName());
                type(o.getType());
                progress(o.getProgress());
                return this;
            }

            Builder() {
            }

            @JsonProperty("name")
            public LogicalZdmMetrics.DataPumpJob.Builder name(String name) {
                this.name = name;
                return this;
            }

            @JsonProperty("type")
            public LogicalZdmMetrics.DataPumpJob.Builder type(Type type) {
                this.type = type;
                return this;
            }

            @JsonProperty("progress")
            public LogicalZdmMetrics.DataPumpJob.Builder progress(String progress) {
                this.progress = progress;
                return this;
            }

            public DataPumpJob build() {
                return new DataPumpJob(name, type, progress);
            }

            @Override
            public String toString() {
                return "LogicalZdmMetrics.DataPumpJob.Builder(name=" + this.name + ", type=" + this.type + ", progress=" + this.progress + ")";
            }
        }
    }

    /**
     * Serialized under replicationMetrics; a field left null is omitted from the file.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = ReplicationMetrics.Builder.class)
    public static class ReplicationMetrics {
        /**
         * Boxed so that an unknown lag stays null and is left out of the JSON instead of being
         * written as 0.
         */
        @JsonProperty("lag")
        @JsonPropertyDescription("replication lag in seconds")
        private Double lag;
        @JsonProperty("throughput")
        @JsonPropertyDescription("replication throughput in GBph")
        private Double throughput;

        public static Builder builder() {
            return new Builder();
        }

        public Double getLag() {
            return lag;
        }

        public Double getThroughput() {
            return throughput;
        }

        private ReplicationMetrics(Double lag, Double throughput) {
            this.lag = lag;
            this.throughput = throughput;
        }

        private ReplicationMetrics() {
        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder {
            private Double lag;
            private Double throughput;

            /**
             * Copies both values, so a caller can change one of them and keep the other.
             */
            public LogicalZdmMetrics.ReplicationMetrics.Builder copy(ReplicationMetrics o) {
                lag(o.getLag());
                throughput(o.getThroughput());

                return this;
            }

            Builder() {
            }

            @JsonProperty("lag")
            public LogicalZdmMetrics.ReplicationMetrics.Builder lag(Double lag) {
                this.lag = lag;
                return this;
            }

            @JsonProperty("throughput")
            public LogicalZdmMetrics.ReplicationMetrics.Builder throughput(Double throughput) {
                this.throughput = throughput;
                return this;
            }

            public ReplicationMetrics build() {
                return new ReplicationMetrics(lag, throughput);
            }

            @Override
            public String toString() {
                return "LogicalZdmMetrics.ReplicationMetrics.Builder(lag=" + this.lag + ", throughput=" + this.throughput + ")";
            }
        }
    }
}
