package oracle.gridhome.impl.operation;

import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

  /**
   * Tears down a working copy on the server side and returns an empty success result; all checked
   * failures are traced and rethrown as OperationException.
   */
  String deleteInternalRHPS() throws OperationException {
    // Check the container type
    if (m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
      // Validation applies only when a container type is set; with NONE the check is skipped.
      validateContainer(GHOperationCommonImpl.ContainerType.GHS, "WCOI_deleteInternalRHPS-01");
    }

    boolean force = true;
    boolean isExportfsExist = false;
    try {
      WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

      String wcName   = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      String dbtmplopt = getArgValue(GridHomeOption.DBTEMPLATE.toString());
      String dbname    = getArgValue(GridHomeOption.DBNAME.toString());
      String baseImageType = getParamValue(InternalParameter.BASE_TYPE.toString());
      String imgName       = getParamValue(InternalParameter.IMAGE_NAME.toString());
      
      // set export name
      String expName = null;
      boolean remtmplPath = false;

      /************************ Delete snapshot and export for GI image ******************************/
      if(!m_isNOGIModeEnabled && !m_noContainer && (baseImageType != null) && 
          baseImageType.equals(BaseImageType.ORACLEGISOFTWARE.toString()) &&
          !imgName.equals("DEST_HOME_PATH_IMAGE")){
        Trace.out("Deleting the export resource for wc "+ wcName + " for image "+ imgName);
        // Snapshot name is "tmp" + image + working copy, e.g. image IMG1 and copy WC1 give
        // "tmpIMG1WC1".
        String snapName = "tmp"+imgName+wcName;
        deleteSnapandExport(imgName, snapName);
      }else if(!m_isNOGIModeEnabled)
      {
        // If Export file system is defined, stop & remove it
        if((dbtmplopt != null) && (dbname != null)){
          Trace.out("dbtemplate option is "+dbtmplopt);
          Trace.out("dbname option is "+dbname);
          // Template mode needs both dbtemplate and dbname; it keeps the working copy storage and
          // later deletes only the template snapshot.
          remtmplPath = true;
        }
        if(remtmplPath){
          Trace.out("setting template path image as export name");
          // Only the part before the first ":" is used as the template image name; with no ":" the
          // whole value is used.
          String tmpArray[] = dbtmplopt.split(":");
          String client = getArgValue(GridHomeOption.CLIENT.toString());
          if(client == null)
            client = getParamValue(InternalParameter.CLUSTERNAME.toString());
          // Client falls back to the cluster name; this snapshot name must match the one built
          // again for deletion below.
          String snapName = client+dbname;
          expName = getInternalName(tmpArray[0], true) + UNDERSCORE + snapName;  
          Trace.out("Export resource name is : "+expName);
        }
        else
          expName = getInternalName(wcName, false);

        // Fetch the working copy
        wcfact.fetchWorkingCopy(wcName);
        if(!m_noContainer)
        {
          try {
                HANFSFactory nfsfact = HANFSFactory.getInstance();
                ExportFS expfs = nfsfact.getExportFS(expName);
                // Set only after the export lookup succeeds, so a NotExistsException leaves it
                // false and removal is skipped, while an AlreadyStoppedException still leads to
                // removal.
                isExportfsExist = true;

                // Stop the export first
                Trace.out("PLSNR: Stopping export file system...");
                writeMessage(m_msgBndl.getMessage("1171", false));
                 // Stopped before removal, with force set above.
                 expfs.stop(force);
                 Trace.out("PLSNR: Export file system stopped.");
          } catch (NotExistsException e) {
            Trace.out("NotExistsException:  " + e.getMessage());
          } catch (AlreadyStoppedException e ){
            Trace.out("AlreadyStoppedException:  " + e.getMessage());
          }
        }

        if(isExportfsExist){
          SuperUserCmd sCmd = new SuperUserCmd();
          // Remove the export
          Trace.out("PLSNR: Removing export file system...");
          writeMessage(m_msgBndl.getMessage("1172", false));
          // Removal goes through a super-user command.
          sCmd.submit("GH_RemoveExportFS", new String[] {"-name", expName});
          Trace.out("PLSNR: Export file system removed.");
        }
      }
      // Storage is removed in every case except template mode, including the GI branch and no-GI
      // mode.
      if(!remtmplPath)
      {  
        // Remove the storage
        Trace.out("PLSNR: Removing storage for working copy...");
        writeMessage(m_msgBndl.getMessage("1173", false));
        removeStorageForWC(); 
        Trace.out("PLSNR: Storage removed.");
      }
      /************************ Delete snapshot for db template rhp ********************************/
      else if(dbtmplopt.contains(":"))
      {
          String client = getArgValue(GridHomeOption.CLIENT.toString());
          if(client == null)
            client = getParamValue(InternalParameter.CLUSTERNAME.toString());
          String snapName = client+dbname;
          String tmpArray[] = dbtmplopt.split(":");
          imgName = tmpArray[0];
          ImageFactory ifact = ImageFactory.getInstance(m_repository);
          Image dbtmplImage = ifact.fetchImage(imgName);
          AsmClusterFileSystem acfs = findACFS(dbtmplImage.getHomePath());
          Trace.out("Deleting snapshot for db template image " + snapName);
          writeMessage(m_msgBndl.getMessage("1291", false, new Object[] {snapName}));
          m_serverCommon.deleteSnapShot(acfs,snapName);
          Trace.out("Snapshot deleted.");
      }

      // Operation successfully completed
      String[] output = new String[] {};
      return GridHomeActionResult.genSuccessOutput(output);
    } catch (ImageException e) {
      Trace.out("ImageException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (WorkingCopyException e) {
      Trace.out("WorkingCopyException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (RepositoryException e) {
      Trace.out("RepositoryException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (NotExistsException e) {
      Trace.out("NotExistsException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (UtilException e) {
      Trace.out("UtilException:  " + e.getMessage());
      throw new OperationException(e);
    } catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException:  " + e.getMessage());
      throw new OperationException(e);
    }
  }

}
