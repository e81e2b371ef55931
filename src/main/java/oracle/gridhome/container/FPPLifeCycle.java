/*
 * Starts and stops the container process through two static entry points that share static logger,
 * controller and logging-limit state. initContext reads rhp.pref into system properties and flags,
 * then initializes the SRVM context unless NOGI mode is on. It then probes for a server or a
 * client to choose a log file name and sets up the trace logger with rotation limits read by
 * defineLoggerParams. Last, it creates and initializes a GHController on the platform MBean
 * server. destroyContext shuts down the controller, closes the logger and terminates the SRVM
 * context. readServicePref must run before the logger is chosen, because it decides between the
 * JSON logger and the plain one.
 */
package oracle.gridhome.container;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.server.utl.FPPUtils;
import oracle.cluster.helper.HelperConstants;
import oracle.cluster.install.InstallException;
import oracle.cluster.logger.FileOutput;
import oracle.cluster.logger.TraceLogger;
import oracle.cluster.logger.TraceLoggerFactory;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.SRVMContext;
import oracle.cluster.util.SRVMContextException;
import oracle.gridhome.impl.container.GHController;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/*
 * This class controls the life cycle of container
 * - Start up
 * - Shutdown
 * 
 */
public class FPPLifeCycle
{ 
  
  // Declare tlogger to be used in code. 
  private static TraceLogger s_tlogger = null;
  /**
   * Set only once initContext gets through logger setup; destroyContext checks for null so that
   * shutdown still works when startup failed earlier.
   */
  private static GHController s_GHController = null;

  // Defaults - oracle.logging.count, oracle.logging.limit -> 20, 50MB  
  private static int s_logOutputSize  = 50 * 1024 * 1024; // 50MB   
  /**
   * These defaults may be raised for FA environments and then overridden by logging.properties;
   * initContext reads them once, when it adds the rotating file output.
   */
  private static int s_logOutputFiles = 20;
  
  private static final String ZDM_SERVICE_SYSPROPERTY = "ZDM_SERVICE";
  private static final String ZDMCS_SERVICE_SYSPROPERTY = "ZDMCS_SERVICE";
  private static final String ENABLE_JSON_LOGGER_PROPERTY = "ENABLE_JSON_LOGGER";
  
  private static final PrintStream s_out = System.out;

  /**
   * Becomes true only when rhp.pref has ENABLE_JSON_LOGGER=TRUE; initContext uses it to pick the
   * JSON trace logger over the plain one.
   */
  private static boolean m_enableJsonLogger = false;

  // Invokes a TraceLogger method by reflection; failures are traced and ignored.
  private static void reflectSRVMLogger(Object logger, String method,
      Class[] signatureList, Object[] argsList)
  {
    Trace.out("Reflecting TraceLogger class, method %s", method);
    try
    {
      // getDeclaredMethod matches the exact parameter types and searches only TraceLogger itself;
      // any lookup or invoke failure goes to the ignore branch, so startup continues without that
      // logger setting.
      Class srvmCls = Class.forName("oracle.cluster.logger.TraceLogger");
      Method srvmApi = srvmCls.getDeclaredMethod(method, signatureList);
      srvmApi.invoke(logger, argsList);
      Trace.out("SRVM method invoked");
    }
    catch (ClassNotFoundException | NoSuchMethodException | 
        IllegalArgumentException | IllegalAccessException | 
        InvocationTargetException  e)
    {
      Trace.out("Ignoring Reflection exception %s : %s", 
          e.getClass().getSimpleName(), e.getMessage());
      return;
    }
    Trace.out("Reflect %s successful", method);
  }
  /**
   * Sets the static file size, file count and trace level before initContext applies them to the
   * logger. The FA override comes first, and logging.properties then replaces any value it names.
   */
  private static void defineLoggerParams()
  {
    try {
      // For specific FA environments, override with expanded limits if we detect
      // we are running under an FA environment
      if (BaseOperationImpl.isFAEnv()) {
          s_logOutputSize = 500 * 1024 * 1024; //500MB
          s_logOutputFiles = 100; // 100
      }
      // Read logging.properties to override logging defaults  
      try {
          String loggingProps = System.getProperty("fpp.base") 
                  + HelperConstants.FSEP + "conf" + HelperConstants.FSEP 
                  + "logging.properties";
    
          Trace.out("Logging properties file: " + loggingProps);
          try (BufferedReader reader = new BufferedReader(new FileReader(loggingProps))) {
          // Each line is split on '=' and keys are compared after trimming; a line without '='
          // gives a one-element array and matches no branch.
          while (reader.ready()) {
              String line = reader.readLine();
              String[] val = line.split("=");
              if (val[0].trim().equals("oracle.logging.count") && val.length > 1) {
                  s_logOutputFiles = Integer.parseInt(val[1].trim());
                  Trace.out("Setting oracle.logging.count=" + s_logOutputFiles + 
                          " log parameter");
                  // Clamps the count: above 100 becomes 100, and zero or negative falls back to
                  // 20. For example, count=250 gives 100 and count=0 gives 20.
                  if (s_logOutputFiles > 100) {
                      s_logOutputFiles = 100;
                      Trace.out("Setting oracle.logging.count=100 as it exceeds" +
                              " the maximum value");
                  } else if (s_logOutputFiles <= 0) {
                      // Use built in defaults
                      s_logOutputFiles = 20;
                      Trace.out("Setting oracle.logging.count=20 as set value was"
                              + " less than 0");
                  }
              } else if (val[0].trim().equals("oracle.logging.limit") && val.length > 1) {
                  s_logOutputSize = Integer.parseInt(val[1].trim());
                  Trace.out("Setting oracle.logging.limit=" + s_logOutputSize + 
                          " log parameter");
                  // Clamps the size to 524288000 bytes (500 MiB), and zero or negative falls back
                  // to 52428800. For example, limit=1073741824 gives 524288000.
                  if (s_logOutputSize > 500 * 1024 * 1024) {
                      s_logOutputSize = 500 * 1024 * 1024;
                      Trace.out("Setting oracle.logging.limit=524288000 as it " +
                              "exceeds the maximum value");
                  } else if (s_logOutputSize <= 0) {
                      // Use built in defaults
                      s_logOutputSize = 50 * 1024 * 1024;
                      Trace.out("Setting oracle.logging.limit=52428800 as set value " +
                              "was less than 0");
                  }
              } else if (val[0].trim().equals("TRACING.LEVEL") && val.length > 1) {
                  s_logLevel = Integer.parseInt(val[1].trim());

                  // define a set of supported log levels                 
                  Set<Integer> traceLogLevels = new HashSet<>(Set.of(
                          1,2,3,4,5,8,12,15,16,32));
                  
                  // if s_logLevel is not part of Set of set of supported levels,
                  // use the default value of 5
                  if(!traceLogLevels.contains(s_logLevel))
                  {
                          s_logLevel = 5;
                          Trace.out("Setting TRACING.LEVEL to default value " + s_logLevel);
                  }                          
                  else
                  {
                    Trace.out("Setting log leve to " + s_logLevel);
                  } 
              }     
          }   
          }
      } catch (IOException e) {
          // A missing or unreadable file keeps whatever values were already set, including the FA
          // limits.
          Trace.out("IOException: %s", e.getMessage());
      }
    } catch (OperationException e) {
        // isFAEnv threw, so logging.properties was never read and the built-in defaults stay in
        // force.
        Trace.out("FA detection failure, exception caught %s : %s", 
                e.getClass().getSimpleName(), e.getMessage());
        Trace.out("Using logger defaults, file size: %s, file count %s", 
                s_logOutputSize, s_logOutputFiles);
    }   
  }
  
  /**
   * Case-insensitive match on the ZDM_SERVICE system property, which rhp.pref can set; a true
   * result makes initContext log to zdmserver.log.
   */
  static boolean isZDMService() {
	  String ZDM_SERVICE = (String)System.getProperty(ZDM_SERVICE_SYSPROPERTY);
	  return ZDM_SERVICE != null && ZDM_SERVICE.toUpperCase().equals("TRUE"); 
  }

  private static int s_logLevel = 5;
  /**
   * Maps three keys in rhp.pref to effects. ZDM_SERVICE=TRUE sets the system property and the
   * deploy-options ZDM flag, ZDMCS_SERVICE=TRUE sets only its property, and
   * ENABLE_JSON_LOGGER=TRUE sets the JSON flag. Any other value leaves the earlier state
   * unchanged; it never clears it.
   */
  static void readServicePref() throws SoftwareModuleException
  { 
    // Read from <fpp.base>/conf/rhp.pref
    try {
      String rhpPref = System.getProperty("fpp.base") + HelperConstants.FSEP
                     + "conf" + HelperConstants.FSEP + "rhp.pref";

      Trace.out("PrefFile is " + rhpPref);
      try (BufferedReader reader = new BufferedReader(new FileReader(rhpPref))) {
      while (reader.ready()) {
        String line = reader.readLine();
        String[] val = line.split("=");
        if (val[0].trim().equals("ZDM_SERVICE") && val.length > 1  
            && val[1].trim().equalsIgnoreCase("TRUE")) {
            System.setProperty(ZDM_SERVICE_SYSPROPERTY, "TRUE");
            RHPDeployOptions.getInstance().setIsZDM(true);
        } else if (val[0].trim().equals("ZDMCS_SERVICE") && val.length > 1  
                && val[1].trim().equalsIgnoreCase("TRUE")) {
            System.setProperty(ZDMCS_SERVICE_SYSPROPERTY, "TRUE");
        } else if (val[0].trim().equals(ENABLE_JSON_LOGGER_PROPERTY) && val.length > 1
        		   && val[1].trim().equalsIgnoreCase("TRUE")) {
            m_enableJsonLogger = true;
        }
      }
      }
    } catch (IOException e) {
        // A missing rhp.pref does not stop startup; no flags are set from it.
        Trace.out("IOException: %s", e.getMessage());
    }
  }
  /**
   * Initialises CRS SRVM Context
   */
  public static void initContext() 
  {
 
    s_out.println("[GH Class Path]"+System.getProperty("java.class.path"));
    try {
      // Read from rhp.pref  
      readServicePref();

      // The SRVM context is initialized only outside NOGI mode.
      if (!GridHomeFactory.getInstance().isNOGIModeEnabled()) {
        SRVMContext.getInstance().init();
      }
      s_out.println((new StringBuilder()).append("ZDM_SERVICE System variable = ")
          .append(System.getProperty("ZDM_SERVICE")).toString());
      s_out.println((new StringBuilder()).append("ZDMCS_SERVICE System variable = ")
          .append(System.getProperty("ZDMCS_SERVICE")).toString());            
     
      GHOperationCommonImpl.ContainerType containerType = GHOperationCommonImpl.ContainerType.GHS;

      GridHomeFactory ghFact = GridHomeFactory.getInstance();

      String hostName = null;
      // Probes for a server first. NotExistsException falls through to the client probe, and if
      // neither exists containerType keeps its GHS default.
      try {
        hostName = RHPDeployOptions.getInstance().getLocalNodeName();
        s_out.println("Hostname is " + hostName);
        ghFact.getGridHomeServer();

        containerType = GHOperationCommonImpl.ContainerType.GHS;
      } catch (NotExistsException e) {
        try {
          ghFact.getGridHomeClient();

          containerType = GHOperationCommonImpl.ContainerType.GHC;
        } catch (NotExistsException ne) {
          s_out.println("GHS and GHC not found");
        }
      }

      String fileName;

      // ZDM takes precedence over container type: ZDM gives zdmserver.log, GHS gives
      // rhpserver.log, and GHC gives rhpclient.log.
      if(isZDMService())
        fileName = "zdmserver.log";
      else
      if (containerType == GHOperationCommonImpl.ContainerType.GHS)
        fileName = "rhpserver.log";
      else              
        fileName = "rhpclient.log";

      s_out.println("FileName: "+fileName);
      String crsHome = RHPDeployOptions.getInstance().getCRSHome();
      s_out.println("CRS Home: "+crsHome);
      // The path takes the form <ORACLE_BASE of the CRS home>/crsdata/<host>/rhp/<fileName>.
      String traceFileName = (new ClusterwareInfo())
            .getOracleBaseLoc(crsHome, new Version()) +
            HelperConstants.FSEP + "crsdata" + HelperConstants.FSEP + hostName +
            HelperConstants.FSEP + "rhp" + HelperConstants.FSEP+  fileName;
            
      s_out.println("Trace file name: " + traceFileName);
      // Init tlogger    
      if (m_enableJsonLogger) {
    	  s_tlogger = TraceLoggerFactory.getJsonLogger();
      } else {
    	  s_tlogger = TraceLoggerFactory.getTraceLogger();
      }
      // Must run before setLevel and addOutput, which use the level, size and count it sets.
      defineLoggerParams();
      s_tlogger.traceEnabled(true);
      s_tlogger.setLevel(s_logLevel);
      s_tlogger.nativeTraceEnabled(true);
      s_tlogger.JNITraceEnabled(true);
            // Rotate logs using the configured file size and file count.
      s_tlogger.addOutput(new FileOutput(traceFileName,
                          s_logOutputSize, s_logOutputFiles,
                          true, false));          
      Trace.out("Logging has been enabled at %s", traceFileName);
      Trace.out("Build: %s", FPPUtils.getBuildLabel());

      Trace.out("Initialised SRVM Context for Gridhomes");
      // These settings are applied by reflection, so a TraceLogger that lacks these methods does
      // not stop startup.
      reflectSRVMLogger(s_tlogger, "setTimestampUTC", new Class[]{boolean.class}, new Object[]{true});
      reflectSRVMLogger(s_tlogger, "setPrintLevel", new Class[]{boolean.class}, new Object[]{true});
      // The controller is created after logging is set up, so its initialization is traced to the
      // file.
      s_GHController = new GHController(ManagementFactory.getPlatformMBeanServer());
      s_GHController.initialize();
    } catch (GHException | InstallException | SoftwareModuleException | 
             SRVMContextException | UtilException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        // Every checked startup failure reaches callers as an unchecked RuntimeException that
        // wraps the cause.
        throw new RuntimeException(e);
      } 
  }
  
  /**
   * Destroys SRVM Context
   */
  public static void destroyContext()
  {
    try {
      // A null controller means initContext failed or never ran, so only the logger and context
      // are torn down.
      if (s_GHController == null) {
        Trace.out("GH factory does not exist.");
      } else {
        s_GHController.shutdown();
      }
      Trace.out("Terminating SRVM Context for FPP");
      if (s_tlogger != null) {
          s_tlogger.close();
      }
      SRVMContext.getInstance().term();
 
    }
    catch (SRVMContextException | GHException e) {
      throw new RuntimeException(e);
    } 
  }
}
