/*
 * Static helpers that turn bracketed option strings into maps, mask password values in text, and
 * pick Windows or Unix binary and script names from an OS flag cached at class load. They also
 * build a minimal Windows environment, map bug numbers to patch ids and hash a file read through a
 * UNC path. All fields are final and set at class load, so results depend only on arguments, that
 * flag, the environment and the file system.
 */
package oracle.gridhome.common;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.gridhome.impl.operation.OperationException;
import oracle.ops.mgmt.trace.Trace;

public class GHCommonUtils {

    /**
     * Each keyword is tested against the lowercased text in containsPwd and then used as a split
     * pattern on the unchanged text in pwdFilter; none holds a regex metacharacter, so split
     * matches it literally.
     */
    private static final String[] pwdKeywords = {"password=","passwd=", "pass=", "Pass", "pass", "identity_file_content", "dmsobotoken"};

    private static final String FSEP = System.getProperty("file.separator");

    /**
     * Read once from os.name when the class loads; getOracle, getCrsd, getScript and getBinary all
     * choose by it.
     */
    private static final boolean b_isWindows = System.getProperty("os.name").toLowerCase().contains("win");

    /**
     * On Unix this is "/bin/", so UNIX_CRSD is "/bin/crsd.bin" and PERL_LOC "/perl/bin/perl";
     * BIN_CRSD alone has no leading separator and stays relative.
     */
    public static final String BIN_DIR = FSEP + "bin" + FSEP;

    public static final String WINDOWS_CRSD = BIN_DIR + "crsd.exe";

    public static final String WINDOWS_ORACLE = BIN_DIR + "oracle.exe";

    public static final String UNIX_CRSD = BIN_DIR + "crsd.bin";

    public static final String UNIX_ORACLE = BIN_DIR + "oracle";

    public static final String BIN_CRSD = "bin" + FSEP + "crsd.bin";

    public static final String PERL_LOC = FSEP + "perl" + BIN_DIR + "perl";

    /**
     * Expects one wrapping character at each end, e.g. "{-a=1, -b=x=y, -c}": charAt(1) is '-', so
     * two characters are cut at the front, leaving "a=1, -b=x=y, -c", which splits into {"-a":"1",
     * "-b":"x=y", "-c":""}. Keys always get their dash back. Input shorter than two characters
     * makes substring throw.
     */
    public static Map<String, String> parametersToMap(String stringMap) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        String paramsStr = stringMap.substring(((stringMap.length() > 2 && stringMap.charAt(1) == '-') ? 2 : 1), stringMap.length() - 1); // strip out the brackets around the
        // substring and strip out the optional leading dash (some strings start with a dash and some do not)
        String[] nameValueArrs = paramsStr.split(", -");
        for (String nameValuePair : nameValueArrs) {
            if (nameValuePair.trim().length() != 0) {
                String[] nameValue = nameValuePair.split("=", 2);
                if (nameValue.length == 1) {
                    paramsMap.put("-" + nameValue[0], "");
                }
                else {
                    paramsMap.put("-" + nameValue[0], nameValue[1]);
                }
            }
        }
        return paramsMap;
    }

    /**
     * Only the searched text is lowercased, so a mixed-case option such as -sysPass is still found
     * through the "pass" keyword.
     */
    private static boolean containsPwd(String str) {
        String searchStr = str.toLowerCase();
        for (String pwdKeyword : pwdKeywords) {
            if (searchStr.contains(pwdKeyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The closing bracket survives on the last value: "{a=1, dmsobotoken=abc}" becomes "{a=1,
     * dmsobotoken*******}".
     */
    public static String pwdFilterForMap(String str) {
        return pwdFilter(str, ", ", true);
    }

    public static String pwdFilter(String str, String sep) {
        return pwdFilter(str, sep, false);
    }

    /**
     * Masks everything after each keyword up to the next separator, keyword by keyword, each pass
     * working on the previous result. With sep ", ", "x=1, dmsobotoken=abc, y=2" splits into "x=1,
     * " and "=abc, y=2"; the separator is at 4, so the second part becomes "*******, y=2" and the
     * join gives "x=1, dmsobotoken*******, y=2". Text with no keyword comes back unchanged, and a
     * keyword at the very end masks nothing because split drops trailing empty parts.
     */
    public static String pwdFilter(String str, String sep, boolean map) {
        if (containsPwd(str)) {
            try {
                // a map-like string ends with a closing bracket after its last value, which must be kept
                int endIndAdj = map ? 1 : 0;
                for (String pwdKeyword: pwdKeywords) {
                    String[] strArr = str.split(pwdKeyword);
                    if (strArr.length > 1) {
                        for (int j = 1; j < strArr.length; j++) {
                            int endInd = strArr[j].indexOf(sep);
                            // if there is no separator, then this must be the last entry.
                            if (endInd == -1) {
                                endInd = strArr[j].length() - endIndAdj;
                            }
                            strArr[j] = "*******" + strArr[j].substring(endInd);
                        }
                        str = String.join(pwdKeyword, strArr);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // if parsing runs over the end of the string, return a blank string.
                return "";
            }
        }
        return str;
    }

    public static boolean isWindows() {
        return b_isWindows;
    }

    /**
     * Prefixes the node and turns every colon into '$', e.g. "C:\app" on node "h1" gives
     * "\\h1\C$\app".
     */
    public static String getUncPath(final String path, final String node) {
        return "\\\\" + node + "\\" + path.replace(':','$');
    }

    public static String getOracle() {
        return b_isWindows ? WINDOWS_ORACLE : UNIX_ORACLE;
    }

    public static String getCrsd() {
        return b_isWindows ? WINDOWS_CRSD : UNIX_CRSD;
    }

    public static String getPerl() {
        return getBinary(PERL_LOC);
    }

    /**
     * On Windows "run.sh" becomes "run.bat", since only "sh" is cut and the dot stays; any other
     * name gets ".bat" appended, so "run.pl" gives "run.pl.bat". Other systems keep the name
     * unchanged.
     */
    public static String getScript(String fileName) {
        return b_isWindows ? fileName.endsWith(".sh") ? fileName.substring(0, fileName.length() - 2) + "bat" : fileName + ".bat" : fileName;
    }

    /**
     * Same scheme with ".bin" and ".exe": on Windows "crsd.bin" gives "crsd.exe" and "perl" gives
     * "perl.exe".
     */
    public static String getBinary(String fileName) {
        return b_isWindows ? fileName.endsWith(".bin") ? fileName.substring(0, fileName.length() - 3) + "exe" : fileName + ".exe" : fileName;
    }

    /**
     * Builds a short NAME=value list instead of the full environment. SYSTEMROOT and WINDIR each
     * fall back on the other, PATH holds only the Windows folder and its System32, and TEMP and
     * TMP are added only when set.
     */
    public static List<String> getWindowsEnvironment() {
        String sysVal = System.getenv("SYSTEMROOT");
        String winVal = System.getenv("WINDIR");
        sysVal = sysVal == null ? winVal : sysVal;
        winVal = winVal == null ? sysVal : winVal;
        // both SYSTEMROOT and WINDIR unset: resort to the canonical location
        if (winVal == null) {
            winVal = "C:" + FSEP + "Windows";
            sysVal = winVal;
        }
        List<String> envList = new ArrayList<String>();
        envList.add("PATH=" + winVal + ";" + sysVal + FSEP + "System32");
        envList.add("SYSTEMROOT=" + sysVal);
        envList.add("WINDIR=" + winVal);
        for (String var : new String[] {"TEMP", "TMP"}) {
            String val = System.getenv(var);
            if (val != null) {
                envList.add(var + "=" + val);
            }
        }
        return envList;
    }

    /**
     * The "=" in the prefix test keeps PATH from matching PATHEXT. Only the first match gets
     * ";value", and it is changed in the caller's array. A missing variable is added in a copy one
     * slot longer, so callers must use the returned array. Null or empty input gives a one-entry
     * array.
     */
    public static String[] appendToVar(String variable, String value, String[] env) {
        if (env != null && env.length > 0) {
            boolean included = false;
            for (int i = 0; i < env.length; i++) {
                if (env[i].startsWith(variable + "=")) {
                    env[i] += ";" + value;
                    included = true;
                    break;
                }
            }
            if (!included) {
                env = Arrays.copyOf(env, env.length + 1);
                env[env.length - 1] = variable + "=" + value;
            }
        } else {
            env = new String[]{variable + "=" + value};
        }
        return env;
    }

    public static Map<String, String> strArrayToPatchIdMap(String[] strArray) {
        return strListToPatchIdMap(Arrays.asList(strArray));
    }

    /**
     * Example: "12345 ;note; 111, 222" maps both "111" and "222" to "12345". A bug listed by
     * several entries keeps the id of the last one, because put overwrites.
     */
    public static Map<String, String> strListToPatchIdMap(List<String> strList) {
        Map<String, String> patchIDMap = new HashMap<>();
        // Each entry holds the patch id before the first ';' and a comma-separated
        // list of bugs after the last ';'. Entries without two ';' are skipped.
        for (String patchID : strList) {
            int lIndex;
            int fIndex = patchID.indexOf(';');
            if (fIndex == -1) {
                continue;
            }
            // Includes trailing blank, but blank is trimmed off at the end
            String id = patchID.substring(0, fIndex).trim();
            lIndex = patchID.lastIndexOf(';');
            if (lIndex == fIndex) {
                continue;
            }
            // each iteration maps the bug up to the next comma to the patch id and
            // removes it together with the comma; what remains is the final bug number.
            String bugsStr = patchID.substring(lIndex + 1).trim();
            int commaIndex = bugsStr.indexOf(',');
            while (commaIndex != -1) {
                String bug = bugsStr.substring(0, commaIndex).trim();
                patchIDMap.put(bug, id);
                bugsStr = bugsStr.substring(commaIndex + 1);
                commaIndex = bugsStr.indexOf(',');
            }
            bugsStr = bugsStr.trim();
            if (! bugsStr.isEmpty()) {
                patchIDMap.put(bugsStr, id);
            }
        }
        return patchIDMap;
    }

    /**
     * The file is opened on the node through getUncPath, so it expects a drive path such as
     * "C:\x". It is read in 1 MiB chunks and the digest comes back as lowercase hex. An unknown
     * algorithm or a read error is traced and rethrown as OperationException, and the stream is
     * closed either way.
     */
    public static String getCheckSum(final String node, final String file, final String algorithm) throws OperationException {
        String filePath = getUncPath(file, node);
        try (InputStream is = Files.newInputStream(Paths.get(filePath))) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[1048576]; // 1mb buffer
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                md.update(buffer, 0, bytesRead);
            }
            byte[] digest = md.digest();
            return bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            Trace.out("Algorithm not found: %s", algorithm);
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
        } catch (IOException e) {
            Trace.out("Error reading file: %s", file);
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns negative bytes into 0..255, so -1 gives "ff". A single digit
            // gets a leading '0', so every byte becomes two characters: 0x0a gives "0a".
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
