package oracle.gridhome.impl.operation;

import java.util.Iterator;
import java.util.List;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl
{

   /**
    * Checks if a SIDB move checkpoint exists for any of the given databases.
    *
    * @param swcName name of software working copy
    * @param srchomePath source home path
    * @param pwcName patched working copy name
    * @param dbs list of SIDBs in home
    * @return true if a checkpoint exists so we can revert the SIDB else false
    * @throws OperationException
    */
   private boolean isSIDBRevert(String swcName, String srchomePath, String pwcName, List<String> dbs) throws OperationException {
      // Every db is checked under this one checkpoint name. Only the CHKPT_NAME parameter set per
      // db tells them apart.
      String checkpName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
      // Stays false for a null or empty db list, so no revert is reported.
      boolean result = false;
      if (dbs != null && !dbs.isEmpty()) {
         // Attempt to identify if there is a checkpoint file for each SIDB in the home
         Iterator<String> iterator = dbs.iterator();
         // In SIDB mode the first db always ends the loop, because result is forced true.
         // Otherwise each db overwrites CHKPT_NAME before the lookup.
         while (iterator.hasNext()) {
            String db = iterator.next();
            // Create the filename of checkpoint file, if working copy is not null use it else use hash of source home path
            String ckptFileName = String.valueOf((swcName != null) ? (Object) swcName : (Object) Integer.valueOf(srchomePath.hashCode())) + "_" + pwcName + "_" + db;
            // Name format is <swc>_<pwc>_<db>, e.g. wc1_pwc1_orcl. Without swcName the first part
            // is the decimal hashCode of srchomePath, which can be negative. It must match the
            // name the move wrote.
            Trace.out("Checking if checkpoint file :", ckptFileName + " exists");
            // Use the CHKPT_NAME to check if checkpoint file exists
            this.setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
            // In SIDB mode the checkpoint is treated as existing
            result = m_mode == GridHomeFactory.RHPMode.SIDB ? true : this.boolIsGHChckpntExists(checkpName);
            Trace.out("Checkpoint file :" + ckptFileName + " exist?" + Boolean.toString(result));
            // Stop processing we have found a DB that matches with checkpoint file
            if (result)
               break;
         }
      }
      // True only if some db matched; false if the last db checked did not.
      return result;
   }

   /**
    * Method to revert SIDB
    * @param action GHMethodType acceptable values are REGULAR or DEFERRED
    * @throws OperationException
    */
   private String revertSIDB(GHOperationType.METHOD action) throws OperationException
   {
      String swcName = null;
      String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
      String srchomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
      getArgValue(GridHomeOption.DBNAME.toString());
      WCInfo swc = null;
      try
      {
         // The parameter and argument strings are taken here, before the swap below, so this
         // helper gets the original values.
         WorkingCopyOperationImpl wcPoperationImpl = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
         swc = wcPoperationImpl.fetchWCInfo(pwcName);

         // Swap the working copies so the move goes from the patched working
         // copy back to the source working copy or source home
         setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), pwcName);
         // swcName takes precedence over srchomePath. When both are null, only OLDWORKINGCOPY is
         // changed.
         if (swcName != null)
         {
            setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), swcName);
         }
         else if (srchomePath != null)
         {
            setArgument(GridHomeOption.PATH.toString(), srchomePath);
         }
      }
      catch (EntityNotExistsException enee)
      {
         Trace.out("patchedwc :" + pwcName + " does not exist");
      }
      
      // Get info on site if applicable
      boolean isSiteRHPEnabled = false;
      // The site comes from the patched working copy's record, not from the source.
      String srcsiteName = swc.getSiteName();
      Trace.out("Sitename is " + srcsiteName);
      boolean isOracleRestart = false;
      // The site lookup runs only when isGHS() holds and the working copy has a site. Otherwise
      // isOracleRestart stays false.
      if (isGHS() && srcsiteName != null)
      {
         try
         {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site siteInfo = sFact.fetchSite(srcsiteName);
            if(siteInfo.getSiteType() == SiteType.ORACLERESTART)
            {
               isOracleRestart = true;
            }
            Trace.out("Site type of site "+ srcsiteName+" is oracleRestart ? " + isOracleRestart);
         }
         catch (SiteException | RepositoryException | EntityNotExistsException ex)
         {
            Trace.out("attempt to retrieve details for site:" + srcsiteName + " failed", new Object[]{ex});
            
            // Generic error message used for all types of failures during
            // initialization of required repository info
            String errorMessage = MessageBundle
                     .getMessageBundle(MessageBundleList.FacilityList.PrGt)
                     .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            
            // All three lookup failures surface as one generic message, with the original
            // exception kept as the cause.
            throw new OperationException(errorMessage, ex);
         }
      }	  
      
      removeArgument(GridHomeOption.REVERT.toString());
      Trace.out("revert move SIDB");
      
      /*
       * Revert logic for SIDB must account for both pre-122 Patched Working Copy
       * state and 122 Patched Working Copy state to account for
       * backward compatbility.
       */
      isSiteRHPEnabled = swc.isSiteRHPEnabled();
      // isOracleRestart only affects the pre-122 path. The 12.2 path uses the working copy alone.
      if(!isSiteRHPEnabled)
      {
         // Pre-122 Patched Working Copy  
         return moveDBpre122GI(swc, action, isOracleRestart);
      }
      else
      {
         // 12.2.0 SIDB revert
         return moveSIDB(swc, action);
      }
   }
      
   /**
    * This method accepts the source and target home details and delegates
    * to the full moveDatabase overload with default values
    *
    * @param srcHome - Source home to be upgraded
    * @param dstHome - Target or New home where all data should be moved to
    * @param dstHomeOwner - owner of the destHome
    * @param srcVer - the version of the source Grid Home
    * @return String - Request identifier for this operation
    * @throws OperationException, SoftwareHomeException, GridHomeActionException
    * @throws  PatchHomeException, GridHomeClientException
    */
   private String moveDatabase(String srcHome, String dstHome, String dstHomeOwner, String srcVer)
      throws OperationException, SoftwareHomeException, PatchHomeException,
          GridHomeActionException, GridHomeClientException
   {
      // The last two parameters default to false and null.
      return moveDatabase(srcHome, dstHome, dstHomeOwner, srcVer, false, null);
   }

}
