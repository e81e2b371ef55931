/*
 * Wraps a ClusterwareCkpt that records named checkpoint states and string properties in an XML
 * file, so a multi-step operation can record its progress and later see which steps succeeded. The
 * constructor resolves the checkpoint base directory and makes sure it exists. It then builds the
 * single ClusterwareCkpt that every other method delegates to, so construction must succeed before
 * any call. Writes turn checkpoint library failures into GHCommonException but trace and drop
 * DownNodesException, while reads pass straight through. endGHCkptSession is serialized across all
 * instances in the JVM by the class lock.
 */
package oracle.gridhome.impl.common;

import java.io.File;
import java.util.Map;

import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.asm.Volume;
import oracle.cluster.checkpoints.DownNodesException;
import oracle.cluster.cmdtools.CRSCTLUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.ClusterwareCkpt;
import oracle.ops.util.ClusterwareCkptException;

public class GHCheckPointsImpl implements GHCheckPoints {
    /**
     * Substring matched against ClusterwareCkptException messages in endGHCkptSession to pick out
     * the one session-end failure that is tolerated.
     */
    private static String  DIR_NOT_EMPTY_ERROR = "Directory not empty";
    /**
     * Assigned once at the end of the constructor; every accessor dereferences it without a null
     * check.
     */
    private ClusterwareCkpt m_Ckpt = null;
    private String m_ckptFileName = null;
    private String m_ckptBase = null;
    private MessageBundle m_msgBndl;

    public GHCheckPointsImpl(String ckptroot) throws GHCommonException {
        try
        {
            m_msgBndl = MessageBundle.getMessageBundle("PrGo");
            m_msgBndl.setPackage("oracle.gridhome.resources");
            RHPPref m_prefs = RHPPref.getInstance();
            // The preference value wins, and the server's checkpoint base is consulted only when
            // no preference is set; ghFac is non-null only in that case.
            m_ckptBase = m_prefs.getCheckpointDir();
            Trace.out("rhppref checkpoint dir " + m_ckptBase);

            GridHomeFactory ghFac = null;
            if(m_ckptBase == null) {
                ghFac = GridHomeFactory.getInstance();
                GridHomeServer ghs = ghFac.getGridHomeServer();
                m_ckptBase = ghs.getCkptBase();
            }

            // ckptroot is checked before it names the XML file, so a root of "patch1" gives
            // "patch1.xml".
            Utils.assertInput(ckptroot, "GHCheckPointsImpl-ckptroot");
            m_ckptFileName = ckptroot + ".xml";

            Trace.out("ckptbase is " + m_ckptBase);
            Trace.out("ckptroot is " + ckptroot);
            Trace.out("ckptFileName is " + m_ckptFileName);

            File chkptBase = new File(m_ckptBase);
            // Because && binds tighter than ||, the directory is created either when the server
            // lookup ran and NOGI mode is on, or whenever the RHP mode is API wherever the path
            // came from; otherwise an absent directory falls through to the check below.
            if(ghFac != null && ghFac.isNOGIModeEnabled() || m_prefs.getRHPMode() == GridHomeFactory.RHPMode.API)
                Trace.out("checkpoint path created ? " + chkptBase.mkdirs());

            // A still-missing base is reported as an error that names the ACFS resource meant to
            // provide it. The parent of the base path is taken as the mount point, so
            // "/mnt/acfs/ckpt" gives "/mnt/acfs". Its volume and disk group are read from CRS, and
            // the first matching volume's file system resource supplies the name.
            if(!chkptBase.exists()) {
                CRSCTLUtil crsctlUtil = new CRSCTLUtil(new Util().getCRSHome());
                ASMFactory asmFact = ASMFactory.getInstance();
                String mntPt = m_ckptBase.substring(0, m_ckptBase.lastIndexOf(File.separator));
                Map<String, String> volDg = crsctlUtil.getVolumeDgForMtPt(mntPt);
                String volName = volDg.get(ResourceLiterals.VOLUME.name());
                String dgName = volDg.get(ResourceLiterals.DISKGROUP.name());
                Volume vol = (Volume) asmFact.getVolumes(null, volName, dgName).get(0);
                AsmClusterFileSystem acfs = ASMFactory.getInstance().getAsmClusterFileSystem(vol.getVolumeDevice());
                String acfsName = acfs.crsResource().getName();
                throw new GHCommonException(m_msgBndl.getMessage("1228", true, new Object[]{acfsName}));
            }

            m_Ckpt = new ClusterwareCkpt(m_ckptBase, ckptroot, m_ckptFileName);
        }
        catch (AsmClusterFileSystemException e) {
            Trace.out("GHCheckPointsImpl creation failed due to %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new GHCommonException(PrGhMsgID.CHKPT_CREATION_FAILED, e);
        }
        catch (ClusterwareCkptException | CmdToolUtilException | CRSException | NotExistsException | UtilException | SoftwareModuleException e) {
            Trace.out("GHCheckPointsImpl creation failed due to %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new GHCommonException(PrGhMsgID.CHKPT_CREATION_FAILED, e);
        }
    }

    @Override
    public void setGHCkptStatus(String ckptName, GHCheckPointState ckptState)
            throws GHCommonException {

        try{

            // The state is stored as its toString text, which is the form getGHCkptStatus maps
            // back through getEnumMember and isGHCkptSuccess searches for.
            m_Ckpt.writeCheckPoint(ckptName, null, null, ckptState.toString());
        }catch(ClusterwareCkptException e){
            throw new GHCommonException(e);
        }catch(DownNodesException dne){
            Trace.out("Ignorable DownNodes Exception: "+dne.getMessage());
        }
    }

    @Override
    public void setGHCkptProperty(String ckptName, String ckptPropName,
            String ckptPropValue) throws GHCommonException {

        try{

            m_Ckpt.writeCheckPointProperty(ckptName, ckptPropName, ckptPropValue);
        }catch(ClusterwareCkptException e){
            throw new GHCommonException(e);
        }catch(DownNodesException dne){
            Trace.out("Ignorable DownNodes Exception: "+dne.getMessage());
        }
    }

    @Override
    public GHCheckPointState getGHCkptStatus(String ckptName)
            throws GHCommonException {

        String ghCkptStatus = m_Ckpt.getCkptStatus(ckptName);
        return GHCheckPointState.getEnumMember(ghCkptStatus);
    }

    @Override
    public String getGHCkptProperty(String ckptName, String ckptPropName) {

        // showCheckPoints returns a "name=value" string; splitting with limit 2 cuts only at the
        // first '=', keeping any '=' inside the value, so "opts = a=b " yields "a=b".
        String ghCkptPropValue = m_Ckpt.showCheckPoints(ckptName, ckptPropName);
        Trace.out("ghCkptPropValue = " + ghCkptPropValue);
        String []nameValueArrs = ghCkptPropValue.split("=", 2);
        Trace.out("length = " + nameValueArrs.length);
        for(String elem: nameValueArrs){
            Trace.out("prop elem = " + elem);
        }

        return (nameValueArrs[1].trim());
    }

    @Override
    public boolean isGHCkptPropertyExists(String ckptName, String ckptPropName) {
        boolean isExist = m_Ckpt.isPropertyExists(ckptName, ckptPropName);
        return isExist;
    }

    @Override
    public boolean isGHCkptExists(String ckptName) {
        boolean isExist = m_Ckpt.isCkptExists(ckptName);
        return isExist;
    }

    @Override
    public boolean isGHCkptSuccess(String ckptName) {
        boolean isSuccess = false;
        String ckptState = m_Ckpt.getCkptStatus(ckptName);
        Trace.out("checkpoint statis is " + ckptState);
        // Substring match rather than equality, so any status text containing the CKPTSUC token
        // counts as success.
        if(ckptState.contains(GHCheckPointState.CKPTSUC.toString())){
            Trace.out("checkpoint state is success");
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public void endGHCkptSession() throws GHCommonException {
        try {
            // Protect Clean up of directory.
            synchronized (GHCheckPointsImpl.class) {
                m_Ckpt.endCkptSession();
            }
        } catch (ClusterwareCkptException e) {
            // A directory-not-empty failure, recognized by its message text, is traced and
            // ignored; any other checkpoint failure is rethrown.
            if (! e.getMessage().contains(DIR_NOT_EMPTY_ERROR)) {
                throw new GHCommonException(e);
            } else {
                Trace.out("Ignoring error:" + e.getMessage());
            }
        }catch(DownNodesException dne){
            Trace.out("Ignorable DownNodes Exception: "+dne.getMessage());

        }

    }

    @Override
    public String getGHCkptfname() {
        return m_Ckpt.getCkptFileLoc();
               
    }

    @Override
    public void clearGHCkptCache() {
        m_Ckpt.clearCkptCache();

    }

}
