/*
 * Declares the operations an agent offers against a database: configuration and current-SCN
 * queries, and Datapump job creation, status, stop, suspend and update. It also covers log
 * analysis, directory and file objects, tablespaces and DBA objects. Every method takes one
 * request object and returns its own matching response type. Every method declares both
 * InvalidArgsException and ZdmAgentException, so callers must handle both on each call.
 */
package oracle.gridhome.zdmagent.agent;

import oracle.cluster.common.InvalidArgsException;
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

public interface ZdmAgent {

    // database operations
    public QueryDatabaseConfigResponse queryDatabaseConfiguration(QueryDatabaseConfigRequest request) throws InvalidArgsException, ZdmAgentException;

    /**
     * Creates a job; the status, stop, suspend and update calls below each take their own request
     * type, so a job must be named again in every request.
     */
    public CreateDatapumpJobResponse createDatapumpJob(CreateDatapumpJobRequest request) throws InvalidArgsException, ZdmAgentException;

    public StopDatapumpJobResponse stopDatapumpJob(StopDatapumpJobRequest request) throws InvalidArgsException, ZdmAgentException;

    public GetDatapumpJobStatusResponse getDatapumpJobStatus(GetDatapumpJobStatusRequest request) throws InvalidArgsException, ZdmAgentException;

    /**
     * createDirectoryObject and dropDirectoryObject use separate request types, and nothing in
     * this interface links a drop to an earlier create.
     */
    public CreateDirectoryObjectResponse createDirectoryObject(CreateDirectoryObjectRequest request) throws InvalidArgsException, ZdmAgentException;

    public DropDirectoryObjectResponse dropDirectoryObject(DropDirectoryObjectRequest request) throws InvalidArgsException, ZdmAgentException;

    /**
     * Takes a general DatapumpDirOperationRequest, distinct from the create and drop calls above.
     */
    public DatapumpDirOperationResponse datapumpDirOperation(DatapumpDirOperationRequest request) throws InvalidArgsException, ZdmAgentException;

    public GetTablespaceDdlResponse getTablespaceDdl(GetTablespaceDdlRequest request) throws InvalidArgsException, ZdmAgentException;

    public GetTablespacesResponse getTablespaces(GetTablespacesRequest request) throws InvalidArgsException, ZdmAgentException;

    public GetDbaObjectsResponse getDbaObjects(GetDbaObjectsRequest request) throws InvalidArgsException, ZdmAgentException;

    public SuspendDatapumpJobResponse suspendDatapumpJob(SuspendDatapumpJobRequest request) throws InvalidArgsException, ZdmAgentException;

    public UpdateDatapumpJobResponse updateDatapumpJob(UpdateDatapumpJobRequest request) throws InvalidArgsException, ZdmAgentException;

    /**
     * File objects have create, remove and rename calls, each with its own request and response
     * pair.
     */
    public CreateFileObjectResponse createFileObject(CreateFileObjectRequest request) throws InvalidArgsException, ZdmAgentException;

    /**
     * The method name is plural, but it takes a single RemoveFileObjectRequest and returns a
     * single RemoveFileObjectResponse.
     */
    public RemoveFileObjectResponse removeFileObjects(RemoveFileObjectRequest request) throws InvalidArgsException, ZdmAgentException;

    public AnalyseDatapumpLogResponse analyseDatapumpLog(AnalyseDatapumpLogRequest request) throws InvalidArgsException, ZdmAgentException;

    /**
     * This method lists ZdmAgentException before InvalidArgsException; the order in a throws
     * clause has no effect on callers.
     */
    public QueryCurrentScnResponse getCurrentScn(QueryCurrentScnRequest request) throws ZdmAgentException, InvalidArgsException;

    /**
     * The method name differs from its request and response type names, so look it up by type when
     * tracing implementations.
     */
    public ListDataPumpDumpsResponse listDataPumpDumpsSql(ListDataPumpDumpsRequest request) throws InvalidArgsException,  ZdmAgentException;

    public RenameFileObjectResponse renameFileObject(RenameFileObjectRequest request) throws InvalidArgsException, ZdmAgentException;

}
