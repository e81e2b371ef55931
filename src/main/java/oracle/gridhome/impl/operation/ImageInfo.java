/*
 * Read-only view of an image, backed by a string attribute map in which each getter reads one
 * fixed key. Flag getters return true only when the stored value is exactly "TRUE". The groups
 * text is converted to an enum map, and user-action queries delegate to ImageTypeInfo's static
 * filter, with eval false except in the eval overload. toString reserializes the non-null entries
 * as a success return value.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.trace.Trace;

public class ImageInfo {
   /**
    * The map is kept as given, not copied, so later changes by the caller show through every
    * getter.
    */
   private Map<String, String> m_imgAttrs;
   private String m_imgName;

   public ImageInfo(String imgName, Map<String, String> imgAttrs) {
      m_imgName = imgName;
      m_imgAttrs = imgAttrs;
   }

   public String getImageType() {
      return m_imgAttrs.get("imageType");
   }

   public String getBaseType() {
      return m_imgAttrs.get("baseType");
   }

   public String getDeployImgPathOnTgt() {
      return m_imgAttrs.get("imgDeployPathOnTarget");
   }

   public int getImageSize() {
      String imgSizeStr = m_imgAttrs.get("imgSize");
      // A missing or non-numeric imgSize throws NumberFormatException, which is not caught here.
      return new Integer(imgSizeStr).intValue();
   }

   public String getVersion() {
      return m_imgAttrs.get("imver");
   }

   public EnumMap<OracleGroupsEnum, String> getGroups() throws OperationException {
      String grpStr = m_imgAttrs.get("groups");
      try {
         // An unknown group name in the text is turned into an internal-error OperationException,
         // with a tag naming this lookup site.
         EnumMap<OracleGroupsEnum, String> groupMap = OracleProvGroupsImpl
               .grpStr2EnumMap(grpStr);
         return groupMap;
      } catch (EnumConstNotFoundException e) {
         Trace.out(e);
         throw new OperationException(
               PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "ImageInfo-getOracleGroupsEnumMember-1");
      }
   }

   public String getFSvolDev() {
      return m_imgAttrs.get("imFSdev");
   }

   public String getFSname() {
      return m_imgAttrs.get("imFSname");
   }

   public String getHomePath() {
      return m_imgAttrs.get("homePath");
   }

   public boolean isComplete() {
      // The comparison is exact and case-sensitive, so "true", "True" or a missing key all give
      // false.
      return "TRUE".equals(m_imgAttrs.get("isComplete"));
   }

   public boolean isFSRunning() {
      return "TRUE".equals(m_imgAttrs.get("isFSRunning"));
   }

   public String getPlat() {
      return m_imgAttrs.get("platform");
   }

   public boolean isValiddbtempl() {
      return "TRUE".equals(m_imgAttrs.get("isValiddbTmplPath"));
   }

   public String getImgBugNumbers() {
      return m_imgAttrs.get("imgBugNumbers");
   }

   public String getOwnerMailId() {
      return m_imgAttrs.get("ownerEmail");
   }

   public String getCksum() {
      return m_imgAttrs.get("cksum");
   }

   public String getHashAlgo() {
      return m_imgAttrs.get("hashAlgo");
   }

   public String getLocationOnTarget() {
      return m_imgAttrs.get("locationontarget");
   }

   public String getCreatorMailId() {
      return m_imgAttrs.get("creatorEmail");
   }

   public String getPrevImage() {
      String prevImage = m_imgAttrs.get("prevImageName");
      // An empty prevImageName is reported as null, so callers check only one value for "no
      // previous image".
      if (prevImage.isEmpty()) {return null;}
      return prevImage;
   }

   public boolean isFastDeploymentInage() {
      return "TRUE".equals(m_imgAttrs.get("fastDeploymentImage"));
   }

   /**
    * isPre is boxed to a non-null value, so the filter keeps only pre actions or only post
    * actions, never both.
    */
   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, boolean isPre)
         throws OperationException {
      // isEval is always false as this is from image.
      return ImageTypeInfo.internalGetAllUserActionList(opType, null, new Boolean(isPre),
            m_imgAttrs, false);
   }

   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType, String phase,
         boolean isPre) throws OperationException {
      // isEval is always false as this is from image.
      return ImageTypeInfo.internalGetAllUserActionList(opType, phase, new Boolean(isPre),
            m_imgAttrs, false);
   }

   /**
    * Retrieve the user actions of the image for the given operation type.
    * @param opType
    * @return
    * @throws OperationException
    */
   public List<UserActionGetter> getAllUserActionList(UserActionOperationType opType)
         throws OperationException {
      // This overload passes no phase and a null isPre, so both pre and post actions match, with
      // eval false.
      return ImageTypeInfo.internalGetAllUserActionList(opType, null, m_imgAttrs);
   }

   // For supporting eval case.
   public List<UserActionGetter> getAllUserActionList(boolean isEval, UserActionOperationType opType)
         throws OperationException {
      // isPre is null here, so only the operation type and the caller's eval flag restrict the
      // result.
      return ImageTypeInfo.internalGetAllUserActionList(opType, null, null, m_imgAttrs, isEval);
   }

   public String getExadataSoftImgType() {
      return m_imgAttrs.get("exaImgSoftType");
   }

   @Override
   public String toString() {
      List<String> args = new ArrayList<>();
      // Entries with null values are skipped, and each remaining entry becomes "key=value".
      for (String key : m_imgAttrs.keySet()) {
         String val = m_imgAttrs.get(key);
         if (val != null) {
            args.add(key + "=" + val);
         }
      }
      String[] argsArr = args.toArray(new String[0]);
      return GridHomeActionResult.genSuccessRetValue(argsArr);
   }
}
