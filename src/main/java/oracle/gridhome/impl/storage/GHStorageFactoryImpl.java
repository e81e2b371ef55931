/*
 * Provides a lazily created singleton that hands out new volume, ACFS, snapshot and replication
 * objects, and mounts or unmounts file systems on cluster nodes. NAS exports reached through a
 * HAVIP are mounted by internalMountFS, which runs mount as root through a remote runner built
 * from RemoteUserInfo. OLFS layered mounts of an AU path over an AG path first run olfscmd
 * repltree, then delpatchfiles, then mount. They go either through the local SuperUserCmd helper
 * or through the remote runner and internalMountFS. Remote paths read the first node's platform to
 * choose mount binaries and options.
 */
package oracle.gridhome.impl.storage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OFSUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.MountType;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.trace.Trace;

public class GHStorageFactoryImpl {
  /**
   * Shared instance, set on the first getInstance call and returned unchanged afterwards.
   */
  private static GHStorageFactoryImpl s_instance;

  private GHStorageFactoryImpl() throws GHCommonException {}
  /**
   * Synchronized so concurrent first calls cannot each construct an instance.
   */
  public static synchronized GHStorageFactoryImpl getInstance()
    throws GHCommonException {
    if (null == s_instance) {
      s_instance = new GHStorageFactoryImpl();
    }
    return s_instance;
  }

  /**
   * Each getter below builds a new implementation object per call; only the factory itself is
   * shared.
   */
  public oracle.gridhome.storage.Volume getVolume(DiskGroup dg, String name)
    throws GHCommonException {
    return new VolumeImpl(dg, name);
  }

  public oracle.gridhome.storage.ACFS getACFS(oracle.cluster.asm.Volume vol)
      throws GHCommonException {
      return new ACFSImpl(vol);
    }

  public oracle.gridhome.storage.ACFSSnapShot getACFSSnapShot(AsmClusterFileSystem asmcfs, String name) 
      throws GHCommonException {
      return new ACFSSnapShotImpl(asmcfs, name);
    }

  public oracle.gridhome.storage.ACFSSnapShot getACFSSnapShot(AsmClusterFileSystem asmcfs, String name, String pname) 
      throws GHCommonException {
      return new ACFSSnapShotImpl(asmcfs, name, pname);
    }

  public oracle.gridhome.storage.ACFSRepl getACFSRepl() 
      throws GHCommonException {
      return new ACFSReplImpl();
    }

  //This is called for mounting NAS file systems exported through the HAVIP
  public void mountFileSystem (String havipName, String expPath, String mountPath,
			       MountType mtype, String[] nodes,RemoteUserInfo uinfo)
    throws oracle.gridhome.storage.GHStorageException {
    // Delegates with isReRun false, so a busy mount error on any node fails the call.
    try {
      mountFileSystem(havipName, expPath, mountPath, mtype,
		      nodes, uinfo, false);
    } catch (GHStorageException e) {
      throw new GHStorageException(e);
    }
  }

  public void mountFileSystem (String havipName, String expPath, String mountPath,
			       MountType mtype, String[] nodes,RemoteUserInfo uinfo,
			       boolean isReRun)
    throws oracle.gridhome.storage.GHStorageException {
    try {
      // Null AU and AG paths with isOLFS false select the NAS branch; isReRun becomes
      // isIgnoreMountBusyError.
      internalMountFS(havipName, expPath, null, null,
		      mountPath, mtype, nodes,
		      uinfo, false, isReRun);
      return;

    } catch (CompositeOperationException e) {
      throw new GHStorageException(e);
    }

  }

  //This is called for mounting using OLFS through the super user command helper.
  public void mountLayeredFileSystem(String aupath, String agpath,
				     String mountPath,
				     String[] nodes,String giuser)
    throws oracle.gridhome.storage.GHStorageException {

    // Defaults isGIHome to false, so olfscmd is taken from the CRS home.
    mountLayeredFileSystem(aupath, agpath, mountPath, nodes, giuser, false);

  }

  // If isGIHome is false olfscmd is taken from the CRS home, otherwise from the AU path
  public void mountLayeredFileSystem(String aupath, String agpath,
				     String mountPath,
				     String[] nodes,String giuser,
				     boolean isGIHome)
    throws oracle.gridhome.storage.GHStorageException {

      try {
	  // For example, aupath "/u01/au" gives "/u01/au/bin/olfscmd"; the next lines replace it with
	  // the CRS home copy when isGIHome is false.
	  String cmd = aupath + "/bin/olfscmd";
          if (isGIHome == false) {
            String crsHome = new Util().getCRSHome();
            cmd = crsHome + "/bin/olfscmd";
          }

	  // The command path is the first argument because the GH_ExecRootScript helper action
	  // receives the whole command line.
	  String[] cmdArgs = {cmd,"repltree", aupath, agpath};
          // perform the repltree command
	  Trace.out("Perform repl tree command before mount operation");
          SuperUserCmd su = new SuperUserCmd();
	  // A non-empty node list runs the action on those nodes; a null or empty list uses the local
	  // submit form.
	  if (nodes != null && nodes.length > 0) {
             su.submit(giuser, Arrays.asList(
                nodes), "GH_ExecRootScript", cmdArgs);
          } else {
             su.submit("GH_ExecRootScript", giuser, cmdArgs);
          }

	  //now perform delpatchfiles before mount
	  Trace.out("Perform delpatch files before mount");
	  // delpatchfiles runs only after repltree returns and before the mount; a failure in either
	  // step aborts before mounting.
	  String[] delPatchFilesArgs = {cmd,"delpatchfiles",agpath};
	  if (nodes != null && nodes.length > 0) {
	    su.submit(giuser, Arrays.asList(
                nodes), "GH_ExecRootScript", delPatchFilesArgs);
          } else {
	    su.submit("GH_ExecRootScript", giuser, delPatchFilesArgs);
          }


	  String mnt_cmd = "/bin/mount";

	  if (DeterminePlatform.getOSName().equals("AIX")) {
	    mnt_cmd  = "/usr/sbin/mount";
	  }

	  else if (DeterminePlatform.getOSName().equals("SunOS") ||
		   DeterminePlatform.getOSName().equals("Solaris")  ||
		   DeterminePlatform.getOSName().equals("HP-UX")) {
	    mnt_cmd = "/usr/sbin/mount";
	  }

          String[] mntArgs = new String[3];
          Map<String, CommandResult> resultMap = null;
          String mopt = null;
	  Trace.out("Mounting AU path "+aupath + " and AG path "+agpath+" to "+mountPath);
          // For agpath "/u01/ag" the option string is "-t olfs -o /u01/ag"; GH_MountFS receives
          // source, target, then options.
          mopt = "-t olfs -o "+agpath;
          mntArgs[0] = aupath; mntArgs[1] = mountPath; mntArgs[2] = mopt;

          // Same node dispatch as above, but this submit form takes no giuser.
          if (nodes != null && nodes.length > 0) {
             su.submit(Arrays.asList(nodes), "GH_MountFS", mntArgs);
          } else {
             su.submit("GH_MountFS", mntArgs);
          }

      } catch (AdminHelperException e) {
	  // Every helper failure maps to MOUNT_OLFS_FAILED with the AU path, AG path and mount path as
	  // message arguments.
	  throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      } catch (NotExistsException e) {
	  throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      } catch (ExecException e) {
	  throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      } catch (InvalidArgsException e) {
	  throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      } catch (SoftwareModuleException e) {
	  throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      } catch (UtilException e) {
	  throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      }
  }

  //This is called for mounting using OLFS on remote nodes.
  //This uses ExecCommandNoUserEq.
  public void mountLayeredFileSystem(String aupath, String agpath,
				     String mountPath,
				     String[] nodes,RemoteUserInfo uinfo, String giuser)
    throws oracle.gridhome.storage.GHStorageException,
    CompositeOperationException {

     // A null crsHome makes the next overload take olfscmd from the AU path.
     mountLayeredFileSystem (aupath, agpath, mountPath, nodes, uinfo, giuser, null);
  }

  public void mountLayeredFileSystem(String aupath, String agpath,
				     String mountPath,
				     String[] nodes,RemoteUserInfo uinfo, String giuser, String crsHome)
    throws oracle.gridhome.storage.GHStorageException,
    CompositeOperationException {

    try {
      String cmd = aupath + "/bin/olfscmd";
      if (crsHome != null) 
        cmd = crsHome + "/bin/olfscmd";

      int timeout = 300;
      String[] env=new String[0];

      RemoteFactory rFact = RemoteFactory.getInstance();
      // The runner is built from uinfo for giuser, so repltree and delpatchfiles run as that user
      // on the given nodes.
      ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo, giuser);

      // Unlike the helper path, the command is passed separately to runCmd, so it is not repeated
      // in the arguments.
      String[] cmdArgs = {"repltree", aupath, agpath};
      Map<String, CommandResult> resultMap = null;

      // perform the repltree command
      Trace.out("Perform repltree before mount");
      // repltree must finish on the nodes before delpatchfiles and the mount are run.
      resultMap = execcmd.runCmd(cmd, cmdArgs, env, nodes, timeout);

      // now perform delpatchfiles before mount
      Trace.out("Perform delpatchfiles before mount");
      String[] delPatchcmdArgs = {"delpatchfiles",agpath};
      resultMap = execcmd.runCmd(cmd, delPatchcmdArgs, env, nodes, timeout);

    } catch (ExecException e) {
      throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
    } catch (InvalidArgsException e) {
      throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
    }
    // The mount runs outside the try, so its CompositeOperationException reaches the caller
    // unchanged; busy errors are not ignored here.
    internalMountFS(null, null, aupath,agpath, mountPath, null, nodes,
		    uinfo, true, false);

  }

  //agpath is null if isOLFS is false
  private void internalMountFS(String havipName, String expPath,
			       String aupath, String agpath,
			       String mountPath, MountType mtype,
			       String[] nodes, RemoteUserInfo uinfo,
			       boolean isOLFS, boolean isIgnoreMountBusyError)
    throws GHStorageException, CompositeOperationException {

    // Precondition: nodes must be non-empty, because the platform is read from nodes[0] and the
    // same platform choice is applied to every node. On the OLFS branch mtype may be null; on the
    // NAS branch it is required.
    Trace.out("Internal mounting");
    String[] mntArgs = new String[3];
    String[] env=new String[0];
    int timeout = 300;
    Map<String, CommandResult> resultMap = null;
    String mopt = null;
    String OSName;
    String mnt_cmd = "/bin/mount";

    try {
      RemoteFactory rfact = RemoteFactory.getInstance();
      // Only the first node is queried, so mixed-platform node lists get the first node's binary
      // and options.
      OSName  = rfact.getPlatform(nodes[0],uinfo);
      Trace.out("OS of remote node "+OSName);
    } catch(InvalidArgsException | ExecException e){
      throw new GHStorageException(e);
    }

    // AIX, SunOS, Solaris and HP-UX use /usr/sbin/mount; any other platform name keeps /bin/mount.
    if (OSName.equals("AIX")) {
      mnt_cmd  = "/usr/sbin/mount";
    }

    else if (OSName.equals("SunOS") ||
	     OSName.equals("Solaris")  ||
	     OSName.equals("HP-UX")) {
      mnt_cmd = "/usr/sbin/mount";
    }

    Trace.out("Mount OLFS thru mount command");
    if (isOLFS == true) {
      Trace.out("AU path = "+aupath);
      Trace.out("AG path = "+agpath);
      // OLFS argument order is source AU path, target mount path, then the options.
      mopt = "-t olfs -o "+agpath;
      mntArgs[0] = aupath; mntArgs[1] = mountPath; mntArgs[2] = mopt;
    } else {
      //NAS FS mounting
      String mounttype = mtype.toString();
      Trace.out("HAVIP name = "+havipName);
      Trace.out("Export Path = "+expPath);
      // A case-insensitive READONLY mounts ro; any other type mounts rw. The default options
      // include tcp and actimeo=0. AIX drops tcp and uses actimeo=1, and SunOS, Solaris and HP-UX
      // drop tcp only.
      if (mounttype.equalsIgnoreCase("READONLY")) {
	mopt = "-o ro,hard,nointr,rsize=32768,wsize=32768,timeo=600,tcp,actimeo=0";

	if (OSName.equals("AIX")) {
	  mopt = "-o ro,hard,nointr,rsize=32768,wsize=32768,timeo=600,actimeo=1";
	}
	else if (OSName.equals("SunOS") ||
		 OSName.equals("Solaris")  ||
		 OSName.equals("HP-UX")) {
	  mopt = "-o ro,hard,nointr,rsize=32768,wsize=32768,timeo=600,actimeo=0";
	}

      } else {
	mopt = "-o rw,hard,nointr,rsize=32768,wsize=32768,timeo=600,tcp,actimeo=0";

	if (OSName.equals("AIX")) {
	  mopt = "-o rw,hard,nointr,rsize=32768,wsize=32768,timeo=600,actimeo=1";
	}
	else if (OSName.equals("SunOS") ||
		 OSName.equals("Solaris")  ||
		 OSName.equals("HP-UX")) {
	  mopt = "-o rw,hard,nointr,rsize=32768,wsize=32768,timeo=600,actimeo=0";
	}
      }

      // For HAVIP "vip1" and export "/exp" the source is "vip1:/exp"; NAS order puts options
      // first, unlike the OLFS order.
      String exportPath = havipName+":"+expPath;
      mntArgs[0] = mopt; mntArgs[1] = exportPath; mntArgs[2] = mountPath;
    }

    Trace.out("Mount Path = "+mountPath);
    try {

      RemoteFactory rFact = RemoteFactory.getInstance();
      // Mounting always runs as root, whichever user the caller is.
      ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uinfo,"root");
      resultMap = execcmd.runCmd(mnt_cmd, mntArgs, env, nodes, timeout);
    } catch (CompositeOperationException e) {
      // OLFS failures are rethrown untouched; only NAS failures are inspected per node.
      if (isOLFS) {
	throw e;
      }
      String platform = OSName;
      Set<Object> failNodes = new HashSet<Object>();
      failNodes = e.getFailures();
      Object[] array = failNodes.toArray();
      // Each failed node is checked. Code 32 on Linux or 33 on SunOS or Solaris, with "busy" in
      // the message, is skipped only when isIgnoreMountBusyError is set. For example, a Linux node
      // reporting 32 and "device is busy" is traced and passed over on a rerun. Any other code or
      // message throws at the first such node.
      for (int i = 0; i < array.length; i++) {
	Trace.out("Processing node "+array[i]);
	resultMap = e.getResultMap();
	String errMesg;
	try {
	  errMesg = e.getErrorMessage((String)array[i]);
	} catch (NoSuchIdentifierException ne) {
	  throw new GHStorageException(ne);
	}
	int oscode = resultMap.get(array[i]).getOSErrCode();
	if ((platform.equals("Linux") && oscode == 32) ||
	    ((platform.equals("SunOS") || platform.equals("Solaris")) &&
	     oscode == 33)) {
	  if (errMesg.contains("busy")) {
	    if (!isIgnoreMountBusyError) {
	      throw new GHStorageException(e);
	    }
	    Trace.out("Ignoring mount busy or already exists error");
	  } else {
	    throw new GHStorageException(e);
	  }

	} else {
	  throw new GHStorageException(e);
	}
      }
    } catch (ExecException e) {
      // OLFS exec failures carry the MOUNT_OLFS_FAILED message with the paths; NAS failures are
      // wrapped as they are.
      if (isOLFS) {
	throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      }
      throw new GHStorageException(e);
    } catch (InvalidArgsException e) {
      if (isOLFS) {
	throw new GHStorageException(PrGsMsgID.MOUNT_OLFS_FAILED,e,new Object[] {aupath,agpath,mountPath});
      }
      throw new GHStorageException(e);
    }

  }

  public void unmountFileSystem (String mountPath, String[] nodes,
				 RemoteUserInfo uinfo)
    throws GHStorageException {
    String[] env=new String[0];
    String[] dismntargs = { mountPath };
    int timeout = 300;
    // Stays empty when uinfo is null, so none of the platform checks below match and /bin/umount
    // is kept.
    String OSName = "";
    String unmnt_cmd = "/bin/umount";

    if (uinfo != null) {
    try {
      RemoteFactory rfact = RemoteFactory.getInstance();
      // nodes[0] is read only when uinfo is given, so the helper path accepts a null or empty
      // node list.
      OSName  = rfact.getPlatform(nodes[0],uinfo);
      Trace.out("OS of remote node "+OSName);
    } catch(InvalidArgsException | ExecException e){
      throw new GHStorageException(e);
    }
    }

    // Same platform table as for mount, applied to the umount binary.
    if (OSName.equals("AIX")) {
      unmnt_cmd  = "/usr/sbin/umount";
    }

    else if (OSName.equals("SunOS") ||
	     OSName.equals("Solaris")  ||
	     OSName.equals("HP-UX")) {
      unmnt_cmd = "/usr/sbin/umount";
    }


    Trace.out("UnMounting path "+mountPath);

    // Without uinfo the unmount goes through the local GH_DismountFS helper, on the listed nodes
    // or locally for a null or empty list.
    if (uinfo == null) {
      try {
        SuperUserCmd su = new SuperUserCmd();
        if (nodes != null && nodes.length > 0) {
          su.submit(Arrays.asList(nodes), "GH_DismountFS", dismntargs);
        } else {
          su.submit("GH_DismountFS", dismntargs);
        }
      } catch (AdminHelperException e) {
        throw new GHStorageException(e);
      } catch (NotExistsException e) {
        throw new GHStorageException(e);
      } catch (UtilException e) {
        throw new GHStorageException(e);
      } catch (SoftwareModuleException e) {
        throw new GHStorageException(e);
      }
    } else {
      // With uinfo, umount runs as root on the given nodes; every failure type is wrapped in
      // GHStorageException.
      try {
        RemoteFactory rFact = RemoteFactory.getInstance();
        ExecCommandNoUserEq execcmd =
        rFact.getExecCommandNoUserEq(uinfo,"root");
        execcmd.runCmd(unmnt_cmd, dismntargs, env, nodes, timeout);
      } catch (CompositeOperationException e) {
        throw new GHStorageException(e);
      } catch (ExecException e) {
        throw new GHStorageException(e);
      } catch (InvalidArgsException e) {
        throw new GHStorageException(e);
      }
    }
  }

  /**
   * Delegates the snapshot check to OFSUtil; a CmdToolUtilException is converted using only its
   * message text.
   */
  public boolean isSNAP(String sname, String mtpt) throws GHStorageException {
    boolean issnap=false;
    try {
      OFSUtil acfsutil = new OFSUtil();
      issnap = acfsutil.isSNAP(sname, mtpt);
    } catch (CmdToolUtilException ce) {
      throw new GHStorageException(ce.getMessage());
    }

     return issnap;
  }

}
