/*
 * Command-line tool that accepts exactly one option, -autogenerate, -nogi or -help, runs it,
 * prints m_commandOutput and exits with m_exitCode. -autogenerate lets the CRS home owner add a
 * jwcadmin credential with a random password to the "rhp" credential store. -nogi instead stores a
 * random jwcadmin secret and a hex encryption key in the wallet named in fpp.properties. Both
 * commands leave the stored data unchanged if it already exists. Validation and commands pass
 * results only through the two shared fields: messages go into m_commandOutput, and m_exitCode
 * becomes 0 only on a success path.
 */
package oracle.gridhome.ghapp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.PasswordAuthentication;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.StringJoiner;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORABASEUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.impl.gridhome.GridHomeCommonImpl;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.users.CRSCredManager;
import oracle.cluster.jwccred.users.CredentialsControl;
import oracle.cluster.jwccred.users.CredentialsCtlImpl;
import oracle.cluster.jwccred.users.CredentialsManager;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CryptoUtil;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

// ghappconsole is used to execute following commands
// 1. ghappconsole -autogenerate
// 2. ghappconsole -help
// 3. ghappconsole -nogi
public class GHAppConsole {
    static final int EXIT_CODE_OK       = 0;
    static final int EXIT_CODE_ERROR    = 1;
    
    private static final String RHP_JWC_INSTANCE = "rhp";
    private static final String RHP_JWC_ADMIN = "jwcadmin";
    private static final String EMPTY_STRING = "";
    private static final String PASSWD_ALGORITHM = "SHA1PRNG";
    private static final int PASSWORD_LENGTH = 16;
    private static final int LOWERCASE_RANGE = 26;  // 26 characters a-z
    private static final int UPPERCASE_RANGE = 26;  // 26 characters A-Z
    private static final int NUMBERS_RANGE   = 10;  // 10 numbers 0-9
    /**
     * Created lazily by getCredentialsControl and then reused, so the existence check and the add
     * in autoGenerate use the same control.
     */
    private CredentialsControl m_credentialsControl;
    
    private CredentialsControl getCredentialsControl() throws StoreException {
        if(null == m_credentialsControl) {
            CredentialsManager credMngr = new CRSCredManager(RHP_JWC_INSTANCE);
            m_credentialsControl = new CredentialsCtlImpl(credMngr, new String[]{});
        }
        return m_credentialsControl;
    }
    
    // Command line options supported by ghappconsole
    enum CommandOption {
        AUTOGENERATE("-autogenerate"),
        HELP("-help"),
        NO_GI("-nogi");
        
        private final String m_option;
        
        private CommandOption(String option) {
            m_option = option;
        }
        
        public String getOption() {
            return m_option;
        }
    }
    
    protected String      m_commandOutput;
    /**
     * Starts as an error; only success paths set 0, so early returns and caught exceptions exit
     * with 1.
     */
    protected int         m_exitCode = EXIT_CODE_ERROR;
    private CommandOption m_commandOption;

    
    public GHAppConsole() {
        m_commandOutput = EMPTY_STRING;
    }
    
    /**
     * For each of the 16 positions it draws one lowercase letter, one uppercase letter and one
     * digit, then keeps one of the three at random. For example, candidates {'q','D','7'} with
     * nextInt(3)=1 give 'D'. No class is guaranteed to appear.
     */
    private char[] generateRandomPassword() throws Exception {
        SecureRandom sr = SecureRandom.getInstance(PASSWD_ALGORITHM);

        char[] password = new char[PASSWORD_LENGTH];

        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            char[] chars = {
                    (char) ('a' + sr.nextInt(LOWERCASE_RANGE)), 
                    (char) ('A' + sr.nextInt(UPPERCASE_RANGE)),
                    (char) ('0' + sr.nextInt(NUMBERS_RANGE)) };

            password[i] = chars[sr.nextInt(chars.length)];
        }
            
        return password; 
            
    }

    private void autoGenerate() {            
        // A non-owner caller returns with the ownership error already in m_commandOutput and the
        // exit code still 1.
        try {
            // Only the CRS home owner may create the jwcadmin credential
            if (!isCallerCrsHomeOwner())
                return;
          
            String user = RHP_JWC_ADMIN;

            // An existing credential is left untouched, so running the command again succeeds
            // without changing the password.
            if (!getCredentialsControl().existsCredentialFor(user)) {
                    // Auto generate a random password of 16 chars using a-z, A-Z and 0-9
                    PasswordAuthentication credential = 
                            new PasswordAuthentication(user, generateRandomPassword());
                    getCredentialsControl().addCredential(credential);
            }
            m_commandOutput = EMPTY_STRING;
            m_exitCode      = EXIT_CODE_OK;
        } catch (Exception e) {
            // The exception message becomes the output, and the exit code stays 1.
            m_commandOutput = e.getLocalizedMessage();
        }
    }
    
    private boolean isCallerCrsHomeOwner() {
        // If HAS_DEVELOPMENT_ENVIRONMENT is set to any value, the ownership check is skipped and
        // the caller counts as the owner.
        if (System.getenv("HAS_DEVELOPMENT_ENVIRONMENT") == null) {
          try {
              Util util = new Util();
              // A failed check is signaled by UtilException, whose localized message becomes the
              // command output.
              util.checkOracleUser(util.getCRSHome(), false);
          } catch (UtilException ue) {
              m_commandOutput = ue.getLocalizedMessage();
              return false;
          }
        } 
        return true;
    }
    
    /**
     * validate the command arguments and validity of non-option arguments when
     * used where command option provide it context
     * 
     * @param args
     */
    private void validateCommandArgs(String[] args) {
        // command option provides the context.
        boolean validOption = false;
        // Presets HELP so that any invalid input reaches printCommandUsage, which sees the error
        // message and sets exit 1. A recognized option must stand alone: "-help x" gives the
        // invalid-argument-count message and falls back to HELP. An unrecognized first argument
        // always gives the invalid-option message.
        boolean validArgs = false;
        m_commandOption = CommandOption.HELP;
        if (args.length >= 1) {
            // check if command option is help
            if (CommandOption.HELP.getOption().equals(args[0])) {
                validOption = true;
                m_commandOption = CommandOption.HELP;
                // check for non option argument
                validArgs = args.length == 1;
            } else if (CommandOption.AUTOGENERATE.getOption().equals(args[0])) {
                validOption = true;
                m_commandOption = CommandOption.AUTOGENERATE;
                // check for non option argument
                validArgs = args.length == 1;
            } else if (CommandOption.NO_GI.getOption().equals(args[0])) {
                validOption = true;
                m_commandOption = CommandOption.NO_GI;
                validArgs = args.length == 1;
            } else {
                // command option specifies the command context
                if (args.length > 1) {
                    validArgs = args.length == 3;
                }
            }
            if (!validOption) {
                String invalidOption = args[0];
                m_commandOutput = MessageBundle.getMessage(
                        PrGtMsgID.COMMON_INVALID_OPTION, true,
                        new Object[] { invalidOption });
            } else if (!validArgs) {
                m_commandOutput = MessageBundle
                        .getMessage(PrGtMsgID.COMMON_INVALID_NUMBER_ARGS, true,
                                new Object[] { m_commandOption.getOption() });
                // if there is non option command argument mismatch set the
                // context to help
                m_commandOption = CommandOption.HELP;
            }
        } else {
            // command option not specified.
            m_commandOutput = MessageBundle.getMessage(
                    PrGtMsgID.COMMON_INVALID_OPTION, true,
                    new Object[] { EMPTY_STRING });
            // With no arguments, the message names an empty option and the command stays HELP, so
            // the exit code is 1.
            Trace.out("invalid option");
        }
    }
    
    /**
     * sets the exit code for the help command depending on pending output
     */
    private void printCommandUsage() {        
        // Prints no usage text itself. The exit code is 0 only when validation left no message,
        // which happens only for a lone "-help".
        if (m_commandOutput.isEmpty()) {    
            m_exitCode = EXIT_CODE_OK;          
        } else {
            m_exitCode = EXIT_CODE_ERROR;
        }
    }

    private void setNoGIMode() {
        try {
            Trace.out("Adding jwccred user to wallet");
            String user = RHP_JWC_ADMIN;

            String walletPath = getWalletPath();
            // OraPKIUtil is reached by reflection, and its methods are static, so invoke takes a
            // null target.
            Class orapkiClassR = Class.forName("oracle.cluster.jwccred.helpers.OraPKIUtil");
                
            char[] passRead = (char[]) orapkiClassR.getMethod("getSecret",
                               new Class[] { String.class, String.class }).
                                invoke(null, new Object[] { walletPath, user });
            
            // A non-empty existing secret counts as already set up, so the method returns success
            // without writing to the wallet.
            if (passRead != null && passRead.length > 0) {
                Trace.out("Wallet secret already exists");
                m_commandOutput = EMPTY_STRING;
                m_exitCode      = EXIT_CODE_OK;
                return;
            }

            // Store a random password in the wallet
            Trace.out("Wallet random secret");
            char pass[] = generateRandomPassword();   
            
            Class orapkiClass = Class.forName("oracle.cluster.jwccred.helpers.OraPKIUtil"); 
            orapkiClass.getMethod("storeSecretInWallet", 
                    new Class[] { String.class, String.class, char[].class })
                    .invoke(null, new Object[] { walletPath, user, pass });

            // The encryption key is a second random password, turned into bytes with the platform
            // default charset, hex-encoded, and stored under the ENCRYPT_KEY_DOMAIN alias.
            char[] encryptKeyArr = CredentialsFactory.generateRandomPassword();

            String encryptKey = String.valueOf(encryptKeyArr); 
            byte[] byteArr = encryptKey.getBytes();
            String hexEncryptKey = new CryptoUtil().byte2Hex(byteArr);

             // the encryption key is stored in the wallet as a hex string
            orapkiClass.getMethod("storeSecretInWallet", 
                    new Class[] { String.class, String.class, char[].class })
                    .invoke(null, new Object[] {walletPath,
                             GridHomeCommonImpl.ENCRYPT_KEY_DOMAIN, hexEncryptKey.toCharArray() });
            
            m_commandOutput = EMPTY_STRING;
            m_exitCode      = EXIT_CODE_OK;
            return;
        } catch (Exception e) {
            // Any failure, including reflection or wallet errors, leaves the exit code at 1 with
            // the exception message as output.
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            m_commandOutput = e.getLocalizedMessage();           
        }           
    }

    /**
     * Finds ORACLE_BASE from the ORACLE_HOME system property and reads
     * <ORACLE_BASE>/crsdata/<node>/rhp/conf/fpp.properties. It returns oracle.fpp.wallet.path, or
     * null if that key is absent, and a missing file throws an IOException that setNoGIMode
     * catches.
     */
    private String getWalletPath() 
            throws UtilException, CmdToolUtilException, SoftwareModuleException, IOException {
        // 1. get ORACLE_BASE
        String oBase = new ORABASEUtil(System.getProperty(
                "ORACLE_HOME")).getORABASE_LOC();

        // 2. Get node name
        // 3. Join Path
        StringJoiner sj = new StringJoiner(File.separator);
        sj.add(oBase);
        sj.add("crsdata");
        sj.add(RHPDeployOptions.getInstance().getLocalNodeName());
        sj.add("rhp");
        sj.add("conf");
        sj.add("fpp.properties");

        Properties prop = new Properties();
        InputStream inStream = new FileInputStream(sj.toString());
        prop.load(inStream);
        String path = prop.getProperty("oracle.fpp.wallet.path");
        if (inStream != null) {
                inStream.close();
        }
        return path;
    }

    /**
     * Decapsulate individual commands, which include -autogenerate, -nogi and -help
     */
    private void performCommand() {
        switch (m_commandOption) {
            case AUTOGENERATE:
                autoGenerate();
                break;
            case NO_GI:
                setNoGIMode();
                break;
            case HELP:
                printCommandUsage();
                break;
            default:
                break;
        }
    }

    /**
     * execute the specified command
     * 
     * @param args
     */
    public void execute(String[] args) {
        // Must run first: performCommand switches on the m_commandOption that validation sets.
        validateCommandArgs(args);
        performCommand();
    }
    
    /**
     * @param args
     */
    public static void main(String[] args) {
        GHAppConsole ghconsole = new GHAppConsole();

        Trace.out("Executing ghappconsole");
        // coordinates the execution of the command
        ghconsole.execute(args);

        // write solicited output if any to standard out
        System.out.println(ghconsole.m_commandOutput);
        // The output line is printed even when empty, which gives a blank line on success.
        System.exit(ghconsole.m_exitCode);
    }
}
