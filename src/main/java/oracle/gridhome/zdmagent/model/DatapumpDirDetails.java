/*
 * Holds the values that describe one operation on a directory of dump files: database and host
 * access, Oracle home details, the directory and file names, an OperationType, optional owner IDs,
 * rename names and nested transfer settings. The nested types form a tree. DumpTransferDetails
 * hangs off the outer object and holds an OciProxy, two NodeAccessDetails and an
 * S3DumpTransferDetails, which in turn holds an S3Proxy. Every type is read from JSON through its
 * own Builder: Jackson calls the unprefixed setter for each key, then build() hands the collected
 * values to a private all-arguments constructor. No type validates its values, so any field may be
 * null.
 */
package oracle.gridhome.zdmagent.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.EnumConstNotFoundException;

@JsonDeserialize(builder = DatapumpDirDetails.Builder.class )
public class DatapumpDirDetails {

    
    /**
     * Keep each key here identical to the key on the Builder setter of the same name, since
     * deserialization only sees the Builder's keys.
     */
    @JsonProperty("connectionDetails")
    @JsonPropertyDescription("database connection details")
    private DatabaseConnectionDetails connectionDetails;

    @JsonProperty("hostname")
    @JsonPropertyDescription("Host on which dump files are located.")
    private String hostname;
    
    @JsonProperty("hostConnectionDetails")
    @JsonPropertyDescription("host authentication details")
    private HostConnectionDetails hostConnectionDetails;
    
    @JsonProperty("oracleHome")
    @JsonPropertyDescription("Oracle home of source database")
    private String oracleHome;
    
    @JsonProperty("oracleVersion")
    @JsonPropertyDescription("version of Oracle home")
    private String oracleVersion;
    
    @JsonProperty("platform")
    @JsonPropertyDescription("OS of the db node")
    private String platform;

    @JsonProperty("fileOwner")
    @JsonPropertyDescription("owner of dump files (Oracle home owner)")
    private String fileOwner;
    
    /**
     * directoryObj and directoryPath are stored independently; nothing here derives one from the
     * other or checks that they agree.
     */
    @JsonProperty("directoryObj")
    @JsonPropertyDescription("directory object containing dump files")
    private String directoryObj;

    @JsonProperty("directoryPath")
    @JsonPropertyDescription("absolute path of directory containing dump files")
    private String directoryPath;

    @JsonProperty("dumpFileNamePrefix")
    @JsonPropertyDescription("name prefix for dump files")
    private String dumpFileNamePrefix;
    
    /**
     * Holds the dump file names as one String; nothing in this class splits or parses it, so its
     * format is whatever producer and consumer agree on.
     */
    @JsonProperty("dumpFileNames")
    @JsonPropertyDescription("name of dump files")
    private String dumpFileNames;


    @JsonProperty("operationType")
    @JsonPropertyDescription("type of operation to be performed ")
    private OperationType operationType;

    /**
     * Boxed so that an absent key stays null rather than 0. Callers that unbox it into an int get
     * a NullPointerException when it was never set. targetDbOwnerGID below behaves the same way.
     */
    @JsonProperty("targetDbOwnerID")
    @JsonPropertyDescription("Target database owner ID to be set on dump files, so target db owner can read dump files from share")
    private Integer targetDbOwnerID;

    @JsonProperty("targetDbOwnerGID")
    @JsonPropertyDescription("Target database owner GID to be set on dump files, so target db owner can read dump files from share")
    private Integer targetDbOwnerGID;

    /**
     * Nested transfer settings; null when the JSON has no dumpTransfer key, so callers must check
     * before reading its fields.
     */
    @JsonProperty("dumpTransfer")
    @JsonPropertyDescription("Remote copy information")
    private DumpTransferDetails dumpTransfer;

    /**
     * fileToRename and fileRenamedTo travel as a pair. Nothing here requires both to be set
     * together or ties them to RENAME_FILE, so any combination of nulls is accepted.
     */
    @JsonProperty("fileToRename")
    @JsonPropertyDescription("name of the file to rename")
    private String fileToRename;


    @JsonProperty("fileRenamedTo")
    @JsonPropertyDescription("new name of the file to rename")
    private String fileRenamedTo;
    

    /**
     * Returns a fresh, empty Builder on every call; this is the public way to get one, since the
     * Builder constructor is package-private. Example:
     * builder().hostname(h).operationType(OperationType.LIST).build() yields an object with those
     * two values and every other field null.
     */
    public static Builder builder(){
        return new Builder();
    }

    /**
     * Every getter returns the stored reference as is, so nested objects such as the
     * DumpTransferDetails are shared with whoever built this object rather than copied.
     */
    public DatabaseConnectionDetails getConnectionDetails() {
        return connectionDetails;
    }

    public String getHostname() {
        return hostname;
    }

    public HostConnectionDetails getHostConnectionDetails() {
        return hostConnectionDetails;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public String getOracleVersion() {
        return oracleVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getFileOwner() {
        return fileOwner;
    }

    public String getDirectoryObj() {
        return directoryObj;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public String getDumpFileNamePrefix() {
        return dumpFileNamePrefix;
    }

    public String getDumpFileNames() {
        return dumpFileNames;
    }

    
    /**
     * Each constant pairs the text used in JSON with a message tag. When reading, the text is
     * matched case-insensitively; when writing, it is emitted exactly as stored.
     */
    public enum OperationType {
        /**
         * For every constant the JSON text equals the constant's own name, so toString() and
         * name() agree. The message tag does not follow one pattern from the name: DELETE's tag
         * ends in DEL and RENAME_FILE's ends in FIL. Read the tag from the constant rather than
         * building it from name().
         */
        LIST("LIST", "ZDM_DIR_OPS_LIST"), 
        CHOWN("CHOWN", "ZDM_DIR_OPS_CHOWN"),
        CHMOD("CHMOD", "ZDM_DIR_OPS_CHMOD"),
        CHGRP("CHGRP", "ZDM_DIR_OPS_CHGRP"),
        DELETE("DELETE", "ZDM_DIR_OPS_DEL"),
        VALIDATE("VALIDATE", "ZDM_DIR_OPS_VALIDATE"),
        UPLOAD_OSS("UPLOAD_OSS", "ZDM_DIR_UPLOAD_OSS"),
        DOWNLOAD_OSS("DOWNLOAD_OSS", "ZDM_DIR_DOWNLOAD_OSS"),
        REMOTE_COPY("REMOTE_COPY", "ZDM_DIR_REMOTE_TRANSFER"),
        VALIDATE_TRANSFER("VALIDATE_TRANSFER","ZDM_DIR_VALIDATE_TRANSFER"),
        DOWNLOAD_S3("DOWNLOAD_S3","ZDM_DIR_DOWNLOAD_S3"),
        RENAME_FILE("RENAME_FILE","ZDM_DIR_RENAME_FIL");

        /**
         * Text written to and read from JSON; also what toString returns.
         */
        private String m_type;
        /**
         * Returned unchanged by getMsgTag; no other member of the enum reads it.
         */
        private String m_msgTag;

        private OperationType(String type, String tag) {
            m_type =  type;
            m_msgTag = tag;
        }

        @Override
        @JsonValue
        public String toString(){
            return m_type;
        }
        
        /**
         * Returns the tag as stored; for example DELETE.getMsgTag() gives "ZDM_DIR_OPS_DEL".
         */
        public String getMsgTag(){
            return m_msgTag;
        }

        /**
         * Used by Jackson to turn a JSON string into a constant. It walks values() in declaration
         * order and returns the first constant whose text equals the input ignoring case, so
         * "remote_copy" and "REMOTE_COPY" both give REMOTE_COPY. No constant's text is a case
         * variant of another's, so at most one constant can match.
         */
        @JsonCreator
        static public OperationType getEnumMember(String type) throws EnumConstNotFoundException {
            for ( OperationType elem : OperationType.values() )
            {
               // equalsIgnoreCase returns false for a null argument, so a null input matches
               // nothing and falls through to the exception below.
               if ( elem.toString().equalsIgnoreCase(type) )
               {
                  return elem;
               }
            }
            
            // Reached only when no constant matched. The message argument embeds the rejected
            // input: "COPY" yields "OperationType-EnumNotFound-COPY", and a null input yields
            // "OperationType-EnumNotFound-null" through string concatenation.
            throw new EnumConstNotFoundException(PrCgMsgID.INTERNAL_ERROR, new Object[]{ "OperationType-EnumNotFound"+"-"+type });
        }
    };

    /**
     * Returns null when no owner ID was supplied; the GID getter below behaves the same way.
     */
    public Integer getTargetDbOwnerID() {
        return targetDbOwnerID;
    }

    public Integer getTargetDbOwnerGID(){
        return targetDbOwnerGID;
    }

    /**
     * Null when no operationType was given; a switch statement on a null enum value throws
     * NullPointerException, so check before switching.
     */
    public OperationType getOperationType() {
        return operationType;
    }

    public DumpTransferDetails getDumpTransfer() {
        return dumpTransfer;
    }

    public String getFileToRename() {
        return fileToRename;
    }

    public String getFileRenamedTo() {
        return fileRenamedTo;
    }

    /**
     * Only Builder.build calls this. It stores each argument as given, with no checks, defaults or
     * copies, so nulls and shared nested objects pass straight through.
     */
    private DatapumpDirDetails(DatabaseConnectionDetails connectionDetails, 
                               String hostname, 
                               HostConnectionDetails hostConnectionDetails, 
                               String oracleHome, 
                               String oracleVersion, 
                               String platform, 
                               String fileOwner, 
                               String directoryObj, 
                               String directoryPath, 
                               String dumpFileNamePrefix, 
                               String dumpFileNames, 
                               OperationType operationType, 
                               Integer targetDbOwnerID, 
                               Integer targetDbOwnerGID, 
                               DumpTransferDetails dumpTransfer,
                               String fileToRename,
                               String fileRenamedTo
                               ) {
        this.connectionDetails = connectionDetails;
        this.hostname = hostname;
        this.hostConnectionDetails = hostConnectionDetails;
        this.oracleHome = oracleHome;
        this.oracleVersion = oracleVersion;
        this.platform = platform;
        this.fileOwner = fileOwner;
        this.directoryObj = directoryObj;
        this.directoryPath = directoryPath;
        this.dumpFileNamePrefix = dumpFileNamePrefix;
        this.dumpFileNames = dumpFileNames;
        this.operationType = operationType;
        this.targetDbOwnerID = targetDbOwnerID;
        this.targetDbOwnerGID = targetDbOwnerGID;
        this.dumpTransfer = dumpTransfer;
        this.fileToRename = fileToRename;
        this.fileRenamedTo = fileRenamedTo;
    }

    /**
     * Leaves every field at null.
     */
    private DatapumpDirDetails(){

    }
    
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    static public class Builder {
        /**
         * Every field starts null, so any value that is never set reaches the built object as
         * null.
         */
        private DatabaseConnectionDetails connectionDetails;
        private String hostname;
        private HostConnectionDetails hostConnectionDetails;
        private String oracleHome;
        private String oracleVersion;
        private String platform;
        private String fileOwner;
        private String directoryObj;
        private String directoryPath;
        private String dumpFileNamePrefix;
        private String dumpFileNames;
        private OperationType operationType;
        private Integer targetDbOwnerID;
        private Integer targetDbOwnerGID;
        private DumpTransferDetails dumpTransfer;
        private String fileToRename;
        private String fileRenamedTo;

        /**
         * Loads all seventeen values from o into this Builder, overwriting whatever was set
         * before, including with nulls taken from o. The copy is shallow, so nested objects keep
         * the same references. A null o throws NullPointerException at the first getter call.
         * Example: builder().copy(x).operationType(OperationType.DELETE).build() gives a new
         * object equal to x except for its operation type.
         */
        public DatapumpDirDetails.Builder copy(DatapumpDirDetails o) {
          
            this.hostname(o.getHostname());
            this.hostConnectionDetails(o.getHostConnectionDetails());
            this.oracleHome(o.getOracleHome());

            this.oracleVersion(o.getOracleVersion());
            this.platform(o.getPlatform());
            this.fileOwner(o.getFileOwner());
            this.directoryPath(o.getDirectoryPath());
            this.directoryObj(o.getDirectoryObj());
            this.dumpFileNamePrefix(o.getDumpFileNamePrefix());
            this.dumpFileNames(o.getDumpFileNames());
            this.operationType(o.getOperationType());

            this.targetDbOwnerID(o.getTargetDbOwnerID());
            this.targetDbOwnerGID(o.getTargetDbOwnerGID());
            this.dumpTransfer(o.getDumpTransfer());
            this.connectionDetails(o.getConnectionDetails());
            this.fileToRename(o.getFileToRename());
            this.fileRenamedTo(o.getFileRenamedTo());

            return this;
        }

        /**
         * Package-private; outside this package a Builder is obtained through
         * DatapumpDirDetails.builder().
         */
        Builder() {}

        @JsonProperty("connectionDetails")
        public DatapumpDirDetails.Builder connectionDetails(DatabaseConnectionDetails connectionDetails){
            this.connectionDetails = connectionDetails;
            return this;
        }

        @JsonProperty("hostname")
        public DatapumpDirDetails.Builder hostname(String hostname){
            this.hostname = hostname;
            return this;
        }

        @JsonProperty("hostConnectionDetails")
        public DatapumpDirDetails.Builder hostConnectionDetails(HostConnectionDetails hostConnectionDetails){
            this.hostConnectionDetails = hostConnectionDetails;
            return this;
        }

        @JsonProperty("oracleHome")
        public DatapumpDirDetails.Builder oracleHome(String oracleHome){
            this.oracleHome = oracleHome;
            return this;
        }

        @JsonProperty("oracleVersion")
        public DatapumpDirDetails.Builder oracleVersion(String oracleVersion){
            this.oracleVersion = oracleVersion;
            return this;
        }

        @JsonProperty("platform")
        public DatapumpDirDetails.Builder platform(String platform){
            this.platform = platform;
            return this;
        }

        @JsonProperty("fileOwner")
        public DatapumpDirDetails.Builder fileOwner(String fileOwner){
            this.fileOwner = fileOwner;
            return this;
        }

        @JsonProperty("directoryObj")
        public DatapumpDirDetails.Builder directoryObj(String directoryObj){
            this.directoryObj = directoryObj;
            return this;
        }

        @JsonProperty("directoryPath")
        public DatapumpDirDetails.Builder directoryPath(String directoryPath){
            this.directoryPath = directoryPath;
            return this;
        }

        @JsonProperty("dumpFileNamePrefix")
        public DatapumpDirDetails.Builder dumpFileNamePrefix(String dumpFileNamePrefix){
            this.dumpFileNamePrefix = dumpFileNamePrefix;
            return this;
        }

        @JsonProperty("dumpFileNames")
        public DatapumpDirDetails.Builder dumpFileNames(String dumpFileNames){
            this.dumpFileNames = dumpFileNames;
            return this;
        }

        /**
         * Jackson gets this argument by passing the JSON string to OperationType.getEnumMember, so
         * an unrecognized value makes that method throw and the whole object fails to deserialize.
         */
        @JsonProperty("operationType")
        public DatapumpDirDetails.Builder operationType(OperationType operationType){
            this.operationType = operationType;
            return this;
        }

        /**
         * Passing null clears a previously set ID. No range check is made, so negative values are
         * stored as given.
         */
        @JsonProperty("targetDbOwnerID")
        public DatapumpDirDetails.Builder targetDbOwnerID(Integer targetDbOwnerID){
            this.targetDbOwnerID = targetDbOwnerID;
            return this;
        }

        @JsonProperty("targetDbOwnerGID")
        public DatapumpDirDetails.Builder targetDbOwnerGID(Integer targetDbOwnerGID){
            this.targetDbOwnerGID = targetDbOwnerGID;
            return this;
        }

        @JsonProperty("dumpTransfer")
        public DatapumpDirDetails.Builder dumpTransfer(DumpTransferDetails dumpTransfer){
            this.dumpTransfer = dumpTransfer;
            return this;
        }

        @JsonProperty("fileToRename")
        public DatapumpDirDetails.Builder fileToRename(String fileToRename){
            this.fileToRename = fileToRename;
            return this;
        }

        @JsonProperty("fileRenamedTo")
        public DatapumpDirDetails.Builder fileRenamedTo(String fileRenamedTo){
            this.fileRenamedTo = fileRenamedTo;
            return this;
        }

        /**
         * Passes the fields positionally to the private constructor. Many parameters share a type
         * (eleven Strings, two Integers), so swapping two arguments still compiles and silently
         * moves values between fields; keep this list in the constructor's parameter order. An
         * empty Builder builds an object with every field null.
         */
        public DatapumpDirDetails build() {
            return new DatapumpDirDetails(this.connectionDetails,
                                          this.hostname, 
                                          this.hostConnectionDetails, 
                                          this.oracleHome, 
                                          this.oracleVersion, 
                                          this.platform, 
                                          this.fileOwner, 
                                          this.directoryObj, 
                                          this.directoryPath, 
                                          this.dumpFileNamePrefix, 
                                          this.dumpFileNames, 
                                          this.operationType, 
                                          this.targetDbOwnerID, 
                                          this.targetDbOwnerGID, 
                                          this.dumpTransfer,
                                          this.fileToRename,
                                          this.fileRenamedTo);
        }

        /**
         * Lists the builder's values in constructor order. Nested values print through their own
         * toString; DumpTransferDetails does not override it, so it appears in the default
         * class-name-and-hash form.
         */
        @Override
        public String toString() {
            return "DatapumpDirDetails.Builder(connectionDetails=" + this.connectionDetails +
                    ", hostname=" + this.hostname + 
                    ", hostConnectionDetails=" + this.hostConnectionDetails + 
                    ", oracleHome=" + this.oracleHome + 
                    ", oracleVersion=" + this.oracleVersion + 
                    ", platform=" + this.platform +
                    ", fileOwner=" + this.fileOwner +
                    ", directoryObj=" + this.directoryObj +
                    ", directoryPath=" + this.directoryPath + 
                    ", dumpFileNamePrefix=" + this.dumpFileNamePrefix + 
                    ", dumpFileNames=" + this.dumpFileNames +
                    ", operationType=" + this.operationType +
                    ", targetDbOwnerID=" + this.targetDbOwnerID + 
                    ", targetDbOwnerGID=" + this.targetDbOwnerGID +
                    ", dumpTransfer=" + this.dumpTransfer + 
                    ", fileToRename=" + this.fileToRename +
                    ", fileRenamedTo=" + this.fileRenamedTo +
                    ")";
        }
    }

    /**
     * Host and port pair for an Object Storage proxy, referenced from
     * DumpTransferDetails.ociProxy. Its JSON key is "hostname" with a lower-case n, while S3Proxy
     * uses "hostName", so input for one is not read correctly by the other.
     */
    @JsonDeserialize(builder = OciProxy.Builder.class)
    static public class OciProxy{

        @JsonProperty("hostname")
        @JsonPropertyDescription("")
        private String hostname;
        
        /**
         * Boxed, so an absent port stays null; no range check is applied.
         */
        @JsonProperty("port")
        @JsonPropertyDescription("")
        private Integer port;

        public static Builder builder(){
            return new Builder();
        }

        public String getHostname() {
            return hostname;
        }

        public Integer getPort() {
            return port;
        }

        /**
         * Only OciProxy.Builder.build calls this; both values are stored as given.
         */
        private OciProxy(String hostname, Integer port) {
            
            this.hostname = hostname;
            this.port = port;
        }

        private OciProxy(){

        }
        
        /**
         * Follows the same builder pattern as the outer class but has no copy method; to derive a
         * changed proxy, pass both getter values to a new Builder.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        static public class Builder {
            private String hostname;
            private Integer port;

            Builder() {}

            @JsonProperty("hostname")
            public OciProxy.Builder hostname(String hostname){
                this.hostname = hostname;
                return this;
            }

            @JsonProperty("port")
            public OciProxy.Builder port(Integer port){
                this.port = port;
                return this;
            }

            /**
             * Either value may be null; an empty builder gives a proxy with no host and no port.
             */
            public OciProxy build() {
                return new OciProxy(this.hostname, this.port);
            }

            /**
             * Prints both values, showing null for any that were not set.
             */
            @Override
            public String toString() {
                return "DatapumpDirDetails.OciProxy.Builder(hostname=" + this.hostname + 
                        ", port=" + this.port + ")";
            }
        }

    }

    /**
     * Holds eighteen independent transfer settings. Nothing here chooses among the Object Storage,
     * rsync and S3 fields or checks that any group of them is complete, and the three Boolean
     * fields may all be null at once.
     */
    @JsonDeserialize(builder = DumpTransferDetails.Builder.class)
    static public class DumpTransferDetails{
    
        /**
         * Boxed and never defaulted here, so an absent retry count is null rather than 0; the
         * caller decides what null means.
         */
        @JsonProperty("retryCount")
        @JsonPropertyDescription("transfer dump files retry count")
        private Integer retryCount;

        @JsonProperty("ociAuthenticationDetails")
        @JsonPropertyDescription("OCI authentication details")
        private OciAuthenticationDetails ociAuthenticationDetails;
    
        /**
         * parallelCount and partSizeMb are stored as given with no bounds, so zero or negative
         * values pass through.
         */
        @JsonProperty("parallelCount")
        @JsonPropertyDescription("maximum number of uploads which can run in parallel")
        private Integer parallelCount; 

        @JsonProperty("partSizeMb")
        @JsonPropertyDescription("maximum part size in MB for chunked upload")
        private Integer partSizeMb;

        @JsonProperty("bucketName")
        @JsonPropertyDescription("name of Object Storage bucket")
        private String bucketName;

        @JsonProperty("bucketNamespace")
        @JsonPropertyDescription("namespace of Object Storage bucket")
        private String bucketNamespace; // Object Storage namespace

        @JsonProperty("bucketUri")
        @JsonPropertyDescription("URI of Object Storage bucket")
        private String bucketUri;
        
        @JsonProperty("uploadParUrl")
        @JsonPropertyDescription("PAR URL to use for upload (optional)")
        private String uploadParUrl;
        
        /**
         * Has three states: true, false, or null when absent. Unboxing null to boolean throws
         * NullPointerException. useOciCli and useRsync behave the same way.
         */
        @JsonProperty("rmDumpFiles")
        @JsonPropertyDescription("True to delete dump files after uploading to Object Storage")
        private Boolean rmDumpFiles;
        
        @JsonProperty("ociProxy")
        @JsonPropertyDescription("Proxy for connecting to Object Storage")
        private OciProxy ociProxy;

        /**
         * Kept separately from partSizeMb; neither value is derived from or checked against the
         * other.
         */
        @JsonProperty(value = "uploadParallelSizeMb", required = false)
        @JsonPropertyDescription("Upload parallel part size in MB")
        private Integer uploadParallelSizeMb;

        @JsonProperty(value ="useOciCli", required = false)
        @JsonPropertyDescription("Transfer dump files using Oracle Cloud OCI-CLI")
        private Boolean useOciCli;

        @JsonProperty(value ="ociHome", required = false)
        @JsonPropertyDescription("oci cli binary path")
        private String ociHome;

        @JsonProperty(value = "ociWalletLoc", required = false)
        @JsonPropertyDescription("OCI SSL wallet location")
        private String ociWalletLoc;

        @JsonProperty(value = "useRsync", required = false)
        @JsonPropertyDescription("Transfer dump files using rsync command")
        private Boolean useRsync;

        /**
         * transferTarget and transferNode use the same NodeAccessDetails type for two roles, so a
         * value placed in the wrong one is not caught by the compiler.
         */
        @JsonProperty(value = "transferTarget", required = false)
        @JsonPropertyDescription("Target node access details to transfer dump files using rsync from source dump loaction")
        private NodeAccessDetails transferTarget;

        @JsonProperty(value = "transferNode", required = false)
        @JsonPropertyDescription("Node to execute transfer operation")
        private NodeAccessDetails transferNode;

        /**
         * Null when the input has no s3DumpTransferDetails key.
         */
        @JsonProperty(value = "s3DumpTransferDetails", required = false)
        @JsonPropertyDescription("Dump transfer details related to Amazon S3 bucket")
        private S3DumpTransferDetails s3DumpTransferDetails;


        /**
         * Returns a fresh, empty Builder on every call; this is the public entry point, since the
         * Builder constructor is package-private.
         */
        public static Builder builder(){
            return new Builder();
        }

        public Integer getRetryCount() {
            return retryCount;
        }

        public OciAuthenticationDetails getOciAuthenticationDetails() {
            return ociAuthenticationDetails;
        }

        public Integer getParallelCount() {
            return parallelCount;
        }

        public Integer getPartSizeMb() {
            return partSizeMb;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getBucketNamespace() {
            return bucketNamespace;
        }

        public String getBucketUri() {
            return bucketUri;
        }

        public String getUploadParUrl() {
            return uploadParUrl;
        }

        public Boolean getRmDumpFiles() {
            return rmDumpFiles;
        }

        public OciProxy getOciProxy() {
            return ociProxy;
        }

        public Integer getUploadParallelSizeMb() {
            return uploadParallelSizeMb;
        }
        
        public Boolean getUseOciCli() {
            return useOciCli;
        }

        public String getOciHome() {
            return ociHome;
        }

        public String getOciWalletLoc() {
            return ociWalletLoc;
        }

        public Boolean getUseRsync() {
            return useRsync;
        }

        public NodeAccessDetails getTransferTarget() {
            return transferTarget;
        }

        public NodeAccessDetails getTransferNode() {
            return transferNode;
        }

        public S3DumpTransferDetails getS3DumpTransferDetails() {
            return s3DumpTransferDetails;
        }

        /**
         * Called only from Builder.build; stores all eighteen arguments unchanged.
         */
        private DumpTransferDetails(Integer retryCount,
                                OciAuthenticationDetails ociAuthenticationDetails, 
                                Integer parallelCount, 
                                Integer partSizeMb, 
                                String bucketName, 
                                String bucketNamespace, 
                                String bucketUri, 
                                String uploadParUrl, 
                                Boolean rmDumpFiles,
                                OciProxy ociProxy,
                                Integer uploadParallelSizeMb,
                                Boolean useOciCli,
                                String ociHome,
                                String ociWalletLoc,
                                Boolean useRsync,
                                NodeAccessDetails transferTarget,
                                NodeAccessDetails transferNode,
                                S3DumpTransferDetails s3DumpTransferDetails
                                ) {
        
            this.retryCount = retryCount;
            this.ociAuthenticationDetails = ociAuthenticationDetails;
            this.parallelCount = parallelCount;
            this.partSizeMb = partSizeMb;
            this.bucketName = bucketName;
            this.bucketNamespace = bucketNamespace;
            this.bucketUri = bucketUri;
            this.uploadParUrl = uploadParUrl;
            this.rmDumpFiles = rmDumpFiles;
            this.ociProxy = ociProxy;
            this.uploadParallelSizeMb = uploadParallelSizeMb;
            this.useOciCli = useOciCli;
            this.ociHome = ociHome;
            this.ociWalletLoc = ociWalletLoc;
            this.useRsync = useRsync;
            this.transferTarget = transferTarget;
            this.transferNode = transferNode;
            this.s3DumpTransferDetails = s3DumpTransferDetails;
        }

        private DumpTransferDetails(){

        }

        /**
         * Mutable collector of the eighteen settings, filled by Jackson through the unprefixed
         * setters below.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        static public class Builder {
            private Integer retryCount;
            private OciAuthenticationDetails ociAuthenticationDetails;
            private Integer parallelCount; 
            private Integer partSizeMb;
            private String bucketName;
            private String bucketNamespace; // Object Storage namespace
            private String bucketUri;
            private String uploadParUrl;
            private Boolean rmDumpFiles;
            private OciProxy ociProxy;
            private Integer uploadParallelSizeMb;
            private Boolean useOciCli;
            private String ociHome;
            private String ociWalletLoc;
            private Boolean useRsync;
            private NodeAccessDetails transferTarget;
            private NodeAccessDetails transferNode;
            private S3DumpTransferDetails s3DumpTransferDetails;

            /**
             * Overwrites all eighteen builder values with those of o, nulls included. The order
             * does not matter because each setter writes its own field. Nested objects
             * (authentication, proxy, nodes, S3 details) are shared, not cloned, and a null o
             * throws NullPointerException.
             */
            public DumpTransferDetails.Builder copy(DumpTransferDetails o){
                
                this.retryCount(o.getRetryCount());
                this.useOciCli(o.getUseOciCli());
                this.useRsync(o.getUseRsync());
                this.ociAuthenticationDetails(o.getOciAuthenticationDetails());
                this.ociProxy(o.getOciProxy());

                this.rmDumpFiles(o.getRmDumpFiles());
                this.parallelCount(o.getParallelCount());
                this.partSizeMb(o.getPartSizeMb());
                this.uploadParallelSizeMb(o.getUploadParallelSizeMb());
                this.ociHome(o.getOciHome());

                this.ociWalletLoc(o.getOciWalletLoc());

                this.transferTarget(o.getTransferTarget());
                this.transferNode(o.getTransferNode());
                
                this.bucketName(o.getBucketName());
                this.bucketNamespace(o.getBucketNamespace());
                this.bucketUri(o.getBucketUri());
                this.uploadParUrl(o.getUploadParUrl());
                this.s3DumpTransferDetails(o.getS3DumpTransferDetails());
                return this;
            }

            /**
             * Package-private; use DumpTransferDetails.builder() from outside the package.
             */
            Builder() {}

            @JsonProperty("retryCount")
            public DumpTransferDetails.Builder retryCount(Integer retryCount){
                this.retryCount = retryCount;
                return this;
            }

            @JsonProperty("ociAuthenticationDetails")
            public DumpTransferDetails.Builder ociAuthenticationDetails(OciAuthenticationDetails ociAuthenticationDetails){
                this.ociAuthenticationDetails = ociAuthenticationDetails; 
                return this;
            }

            @JsonProperty("parallelCount")
            public DumpTransferDetails.Builder parallelCount(Integer parallelCount) {
                this.parallelCount = parallelCount;
                return this;
            }

            @JsonProperty("partSizeMb")
            public DumpTransferDetails.Builder partSizeMb(Integer partSizeMb) {
                this.partSizeMb = partSizeMb;
                return this;
            }

            @JsonProperty("bucketName")
            public DumpTransferDetails.Builder bucketName(String bucketName){
                this.bucketName = bucketName;
                return this;
            }

            @JsonProperty("bucketNamespace")
            public DumpTransferDetails.Builder bucketNamespace(String bucketNamespace) {
                this.bucketNamespace = bucketNamespace;
                return this;
            }

            @JsonProperty("bucketUri")
            public DumpTransferDetails.Builder bucketUri(String bucketUri){
                this.bucketUri = bucketUri;
                return this;
            }

            @JsonProperty("uploadParUrl")
            public DumpTransferDetails.Builder uploadParUrl(String uploadParUrl) {
                this.uploadParUrl = uploadParUrl;
                return this;
            }

            @JsonProperty("rmDumpFiles")
            public DumpTransferDetails.Builder rmDumpFiles(Boolean rmDumpFiles) {
                this.rmDumpFiles = rmDumpFiles;
                return this;
            }

            @JsonProperty("ociProxy")
            public DumpTransferDetails.Builder ociProxy(OciProxy ociProxy) {
                this.ociProxy = ociProxy;
                return this;
            }

            /**
             * required = false repeats the annotation default; an absent key simply leaves the
             * value null.
             */
            @JsonProperty(value = "uploadParallelSizeMb",required = false)
            public DumpTransferDetails.Builder uploadParallelSizeMb(Integer uploadParallelSizeMb){
                this.uploadParallelSizeMb = uploadParallelSizeMb;
                return this;
            }

            @JsonProperty(value = "useOciCli", required = false)
            public DumpTransferDetails.Builder useOciCli(Boolean useOciCli){
                this.useOciCli = useOciCli;
            return this;
            }

            @JsonProperty(value = "ociHome", required = false)
            public DumpTransferDetails.Builder ociHome(String ociHome){
                this.ociHome = ociHome;
            return this;
            }

            @JsonProperty(value = "ociWalletLoc", required = false)
            public DumpTransferDetails.Builder  ociWalletLoc(String ociWalletLoc){
                this.ociWalletLoc = ociWalletLoc;
            return this;
            }

            @JsonProperty(value = "useRsync", required = false)
            public DumpTransferDetails.Builder useRsync(Boolean useRsync){
                this.useRsync = useRsync;
            return this;
            }

            @JsonProperty(value = "transferTarget", required = false)
            public DumpTransferDetails.Builder transferTarget(NodeAccessDetails transferTarget){
                this.transferTarget = transferTarget;
            return this;
            }

            @JsonProperty(value = "transferNode", required = false)
            public DumpTransferDetails.Builder transferNode(NodeAccessDetails transferNode){
                this.transferNode = transferNode;
            return this;
            }

            @JsonProperty(value = "s3DumpTransferDetails", required = false)
            public DumpTransferDetails.Builder s3DumpTransferDetails(S3DumpTransferDetails s3DumpTransferDetails){
                this.s3DumpTransferDetails = s3DumpTransferDetails;
                return this;            
            }

            /**
             * Positional hand-off to the private constructor. Four Integer, three Boolean and two
             * NodeAccessDetails arguments sit side by side, so a reordering mistake still
             * compiles. In particular, transferTarget must come before transferNode to match the
             * constructor.
             */
            public DumpTransferDetails build() {
                return new DumpTransferDetails(this.retryCount, 
                                        this.ociAuthenticationDetails, 
                                        this.parallelCount,
                                        this.partSizeMb,
                                        this.bucketName,
                                        this.bucketNamespace,
                                        this.bucketUri,
                                        this.uploadParUrl,
                                        this.rmDumpFiles,
                                        this.ociProxy,
                                        this.uploadParallelSizeMb,
                                        this.useOciCli,
                                        this.ociHome,
                                        this.ociWalletLoc,
                                        this.useRsync,
                                        this.transferTarget,
                                        this.transferNode,
                                        this.s3DumpTransferDetails);
            }

            /**
             * Lists all eighteen values in constructor order. The nested OciProxy,
             * NodeAccessDetails and S3DumpTransferDetails print in default Object form, because
             * none of those classes overrides toString.
             */
            @Override
            public String toString() {
                return "DatapumpDirDetails.DumpTransferDetails.Builder(retryCount=" + this.retryCount +
                                            ", ociAuthenticationDetails=" + this.ociAuthenticationDetails + 
                                            ", parallelCount=" + this.parallelCount + 
                                            ", partSizeMb=" + this.partSizeMb + 
                                            ", bucketName=" + this.bucketName + 
                                            ", bucketNamespace=" + this.bucketNamespace +
                                            ", bucketUri=" + this.bucketUri + 
                                            ", uploadParUrl=" + this.uploadParUrl + 
                                            ", rmDumpFiles=" + this.rmDumpFiles +
                                            ", ociProxy=" + this.ociProxy +
                                            ", uploadParallelSizeMb=" + this.uploadParallelSizeMb +
                                            ", useOciCli=" + this.useOciCli + 
                                            ", ociHome=" + this.ociHome +
                                            ", ociWalletLoc=" + this.ociWalletLoc + 
                                            ", useRsync=" + this.useRsync +
                                            ", transferTarget=" + this.transferTarget +
                                            ", transferNode=" + this.transferNode + 
                                            ", s3DumpTransferDetails=" + this.s3DumpTransferDetails + 
                                            ")";
            }
        }
    }

    /**
     * Access details for one node, used for both transferTarget and transferNode. Four keys carry
     * required = true, but build() and the constructor accept null for every field, so nothing in
     * this class rejects a missing value. dumpDirPath is not marked required.
     */
    @JsonDeserialize(builder = NodeAccessDetails.Builder.class)
    public static class NodeAccessDetails{

        @JsonProperty(value = "user", required = true)
        @JsonPropertyDescription("Target user allowed to execute oci CLI in specified node")
        private String user;

        @JsonProperty(value = "userKey", required = true )
        @JsonPropertyDescription("Authentication key of user")
        private String userKey;

        @JsonProperty(value = "sudoPath", required = true )
        @JsonPropertyDescription("Target user sudo path allowed to execute oci CLI in specified node")
        private String sudoPath;

        @JsonProperty(value = "host", required = true )
        @JsonPropertyDescription("target host to copy the dump files")
        private String host;


        @JsonProperty("dumpDirPath")
        @JsonPropertyDescription("absolute path of directory to copy or upload dump files")
        private String dumpDirPath;

        public static Builder builder(){
            return new Builder();
        }

        public String getUser() {
            return user;
        }

        public String getUserKey() {
            return userKey;
        }

        public String getSudoPath() {
            return sudoPath;
        }

        public String getHost() {
            return host;
        }

        public String getDumpDirPath() {
            return dumpDirPath;
        }


        /**
         * Stores the five strings as given; called only from Builder.build.
         */
        private NodeAccessDetails(String user, String userKey, String sudoPath, String host, String dumpDirPath) {
            this.user = user;
            this.userKey = userKey;
            this.sudoPath = sudoPath;
            this.host = host;
            this.dumpDirPath = dumpDirPath;
        }

        private NodeAccessDetails() {

        }

        /**
         * Builder for NodeAccessDetails; Jackson calls its unprefixed setters for each JSON key
         * and then build().
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        static public class Builder {
            private String user;
            private String userKey;
            private String sudoPath;
            private String host;
            private String dumpDirPath;
            

            /**
             * Copies all five values from o, replacing anything already set; a null o throws
             * NullPointerException.
             */
            public NodeAccessDetails.Builder copy(NodeAccessDetails o){
                this.user(o.getUser());
                this.host(o.getHost());
                this.userKey(o.getUserKey());
                this.sudoPath(o.getSudoPath());
                this.dumpDirPath(o.getDumpDirPath());
                return this;
            }

            Builder() {}

            @JsonProperty(value = "user", required = true)
            public NodeAccessDetails.Builder user(String user) {
                this.user = user;
                return this;
            }

            @JsonProperty(value = "userKey", required = true)
            public NodeAccessDetails.Builder userKey(String userKey) {
                this.userKey = userKey;
                return this;
            }

            @JsonProperty(value = "sudoPath", required = true)
            public NodeAccessDetails.Builder sudoPath(String sudoPath) {
                this.sudoPath = sudoPath;
                return this;
            }

            @JsonProperty(value = "host", required = true)
            public NodeAccessDetails.Builder host(String host) {
                this.host = host;
                return this;
            }

            @JsonProperty("dumpDirPath")
            public NodeAccessDetails.Builder dumpDirPath(String dumpDirPath) {
                this.dumpDirPath = dumpDirPath;
                return this;
            }

            /**
             * All five arguments are Strings, so their order must match the constructor's (user,
             * userKey, sudoPath, host, dumpDirPath); a swap compiles and mislabels values.
             */
            public NodeAccessDetails build() {
                return new NodeAccessDetails(this.user, this.userKey, this.sudoPath,this.host, this.dumpDirPath);
            }

            @Override
            public String toString() {
                return "DatapumpDirDetails.NodeAccessDetails.Builder(user=" + this.user +
                                    ", userKey=" + this.userKey +
                                    ", sudoPath=" + this.sudoPath +
                                    ", host=" + this.host +
                                    ", dumpDirPath=" + this.dumpDirPath +")";
            }
        }
    }

    /**
     * Amazon S3 settings held by DumpTransferDetails. All five keys are marked required, yet
     * build() passes nulls through, so a partial object can still be built in code.
     */
    @JsonDeserialize(builder = S3DumpTransferDetails.Builder.class )
    public static class S3DumpTransferDetails{

        @JsonProperty(value = "bucketName", required = true)
        @JsonPropertyDescription("Amazon S3 bucket name to transfer dump files")
        private String bucketName;

        @JsonProperty(value = "region",required = true)
        @JsonPropertyDescription("Amazon S3 bucket region")
        private String region;

        @JsonProperty(value = "accessKey", required = true)
        @JsonPropertyDescription("Amazon S3 access key to access Amazon S3 bucket")
        private String accessKey; 

        @JsonProperty(value = "secretKey", required = true)
        @JsonPropertyDescription("Amazon S3 secret key to access Amazon S3 bucket")
        private String secretKey;

        @JsonProperty(value = "s3Proxy", required = true)
        @JsonPropertyDescription("Amazon S3 proxy details to access Amazon S3 bucket")
        private S3Proxy s3Proxy;

        public static Builder builder(){
            return new Builder();
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getRegion() {
            return region;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public S3Proxy getS3Proxy() {
            return s3Proxy;
        }

        /**
         * Stores the five values unchanged; called only from Builder.build.
         */
        private S3DumpTransferDetails(String bucketName, String region, String accessKey, String secretKey, S3Proxy s3Proxy) {
            this.bucketName = bucketName; 
            this.region = region; 
            this.accessKey = accessKey;
            this.secretKey = secretKey;
            this.s3Proxy = s3Proxy;
        }

        private S3DumpTransferDetails(){

        }

        /**
         * Builder for S3DumpTransferDetails, using the same unprefixed-setter scheme as the other
         * builders.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        static public class Builder {
            private String bucketName;
            private String region; 
            private String accessKey; 
            private String secretKey;
            private S3Proxy s3Proxy;

            /**
             * Copies all five values from o, overwriting earlier ones; the S3Proxy reference is
             * shared, not cloned. A null o throws NullPointerException.
             */
            public S3DumpTransferDetails.Builder copy(S3DumpTransferDetails o){
                this.bucketName(o.getBucketName()); 
                this.accessKey(o.getAccessKey());
                this.region(o.getRegion()); 
                this.secretKey(o.getSecretKey());
                this.s3Proxy(o.getS3Proxy());
                return this;
            }

            Builder() {}

            @JsonProperty(value = "bucketName", required = true)
            public S3DumpTransferDetails.Builder bucketName(String bucketName){
                this.bucketName = bucketName;
                return this;
            }

            @JsonProperty(value = "region", required = true)
            public S3DumpTransferDetails.Builder region(String region){
                this.region = region;
                return this;
            }

            @JsonProperty(value = "accessKey", required = true)
            public S3DumpTransferDetails.Builder accessKey(String accessKey){
                this.accessKey = accessKey;
                return this;
            }

            @JsonProperty(value = "secretKey", required = true)
            public S3DumpTransferDetails.Builder secretKey(String secretKey){
                this.secretKey = secretKey;
                return this;
            }

            @JsonProperty(value = "s3Proxy", required = true)
            public S3DumpTransferDetails.Builder s3Proxy(S3Proxy s3Proxy){
                this.s3Proxy = s3Proxy;
                return this;
            }

            /**
             * Four String arguments in a row (bucketName, region, accessKey, secretKey) must stay
             * in constructor order, since a swap still compiles.
             */
            public S3DumpTransferDetails build() {
                return new S3DumpTransferDetails(this.bucketName, this.region, this.accessKey, this.secretKey, this.s3Proxy);
            }

            @Override
            public String toString() {
                return "DatapumpDirDetails.S3DumpTransferDetails.Builder(bucketName=" + this.bucketName +
                            ", region=" + this.region +
                            ", accessKey=" + this.accessKey +
                            ", secretKey=" + this.secretKey +
                            ", s3Proxy=" + this.s3Proxy +
                            ")";
            }
        }
    }

    /**
     * Host and port pair for an S3 proxy, held by S3DumpTransferDetails. Its host key is
     * "hostName", unlike OciProxy's "hostname".
     */
    @JsonDeserialize(builder = S3Proxy.Builder.class)
    static public class S3Proxy{

        @JsonProperty("hostName")
        @JsonPropertyDescription("")
        private String hostName;
        
        /**
         * Boxed; null when absent, with no range check.
         */
        @JsonProperty("port")
        @JsonPropertyDescription("")
        private Integer port;

        public static Builder builder(){
            return new Builder();
        }

        public String getHostName() {
            return hostName;
        }

        public Integer getPort() {
            return port;
        }

        /**
         * Called only from S3Proxy.Builder.build; both values are stored as given.
         */
        private S3Proxy(String hostName, Integer port) {
            
            this.hostName = hostName;
            this.port = port;
        }

        private S3Proxy(){

        }
        
        /**
         * Has no copy method; to build a changed proxy, pass both getter values to a fresh
         * Builder.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        static public class Builder {
            private String hostName;
            private Integer port;

            Builder() {}

            @JsonProperty("hostName")
            public S3Proxy.Builder hostName(String hostName){
                this.hostName = hostName;
                return this;
            }

            @JsonProperty("port")
            public S3Proxy.Builder port(Integer port){
                this.port = port;
                return this;
            }

            /**
             * Either value may be null; nothing is checked.
             */
            public S3Proxy build() {
                return new S3Proxy(this.hostName, this.port);
            }

            @Override
            public String toString() {
                // Prints both values under the prefix DatapumpDirDetails.S3Proxy.Builder, showing
                // null for any that were not set.
                return "DatapumpDirDetails.S3Proxy.Builder(hostName=" + this.hostName + 
                        ", port=" + this.port + ")";
            }
        }

    }
}
