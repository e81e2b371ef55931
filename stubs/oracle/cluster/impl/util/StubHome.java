// Stand-in for the host cluster stack: the folder (system property oracle.stub.home) where the stand-ins keep their files, and the cluster stack home installed there.
package oracle.cluster.impl.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;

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
   * helper tool bin/rhphelper, the host's configuration collector srvm/admin/rhposconfig.pl and
   * its transfer tool srvm/admin/ractrans) and registers the home in this
   * machine's central inventory: the pointer oraInst.loc under the root names the inventory
   * folder oraInventory beside it, whose ContentsXML/inventory.xml lists the home.
   */
  private static void install(File home)
  {
    try
    {
      File collector = new File(home, "srvm" + File.separator + "admin" + File.separator + "rhposconfig.pl");
      collector.getParentFile().mkdirs();
      Files.write(collector.toPath(), RHPOSCONFIG.getBytes(StandardCharsets.UTF_8));
      collector.setExecutable(true, false);
      File ractrans = new File(collector.getParentFile(), "ractrans");
      Files.write(ractrans.toPath(), RACTRANS.getBytes(StandardCharsets.UTF_8));
      ractrans.setExecutable(true, false);
      File bin = new File(home, "bin");
      bin.mkdirs();
      Files.write(new File(bin, "oraversion").toPath(),
                  ORAVERSION.replace("@VER@", new oracle.ops.mgmt.cluster.Version().toString()).getBytes(StandardCharsets.UTF_8));
      new File(bin, "oraversion").setExecutable(true, false);
      for (String f : new String[] { "crsd.bin", "oracle" })
      {
        Files.write(new File(bin, f).toPath(), new byte[0]);
        new File(bin, f).setExecutable(true, false);
      }
      Files.write(new File(bin, "rhphelper").toPath(),
                  RHPHELPER.replace("@REG@", home.getAbsolutePath()).getBytes(StandardCharsets.UTF_8));
      new File(bin, "rhphelper").setExecutable(true, false);
      File inventory = dir("oraInventory", "ContentsXML");
      Files.write(new File(inventory, "inventory.xml").toPath(),
                  ("<?xml version=\"1.0\" standalone=\"yes\" ?>\n<INVENTORY>\n<HOME_LIST>\n<HOME NAME=\"OraGridHome\" LOC=\""
                   + home.getAbsolutePath() + "\" TYPE=\"O\" IDX=\"1\" CRS=\"true\"/>\n</HOME_LIST>\n</INVENTORY>\n")
                    .getBytes(StandardCharsets.UTF_8));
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

  /** The host's transfer tool: ractrans source dest copies the folder tree source into dest. */
  private static final String RACTRANS = """
    #!/bin/sh
    # Copies the folder tree $1 into the folder $2.
    [ $# -eq 2 ] || { echo "usage: ractrans source dest" >&2; exit 1; }
    mkdir -p "$2" && cp -Rp "$1"/. "$2"/
    """;

  /**
   * The cluster home's helper tool, for the actions that this machine answers:
   * -getRunningProcessFromPath path (the processes whose program lies under path, joined with
   * ',') and -findMatchedPatternFile dir suffix (the first file in dir whose name ends with
   * suffix); the reply is between HLP_OUT tags. Any other action fails saying so.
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
      -getSubPatches)
        echo "<HLP_OUT>$(for p in $(echo "$4" | tr ',' ' '); do ls "$1/inventory/oneoffs/$p" 2>/dev/null | grep -x '[0-9]*'; done)</HLP_OUT>";;
      -performChecksAndApplyPatch)
        [ -f "$1/bin/oracle" ] && [ -d "$4" ] || { echo "ERROR: no home $1 or no patch folder $4"; exit 1; }
        ids=$(basename "$4" | grep -x '[0-9]*' || ls "$4" | grep -x '[0-9]*')
        for p in $ids; do [ -d "$1/inventory/oneoffs/$p" ] && { echo "ERROR: patch $p is already in $1"; exit 1; }; done
        [ "$6" = true ] || "$1/OPatch/opatch" napply -silent -oh "$1" "$4" >&2 || exit 1
        echo "<HLP_OUT>$ids</HLP_OUT>";;
      -performChecksAndRollbackPatch)
        ids=$([ $# -gt 5 ] && echo "$4" | tr ',' ' '); eval last=\\${$#}
        for p in $ids; do [ -d "$1/inventory/oneoffs/$p" ] || { echo "ERROR: patch $p is not in $1"; exit 1; }; done
        [ "$last" = true ] || { [ -n "$ids" ] || { echo "ERROR: no patch ids to roll back"; exit 1; }
          for p in $ids; do "$1/OPatch/opatch" rollback -silent -oh "$1" -id $p >&2 || exit 1; done; }
        echo "<HLP_OUT>$ids</HLP_OUT>";;
      -findMatchedPatternFile)
        for f in "$1"/*"$2"; do
          [ -f "$f" ] && { echo "<HLP_OUT>$(basename "$f")</HLP_OUT>"; exit 0; }
        done
        echo "ERROR: no file ending with $2 in $1"
        exit 1;;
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
        r=ora.$(echo "$1" | tr A-Z a-z).db; d=$(get $r USR_ORA_DB_NAME); set -- $(get $r INSTANCES | tr , ' ')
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
        reply "TNS_ADMIN_VAL:$t
      NEW_TNS_ADMIN_VAL:$n";;
      -startDatabases)
        mark ONLINE "$2" $(dbres "$1");;
      -stopDatabases)
        mark OFFLINE "$2" $(dbres "$1");;
      -startServices)
        mark ONLINE "$2" $(echo "$1" | tr , ' ');;
      -stopServices)
        case "$1" in *=*) mark OFFLINE "$2" $(res '*.svc');; *) mark OFFLINE "$3" $(svcres "$1");; esac;;
      -relocateServices)
        case "$1" in *=*) set -- null "$1" "$2";; esac
        for r in $([ "$1" = null ] && res '*.svc' || svcres "$1"); do
          t=$(get $r NODES | tr , '\\n' | grep -vxF -e "$(echo "$3" | tr , '\\n')" | head -1); [ -n "$t" ] || continue
          v=$(get $r RUNNING_NODES); mark OFFLINE "$3" $r; w=$(get $r RUNNING_NODES)
          [ "$v" = "$w" ] || mark ONLINE "${w:+$w,}$t" $r
        done;;
      -getDSTPatches)
        reply "$(for p in $(echo "$2" | tr , ' '); do grep -rqs oracore/zoneinfo "$1/inventory/oneoffs/$p" && echo $p; done | paste -sd, -)";;
      -queryDatabaseTable|-queryIfDataGuard|-isCDBDatabase|-getPDBList|-getpdblistwithstatus|-getPDBListWithStatus|-checkPDBExists\\
      |-getFRAValue|-isArchivelogMode|-enableArchivelogDB|-getStandbyDBInfo|-getActiveTZVersion|-applySqlPatchChecks)
        echo "ERROR: rhphelper $action needs a running database instance; none runs on this machine"
        exit 1;;
      *)
        echo "ERROR: rhphelper $action is not supported on this machine"
        exit 1;;
    esac
    """;

  /**
   * The host's configuration collector. With -backup it zips this node's configuration files
   * (their paths below the root as entry names) into
   * <workDir>/<series>_<site>_<node>_<timestamp>.zip and copies the -addon files into workDir.
   */
  private static final String RHPOSCONFIG = """
    #!/usr/bin/env perl
    # Collects the operating system configuration of this node.
    use strict;
    use warnings;
    use File::Basename;
    use File::Copy;
    use IO::Compress::Zip qw(zip $ZipError);
    use Sys::Hostname;

    my @FILES = qw(/etc/hosts /etc/resolv.conf /etc/nsswitch.conf /etc/passwd /etc/group
                   /etc/fstab /etc/sysctl.conf /etc/security/limits.conf /etc/os-release);
    my ($mode, %opt);
    while (@ARGV)
    {
      my $arg = shift @ARGV;
      if ($arg eq '-backup') { $mode = 'backup'; next; }
      $arg =~ s/^-//;
      $opt{$arg} = shift @ARGV;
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
}
