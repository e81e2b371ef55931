/*
 * Resolves a user's identity (user ID, primary group and supplementary groups) as an IDInfo by one
 * of three routes: a local lookup through RemoteFactory on this host, a client call that returns
 * the values inside a GridHomeActionResult, or a direct lookup on a node using supplied
 * credentials. The client route rebuilds IDInfo from three id(name) strings found in the result's
 * return values. The static formatters render IDInfo parts in that same id(name) form, with groups
 * joined by commas. Failures from the utilities, the factory or the client are rethrown as
 * OperationException.
 */
package oracle.gridhome.impl.operation;

import java.util.List;
import java.util.Map;

import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.NameAndID;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class IDInfoOperationImpl extends BaseOperationImpl {

   private static final String UID = "uid";
   private static final String GID = "gid";
   private static final String GROUPS = "groups";

   public IDInfoOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
         String params, String args) throws OperationException {
      super(ghOpCommImpl, msgBndl, params, args);
   }

   // Gets executed locally
   public IDInfo getIDInfo(String username) throws OperationException {
      // Local route: the host name of this machine is passed to RemoteFactory so that the lookup
      // runs against the current node.
      Trace.out("Local case");
      IDInfo idInfo = null;
      try {
         // Get the nodename
         Util util = new Util();
         String localNode = util.getLocalHostName();
         RemoteFactory rFact = RemoteFactory.getInstance();
         idInfo = rFact.getIDInfo(username, localNode);
         return idInfo;
      } catch (UtilException | InvalidArgsException | ExecException e) {
         // The three caught types are reported alike, by class name and message, before being
         // wrapped.
         Trace.out("%s: %s", e.getClass().getSimpleName(), ((CommonBaseException) e).getMessage());
         throw new OperationException(e);
      }
   }

   // Gets executed from remote node
   public IDInfo getIDInfo(String username, String client) throws OperationException {
      // Client route: the username is stored as an internal parameter before the FETCH_IDINFO call
      // is made, so the client receives it through that parameter rather than as an argument.
      Trace.out("Remote case using JMX call");
      IDInfo idInfo = null;

      // Get the user identity on the client
      setParameter(InternalParameter.IDINFO_USERNAME.toString(), username);

      // Invoke client.
      String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_IDINFO);

      // The raw string returned by the client is parsed into a result object, and a string that
      // cannot be parsed is rethrown as OperationException.
      GridHomeActionResult result = null;
      try {
         result = new GridHomeActionResult(retVal);
      } catch (GridHomeActionException e) {
         throw new OperationException(e);
      }
      Map<String, String> idInfoMap = null;
      // On success, the three return values are joined into the text accepted by IDInfo's string
      // constructor, for example "1001(oracle)", "1000(oinstall)" and "1000(oinstall),1001(dba)"
      // become "uid=1001(oracle) gid=1000(oinstall) groups=1000(oinstall),1001(dba)". A missing
      // key appears as the text null.
      if (result.isSuccess()) {
         idInfoMap = result.getReturnValues();
         String userIDInfo = idInfoMap.get("userIDInfoString");
         Trace.out("userIDInfo: " + userIDInfo);
         String priGroupIDInfo = idInfoMap.get("priGroupIDInfoString");
         Trace.out("priGroupIDInfo: " + priGroupIDInfo);
         String groupIDInfo = idInfoMap.get("groupIDInfoString");
         Trace.out("groupIDInfo: " + groupIDInfo);
         try {
            idInfo = new IDInfo("uid=" + userIDInfo + " gid=" + priGroupIDInfo + " groups="
                  + groupIDInfo);
            return idInfo;
         } catch (InvalidArgsException e) {
            throw new OperationException(e);
         }
      } else {
         // On failure, the output lines are joined with LSEP into the exception message, so
         // ["a","b"] gives "a" + LSEP + "b". An empty output array gives an empty message.
         String[] outArray = result.getOutput();
         StringBuilder sb = null;
         for (String out : outArray) {
            if (sb == null) {
               sb = new StringBuilder(out);
            } else {
               sb.append(LSEP + out);
            }
         }
         if (sb == null) {
            sb = new StringBuilder();
         }
         Trace.out("Operation Exception: " + sb.toString());
         throw new OperationException(sb.toString());
      }
   }

   /**
    * Credential route: the caller's RemoteUserInfo lets the factory query the node directly, with
    * no client round trip.
    */
   public IDInfo getIDInfo(String username, String node, RemoteUserInfo userInfo)
         throws OperationException {
      Trace.out("Remote case using user credentials");
      IDInfo idInfo = null;
      try {
         RemoteFactory rFact = RemoteFactory.getInstance();
         idInfo = rFact.getIDInfo(username, node, userInfo);
         return idInfo;
      } catch (InvalidArgsException | ExecException e) {
         throw new OperationException(e);
      }
   }

   /*
    * @Param : IDInfo which is consumed for Userinfo.
    * @Return user ID info formatted as id(name)
    */
   public static String userIDInfoString(IDInfo idInfo) {
      // Builds "ID(name)", for example 1001(oracle).
      NameAndID userIDInfo = idInfo.getUserIDInfo();
      StringBuilder sb = new StringBuilder();
      sb.append(userIDInfo.getID());
      sb.append('(');
      sb.append(userIDInfo.getName());
      sb.append(')');
      return sb.toString();
   }

   /*
    * @Param : IDInfo which is consumed for priGroupIDInfo.
    * @Return primary group ID info formatted as id(name)
    */
   public static String priGroupIDInfoString(IDInfo idInfo) {
      NameAndID priGroupIDInfo = idInfo.getPrimaryGroupIDInfo();
      StringBuilder sb = new StringBuilder();
      sb.append(priGroupIDInfo.getID());
      sb.append('(');
      sb.append(priGroupIDInfo.getName());
      sb.append(')');
      return sb.toString();
   }

   /*
    * @Param : IDInfo which is consumed for groupsIDInfo.
    * @Return group ID infos formatted as id(name), separated by commas
    */
   public static String groupIDInfoString(IDInfo idInfo) {
      // Each group is written with a trailing comma, and the last comma is then trimmed, so two
      // groups give "1000(oinstall),1001(dba)". An empty list leaves the builder empty and yields
      // "".
      List <NameAndID> groupIDInfoLst = idInfo.getGroupsInfo();
      StringBuilder sb = new StringBuilder();
      for (NameAndID groupIDInfo : groupIDInfoLst) {
         sb.append(groupIDInfo.getID());
         sb.append('(');
         sb.append(groupIDInfo.getName());
         sb.append(')');
         sb.append(",");
      }
      if (sb.length() > 0) {
         sb.setLength(sb.length() - 1); // Remove the last comma.
      }
      return sb.toString();
   }
}
