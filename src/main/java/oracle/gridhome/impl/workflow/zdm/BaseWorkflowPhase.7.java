package oracle.gridhome.impl.workflow.zdm;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.CreateDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DropDirectoryObjectDetails;
import oracle.gridhome.zdmagent.model.RemoveFileObjectDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.CreateDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.DropDirectoryObjectRequest;
import oracle.gridhome.zdmagent.requests.RemoveFileObjectRequest;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.procedures.oracle.RunDataPumpJobProcedure;
import oracle.rhp.database.queries.oracle.DbLinkDatabaseViewQuery;
import oracle.rhp.oci.casper.Bucket;
import oracle.rhp.oci.casper.CasperException;
import oracle.rhp.oci.common.OCICommonException;
import oracle.rhp.oci.common.OciUser;
import oracle.rhp.oci.common.SDKConfig;
import oracle.rhp.oci.database.Database;

/*
* This class oracle.gridhome.impl.workflow.zdm.BaseWorkflowPhase is the base class for the ZDM Workflow
*/

public class BaseWorkflowPhase {

    /**
     * Removes the listed files from the database directory object through the agent. Any argument
     * or agent error aborts with WorkflowException.
     */
    protected void removeFiles(DatabaseConnectionDetails connection, String directoryName, List<String> files, LogicalZdmWorkflowData data, ZdmAgent zdmAgent) throws WorkflowException {

        Trace.out("removing files %s inside directory %s ", files, directoryName);
        try {
            zdmAgent.removeFileObjects(
                    RemoveFileObjectRequest.builder()
                            .body(RemoveFileObjectDetails.builder()
                                    .connectionDetails(connection)
                                    .fileNames(files)
                                    .directoryName(directoryName)
                                    .build())
                            .build());

            Trace.out("removed files %s from directory %s ", files, directoryName);

        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("file object drop error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    protected void createDirectory(DatabaseConnectionDetails adminConnection, String directoryName, LogicalZdmWorkflowData data, ZdmAgent zdmAgent, String path) throws WorkflowException {

        Trace.out("creating directory object %s in database", directoryName);
        // A null path is sent as an empty string.
        if (path == null) {
            path = "";
        }
        try {
            zdmAgent.createDirectoryObject(
                    CreateDirectoryObjectRequest.builder()
                            .body(CreateDirectoryObjectDetails.builder()
                                    .connectionDetails(adminConnection)
                                    .directoryName(directoryName)
                                    .directoryPath(path)
                                    .build())
                            .build());

            Trace.out("created directory object %s in database", directoryName);

        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("directory object creation error : %s : %s", e.getClass().getName(), e.getMessage());
            // an already existing directory object is not an error
            if (!e.getMessage().contains("DIR_OBJECT_ALREADY_EXISTS")) {
                throw new WorkflowException(e);
            }
        }
    }

    /**
     * Unlike createDirectory, this method ignores no agent error; every failure raises
     * WorkflowException.
     */
    protected void dropDirectory(DatabaseConnectionDetails adminConnection, String directoryName, LogicalZdmWorkflowData data, ZdmAgent zdmAgent) throws WorkflowException {

        Trace.out("removing directory object %s from database", directoryName);
        try {

            zdmAgent.dropDirectoryObject(
                    DropDirectoryObjectRequest.builder()
                            .body(DropDirectoryObjectDetails.builder()
                                    .connectionDetails(adminConnection)
                                    .directoryName(directoryName)
                                    .build())
                            .build());

            Trace.out("removed directory object %s from database", directoryName);

        } catch (InvalidArgsException | ZdmAgentException e) {
            Trace.out("directory drop error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    /**
     * Gets the AWS S3 file URL.
     *
     * @param s3BucketName The Amazon S3 bucket name.
     * @param region The Amazon S3 region.
     * @param fileName The Amazon S3 file name in the bucket.
     * @return The Amazon S3 file URL.
     */
    protected String getAmazonS3FileUrl(String s3BucketName, String region, String fileName) {
        StringBuilder s3FileUrl = new StringBuilder();
        // URL format: "https://BUCKET-NAME.s3.REGION.amazonaws.com/FILE-NAME"
        s3FileUrl.append("https://")
                .append(s3BucketName).append(".s3.")
                .append(region).append(".amazonaws.com/")
                .append(fileName);
        return s3FileUrl.toString();
    }
    protected void validateDbLinkAccess(LogicalZdmWorkflowData data, String dbLinkName) throws WorkflowException {
        try {
            Trace.out("Validating db link access");
            ProgressListener progressListener = data.getProgressListener();
            // The progress line is written only when a listener is set; the check itself runs
            // either way.
            if (progressListener != null) {
                MessageBundle.getMessageBundle(PrGzMsgID.facility);
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_VALIDATE_DBLINK, false, dbLinkName));
            }
            // the query only has to succeed; its rows are not used
            getTargetClient(data).queryDbLinkDatabaseView(DbLinkDatabaseViewQuery.builder()
                    .dbLink(dbLinkName)
                    .build()).getRows().size();

        } catch (InvalidArgsException | DbClientException e) {
            // Any argument or client error from the query through the link is reported as
            // DBLINK_UNUSABLE, naming the link.
            Trace.out("failed to query using db link " + dbLinkName + " : " + e);
            throw new WorkflowException(PrGzMsgID.DBLINK_UNUSABLE, e, dbLinkName);
        }
    }

    /**
     * Helper function to check if a given check should be ignored or not.
     *
     * @param data    - LogicalZdmWorkflowData
     * @param checkID - Input checkID.
     * @return boolean. true if input checkID is found in the Ignore option, else false.
     */
    protected boolean isIgnoreCheck(LogicalZdmWorkflowData data, String checkID) {
        boolean isIgnoreCheck = false;
        // Check if input check ID is part of ignored checkID option list.
        final String ignoreArg = (String) data.getRhpArguments().get(GridHomeOption.IGNORE.toString());
        if (ignoreArg != null) {
            Trace.out("-ignoreArg : " + ignoreArg);
            // Entries are compared exactly as split, with no trimming and case-sensitive matching.
            // So ALL,X matches X, but all or " X" does not.
            ArrayList<String> ignoreValues = new ArrayList<>(Arrays.asList(ignoreArg.split(",")));
            // if input ignore check list contains ALL or specified checkID, then return true
            if (ignoreValues.contains("ALL") || ignoreValues.contains(checkID)) {
                isIgnoreCheck = true;
            }
        }
        return isIgnoreCheck;
    }

    /**
     * Overload method which forwards to {@link BaseWorkflowPhase#getSchemasFilter(List, boolean, boolean, boolean, String)}
     * with all optional arguments set to default value.
     *
     * @param filterObjects  objects to filter
     * @param isExclude      true to exclude objects, false otherwise
     * @param srcGgAdminUser source GG admin username
     * @return filter clause, subclause of DataPump filter.
     */
    String getSchemasFilter(List<ZdmPayload.DatabaseObject> filterObjects, boolean isExclude, String srcGgAdminUser) {
        return getSchemasFilter(filterObjects, isExclude, false, false, srcGgAdminUser);
    }

    /**
     * Returns a {@link String} representation of a DataPump filter subclause.
     * The DataPump filter thus created may be empty, as well.
     *
     * @param filterObjects  objects to filter
     * @param isExclude      true to exclude objects, false otherwise
     * @param isRDS          whether this is a RDS migration
     * @param isFullJob      whether this is a full migration
     * @param srcGgAdminUser source GG admin username
     * @return filter clause, subclause of DataPump filter.
     */
    String getSchemasFilter(List<ZdmPayload.DatabaseObject> filterObjects, boolean isExclude, boolean isRDS, boolean isFullJob, String srcGgAdminUser) {
        String filterExclude = isExclude ? " NOT " : "";
        String rdsAdmin = isRDS ? ",'RDSADMIN'" : "";
        String system = isFullJob ? ",'SYS', 'SYSTEM'" : "";
        String ggAdmin = "";
        // srcGgAdminUser must not be null. An empty value leaves the GG admin user out of the
        // default exclude clause.
        if (!srcGgAdminUser.equalsIgnoreCase("")) {
         ggAdmin = "," + toSqlStringLiteral(srcGgAdminUser.toUpperCase());
        }

        // Example: isRDS true, isFullJob false and srcGgAdminUser ggadmin give q'[ NOT
        // IN('C##GGADMIN','GGADMIN','RDSADMIN')]'. This clause is returned only in exclude mode
        // when no filter objects are given.
        String defaultExclude = "q'[ NOT IN('C##GGADMIN'" + ggAdmin + rdsAdmin + system + ")]'";

        if (filterObjects != null && !filterObjects.isEmpty()) {
            if (!isExclude) {
                String user = toSqlStringLiteral(filterObjects.get(0).getOwner().toUpperCase());
                // Example: an owner of hr gives q'[ IN ('HR')]'.
                return "q'[" + filterExclude + " IN (" + user + ")]'";
            } else {
                // 1) Only entries with a named owner, ALL or TABLE objects and any object name are taken as
                // whole schemas to exclude.
                // 2) Schema names made of [a-zA-Z0-9_#$]* ( Example: c, abc, X_1, A$3245 etc) are excluded with
                // an IN clause, any other name is matched with a REGEXP_LIKE predicate.
                // 3) GGADMIN, RDSADMIN, ...  etc. are considered as system schemas and are always excluded.
                Set<String> objSet = filterObjects.stream()
                        .filter(obj -> !(".*".equals(obj.getOwner()))
                                && ("ALL".equals(obj.getObjectType().toString())
                                || "TABLE".equals(obj.getObjectType().toString()))
                                && ".*".equals(obj.getObjectName()))
                        .map(obj -> obj.getOwner().toUpperCase()).collect(Collectors.toSet());
                // Add schemas which are always excluded to the pre-processed set to construct DataPump filter to
                // exclude specific schemas/users
                objSet.add("C##GGADMIN");
                // This name is upper-cased like the owners, so the set holds it once even when the
                // same user is also given as an owner.
                objSet.add(srcGgAdminUser.toUpperCase());
                if (isRDS) {
                    objSet.add("RDSADMIN");
                }
                if (isFullJob) {
                    objSet.add("SYS");
                    objSet.add("SYSTEM");
                }
                StringBuilder regexSb = new StringBuilder();
                String clause = "";
                //Construct DataPump filter expression using REGEXP_LIKE predicate only for unsupported characters.
                Set<String> excludeSchemasSet = new HashSet<>(objSet);
                // objSet is a HashSet, so the order of the OR predicates and of the IN names can
                // change between runs. The filter means the same in any order.
                for (String userName : objSet) {
                    Trace.out("username " + userName);
                    // The separator becomes " OR " once the first REGEXP_LIKE predicate is
                    // written, so the first predicate has none.
                    if (regexSb.length() != 0) {
                        clause = " OR ";
                    }
                    // Names made only of letters, digits, _, # and $ go into the plain IN list.
                    // Any other name, for example APP.*, is used as a REGEXP_LIKE pattern, which
                    // is not anchored and so also matches usernames that only contain a match.
                    if (!Pattern.compile("[a-zA-Z0-9_#$]*").matcher(userName).matches()) {
                        regexSb.append(clause + " REGEXP_LIKE( USERNAME, " + toSqlStringLiteral(userName.toUpperCase()) + ")");
                        // remove username from exclude schema set as we already creating
                        // REGEXP_LIKE predicate to exclude it.
                        excludeSchemasSet.remove(userName);
                    }
                }
                //Below block of code constructs filter with 3 combinations.
                //1) When regexp has values and excludeSchemaSet is not empty :-
                //	Output : " q'[NOT IN (SELECT USERNAME FROM  DBA_USERS  WHERE  REGEXP_LIKE( USERNAME, 'ADS') OR REGEXP_LIKE( USERNAME, 'RDS') OR  USERNAME IN('TTEST','SYS'))]' ";
                //2) When regexp has values and excludeSchemaSet is empty :-
                //	Output : " q'[NOT IN (SELECT USERNAME FROM  DBA_USERS  WHERE  REGEXP_LIKE( USERNAME, 'ADS') OR REGEXP_LIKE( USERNAME, 'RDS'))]' ";
                //3) When regexp has NO values and excludeSchemaSet is not empty :-
                //	Output : " q'[NOT IN (SELECT USERNAME FROM  DBA_USERS  WHERE  USERNAME IN('TTEST','SYS'))]' ";
                StringBuilder filterSb = new StringBuilder("q'["
                        + filterExclude + " IN (SELECT USERNAME FROM ").append(" DBA_USERS ").append(" WHERE ");
                // case 1 and 2 - there are schemas matched with the REGEXP_LIKE predicate
                if (regexSb.length() != 0) {
                    filterSb.append(regexSb.toString());
                }
                // This part is always present, because C##GGADMIN is a plain name that is always
                // in the set, so the WHERE clause is never empty.
                if (!excludeSchemasSet.isEmpty()) {
                    if (regexSb.length() != 0)
                        filterSb.append(" OR ");
                    String excludes = excludeSchemasSet.stream().map(obj -> toSqlStringLiteral(obj)).collect(Collectors.joining(","));
                    filterSb.append(" USERNAME IN(" + excludes + ")");
                }
                filterSb.append(")]'");
                return filterSb.toString();
            }
        }
        // Include mode with no filter objects returns null, meaning no schema filter, so callers
        // must handle null.
        return isExclude ? defaultExclude : null;
    }

    /**
     * Builds a SQL character literal for the given value, to be placed inside a q'[...]' filter expression.
     * Quote and closing bracket characters are expressed through CHR so that neither the literal nor
     * the surrounding q'[...]' quoting is terminated by the value.
     */
    private static String toSqlStringLiteral(String value) {
        String v = value == null ? "" : value;
        // Each quote and closing bracket is cut out of the literal and put back through CHR and
        // concatenation, so the value can end neither the literal nor the q'[...]' quoting around
        // it. Example: O'BRIEN becomes 'O'||CHR(39)||'BRIEN'. A null value becomes ''.
        return "'" + v.replace("'", "'||CHR(39)||'").replace("]", "'||CHR(93)||'") + "'";
    }

    private Map<String, String> getZDMProperties() throws WorkflowException {

        Map<String, String> propsMap = new HashMap<>();
        String zdmProps = null;
        try {
            // Example: an fpp.base of /u01/zdm gives /u01/zdm/conf/zdm.properties on a Unix host.
            zdmProps = System.getProperty("fpp.base")
                    + File.separator + "conf"
                    + File.separator + "zdm.properties";
            Trace.out("Zdm config: %s", zdmProps);

            File propsFile = new File(zdmProps);
            // A missing file is not an error; callers get an empty map.
            if (!propsFile.exists()) {
                Trace.out("config not present " + propsFile);
                return propsMap;
            }

            Properties props = new Properties();

            try (InputStream inStream = new FileInputStream(propsFile)) {
                props.load(inStream);
            }
            for (String key : props.stringPropertyNames()) {
                String value = props.getProperty(key);
                // Keys with empty values are dropped, so callers read them as absent (null).
                if (value != null && !value.isEmpty()) {
                    propsMap.put(key, value);
                }
            }
            Trace.out("Properties : " + Arrays.asList(propsMap));

        } catch (IOException e) {
            Trace.out("Exception: " + e.getMessage());
            throw new WorkflowException(PrGzMsgID.FAILED_GET_ZDM_PROPERTIES, zdmProps, e);
        }

        return propsMap;

    }


	List<String> getIncludeTypeListForReload(List<String> excludeTypeList) {
		// 'TABLE%' also matches TABLESPACE_QUOTA, which is why that path is excluded by name.
		String includeListQuery = "q'[ IN ( select object_path from SCHEMA_EXPORT_OBJECTS where object_path like 'TABLE%' and object_path != 'TABLESPACE_QUOTA'";
		if (excludeTypeList != null && !excludeTypeList.isEmpty()) {
			includeListQuery += " AND OBJECT_PATH NOT IN ( " + excludeTypeList.stream().map(t -> toSqlStringLiteral(t)).collect(Collectors.joining(",")) + ")";
		}
		includeListQuery += ")]'";
		// The result is a one-element list holding a q'[...]' expression, not a list of type
		// names.
		return Arrays.asList(includeListQuery);
	}

	List<String> filterExcludeTypeListForGivenMode(List<String> excludeTypeList, boolean isSchemaMode, boolean isTableMode) {

		if (!isSchemaMode && !isTableMode) {
			return excludeTypeList;
		}

		// When both flags are set, schema mode wins and SCHEMA_EXPORT_OBJECTS is used.
		String validObjectsTable = isSchemaMode ? "SCHEMA_EXPORT_OBJECTS" : "TABLE_EXPORT_OBJECTS";
		// we give custom select sql query to filter out invalid entries.
		String excludeListQuery;
		// The names are wrapped in a subquery on the mode's export objects view, so only paths
		// valid for that mode remain. The result is a one-element list holding that expression.
		excludeListQuery = "q'[ IN ( select object_path from " + validObjectsTable + " where OBJECT_PATH IN ( "
				+ excludeTypeList.stream().map(t -> toSqlStringLiteral(t)).collect(Collectors.joining(",")) + "))]'";
		return Arrays.asList(excludeListQuery);
	}

	/**
	 * This must agree with filterExcludeTypeListForGivenMode. With neither mode the list holds
	 * plain names (EXCLUDE_PATH_LIST); otherwise it is one expression (EXCLUDE_PATH_EXPR).
	 */
	RunDataPumpJobProcedure.MetadataFilter.Type getExcludeTypeFilter(boolean isSchemaMode, boolean isTableMode) {
		if (!isSchemaMode && !isTableMode) {
			return RunDataPumpJobProcedure.MetadataFilter.Type.EXCLUDE_PATH_LIST;
		}
		return RunDataPumpJobProcedure.MetadataFilter.Type.EXCLUDE_PATH_EXPR;
	}

	/**
	 * Method to compute the exclude Type list as TGT database -ADWS/On-prem/etc
	 */
	List<String> getExcludeTypeList(LogicalZdmWorkflowData data, boolean isMetadataOnly, boolean isRmanXtts) {

		boolean isAdb = data.getTargetDatabase().isAdb();
		Database.DbSystemType dbSystemType = data.getTargetDatabase().getDatabaseSystemType();
		String userExcludeStr = null;
		ZdmPayload zdmPayload = data.getUserPayload();
		ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
		ZdmPayload.DataTransferMediumLogical medium = zdmPayload.getDataTransferMedium();
		boolean isUseDbLink = ZdmPayload.DataTransferMediumLogical.DBLINK.equals(medium);
		boolean isRetainIndex = false;

		// if any explicit exclude user given.
		if (datapumpSettings != null && datapumpSettings.getDatapumpParameters() != null) {
			ZdmPayload.DatapumpSettings.DatapumpParameters userParameters = datapumpSettings.getDatapumpParameters();
			userExcludeStr = userParameters.getExcludeTypeList();
			// A null retainIndex counts as false.
			isRetainIndex = userParameters.getRetainIndex() != null && userParameters.getRetainIndex();
		}

		List<ZdmPayload.DatabaseObject> excludeObjects = zdmPayload.getExcludeObjects() != null ? zdmPayload.getExcludeObjects() : new ArrayList<>();

		Trace.out("Processing exclude types");

		boolean isServerless = Database.DbSystemType.ADWS.equals(dbSystemType) || Database.DbSystemType.ATPS.equals(dbSystemType);
		List<String> excludeList = new ArrayList<>();

		List<String> mandatoryExcludeList = new ArrayList<>();

		Boolean isMigrateStats = false;
		try {
			// read zdm.properties options
			String migrateStats = getZDMProperties().get("oracle.zdm.datapump.migrate_statistics");
			isMigrateStats = migrateStats != null && Boolean.valueOf(migrateStats);
		} catch (WorkflowException we) {
			Trace.out("Ignoring zdm.properties exception " + we.getMessage());
		}

		// Statistics are excluded unless zdm.properties sets
		// oracle.zdm.datapump.migrate_statistics to true, in any case, as read by Boolean.valueOf.
		// A missing file, a missing key or an unreadable file all keep statistics excluded.
		if ((isMigrateStats == null) || (isMigrateStats != null && !isMigrateStats)) {
			mandatoryExcludeList.add("STATISTICS");
		}


		if (isRmanXtts) {
			List<String> objectsAlreadyImpByRman = Arrays.asList("TABLE", "TABLE_DATA", "INDEX", "CONSTRAINT", "TRIGGER", "XMLSCHEMA", "COMMENT", "CLUSTER", "CLUSTERING", "FGA_POLICY", "MATERIALIZED_VIEW", "MATERIALIZED_VIEW_LOG", "MATERIALIZED_ZONEMAP", "POST_INSTANCE", "RLS_CONTEXT", "RLS_GROUP");
			mandatoryExcludeList.addAll(objectsAlreadyImpByRman);
		}

		if (isMetadataOnly) {
			// for metadata only add these types.
			mandatoryExcludeList.add("INDEX");
			mandatoryExcludeList.add("CONSTRAINT");
			mandatoryExcludeList.add("USER");
			// without a database link, metadata only uses just the mandatory list
			if (!isUseDbLink) {
				Trace.out("returning limited exclude list");
				return mandatoryExcludeList;
			}
		}

		if (data.isDelayRefConstraintImport()) {
			Trace.out("Excluding REF_CONSTRAINT from INITIAL LOAD");
			mandatoryExcludeList.add("REF_CONSTRAINT");
		}

		if (isAdb) {
			mandatoryExcludeList.addAll(Arrays.asList("CLUSTER", "DB_LINK"));
			//unless user explicitly want to retain index, exclude INDEXTYPE for serverless.
			if (isServerless && !isRetainIndex) {
				mandatoryExcludeList.add("INDEXTYPE");
			}

		}

		// The LinkedHashSet drops repeated types, such as INDEX from both the RMAN and
		// metadata-only lists, and keeps first-seen order.
		Set<String> set = new LinkedHashSet<String>(mandatoryExcludeList);

		if (userExcludeStr != null) {
			// if any explicit exclude user given.
			Trace.out("user specified exclude list " + userExcludeStr);
			// User types are split on commas with the whitespace around each comma removed, then
			// upper-cased. Example: "index , Trigger" adds INDEX and TRIGGER.
			ArrayList<String> userExcludeList = new ArrayList(Arrays.asList(userExcludeStr.split("\\s*,\\s*")));
			userExcludeList.replaceAll(e -> e.toUpperCase());
			set.addAll(userExcludeList);
		}
		excludeList.addAll(new ArrayList<>(set));

		// exclude objects of types specified in user payload.
		Set<String> excludeTypesSet =
				excludeObjects.stream()
						.filter(obj -> !("ALL".equals(obj.getObjectType().toString())) && ".*".equals(obj.getObjectName()) && ".*".equals(obj.getOwner()))
						.map(obj -> obj.getObjectType().toString()).collect(Collectors.toSet());

		// Only payload entries with any owner (.*), any name (.*) and a specific type other than
		// ALL count as type excludes. They are appended after the set.
		Trace.out("exclude list from user" +excludeTypesSet.toString());
		excludeList.addAll(new ArrayList<>(excludeTypesSet));

		return excludeList;
	}

    Bucket getWalletBucket(LogicalZdmWorkflowData data) throws WorkflowException {

        // DMS jobs use the bucket held by the OCI clients
        if (data.isDmsJob()){
            return data.getOciClients().getWalletBucket();
        }

        ZdmPayload zdmPayload = data.getUserPayload();

        // Returns null when the payload names no wallet bucket, so callers must handle null.
        if ((zdmPayload.getDatapumpSettings() != null) && (zdmPayload.getDatapumpSettings().getDatabaseLinkDetails() != null) && (zdmPayload.getDatapumpSettings().getDatabaseLinkDetails().getWalletBucket() != null)) {
            ZdmPayload.DatapumpSettings.ObjectStoreBucket bucketInfo = zdmPayload.getDatapumpSettings().getDatabaseLinkDetails().getWalletBucket();
            Bucket bucket = null;
            try {
                OciUser ociUser = getOciUser(data);
                final AuthenticationDetailsProvider ociAuthProvider = ociUser.getAuthDetailsProvider();
                final Region ociRegion = ociUser.getRegion();
                bucket = bucketInfo != null ? new Bucket(ociAuthProvider, ociRegion, bucketInfo.getBucketName(), bucketInfo.getNamespaceName()) : null;
                // When a proxy is given, its protocol must be set, since toString is called on it.
                if ((zdmPayload.getOciProxy() != null) && (bucket != null)) {
                    bucket.setProxy(SDKConfig.ProxyDetails.builder().hostname(zdmPayload.getOciProxy().getHostname()).port(zdmPayload.getOciProxy().getPort())
                            .protocol(zdmPayload.getOciProxy().getProtocol().toString()).build());
                }
                return bucket;
            } catch (CasperException | InvalidArgsException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            } catch (OCICommonException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            }
        }
        return null;
    }

    Bucket getDataBucket(LogicalZdmWorkflowData data) throws WorkflowException {

        // DMS jobs use the bucket held by the OCI clients
        if (data.isDmsJob()){
            return data.getOciClients().getDataBucket();
        }

        ZdmPayload zdmPayload = data.getUserPayload();
        // Same rules as getWalletBucket: the method returns null when no data bucket is named, and
        // a payload proxy, when given, is applied to the bucket.
        if ((zdmPayload.getDatapumpSettings() != null) && (zdmPayload.getDatapumpSettings().getDataBucket() != null)) {
            ZdmPayload.DatapumpSettings.ObjectStoreBucket dataBucketInfo = zdmPayload.getDatapumpSettings().getDataBucket();
            Bucket dataBucket = null;
            try {
                OciUser ociUser = getOciUser(data);
                final AuthenticationDetailsProvider ociAuthProvider = ociUser.getAuthDetailsProvider();
                final Region ociRegion = ociUser.getRegion();
                dataBucket = dataBucketInfo != null ? new Bucket(ociAuthProvider, ociRegion, dataBucketInfo.getBucketName(), dataBucketInfo.getNamespaceName()) : null;
                if ((zdmPayload.getOciProxy() != null) && (dataBucket != null)) {
                    dataBucket.setProxy(SDKConfig.ProxyDetails.builder().hostname(zdmPayload.getOciProxy().getHostname()).port(zdmPayload.getOciProxy().getPort())
                            .protocol(zdmPayload.getOciProxy().getProtocol().toString()).build());
                }
                return dataBucket;
            } catch (CasperException | InvalidArgsException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            } catch (OCICommonException err) {
                Trace.out("error : %s : %s", err.getClass().getName(), err.getMessage());
                throw new WorkflowException(err);
            }
        }
        return null;
    }

}
