package oracle.gridhome.impl.swhome;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORAVersionUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class OracleHomeImpl extends SoftwareHomeImpl implements OracleHome {
    // Base temp path used for the local marker file dir and for the temp dir on remote nodes
    protected String m_tmpLoc = null;
    
    /**
     * Entries are bug numbers kept as strings. Several also appear in ZDU_12102_160419_BUGS (for
     * example "21847223"), so a change to one list does not carry over to the other.
     */
    public static final String[] ZDU_11204_160419_BUGS = new String[] { "17184721",
        "21538558",
        "16091637",
        "18092127",
        "17381384",
        "15979965",
        "18441944",
        "13837378",
        "16314254",
        "16731148",
        "17835048",
        "13558557",
        "17201159",
        "17853498",
        "17246576",
        "18356166",
        "18440047",
        "18681862",
        "16875449",
        "19788842",
        "17296856",
        "21330264",
        "14010183",
        "17648596",
        "17551063",
        "17025461",
        "17267114",
        "17912217",
        "17889583",
        "18202441",
        "17040764",
        "16524926",
        "17478145",
        "19358317",
        "18747196",
        "18641419",
        "17036973",
        "17811789",
        "14285317",
        "16542886",
        "18009564",
        "16618694",
        "8322815",
        "16692232",
        "18247991",
        "17570240",
        "17848897",
        "17441661",
        "14034426",
        "17465741",
        "16596890",
        "17437634",
        "20506706",
        "21343897",
        "21453153",
        "18339044",
        "22321741",
        "17951233",
        "18430495",
        "21787056",
        "20506715",
        "17811429",
        "19721304",
        "18230522",
        "19554106",
        "19458377",
        "17612828",
        "22092979",
        "22321756",
        "17040527",
        "17811438",
        "18641461",
        "14657740",
        "13364795",
        "21387964",
        "17588480",
        "17346671",
        "18235390",
        "17889549",
        "19309466",
        "16472716",
        "20596234",
        "18331850",
        "18641451",
        "17344412",
        "21179898",
        "17546761",
        "18203835",
        "18964939",
        "18203838",
        "18203837",
        "17313525",
        "22195457",
        "18139690",
        "14106803",
        "16837842",
        "17842825",
        "21352646",
        "20657441",
        "16360112",
        "22195441",
        "17389192",
        "14565184",
        "17205719",
        "14354737",
        "22195448",
        "14764829",
        "13944971",
        "16571443",
        "21868720",
        "17186905",
        "18673342",
        "17080436",
        "17027426",
        "19972569",
        "19972568",
        "19972566",
        "17282229",
        "19972564",
        "16870214",
        "19615136",
        "17390431",
        "18762750",
        "16613964",
        "18098207",
        "17957017",
        "18471685",
        "19730508",
        "21538485",
        "18264060",
        "17323222",
        "17754782",
        "17600719",
        "18317531",
        "17852463",
        "17596908",
        "17655634",
        "20074391",
        "16228604",
        "19972570",
        "18996843",
        "19854503",
        "16042673",
        "17835627",
        "20334344",
        "20861693",
        "18000422",
        "17393683",
        "17551709",
        "20506699",
        "19006849",
        "18456514",
        "18277454",
        "17258090",
        "17174582",
        "17242746",
        "16399083",
        "17824637",
        "17762296",
        "17397545",
        "16450169",
        "12364061",
        "20067212",
        "18856999",
        "19211724",
        "19463893",
        "21343775",
        "19463897",
        "17853456",
        "18673304",
        "20004021",
        "21668627",
        "16194160",
        "17477958",
        "16538760",
        "12982566",
        "20296213",
        "18293054",
        "17610798",
        "19699191",
        "18135678",
        "17311728",
        "10136473",
        "16785708",
        "17786518",
        "18315328",
        "18334586",
        "12747740",
        "19032867",
        "18096714",
        "17390160",
        "17232014",
        "16422541",
        "18673325",
        "18155762",
        "14015842",
        "19827973",
        "22683225",
        "17726838",
        "18554871",
        "18051556",
        "20803583",
        "18282562",
        "17922254",
        "15990359",
        "21972320",
        "16855292",
        "16668584",
        "21343838",
        "20299015",
        "18093615",
        "17446237",
        "17694209",
        "17288409",
        "17274537",
        "13955826",
        "16934803",
        "17634921",
        "17501491",
        "16315398",
        "22683212",
        "17006183",
        "13829543",
        "18191164",
        "17655240",
        "19393542",
        "18384391",
        "21538567",
        "16198143",
        "21847223",
        "17892268",
        "20142975",
        "19584068",
        "17165204",
        "18508861",
        "21756699",
        "18554763",
        "16901385",
        "18189036",
        "17443671",
        "17385178",
        "17936109",
        "14829250",
        "20925795",
        "17478514",
        "16850630",
        "13951456",
        "16595641",
        "15861775",
        "14054676",
        "16912439",
        "17299889",
        "17297939",
        "18619917",
        "16833527",
        "17798953",
        "17816865",
        "18607546",
        "17571306",
        "21286665",
        "17341326",
        "17851160",
        "20558005",
        "17586955",
        "19049453",
        "21051840",
        "17587063",
        "16956380",
        "18328509",
        "14133975",
        "18061914",
        "21051833",
        "18522509",
        "18765602",
        "18199537",
        "17332800",
        "13609098",
        "22502493",
        "18384537",
        "14338435",
        "17945983",
        "21067387",
        "16392068",
        "17752995",
        "21051862",
        "17237521",
        "16863422",
        "18244962",
        "19544839",
        "17156148",
        "18973907",
        "17877323",
        "17449815",
        "18180390",
        "17088068",
        "17037130",
        "20004087",
        "19466309",
        "11733603",
        "21051858",
        "18084625",
        "18674024",
        "21051852",
        "18091059",
        "18306996",
        "16306373",
        "19915271",
        "18193833",
        "17787259",
        "20631274",
        "16344544",
        "14692762",
        "18614015",
        "17346091",
        "18228645",
        "17721717",
        "18436307",
        "21756677",
        "11883252",
        "17891943",
        "22353199",
        "16384983",
        "19121551",
        "12816846",
        "17982555",
        "17761775",
        "17265217",
        "17071721",
        "16721594",
        "21756661",
        "18262334",
        "15913355",
        "17891946",
        "17672719",
        "17602269",
        "17239687",
        "17042658",
        "17238511",
        "17811456",
        "17284817",
        "17752121",
        "17394950",
        "16579084",
        "17011832",
        "22195465",
        "14602788",
        "18325460",
        "12611721",
        "16903536",
        "17006570",
        "18783224",
        "16043574",
        "16494615",
        "21526048",
        "19197175",
        "16069901",
        "17811447",
        "17308789",
        "22195477",
        "17865671",
        "19013183",
        "17343514",
        "18316692",
        "17325413",
        "16180763",
        "17348614",
        "14368995",
        "21983325",
        "17393915",
        "16285691",
        "20331945",
        "17883081",
        "17705023",
        "17614227",
        "22195485",
        "14084247",
        "13645875",
        "16777840",
        "19727057",
        "14852021",
        "18744139",
        "18674047",
        "17716305",
        "18482502",
        "19289642",
        "17622427",
        "22195492",
        "14458214",
        "18723434",
        "17767676",
        "19258504",
        "17786278",
        "17082983",
        "21351877",
        "13498382",
        "18331812",
        "16065166",
        "22893153",
        "18031668",
        "16943711",
        "21517440",
        "17649265",
        "13866822",
        "18094246",
        "14245531",
        "17783588",
        "17082359",
        "20448824",
        "18280813",
        "16268425",
        "17302277",
        "18018515",
        "17215560",
        "19271443",
        "17016369",
        "20777150",
        "20441797",
        "19769489",
        "17545847",
        "18260550",
        "13853126",
        "17227277",
        "9756271",
        "18868646",
        "17614134",
        "19680952",
        "18704244",
        "17546973",
        "18828868",
        "18273830",
        "17050888",
        "17360606",
        "16992075",
        "17375354",
        "12905058",
        "18362222",
        "17571039",
        "17468141",
        "18436647",
        "17235750",
        "21168487",
        "16220077",
        "16929165" };
	
	/**
	 * This list is independent of ZDU_11204_160419_BUGS. Shared numbers are repeated here rather
	 * than referenced.
	 */
	public static final String[] ZDU_12102_160419_BUGS = new String[] 
    { "21847223",
    "19189525",
    "19075256",
    "19141838",
    "22762046",
    "20117253",
    "19865345",
    "19791273",
    "19280225",
    "18845653",
    "19248799",
    "20951038",
    "19243521",
    "21756699",
    "18988834",
    "21281532",
    "19238590",
    "18921743",
    "20245930",
    "18799063",
    "19134173",
    "20373598",
    "19571367",
    "20476175",
    "20925795",
    "19018206",
    "20711718",
    "20387265",
    "20509482",
    "20588502",
    "19149990",
    "18849537",
    "17551063",
    "18886413",
    "19183343",
    "19703301",
    "21917884",
    "19001390",
    "18202441",
    "19189317",
    "19644859",
    "19358317",
    "19390567",
    "19279273",
    "19706965",
    "22528741",
    "19068970",
    "20825533",
    "19619732",
    "18607546",
    "20348653",
    "19649152",
    "19670108",
    "18940497",
    "18948177",
    "19315691",
    "19676905",
    "18964978",
    "19035573",
    "20165574",
    "19176326",
    "20413820",
    "20558005",
    "19176223",
    "19532017",
    "20904530",
    "20134339",
    "19450314",
    "22353346",
    "19074147",
    "18411216",
    "20361671",
    "20425790",
    "18966843",
    "21329301",
    "20294666",
    "19333670",
    "19195895",
    "19307662",
    "19371175",
    "20043616",
    "19154375",
    "20124446",
    "18914624",
    "19468991",
    "19883092",
    "19382851",
    "19520602",
    "19174521",
    "21875360",
    "19676012",
    "19326908",
    "19658708",
    "19591608",
    "20093776",
    "20618595",
    "21787056",
    "17835294",
    "19721304",
    "19791377",
    "19068610",
    "22173980",
    "20746251",
    "20048359",
    "19143550",
    "19185876",
    "19627012",
    "20281121",
    "19577410",
    "22092979",
    "19001359",
    "19518079",
    "18610915",
    "19490948",
    "18674024",
    "18306996",
    "19309466",
    "19081128",
    "19915271",
    "20122715",
    "21188532",
    "18791688",
    "20284155",
    "20890311",
    "21442094",
    "20596234",
    "18973548",
    "19303936",
    "19597439",
    "20936905",
    "20235511",
    "19888853",
    "21756677",
    "18964939",
    "19354335",
    "19430401",
    "19044962",
    "19639483",
    "21153266",
    "22353199",
    "19409212",
    "20657441",
    "19879746",
    "19684504",
    "19024808",
    "21260431",
    "21756661",
    "18799993",
    "20877664",
    "19028800",
    "20879889",
    "19065556",
    "19723336",
    "19077215",
    "19604659",
    "21421886",
    "19524384",
    "18288842",
    "19048007",
    "19689979",
    "20446883",
    "18952989",
    "16870214",
    "19928926",
    "19835133",
    "21526048",
    "20466628",
    "19197175",
    "19180770",
    "19902195",
    "20318889",
    "19730508",
    "19012119",
    "19067244",
    "20074391",
    "20356733",
    "14643995",
    "19512341",
    "19841800",
    "20331945",
    "19587324",
    "19547370",
    "19065677",
    "21225209",
    "19637186",
    "20397490",
    "18967382",
    "19174430",
    "19054077",
    "18674047",
    "19536415",
    "19708632",
    "21091431",
    "19289642",
    "22168163",
    "20869721",
    "19335438",
    "19258504",
    "20447445",
    "17365043",
    "18856999",
    "19468347",
    "20471920",
    "19869255",
    "21620471",
    "16359751",
    "18990693",
    "17890099",
    "19769480",
    "19439759",
    "19272708",
    "18990023",
    "19978542",
    "20402832",
    "20101006",
    "21300341",
    "19329654",
    "19873610",
    "21744290",
    "13542050",
    "21517440",
    "21668627",
    "19304354",
    "19052488",
    "20794034",
    "19291380",
    "21915719",
    "18681056",
    "20952966",
    "19896336",
    "19076343",
    "19561643",
    "19990037",
    "18618122",
    "20440930",
    "18456643",
    "19699191",
    "19487147",
    "18909599",
    "20831538",
    "18250893",
    "19016730",
    "18743542",
    "20347562",
    "16619249",
    "18354830",
    "19777862",
    "19687159",
    "19174942",
    "20424899",
    "19989009",
    "20688221",
    "21899588",
    "20441797",
    "19157754",
    "19032777",
    "19058490",
    "19399918",
    "18885870",
    "19434529",
    "21273804",
    "19018447",
    "18893947",
    "16923858",
    "18417036",
    "20919320",
    "19022470",
    "19284031",
    "20474192",
    "22046677",
    "20173897",
    "22062026",
    "19385656",
    "19501299",
    "17274537",
    "20899461",
    "21315084",
    "19440586",
    "22374754",
    "16887946",
    "19606174",
    "18436647",
    "17655240",
    "19023822",
    "19178851",
    "19124589",
    "16439813",
    "19805359",
    "19597583",
    "18499088",
    "19155797",
    "19050649",
    "19393542" };  
    
    /**
     * Each row is a fixed-size six-slot list read by position, so consumers must cast each slot.
     * The slots hold a Version, two optional Versions (every row fills exactly one of them), a
     * METHOD, a boolean and a list of strings. The inner ArrayList is mutable even though the
     * table is final, so any consumer that edits it changes the row for every later caller.
     */
    public static final List[] NUM_BUG_TABLE = { 
        Arrays.asList(new Object[] { Version.get12102Version(), Version.get11202Version(), null, 
                GHOperationType.METHOD.ADD_DATABASE, true, new ArrayList<String>(Arrays.asList("13460353")) }),
        Arrays.asList(new Object[] { Version.get12102Version(), Version.get11203Version(), null, 
                GHOperationType.METHOD.ADD_DATABASE, true, new ArrayList<String>(Arrays.asList("13460353")) }),
        Arrays.asList(new Object[] { Version.get122Version(), Version.get12102Version(), null, 
                GHOperationType.METHOD.ADD_DATABASE, true, new ArrayList<String>(Arrays.asList("21626377", "21780146")) }),
        Arrays.asList(new Object[] { Version.get122Version(), null, Version.get12102Version(), 
                GHOperationType.METHOD.UPGRADE_DATABASE, false, new ArrayList<String>(Arrays.asList("21626377", "21780146")) })
        };
    
    
    /**
     *  Creates a marker file in local/remote nodes to provide working copy name info for given target path.
     * @param wcName - working copy name
     * @param copyToPath - path at which marker file has to be placed.
     * @param uinfo - remote user info
     * @param asUser - user
     * @param clusterNodes - cluster nodes
     * @param isLPM - whether the destination path gets the marker file name appended
     */
    public void addWCMarkerFile(String wcName, String copyToPath, RemoteUserInfo uinfo, String asUser, String[] clusterNodes, boolean isLPM) {
        String markerFileLoc = null, markerFile = null, destFilePath = null;
        // With the restauth plugin no marker file is written at all, and no error is raised.
        if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
            Trace.out("rest auth case skip addWCMarkerFile");
            return;
        }

        // Only the exception types listed in the catch are swallowed. Runtime exceptions still
        // reach the caller.
        try {
            String fileContent = "WORKING_COPY=" + wcName;
            Trace.out("wcInfo marker file content: %s", fileContent);
            // Millisecond precision, which keeps the dir names of two calls in the same second
            // distinct. The result is always 17 digits.
            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

            // local node marker file for windows.
            if (GHCommonUtils.isWindows()) {
                String filePath = copyToPath + File.separator+ ".wcinfo";
                for (String node : clusterNodes) {
                    try {
                        String uncPath = GHCommonUtils.getUncPath(filePath, node);
                        Trace.out("wcInfo marker file path %s", uncPath);
                        try (PrintWriter out = new PrintWriter(uncPath)) {
                            out.print(fileContent);
                        }
                    } catch (FileNotFoundException ioe) {
                        // Postpone the failure
                        Trace.out("Ignore the exception to create RHP WC marker file : %s",  ioe.getMessage());
                    }
                }
                // markerFileLoc is never set on this path, and the finally block skips cleanup on
                // Windows.
                return;
            }
            String crsUser = new Util().getCRSUser();

            // There is no separator between m_tmpLoc and the timestamp. A base of "/tmp/rhp_"
            // gives "/tmp/rhp_" plus 17 digits, so m_tmpLoc must already end the way the caller
            // wants.
            markerFileLoc = m_tmpLoc + sdf.format(new Date());
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(markerFileLoc);
            // The local staging dir is owned by the CRS user, not by asUser.
            dir.createDir(crsUser);
            Trace.out("created marker file dir : " + markerFileLoc);

            markerFile = markerFileLoc + File.separator + ".wcinfo";
            destFilePath = copyToPath;            
            Trace.out("wcInfo marker file path on local cluster is %s and destination path is %s", markerFile, destFilePath);
            // Without LPM, cp gets the directory as its target, so the copied file keeps the name
            // .wcinfo. With LPM the full file path is the target.
            if (isLPM) {
                destFilePath = destFilePath + File.separator + ".wcinfo";
                Trace.out("Modified destination path for LPM is : %s", destFilePath);
            }         
            // 1. Remote nodes
            if (uinfo != null && clusterNodes != null) {
                //1.1 copy marker file content to temp loc
                Trace.out("Copy the local marker file to remote nodes");
                FileAndDirectoryUtil rhpWCMarker = new FileAndDirectoryUtil(markerFile);
                // The local file is written only for the remote copy. The local-cluster branch
                // passes the content as an argument instead.
                rhpWCMarker.writeFile(fileContent);
                RemoteFactory rf = RemoteFactory.getInstance();
                int timeout = 300;
                // This uses FSEP, unlike markerFileLoc, so the temp dir is a child of m_tmpLoc
                // named after the working copy. sdf is called again here, so its timestamp may
                // differ from the one in markerFileLoc.
                String tmpPath = m_tmpLoc + GHConstants.FSEP+wcName+"_"+sdf.format(new Date());
                Trace.out("creating temp dir : %s", tmpPath);
                // The dir is created as root, so asUser cannot use it until the chown below.
                rf.createDirOnNodes(clusterNodes, tmpPath, "root", uinfo, 774);
                Trace.out("created temp dir : %s", tmpPath);
                ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(new RemoteArgs(uinfo));
                try {
                    //1.2 change owner ship of tmpPath
                    Trace.out("Changing owner of "+tmpPath+ " as user : "+asUser);
                    // The ownership change must follow the creation, or asUser could not later
                    // read tmpFile for the cp.
                    execCmd.runCmd("/bin/chown", new String[] {"-R",asUser,tmpPath},clusterNodes, timeout);
                    Trace.out("chown succesfull tmpPath with user : "+asUser );
                    //1.3 Copy marker file from local to remote tmpPath 
                    String tmpFile = tmpPath + File.separator+ ".wcinfo";
                    // The copy runs as the uinfo user, so the new file is not owned by asUser.
                    // That is why the chown is repeated right after.
                    rf.copyFileToNodes(markerFile, clusterNodes, tmpFile, true, uinfo, timeout);
                    Trace.out("file copied to tmp path : "+tmpFile);
                    execCmd = rf.getExecCommandNoUserEq(new RemoteArgs(uinfo));
                    execCmd.runCmd("/bin/chown", new String[] {"-R",asUser,tmpPath},clusterNodes, timeout);
                    Trace.out("chown succesfull tmpPath with user : "+asUser );
                    Trace.out("Copying wcinfo file from temp path to final destination %s", destFilePath);
                    // The cp runs as asUser, so the destination file is created with asUser's
                    // ownership and permissions.
                    ExecCommandNoUserEq execCmdAsUser = rf.getExecCommandNoUserEq(uinfo, asUser);
                    execCmdAsUser.runCmd("/bin/cp", new String[] {tmpFile,destFilePath},clusterNodes, timeout);
                } finally {
                    Trace.out("removing temp dir : %s", tmpPath);
                    execCmd.runCmd("/bin/rm -rf", new String[] {tmpPath},clusterNodes, timeout);
                    Trace.out("removed temp dir : %s", tmpPath);
                }
            } else if (uinfo == null) {

                // local cluster case
                // 1. get local node
                if (clusterNodes == null) {
                    String localNode = Cluster.getLocalNode();
                    clusterNodes = new String[] { localNode };
                }

                SuperUserCmd sCmd = new SuperUserCmd();
                // The file name is appended here unconditionally. In the LPM case destFilePath
                // already ends with .wcinfo.
                String localFilePath = destFilePath + File.separator + ".wcinfo";
                String[] cmdArgs = new String[] { "createMarkerFile",  localFilePath, fileContent };
                // The helper writes the file as asUser on each node. The content travels as a
                // command argument.
                sCmd.submit(asUser, Arrays.asList(clusterNodes), "GH_SRVMHELPER", cmdArgs);
            }

        } catch (FileAndDirectoryException | ClusterException | CompositeOperationException | UtilException | NotExistsException | SoftwareModuleException e) {

            // Postpone the failure
            Trace.out("Ignore the exception to create RHP WC marker file : " + e.getMessage());
        } finally { // cleanup markerFileLoc
            // This runs even when getCRSUser failed before markerFileLoc was assigned.
            if (!GHCommonUtils.isWindows()) {
                Trace.out("Removing marker file dir: %s", markerFileLoc);
                FileAndDirectoryUtil.cleanupDirRecurseQuiet(markerFileLoc);
            }
        }

        // This is logged on every non-returning path, including after a swallowed error.
        Trace.out("wcInfo marker file created");
    }
    
    /**
     * Owners may be given as "user@host". Only the user part is used to run oraversion. Neither
     * owner may be null.
     */
    public boolean isRollbackToVersion235(String srcHome, String destHome, String execNode, String srcOwner,  String destOwner, RemoteUserInfo uInfo) 
	    throws SoftwareHomeException {
	Trace.out("srcHome : " + srcHome + " destHome : " + destHome + " execNode:" + execNode + " srcOwner : " + srcOwner 
		+ " destOwner : " + destOwner + " uInfo:" + uInfo);
	// "oracle@node1" becomes "oracle".
	if (srcOwner.contains("@")) { // for the case "user@host"
	    srcOwner = srcOwner.split("@")[0];
	}
	if (destOwner.contains("@")) { // for the case "user@host"
	    destOwner = destOwner.split("@")[0];
	}
	// The destination version is read first, so the source home is queried only when the
	// destination matches.
	FullVersion destFV = retrieveFullVersion(destHome, execNode, destOwner, uInfo);
	Trace.out("destFVStr : " + destFV.toString());
	// Only a destination with major 23 and year 5 can return true. Every other destination returns
	// false without reading the source.
	if (destFV.getVSNMAJ() == 23 && destFV.getVSNYear() == 5) {
	    FullVersion srcFV = retrieveFullVersion(srcHome, execNode, srcOwner, uInfo);
	    Trace.out("srcFVStr : " + srcFV.toString());
	    try {
		// The result is exactly destFV.isPreRU(srcFV). A comparison error is wrapped instead of
		// being treated as false.
		if (destFV.isPreRU(srcFV)) {
		    return true;
		}
	    } catch (FullVersionException fe) {
		    throw new SoftwareHomeException(fe);		
	    }
	}
	return false;
    }
    
    /**
     * Runs oraversion from the home's bin directory on execNode and parses its composite version
     * output. Both a command failure and an unparsable output surface as SoftwareHomeException, so
     * callers never get null.
     */
    public FullVersion retrieveFullVersion(String oraHome, String execNode, String userName, RemoteUserInfo uInfo) 
	    throws SoftwareHomeException {
	Trace.out("Retrieve the full version of the DB home : " + oraHome);
	String oraHomeBin = oraHome + File.separator + "bin";
	// Execute the oraversion command
	String fullVersionStr = null;
	// On Windows the helper class is used and userName and uInfo are ignored.
	if (GHCommonUtils.isWindows()) {
	    try {
		    ORAVersionUtil oVerUtil = new ORAVersionUtil(oraHomeBin);
		    fullVersionStr = oVerUtil.getCompositeVersion(execNode);
	    } catch (CmdToolUtilException e) {
		    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
		    throw new SoftwareHomeException(e);
	    }
	} else {
	    String oraVersion = oraHomeBin + GHConstants.FSEP + "oraversion";
	    String[] cmdArgs = { "-compositeVersion" };
	    // Elsewhere the binary runs as userName on execNode, and the raw output is passed on
	    // unchanged for parsing.
	    fullVersionStr = runCmdOnNodeAndCaptureOutput(oraHome, execNode, userName, oraVersion, cmdArgs, uInfo);
	}

	Trace.out("The output is: [" + fullVersionStr + "]");
	FullVersion fullVersion = null;
	try {
	    // Whatever string came back, including an empty one, goes to the parser. Any rejection
	    // there is wrapped.
	    fullVersion = FullVersion.parseFullVersion(fullVersionStr);
	} catch (FullVersionException e) {
	    Trace.out("The attempt to get the full version failed due to %s : %s", e.getClass().getName(), e.getMessage());
	    throw new SoftwareHomeException(e);
	}

	return fullVersion;
    }
}
