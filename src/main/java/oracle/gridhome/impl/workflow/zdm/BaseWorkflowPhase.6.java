package oracle.gridhome.impl.workflow.zdm;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DbaObjectsResult;
import oracle.gridhome.zdmagent.model.GetDbaObjectsDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.gridhome.zdmagent.requests.GetDbaObjectsRequest;
import oracle.gridhome.zdmagent.responses.GetDbaObjectsResponse;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.client.oracle.OracleDbClient;
import oracle.rhp.database.model.oracle.AmazonS3DataTransferRow;
import oracle.rhp.database.model.oracle.DbObjectType;
import oracle.rhp.database.queries.oracle.AmazonS3DataTransferQuery;
import oracle.rhp.database.results.oracle.AmazonS3DataTransferResult;

/**
 * Base for workflow phases; it builds the Data Pump metadata filter expressions for include and
 * exclude lists and queries DBA_OBJECTS on the source through the ZDM agent.
 */
public class BaseWorkflowPhase {

    protected String name = null;

    /**
     * Renders a value as a SQL character literal expression that can also be
     * embedded within q'[...]' quoted text.
     */
    private static String quoteLiteral(String value) {
        // Example: O'B becomes 'O'||CHR(39)||'B' and A]B becomes 'A'||CHR(93)||'B'. The ] is split
        // out because "]'" would end the surrounding q'[...]' text early. A null value throws
        // NullPointerException.
        return "'" + value.replace("'", "'||CHR(39)||'").replace("]", "'||CHR(93)||'") + "'";
    }
    
    /**
     * Maps each non-TABLE, non-ALL filter to its expression, either a full q'[ [NOT] IN (...)]'
     * value or, when returnWhereClauseOnly is set, only the condition on DBA_OBJECTS columns.
     * Filters that are deferred or merged into another filter get no entry.
     */
    Map<ZdmPayload.DatabaseObject, String> getFilterExprMap(boolean isExclude, List<ZdmPayload.DatabaseObject> filterAll, 
            LogicalZdmWorkflowData data,
            DatabaseConnectionDetails adminConnection, 
            boolean returnWhereClauseOnly, 
            boolean printProgressLogs) throws WorkflowException {
        // The copy records which filters are still unhandled. Filters merged into an earlier one
        // are removed from it, so the contains check below skips them. The original list is
        // iterated, so removals from the copy do not disturb the iterator.
        List<ZdmPayload.DatabaseObject> filterAllCopy = new ArrayList<>(filterAll);
        Iterator<ZdmPayload.DatabaseObject> iteratorFilter = filterAll.iterator();
        Map<ZdmPayload.DatabaseObject, String> filterExprMap = new HashMap<>();
        while (iteratorFilter.hasNext()) {
            ZdmPayload.DatabaseObject filterObj = iteratorFilter.next();
            // TABLE and ALL filters never produce an entry in this map.
            if ((filterObj.getObjectType() != null) && (ZdmPayload.DatabaseObject.ObjectType.TABLE.equals(filterObj.getObjectType()) || 
                ZdmPayload.DatabaseObject.ObjectType.ALL.equals(filterObj.getObjectType()))) {
                 continue;
            } else if (filterAllCopy.contains(filterObj)) {
                String owner = filterObj.getOwner();
                String objectName = filterObj.getObjectName();
                String objectType = filterObj.getObjectType().toString();
                String dbObjectType = filterObj.getObjectType().toDbString();
                ProgressListener progressListener = data.getProgressListener();
                List<String> filterOwners = new ArrayList<>();
                filterOwners.add(owner);
                List<String> schemas = data.getSourceDatabase().getSchemas();
                // The same builder serves include and exclude lists; exclusion only adds the NOT
                // before IN.
                String filterExclude = isExclude ? " NOT " : "";
                if ("PROFILE".equals(objectType)) {
                    if (objectName != null && !objectName.equals(".*")) {
                        Trace.out("objName "+objectName);
                        String query = "'"+objectName+"'";
                        // A name made only of identifier characters is used as a literal. Anything
                        // else is treated as a regular expression and matched against
                        // DBA_PROFILES.
                        if (!Pattern.compile("[a-zA-Z0-9_#$]*").matcher(objectName).matches()) {
                            query = "SELECT DISTINCT(PROFILE) FROM DBA_PROFILES  WHERE REGEXP_LIKE( PROFILE, "+quoteLiteral(objectName)+")";
                        }
                        // A PROFILE filter given a specific name maps to an empty string when only
                        // a where clause is requested.
                        filterExprMap.put(filterObj, returnWhereClauseOnly? "" : "q'["+filterExclude+" IN ("+query+")]'");
                        continue;
                    }
                }
                
                // Deferred filters: any filter with owner and name both ".*", and, for include
                // lists only, any filter with name ".*". These are left out of the map.
                if ("ALL".equals(objectType)) {
                    Trace.out("ignoring type ALL");
                     continue;
                } else if ((owner != null && owner.equals(".*")) &&
                        (objectName != null && objectName.equals(".*"))) {
                    Trace.out("differing filtered type for later : " + filterObj.getObjectType());
                    continue;
                } else if (!isExclude && (objectName != null && objectName.equals(".*"))) {
                    Trace.out("differing include of all objects matching : "+filterObj.getObjectType());
                    continue;
                }
                
                data.getSrcZdmAgent();
                String srcVersion = data.getSourceDatabase().getVersion();
                Trace.out("complete source DB version : %s", srcVersion);
                Version srcDbVersion = null;
                // Passed to the agent query below. A source version that cannot be parsed stops
                // the whole phase with a WorkflowException.
                Boolean isPre12c = false;
                try {
                    srcDbVersion = Version.getVersion(srcVersion);
                    isPre12c = Version.isPre12c(srcDbVersion);
                } catch (ConfigurationException e) {
                    Trace.out("version failed : %s : %s", e.getClass().getName(), e.getMessage());
                    throw new WorkflowException(e);
                }
                
                Trace.out("owner filtered "+owner);
                // These are the included schemas that this filter's owner does not match. For an
                // exclude list, same-named objects in them are conflicts.
                List<String> notMatchingSchemas = new ArrayList<>();
                for (String schemaIncluded : schemas) {
                    if (!isSchemaMatch(owner, schemaIncluded)) {
                        notMatchingSchemas.add(schemaIncluded);
                    }
                }
                Trace.out("notMatchingSchemas "+notMatchingSchemas);
                // Scans the other filters from the end. A filter with the same type and name
                // (case-insensitive) but a different owner is merged into this one: its owner
                // joins filterOwners, leaves notMatchingSchemas, and is dropped from the copy.
                // Walking downward keeps the lower indexes valid after remove(i). The scan stops
                // as soon as notMatchingSchemas is empty.
                for (int i = filterAllCopy.size() - 1; i > 0 && (!notMatchingSchemas.isEmpty()); i--) {
                    ZdmPayload.DatabaseObject otherObj = filterAllCopy.get(i);
                    Trace.out("checking type "+otherObj.getObjectType());
                    if (objectType.equals(otherObj.getObjectType().toString())) {
                        Trace.out("other object name "+otherObj.getObjectName());
                        Trace.out("other object owner "+otherObj.getOwner());
                        if (owner.equalsIgnoreCase(otherObj.getOwner())) {
                            Trace.out("skipping current filter "+otherObj.getOwner());
                            continue;
                        }
                        if (objectName.equalsIgnoreCase(otherObj.getObjectName())) {
                            Trace.out("Similar object filtered for other owner "+otherObj.getOwner());
                            notMatchingSchemas.remove(otherObj.getOwner());
                            Trace.out("removing processed object");
                            filterAllCopy.remove(i);
                            filterOwners.add(otherObj.getOwner());
                        }
                    }
                }
                
                String ownerFilter = null;
                if ((notMatchingSchemas.isEmpty()) && Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objectName).matches() && (schemas.size() == 1)) {
                    // The single included schema covers this object, so it is filtered by name alone
                    Trace.out("specific object filtered "+objectName);
                     if (returnWhereClauseOnly) {
                        filterExprMap.put(filterObj, " OBJECT_NAME  IN ('"+objectName+"') AND OWNER = "+quoteLiteral(owner));
                     } else {
                         filterExprMap.put(filterObj, "q'["+filterExclude+" IN ('"+objectName+"')]'");
                     }
                    continue;
                } else if (!filterOwners.isEmpty()) {
                    String regExOwners = null;
                    Set<String> matchOwnersSet = new HashSet<>();
                    for (String allOwner : filterOwners) {
                        Trace.out("other owner "+allOwner);
                        // Owners with characters outside identifier characters are matched with
                        // REGEXP_LIKE. Plain owners go into a quoted IN list. The set removes
                        // duplicates, and its order is not fixed.
                        if (!Pattern.compile("[a-zA-Z0-9_#$]*").matcher(allOwner).matches()) {
                            regExOwners = regExOwners != null ? (regExOwners+",") : quoteLiteral(allOwner);
                        } else {
                            matchOwnersSet.add("'"+allOwner+"'");
                        }
                    }
                    
                    if (regExOwners != null) {
                        ownerFilter = " REGEXP_LIKE( OWNER, " + regExOwners +")";
                    }
                    
                    if (!matchOwnersSet.isEmpty()) {
                        Trace.out("matching owner "+matchOwnersSet.toString());
                        // Example: regex owner SC.* with plain owner HR gives " ( REGEXP_LIKE(
                        // OWNER, 'SC.*') OR OWNER IN ('HR'))".
                        ownerFilter = (ownerFilter != null)
                                ? (" (" + ownerFilter + " OR OWNER IN (" + String.join(",", matchOwnersSet) + "))")
                                : (" OWNER IN ("+String.join(",", matchOwnersSet)+")");
                    }
                }
                
                String avoidObjectsFilter = null;
                // Exclude case with other included schemas. The filter works on OBJECT_NAME only,
                // so it is built from the owner's actual object names, leaving out any name that
                // also exists in another included schema. Excluding such a name would also exclude
                // that other schema's object.
                if (!notMatchingSchemas.isEmpty() && isExclude) {
                    List<DatabaseConfigurationDetails.DatabaseObject> dbaObjects = getMatchingDbaObjects(data, DbObjectType.getEnumMember(dbObjectType),
                                    objectName, notMatchingSchemas, adminConnection, isPre12c, null, printProgressLogs);
                    
                    List<DatabaseConfigurationDetails.DatabaseObject> matchingObjectsFromFilterSchema = getMatchingDbaObjects(data, 
                            DbObjectType.getEnumMember(dbObjectType), objectName, Arrays.asList(owner), adminConnection, 
                            isPre12c, null, printProgressLogs);
                    // Conflicting names are reported to the progress listener, quoted and
                    // comma-joined.
                    Set<String> conflictObjects = new HashSet<>();
                    if (!dbaObjects.isEmpty()) {
                        for (DatabaseConfigurationDetails.DatabaseObject dbObj : dbaObjects) {
                            Trace.out("conflict owner "+dbObj.getOwner());
                            Trace.out("conflict object "+dbObj.getObjectName());
                            conflictObjects.add(quoteLiteral(dbObj.getObjectName()));
                        }
                        avoidObjectsFilter = String.join(",", conflictObjects);
                        Trace.out("avoidObjectsFilter "+avoidObjectsFilter);
                        
                        if (progressListener != null && printProgressLogs) {
                            MessageBundle.getMessageBundle(PrGzMsgID.facility);
                            progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_CONFLICT_DBOBJECTS, false, objectType, avoidObjectsFilter));
                        }
                    }
                    // Final exclude names are the owner's matching objects minus every name found
                    // in the other included schemas, each quoted with quoteLiteral.
                    Set<String> dbaObjectNames = dbaObjects.stream().map(DatabaseConfigurationDetails.DatabaseObject::getObjectName).collect(Collectors.toSet());
                    List<String> excludeFinalList = matchingObjectsFromFilterSchema.stream()
                        .map(DatabaseConfigurationDetails.DatabaseObject::getObjectName).filter(name -> !dbaObjectNames.contains(name))
                        .map(BaseWorkflowPhase::quoteLiteral)
                        .collect(Collectors.toList());
                    List<String> excludeFilterList = new ArrayList<>();
                    // The names are split into sublists, and each sublist becomes its own [NOT] IN
                    // (...) expression.
                    for (List<String> subList : createSubLists(excludeFinalList)) {
                        StringBuilder sbSelect = new StringBuilder((returnWhereClauseOnly ? " OBJECT_NAME " : "q'[")+
                                filterExclude+" IN ("+String.join(",", subList)+")"+(returnWhereClauseOnly ? "" : "]'"));
                        excludeFilterList.add(sbSelect.toString());
                    }
                    // The stored value is List.toString() of the expressions, i.e. "[expr1,
                    // expr2]" with ", " between them.
                    filterExprMap.put(filterObj, excludeFilterList.toString());
                    continue;
                }
                // Example result: q'[ NOT IN (SELECT OBJECT_NAME FROM  DBA_OBJECTS  WHERE  OWNER
                // IN ('HR') AND  OBJECT_NAME IN('P1') AND  OBJECT_TYPE = 'PROCEDURE')]'.
                StringBuilder sbSelect = new StringBuilder("q'["+filterExclude+" IN (SELECT OBJECT_NAME FROM ")
                                          .append(" DBA_OBJECTS ").append(" WHERE ");
                boolean isAnd = false;
                StringBuilder sb = new StringBuilder();
                if (ownerFilter != null) {
                    sb.append(ownerFilter);
                    isAnd = true;
                }
                // A name condition is added only for a specific owner. With owner ".*" the
                // subquery selects by owner filter and type alone.
                if (filterObj.getOwner()!= null && !filterObj.getOwner().equals(".*")) {
                    if (isAnd) {
                        sb.append(" AND ");
                    }
                    
                    // Names are upper-cased before use, so a literal name matches the dictionary's
                    // upper-case names. A regex name is matched upper-cased too.
                    String objName = filterObj.getObjectName().toUpperCase();
                    Trace.out("objName "+objName);
                    if (!Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objName).matches()) {
                        sb.append(" REGEXP_LIKE( OBJECT_NAME, "+quoteLiteral(objName)+")");
                    } else {
                        sb.append(" OBJECT_NAME IN('"+objName+"')");
                    }
                    
                    if (avoidObjectsFilter != null) {
                        sb.append(" AND OBJECT_NAME NOT IN( "+avoidObjectsFilter+")");
                    }
                    isAnd = true;
                }
                
                if (filterObj.getObjectType() != null) {
                    if (isAnd) {
                        sb.append(" AND ");
                    }
                   
                    isAnd = true;
                    String objType = filterObj.getObjectType().toString();
                    Trace.out("objType "+objType);
                    sb.append(" OBJECT_TYPE = '"+objType+"'");
                }
                // Only the WHERE conditions are returned here, without the q'[ IN (SELECT ...)]'
                // wrapper.
                if (returnWhereClauseOnly) {
                    filterExprMap.put(filterObj, sb.toString());
                    continue;
                }
                sbSelect.append(sb);
                sbSelect.append(")]'");
                Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : %s", sbSelect.toString());
                filterExprMap.put(filterObj, sbSelect.toString());
            }
        }
        return filterExprMap;
    }
    
    /**
     * This method returns the list of metadata filters to be applied during Data Pump as a map
     * @param filterAll List of include/ excludes
     * @param data Logical Data object to be passed
     * @return Map of Database filters and the where clause
     */
    Map<ZdmPayload.DatabaseObject, String> getFilterExprMapReload(List<ZdmPayload.DatabaseObject> filterAll, LogicalZdmWorkflowData data,
        DatabaseConnectionDetails adminConnection, String schemaName) throws WorkflowException {
        Iterator<ZdmPayload.DatabaseObject> iteratorFilter = filterAll.iterator();
        Map<ZdmPayload.DatabaseObject, String> filterExprMap = new HashMap<>();
        Map<String, List<String>> reloadObjectTypes = new HashMap<>();
        while (iteratorFilter.hasNext()) {
            ZdmPayload.DatabaseObject filterObj = iteratorFilter.next();
            if ((filterObj.getObjectType() != null) && (ZdmPayload.DatabaseObject.ObjectType.TABLE.equals(filterObj.getObjectType()) || 
                ZdmPayload.DatabaseObject.ObjectType.ALL.equals(filterObj.getObjectType()))) {
                continue;
            }
            
            String owner = filterObj.getOwner();
            String objectName = filterObj.getObjectName();
            String objectType = filterObj.getObjectType().toString();
            
            if ("ALL".equals(objectType)) {
                Trace.out("ignoring type ALL");
                continue;
            } else if ((owner != null && owner.equals(".*")) &&
                       (objectName != null && objectName.equals(".*"))) {
                Trace.out("differing filtered type for later : "+filterObj.getObjectType());
                continue;
            }
            
            // Only filters whose owner matches the schema being reloaded are used.
            if (!isSchemaMatch(filterObj.getOwner(), schemaName)) {
                continue;
            } 
            
            // Plain names are grouped per object type and later emitted as IN lists. Any other
            // name gets its own DBA_OBJECTS subquery.
            if (Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objectName).matches()) {
                 if (reloadObjectTypes.containsKey(objectType)) {
                     reloadObjectTypes.get(objectType).add(objectName);
                 } else {
                     reloadObjectTypes.put(objectType, new ArrayList<>(Arrays.asList(objectName)));
                 }
            } else {
                /*
                 * q'[ IN (SELECT OBJECT_NAME FROM  DBA_OBJECTS  WHERE OWNER IN('HR') 
                 * AND OBJECT_NAME IN('EMPLOYEEPROC') AND OBJECT_TYPE = 'PROCEDURE' )]' 
                 */
                StringBuilder sbSelect = new StringBuilder("q'[ IN (SELECT OBJECT_NAME FROM ")
                                          .append(" DBA_OBJECTS ").append(" WHERE ");
                StringBuilder sb = new StringBuilder();
                // The owner is upper-cased, then matched with REGEXP_LIKE when it has
                // non-identifier characters, otherwise by equality.
                String objOwner = filterObj.getOwner().toUpperCase();
                Trace.out("objOwner "+objOwner);
                if (!Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objOwner).matches()) {
                    sb.append(" REGEXP_LIKE( OWNER, "+quoteLiteral(objOwner)+")");
                } else {
                    sb.append(" OWNER IN('"+objOwner+"')");
                }
                
                sb.append(" AND ");
                String objName = filterObj.getObjectName().toUpperCase();
                Trace.out("objName "+objName);
                if (!Pattern.compile("[a-zA-Z0-9_#$@.]*").matcher(objName).matches()) {
                    sb.append(" REGEXP_LIKE( OBJECT_NAME, "+quoteLiteral(objName)+")");
                } else {
                    sb.append(" OBJECT_NAME IN('"+objName+"')");
                }
                
                if (filterObj.getObjectType() != null) {
                    sb.append(" AND ");
                    String objType = filterObj.getObjectType().toString();
                    Trace.out("objType "+objType);
                    sb.append(" OBJECT_TYPE = '"+objType+"'");
                }
                 
                sbSelect.append(sb);
                sbSelect.append(")]'");
                Trace.out("DBMS_DATAPUMP.METADATA_FILTER value : %s", sbSelect.toString());
                filterExprMap.put(filterObj, sbSelect.toString());
            }
        }
        
        // Each grouped object type is keyed by a new filter object that carries only the type,
        // with no owner or name.
        for (Map.Entry<String, List<String>> entry : reloadObjectTypes.entrySet()) {
            ZdmPayload.DatabaseObject filterObj = ZdmPayload.DatabaseObject.builder()
                .objectType(ZdmPayload.DatabaseObject.ObjectType.valueOf(entry.getKey()))
                .build();
            for (String filterExpr : getSubListAsFilter(entry.getValue(), "q'[IN ")) {
                filterExprMap.put(filterObj, filterExpr);
            }
        }
        
        return filterExprMap;
    }
    
 /**
     * This method returns the list of matching database objects from the source database
     * @param data Logical Data object to be passed
     * @param objectType Type of the object - Table , View etc
     * @param objectName Name of the database object
     * @param adminConnection Database connection object
     * @param schemas List of owners to be included
     * @return matching list of database objects
     */
    List<DatabaseConfigurationDetails.DatabaseObject> getMatchingDbaObjects(LogicalZdmWorkflowData data, 
                                               DbObjectType objectType, 
                                               String objectName, 
                                               List<String> schemas,
                                               DatabaseConnectionDetails adminConnection,
                                               Boolean isPre12c) throws WorkflowException {
        // Same query with no extra where clause and with progress messages enabled.
        return getMatchingDbaObjects(data, objectType, objectName, schemas, adminConnection, isPre12c, null, true);
    }                                       
    /**
     * This method returns the list of matching database objects from the source database
     * @param data Logical Data object to be passed
     * @param objectType Type of the object - Table , View etc
     * @param objectName Name of the database object
     * @param adminConnection Database connection object
     * @param schemas List of owners to be included
     * @return matching list of database objects
     * @throws WorkflowException 
     */
    List<DatabaseConfigurationDetails.DatabaseObject> getMatchingDbaObjects(LogicalZdmWorkflowData data, 
                                               DbObjectType objectType, 
                                               String objectName, 
                                               List<String> schemas,
                                               DatabaseConnectionDetails adminConnection,
                                               Boolean isPre12c, 
                                               String whereClause,
                                               boolean printProcessLogs) throws WorkflowException {
        GetDbaObjectsResponse response = null;
        ProgressListener progressListener = data.getProgressListener();
        try {
            if (progressListener != null && printProcessLogs) {
                MessageBundle.getMessageBundle(PrGzMsgID.facility);
                progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_DISCOVER_DBOBJECTS, false, objectType));
            }
            // Schema names are sent upper-cased. A null or empty list is passed to the agent
            // unchanged.
            List<String> inclSchemas = schemas;
            if (schemas != null && !schemas.isEmpty()) {
                inclSchemas = schemas.stream().map(String::toUpperCase).collect(Collectors.toList());
            }
            
            ZdmAgent zdmAgent = data.getSrcZdmAgent();
            // The object type is mapped to the agent's enum by its string form, and null stays
            // null.
            response = zdmAgent.getDbaObjects(GetDbaObjectsRequest.builder()
                    .body(GetDbaObjectsDetails.builder()
                    .connectionDetails(adminConnection)
                    .includeUsers(inclSchemas)
                    .isPre12c(isPre12c)
                    .objectType(objectType != null ? GetDbaObjectsDetails.DbObjectType.getEnumMember(objectType.toString()) : null)
                    .objectName(objectName != null ? objectName : null)
                    .whereClause(whereClause)
                    .build()).build());
        } catch (InvalidArgsException | ZdmAgentException e) {
            // Argument and agent failures are both reported as GET_DBAOBJECTS_ERR.
            Trace.out("query error : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(PrGzMsgID.GET_DBAOBJECTS_ERR, e);
        }
        // Any exception in the try block rethrows, so response is set here.
        DbaObjectsResult result = response.getBody();
        List<DatabaseConfigurationDetails.DatabaseObject> objectsList = result.getObjectsList();
        return objectsList;
    }
    
    protected void uploadToAmazonS3(LogicalZdmWorkflowData data, String directoryName, String filePrefix)
            throws WorkflowException {
       
        try {
            MessageBundle msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
            ProgressListener progressListener = data.getProgressListener();
            OracleDbClient dbClient = getSourceDbClient(data);
            ZdmPayload zdmPayload = data.getUserPayload();
           
            
            // Get the name of the S3 bucket provided by the user.
            String bucketName = zdmPayload.getDumpTransferDetails().getS3Bucket().getName();
            
            // Stays empty when the transfer returns no rows; only the first row's task id is
            // monitored.
            String taskId = "";
            final AmazonS3DataTransferResult s3DataTransferResult = dbClient
                .performAmazonS3DataTransfer(AmazonS3DataTransferQuery.builder().isUpload(true).bucketName(bucketName)
                    .prefix(filePrefix).directoryName(directoryName).build(), true);
            
            int count = s3DataTransferResult.getRows().size();
            if (count > 0) {
                taskId = ((AmazonS3DataTransferRow) s3DataTransferResult.getRows().get(0)).getTaskID();
                Trace.out("task id obtained "+taskId);
            }
            
            // Get the monitoring interval and maximum retry parameters to be used.
            Map<String, String> zdmProps = new HashMap<String, String>(); 
            zdmProps = getZDMProperties();
            String monitorInterval = zdmProps.get("oracle.zdm.aws.s3.upload_monitor_interval_secs");
            String monitorMaxRetry = zdmProps.get("oracle.zdm.aws.s3.upload_monitor_max_retries");
            // Defaults are 30000 ms and 5 retries. The interval property is in seconds, so a value
            // of 10 becomes 10000 ms. A non-numeric value throws NumberFormatException, which the
            // catch below does not handle.
            int fetchInterval = 30000;
            int maxRetry = 5;
            if (monitorInterval != null && ! monitorInterval.isEmpty() ) {
                fetchInterval = Integer.parseInt(monitorInterval) * 1000;
            }
            if (monitorMaxRetry != null && ! monitorMaxRetry.isEmpty()) {
                maxRetry = Integer.parseInt(monitorMaxRetry);
            }
            Trace.out("Amazon RDS to Amazon S3 file upload monitor interval :  " + fetchInterval);
            Trace.out("Amazon RDS to Amazon S3 file upload maximum retries :  " + maxRetry);
            
            // Start a thread to monitor the upload completion and wait for its completion.
            MonitorUploadHelper uploadHelper = MonitorUploadHelper.builder().taskID(taskId)
                    .dbClient(dbClient).progressListener(progressListener).messageBundle(msgBndlPrGz)
                    .directoryPath(directoryName).bucketName(bucketName).fetchInterval(fetchInterval)
                    .maxRetry(maxRetry).build();
            uploadHelper.start();
            // join blocks this phase until the monitor thread ends, so the failure check below
            // sees its final state.
            uploadHelper.join();
            
            // Error out if the upload failed.
            if (uploadHelper.isUploadFailed()) {
                throw new WorkflowException(PrGzMsgID.DATAPUMP_UPLOAD_TO_S3_FAILED, directoryName, bucketName, 
                        uploadHelper.getException());
            }
        } catch (WorkflowException | InvalidArgsException | InterruptedException | DbClientException e) {
            // The WorkflowException thrown above for a failed upload is caught here as well, so
            // the caller receives it nested inside another WorkflowException.
            Trace.out("get client failed : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
            
    }
}
