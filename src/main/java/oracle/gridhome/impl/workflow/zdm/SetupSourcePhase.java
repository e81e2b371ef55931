/*
 * Prepares the source side of a logical ZDM migration as one workflow phase. execute writes and
 * runs a temporary advisor script on this host, feeding the target admin password to its prompt
 * through stdin. It then appends filter, tablespace, skip-check, XML-storage and admin-user lines
 * to the advisor's properties file. Next it either pushes the ZDM tree, a JRE and those properties
 * to an accessible source node and registers feature use there, or copies the properties into a
 * local directory for a remote CPAT run. The updated workflow data is serialized into this phase's
 * checkpoint, which rerun reads to skip a phase that already succeeded.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ractrans.RemoteFileOpException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecRunTime;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.remote.Transfer;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.gridhome.zdmagent.model.BaseDatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.DatabaseConnectionDetails;
import oracle.gridhome.zdmagent.model.ZdmAgentException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DataSourceDetails;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.oci.database.OciDatabase;
import oracle.rhp.oci.database.OciDatabaseException;

public class SetupSourcePhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {
	
	/**
	 * Platform line ending, used both for the password line written to the advisor's stdin and for
	 * every property line appended to the properties file.
	 */
	String lineSeparator = System.getProperty("line.separator");

    private ProgressListener progressListener;
    private ZdmAgent zdmAgent;
    private GHCheckPoints zdmCheckpoint;
    
    /**
     * Of these path constants, execute reads JRE_DIR_UTL (through jreDefaultHome) and
     * COPY_TIMEOUT; the other locations are spelled out inline in execute instead.
     */
    private static final String UNDERSCORE = "_";
    private static final String ZDM_DIR = "zdm";
    private static final String ZDM_LIB = "lib";
    private static final String JAVA_EXECUTABLE_LOC = "jdk" + File.separator + "bin" + File.separator + "java";
    private static final String JRE_DIR = "jre";
    private static final String JRE_LOC = "jdk";
    private static final String JRE_JAVA_EXECUTABLE_LOC = "jre" + File.separator + "bin" + File.separator + "java";
    private static final String JRE_DIR_UTL = "utl/jre";
    /**
     * Timeout handed to every copyFileToNodes call in the auth or cross-platform branch; the unit
     * is whatever RemoteFactory expects.
     */
    private static final int COPY_TIMEOUT = 1200;
    
    /**
     * Option names for the mZDM_helper call in execute. ARG_ISSOURCE is passed as a bare flag with
     * no value, while each of the others is followed by its value.
     */
    static final String ARG_SDBSID = "-sdbsid";
    static final String ARG_SDBHOME = "-sdbhome";
    static final String ARG_TDBNAME = "-tdbname";
    static final String ARG_TDBHOME = "-tdbhome";
    static final String ARG_SDBSCANNAME = "-sdbScanName";
    static final String ARG_SDBSCANPORT = "-sdbScanPort";
    static final String ARG_TDBSCANNAME = "-tdbScanName";
    static final String ARG_TDBSCANPORT = "-tdbScanPort";
    static final String ARG_ACTION = "-action";
    static final String ARG_ISSOURCE = "-isSource";
    static final String ARG_PHASE = "-phase";
    
    /**
    	 * Instantiates a new SetupSourcePhase.
    	 *
    	 * @param progressListener  the listener progress messages are written to.
    	 * @param name              the name to assign to this phase ({@code null} for the default).
    	 * @param zdmAgent          the {@link ZdmAgent} phase will use
    	 * @param zdmCheckpoint     the checkpoints this phase records its state in.
    	 */
    	private SetupSourcePhase(ProgressListener progressListener, String name, ZdmAgent zdmAgent,
    									GHCheckPoints zdmCheckpoint) {
    		// A null name falls back to the ZDM_SETUP_SRC phase name, and that name is also the
    		// key for every checkpoint read and write in this class.
    		this.name = name == null ? Phase.ZDM_SETUP_SRC.toString() : name;
    		this.progressListener = progressListener;
    		this.zdmAgent = zdmAgent;
    		// Any value set here is replaced by setData when execute or rerun runs, so the
    		// builder's agent and checkpoints only matter before the first call.
    		this.zdmCheckpoint=zdmCheckpoint;
    		
    	}

    	private SetupSourcePhase() {}

    	/**
    	 * Retrieve a builder which can be used to instantiate an instance of
    	 * this class.
    	 *
    	 * @return a builder instance for this class.
    	 */
    	public static Builder builder() { return new Builder(); }

    	@Override
    	public String getName() throws WorkflowException {
    		// Returns the name fixed at construction. Because checkpoint status and properties are
    		// keyed by it, two phases with the same name share one checkpoint entry.
    		return name;
    	}

    	/**
    	 * Store the progress listener, agent and checkpoints of the specified data.
    	 *
    	 * @param data the data to store.
    	 */
    	private void setData(LogicalZdmWorkflowData data) {
    		// The agent is taken from the target side of the data (getTgtZdmAgent), not from the
    		// source, and it replaces whatever the builder supplied.
    		this.progressListener	= data.getProgressListener();
    		this.zdmAgent			= data.getTgtZdmAgent();
    		this.zdmCheckpoint		= data.getCheckpoint();
    	}

    	@Override
    	public LogicalZdmWorkflowData execute(Workflow.Context context,
    								  LogicalZdmWorkflowData data)
    		throws WorkflowException {

    		// store arguments
    		this.setData(data);

    		// if phase execution already completed (and the migration isn't OfflineXtts), go through rerun
    		if (!data.getUserPayload().getMigrationType().equals(ZdmPayload.MigrationType.OfflineXtts) && zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess(getName())) {
    			// rerun phase
    			Trace.out("rerunning phase %s", getName());
    			return rerun(context, data);
    		}

    		// execute zdm setup
    		
    		Trace.out("executing phase %s", getName());
    		if (progressListener != null) {
    			// The PrGz bundle is loaded before getMessage so that the phase-start message id
    			// can be resolved.
    			MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
    			progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
    		}

    		try {
    			// make note of the start of the phase
    			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSTART);
    		} catch (GHCommonException e) {
    			throw new WorkflowException(e);
    		}

    		// retrieve plugin input arguments from data
    		
    		Map<String, String> rhpArguments = data.getRhpArguments();
    		Map<String, String> rhpParameters = data.getRhpParameters();
    		if (rhpArguments == null) {
    			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "SetupSourcePhase-1");
    		}

    		// retrieve provided user payload object
    		ZdmPayload zdmPayload = data.getUserPayload();
    		if (zdmPayload == null) {
    			throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "SetupSourcePhase-2");
    		}
    		
    		// Evaluation mode is signalled only by the presence of the EVAL key; its value is
    		// never inspected. In eval mode the mZDM_helper registration further down is skipped.
    		boolean isEval = rhpArguments.get(GridHomeOption.EVAL.toString()) != null;
    		String dbUniqueName = data.getSourceDatabase().getDbUniqueName();
    		String zdmDefaultHome = null;
    		boolean isRDSOracle = false;
    		boolean isSourceNodeAccessible = false;
    		boolean isRunCpatRemotely = false;
    		boolean isSkipAdvisor = false;
    				
    		String srcDbBase="";
    		try {
    			LogicalZdmWorkflowData newData;
    			newData = data;

    			// Local staging root under the RHP base location. Both the per-job staging
    			// directory and the local copy used for a remote CPAT run are created beneath it.
    			String zdmTemp = GridHomeFactory.getInstance().getRHPBaseLoc() + File.separator + "temp";
				
    			boolean isOnlineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OnlineLogical);
    			boolean isOfflineLogical = zdmPayload.getMigrationType().equals(ZdmPayload.MigrationType.OfflineLogical);
    			boolean isMultiTenant 	= data.getSourceDatabase().isMultiTenant();
    			String pdbName			= isMultiTenant ? data.getSourceDatabase().getPdbName() : null;
    			String oracleHome		= data.getSourceDatabase().getOracleHome();
    			String oracleHomeOwner		= data.getSourceDatabase().getOracleHomeOwner();
    			String dbSid		= data.getSourceDatabase().getSid();
    			
    			String jobId = rhpParameters.get(InternalParameter.JOB_ID.toString());
    			
    			// Per-job name shared by the local staging directory and the default remote ZDM
    			// home; for example, sid ORCL and job id 42 give zdm_ORCL_42.
    			String zdmJobCpatFiles = "zdm"+ "_" + dbSid + "_"+jobId;
    			isSkipAdvisor = rhpArguments.get(GridHomeOption.SKIP_ADVISOR.toString()) != null;
    			
    			// Create the job's staging directory under the RHP base temp directory if it doesn't exist
    			String cpatTgtSetupDir = zdmTemp + File.separator + zdmJobCpatFiles;
    			File tempDir = new File(cpatTgtSetupDir);
    			if (!tempDir.exists()) {
    				// The returned flag of mkdirs is not checked; a missing directory only shows
    				// up later, when the script or properties file is written inside it.
    				tempDir.mkdirs();
    			};
    			
    			try {
    				Trace.out("ZDM Temp Setup cpat Tgt Dir: " + cpatTgtSetupDir);
    				
    				ZdmPayload.TargetDatabaseConnectionDetails connectionDetailsTgt;
        			String hostTgt, serviceNameTgt;
        			int portTgt;
        			String adminUserTgt;
        			
        			connectionDetailsTgt = zdmPayload.getTargetDatabase().getConnectionDetails();
    				boolean isAdb = false;
    				
    				adminUserTgt 	= zdmPayload.getTargetDatabase().getAdminUsername();
    				String ocid 	= zdmPayload.getTargetDatabase().getOcid();
    				
    				OciDatabase ociDatabase = null;
    				// isAdb depends on the OCID format alone and is separate from isADBS below,
    				// which is read from the payload's dbtype.
    				if (OciDatabase.isAutonomousDatabaseOcid(ocid)) {
    					isAdb = true;   					
    				} 
    				
    				// Target connection details are required unless the OCID names an autonomous
    				// database.
    				if (!isAdb && connectionDetailsTgt == null) {
    					throw new WorkflowException(PrGzMsgID.NON_ADB_CONNECT_NOT_SPECIFIED);
    				}

    				hostTgt = connectionDetailsTgt.getHost();
    				portTgt = connectionDetailsTgt.getPort();
    				serviceNameTgt = connectionDetailsTgt.getServiceName();
    				
    				Trace.out("verifying configuration of database %s:%d/%s as user %s", hostTgt, portTgt, serviceNameTgt, adminUserTgt);

        		String connectDescriptorTgt = hostTgt + ":"
    					+ Integer.toString(portTgt) + "/"
    					+ serviceNameTgt;
    				Trace.out("verifying configuration of database connectDescriptorTgt:" + connectDescriptorTgt);
    				
    				 String crsHome = RHPDeployOptions.getInstance().getCRSHome();
    					Trace.out(" m_crsHome: " + crsHome);
    					
    					// ZDM tree on this host that is copied to the source node when the node is
    					// set up locally; its lib/cpat/premigration.sh is the advisor invoked
    					// below.
    					zdmDefaultHome = crsHome + "/rhp/zdm/";
    					
    					Trace.out(" zdmDefaultHome: " + zdmDefaultHome);

                        ZdmPayload.TargetDatabaseConnectionDetails tgtConnectDetails = zdmPayload.getTargetDatabase().getConnectionDetails();
                        getTargetClient(data);
                        // Builds the target admin connection from the payload host, port and
                        // service plus the admin credentials held in data. TLS and proxy details
                        // are only attached when the payload carries them, otherwise they are
                        // null.
                        DatabaseConnectionDetails tgtAdminConnection = BaseDatabaseConnectionDetails.builder()
                                .host(tgtConnectDetails.getHost())
                                .port(tgtConnectDetails.getPort())
                                .serviceName(tgtConnectDetails.getServiceName())
                                .username(data.getTargetDatabase().getAdminUser().getUsername())
                                .password(data.getTargetDatabase().getAdminUser().getPassword())
                                .tlsDetails((tgtConnectDetails.getTlsDetails() != null) ? BaseDatabaseConnectionDetails.TlsDetails.builder()
                                        .distinguishedName(tgtConnectDetails.getTlsDetails().getDistinguishedName())
                                        .credentialsLocation(tgtConnectDetails.getTlsDetails().getCredentialsLocation())
                                        .build() : null
                                ).proxyDetails((tgtConnectDetails.getProxyDetails() != null) ? BaseDatabaseConnectionDetails.ProxyDetails.builder()
                                        .hostname(tgtConnectDetails.getProxyDetails().getHostname())
                                        .port(tgtConnectDetails.getProxyDetails().getPort())
                                        .build() : null).build();
                        
                       
                        String jdbcURL = null;
                        String advisorCmd = null;
                        FileWriter fileWriter = null;
                        
                        try {
                            
        					DataSourceDetails dataSourceDetails = tgtAdminConnection.getDataSourceDetails();
        					// The JDBC URL is derived from the connection built above and is
        					// passed to the advisor through its -c option.
        					jdbcURL = dataSourceDetails.getJdbcURL();
        					Trace.out("verifying configuration of database connectDescriptorTgt:" + jdbcURL);

        						
        					//construct advisor script
        					String advisorCmdLine = "/bin/echo 'requesting password'; "+ zdmDefaultHome + File.separator + "lib/cpat/premigration.sh";
        					advisorCmd = cpatTgtSetupDir + File.separator + jobId + "_advisorCmd.sh";
        					String ohLib = oracleHome + "/lib";
        					List<String> perlCmdArgs = new ArrayList<String>();
        					
        					// Every value is wrapped by shellQuote because the command is written
        					// into a shell script. The -o directory is cpatTgtSetupDir/jobId,
        					// which is where the properties file appended below is opened.
        					String[] args = new String[] { 
        		    				"-c", shellQuote(jdbcURL),
        		    				"-o", shellQuote(cpatTgtSetupDir + File.separator + jobId), 
        		    				"-u", shellQuote(data.getTargetDatabase().getAdminUser().getUsername()), 
        		    				"-g"};
        					
        					// The script holds a single command line. The password is never
        					// written into it and only reaches the process through stdin; the
        					// finally block deletes the script afterwards.
        					PrintWriter printWriter = new PrintWriter (advisorCmd);
        					printWriter.println(advisorCmdLine + " "+ String.join(" ", args));
        					printWriter.flush();
        					printWriter.close();
        						
        					String jreHome = crsHome + File.separator + "zdm" + File.separator + "jre";
        					String javaLoc = jreHome;
        					String[] envs = null;
        					// TNS_ADMIN is added only when the payload gives a TLS credentials
        					// location; otherwise the script runs with ORACLE_HOME set to the CRS
        					// home alone.
        					if (tgtConnectDetails.getTlsDetails() != null && tgtConnectDetails.getTlsDetails().getCredentialsLocation() != null) {
        						Trace.out("credLocation:" + tgtConnectDetails.getTlsDetails().getCredentialsLocation());
        						envs = new String[] {"ORACLE_HOME=" + crsHome, "TNS_ADMIN=" + tgtConnectDetails.getTlsDetails().getCredentialsLocation()};
        					} else {
        						envs = new String[] {"ORACLE_HOME=" + crsHome};
        					}
        						
        					RemoteFactory remoteFactory = RemoteFactory.getInstance();
        			        ExecCommand execCmd = remoteFactory.getExecCommand();
        						
        			        	
        					// The chmod is awaited so the script is executable before it is
        					// launched by path on the next call.
        					ExecRunTime process = execCmd.runCommandNoWait("/bin/chmod",new String[] {"700", advisorCmd}, envs);
        				    process.waitFor();
        				    			
        				    process = execCmd.runCommandNoWait(advisorCmd,new String[] {" "}, envs);
        				         
        				    OutputStream outputStream = process.getOutputStream();
        				    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
        				    BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
        				                
        				    InputStream inputStream =  process.getInputStream();
        				                
        					BufferedReader stdInput = new BufferedReader(new 
        					       InputStreamReader(inputStream));
        					String line ="";
        					boolean passwordSent = false;
        					// answer the script's password prompt on its stdin
        					while(process.isAlive())
        					{
        					    line = null;
        					    Trace.out("In StreamReader.run ");
        						line = stdInput.readLine();
        					    if(!passwordSent && line != null && line.contains("password"))
        					    {
        					        bufferedWriter.write(data.getTargetDatabase().getAdminUser().getPassword());
        					        bufferedWriter.write(lineSeparator);
        					        bufferedWriter.flush();
        					        outputStream.close();
        					        passwordSent = true;
        					    }
        					               
        						if (line == null) {
        							process.waitFor();
        						}
        					}
        					Trace.out("after execCmd");
        						
        					//Write SourceAnalysisProp.REPORT_FILTER 
        						
        					String propertiesFile = cpatTgtSetupDir + File.separator + jobId + File.separator + "premigration_advisor_analysis.properties";
        					List<ZdmPayload.DatabaseObject> excludeObjects = zdmPayload.getExcludeObjects();
        					fileWriter = new FileWriter(propertiesFile,true);
        					String excludeSufix="";
        					// Each excluded object becomes one REPORT_FILTER line. The first key
        					// is EXCLUDE and later ones are EXCLUDE_1, EXCLUDE_2 and so on,
        					// because the suffix is updated only after each write.
        					if (excludeObjects != null && fileWriter !=null) {
        						Trace.out("REPORT_FILTER");
        						int index=1;
        						for(ZdmPayload.DatabaseObject filterObj : excludeObjects){ 
        							String filterName = filterObj.getObjectName();
        							if (filterName != null) {
	        							// Each #, _ and $ in the object name is prefixed with two
	        							// backslashes in the written text, so EMP_1 is written as
	        							// EMP\\_1. A null name is written as the text null.
	        							filterName = filterName.replace("#","\\\\#");
	        							filterName = filterName.replace("_","\\\\_");
	        							filterName = filterName.replace("$","\\\\$");
        							}
        							// The owner is placed between \\Q and \\E, so any special
        							// characters in it are taken literally, while the escaped name
        							// is written as is. The object type is appended through
        							// String.valueOf, which turns a null type into null.
        							String filterObjline = "SourceAnalysisProp.REPORT_FILTER.EXCLUDE"+excludeSufix+"=objectOwner:" + "\\\\Q"+ filterObj.getOwner() + "\\\\E,"
        													+ "objectName:" + filterName + ","
           													+ "objectType:" + String.valueOf(filterObj.getObjectType());
        							Trace.out(filterObjline);
        							fileWriter.write(filterObjline);
        							fileWriter.write(lineSeparator);
        							excludeSufix="_"+index;
        							index++;
        						};
        					}
        					Trace.out("after exclude objects");
        						
        					// A null flag in the source database counts as false, so only an
        					// explicit true turns the option on.
        					Boolean isAutoCreateTablespaces = data.getSourceDatabase().getAutoCreateTablespaces() != null ? data.getSourceDatabase().getAutoCreateTablespaces().booleanValue() : false;
        					Trace.out("isAutoCreateTablespaces "+ isAutoCreateTablespaces);
        					Boolean isAutoRemapTablespaces = data.getSourceDatabase().getAutoRemapTablespaces() != null ? data.getSourceDatabase().getAutoRemapTablespaces().booleanValue() : false;
        					Trace.out("isAutoRemapTablespaces "+ isAutoRemapTablespaces);
        					Boolean isADBS = zdmPayload.getTargetDatabase().getDbtype() != null && zdmPayload.getTargetDatabase().getDbtype().toString().equals("ADBS") ? true: false;
        					Trace.out("isADBS "+ isADBS);
        						
        					// A single TABLESPACE_MAPPING=ALL line is written when auto-create,
        					// auto-remap or an ADBS target applies, no matter how many of the
        					// three are true.
        					if (fileWriter !=null && (isAutoCreateTablespaces || isAutoRemapTablespaces || isADBS) ) {
	        					String autocreate = "MigrationMethodProp.ALL_METHODS.TABLESPACE_MAPPING=ALL";
	        					Trace.out(autocreate);
	        					fileWriter.write(autocreate);
	        					fileWriter.write(lineSeparator);
        					};
        						
        					List<String> skipCheckList = new ArrayList<>();
        						
        					// The contains check below keeps the tablespace check from being
        					// listed twice. For example, an ADBS OnlineLogical run with auto-remap
        					// writes
        					// SKIP_CHECKS=has_default_tablespace_not_data,gg_objects_not_supported.
        					if (fileWriter !=null && isADBS && (isOfflineLogical || isOnlineLogical)) {
        						skipCheckList.add("has_default_tablespace_not_data");
        					}
        						
        					if (fileWriter !=null && isAutoRemapTablespaces && !skipCheckList.contains("has_default_tablespace_not_data")) {
        						skipCheckList.add("has_default_tablespace_not_data");
        					}
        						
        					if (fileWriter !=null && isOnlineLogical) {
        						skipCheckList.add("gg_objects_not_supported");
        					}
        						
        					if (skipCheckList.size() > 0) {
        						String skipCheck = "SourceAnalysisProp.SKIP_CHECKS" + "=" + String.join(",", skipCheckList);
        						Trace.out("skipCheck: " + skipCheck);
		        				fileWriter.write(skipCheck);
		        				fileWriter.write(lineSeparator);
        					}
        						
        					// XML storage transform starts as true for an autonomous target.
        					// Otherwise it only turns true through a matching metadata transform
        					// when the target version is 19.1 or later.
        					Boolean isXmlStorageTransform = isAdb;
     
        					ZdmPayload.DatapumpSettings datapumpSettings = zdmPayload.getDatapumpSettings();
        					Version version191 = Version.get19100Version();
        					Version tgtVersion = Version.getVersion(data.getTargetDatabase().getVersion());
        						
        					if (Version.isPre(tgtVersion,version191)) {
	                			Trace.out("TgtVersion is pre 19.1 "+ tgtVersion.toString());
	                		};
        						
        					if( datapumpSettings != null &&  datapumpSettings.getMetadataTransforms() !=null && !Version.isPre(tgtVersion,version191)) {
        						Trace.out("getting isXmlStorageTransform");
        						List<ZdmPayload.TransformObject> metadataTransformList = null;
            					metadataTransformList = datapumpSettings.getMetadataTransforms() != null ? datapumpSettings.getMetadataTransforms() : new ArrayList<>();
            						
	        					for (ZdmPayload.TransformObject transform: metadataTransformList) {
	        						Trace.out("Validating Metadata_Transform  %s , value %s and object type %s for setting  XML_STORAGE_TRANSFORM" , transform.getName(), transform.getValue(), transform.getObjectType());
	        							
	        						// Both the name and the value are compared ignoring case, and
	        						// the value must include its single quotes. For example,
	        						// 'binary xml' matches but BINARY XML without quotes does not.
	        						if ( transform.getName()!=null && transform.getName().equalsIgnoreCase("XMLTYPE_STORAGE_CLAUSE") 
			        		    			&& transform.getValue()!=null && transform.getValue().equalsIgnoreCase("'BINARY XML'")){
			        		    			
			        		    		isXmlStorageTransform=true;
			        		    	};
	        					}
        					}
	        			
        					Trace.out("isXmlStorageTransform: " + isXmlStorageTransform);
        					if (fileWriter !=null && isXmlStorageTransform ) {
	        			
	        					String xmlStorageTransform = "MigrationMethodProp.DATAPUMP.XML_STORAGE_TRANSFORM=TRUE";
	        					Trace.out("Setting XmlStorageTransform:" + xmlStorageTransform);
	        					fileWriter.write(xmlStorageTransform);
	        					fileWriter.write(lineSeparator);
        					}
        						
        					// If the source and target GG admin user names in the payload differ,
        					// pass the source one to CPAT
        						
        					String srcGgAdminSchema = zdmPayload.getSourceDatabase().getGgAdminUsername();
        					String tgtGgAdminSchema = zdmPayload.getTargetDatabase().getGgAdminUsername();
        						
        					// The source GG admin user is written only when both names are set and
        					// differ ignoring case; GGADMIN against ggadmin writes nothing.
        					if (srcGgAdminSchema != null && tgtGgAdminSchema !=null && !srcGgAdminSchema.equalsIgnoreCase(tgtGgAdminSchema)) {
        						Trace.out("Including CPAT property for gg admin schema= %s", srcGgAdminSchema);
        						String srcGgAdminSchemaProperty = "MigrationMethodProp.GOLDENGATE.ADMIN_USER=" + srcGgAdminSchema;
	        					Trace.out("Setting CPAT srcGgAdminSchemaProperty:" + srcGgAdminSchemaProperty);
        						fileWriter.write(srcGgAdminSchemaProperty);
        						fileWriter.write(lineSeparator);
        					};
        						
        						
        					fileWriter.close();
        						
        					Trace.out("after autocreate");
        						
        					// Opens the properties file to owner, group and read for others after
        					// all lines are written and the writer is closed.
        					process = execCmd.runCommandNoWait("/bin/chmod",new String[] {"750", propertiesFile}, envs);
    				} catch(ConfigurationException | ZdmAgentException | DbClientException | IOException | InterruptedException e) {
    					Trace.out(e.getMessage());
    					throw new WorkflowException(e);
    			      } finally {
    			    	  if (fileWriter != null) {
    			    		  try {
    			    			  fileWriter.close();
    			    		  } catch (IOException e) {
    			    			  Trace.out(e.getMessage());
    			    		  }
    			    	  }
    			    	  //Delete advisor file
    			    	  if (advisorCmd != null) {
    			    		  File advisorFile = new File(advisorCmd);
    			    		  if (advisorFile.exists()) {
    			    			 advisorFile.delete();
    			    		  }
    			    	  }
    			      }
    				
    				
    				if (zdmPayload.getSourceDatabase().getEnvironment() != null) {
    	    			// Accessibility is only asked of the payload's environment; with no
    	    			// environment it stays false, which forces the remote CPAT choice below
    	    			// unless the payload sets it.
    	    			isSourceNodeAccessible = zdmPayload.getSourceDatabase().getEnvironment().verifyNodeAccessible();
    	    		}
    				
    				//Get Source database environment
    				isRDSOracle=false;
    				if (zdmPayload.getSourceDatabase().getEnvironment() != null && zdmPayload.getSourceDatabase().getEnvironment().getName()!= null && zdmPayload.getSourceDatabase().getEnvironment().getDbtype()!=null ) {
    					if (ZdmPayload.Database.Environment.Name.AMAZON == zdmPayload.getSourceDatabase().getEnvironment().getName() && ZdmPayload.Database.Environment.DbType.RDS_ORACLE == zdmPayload.getSourceDatabase().getEnvironment().getDbtype()) {
    						isRDSOracle=true;
    					};
    	    		};
    				 
    				//Get source node details
    				String sourceNode = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString());
    				
    				Trace.out(" sourceNode: " + sourceNode);
    				
    				/*
    				 Decide where CPAT runs: the payload's runCpatRemotely setting wins if given,
    				 otherwise it runs remotely when there is no source node or the node isn't accessible.
    				*/	
    				if (zdmPayload.getRunCpatRemotely() !=null) {
    					Trace.out("getting runCpatRemotely");
    					isRunCpatRemotely = zdmPayload.getRunCpatRemotely();
    					Trace.out("runCpatRemotely: " + isRunCpatRemotely);
    				} else {
    					// Worked cases: no source node gives true; a node that is not accessible
    					// gives true; an accessible node gives false. If the payload forces false
    					// while the node is not accessible, neither branch below runs and nothing
    					// is copied.
    					isRunCpatRemotely = sourceNode == null || !isSourceNodeAccessible ? true : false;
    				}
    				
    		    	String zdmHome = data.getSourceDatabase().getZdmHome();
    		    				
    				if (isSourceNodeAccessible && !isRunCpatRemotely) {
    		        	
    		    		String[] nodes = {sourceNode};
    		    		
    		    		RemoteUserInfo srcUserInfo = data.getSourceRemoteUserInfo();
    		    		Trace.out(" m_srcUInfo name: " + srcUserInfo.getUsername());
    		    		
    		    		String sudouser = rhpArguments.get(GridHomeOption.TARGET_SUDOUSER.toString());
    					Trace.out(" sudouser: " + sudouser);
    					
    					String asUser = oracleHomeOwner;
    					Trace.out(" asUser: " + asUser);
    						
    		    		// The auth plugin is detected by the presence of its key alone; together
    		    		// with a cross-platform node it selects copyFileToNodes instead of the
    		    		// directory transfer.
    		    		boolean isSrcAuth = (rhpArguments.get(GridHomeOption.SRC_AUTH_PLUGIN.toString()) != null) ? true : false;
    					Trace.out(" m_isSrcAuth: " + isSrcAuth);
    					Trace.out(" m_jobID: " + jobId);
    					
    					boolean isAuth = isSrcAuth;
    					
    					String task = "0";
    					String uidstr = rhpParameters.get(InternalParameter.GHOP_UID.toString());
    					String uid = uidstr;
    					
    					//Get source oracle base
    					RemoteArgs remArgs = new RemoteArgs(srcUserInfo);
    					// Remote commands run as the owner of the source database home when it is
    					// known; otherwise they run as the connecting user.
    					if (asUser != null) {
    						Trace.out("Running cmd as user: " + asUser);
    						remArgs.setAsUser (asUser);
    					};
    					
    					// The source base returned here is later stored as oracleBase in the new
    					// data and anchors the default ZDM home and the remote JRE location.
    					srcDbBase = new BaseWorkflowPhase().executeOrabase(sourceNode,oracleHome,remArgs,Integer.parseInt(task));
    					Trace.out("ZDM srcDbBase: " + srcDbBase);
    					zdmHome = data.getSourceDatabase().getZdmHome();
    					
    					//If not specified by the user as part request, create zdmHome
    					if (zdmHome == null || zdmHome.trim().isEmpty()) {
    						// A blank or missing user ZDM home defaults to the source base plus
    						// zdm and the job directory, for example /u01/base/zdm/zdm_ORCL_42.
    						zdmHome = srcDbBase + File.separator + "zdm" + File.separator + zdmJobCpatFiles; 
    					}
    					String zdmHomeLib = zdmHome + File.separator + "lib"; 
    					
    					Trace.out("dst ZDM Home is: " + zdmHome);
    					Trace.out("dst ZDM Home lib is: " + zdmHomeLib);
						
						String jreDefaultHome = crsHome + File.separator + "jdk";
						String jreHome = srcDbBase + File.separator + "zdm" + File.separator + "jre";
																			
						// Only this second assignment takes effect, so the JRE copied to the
						// source comes from the CRS home's utl/jre.
						jreDefaultHome = crsHome + File.separator + JRE_DIR_UTL;
						
						Trace.out("ZDM jreDefaultHome: " + jreDefaultHome);
						Trace.out("ZDM jreHome: " + jreHome);
    		    		//Get source platform and check if cross-platform    		    		
    			        boolean srcJavaToCopy = true;
    					
    					//Make zdm directory.
    					FileAndDirectoryUtil dirUtil = new FileAndDirectoryUtil(zdmHome+"/out/"+jobId);
    					// Creates zdmHome/out/jobId on the source node as asUser, so the
    					// properties directory copied later has a place to land.
    					dirUtil.createDir(asUser, nodes, srcUserInfo);
    					
    					RemoteFactory remoteFactory = RemoteFactory.getInstance();
    					String targetPlatform = remoteFactory.getPlatform(sourceNode, srcUserInfo);
    	    			Trace.out("targetPlatform: " +  targetPlatform);
    	    			
    	    			//Get local platform
    					String localPlatform = DeterminePlatform.getOSName();
    					Trace.out("localPlatform: " +  localPlatform);
    					
    					//Check if cross-platform
    					boolean isCrossPlatform = !localPlatform.equals(targetPlatform);
    					String oracleHomeCross = data.getSourceDatabase().getOracleHome();
    					Trace.out("oracleHomeCross: " +  oracleHomeCross);
    					
    					//If cross-platform, the local java isn't copied to the source
    					if (isCrossPlatform){
    						srcJavaToCopy = false;
    						// On a cross-platform node the local JRE is not copied and jreHome
    						// becomes empty, which is what executeZDMAction then receives.
    						jreHome = "";
    					};
    					
    		    		//if auth plugin is passed or cross platform, copy with copyFileToNodes,
    					//else transfer the directory structure
    	    			if (isAuth || isCrossPlatform) {
    		    			Trace.out("isAuth or CrossPlatform");
    		    			//copy zdm
    		    			remoteFactory.copyFileToNodes(zdmDefaultHome, nodes, zdmHome, false, srcUserInfo, asUser, COPY_TIMEOUT);
    		    			Trace.out("Done copying " + zdmDefaultHome + " to " + zdmHome + " on node " + sourceNode);
    		    			//copy java
    		    			if (srcJavaToCopy) {
	    		    			Trace.out("JRE Copying " + jreDefaultHome + " to " + jreHome + " on node " + sourceNode);
	    		    			remoteFactory.copyFileToNodes(jreDefaultHome, nodes, jreHome, false, srcUserInfo, asUser, COPY_TIMEOUT);
	    		    			Trace.out("Done copying " + jreDefaultHome + " to " + jreHome + " on node " + sourceNode);
    		    			}	
    		    			
    		    			Path propertiesPath = Paths.get(cpatTgtSetupDir + File.separator + jobId + "/premigration_advisor_analysis.properties");
    						//Give file permission
	    					if (Files.exists(propertiesPath)) { 
	    						// Sets owner read/write and group and other read (0644) on the
	    						// local properties file before the directory holding it is sent to
	    						// the node.
	    						Files.setPosixFilePermissions(propertiesPath,
	    						    			new HashSet<>(Arrays.asList(PosixFilePermission.OWNER_READ,
	    						    			                        PosixFilePermission.OWNER_WRITE,
	    						    			                        PosixFilePermission.GROUP_READ,
	    						    			                        PosixFilePermission.OTHERS_READ)));
    		    			}
	    					
    		    			//also copy to destination node
			    			remoteFactory.copyFileToNodes(cpatTgtSetupDir + File.separator + jobId, nodes, zdmHome + "/out/" + jobId+ "/", false, srcUserInfo, asUser, COPY_TIMEOUT);
			    			Trace.out("Done copying " + cpatTgtSetupDir + File.separator + jobId + "/premigration_advisor_analysis.properties" + " to " + zdmHome + "/out/ " + jobId + " on node " + sourceNode);
			    		
		    				// Only OfflineXtts runs also ship the payload file named on the
		    				// command line, as zdmpayload.json in the remote ZDM home, and only in
		    				// this branch.
		    				if (data.getUserPayload().getMigrationType().equals(ZdmPayload.MigrationType.OfflineXtts)) {
		    					String zdmPayLoadFile = rhpArguments.get(GridHomeOption.ZDM_PAYLOAD.toString());
		    					String zdmPropDestPath = zdmHome + File.separator + "zdmpayload.json";
		    					remoteFactory.copyFileToNodes(zdmPayLoadFile,nodes,zdmPropDestPath,false,srcUserInfo,asUser,COPY_TIMEOUT);
		    				}
    		            	
    		    		} else {
    		    			Trace.out("not isAuth neither crossPlatform");
    		    			Transfer transfer = remoteFactory.getTransfer();
    		            	// Same three transfers as the other branch, done through the Transfer
    		            	// service with /tmp/ as its staging argument and crsHome as its base,
    		            	// without a timeout argument.
    		            	transfer.transferDirStructureToNode(crsHome,sourceNode,zdmDefaultHome, null, false, null, false, "/tmp/", zdmHome, srcUserInfo, asUser);
    		            	Trace.out("Done copying " + zdmDefaultHome + " to " + zdmHome + " on node " + sourceNode);
    		            	//copy java
    		            	if (srcJavaToCopy) {
	    		            	transfer.transferDirStructureToNode(crsHome,sourceNode,jreDefaultHome, null, false, null, false, "/tmp/", jreHome, srcUserInfo, asUser);
	    		            	Trace.out("Done copying " + jreDefaultHome + " to " + jreHome + " on node " + sourceNode);
    		            	}	
    		            	Path propertiesPath = Paths.get(cpatTgtSetupDir + File.separator + jobId + "/premigration_advisor_analysis.properties");
    						//Give file permission
	    					if (Files.exists(propertiesPath)) { 
	    						Files.setPosixFilePermissions(propertiesPath,
	    						    			new HashSet<>(Arrays.asList(PosixFilePermission.OWNER_READ,
	    						    			                        PosixFilePermission.OWNER_WRITE,
	    						    			                        PosixFilePermission.GROUP_READ,
	    						    			                        PosixFilePermission.OTHERS_READ)));
    		    			}
    		    			//also copy to destination node
			    			transfer.transferDirStructureToNode(crsHome,sourceNode,cpatTgtSetupDir + File.separator + jobId, null, false, null, false, "/tmp/", zdmHome + "/out/" + jobId+ "/", srcUserInfo, asUser);
			    			Trace.out("Done copying " + cpatTgtSetupDir + File.separator + jobId + "/premigration_advisor_analysis.properties" + " to " + zdmHome + "/out/" + jobId + " on node " + sourceNode);
    		    		}
    		    		
    		    		//Integrate with mZDM_helper to register ZDM usage to the database (that is used as source)
    	    			//args being used in mzdm helper
    	    			//-sdbsid source db sid
    	    			//-sdbhome source db home 
    	    			//-tdbname tgt db name
    	    			//-tdbhome tgt db home
    	    			//-action which action needs to be executed - ZDM_REGISTER_ZDM_USE_SRC - for source and ZDM_REGISTER_ZDM_USE_TGT for target
    	    			//-isSource is provided in case of source, otherwise not needed.
    	    			//-phase the step at which the registration is made
    	    			
    					 
    					if (! isEval) {
    		    			try {
    		    				// The target name and home options reuse the source SID and home.
    		    				// -isSource is added as a bare flag, directly before -phase.
    		    				List<String> args = new ArrayList<String>();
    				            args.add(ARG_SDBSID);
    				            args.add(dbSid);
    				            args.add(ARG_SDBHOME);
    				            args.add(oracleHome);
    				            args.add(ARG_TDBNAME);
    				            args.add(dbSid);
    				            args.add(ARG_TDBHOME);
    				            args.add(oracleHome);
    				            args.add(ARG_ACTION);
    				            args.add("ZDM_REGISTER_ZDM_USE_SRC");
    				            args.add(ARG_ISSOURCE);
    				            args.add(ARG_PHASE);
    				            args.add("ZDM_SETUP_SRC");
    				            
    							Trace.out("executing mZDM_helper with arguments : %s", args.toString());
    							String zdmCmd = zdmHome + File.separator + "mZDM_helper";
    							// The helper is run by the source home's perl with its perl/lib on
    							// the include path. A blank stdin line is supplied through
    							// remArgs.
    							String perlCmd = oracleHome + "/perl/bin/perl";
    							String ohLib = oracleHome + "/lib";
    							String perlLib = oracleHome + "/perl/lib";
    							List<String> perlCmdArgs = new ArrayList<String>();
    							perlCmdArgs.add("-I");
    							perlCmdArgs.add(perlLib);
    							perlCmdArgs.add(zdmCmd);
    							perlCmdArgs.addAll(args);
    							remArgs.setStdin(new String[]{" "});
    							String nodeName = rhpArguments.get(GridHomeOption.SOURCE_NODE.toString());

    				            String result = executeZDMAction(perlCmd, perlCmdArgs, nodeName,Integer.parseInt(task),remArgs,zdmHome,jreHome,ohLib);
    				            Trace.out("finished mZDM_helper execution: " + result);
    						} catch (Exception e) {
    				            Trace.out("Ignoring error during ZDM feature usage registration : %s", e.getMessage());
    				        };
    	    			};
    				} else if (isRunCpatRemotely) {
    					
    					String zdmLocalSetupDir = zdmTemp + File.separator + "zdm" + File.separator + zdmJobCpatFiles;
    					Trace.out("ZDM Local Setup Dir: " + zdmLocalSetupDir);
    					
    					String zdmSrcPropFiles = cpatTgtSetupDir;
    					Trace.out("ZDM Src prop files: " + zdmSrcPropFiles);
    					
    					//Create Local ZDM Setup Dir
    					File destFile = new File(zdmLocalSetupDir);   
    	                if (destFile.exists()) {
    	                	// An existing local directory from an earlier run is removed and
    	                	// recreated, so it only holds what is copied now.
    	                	delete(destFile);
    	                };
    	                destFile.mkdirs();			
    					
    	                Path srcPath = Paths.get(zdmSrcPropFiles);
    	                Path destPath = Paths.get(zdmLocalSetupDir);
    	                
    	                // Copies the whole per-job staging tree, including the jobId subdirectory
    	                // that holds the properties file. In this branch the finally block below
    	                // leaves the staging copy in place.
    	                copyFolder(srcPath, destPath);
    	                Trace.out("ZDM props file copied ...");
    				}
    				Trace.out("zdmTemp: " + zdmTemp);
    				Trace.out("zdmJobCpatFiles: " + zdmJobCpatFiles);
    				// Copies the incoming data and records the source base, job directory name,
    				// staging root and ZDM home. In the remote CPAT branch the source base stays
    				// an empty string.
    				newData = LogicalZdmWorkflowData.builder()
    					.copy(data)
    					.sourceDatabase(LogicalZdmWorkflowData.SourceDatabase.builder()
    						.copy(data.getSourceDatabase())
    						.oracleBase(srcDbBase)
    						.zdmJobCpatFiles(zdmJobCpatFiles)
    						.zdmTemp(zdmTemp)
    						.zdmHome(zdmHome)
    						.build())
    					.build();
    				data = newData;
    				
    			} catch (SoftwareModuleException | UtilException | 
    					ClusterException | CompositeOperationException | 
  						RemoteFileOpException | FileAndDirectoryException | OciDatabaseException | IOException e) {
  					Trace.out(e.getMessage());
  					throw new WorkflowException(e);
  				}
    			finally {
    				// always remove cpat prop files from staging
    				if (isSourceNodeAccessible && !isRunCpatRemotely) {
						File propPath = new File (cpatTgtSetupDir + File.separator + jobId);										
						if (propPath.exists()) {
							String[] entries = propPath.list();
							if (entries !=null) {
								for(String entry: entries){
									File currentFile = new File(propPath.getPath(),entry);
								    currentFile.delete();
								}
							}
							propPath.delete();
						}
					}
				}

    			if (progressListener != null) {
    				MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
    				progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
    			} 

    			//  complete phase and store new data
    			zdmCheckpoint.setGHCkptProperty(getName(), "LOGICAL_ZDM_WORKFLOW_DATA", data.serialize());
    			zdmCheckpoint.setGHCkptStatus(getName(), GHCheckPointState.CKPTSUC);
    			Trace.out("ZDM setup completed...");

    			return newData;
    		} catch (GHCommonException|SoftwareModuleException e) {
    			// Checkpoint and software-module failures are reported as a database validation
    			// failure naming the source database's unique name.
    			Trace.out("source database checks failed : %s : %s", e.getClass().getName(), e.getMessage());
    			throw new WorkflowException(PrGzMsgID.VAL_DB_FAIL, e, dbUniqueName);
    		}  catch (WorkflowException e) {
    			Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
    			throw new WorkflowException(e);
    		}
    	}

    	@Override
    	public LogicalZdmWorkflowData rerun(Workflow.Context context,
    									    LogicalZdmWorkflowData data)
    		throws WorkflowException {

    		// store arguments 
    		this.setData(data);

    		// A successful checkpoint means the phase is skipped: the skip message is written and
    		// the incoming data is returned unchanged.
    		if (zdmCheckpoint.isGHCkptExists(getName()) && zdmCheckpoint.isGHCkptSuccess((getName()))) {
    			Trace.out("rerunning phase %s", getName());
    			if (progressListener != null) {
    				MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
        			progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
        		}
    			return data;
    		}
    		
    		// not completed yet, so run it again
    		Trace.out("executing phase %s", getName());
    		// execute checks the checkpoint again; since it is not successful here, the full setup
    		// runs instead of coming back to rerun.
    		return this.execute(context, data);
    	}

    	@Override
    	public LogicalZdmWorkflowData undo(Workflow.Context context,
    	LogicalZdmWorkflowData data)
    			throws WorkflowException {

    		Trace.out("undoing phase %s", getName());

    		// Undo is not supported and always fails with an internal error.
    		throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-2");
    	}

    	// Quote a value as a single shell word
    	private static String shellQuote(String value) {
    		// Closes the quoted word, adds an escaped quote and reopens it, so a'b becomes
    		// 'a'\''b'. A null value is quoted as 'null' because of String.valueOf.
    		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    	}

    	// Recursively copy the directory
        void copyFolder(Path src, Path dest) throws IOException {
            // Files.walk returns the root before its children, so each directory is created before
            // the files inside it are copied. The stream is closed by try-with-resources.
            try (Stream<Path> stream = Files.walk(src)) {
                // Each path is mapped to the same relative place under dest; the root maps to dest
                // itself.
                stream.forEach(source -> copy(source, dest.resolve(src.relativize(source))));
            }
        }

        void copy(Path source, Path dest) {
            try {
                // Existing files are overwritten. A directory source only creates an empty
                // directory, and any failure is traced and then skipped so the walk carries on.
                Files.copy(source, dest, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
               Trace.out("Failed to copy file: " + source.getFileName());
            }
        }

        void delete(File file) throws IOException {
            // Children are deleted depth-first before the directory itself, since a non-empty
            // directory cannot be deleted.
            if (file.isDirectory()) {
                for (File currentFile : file.listFiles()) {
                    delete(currentFile);
                }
            }

            // A failed delete is only traced and does not throw, so later steps still run.
            if (!file.delete()) {
            	Trace.out("Failed to delete file: " + file);
            }
        }
    	  
    	/**
    	 * Builder for this class.
    	 */
    	@NoArgsConstructor(access = AccessLevel.PACKAGE)
    	@ToString
    	public static class Builder {
    		private ProgressListener progressListener;
    		private String name;
    		private ZdmAgent zdmAgent;
    		private GHCheckPoints zdmCheckpoint;
    		
    		public SetupSourcePhase.Builder progressListener(final ProgressListener progressListener) {
    			this.progressListener = progressListener;
    			return this;
    		}
    		
    		public SetupSourcePhase.Builder name(final String name) {
    			this.name = name;
    			return this;
    		}
    		
    		public SetupSourcePhase.Builder zdmAgent(final ZdmAgent zdmAgent) {
    			this.zdmAgent = zdmAgent;
    			return this;
    		}
    		
    		public SetupSourcePhase.Builder zdmCheckpoint(final GHCheckPoints zdmCheckpoint) {
    			this.zdmCheckpoint = zdmCheckpoint;
    			return this;
    		}
    			    
    		public SetupSourcePhase build() {
    			// Unset fields are passed as null; a null name gets the default phase name in the
    			// constructor.
    			return new SetupSourcePhase(progressListener, name, zdmAgent, zdmCheckpoint);
    		}
    	}

}
