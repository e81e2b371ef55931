/*
 * Gathers the authentication plugin settings for a remote operation out of a parsed option map
 * into a flat result map. The constructors choose which family of option names is read: the
 * generic auth options by default, or the source, target or target-standby variants. getPluginArgs
 * copies the package option, then walks numbered argument and prompt options together. It fills
 * each name template's "*" with 1, 2, 3 and so on.
 */
package oracle.gridhome.impl.remote;

import java.util.HashMap;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.ghctl.GHCTLException;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.MigrationNodeType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class RemotePluginUtil
{

  /**
   * Stays true only with the no-argument constructor, where the generic AUTH_* names are used
   * whatever m_nodeType holds.
   */
  boolean m_isDefaultAuth = true;
  MigrationNodeType m_nodeType = MigrationNodeType.SOURCE;
  /**
   * Argument indices up to this value may be absent without ending the scan; with the default 0,
   * the first missing argument ends it.
   */
  int m_maxArgSize = 0;

  private static MessageBundle m_msgBndl = MessageBundle
      .getMessageBundle(PrGhMsgID.facility);

  public RemotePluginUtil()
  {
  }

  public RemotePluginUtil(boolean isSource)
  {
    m_isDefaultAuth = false;
    m_nodeType = isSource ? MigrationNodeType.SOURCE : MigrationNodeType.TARGET;
  }

  public RemotePluginUtil(boolean isSource, int maxArgSize)
  {
    m_isDefaultAuth = false;
    m_nodeType = isSource ? MigrationNodeType.SOURCE : MigrationNodeType.TARGET;
    m_maxArgSize = maxArgSize;
  }

  public RemotePluginUtil(MigrationNodeType nodeType, int maxArgSize)
  {
    m_nodeType = nodeType;
    m_isDefaultAuth = false;
    m_maxArgSize = maxArgSize;
  }

  public void setMaxArgs(int maxArgsSize)
  {
    m_maxArgSize = maxArgsSize;
  }

  public HashMap<String, String> getPluginArgs(Map<String, String> options)
      throws GHCTLException
  {

    HashMap<String, String> retMap = new HashMap<String, String>();

    // Any node type other than SOURCE or TARGET falls through to the standby option names; the
    // same choice repeats for the next three templates.
    String argOpt = m_isDefaultAuth ? GridHomeOption.AUTH_ARGS.toString() :
        (m_nodeType == MigrationNodeType.SOURCE) ?
                    GridHomeOption.SRC_AUTH_ARGS.toString() :
                    (m_nodeType == MigrationNodeType.TARGET) ?
                      GridHomeOption.TGT_AUTH_ARGS.toString() :
                      GridHomeOption.TGT_STBY_AUTH_ARGS.toString();
    String pkgOpt = m_isDefaultAuth ? GridHomeOption.AUTH_PACKAGE.toString() :
        (m_nodeType == MigrationNodeType.SOURCE) ?
                    GridHomeOption.SRC_AUTH_PACKAGE.toString() :
                    (m_nodeType == MigrationNodeType.TARGET) ?
                      GridHomeOption.TGT_AUTH_PACKAGE.toString() :
                      GridHomeOption.TGT_STBY_AUTH_PACKAGE.toString();
    String promptOpt = m_isDefaultAuth ? GridHomeOption.AUTH_PROMPT.toString()
        : (m_nodeType == MigrationNodeType.SOURCE) ?
                      GridHomeOption.SRC_AUTH_PROMPT.toString() :
                      (m_nodeType == MigrationNodeType.TARGET) ?
                        GridHomeOption.TGT_AUTH_PROMPT.toString() :
                        GridHomeOption.TGT_STBY_AUTH_PROMPT.toString();
    String promptLifeOpt = m_isDefaultAuth ?
        GridHomeOption.AUTH_PROMPT_LIFE.toString() :
                        (m_nodeType == MigrationNodeType.SOURCE) ?
                          GridHomeOption.SRC_AUTH_PROMPT_LIFE.toString() :
                          (m_nodeType == MigrationNodeType.TARGET) ?
                            GridHomeOption.TGT_AUTH_PROMPT_LIFE.toString() :
                            GridHomeOption.TGT_STBY_AUTH_PROMPT_LIFE
                                .toString();

    Trace.out("params = " + BaseOperationImpl.pwdFilterForArgs(options.toString()));
    String pkg_val = options.get(pkgOpt);
    Trace.out(pkgOpt + " = " + pkg_val);

    // An absent or empty package value is left out of the result.
    if (pkg_val != null && !pkg_val.equals(""))
      retMap.put(pkgOpt, pkg_val);

    int i = 1;
    boolean argset = false;
    boolean promptset = false;

    // Both scans share index i and the loop ends once both are done. Example with m_maxArgSize 2,
    // arguments 1 and 3 and prompt 1: at i=2 argument 2 is skipped and the prompt scan ends,
    // argument 3 is added, and at i=4 (greater than 2) the argument scan ends.
    while (!argset || !promptset)
    {
      if (!argset)
      {
        String argname = argOpt.replace("*", Integer.toString(i));
        String val = options.get(argname);

        if (val == null)
        {
          if (i > m_maxArgSize)
          {
            argset = true;
          }
          else
          {
            Trace.out("Ignoring optional " + argname);
          }
        }
        else
        {
          // A value such as "a:b:c" or "a:" does not split into exactly two parts and is rejected.
          String[] key_val = val.split(":");
          if (key_val.length != 2)
          {
            throw new GHCTLException(m_msgBndl.getMessage(
                PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS, true,
                new Object[] { val , argname}));
          }
          else
          {
            // Keys containing identity_file_content are stored but their values are not traced.
            if (key_val[0] != null && !key_val[0].contains("identity_file_content"))
              Trace.out(
                "adding " + key_val[0] + " and " + key_val[1] + " to argsMap");
            // A later argument with the same key overwrites an earlier one.
            retMap.put(key_val[0], key_val[1]);
          }
        }

      }

      if (!promptset)
      {
        String promptname = promptOpt.replace("*", Integer.toString(i));
        String promptlifename = promptLifeOpt.replace("*", Integer.toString(i));
        String promptval = options.get(promptname);

        // Unlike arguments, the first missing prompt ends the prompt scan, so prompt indices
        // cannot have gaps.
        if (promptval == null)
          promptset = true;
        else
          retMap.put(promptname, promptval);

        // The lifetime is still read at the index where the prompt was missing, but at no later
        // index.
        String promptlifeval = options.get(promptlifename);

        if (promptlifeval != null )
        {
          Trace.out(
              "adding " + promptlifename +
              " and " + promptlifeval + " to argsMap");
          retMap.put(promptlifename, promptlifeval);
        }
      }
      i++;
    }
    
    return retMap;

  }
}
