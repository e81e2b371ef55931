/*
 * Read-only view of an image type, built from an attribute map, that implements ImageTypeGetter.
 * Indexed attributes are expanded from counts: "uacount" with "useraction0".."useractionN-1",
 * "uabasecount" with "baseuseraction0"..., and "acecount" with "ace0".... The static
 * internalGetAllUserActionList filters base-type actions and then image-type actions by operation
 * type, pre/post, eval and phase, and ImageInfo reuses it on its own map. Setters and tag
 * conversion throw RuntimeException, so the object cannot be changed or reserialized through the
 * interface.
 */
package oracle.gridhome.impl.operation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.gridhome.impl.repository.ACEImpl;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeGetter;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class ImageTypeInfo implements ImageTypeGetter {

   private Map<String, String> m_itAttrs;
   private String m_itName;
   /**
    * Parsed once in the constructor, and left null when the stored version cannot be parsed.
    */
   private Version m_version;

   public ImageTypeInfo(String imageTypeName, Map<String, String> itAttrs)
         throws OperationException {
      m_itName = imageTypeName;
      m_itAttrs = itAttrs;
      try {
         // A StoreException from getVersion is only traced, so construction still succeeds without
         // a version.
         m_version = getVersion();
      } catch (StoreException e) {
         Trace.out("Version is not stored in the user attributes provided");
      }
   }

   @Override
   public String getImageTypeName() {
      return m_itName;
   }

   @Override
   public BaseImageType getBaseType() throws ImageTypeException {
      return BaseImageType.getEnumMember(m_itAttrs.get("baseType"));
   }

   @Override
   public List<UserActionGetter> getUserActionList() throws ImageTypeException {
      List<UserActionGetter> uaInfoList = new ArrayList<>();
      UserActionInfo uaInfo = null;
      int userActionCount = 0;
      // A missing or empty count means zero actions, and a non-numeric count throws
      // NumberFormatException.
      String userActionCountStr = m_itAttrs.get("uacount");
      if (userActionCountStr != null && !userActionCountStr.isEmpty()) {
         userActionCount = Integer.parseInt(userActionCountStr);
      }
      for (int i = 0; i < userActionCount; i++) {
         uaInfo = new UserActionInfo(m_itAttrs.get("useraction"
               + String.valueOf(i)));
         uaInfoList.add(uaInfo);
      }
      return uaInfoList;
   }

   /*
    * API will return a list of user actions from Base Imagetype as well as Imagetype
    * based on phase and isPre.
    * @param1 : UserActionOperationType type of operation
    * @param2 : String phase to be checked.
    * @param3 : Boolean represent pre or post.
    * @return list of UserActionGetter
    */

   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, String phase,
         boolean isPre) throws OperationException {
      return internalGetAllUserActionList(opType, phase, new Boolean(isPre), m_itAttrs, false);
   }

   /**
    * A null isPre means both pre and post actions match, while the caller's eval flag must match
    * exactly.
    */
   public List<UserActionGetter> getAllUserActionList(boolean isEval, UserActionOperationType opType,
         String phase) throws OperationException {
      return internalGetAllUserActionList(opType, phase, null, m_itAttrs, isEval);
   }

   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, String phase,
         boolean isPre, boolean isEval) throws OperationException {
      return internalGetAllUserActionList(opType, phase, new Boolean(isPre), m_itAttrs, isEval);
   }

   /*
    * API will return a list of user actions from Base Imagetype as well as Imagetype
    * based on isPre.
    * @param1 : UserActionOperationType type of operation
    * @param2 : Boolean represent pre or post.
    * @return list of UserActionGetter
    */

   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, boolean isPre)
         throws OperationException {
      return internalGetAllUserActionList(opType, null, new Boolean(isPre), m_itAttrs, false);
   }

   /*
    * API will return a list of user actions from Base Imagetype as well as Imagetype
    * based on phase.
    * @param1 : UserActionOperationType type of operation
    * @param2 : String phase to be checked.
    * @return list of UserActionGetter
    */

   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, String phase)
         throws OperationException {
      return internalGetAllUserActionList(opType, phase, null, m_itAttrs, false);
   }

   /*
    * API will return a list of user actions from Base Imagetype as well as Imagetype
    * @param1 : UserActionOperationType type of operation
    * @return list of UserActionGetter
    */

   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType)
         throws OperationException {
      return internalGetAllUserActionList(opType, null, m_itAttrs);
   }

   @Override
   public List<UserActionGetter> getUserActionList(UserActionOperationType opType)
         throws ImageTypeException {
      List<UserActionGetter> uaInfoList = new ArrayList<>();
      try {
         UserActionInfo uaInfo = null;
         int userActionCount = 0;
         String userActionCountStr = m_itAttrs.get("uacount");
         if (userActionCountStr != null && !userActionCountStr.isEmpty()) {
            userActionCount = Integer.parseInt(userActionCountStr);
         }
         for (int i = 0; i < userActionCount; i++) {
            uaInfo = new UserActionInfo(m_itAttrs.get("useraction"
                  + String.valueOf(i)));
            // Only actions whose operation type equals opType are kept.
            if (uaInfo.getOpType() == opType) {
               uaInfoList.add(uaInfo);
            }
         }
      } catch (UserActionException e) {
         // A UserActionException ends the scan, and the actions collected up to that point are
         // still returned.
         Trace.out("opType was incorrect: " + e.getMessage());
      }
      return uaInfoList;
   }

   @Override
   public List<ACE> getACEList() throws ACEException {
      List<ACE> aceList = new ArrayList<>();
      ACEImpl aceImpl = null;
      int aceCount = 0;
      String aceCountStr = m_itAttrs.get("acecount");
      if (aceCountStr != null && !aceCountStr.isEmpty()) {
         aceCount = Integer.parseInt(aceCountStr);
      }
      // Each "aceN" string is parsed into a fresh ACEImpl, in index order.
      for (int i = 0; i < aceCount; i++) {
         aceImpl = new ACEImpl();
         aceImpl.string2ACE(m_itAttrs.get("ace" + String.valueOf(i)));
         aceList.add(aceImpl);
      }
      return aceList;
   }

   /*
    * Public API for listing the images for ImageTypeInfo.
    */
   public List<ImageInfo> getImageList() {
      throw new RuntimeException("NOT IMPLEMENTED");
   }

   @Override
   public Version getVersion() throws StoreException {
      String version = m_itAttrs.get("version");
      try {
         return Version.getVersion(version);
      } catch (ConfigurationException e) {
         throw new StoreException(e.getMessage());
      }
   }
   
   /**
    * Returns the value cached by the constructor: null if parsing failed there, whereas getVersion
    * throws.
    */
   public Version getImgTypeVersion(){
      return m_version;
   }

   @Override
   public void setVersion(Version v) {
      // Every setter in this class traces and throws, so changes must be made through the stored
      // attributes, not through this object.
      Trace.out("Setting not allowed from UserActionInfo object");
      throw new RuntimeException("Setting not allowed from UserActionInfo object");
   }

   @Override
   public String getCreator() {
      return m_itAttrs.get("creator");
   }

   @Override
   public void setCreator(String crtr) {
      Trace.out("Setting not allowed from UserActionInfo object");
      throw new RuntimeException("Setting not allowed from UserActionInfo object");
   }

   @Override
   public void setCreationTime(Date date) {
      Trace.out("Setting not allowed from UserActionInfo object");
      throw new RuntimeException("Setting not allowed from UserActionInfo object");
   }

   @Override
   public Date getCreationTime() {
      String date = m_itAttrs.get("createdate");
      // SimpleDateFormat with no pattern uses the default locale's short date-time form, so
      // createdate must be stored in that form to parse.
      DateFormat format = new SimpleDateFormat();
      try {
         return format.parse(date);
      } catch (ParseException e) {
         // Should not come here as normally one should never have this exception
         Trace.out("Infeasible since date is created in repository automatically");
         // A parse failure gives null instead of an exception.
         return null;
      }
   }

   @Override
   public String toTags() throws StoreException {
      Trace.out("Invalid call toTags() for ImageTypeInfo");
      throw new RuntimeException("Invalid call toTags() for ImageTypeInfo");
   }

   @Override
   public void setFields(String tags, Repository repos) throws StoreException {
      Trace.out("Invalid call setFields() for ImageTypeInfo");
      throw new RuntimeException("Invalid call setFields for ImageTypeInfo");
   }

   @Override
   public String toString() {
      List<String> args = new ArrayList<>();
      // Unlike ImageInfo.toString, null values are kept here and appear as "key=null".
      for (String key : m_itAttrs.keySet()) {
         String val = m_itAttrs.get(key);
         args.add(key + "=" + val);
      }
      String[] argsArr = args.toArray(new String[0]);
      return GridHomeActionResult.genSuccessRetValue(argsArr);
   }

   public static List<UserActionGetter> internalGetAllUserActionList(
         UserActionOperationType opType, Boolean isPre, Map<String, String> attrs)
         throws OperationException {
      // Shorthand for the full filter, with no phase check and eval false.
      return internalGetAllUserActionList(opType, null, isPre, attrs, false);
   }

   public static List<UserActionGetter> internalGetAllUserActionList(
         UserActionOperationType opType, String phase, Boolean isPre,
         Map<String, String> attrs, boolean isEval) throws OperationException {
      // Base-type actions are scanned first, so they come before the image type's own actions in
      // the returned list.
      List<UserActionGetter> uaInfoList = new ArrayList<>();
      try {
         UserActionInfo uaInfo = null;
         int baseUserActionCount = 0;
         String baseUserActionCountStr = attrs.get("uabasecount");
         if (baseUserActionCountStr != null && !baseUserActionCountStr.isEmpty()) {
            baseUserActionCount = Integer.parseInt(baseUserActionCountStr);
         }
         for (int i = 0; i < baseUserActionCount; i++) {
            uaInfo = new UserActionInfo(attrs.get("baseuseraction"
                  + String.valueOf(i)));
            // A null isPre matches both pre and post, while eval must equal the argument exactly.
            if (uaInfo.getOpType() == opType                       // match operation type
                  && (isPre == null || uaInfo.isPre() == isPre)    // match operation time i.e isPre
                  && (uaInfo.isEval() == isEval)                  // match eval with boolean given
                  ) {
               // Add phase check. UserActionInfo could be old type and so phase needs to be null
               // checked.
               if ((phase == null)
                     || (uaInfo.getPhase() != null && phase.equals(uaInfo.getPhase()))) {
                  // When a phase is requested, an action with a null phase is skipped. For
                  // example, phase "P1" against an action whose phase is null or "P2" is traced
                  // and left out.
                  uaInfoList.add(uaInfo);
               } else {
                  Trace.out("Skipping " + uaInfo.getUserActionName()
                        + "as phase %s is expected and obtained %s", phase, uaInfo.getPhase());
               }
            }
         }
         int userActionCount = 0;
         String userActionCountStr = attrs.get("uacount");
         if (userActionCountStr != null && !userActionCountStr.isEmpty()) {
            userActionCount = Integer.parseInt(userActionCountStr);
         }
         for (int i = 0; i < userActionCount; i++) {
            uaInfo = new UserActionInfo(attrs.get(
                  "useraction" + String.valueOf(i)));
            // Same criteria as the base loop. isPre is unboxed here only after the null check has
            // passed.
            if (uaInfo.getOpType() == opType
                  && (isPre == null || uaInfo.isPre() == isPre.booleanValue())
                  && uaInfo.isEval() == isEval) {
               if ((phase == null)
                     || (uaInfo.getPhase() != null && (phase.equals(uaInfo.getPhase())))) {
                  uaInfoList.add(uaInfo);
               } else {
                  Trace.out("Skipping " + uaInfo.getUserActionName()
                        + "as phase %s is expected and obtained %s", phase, uaInfo.getPhase());
               }
            }
         }

      } catch (UserActionException e) {
         // Unlike the instance getUserActionList(opType), any parse failure discards the partial
         // list and throws message 1069 from the PrGo bundle.
         Trace.out("opType was incorrect: " + e.getMessage());
         MessageBundle msgBndl = MessageBundle.getMessageBundle("PrGo");
         msgBndl.setPackage("oracle.gridhome.resources");
         throw new OperationException(msgBndl.getMessage(
               "1069", true, "getAllUserActionList-err1"));
      }
      return uaInfoList;
   }

   @Override
   public Date getUpdatedTime() {
      try {
         // Unlike getCreationTime, an unparseable updateDate is rethrown as RuntimeException
         // instead of returning null.
         return new SimpleDateFormat().parse(m_itAttrs.get("updateDate"));
      } catch (ParseException e) {
         Trace.out("ParseException: %s", e.getMessage());
         throw new RuntimeException(e.getMessage());
      }
   }

   @Override
   public void setUpdatedTime(Date updateTime) {
      Trace.out("Setting not allowed from ImageTypeInfo object");
      throw new RuntimeException("Can't set from ImageTypeInfo object");
   }
}
