// Stand-in for the host cluster stack: the folder (system property oracle.stub.home) where the stand-ins keep their files, and the cluster stack home installed there.
package oracle.cluster.impl.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.gridhome.impl.operation.dynamicops.RHPHelper;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.gridhome.impl.operation.dynamicops23.RHPHelper23;

public final class StubHome
{
  public static final String PROPERTY = "oracle.stub.home";

  private StubHome()
  {
  }

  /**
   * The root folder: the value of oracle.stub.home, or fpp-stub-host under java.io.tmpdir.
   */
  public static File root()
  {
    String home = System.getProperty(PROPERTY);
    if (home == null || home.trim().isEmpty())
    {
      home = System.getProperty("java.io.tmpdir") + File.separator + "fpp-stub-host";
    }
    return new File(home);
  }

  /**
   * A folder under the root, created when missing; for example dir("ocr") or dir("wallet", "w1").
   */
  public static File dir(String... parts)
  {
    File f = root();
    for (String p : parts)
    {
      f = new File(f, p);
    }
    f.mkdirs();
    return f;
  }

  /**
   * The short host name of this machine, which is every node of the cluster.
   */
  public static String hostName()
  {
    String host;
    try
    {
      host = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e)
    {
      host = "localhost";
    }
    int dot = host.indexOf('.');
    return (dot > 0 && !Character.isDigit(host.charAt(0))) ? host.substring(0, dot) : host;
  }

  /**
   * The name of the cluster that this process runs in: the value of the system property
   * oracle.stub.cluster, else the short host name. A client of a server on this machine sets it so
   * that its cluster is not the server's.
   */
  public static String clusterName()
  {
    String name = System.getProperty("oracle.stub.cluster");
    return name == null || name.trim().isEmpty() ? hostName() : name.trim();
  }

  /**
   * The cluster stack home of this machine: the folder crs under the root. When it has no bin
   * folder yet, the cluster stack is installed here (see install).
   */
  public static synchronized String crsHome()
  {
    File home = dir("crs");
    if (!new File(home, "bin").isDirectory())
    {
      install(home);
    }
    return home.getPath();
  }

  /** The cluster home's release tool bin/oraversion: -baseVersion prints the release of the home as installed, else its full version. */
  private static final String ORAVERSION = """
    #!/bin/sh
    v=@VER@
    case "$1" in -baseVersion) echo "${v%%.*}.0.0.0.0";; *) echo "$v";; esac
    """;

  /**
   * Makes the files of a cluster home that the program looks for (bin/crsd.bin, bin/oracle, the
   * stack's control tool bin/crsctl, the management tool bin/mgmtca (it names its arguments, host,
   * working folder and home), the helper tool bin/rhphelper, the host's configuration collector srvm/admin/rhposconfig.pl,
   * its transfer tool srvm/admin/ractrans, the datapatch runner srvm/admin/rhpmovedb.pl, the
   * engineered system's scripts srvm/admin/rhpdbnodeupdate.pl and srvm/admin/ExaSetupSSHEqScript.exp,
   * perl/bin/perl, which runs this machine's perl, and the installer oui/bin/runInstaller, which
   * updates the home's entry in the inventory) and
   * registers the home in this machine's central inventory: the pointer oraInst.loc under the root
   * names the inventory folder oraInventory beside it, whose ContentsXML/inventory.xml lists the home.
   */
  private static void install(File home)
  {
    try
    {
      String admin = "srvm/admin/";
      tool(home, admin + "rhposconfig.pl", RHPOSCONFIG);
      tool(home, admin + "ractrans", RACTRANS);
      tool(home, admin + "rhpmovedb.pl", RHPMOVEDB.replace("@REG@", home.getAbsolutePath()));
      tool(home, admin + "rhpdbnodeupdate.pl", RHPDBNODEUPDATE);
      tool(home, admin + "ExaSetupSSHEqScript.exp", SSHEQ);
      tool(home, "perl/bin/perl", "#!/bin/sh\nexec /usr/bin/env perl \"$@\"\n");
      tool(home, "bin/oraversion", ORAVERSION.replace("@VER@", new oracle.ops.mgmt.cluster.Version().toString()));
      tool(home, "bin/crsctl", CRSCTL.replace("@REG@", home.getAbsolutePath()));
      tool(home, "bin/crsd.bin", "");
      tool(home, "bin/mgmtca", "#!/bin/sh\necho \"mgmtca $* on $(hostname -s) in $PWD, home $(dirname \"$(dirname \"$0\")\")\"\n");
      tool(home, "bin/oracle", "");
      tool(home, "bin/rhphelper", RHPHELPER.replace("@REG@", home.getAbsolutePath()));
      File inventory = dir("oraInventory", "ContentsXML");
      Files.write(new File(inventory, "inventory.xml").toPath(),
                  ("<?xml version=\"1.0\" standalone=\"yes\" ?>\n<INVENTORY>\n<HOME_LIST>\n<HOME NAME=\"OraGridHome\" LOC=\""
                   + home.getAbsolutePath() + "\" TYPE=\"O\" IDX=\"1\" CRS=\"true\"/>\n</HOME_LIST>\n</INVENTORY>\n")
                    .getBytes(StandardCharsets.UTF_8));
      tool(home, "oui/bin/runInstaller", RUNINSTALLER.replace("@INV@", new File(inventory, "inventory.xml").getAbsolutePath()));
      installHelper(home);
      String group = Files.readAttributes(home.toPath(), PosixFileAttributes.class).group().getName();
      Files.write(new File(root(), "oraInst.loc").toPath(),
                  ("inventory_loc=" + inventory.getParentFile().getAbsolutePath() + "\ninst_group=" + group + "\n")
                    .getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      throw new UncheckedIOException("cannot install the cluster home " + home, e);
    }
  }

  /** Writes the text to the file at path (with '/') under home, as an executable. */
  private static void tool(File home, String path, String text) throws IOException
  {
    File f = new File(home, path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    f.setExecutable(true, false);
  }

  /**
   * The files of the release's helper that the server copies to its boot area and to the nodes:
   * srvm/admin/rhpboot.incl (what the boot area takes from the home), srvm/admin/rhphelper (the
   * helper tool) and jlib/rhphelper<release>.jar, made from the classes of the helper package; the
   * current release's jar adds its helper class RHPHelper23; the older releases' jars, which are
   * copied with it, have no helper class of their own (no older release runs on this machine).
   */
  private static void installHelper(File home) throws IOException
  {
    tool(home, "srvm/admin/rhpboot.incl", "jlib\nsrvm/admin\n");
    tool(home, "srvm/admin/rhphelper", RHPHELPER);
    new File(home, "jlib").mkdirs();
    Class<?>[] classes = { RHPHelper.class, RHPHelperException.class, RHPHelper23.class };
    for (String release : new String[] { "112", "12102", "122", "23" })
    {
      File f = new File(home, "jlib" + File.separator + "rhphelper" + release + ".jar");
      try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(f)))
      {
        for (Class<?> c : Arrays.copyOf(classes, release.equals("23") ? 3 : 2))
        {
          String entry = c.getName().replace('.', '/') + ".class";
          jar.putNextEntry(new JarEntry(entry));
          try (InputStream in = c.getClassLoader().getResourceAsStream(entry))
          {
            in.transferTo(jar);
          }
        }
      }
    }
  }

  /**
   * The cluster home's bin/crsctl for the stack of this machine, whose state is the STATE of the
   * registry's resource ora.crsd (running unless OFFLINE): check crs answers CRS-4537 for a running
   * stack and CRS-4639 for a stopped one; start crs and stop crs mark it.
   */
  private static final String CRSCTL = """
    #!/bin/sh
    res=@REG@/ora.crsd.properties
    case "$*" in
      "check crs")
        if grep -qx STATE=OFFLINE "$res" 2>/dev/null; then echo "CRS-4639: the cluster stack of $(hostname -s) is not running"
        else echo "CRS-4537: the cluster stack of $(hostname -s) is running"; fi;;
      "start crs"*|"stop crs"*)
        [ -f "$res" ] && sed -i /^STATE=/d "$res"; echo STATE=$([ $1 = start ] && echo ONLINE || echo OFFLINE) >> "$res";;
      *)
        echo "crsctl $* is not supported on this machine" >&2; exit 1;;
    esac
    """;

  /** The host's transfer tool: ractrans source dest copies the folder tree source into dest. */
  private static final String RACTRANS = """
    #!/bin/sh
    # Copies the folder tree $1 into the folder $2.
    [ $# -eq 2 ] || { echo "usage: ractrans source dest" >&2; exit 1; }
    mkdir -p "$2" && cp -Rp "$1"/. "$2"/
    """;

  /**
   * The cluster home's installer oui/bin/runInstaller: -updateNodeList ORACLE_HOME=home CRS=true|false
   * sets the CRS flag of the home's entry in the central inventory (a home not listed there fails).
   */
  private static final String RUNINSTALLER = """
    #!/bin/sh
    inv=@INV@
    for a; do a=$(echo "$a" | tr -d '"')
      case "$a" in -updateNodeList) u=1;; ORACLE_HOME=*) h=${a#*=};; CRS=*) c=${a#*=};; esac; done
    [ -n "$u" ] && [ -n "$h" ] || { echo "runInstaller: only -updateNodeList ORACLE_HOME=<home> runs on this machine" >&2; exit 1; }
    grep -q "LOC=\\"$h\\"" "$inv" || { echo "runInstaller: $h is not in the inventory $inv" >&2; exit 1; }
    [ -z "$c" ] || sed -i "\\|LOC=\\"$h\\"|s|CRS=\\"[a-z]*\\"|CRS=\\"$c\\"|" "$inv"
    """;

  /**
   * The cluster home's helper tool, for the actions that this machine answers:
   * -getRunningProcessFromPath path (the processes whose program lies under path, joined with
   * ',') and -findMatchedPatternFile dir suffix (the first file in dir whose name ends with
   * suffix); the reply is between HLP_OUT tags; -execCmd nodes tool dirs version -execCmdNoWait
   * listener command args (runs the command here). The database actions read and mark the registry
   * (the resource files ora.<db>.db and ora.<db>.<service>.svc in the home): -getDBInfo,
   * -getRunningNodes, -getRunningInstances, -getMaxConfDrainTimeout (DRAIN_TIMEOUT), -updateTNSAdmin
   * (ENV_TNS_ADMIN, moved into the new home), start, stop and relocation of databases and
   * services (STATE, RUNNING_NODES; -stopDatabases with the names null stops every database on the
   * nodes, as a cluster home move does), -getServiceInfoBySelection (each service resource with its
   * NODES;RUNNING_NODES); -checkOracleBaseSpace and -getDSTPatches (the patches that
   * ship oracore/zoneinfo files) and -isOJVMPatch home ids (true when one of the patches, or
   * sub-patches, in the home's inventory/oneoffs holds files/javavm; a missing one is named) read
   * the folders, -runAutoUpgrade runs the destination home's autoupgrade.jar with its JDK. The patch
   * actions read the home's inventory/oneoffs:
   * -getPatchIDWithUPI, -getSubPatches, -verifyClusterForPatching, -verifyDBHomeForPatching, and
   * -performChecksAndApplyPatch / -performChecksAndRollbackPatch, one at a time on a home (a lock
   * on its folder): the checks-only call refuses a patch already in (not in) the home, the other
   * runs the home's OPatch/opatch for the patches not yet in (still in) it. The cluster home
   * actions: -executePatchAction home phase listener ... runs
   * home/crs/install/rootcrs.sh -phase with the flags given (rolling, rollback, transparent, no
   * driver update) and -dstcrshome home; -verifyGIHomeForUpgrade srcHome dstHome version restart
   * nodes phase checks that both are software homes, that dstHome's bin/oraversion prints version
   * and that the nodes are this machine. -checkUserEquivalance home [fromNode] nodes passes, as
   * ExaSetupSSHEqScript.exp does, for nodes that are this machine and fails naming any other.
   * A database whose resource is ONLINE on this node stands for its running
   * instance (dbup; its PDBs are the resources ora.<db>.<pdb>.pdb: -getpdblistwithstatus answers
   * them with their OPEN_MODE, a missing one named in its failure); an instance action on any
   * other database, and any other action, fails saying so. An instance is named as INSTANCES lists
   * it, else after its database (sidb finds the database of an instance). The instance actions of
   * the move and upgrade jobs answer from the database's files, and fail naming a missing one:
   * -queryDatabaseTable database_role (ROLE, PRIMARY when absent), -getActiveTZVersion (the newest
   * oracore/zoneinfo/timezone_<n>.dat of the home), -getFRAValue and -isArchivelogMode (the
   * db_recovery_file_dest of the parameter file dbs/init<instance or db>.ora, and whether that
   * recovery area holds the archived logs <DB_UNIQUE_NAME>/archivelog; -enableArchivelogDB makes
   * that folder), -applySqlPatchChecks (the home's OPatch/datapatch -sanity_checks, its exit code
   * last), -isCDBDatabase (CDB of its resource, false when absent), -getPDBList and -checkPDBExists
   * (its PDB resources), -queryIfDataGuard and -getStandbyDBInfo (the number and the names of the
   * databases of its USR_ORA_DB_NAME whose ROLE is PHYSICAL_STANDBY).
   */
  private static final String RHPHELPER = """
    #!/bin/sh
    action=$1
    [ $# -gt 0 ] && shift
    reg=@REG@
    get() { sed -n "s/^$2=//p" "$reg/$1.properties" | sed 's/\\\\\\(.\\)/\\1/g'; }
    put() { sed -i "/^$2=/d" "$reg/$1.properties"; echo "$2=$3" >> "$reg/$1.properties"; }
    res() { for f in "$reg"/ora.$1.properties; do [ -f "$f" ] && basename "$f" .properties; done; }
    name() { n=$(get $1 DB_UNIQUE_NAME); n=${n:-${1#ora.}}; echo "${n%.db}"; }
    reply() { echo "<HLP_OUT>$*</HLP_OUT>"; }
    dbres() { for d in $(echo "$1" | tr , ' '); do echo ora.$(echo "$d" | tr A-Z a-z).db; done; }
    svcres() { for d in $(echo "$1" | tr , ' '); do res "$(echo "$d" | tr A-Z a-z).*.svc"; done; }
    dbup() {
      r=ora.$(echo "$1" | tr A-Z a-z).db
      [ "$(get $r STATE)" = ONLINE ] && case ",$(get $r RUNNING_NODES)," in *,$(hostname -s),*) true;; *) false;; esac \\
        || { echo "ERROR: rhphelper $action needs a running database instance; $1 is not running on this machine"; exit 1; }
    }
    pdbs() { res "$(echo "$1" | tr A-Z a-z).*.pdb"; }
    standbys() {
      d=$(get $r USR_ORA_DB_NAME); d=${d:-$(name $r)}
      for s in $(res '*.db'); do [ "$(get $s ROLE)" = PHYSICAL_STANDBY ] && [ "$(get $s USR_ORA_DB_NAME)" = "$d" ] && name $s; done
    }
    lock() { [ -d "$1" ] || { echo "ERROR: rhphelper $action: no home $1"; exit 1; }; exec 9<"$1"; flock 9; }
    sidb() {
      for r in $(res '*.db'); do d=$(get $r USR_ORA_DB_NAME)
        case ",$(get $r INSTANCES),${d:-$(name $r)}," in *,$1,*) dbup "$(name $r)"; return;; esac
      done
      echo "ERROR: rhphelper $action: no database of this machine has the instance $1"; exit 1
    }
    pfile() {
      f=$1/dbs/init$2.ora; [ -f "$f" ] || f=$1/dbs/init$(name $r).ora
      [ -f "$f" ] || { echo "ERROR: rhphelper $action: no parameter file $1/dbs/init$2.ora"; exit 1; }
    }
    param() { sed -n "s/^[*][.]$1=//Ip" "$f" | tr -d "'\\\""; }
    mark() {
      s=$1; n=$2; shift 2
      for r in "$@"; do
        [ -f "$reg/$r.properties" ] || continue
        if [ $s = ONLINE ]; then v=$([ "$n" = null ] && get $r NODES || echo "$n"); v=${v:-$(hostname -s)}
        else v=$([ "$n" = null ] || get $r RUNNING_NODES | tr , '\\n' | grep -vxF -e "$(echo "$n" | tr , '\\n')" | paste -sd, -); fi
        put $r RUNNING_NODES "$v"; put $r STATE "$([ -n "$v" ] && echo ONLINE || echo OFFLINE)"
      done
    }
    case "$action" in
      -getRunningProcessFromPath)
        pids=""
        for p in /proc/[0-9]*; do
          exe=$(readlink "$p/exe" 2>/dev/null) || continue
          case "$exe" in "${1%/}"/*) pids="$pids${pids:+,}${p#/proc/}";; esac
        done
        echo "<HLP_OUT>$pids</HLP_OUT>";;
      -getPatchIDWithUPI)
        ids=""
        for d in "$1"/inventory/oneoffs/*/; do
          upi=$(sed -n 's:.*<unique_patch_id>\\(.*\\)</unique_patch_id>.*:\\1:p' "$d/etc/config/inventory.xml" 2>/dev/null)
          [ -n "$upi" ] && ids="$ids${ids:+,}$(basename "$d"):$upi"
        done
        echo "<HLP_OUT>$ids</HLP_OUT>";;
      -verifyClusterForPatching|-verifyDBHomeForPatching)
        [ -f "$1/bin/oracle" ] || { echo "ERROR: $1 is not a software home"; exit 1; }
        n=$2; [ "$action" = -verifyClusterForPatching ] && n=$2,$3
        for n in $(echo "$n" | tr ',' ' '); do
          [ "$n" = "$(hostname -s)" ] || { echo "ERROR: node $n is not this machine"; exit 1; }
        done
        echo "<HLP_OUT>${action#-} of $1 on $2: passed</HLP_OUT>";;
      -executePatchAction)
        h=$1; p=$2; shift 10 || exit 1; f=""
        for a in $5 $6 $1 $2; do [ "$a" = null ] || f="$f $a"; done
        exec "$h/crs/install/rootcrs.sh" -$p $f -dstcrshome "$h";;
      -verifyGIHomeForUpgrade)
        for h in "$1" "$2"; do [ -f "$h/bin/oracle" ] || { echo "ERROR: $h is not a software home"; exit 1; }; done
        [ "$("$2/bin/oraversion")" = "$3" ] || { echo "ERROR: $2 is not of version $3"; exit 1; }
        for n in $(echo "$5" | tr ',' ' '); do
          [ "$n" = "$(hostname -s)" ] || { echo "ERROR: node $n is not this machine"; exit 1; }
        done
        reply "${action#-} $6 of $2 from $1 on $5: passed";;
      -checkUserEquivalance)
        for l; do :; done; me=" localhost $(hostname) $(hostname -s) $(hostname -f 2>/dev/null) $(hostname -I 2>/dev/null) 127.0.0.1 ::1 "
        for n in $(echo "$l" | tr ',' ' '); do
          case "$me" in *" $n "*) ;; *) echo "ERROR: no user equivalence with node $n, which is not this machine"; exit 1;; esac
        done
        reply "user equivalence with $l: passed";;
      -getSubPatches)
        echo "<HLP_OUT>$(for p in $(echo "$4" | tr ',' ' '); do ls "$1/inventory/oneoffs/$p" 2>/dev/null | grep -x '[0-9]*'; done)</HLP_OUT>";;
      -performChecksAndApplyPatch)
        [ -f "$1/bin/oracle" ] && [ -d "$4" ] || { echo "ERROR: no home $1 or no patch folder $4"; exit 1; }
        ids=$(basename "$4" | grep -x '[0-9]*' || ls "$4" | grep -x '[0-9]*'); new=""; lock "$1"
        for p in $ids; do if [ ! -d "$1/inventory/oneoffs/$p" ]; then new="$new${new:+,}$p"
          elif [ "$6" = true ]; then echo "ERROR: patch $p is already in $1"; exit 1; fi; done
        [ "$6" = true ] || [ -z "$new" ] || "$1/OPatch/opatch" napply -silent -oh "$1" "$4" \\
          $([ "$new" = "$(echo $ids | tr ' ' ,)" ] || echo -id $new) >&2 || exit 1
        echo "<HLP_OUT>$ids</HLP_OUT>";;
      -performChecksAndRollbackPatch)
        ids=$(echo "$4" | tr ',' ' '); lock "$1"
        for p in $ids; do [ -d "$1/inventory/oneoffs/$p" ] || [ "$6" != true ] || { echo "ERROR: patch $p is not in $1"; exit 1; }; done
        [ "$6" = true ] || { [ -n "$ids" ] || { echo "ERROR: no patch ids to roll back"; exit 1; }
          for p in $ids; do [ ! -d "$1/inventory/oneoffs/$p" ] || "$1/OPatch/opatch" rollback -silent -oh "$1" -id $p >&2 || exit 1; done; }
        echo "<HLP_OUT>$ids</HLP_OUT>";;
      -findMatchedPatternFile)
        for f in "$1"/*"$2"; do
          [ -f "$f" ] && { echo "<HLP_OUT>$(basename "$f")</HLP_OUT>"; exit 0; }
        done
        echo "ERROR: no file ending with $2 in $1"
        exit 1;;
      -execCmd)
        shift 6
        exec "$@";;
      -checkOracleBaseSpace)
        d=$3; while [ ! -d "$d" ]; do d=$(dirname "$d"); done
        kb=$(df -Pk "$d" | awk 'NR==2 {print $4}')
        [ -w "$d" ] && [ "${kb:-0}" -gt 0 ] || { echo "ERROR: no space to write in $d for Oracle base $3"; exit 1; }
        reply "$kb";;
      -getDBInfo)
        reply "$(for r in $(res '*.db'); do h=$(get $r ORACLE_HOME)
          echo "$(name $r)=$([ "$2" = true ] && echo "[$h,$(get $r VERSION),$(get $r DATABASE_TYPE)]" || echo "$h")"; done)";;
      -getRunningNodes)
        reply "$(for r in $(res '*.db'); do [ "$ORACLE_HOME" = "$reg" ] || [ "$(get $r ORACLE_HOME)" = "$ORACLE_HOME" ] \\
                   && echo "$(name $r)=$(get $r RUNNING_NODES)"; done)";;
      -getRunningInstances)
        r=ora.$(echo "$1" | tr A-Z a-z).db; d=$(get $r USR_ORA_DB_NAME); d=${d:-$(name $r)}; set -- $(get $r INSTANCES | tr , ' ')
        out=$(for n in $(get $r NODES | tr , ' '); do
          case ",$(get $r RUNNING_NODES)," in *,$n,*) echo "${1:-$d}=$n";; esac; [ $# -gt 0 ] && shift; done)
        reply "$out";;
      -getMaxConfDrainTimeout)
        reply "$(for r in $(res '*.svc'); do case ",$1," in ,null,|*,$(echo $r | cut -d. -f2),*) get $r DRAIN_TIMEOUT;; esac; done \\
                 | sort -n | tail -1 | grep . || echo 0)";;
      -updateTNSAdmin)
        r=ora.$(echo "$2" | tr A-Z a-z).db; t=$(get $r ENV_TNS_ADMIN); n=""
        case "$t" in "$1"/*) n=$3${t#"$1"}
          [ "$6" = SKIP_COPY ] || { mkdir -p "$n" && cp -Rp "$t"/. "$n"/; } || exit 1
          [ "$5" = skipUpdate ] || put $r ENV_TNS_ADMIN "$n";; esac
        reply "$(printf 'TNS_ADMIN_VAL:%s\\nNEW_TNS_ADMIN_VAL:%s' "$t" "$n")";;
      -startDatabases)
        mark ONLINE "$2" $(dbres "$1");;
      -stopDatabases)
        mark OFFLINE "$2" $([ "$1" = null ] && res '*.db' || dbres "$1");;
      -getServiceInfoBySelection)
        reply "$(for r in $(res '*.svc'); do echo "$r=$(get $r NODES);$(get $r RUNNING_NODES)"; done)";;
      -startServices)
        mark ONLINE "$2" $(echo "$1" | tr , ' ');;
      -stopServices)
        case "$1" in *=*) mark OFFLINE "$2" $(res '*.svc');; *) mark OFFLINE "$3" $(svcres "$1");; esac;;
      -relocateServices)
        case "$1" in *=*) set -- null "$1" "$2";; esac
        for r in $([ "$1" = null ] && res '*.svc' || svcres "$1"); do
          t=$(get $r NODES | tr , '\\n' | grep -vxF -e "$(echo "$3" | tr , '\\n')" | head -1); [ -n "$t" ] || continue
          o=$(get $r RUNNING_NODES); mark OFFLINE "$3" $r; w=$(get $r RUNNING_NODES)
          [ "$o" = "$w" ] || mark ONLINE "${w:+$w,}$t" $r
        done;;
      -getDSTPatches)
        reply "$(for p in $(echo "$2" | tr , ' '); do grep -rqs oracore/zoneinfo "$1/inventory/oneoffs/$p" && echo $p; done | paste -sd, -)";;
      -isOJVMPatch)
        v=false
        for p in $(echo "$2" | tr , ' '); do d=$(find "$1/inventory/oneoffs" -type d -name "$p" 2>/dev/null | head -1)
          [ -n "$d" ] || { echo "ERROR: rhphelper $action: no patch $p in $1/inventory/oneoffs"; exit 1; }
          [ -d "$d/files/javavm" ] && v=true
        done
        reply $v;;
      -getpdblistwithstatus|-getPDBListWithStatus)
        [ $action = -getpdblistwithstatus ] || shift
        dbup $3; out=""
        for p in $(pdbs $3); do
          m=$(get $p OPEN_MODE); [ -n "$m" ] || { echo "ERROR: rhphelper $action: $p has no OPEN_MODE"; exit 1; }
          out="$out${out:+,}$(echo $p | cut -d. -f3):$m"
        done
        case "$action:$out" in *:) reply;; -getpdb*) reply "$2[$out];;;;EOL";;
          *) reply "$(echo "$out" | tr , '\\n' | sed "s/^/$2:/; s/:\\([^:]*\\)$/=\\1/")";; esac;;
      -isCDBDatabase)
        sidb "$2"; v=$(get $r CDB); reply "${v:-false}";;
      -getPDBList)
        sidb "$2"; reply "$(pdbs "$(name $r)" | cut -d. -f3 | paste -sd, -)";;
      -checkPDBExists)
        sidb "$2"; [ -f "$reg/ora.$(name $r | tr A-Z a-z).$(echo "$3" | tr A-Z a-z).pdb.properties" ] && reply true || reply false;;
      -enableArchivelogDB)
        sidb "$2"; pfile "$1" "$2"; d=$(param db_recovery_file_dest)
        [ -n "$d" ] || { echo "ERROR: rhphelper $action: no db_recovery_file_dest in $f"; exit 1; }
        mkdir -p "$d/$(name $r | tr a-z A-Z)/archivelog";;
      -queryIfDataGuard)
        sidb "$1"; reply "$(standbys | grep -c .)";;
      -getStandbyDBInfo)
        dbup "$2"; reply "$(standbys | paste -sd, -)";;
      -runAutoUpgrade)
        out=$("$2/jdk/bin/java" -jar "$2/rdbms/admin/autoupgrade.jar" -config "$3" $([ "$4" = null ] || echo -mode "$4") \\
              $(echo "$5" | tr , ' ') 2>&1) || { echo "ERROR: autoupgrade with $3 failed: $out"; exit 1; }
        reply "$out";;
      -queryDatabaseTable)
        sidb "$1"
        case "$(echo "$3" | tr A-Z a-z)" in database_role) v=$(get $r ROLE | tr _ ' '); reply "${v:-PRIMARY}";;
          *) echo "ERROR: rhphelper $action: column $3 of database $(name $r) is not kept on this machine"; exit 1;; esac;;
      -getActiveTZVersion)
        for i in $(echo "$2" | tr , ' '); do sidb "$i"; done
        v=$(ls "$1/oracore/zoneinfo" 2>/dev/null | sed -n 's/^timezone_\\([0-9]*\\)[.]dat$/\\1/p' | sort -n | tail -1)
        [ -n "$v" ] || { echo "ERROR: rhphelper $action: no time zone file $1/oracore/zoneinfo/timezone_<n>.dat"; exit 1; }
        reply "$v";;
      -applySqlPatchChecks)
        sidb "$2"; h=$([ "$4" = true ] && echo "$1" || echo "$3")
        [ -x "$h/OPatch/datapatch" ] || { echo "ERROR: rhphelper $action: no $h/OPatch/datapatch"; exit 1; }
        out=$(ORACLE_HOME=$h ORACLE_SID=$2 "$h/OPatch/datapatch" -sanity_checks 2>&1); rc=$?
        reply "$(printf '%s\\ndatapatch -sanity_checks exit code %s' "$out" $rc)";;
      -getFRAValue)
        sidb "$2"; pfile "$1" "$2"; reply "$(param db_recovery_file_dest)";;
      -isArchivelogMode)
        sidb "$2"; pfile "$1" "$2"; d=$(param db_recovery_file_dest)
        [ -n "$d" ] && [ -d "$d/$(name $r | tr a-z A-Z)/archivelog" ] && reply ARCHIVELOG || reply NOARCHIVELOG;;
      *)
        echo "ERROR: rhphelper $action is not supported on this machine"
        exit 1;;
    esac
    """;

  /**
   * The datapatch runner that the program copies from srvm/admin into a database home and runs
   * with that home's perl: rhpmovedb.pl srcHome dstHome sid sfile dfile apply|rollback option
   * [db stopOption srcHome pdbListFile outputFile ... datapatchArgs preScript postScript ...] runs
   * dstHome/OPatch/datapatch -verbose for the instance sid, else for the instance on this node of
   * db as its registry resource ora.<db>.db names it (between the pre and post scripts),
   * appends its output to outputFile and exits with its status ("null": not given).
   */
  private static final String RHPMOVEDB = """
    #!/usr/bin/env perl
    # Applies (or rolls back) the SQL changes of a database home's patches for one instance with the
    # home's datapatch.
    use strict;
    use warnings;
    use Sys::Hostname;

    my @a = map { $_ eq 'null' ? undef : $_ } @ARGV;
    my ($dst, $sid, $mode, $db, $pdbs, $out, $args, $pre, $post) = @a[1, 2, 5, 7, 10, 11, 16, 17, 18];
    die "usage: rhpmovedb.pl srcHome dstHome sid sfile dfile apply|rollback option [db stopOption srcHome"
      . " pdbListFile outputFile maxDuration zdm ojvm useSQL datapatchArgs preScript postScript ...]\\n"
      unless defined $dst && defined $mode;
    if (!defined $sid && defined $db)
    {
      # The instance of db on this node, as its resource in the cluster registry names it.
      my $res = '@REG@/ora.' . lc($db) . '.db.properties';
      open(my $r, '<', $res) or die "no sid given and no resource $res of database $db: $!\\n";
      my %p = map { /^(\\w+)=(.*)$/ ? ($1, $2) : () } <$r>;
      my @n = split /,/, $p{NODES} // '';
      my $node = (split /\\./, hostname())[0];
      my ($i) = grep { $n[$_] eq $node } 0 .. $#n;
      die "database $db has no instance on $node in $res\\n" unless defined $i;
      $sid = (split /,/, $p{INSTANCES} // '')[$i] || $p{USR_ORA_DB_NAME} || $p{DB_UNIQUE_NAME} || $db;
    }
    $ENV{ORACLE_HOME} = $dst;
    $ENV{ORACLE_SID} = $sid if defined $sid;
    my @dp = ("$dst/OPatch/datapatch", '-verbose', split(' ', $args // ''));
    if (defined $pdbs)
    {
      open(my $f, '<', $pdbs) or die "cannot read $pdbs: $!\\n";
      push @dp, '-pdbs', join(',', grep { /\\S/ } map { split /[\\s,]+/ } <$f>);
    }
    !defined $pre || system($pre) == 0 or die "$pre failed\\n";
    open(my $dp, '-|', @dp) or die "cannot run $dp[0]: $!\\n";
    my @lines = <$dp>;
    close $dp;
    my $rc = $? >> 8;
    print @lines;
    if (defined $out)
    {
      open(my $o, '>>', $out) or die "cannot write $out: $!\\n";
      print $o @lines;
    }
    $rc != 0 || !defined $post || system($post) == 0 or die "$post failed\\n";
    exit $rc;
    """;

  /**
   * The host's configuration collector. With -backup it zips this node's configuration files
   * (their paths below the root as entry names) into
   * <workDir>/<series>_<site>_<node>_<timestamp>.zip and copies the -addon files into workDir.
   * With -restore, in its stage OS, it writes the files of the node's collection in workDir back
   * below -extDir.
   */
  private static final String RHPOSCONFIG = """
    #!/usr/bin/env perl
    # Collects the operating system configuration of this node.
    use strict;
    use warnings;
    use File::Basename;
    use File::Copy;
    use IO::Compress::Zip qw(zip $ZipError);
    use IO::Uncompress::Unzip qw($UnzipError);
    use Sys::Hostname;

    my @FILES = qw(/etc/hosts /etc/resolv.conf /etc/nsswitch.conf /etc/passwd /etc/group
                   /etc/fstab /etc/sysctl.conf /etc/security/limits.conf /etc/os-release);
    my ($mode, %opt);
    while (@ARGV)
    {
      my $arg = shift @ARGV;
      if ($arg =~ /^-(backup|restore)$/) { $mode = $1; next; }
      $arg =~ s/^-//;
      $opt{$arg} = shift @ARGV;
    }
    if (($mode // '') eq 'restore')
    {
      exit 0 unless $opt{stage} eq 'OS';
      my ($in) = glob("$opt{workDir}/*_$opt{site}_$opt{node}_*.zip");
      my $u = IO::Uncompress::Unzip->new($in // '') or die "no collection of $opt{node} in $opt{workDir}: $UnzipError\\n";
      for (my $more = 1; $more > 0; $more = $u->nextStream())
      {
        my $to = "$opt{extDir}/" . $u->getHeaderInfo()->{Name};
        my $data = do { local $/; <$u> };
        open(my $fh, '>:raw', $to) or die "cannot write $to: $!\\n";
        print $fh $data;
        close($fh);
        print "restored $to\\n";
      }
      exit 0;
    }
    die "usage: rhposconfig.pl -backup -timestamp ts -site site -workDir dir -series series"
      . " [-rhpcnode node] [-addon file,...]\\n"
      unless defined $mode && grep({ defined $opt{$_} } qw(timestamp site workDir series)) == 4;
    my $node = (split /\\./, hostname())[0];
    my $out = "$opt{workDir}/$opt{series}_$opt{site}_${node}_$opt{timestamp}.zip";
    my @files = grep { -f $_ && -r $_ } @FILES;
    zip(\\@files => $out, FilterName => sub { s{^/}{} }) or die "cannot write $out: $ZipError\\n";
    for my $f (split /,/, $opt{addon} // '')
    {
      next if -e "$opt{workDir}/" . basename($f);
      copy($f, $opt{workDir}) or die "cannot copy $f to $opt{workDir}: $!\\n";
    }
    print "collected $out\\n";
    """;

  /**
   * The engineered system's node update script, which the program copies to the patch location
   * and runs with the home's perl: rhpdbnodeupdate.pl home [-precheck] -cells|-ibswitches|-roceswitches|-dbnodes
   * nodes [-rolling] [-rollback|-downgrade|-backup] [-targetversion v -iso_repo zip] [-patchmgrloc dir]
   * -patchloc dir [-smtp_from a] [-smtp_to a] [--patchmgrargs args] -orabase base writes the nodes
   * into the list file <patchloc>/<kind>.lst and runs the first patchmgr under patchmgrloc (else
   * under patchloc) with it, for the action that the flags name; the output goes to the trace
   * file <orabase>/crsdata/<host>/rhp/rhpdbnodeupdate.trc too, and its exit status is patchmgr's.
   */
  private static final String RHPDBNODEUPDATE = """
    #!/usr/bin/env perl
    # Patches the nodes given with the engineered system's patch tool patchmgr.
    use strict;
    use warnings;
    use File::Find;
    use File::Path qw(make_path);
    use Sys::Hostname;

    my ($home, @a) = @ARGV;
    my (%o, $kind);
    while (@a)
    {
      my $k = shift @a;
      if ($k =~ /^-(cells|dbnodes|ibswitches|roceswitches)$/) { $kind = $1; $o{nodes} = shift @a; }
      elsif ($k =~ /^-(precheck|rolling|rollback|downgrade|backup|uselogdir)$/) { $o{$1} = 1; }
      else { $k =~ s/^-+//; $o{$k} = shift @a; }
    }
    die "usage: rhpdbnodeupdate.pl home [-precheck] -cells|-ibswitches|-roceswitches|-dbnodes nodes ... -patchloc dir\\n"
      unless defined $kind && defined $o{patchloc};
    my $list = "$o{patchloc}/$kind.lst";
    open(my $f, '>', $list) or die "cannot write $list: $!\\n";
    print $f map { "$_\\n" } split /,/, $o{nodes};
    close $f;
    my $act = $o{rollback} ? 'rollback' : $o{downgrade} ? 'downgrade' : $o{backup} ? 'backup'
      : $kind eq 'cells' ? ($o{precheck} ? 'patch_check_prereq' : 'patch')
      : $kind eq 'dbnodes' && $o{precheck} ? 'precheck' : 'upgrade';
    my @cmd = ("-$kind", $list, "-$act");
    push @cmd, '-rolling' if $o{rolling};
    push @cmd, '-' . substr($kind, 0, -2) . '_precheck' if $o{precheck} && $kind =~ /switches$/;
    push @cmd, '-iso_repo', $o{iso_repo}, '-target_version', $o{targetversion} if defined $o{iso_repo};
    push @cmd, '-live-update-target', $o{'live-update-target'} if defined $o{'live-update-target'};
    push @cmd, "-$_", $o{$_} =~ s/"//gr for grep { defined $o{$_} } qw(smtp_from smtp_to);
    push @cmd, split(' ', $o{patchmgrargs} =~ s/[\\\\"]//gr) if defined $o{patchmgrargs};
    my $dir;
    find(sub { $dir //= $File::Find::dir if $_ eq 'patchmgr' && -x $_ }, $o{patchmgrloc} // $o{patchloc});
    die "no patchmgr under " . ($o{patchmgrloc} // $o{patchloc}) . "\\n" unless defined $dir;
    my $trc = ($o{orabase} // $home) . '/crsdata/' . (split /\\./, hostname())[0] . '/rhp';
    make_path($trc);
    open(my $t, '>>', "$trc/rhpdbnodeupdate.trc") or die "cannot write $trc/rhpdbnodeupdate.trc: $!\\n";
    print $t "$dir/patchmgr @cmd\\n";
    chdir $dir or die "cannot enter $dir: $!\\n";
    open(my $p, '-|', './patchmgr', @cmd) or die "cannot run $dir/patchmgr: $!\\n";
    while (my $l = <$p>) { print $l; print $t $l; }
    close $p;
    exit($? >> 8);
    """;

  /**
   * The engineered system's SSH equivalence script: ExaSetupSSHEqScript.exp nodeListFile, with
   * root's password on its standard input, gives root equivalence with each node of the file.
   * Every node is this machine, where root needs none: it reads the list and names each node.
   */
  private static final String SSHEQ = """
    #!/bin/sh
    # Sets up root's SSH user equivalence with the nodes listed in the file $1 (root's password on stdin).
    read -r pw
    [ -s "$1" ] || { echo "ERROR: no node list in $1"; exit 1; }
    while read -r n; do [ -n "$n" ] && echo "$n: user equivalence for root is set up"; done < "$1"
    exit 0
    """;
}
