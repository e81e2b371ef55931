/*
 * Turns Java calls for grid home work (images, working copies, databases, user actions, image
 * types, upgrades and patch moves) into requests for GHOperationImpl, and turns each result back
 * into text or an OperationAPIException. The constructor reads optional logging limits from
 * conf/logging.properties under the log directory, opens a rotating rhpapi.log trace and loads
 * preferences. initContext must then build the shared GHOperationCommonImpl before any operation
 * or persist call, and destroyContext stops it. Each operation fills an args map with
 * GridHomeOption keys, and populateParams fills a params map with locale, cluster, user, a random
 * id and the verb/noun pair. Both maps are flattened with HashMap.toString and handed to the
 * matching GHOperationImpl method, and most results pass through parseOutput. persist rebuilds a
 * Store object from a class name followed by XML and writes it to the repository.
 */
package oracle.gridhome.impl.opnapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.Cluster;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.helper.HelperConstants;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.logger.FileOutput;
import oracle.cluster.logger.TraceLogger;
import oracle.cluster.logger.TraceLoggerFactory;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.mbean.GHOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.opnapi.OperationAPI;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.opnapi.PatchArgs;
import oracle.gridhome.opnapi.PatchDBArgs;
import oracle.gridhome.opnapi.PatchGIArgs;
import oracle.gridhome.opnapi.UpgradeArgs;
import oracle.gridhome.opnapi.UpgradeDBArgs;
import oracle.gridhome.opnapi.UpgradeGIArgs;
import oracle.gridhome.opnapi.WorkingCopyArgs;
import oracle.gridhome.repository.DBOpType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Store;
import oracle.gridhome.repository.StoreException;
import oracle.ops.mgmt.trace.Trace;

/**
 * OperationAPIImpl implements wrapper methods for all grid home operations.
 */

public class OperationAPIImpl implements OperationAPI
{
    /**
     * Names an environment variable that is only tested for presence. Any value sends every method
     * that checks it down the branch that supplies sudo credentials; when it is unset, those
     * methods name the odaexec auth plugin instead.
     */
    private static final String RHP_ODA_TESTENV = "IS_ODA_DEV";
    /**
     * Separator used to flatten list arguments into one option value, so ["-a","-b"] becomes
     * "-a,-b". queryAllWorkingCopies and queryAllImages also use it to join their outputs.
     */
    private static final String COMMA = ",";
    /**
     * These three are read once, when the class is initialized, and are null when their variables
     * are unset. Only the branches taken when RHP_ODA_TESTENV is present use them.
     */
    private static final String TESTENV_SUDOUSER = System.getenv("RHP_ODA_SUDO_USER");
    private static final String TESTENV_SUDOPASSWORD = System.getenv("RHP_ODA_SUDO_PASSWORD");
    private static final String TESTENV_SUDOPATH = System.getenv("RHP_ODA_SUDO_PATH");

    /**
     * Directory given to the constructor. It holds rhpapi.log, is passed to GHOperationCommonImpl
     * by initContext, and is the folder for the per-job progress files that populateParams names.
     */
    private String m_logLocation;
    /**
     * Shared operation context that every operation hands to GHOperationImpl.getInstance and that
     * persist asks for the repository. It stays null until initContext succeeds, so destroyContext
     * and persist throw NullPointerException when called first.
     */
    private GHOperationCommonImpl m_ghOpCommImpl;
    private TraceLogger m_tlogger;
    /**
     * The logging settings are static, so all instances share them. defineLoggerParams overwrites
     * them on every construction, and any key missing from the properties file keeps the value an
     * earlier construction set.
     */
    private static boolean s_bAppend = true;
    private static boolean s_bSavePreviousLog = false;
    /**
     * Default limits: 50 * 1024 * 1024 = 52,428,800 bytes per file and 20 rotated files.
     * defineLoggerParams caps the file size at 500 MB and the file count at 100.
     */
    private static int s_logOutputSize = 50 * 1024 * 1024;          //50M
    private static int s_logOutputFiles = 20;                       // Maximum number of old files 
    /**
     * Default trace level. defineLoggerParams accepts only 1, 2, 3, 4, 5, 8, 12, 15, 16 or 32 from
     * the properties file and falls back to 5 for anything else.
     */
    private static int s_logLevel = 5; 
    /**
     * Constructor. Initializes the states.
     */
    OperationAPIImpl(String prefLoc, String logLoc) throws OperationAPIException
    {
        // Must run before the FileOutput below is built, because that constructor takes the size
        // and count values that the properties file may change.
        defineLoggerParams(logLoc);
        //Specifying the log location
        m_logLocation = logLoc;
        //Specifying the trace file name
        String fileName = "rhpapi.log";
        // A log location of /logs gives /logs/rhpapi.log on a system whose separator is "/".
        String traceFileName = logLoc + File.separator + fileName;
        //enable the tracing
        FileOutput fout = new FileOutput(traceFileName, s_logOutputSize, s_logOutputFiles, s_bAppend, s_bSavePreviousLog);
        // The logger is given the rotating file output first, and only then are tracing, the
        // level, native tracing and JNI tracing switched on. The Trace.out that follows therefore
        // records the limits that are actually in effect.
        m_tlogger = TraceLoggerFactory.getTraceLogger();
        m_tlogger.addOutput(fout);
        m_tlogger.traceEnabled(true);

        //setting the log level
        m_tlogger.setLevel(s_logLevel);
        //enable the native code tracing
        m_tlogger.nativeTraceEnabled(true);
        //enable the JNI code tracing
        m_tlogger.JNITraceEnabled(true);
        Trace.out("Logging has been enabled at %s with log level=%s log file size=%s log file count=%s",
                traceFileName, s_logLevel, s_logOutputSize, s_logOutputFiles);

        // Preferences from prefLoc are loaded in two steps: RHPPref is initialized before
        // GridHomeFactory.getPrefs registers its backends. Either failure is traced and rethrown
        // wrapped, so a constructed object has always loaded its preferences.
        try
        {
            //Initialize the global preferences before registering the backends
            RHPPref.getInstance(prefLoc);
            //Registering the preferences related backend classes.
            GridHomeFactory.getPrefs(prefLoc);
        }
        catch(RHPPrefException e)
        {
            Trace.out("RHPPrefException: %s", e.getMessage());
            throw new OperationAPIException(e);
        }
        catch(GridHomeException e)
        {
            Trace.out("GridHomeException: %s", e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Initialize the context for an action operation.
     *
     * @param connStr
     */
    @Override
    public void initContext(String connStr) throws OperationAPIException
    {
        try
        {
            // Each call builds a fresh context from the log location and connection string and
            // assigns it to the shared field. An OperationException is traced with its class name
            // and rethrown as OperationAPIException.
            m_ghOpCommImpl = new GHOperationCommonImpl(m_logLocation, connStr);
        }
        catch(OperationException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Clean up all the resources used by the api.
     *
     */
    @Override
    public void destroyContext()
    {
        // Depends on a prior successful initContext, since it calls stop on the field directly.
        // Operations that run afterwards still get this stopped context.
        m_ghOpCommImpl.stop();
    }

    /**
     * Register a gold image.
     *
     * @param imageName - The name of the gold image.
     * @param imgMetadataPath - The path of the gold image meta data.
     * @return The result of the register image operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String registerImage(String imageName, String imgMetadataPath) throws OperationAPIException
    {
        // verb and noun only reach populateParams, which records them as the command-line verb and
        // noun parameters. The action that runs is chosen by which GHOperationImpl method is
        // called below.
        String verb = "register";
        String noun = "image";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.IMAGE.toString(), imageName);
        // This overload always names root as path owner and points GET_FROM_OSS at the metadata
        // path. The three-argument overload sends IMAGETYPE in place of PATHOWNER.
        argsMap.put(GridHomeOption.PATHOWNER.toString(), "root");
        argsMap.put(GridHomeOption.GET_FROM_OSS.toString(), imgMetadataPath);
        populateParams(paramsMap, verb, noun);
        // Both maps are flattened with HashMap.toString into text such as {key1=value1,
        // key2=value2}, with no fixed key order. The GHOperationImpl methods receive these
        // strings, not the maps.
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        // args can carry SUPERUSER_PASSWORD when RHP_ODA_TESTENV is set, so it is traced through
        // GHCommonUtils.pwdFilterForMap, while params is traced as built.
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            // The Exception handler below catches both failures from GHOperationImpl and the
            // OperationAPIException raised by parseOutput. Callers therefore receive a new
            // OperationAPIException that wraps the original one.
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.registerImage(params, args);
            // parseOutput returns the action's output text on success and throws when the result
            // reports failure.
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Registers a gold image of the given image type.
     *
     * @param  imageName The gold image name.
     * @param  imgMetadataPath The gold image metadata location.
     * @param  imageType The image type.
     * @return  The result of the register image operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String registerImage(String imageName, String imgMetadataPath, String imageType) throws OperationAPIException
    {
        String verb = "register";
        String noun = "image";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        // Same flow as the two-argument overload; only the option set differs. Nothing here adds
        // auth-plugin or sudo options.
        argsMap.put(GridHomeOption.IMAGE.toString(), imageName);
        argsMap.put(GridHomeOption.IMAGETYPE.toString(), imageType);
        argsMap.put(GridHomeOption.GET_FROM_OSS.toString(), imgMetadataPath);
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.registerImage(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Deletes a gold image.
     *
     * @param  imageName The gold image name to be deleted.
     * @return The result of the delete image operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String deleteImage(String imageName) throws OperationAPIException
    {
        String verb = "delete";
        String noun = "image";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        // Only the image name is sent, and no auth-plugin or sudo options are added for image
        // removal.
        argsMap.put(GridHomeOption.IMAGE.toString(), imageName);
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.deleteImage(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }
    
    /**
     * Delegates with force false, so the FORCE key is left out entirely rather than sent as false.
     */
    @Override
    public String deleteWorkingCopy(String wcopyName, String targetNode) throws OperationAPIException {
        return deleteWorkingCopy(wcopyName, targetNode, false);
    }
    
    /**
     * Deletes a working copy.
     *
     * @param  wcopyName The working copy name to be deleted.
     * @return The result of the working copy delete operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String deleteWorkingCopy(String wcopyName, String targetNode, boolean force) throws OperationAPIException
    {
        String verb = "delete";
        String noun = "workingcopy";
        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcopyName);
        argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
        // FORCE is added only when requested. The absence of the key, not a "FALSE" value, is what
        // stands for no force.
        if (force) {
            argsMap.put(GridHomeOption.FORCE.toString(), "TRUE");
        }

        // With the test variable present, sudo user, path and password come from the
        // RHP_ODA_SUDO_* variables. Because plain put is used, an unset variable still adds its
        // key with a null value, which HashMap.toString prints as key=null. Otherwise the only
        // addition is AUTH_PLUGIN=odaexec.
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.deleteWorkingCopy(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Adds the pair only when val is non-null, so optional arguments left null never appear as
     * keys. An empty string is still added as a value.
     */
    private void setVal(HashMap<String, String> map, String key, String val)
    {
        if (val != null)
            map.put(key, val);
    }
    /**
     * Creates a working copy used to configure a grid.
     *
     * @param  wcname The working copy name.
     * @param  imageName The gold image name which was used to create working copy.
     * @param  path The working copy home path.
     * @param  giuser The grid user.
     * @param  rspfilepath Input file path for working copy.
     * @param  additionalGridSetupArgs Additional grid setup arguments to be used for grid provisioning.
     * @param  additionalConfigAssistantArgs Additional Config Assistant arguments to be used for hand off process
     *         to Config Assistant.
     *
     * @return  The result of the add workingcopy operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provGI(String wcname, String imageName, String path, String giuser, String rspfilepath,
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs) throws OperationAPIException
    {
        // Every provGI overload funnels into the eleven-argument version. Omitted flags are filled
        // with false and omitted paths with null, and setVal later drops those null paths.
        return provGI(wcname, imageName, path, giuser, rspfilepath, additionalGridSetupArgs, additionalConfigAssistantArgs, false);
    }
    
    @Override
    public String provGI(String wcname, String imageName, String path, String giuser, String rspfilepath,
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs, boolean isIBEnabledEnv) throws OperationAPIException
    {
        // No AU or AG path is given, so setVal leaves both keys out.
        return provGI(wcname, imageName, path, giuser, rspfilepath, additionalGridSetupArgs, additionalConfigAssistantArgs, isIBEnabledEnv, null, null);
    }
    
    @Override
    public String provGI(String wcname, String imageName, String path, String giuser, String rspfilepath,
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs, 
            boolean isIBEnabledEnv, boolean ignorePrereq) throws OperationAPIException {
        // Keeps the caller's IB and prerequisite flags and passes null AU and AG paths.
        return provGI(wcname, imageName, path, giuser, rspfilepath, additionalGridSetupArgs, additionalConfigAssistantArgs, isIBEnabledEnv, null, null, ignorePrereq);
    }
    
    @Override
    public String provGI(String wcname, String imageName, String homePath, String giuser, String rspfilepath,
            List<String> additionalgridSetupArgs, List<String> additionalConfigAssistantArgs,
            String auPath, String agPath) throws OperationAPIException
    {
        // The IB flag defaults to false here, so ODA_IS_IB_ENABLED_ENV is not sent.
        return provGI(wcname, imageName, homePath, giuser, rspfilepath, additionalgridSetupArgs, additionalConfigAssistantArgs, false, auPath, agPath);
    }

    @Override
    public String provGI(String wcname, String imageName, String path, String giuser, String rspfilepath,
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs,
            boolean isIBEnabledEnv, String auPath, String agPath) throws OperationAPIException
    {
       // Passes ignorePrereq false, so IGNOREPREREQ is not sent.
       return provGI(wcname, imageName, path, giuser, rspfilepath, additionalGridSetupArgs, additionalConfigAssistantArgs, isIBEnabledEnv, auPath, agPath, false);
    }

    /**
     * Creates a working copy used to configure a grid.
     *
     * @param  wcname The working copy name.
     * @param  imageName The gold image name which was used to create working copy.
     * @param  path The working copy home path.
     * @param  giuser The grid user.
     * @param  rspfilepath Input file path for working copy.
     * @param  additionalGridSetupArgs Additional grid setup arguments to be used for grid provisioning.
     * @param  additionalConfigAssistantArgs Additional Config Assistant arguments to be used for hand off process
     *         to Config Assistant.
     * @param  isIBEnabledEnv Whether the environment is IB enabled.
     * @param  auPath The AU path.
     * @param  agPath The AG path.
     * @param  ignorePrereq Whether to ignore prerequisite checks.
     * @return  The result of the add workingcopy operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provGI(String wcname, String imageName, String path, String giuser, String rspfilepath,
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs,
            boolean isIBEnabledEnv, String auPath, String agPath, boolean ignorePrereq) throws OperationAPIException
    {
        // Every value goes through setVal, so a null user, response file or path is left out
        // instead of being sent as null.
        HashMap<String, String> argsMap = new HashMap<>();

        setVal(argsMap, GridHomeOption.WORKINGCOPY.toString(), wcname);
        setVal(argsMap, GridHomeOption.IMAGE.toString(), imageName);
        setVal(argsMap, GridHomeOption.USER.toString(), giuser);
        setVal(argsMap, GridHomeOption.PATH.toString(), path);
        setVal(argsMap, GridHomeOption.RESPONSEFILE.toString(), rspfilepath);
        // Every GI provisioning request sets SKIPCOPY to TRUE here, and further down IGNOREWARNING
        // to TRUE, whatever the caller passes.
        setVal(argsMap, GridHomeOption.SKIPCOPY.toString(), "TRUE");
        setVal(argsMap, GridHomeOption.AUPATH.toString(), auPath);
        setVal(argsMap, GridHomeOption.AGPATH.toString(), agPath);

        // When ignorePrereq is true, IGNOREPREREQ=true is added, lowercase because String.valueOf
        // is used. False adds nothing.
        if (ignorePrereq) {
            setVal(argsMap, GridHomeOption.IGNOREPREREQ.toString(), String.valueOf(ignorePrereq));
        }
                 
        // Same environment switch as the other methods, but through setVal, so unset sudo
        // variables are omitted here rather than sent as null.
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            setVal(argsMap, GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            setVal(argsMap, GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            setVal(argsMap, GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            setVal(argsMap, GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

       
        // Each list is joined with COMMA, so ["-x","-y"] becomes "-x,-y". A null or empty list
        // adds no key at all.
        if(additionalGridSetupArgs != null && additionalGridSetupArgs.size() > 0)
        {
            setVal(argsMap, GridHomeOption.ODA_GRIDSETUP_ADDITIONAL_ARGS.toString(),
                    String.join(COMMA, additionalGridSetupArgs));
        }
        if(additionalConfigAssistantArgs != null && additionalConfigAssistantArgs.size() > 0)
        {
            setVal(argsMap, GridHomeOption.ODA_CONFIG_ASSISTANT_ADDITIONAL_ARGS.toString(),
                    String.join(COMMA, additionalConfigAssistantArgs));
        }
        // The IB option is sent as TRUE only when set; no key means the environment is not IB
        // enabled.
        if(isIBEnabledEnv) {
            Trace.out("Set the IB Enabled env true");
            setVal(argsMap, GridHomeOption.ODA_IS_IB_ENABLED_ENV.toString(), "TRUE");
        }
        setVal(argsMap, GridHomeOption.IGNOREWARNING.toString(), "TRUE");

        HashMap<String, String> paramsMap = new HashMap<>();
        // verb and noun are passed as literals here instead of locals, but they end up in the same
        // params keys.
        populateParams(paramsMap, "add", "workingcopy");
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addWorkingCopy(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Creates a software-only grid working copy.
     *
     * @param  wcName The working copy name.
     * @param  imgName The gold image name which was used to create working copy.
     * @param  homePath The working copy home path.
     * @param  localNodeName node address.
     * @param  groups The groups used to create the working copy.
     * @return  The result of the add workingcopy operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provSwOnlyGI(String wcName, String imgName, String homePath, String localNodeName,
            String groups) throws OperationAPIException
    {
        // Delegates with ignoreprereq false, so IGNOREPREREQ is omitted.
        return provSwOnlyGI(wcName, imgName, homePath, localNodeName, groups , false);
    }


    /**
     * Creates a software-only grid working copy.
     *
     * @param  wcName The working copy name.
     * @param  imgName The gold image name which was used to create working copy.
     * @param  homePath The working copy home path.
     * @param  localNodeName node address.
     * @param  groups The groups used to create the working copy.
     * @param  ignoreprereq pre req check value .
     * @return  The result of the add workingcopy operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provSwOnlyGI(String wcName, String imgName, String homePath, String localNodeName,
            String groups, Boolean ignoreprereq) throws OperationAPIException
    {
        String verb = "add";
        String noun = "workingcopy";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        // Requests a software-only, local add on the given node. SOFTWARE_ONLY, SKIPCOPY and LOCAL
        // are always "true" in lowercase, unlike the "TRUE" that provGI sends. Plain put is used,
        // so a null name, path or groups value goes in as a null value.
        argsMap.put(GridHomeOption.SOFTWARE_ONLY.toString(), "true");
        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        argsMap.put(GridHomeOption.IMAGE.toString(), imgName);
        argsMap.put(GridHomeOption.SKIPCOPY.toString(), "true");
        argsMap.put(GridHomeOption.TARGETNODE.toString(), localNodeName);
        argsMap.put(GridHomeOption.LOCAL.toString(), "true");
        argsMap.put(GridHomeOption.PATH.toString(), homePath);
        argsMap.put(GridHomeOption.GROUPS.toString(), groups);
        // ignoreprereq is a Boolean that this if unboxes, so a null argument throws
        // NullPointerException before any request is built. A value of true adds
        // IGNOREPREREQ=true.
        if(ignoreprereq) {
        	argsMap.put(GridHomeOption.IGNOREPREREQ.toString(), String.valueOf(ignoreprereq));
        }

        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try 
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addWorkingCopy(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }


    /**
     * Creates a software-only grid working copy using an AU path.
     *
     * @param  wcName The working copy name.
     * @param  imgName The gold image name which was used to create working copy.
     * @param  auPath The AU path.
     * @param  localNodeName The Local node address .
     * @param  groups The groups used to create the working copy.
     * @return  The result of the add workingcopy operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provSwOnlyGIOLFS(String wcName, String imgName, String auPath, String localNodeName,
            String groups) throws OperationAPIException
    {
        String verb = "add";
        String noun = "workingcopy";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        // Same request as provSwOnlyGI, except the home location is sent as AUPATH instead of PATH
        // and there is no prerequisite option.
        argsMap.put(GridHomeOption.SOFTWARE_ONLY.toString(), "true");
        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        argsMap.put(GridHomeOption.IMAGE.toString(), imgName);
        argsMap.put(GridHomeOption.SKIPCOPY.toString(), "true");
        argsMap.put(GridHomeOption.TARGETNODE.toString(), localNodeName);
        argsMap.put(GridHomeOption.LOCAL.toString(), "true");
        argsMap.put(GridHomeOption.AUPATH.toString(), auPath);
        argsMap.put(GridHomeOption.GROUPS.toString(), groups);
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addWorkingCopy(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Creates a DB home working copy.
     *
     * @param argsMap
     * @return The result of the workingcopy add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    public String internalProvisionDBHome(HashMap<String, String> argsMap) throws OperationAPIException
    {
        String verb = "add";
        String noun = "workingcopy";

        // Modifies the caller's map in place: SKIPCOPY and the auth keys are added to it, and that
        // same map is the one serialized. A map reused for a second call still holds these keys,
        // and any SKIPCOPY the caller set is replaced with TRUE.
        argsMap.put(GridHomeOption.SKIPCOPY.toString(), "TRUE");

        // Uses plain put, so in the test branch an unset sudo variable becomes a null value,
        // unlike provisionDBHome's own setVal calls.
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addWorkingCopy(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Creates a DB home working copy.
     *
     * @param wcName
     * @param imgName
     * @param homePath
     * @param oraclebasePath
     * @param dbUser
     * @param groups
     * @param targetNode
     * @return The result of the workingcopy add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode) throws OperationAPIException
    {
        // The provisionDBHome overloads all reach the thirteen-argument version. Standard edition,
        // single instance and ignorePrereq default to false, and the paths and user action data
        // default to null unless given.
        return provisionDBHome(wcName, imgName, homePath, oraclebasePath, dbUser, groups, targetNode, null);
    }

    @Override
    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode, String useractionData) throws OperationAPIException
    {
        // Passes null AU and AG paths, so only useractionData is added beyond the basic values.
        return provisionDBHome(wcName, imgName, homePath, oraclebasePath, dbUser, groups, targetNode, useractionData, null, null);
    }
    
    @Override
    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode, String auPath, String agPath) throws OperationAPIException
    {
        // Passes null useractionData, so USERACTIONDATA is left out.
        return provisionDBHome(wcName, imgName, homePath, oraclebasePath, dbUser, groups, targetNode, null, auPath, agPath);
    }
    /**
     * Creates a DB home working copy.
     *
     * @param wcName
     * @param imgName
     * @param homePath
     * @param oraclebasePath
     * @param dbUser
     * @param groups
     * @param targetNode
     * @param useractionData
     * @param auPath
     * @param agPath
     * @return The result of the workingcopy add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode, String useractionData, String auPath, String agPath) throws OperationAPIException
    {
        // The thirteen-argument chain takes auPath, agPath and useractionData in that order,
        // unlike this overload's useractionData, auPath, agPath. The arguments are reordered here.
        return provisionDBHome(wcName, imgName, homePath, oraclebasePath, dbUser, groups, targetNode, false, false, auPath, agPath, useractionData);
    }

    /**
     * Creates a DB home working copy.
     *
     * @param wcName
     * @param imgName
     * @param homePath
     * @param oraclebasePath
     * @param dbUser
     * @param groups
     * @param targetNode
     * @param isStandardEd
     * @param isSingleInstance
     * @return The result of the workingcopy add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode, boolean isStandardEd, boolean isSingleInstance) throws OperationAPIException
    {
        // No AU path, AG path or user action data; the edition and instance flags are passed
        // through.
        return provisionDBHome(wcName, imgName, homePath, oraclebasePath, dbUser, groups, targetNode, isStandardEd, isSingleInstance, null, null, null);
    }
    
    @Override
    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode, boolean isStandardEd, boolean isSingleInstance, boolean ignorePrereq) 
            throws OperationAPIException  {
        // Adds the ignorePrereq flag and passes null paths and user action data.
        return provisionDBHome(wcName, imgName, homePath, oraclebasePath, dbUser, groups, targetNode, isStandardEd, isSingleInstance, null, null, null, ignorePrereq);
    }

    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode, boolean isStandardEd, boolean isSingleInstance, 
            String auPath, String agPath, String useractionData) throws OperationAPIException
    {
       // Passes ignorePrereq false, so IGNOREPREREQ is not sent.
       return provisionDBHome(wcName, imgName, homePath, oraclebasePath, dbUser, groups, targetNode, isStandardEd, isSingleInstance, auPath, agPath, useractionData, false);
    }

    /**
     * Creates a DB home working copy.
     *
     * @param wcName
     * @param imgName
     * @param homePath
     * @param oraclebasePath
     * @param dbUser
     * @param groups
     * @param targetNode
     * @param isStandardEd
     * @param isSingleInstance
     * @param auPath
     * @param agPath
     * @param useractionData
     * @param ignorePrereq
     * @return The result of the workingcopy add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String provisionDBHome(String wcName, String imgName, String homePath, String oraclebasePath, String dbUser,
            String groups, String targetNode, boolean isStandardEd, boolean isSingleInstance, 
            String auPath, String agPath, String useractionData, boolean ignorePrereq) throws OperationAPIException
    {
        // setVal drops nulls, so, for example, a null oraclebasePath sends no ORACLEBASE key.
        HashMap<String, String> argsMap = new HashMap<>();

        setVal(argsMap, GridHomeOption.WORKINGCOPY.toString(), wcName);
        setVal(argsMap, GridHomeOption.IMAGE.toString(), imgName);
        setVal(argsMap, GridHomeOption.TARGETNODE.toString(), targetNode);
        setVal(argsMap, GridHomeOption.USER.toString(), dbUser);
        setVal(argsMap, GridHomeOption.PATH.toString(), homePath);
        setVal(argsMap, GridHomeOption.ORACLEBASE.toString(), oraclebasePath);
        setVal(argsMap, GridHomeOption.GROUPS.toString(), groups);

        // The edition type is only ever set to STANDARD. Without the flag, no EDITION_TYPE key is
        // sent.
        if(isStandardEd)
        {
            setVal(argsMap, GridHomeOption.EDITION_TYPE.toString(), "STANDARD");
        }
        // NODE reuses targetNode and is added only when both flags are true. For example,
        // isStandardEd=true with isSingleInstance=false gives EDITION_TYPE=STANDARD and no NODE,
        // and single instance alone adds nothing.
        if(isSingleInstance && isStandardEd)
        {
            setVal(argsMap, GridHomeOption.NODE.toString(), targetNode);
        }
        setVal(argsMap, GridHomeOption.AUPATH.toString(), auPath);
        setVal(argsMap, GridHomeOption.AGPATH.toString(), agPath);
        setVal(argsMap, GridHomeOption.USERACTIONDATA.toString(), useractionData);
        if (ignorePrereq) {
            setVal(argsMap, GridHomeOption.IGNOREPREREQ.toString(), String.valueOf(ignorePrereq));
        }
        // internalProvisionDBHome adds SKIPCOPY and the auth options, then sends the request and
        // returns its parsed output.
        return internalProvisionDBHome(argsMap);
    }

    /**
     * Creates a database.
     *
     * @param databaseName
     * @param wcName
     * @param datafileDestination
     * @param nodeList
     * @param templateFile
     * @param dbRspFile
     * @param initParams
     * @param additionalArgs
     * @param ignorePreReqChecks
     * @param targetNode
     * @return The result of the database add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String addDatabase(String databaseName, String wcName, String datafileDestination, String nodeList,
            String templateFile, String dbRspFile, List<String> initParams, List<String> additionalArgs, boolean ignorePreReqChecks, String targetNode) 
                    throws OperationAPIException {
        // Passes dbType null, so no DBTYPE key is sent.
        return addDatabase(databaseName, wcName, datafileDestination, nodeList, templateFile, dbRspFile, initParams, additionalArgs, ignorePreReqChecks, targetNode, null);
    }
    
    
    /**
     * Creates a database.
     *
     * @param databaseName
     * @param wcName
     * @param datafileDestination
     * @param nodeList
     * @param templateFile
     * @param dbRspFile
     * @param initParams
     * @param additionalArgs
     * @param ignorePreReqChecks
     * @param targetNode
     * @param dbType
     * @return The result of the database add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String addDatabase(String databaseName, String wcName, String datafileDestination, String nodeList,
            String templateFile, String dbRspFile, List<String> initParams, List<String> additionalArgs, boolean ignorePreReqChecks, String targetNode, String dbType) 
                    throws OperationAPIException
    {
        String verb = "add";
        String noun = "database";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        // The required values use plain put, so a null one appears as key=null in the serialized
        // map. Only DBTYPE, the two lists and IGNOREPREREQ are conditional.
        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        argsMap.put(GridHomeOption.DBNAME.toString(), databaseName);
        argsMap.put((GridHomeOption.DBTEMPLATE.toString()), templateFile);
        argsMap.put(GridHomeOption.NODE.toString(), nodeList);
        argsMap.put(GridHomeOption.DBFILE.toString(), datafileDestination);
        argsMap.put(GridHomeOption.DBRESPONSEFILE.toString(), dbRspFile);
        argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
        if ( dbType != null ) {
            argsMap.put(GridHomeOption.DBTYPE.toString(), dbType);
        }
        if(initParams != null && initParams.size() > 0)
        {
            // initParams and additionalArgs are joined with a literal ",", the same character as
            // COMMA. For example, ["a","b"] becomes "a,b", and a null or empty list adds no key.
            argsMap.put(GridHomeOption.DBCA_INIT_PARAMS.toString(), String.join(",", initParams));
        }
        if(additionalArgs != null && additionalArgs.size() > 0)
        {
            argsMap.put(GridHomeOption.DBCA_ADDITIONAL_ARGS.toString(), String.join(",", additionalArgs));
        }
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }
        // ROOT is always TRUE for database creation, whichever auth branch ran.
        argsMap.put(GridHomeOption.ROOT.toString(), "TRUE");
        // IGNOREPREREQ goes out as "true" through String.valueOf, and only when requested.
        if(ignorePreReqChecks)
        {
            argsMap.put(GridHomeOption.IGNOREPREREQ.toString(), String.valueOf(ignorePreReqChecks));
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addDatabase(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Deletes a database.
     *
     * @param databaseName
     * @param wcName
     * @param targetNode
     * @return The result of the database delete operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String deleteDatabase(String databaseName, String wcName, String targetNode) throws OperationAPIException
    {
        String verb = "delete";
        String noun = "database";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        argsMap.put(GridHomeOption.DBNAME.toString(), databaseName);
        // All three values use plain put, so a null target node is still sent as a key with a null
        // value.
        argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);

        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.deleteDatabase(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Queries all the working copies in the system.
     *
     * @return The result of the all workingcopies query operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String queryAllWorkingCopies() throws OperationAPIException
    {
        String verb = "query";
        String noun = "workingcopy";

        // The args map stays empty, with no auth keys, so its serialized form is {}.
        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            // The listing goes through GHOperationImpl.configWorkingCopy, with the query verb
            // carried in params.
            String retval = ghop.configWorkingCopy(params, args);
            // Parsed here rather than in parseOutput so that the outputs can be joined with COMMA.
            // The failure thrown inside the try is caught by the handler below and wrapped again.
            GridHomeActionResult gares = new GridHomeActionResult(retval);
            if(!gares.isSuccess())
            {
                throw new OperationAPIException(gares.getAllOutputs());
            }
            retval = gares.getAllOutputs(COMMA);
            return retval;
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Queries the working copy with a given name.
     *
     * @param wcName
     * @return The result of the workingcopy query operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String queryWorkingCopy(String wcName) throws OperationAPIException
    {
        String verb = "query";
        String noun = "workingcopy";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        // Unlike queryAllWorkingCopies, this single query adds the sudo or auth-plugin options,
        // and its result passes through parseOutput without a separator.
        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.configWorkingCopy(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Queries all the images in the system.
     *
     * @return The result of the query all images operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String queryAllImages() throws OperationAPIException
    {
        String verb = "query";
        String noun = "image";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        // As in queryAllWorkingCopies, args is empty and carries no auth keys.
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.configImage(params, args);
            // Outputs are joined with COMMA on success. On failure, the OperationAPIException
            // built from all outputs is rewrapped by the catch below.
            GridHomeActionResult gares = new GridHomeActionResult(retval);
            if(!gares.isSuccess())
            {
                throw new OperationAPIException(gares.getAllOutputs());
            }
            retval = gares.getAllOutputs(COMMA);
            return retval;
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Queries the details of an image.
     *
     * @param imgName
     * @return The result of the image query operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String queryImage(String imgName) throws OperationAPIException
    {
        String verb = "query";
        String noun = "image";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        // Only the image name is sent, with no auth options. The request goes to configImage, like
        // queryAllImages, but is parsed by parseOutput.
        argsMap.put(GridHomeOption.IMAGE.toString(), imgName);
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.configImage(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Registers an existing home as a working copy.
     *
     * @param wcName
     * @param siteName
     * @param imageName
     * @param path
     * @param groups
     * @param oracleBase
     * @param targetNode
     * @param wcArgsOpt
     * @return The result of the workingcopy register operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String registerWorkingCopy(String wcName, String siteName, String imageName, String path, String groups,
            String oracleBase, String targetNode, Optional<WorkingCopyArgs> wcArgsOpt) throws OperationAPIException
    {
        String verb = "register";
        String noun = "workingcopy";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        argsMap.put(GridHomeOption.CLUSTER.toString(), siteName);
        argsMap.put(GridHomeOption.IMAGE.toString(), imageName);
        argsMap.put(GridHomeOption.PATH.toString(), path);
        // groups and oracleBase are sent only when non-null, while site name, image, path and
        // target node are always put, even when null.
        if(groups != null)
        {
            argsMap.put(GridHomeOption.GROUPS.toString(), groups);
        }
        if(oracleBase != null)
        {
            argsMap.put(GridHomeOption.ORACLEBASE.toString(), oracleBase);
        }
        argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
        String user = null;
        // wcArgsOpt itself must not be null, because isPresent is called on it. An empty Optional
        // skips every extra option and leaves user null.
        if(wcArgsOpt.isPresent())
        {
            WorkingCopyArgs wcArgs = wcArgsOpt.get();
            user = wcArgs.getUser();
            // User, site type and node are each sent only when non-null and non-empty. isSwOnly
            // adds SOFTWARE_ONLY=TRUE.
            if(user != null && !user.isEmpty())
            {
                argsMap.put(GridHomeOption.USER.toString(), user);
            }

            boolean isSwOnly = wcArgs.isSwOnly();
            if(isSwOnly)
            {
                argsMap.put(GridHomeOption.SOFTWARE_ONLY.toString(), "TRUE");
            }
            String siteType = wcArgs.getSiteType();
            if(siteType != null && !siteType.isEmpty())
            {
                argsMap.put(GridHomeOption.SITE_TYPE.toString(), siteType);
            }
            String node = wcArgs.getNode();
            if(node != null && !node.isEmpty())
            {
                argsMap.put(GridHomeOption.NODE.toString(), node);
            }
        }

        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }
        // When no user came from wcArgs, params names the JVM's user.name property as USERNAME.
        if(user == null || user.isEmpty())
        {
            paramsMap.put(InternalParameter.USERNAME.toString(), System.getProperty("user.name"));
        }
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.registerWorkingCopy(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Upgrades a grid home to a new grid home.
     *
     * @param sourceWc
     * @param destinationWc
     * @param targetNode
     * @param ignorePreReqCheck
     * @param additionalGridSetupArgs
     * @param additionalConfigAssistantArgs
     * @return The result of the grid home upgrade operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String upgradeGI(String sourceWc, String destinationWc, String targetNode, boolean ignorePreReqCheck, 
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs) 
                    throws OperationAPIException 
    {
        // Delegates with eval false, so EVAL is not sent.
        return upgradeGI(sourceWc, destinationWc, targetNode, ignorePreReqCheck, additionalGridSetupArgs, additionalConfigAssistantArgs, false);
    }
    
    /**
     * Upgrades a grid home to a new grid home.
     *
     * @param sourceWc
     * @param destinationWc
     * @param targetNode
     * @param ignorePreReqCheck
     * @param additionalGridSetupArgs
     * @param additionalConfigAssistantArgs
     * @param eval
     * @return The result of the grid home upgrade operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String upgradeGI(String sourceWc, String destinationWc, String targetNode, boolean ignorePreReqCheck, 
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs, boolean eval)
            throws OperationAPIException 
    {
        // Passes null upgradeGIArgs, so no CVU check options are sent.
        return upgradeGI(sourceWc, destinationWc, targetNode, ignorePreReqCheck, additionalGridSetupArgs, 
                additionalConfigAssistantArgs, eval, null);
    }
    
    /**
     * Upgrades a grid home to a new grid home.
     *
     * @param sourceWc
     * @param destinationWc
     * @param targetNode
     * @param ignorePreReqCheck
     * @param additionalGridSetupArgs
     * @param additionalConfigAssistantArgs
     * @param eval
     * @param upgradeGIArgs
     * @return The result of the grid home upgrade operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String upgradeGI(String sourceWc, String destinationWc, String targetNode, boolean ignorePreReqCheck,
            List<String> additionalGridSetupArgs, List<String> additionalConfigAssistantArgs, boolean eval,
            UpgradeGIArgs upgradeGIArgs) throws OperationAPIException
    {
        String verb = "upgrade";
        String noun = "gihome";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        // The source home goes in OLDWORKINGCOPY and the destination in DESTWORKINGCOPY. The
        // target node is always put, even when null.
        argsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(), sourceWc);
        argsMap.put(GridHomeOption.DESTWORKINGCOPY.toString(), destinationWc);
        argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
        if(ignorePreReqCheck)
        {
            argsMap.put(GridHomeOption.IGNOREPREREQ.toString(), String.valueOf(ignorePreReqCheck));
        }
        if(additionalGridSetupArgs != null && additionalGridSetupArgs.size() > 0)
        {
            argsMap.put(GridHomeOption.ODA_GRIDSETUP_ADDITIONAL_ARGS.toString(),
                    String.join(COMMA, additionalGridSetupArgs));
        }

        if(additionalConfigAssistantArgs != null && additionalConfigAssistantArgs.size() > 0)
        {
            argsMap.put(GridHomeOption.ODA_CONFIG_ASSISTANT_ADDITIONAL_ARGS.toString(),
                    String.join(COMMA, additionalConfigAssistantArgs));
        }
        // eval adds EVAL=TRUE. For GI patch moves, EVAL instead comes from PatchArgs inside
        // populatePatchArgs.
        if(eval)
        {
            argsMap.put(GridHomeOption.EVAL.toString(), "TRUE");
        }

        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }
        // CVU pre- and post-check options come only from upgradeGIArgs; a null value leaves them
        // all out.
        if(upgradeGIArgs != null)
        {
            populateUpgradeArgs(argsMap, upgradeGIArgs);
        }
        
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.upgradeGIHome(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }
    /**
     * Patches a grid home by moving it to a new grid home.
     *
     * @param sourceWc
     * @param destinationWc
     * @param patchGIArgs
     * @return The result of the grid home move operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String patchGI(String sourceWc, String destinationWc, PatchGIArgs patchGIArgs)
            throws OperationAPIException
    {
        String verb = "move";
        String noun = "gihome";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        // patchGIArgs must be non-null, because both populate helpers call its getters.
        // populatePatchArgs writes the common move options and populatePatchGIArgs the GI-only
        // ones, and their key sets do not overlap.
        argsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(), sourceWc);
        argsMap.put(GridHomeOption.DESTWORKINGCOPY.toString(), destinationWc);
        populatePatchArgs(argsMap, patchGIArgs);
        populatePatchGIArgs(argsMap, patchGIArgs); 

        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            // A GI patch is performed as a move from the source home to the destination home.
            String retval = ghop.moveGIHome(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    private void populatePatchGIArgs(HashMap<String, String> argsMap, PatchGIArgs patchGIArgs)
    {
        // Home path and AG path are each sent only when non-empty, so an empty string is treated
        // the same as null.
        String homePath = patchGIArgs.getHomePath();
        if(homePath != null && !homePath.isEmpty())
        {
            argsMap.put(GridHomeOption.PATH.toString(), homePath);
        }

        String agPath = patchGIArgs.getAgPath();
        if(agPath != null && !agPath.isEmpty())
        {
            argsMap.put(GridHomeOption.AGPATH.toString(), agPath);
        }
        
        // IGNORE_START_DB_ERR is sent as TRUE only when the flag is set.
        boolean ignoreDbStartError = patchGIArgs.isIgnoreDbStartError();
        if(ignoreDbStartError)
        {
            argsMap.put(GridHomeOption.IGNORE_START_DB_ERR.toString(), "TRUE");
        }

    }

    private void populatePatchDBArgs(HashMap<String, String> argsMap, PatchDBArgs patchDBArgs)
    {
        // DBNAME is set whenever the list is non-null, joined with COMMA; for example,
        // ["db1","db2"] gives "db1,db2".
        List<String> dbNames =  patchDBArgs.getDBNames();
        if(dbNames != null)
        {
            argsMap.put(GridHomeOption.DBNAME.toString(), String.join(COMMA, dbNames));
        }

        if(patchDBArgs.isForceRolling())
        {
            argsMap.put(GridHomeOption.FORCEROLLING.toString(), "TRUE");
        }
        if(patchDBArgs.isNoReplay())
        {
            argsMap.put(GridHomeOption.NOREPLAY.toString(), "TRUE");
        }
        if(patchDBArgs.isSkipDataPatchChecks())
        {
            argsMap.put(GridHomeOption.SKIPDPCHECKS.toString(), "TRUE");
        }
        
        // Patches to ignore for rolling mode are sent only for a non-empty list, comma-joined like
        // the database names.
        List<String> ignoreNonRollingPatches = patchDBArgs.getIgnoreNonRolling();
        if(ignoreNonRollingPatches != null && !ignoreNonRollingPatches.isEmpty())
        {
            argsMap.put(GridHomeOption.IGNORENONROLLING.toString(),
                    String.join(COMMA, ignoreNonRollingPatches));
        }
    }

    private void populatePatchArgs(HashMap<String, String> argsMap, PatchArgs patchArgs)
    {
        // The target node is lowercased before sending, so "NodeA" becomes "nodea". A null or
        // empty node adds no key.
        String targetNode = patchArgs.getTargetNode();
        if(targetNode != null && !targetNode.isEmpty())
        {
            argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode.toLowerCase());
        }

        if(patchArgs.isContinue())
        {
            argsMap.put(GridHomeOption.CONTINUE.toString(), "TRUE");
        }
        if(patchArgs.isRevert())
        {
            argsMap.put(GridHomeOption.REVERT.toString(), "TRUE");
        }
        if(patchArgs.isAbort()) 
        {
            argsMap.put(GridHomeOption.ABORT.toString(), "TRUE");
        }
        if(patchArgs.isSmartMove())
        {
            argsMap.put(GridHomeOption.SMARTMOVE.toString(), "TRUE");
        }
        // SAF and drain timeout are Integers. Null means the key is not sent, and any other value,
        // including 0, is sent as its decimal text.
        Integer saf = patchArgs.getSAF();

        if(saf != null)
        {
            argsMap.put(GridHomeOption.SAF.toString(), saf.toString());
        }
        if(patchArgs.isNonRolling()) 
        {
            argsMap.put(GridHomeOption.NONROLLING.toString(), "TRUE");
        }
        
        if(patchArgs.isIgnoreWCPatches())
        {
            argsMap.put(GridHomeOption.IGNORE_WC_PATCHES.toString(), "TRUE");
        }

        // The list text comes from Utils.strListToList2, and the \s regex then removes every
        // whitespace character from it.
        if(patchArgs.isIgnoreMissingPatches())
        {
            argsMap.put(GridHomeOption.IGNORE_MISSING_PATCHES.toString(),
                    Utils.strListToList2(patchArgs.getIgnoreMissingPatchesList()).replaceAll("\\s",""));
        }

        if(patchArgs.isKeepPlacement())
        {
            argsMap.put(GridHomeOption.KEEPPLACEMENT.toString(), "TRUE");
        }

        Integer drainTimeout = patchArgs.getDrainTimeout();
        if(drainTimeout != null)
        {
            argsMap.put(GridHomeOption.DRAINTIMEOUT.toString(), drainTimeout.toString());
        }

        String stopOption = patchArgs.getStopOption();
        if(stopOption != null && !stopOption.isEmpty())
        {
            argsMap.put(GridHomeOption.STOPOPTION.toString(), stopOption);
        }

        if(patchArgs.isNoDataPatch())
        {
            argsMap.put(GridHomeOption.NODATAPATCH.toString(), "TRUE");
        }

        if(patchArgs.isDisconnect())
        {
            argsMap.put(GridHomeOption.DISCONNECT.toString(), "TRUE");
        }

        if(patchArgs.isSeparate())
        {
            argsMap.put(GridHomeOption.SEPARATE.toString(), "TRUE");
        }

        if(patchArgs.isEval())
        {
            argsMap.put(GridHomeOption.EVAL.toString(), "TRUE");
        }
        if(patchArgs.isSkip())
        {
            argsMap.put(GridHomeOption.SKIP.toString(), "TRUE");
        }
        // Ignore wins over skip: if a caller sets both for the same phase, only the ignore key is
        // sent. The post-check pair below follows the same rule.
        if (patchArgs.isIgnoreCvuPreCheck()) {
            argsMap.put(GridHomeOption.IGNORECVUPRECHECK.toString(), "TRUE");
        } else if (patchArgs.isSkipCvuPreCheck()) {
            argsMap.put(GridHomeOption.SKIPCVUPRECHECK.toString(), "TRUE");
        }
        if (patchArgs.isIgnoreCvuPostCheck()) {
            argsMap.put(GridHomeOption.IGNORECVUPOSTCHECK.toString(), "TRUE");
        } else if (patchArgs.isSkipCvuPostCheck()) {
            argsMap.put(GridHomeOption.SKIPCVUPOSTCHECK.toString(), "TRUE");
        }
        // Example: batches [["n1","N2"], [], ["n3"]] build "(n1,N2)," then skip the empty batch,
        // then add "(n3),". The last comma is removed and the whole text is lowercased, giving
        // "(n1,n2),(n3)".
        List<List<String>> batches = patchArgs.getBatches();
        if(batches != null && !batches.isEmpty())
        {
            StringBuilder sb = new StringBuilder();
            for(List<String> batch: batches)
            {
                if(batch != null && !batch.isEmpty())
                {
                    sb.append("(");
                    for(String node: batch)
                    {
                        sb.append(node + ",");
                    }
                    // Removes the comma after the batch's last node. The non-empty check
                    // guarantees there is one to remove.
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("),");
                } 
            }
            // all batches may have been empty
            if(sb.length() > 0)
            {
                // Removes the comma after the final batch. Lowercasing applies to the whole
                // string, node names included.
                sb.deleteCharAt(sb.length() - 1);
                argsMap.put(GridHomeOption.BATCHES.toString(), sb.toString().toLowerCase());
            }
        }
    }
    
    private void populateUpgradeArgs(HashMap<String, String> argsMap, UpgradeArgs upgradeArgs)
    {
        // Shared by GI and database upgrades. As in populatePatchArgs, ignore takes precedence
        // over skip for each phase, so at most one key per phase is written.
        if (upgradeArgs.isIgnoreCvuPreCheck()) {
            argsMap.put(GridHomeOption.IGNORECVUPRECHECK.toString(), "TRUE");
        } else if (upgradeArgs.isSkipCvuPreCheck()) {
            argsMap.put(GridHomeOption.SKIPCVUPRECHECK.toString(), "TRUE");
        }
        if (upgradeArgs.isIgnoreCvuPostCheck()) {
            argsMap.put(GridHomeOption.IGNORECVUPOSTCHECK.toString(), "TRUE");
        } else if (upgradeArgs.isSkipCvuPostCheck()) {
            argsMap.put(GridHomeOption.SKIPCVUPOSTCHECK.toString(), "TRUE");
        }
    }

    /**
     * Applies data patches to the databases of a working copy.
     *
     * @param wc
     * @param targetNode
     * @param databaseNames
     * @param excludeDatabaseNames
     * @return the result of the apply data patch operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String applyDatapatch(String wc, String targetNode, List<String> databaseNames,
            List<String> excludeDatabaseNames) throws OperationAPIException
    {
        String verb = "apply";
        String noun = "datapatch";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wc);
        argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
        // Database names and excluded names are each sent only when the list is non-null and
        // non-empty, formatted by Utils.strListToList2. The working copy and target node are
        // always put.
        if(databaseNames != null && !databaseNames.isEmpty())
        {
            argsMap.put(GridHomeOption.DBNAME.toString(), Utils.strListToList2(databaseNames));
        }
        
        if(excludeDatabaseNames != null && !excludeDatabaseNames.isEmpty())
        {
            argsMap.put(GridHomeOption.EXCLUDEDBLIST.toString(), Utils.strListToList2(excludeDatabaseNames));
        }

        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.applyDatapatch(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Upgrades a database to a new home.
     *
     * @param sourceWc
     * @param destinationWc
     * @param targetNode
     * @param performFixUp
     * @param databaseNames
     * @return The result of the upgrade database operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String upgradeDatabase(String sourceWc, String destinationWc, String targetNode,
            boolean performFixUp,  List<String> databaseNames) throws OperationAPIException
    {
        // Passes null upgradeDBArgs, so no CVU, auto-upgrade or EVAL options are sent.
        return upgradeDatabase(sourceWc, destinationWc, targetNode, performFixUp, databaseNames, null);
    }
    
    /**
     * Upgrades a database to a new home.
     *
     * @param sourceWc
     * @param destinationWc
     * @param targetNode
     * @param performFixUp
     * @param databaseNames
     * @param upgradeDBArgs
     * @return The result of the upgrade database operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String upgradeDatabase(String sourceWc, String destinationWc, String targetNode,
            boolean performFixUp, List<String> databaseNames, UpgradeDBArgs upgradeDBArgs) 
                    throws OperationAPIException {
        String verb = "upgrade";
        String noun = "database";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(), sourceWc);
        argsMap.put(GridHomeOption.DESTWORKINGCOPY.toString(), destinationWc);
        // Database names are formatted by Utils.strListToList2 rather than joined with COMMA.
        // Unlike most methods here, the target node is sent only when non-null.
        if(databaseNames != null && databaseNames.size() > 0)
        {
            argsMap.put(GridHomeOption.DBNAME.toString(), Utils.strListToList2(databaseNames));
        }
        if(targetNode != null)
        {
            argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
        }
        // DBUA_PERFORM_FIXUP goes out as "true" through String.valueOf, only when requested.
        if(performFixUp)
        {
            argsMap.put(GridHomeOption.DBUA_PERFORM_FIXUP.toString(), String.valueOf(performFixUp));
        }

        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }
        // populateUpgradeArgs adds the CVU options and populateUpgradeDBArgs the auto-upgrade and
        // EVAL options. Both run only when upgradeDBArgs is non-null.
        if(upgradeDBArgs != null)
        {
            Trace.out("Populate additional arguments for upgrade");
            populateUpgradeArgs(argsMap, upgradeDBArgs);
            populateUpgradeDBArgs(argsMap, upgradeDBArgs);
        }
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.upgradeDatabase(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Moves a database from one home to another.
     *
     * @param sourceWc
     * @param destinationWc
     * @param patchDBArgs
     * @return The result of the database move operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String patchDatabase(String sourceWc, String destinationWc, PatchDBArgs patchDBArgs) throws OperationAPIException
    {
        String verb = "move";
        String noun = "database";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(), sourceWc);
        // The destination goes in NEWWORKINGCOPY here, while patchGI and the upgrade methods use
        // DESTWORKINGCOPY.
        argsMap.put(GridHomeOption.NEWWORKINGCOPY.toString(), destinationWc);
        populatePatchArgs(argsMap, patchDBArgs);
        populatePatchDBArgs(argsMap, patchDBArgs);
        // DBNAME, FORCEROLLING and NOREPLAY were already written by populatePatchDBArgs, and
        // HashMap.put replaces them. With a non-empty list, DBNAME ends up in Utils.strListToList2
        // form rather than the COMMA-joined form.
        List<String> databaseNames =  patchDBArgs.getDBNames(); 
        if(databaseNames != null && databaseNames.size() > 0)
        {
            argsMap.put(GridHomeOption.DBNAME.toString(), Utils.strListToList2(databaseNames));
        }
        
        boolean forceRolling = patchDBArgs.isForceRolling();
        if(forceRolling)
        {
            argsMap.put(GridHomeOption.FORCEROLLING.toString(), "TRUE");
        }
        
        boolean isNoReplay = patchDBArgs.isNoReplay();
        if(isNoReplay)
        {
            argsMap.put(GridHomeOption.NOREPLAY.toString(), "TRUE");
        }
        
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.moveDatabase(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Adds a pluggable database to a container database.
     *
     * @param pdbName
     * @param cdbName
     * @param wcName
     * @param datafileDestination
     * @param targetNode
     * @param pdbAdminUserName
     * @param responseFile
     * @return The result of the add pdb operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String addPDBDatabase(String pdbName, String cdbName, String wcName, String datafileDestination,
                                 String targetNode, String pdbAdminUserName, String responseFile)
            throws OperationAPIException
    {
        return addPDBDatabase(pdbName, cdbName, wcName, datafileDestination,
                targetNode, pdbAdminUserName, responseFile, null);
    }

    @Override
    public String addPDBDatabase(String pdbName, String cdbName, String wcName, String datafileDestination,
                                 String targetNode, String pdbAdminUserName, String responseFile,
                                 List<String> additionalArgs) throws OperationAPIException
    {
        // The verb is "addpdb", paired with the database noun. All the main values use plain put,
        // so nulls are sent as null values.
        String verb = "addpdb";
        String noun = "database";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        argsMap.put(GridHomeOption.CDB_NAME.toString(), cdbName);
        argsMap.put(GridHomeOption.PDB_NAME.toString(), pdbName);
        argsMap.put(GridHomeOption.PDBFILE.toString(), datafileDestination);
        argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
        argsMap.put(GridHomeOption.PDBADMINUSERNAME.toString(), pdbAdminUserName);
        argsMap.put(GridHomeOption.DBCARESPONSEFILE.toString(), responseFile);
        // Extra arguments are joined with COMMA only when the list is non-empty; otherwise no
        // DBCA_ADDITIONAL_ARGS key is sent.
        if(additionalArgs != null && additionalArgs.size() > 0)
        {
            argsMap.put(GridHomeOption.DBCA_ADDITIONAL_ARGS.toString(), String.join(COMMA, additionalArgs));
        }
        
        if(System.getenv(RHP_ODA_TESTENV) != null)
        {
            Trace.out("Running in Test Env");
            argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), TESTENV_SUDOPASSWORD);
            argsMap.put(GridHomeOption.SUDOUSER.toString(), TESTENV_SUDOUSER);
            argsMap.put(GridHomeOption.SUDOPATH.toString(), TESTENV_SUDOPATH);
        }
        else
        {
            argsMap.put(GridHomeOption.AUTH_PLUGIN.toString(), "odaexec");
        }

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addPdbDatabase(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Adds a useraction script that runs before or after the given operation type.
     *
     * @param userActionName
     * @param scriptPath
     * @param pre
     * @param opType
     * @return The result of the useraction add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String addUserAction(String userActionName, String scriptPath, boolean pre, String opType)
            throws OperationAPIException
    {
        String verb = "add";
        String noun = "useraction";
        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        argsMap.put(GridHomeOption.USERACTION.toString(), userActionName);
        argsMap.put(GridHomeOption.ACTIONSCRIPT.toString(), scriptPath);
        // Exactly one of PRE and POST is sent as TRUE, chosen by the pre flag.
        if(pre)
        {
            argsMap.put(GridHomeOption.PRE.toString(), "TRUE");
        }
        else
        {
            argsMap.put(GridHomeOption.POST.toString(), "TRUE");
        }

        argsMap.put(GridHomeOption.OPTYPE.toString(), opType);

        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addUserAction(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    /**
     * Add a imageType.
     *
     * @param imageType
     * @param baseType
     * @param userActions
     * @return The result of the imageType add operation.
     * @throws OperationAPIException - When the operation fails.
     */
    @Override
    public String addImageType(String imageType, String baseType, String userActions) throws OperationAPIException
    {
        String verb = "add";
        // The noun is the mixed-case "imageType" and goes into params exactly as written.
        String noun = "imageType";

        HashMap<String, String> argsMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();

        argsMap.put(GridHomeOption.IMAGETYPE.toString(), imageType);
        argsMap.put(GridHomeOption.USERACTIONS.toString(), userActions);
        argsMap.put(GridHomeOption.BASETYPE.toString(), baseType);
        populateParams(paramsMap, verb, noun);
        String params = paramsMap.toString();
        Trace.out("params = " + params);
        String args = argsMap.toString();
        Trace.out("args = " + GHCommonUtils.pwdFilterForMap(args));

        try
        {
            GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
            String retval = ghop.addImageType(params, args);
            return parseOutput(retval);
        }
        catch(Exception e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    // Helper to populate parameters.
    private void populateParams(HashMap<String, String> params, String verb, String noun)
    {
        // Reads NLS_LANG and LANG from a copy of the environment. An unset variable becomes an
        // empty string, so both params keys are always present.
        Map<String, String> currentEnv = new HashMap<>(System.getenv());
        String nlsLang = currentEnv.get("NLS_LANG");
        if (nlsLang == null) {
            nlsLang = "";
        }
        String lang = currentEnv.get("LANG");
        if (lang == null) {
            lang = "";
        }
        Trace.out("Env value of NLS_LANG is <" + nlsLang + "> LANG is <" + lang + ">");
        params.put(InternalParameter.LANG.toString(), lang);
        params.put(InternalParameter.NLS_LANG.toString(), nlsLang);
        // A job id found in the thread name names a progress file and a trace context. For
        // example, job 42 with log location /logs gives /logs/rhp_42.out and context "jobid-42".
        // Without a job id or a log location, neither is set.
        String jobId = extractJobId();
        if(jobId != null && m_logLocation != null)
        {
            String fileName = "rhp_" + jobId + ".out";
            String progressFileName = m_logLocation + File.separator + fileName;
            params.put(InternalParameter.PLSNRFILE.toString(), progressFileName);
            Trace.out("Progress Listener file:" + progressFileName);
            String contextId = "jobid-" + jobId;
            Trace.setContextID(contextId);
            Trace.out("Setting context as :" + contextId);
        }
        String clusterName;
        // Any exception while looking up the cluster, not only a missing cluster, falls back to
        // the name "noCluster".
        try
        {
            CommonFactory commonFactory = CommonFactory.getInstance();
            Cluster curCluster = commonFactory.getCluster();
            clusterName = curCluster.getName();
        }
        catch(Exception e)
        {
            Trace.out("Cluster does not exist");
            clusterName = "noCluster";
        }
        params.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
        // USERNAME is the JVM's user.name property for every call.
        params.put(InternalParameter.USERNAME.toString(), System.getProperty("user.name"));
        // GHOP_UID is the int hashCode of a fresh random UUID, so it changes per call and can be
        // negative.
        params.put(InternalParameter.GHOP_UID.toString(), String.valueOf(UUID.randomUUID().hashCode()));
        params.put(InternalParameter.RHPCTL_CMDLINE_VERB.toString(), verb);
        params.put(InternalParameter.RHPCTL_CMDLINE_NOUN.toString(), noun);
    }

    // Helper to parse the output xml
    private String parseOutput(String inputString) throws OperationAPIException
    {
        GridHomeActionResult gares = null;
        try
        {
            // Parsing failures raise GridHomeActionException, which is traced and wrapped. The
            // OperationAPIException thrown for an unsuccessful result is not of that type, so it
            // passes through the handler unchanged, with all outputs as its message.
            gares = new GridHomeActionResult(inputString);
            if(!gares.isSuccess())
            {
                throw new OperationAPIException(gares.getAllOutputs());
            }
        }
        catch(GridHomeActionException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
        // On success, returns all outputs joined the way the no-argument getAllOutputs joins them.
        // The query-all methods pass COMMA instead.
        return gares.getAllOutputs();
    }

    @Override
    public void persist(String obj, DBOpType oper) throws OperationAPIException
    {
        try
        {
            // The repository comes from the shared context, so initContext must have run first.
            Trace.out("Persisting changes:%s%s", GHConstants.LSEP, obj);
            Repository repo = m_ghOpCommImpl.getRepository();
            // obj must be a class name followed directly by XML. For example,
            // "a.b.MyStore<store/>" splits at the first "<" into "a.b.MyStore" and "<store/>".
            // Text without "<" gives index -1, and substring then throws
            // StringIndexOutOfBoundsException, which is not among the caught types.
            int i = obj.indexOf("<"); // need to get beginning of xml
            // The named class is loaded by reflection and needs an accessible no-argument
            // constructor; failures there are wrapped. A class that is not a Store fails the cast
            // with ClassCastException, which also passes through uncaught.
            Store s = (Store) (Class.forName(obj.substring(0,i)).newInstance());
            s.setFields(obj.substring(i),repo);
            // CREATE stores, UPDATE updates and DELETE deletes the rebuilt object. Any other
            // constant throws UNEXPECTED_INTERNAL_ERROR, and a null oper throws
            // NullPointerException at the switch.
            switch (oper)
            {
                case CREATE:
                    Trace.out("Storing the object");
                    repo.store(s, false);
                    break;
                case UPDATE:
                    Trace.out("Updating the object");
                    repo.update(s, false);
                    break;
                case DELETE:
                    Trace.out("Deleting the object");
                    repo.delete(s, false);
                    break;
                default:
                    Trace.out("Unrecognized operation");
                    throw new OperationAPIException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                            "OperationAPI-persist-err1");
            }
            return;
        }
        catch (ClassNotFoundException | EntityAlreadyExistsException |
                IllegalAccessException | InstantiationException | RepositoryException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationAPIException(e);
        }
        catch(StoreException e)
        {
            Trace.out("StoreException: %s", e.getMessage());
            throw new OperationAPIException(e);
        }
    }

    private void populateUpgradeDBArgs(HashMap<String, String> argsMap, UpgradeDBArgs upgradeDBArgs)
    {
        // The auto-upgrade sub-options are sent only inside this branch. If isAutoUpgrade is
        // false, a time zone or CDB/PDB target that was set is still not sent, and each sub-option
        // is skipped when null.
        if(upgradeDBArgs.isAutoUpgrade())
        {
            argsMap.put(GridHomeOption.AUTOUPGRADE.toString(), "TRUE");
            if(upgradeDBArgs.getUpgradeTimeZone() != null)
            {
                argsMap.put(GridHomeOption.AUTOUPG_TIME_ZONE.toString(), upgradeDBArgs.getUpgradeTimeZone());
            }
            if(upgradeDBArgs.getRunUtlRp() != null)
            {
                argsMap.put(GridHomeOption.AUTOUPG_RUN_UTLRP.toString(), upgradeDBArgs.getRunUtlRp());
            }
            if(upgradeDBArgs.getGrp() != null)
            {
                argsMap.put(GridHomeOption.AUTOUPG_GRP_OPTION.toString(), upgradeDBArgs.getGrp());
            }
            if(upgradeDBArgs.getFra() != null)
            {
                argsMap.put(GridHomeOption.AUTOUPG_FRA_OPTION.toString(), upgradeDBArgs.getFra());
            }
            if(upgradeDBArgs.isRestart())
            {
                argsMap.put(GridHomeOption.AUTOUPG_RESTART_OPTION.toString(), "TRUE");
            }
            if(upgradeDBArgs.getTgtCdbName() != null)
            {
                argsMap.put(GridHomeOption.AUTOUPG_TGT_CDBNAME_OPTION.toString(), upgradeDBArgs.getTgtCdbName());
            }
            if(upgradeDBArgs.getTgtPdbName() != null)
            {
                argsMap.put(GridHomeOption.AUTOUPG_TGT_PDBNAME_OPTION.toString(), upgradeDBArgs.getTgtPdbName());
            }
        }
        // EVAL is independent of auto-upgrade and is sent as TRUE whenever the flag is set.
        if(upgradeDBArgs.isEval())
        {
            argsMap.put(GridHomeOption.EVAL.toString(), "TRUE");
        }
    }

    private String extractJobId() 
    {
        // The job id is carried in the current thread's name, so it works only when the caller's
        // thread was named accordingly.
        String threadName = Thread.currentThread().getName();
        String jobId = null;
        if (threadName != null)
        {
            // find searches anywhere in the name. "(.)+" needs at least one character after "=",
            // so "JobId=" alone yields null, while "worker JobId = 42" matches "JobId = 42".
            Pattern p = Pattern.compile("JobId(\\s)*=(\\s)*(.)+");
            Matcher m = p.matcher(threadName);
            if(m.find())
            {
                String textRes = m.group(0);
                String [] res = textRes.split("=");
                // Takes the text between the first and second "=" and trims it. "JobId = 42" gives
                // "42", "JobId=a=b" gives "a", and any trailing text after the id, such as "
                // worker", stays part of it.
                jobId = res[1].trim();
            }
        }
        return jobId;
    }
    
    private static void defineLoggerParams(String logLocation)
    {  
        // The properties file is logLocation/conf/logging.properties. If it is missing or
        // unreadable, the IOException is only traced, and the current static values stay in place.
        try {
            String loggingProps = logLocation + HelperConstants.FSEP + "conf" + HelperConstants.FSEP + "logging.properties";
            Trace.out("Logging properties file: " + loggingProps);
            try (BufferedReader reader = new BufferedReader(new FileReader(loggingProps))) {
                // Each line is split on "=" and its key compared after trimming. A line without
                // "=" has one element and matches no key; only the first two parts of a line are
                // used.
                while(reader.ready()){
                    String line = reader.readLine();
                    String [] val = line.split("=");
                    if (val[0].trim().equals("oracle.logging.count") && val.length > 1) {
                        // Clamping example: 150 becomes 100, 0 or -3 becomes the default 20, and
                        // 30 is kept as given.
                        s_logOutputFiles = Integer.parseInt(val[1].trim());
                        Trace.out("Setting oracle.logging.count=" + s_logOutputFiles + " log parameter");
                        if (s_logOutputFiles > 100) {
                            s_logOutputFiles = 100;
                            Trace.out("Setting oracle.logging.count=" + 100 + " as it exceeds the maximum value");
                        } else if (s_logOutputFiles <= 0) {
                            s_logOutputFiles = 20;
                            Trace.out("Setting oracle.logging.count=" + 20 + " as set value was less than 0");
                        }
                    } else if (val[0].trim().equals("oracle.logging.limit") && val.length > 1) {
                        // The limit is in bytes. 600,000,000 is capped at 524,288,000 (500 * 1024
                        // * 1024), 0 or less resets to 52,428,800, and values in between are kept.
                        s_logOutputSize = Integer.parseInt(val[1].trim());
                        Trace.out("Setting oracle.logging.limit=" + s_logOutputSize + " log parameter");
                        if (s_logOutputSize > 500 * 1024 * 1024) {
                            s_logOutputSize = 500 * 1024 * 1024;
                            Trace.out("Setting oracle.logging.limit=" + 500 * 1024 * 1024 + " as it exceeds the maximum value");
                        } else if (s_logOutputSize <= 0) {
                            s_logOutputSize = 50 * 1024 * 1024;
                            Trace.out("Setting oracle.logging.limit=" + 50 * 1024 * 1024 + " as set value was less than 0");
                        }
                    } else if (val[0].trim().equals("TRACING.LEVEL") && val.length > 1) {
                        // Only levels in the fixed set are kept. For example, 16 is used as given,
                        // while 7 resets to 5.
                        s_logLevel = Integer.parseInt(val[1].trim());
                        Set<Integer> traceLogLevels = new HashSet<> (Set.of( 
                                1, 2, 3, 4, 5, 8, 12, 15, 16, 32
                                ));
                        if ( !traceLogLevels.contains(s_logLevel)) {
                            s_logLevel = 5;
                            Trace.out("Setting TRACING.LEVEL to default value " + s_logLevel);
                        } else {
                            Trace.out("Setting log leve to " + s_logLevel);
                        }
                    } 
                }
            }
        } catch (IOException e) {
            Trace.out("IOException: %s", e.getMessage());    
        }
    }
}
