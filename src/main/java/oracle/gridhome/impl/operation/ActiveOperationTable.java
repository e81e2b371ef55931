package oracle.gridhome.impl.operation;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class ActiveOperationTable
{
  private static ActiveOperationTable s_aot = null;
  private GHOperationCommonImpl m_ghOpCommImpl;
  private MessageBundle m_msgBndl;
  private ServerCommon m_serverCommon;
  private Repository m_repository;
  
  // Time duration for which an entry will stay in the table after which
  // it will be removed.
  private static long EXPIRATION_DURATION = 18000000; // 5 hour
  
  // Prefixes for the key
  private static String PREFIX_IMAGE = "IM", PREFIX_WC = "WC", 
                  PREFIX_SERIES = "IS", PREFIX_MV_DB = "MVDB";
  private static final String PREFIX_DB_WC = "DBWC";
  
  // Various attributes of the ActiveOperationEntry objects
  private static final String TARGET_CLUSTER = "TC", TIMESTAMP = "TS",
                              CMD_VERB = "CV", CMD_NOUN = "CN", USER = "US", NODE = "NO",
                              CLUSTER = "CL", EXCLUDE_LIST = "EXCL",ENTITY_NAME = "ETTNM";

  // Delimiter for active operation entry attributes
  private static String COMMA = ",", EQUALS = "=", HYPHEN = "-"  , SPACE = " ", CURLY_OPEN = "{",
          CURLY_CLOSE = "}", COLON = ":",HASH="#", NULL = "null";
  
  private static String DATABASE="database", GIHOME = "gihome", DELETE_VERB ="delete", INSERTIMAGE_VERB="insertimage",
    DELETEIMAGE_VERB="deleteimage", IMAGESERIES="imageseries";
  
  // Operations to be allowed (value is true) or not(value is false)
  //  But before performing one of these operation a check will be
  //  made in the Active Operation Table. The active operation table along with 
  //  this map will determine if the operation can be allowed or not.
  //
  // All the operations not listed here (such as import working copy,
  // update, add gihome, etc) can be performed.
  public static final Map<String, Boolean> s_opMap;

  static {
	// Keys have the form "<verb> <noun>". The map is wrapped unmodifiable below, so entries can
	// only be added here.
	Map<String, Boolean> auxMap = new HashMap<String, Boolean>();
	  
	// Put entries into auxMap using put() method   		
	auxMap.put("import image", true);
	auxMap.put("add image", true);
	auxMap.put("delete image", true);
	  
	auxMap.put("add workingcopy", true);
	auxMap.put("delete workingcopy", true);
	  
	auxMap.put("add database", true);
	auxMap.put("delete database", true);
	auxMap.put("move database", true);
    auxMap.put("upgrade database", true);
    auxMap.put("move gihome", true);
    auxMap.put("upgrade gihome", true);

		
	// Creating and Initializing an unmodifiableMap using unmodifiableMap
	// method backed by auxMap.
	s_opMap = Collections.unmodifiableMap(auxMap);
  }
  
  // The following hashmap contains an instance of ActiveOperationEntry
  // as the value mapped to a key. The key is unique for an entity where an
  // add/delete operation task is going to occur. 
  private ConcurrentHashMap<String, ActiveOperationEntry> m_activeOps = null;
  
  /**
   * Returns an instance (singleton) of ActiveOperationTable
   *
   * @param   ghOpCommImpl  - an instance of GHOperationCommonImpl
   * @param   msgBndl       - an instance of MessageBundle
   *
   * @return                - an instance of ActiveOperationTable
   */
  public static ActiveOperationTable getInstance(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl)
  {
    // Only the first call's arguments are used; later calls get the same table whatever they pass.
    if(s_aot == null)
    {
      s_aot = new ActiveOperationTable(ghOpCommImpl, msgBndl);
    }
    return s_aot;
  }
  
  private ActiveOperationTable(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl)
  {
    m_ghOpCommImpl = ghOpCommImpl;
    m_msgBndl = msgBndl;
    m_serverCommon = ghOpCommImpl.getServerCommon();
    m_repository = m_serverCommon.getRepository();
    m_activeOps = new ConcurrentHashMap<String, ActiveOperationEntry>();
  }
  
  /**
   * This method
   * 1. Does due diligence to make sure there is no active operation
   * 2. Inserts entry into the active operations hashmap
   *
   * @param   params        - comma separated name=value pairs
   * @param   args          - comma separated name=value pairs
   *
   * @throws  OperationException
   */
  public void insertIntoActiveOT(String params, String args) throws ActiveOperationException, OperationException
  {
    Trace.out("Entering insert...");
    
    // Print contents of active operation table
    printTable();
    
    // Remove expired entries, if any, before adding this new one
    removeExpiredEntries();
    
    Map<String, String> paramsMap = m_serverCommon.processParameters(params);
    String verb = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());
    String userName = paramsMap.get(InternalParameter.USERNAME.toString());
    String node = paramsMap.get(InternalParameter.CLIENT_NODE.toString());
    String processedExclList = null;

    // Construct key(s) for this ActiveOperationEntry object
    String[] keys = new String[5];
    ActiveOperationEntry[] aoe = new ActiveOperationEntry[keys.length];
    

    // Construct targetCluster array for this ActiveOperationEntry object
    String[] targetCluster = new String[3];

    // constructKeys returns eight slots: five key slots, then three target clusters. All key slots
    // are checked for conflicts below, but only the first three are inserted. Slot 3 is therefore
    // a conflict-only key, such as the DBWC key of a database operation on the same working copy.
    String[] returnArray = constructKeys(params, args, true);
    for (int i = 0; i < keys.length; i++)
    {
      keys[i] = returnArray[i];
    }
    
    for (int i = 0; i < targetCluster.length; i++)
    {
      targetCluster[i] = returnArray[keys.length+i];
    }
    // Check the active operations table for entries with every key
    for(int i = 0; i < keys.length; i++)
    { 
      if (keys[i] == null)
        continue;//in case keys array has an empty slot
      Trace.out("Checking key: " + keys[i]);
 	  aoe[i] = m_activeOps.get(keys[i]);
 	  if (aoe[i] != null)
 	  {
 		// There is an entry for this entity
        String entityName = getEntityName(keys[i]);
 		Trace.out("There exists an active operation on " + entityName + " submitted by user " +
                  aoe[i].getUser() + " on node "+ aoe[i].getNode()+ " on cluster "+ aoe[i].getCluster());
 		throw new ActiveOperationException(m_msgBndl.getMessage("1494", true,
                        new Object[]{entityName, aoe[i].getUser(), aoe[i].getNode(), aoe[i].getTargetCluster()}));
 	  }
    }
	    
    // This branch catches overlaps that exact keys cannot: a gihome move/upgrade on the same
    // target cluster, and another move/upgrade of the same databases between the same working
    // copies. For upgrade it also catches a database operation on the source working copy.
    if(("move".equals(verb) || "upgrade".equals(verb)) &&
    		DATABASE.equals(noun))
    {
      // get command line arguments
      Map<String, String> argsMap = null;
      try
      {
        argsMap = m_serverCommon.processArgs(args);
      } 
      catch (InvalidActionArgumentException e)
      {
        Trace.out("InvalidActionArgumentException: " + e.getMessage());
        throw new OperationException(e);
      }
        
      String excludeDBList = argsMap.get(GridHomeOption.EXCLUDEDBLIST.toString());
      String swcName = argsMap.get(GridHomeOption.OLDWORKINGCOPY.toString());
      String pwcName = argsMap.get(GridHomeOption.NEWWORKINGCOPY.toString());
      String dbName = argsMap.get(GridHomeOption.DBNAME.toString());
      String srcHome = argsMap.get(GridHomeOption.SOURCEHOME_PATH.toString());
      String destWcName = argsMap.get(GridHomeOption.DESTWORKINGCOPY.toString());
       
        String targetWcName = "move".equals(verb)?pwcName:destWcName;
        
        String srcName = swcName != null ? swcName : srcHome;
        Trace.out("Database name given:" + dbName);
        Trace.out("Target working copy: " + targetWcName);
        dbName = dbName == null ? "" : dbName;
   
        //Replace comma in excldelist with #
        if( excludeDBList != null)
        {
          // Entries are serialized as comma-separated attributes, so commas in the list are stored
          // as # and split on # when read back.
          processedExclList = excludeDBList.replaceAll(COMMA, HASH);
        }
     
        String keyPrefix = null;
          
        // Same shape as the key constructKeys builds, minus the trailing database name, so getKeys
        // finds every move/upgrade between the same working copies.
        if(srcName != null)
          keyPrefix = PREFIX_MV_DB + HYPHEN + PREFIX_WC + HYPHEN +  srcName + HYPHEN + targetWcName +HYPHEN;
        else 
          keyPrefix =PREFIX_MV_DB + HYPHEN + PREFIX_WC + HYPHEN +  targetWcName + HYPHEN;
        Trace.out("Move database key:" + keyPrefix);
       
	    String[] mvDbKeys = getKeys(keyPrefix);
	    
   	    // Matches only working-copy keys ("WC-..."); DBWC and MVDB keys start with other letters.
   	    String[] mvGhKeys = getKeys(PREFIX_WC);
   	    
   	    
   	    // dbName may be a comma-separated list of databases.
   	    Set<String> newDbs = dbName.isEmpty() ? new HashSet<String>() : new HashSet<String>(Arrays.asList(dbName.split(COMMA)));
   	    
   	    boolean activeMoveExist = false;
   	    
   	  Trace.out("Database names given:" + newDbs);	
   	  
   	  String dbNameStr = null ;
   	  
   	 // Check if a move/upgrade gihome operation exists on the same target cluster
   	  
   	  if(mvGhKeys != null && mvGhKeys.length > 0)
  	  {
  		 for(int i = 0; i < mvGhKeys.length; i++)
            {
              ActiveOperationEntry ao = m_activeOps.get(mvGhKeys[i]);
              if(ao != null)
              {  
                 // throw only for upgrade/move on same gihome
                 if((ao.getCmdVerb().equals("upgrade") || 
                		 ao.getCmdVerb().equals("move")) && 
                		 ao.getCmdNoun().equals("gihome") && 
                         Arrays.stream(targetCluster).anyMatch(ao.getTargetCluster()::equals))
	              {
                    throw new ActiveOperationException(m_msgBndl.getMessage("1494", true,
                          new Object[]{ao.getinvolvedSourceWc(), ao.getUser(), ao.getNode(), 
                        		  ao.getTargetCluster()}));
                      
                   }
             }
         }
       } 
   	  // check if any active move/upgrade database operation exists for same database on the target mvdb-wc key
   	  if(mvDbKeys != null && mvDbKeys.length > 0)
  	  {
  		 for(int i = 0; i < mvDbKeys.length; i++)
          {
   		    ActiveOperationEntry ao = m_activeOps.get(mvDbKeys[i]);
   		    if(ao != null)
   		    {
   		    	
   		          // The database part is whatever follows the prefix. Example: prefix
   		          // "MVDB-WC-wc1-wc2-" and key "MVDB-WC-wc1-wc2-db1,db2" give "db1,db2".
   		          dbNameStr = mvDbKeys[i].substring(keyPrefix.length());
   		          
   		          Set<String> activeOpDbs = new HashSet<String>();
	   		      Set<String> activeOpExclDbs = new HashSet<String>();
	   	    	
	   		      if(dbNameStr != null && !dbNameStr.isEmpty())
	   		      {
	   		    	  

		   	    	  activeOpDbs = new HashSet<String>(Arrays.asList(dbNameStr.split(COMMA)));
		   	    	  Trace.out("Databases in active operation :" + activeOpDbs);
		   	    	  // A move/upgrade without a database name is keyed with the literal "null",
		   	    	  // because constructKeys concatenates the null dbName. Removing it leaves the
		   	    	  // set empty, which is treated below as covering every database.
		   	    	  activeOpDbs.remove(NULL);
	   		      }
	   		      
   	    	  
   	    	      if (ao.getExcludeList() != null)
   	    	      {
   	    	    	  activeOpExclDbs = new HashSet<String>(Arrays.asList(ao.getExcludeList().split(HASH)) );

   	    	    	  Trace.out("Excluded dbs :" + activeOpExclDbs);
   	    	      }
   	    	      
   	    	      // An active entry with no database names covers all databases, so the new
   	    	      // request conflicts unless every requested database is in that entry's exclude
   	    	      // list.
   	    	      if(activeOpDbs.size() == 0 )
   	    	      {
   	    	    	  
   	    	    	  if(newDbs.size() == 0)
   	    	    		  continue;
   	    	    	  //Database is not an empty string then check in the exclude list
   	    	    	  else if(activeOpExclDbs.containsAll(newDbs))
	    	    	    {
   	    	    		  Trace.out("Databases part of exclude list:" + activeOpExclDbs);
	    	    	    }
   	    	    	  else 
	    	    	    {
   	    	    		activeMoveExist = true;
	    	    	    }
   	    	      }
   	    	      else 
	    	    	  {
	    	    		 // retainAll leaves the intersection; any database in both requests means
	    	    		 // the operations overlap.
	    	    		 activeOpDbs.retainAll(newDbs);
	    	    		 if(newDbs.isEmpty() || activeOpDbs.size() != 0)
	    	    		 {
	    	    			  Trace.out("Databases " + newDbs+ " part of databases in active operation:" + activeOpDbs);
	    	    			  activeMoveExist = true;
	    	    		 }
	    	    	  }
   	    	      
   	    	    if (activeMoveExist)
   	    	    {
	   	    		 //For single database error message
	   	    		if(dbNameStr != null && !dbNameStr.isEmpty())
	    	    	{
		   	    		Trace.out("There exists an active operation on " + targetWcName + " for :" + dbNameStr + " databases submitted by user " +
		                      ao.getUser() + " on node "+ ao.getNode()+ " on cluster "+ ao.getCluster());
		   	    		throw new ActiveOperationException(m_msgBndl.getMessage(PrGtMsgID.EXISTS_ACTIVE_MOVE_OPERATION, true,
	                            new Object[]{targetWcName, dbNameStr, ao.getUser(), ao.getNode(), ao.getCluster()}));
	    	    	}
	    	    	
	    	    	 //For all database error message
	    	    	Trace.out("There exists an active operation on " + targetWcName + " submitted by user " +
    	                      ao.getUser() + " on node "+ ao.getNode()+ " on cluster "+ ao.getCluster());
    	    		throw new ActiveOperationException(m_msgBndl.getMessage("1494", true,
                            new Object[]{targetWcName, ao.getUser(), ao.getNode(), ao.getCluster()}));
   	    	   }

   		    }
   		}
   	  }
   	  
   	  // Check if any move database operation from same gi home is going on 
   	  // Check only for upgrade as move database will come from different homes
   	  if("upgrade".equals(verb) && srcName != null)
   	  {	 

   	       String prefix = PREFIX_DB_WC + HYPHEN;
   		   String[] mvKeys = getKeys(prefix);
   		
   		   if(mvKeys != null && mvKeys.length > 0)
   		   {
   		     for(String mvKey : mvKeys)
   		     {
   		        ActiveOperationEntry ao = m_activeOps.get(mvKey);
   			    if(ao != null && mvKey.endsWith(srcName))
   			    {
   			       Trace.out("Move from same home:" + mvKey);
   			       // Strips "DBWC-" and "-<srcName>" to leave the database part. Example: key
   			       // "DBWC-db1-wc1" with srcName "wc1" gives substring(5, 8) = "db1".
   			       String dbsInMove = mvKey.substring(prefix.length(), mvKey.length() - srcName.length() - 1);
	   		       
	   		       if(dbsInMove != null && !dbsInMove.isEmpty())
	   		       {
		   	    	  Set<String> activeOpDbs = new HashSet<String>(Arrays.asList(dbsInMove.split(COMMA)));
		   	    	  Trace.out("Databases in active operation :" + activeOpDbs);
		   	    	  activeOpDbs.remove(NULL);
		   	    	  activeOpDbs.retainAll(newDbs);
		   	    	  if(activeOpDbs.size() != 0)
	    	    		 {
	    	    			  Trace.out("Databases " + newDbs+ " part of databases in active operation:" + activeOpDbs);
	    	    			  Trace.out("There exists an active operation on " + targetWcName + " submitted by user " +
	    		                      ao.getUser() + " on node "+ ao.getNode()+ " on cluster "+ ao.getCluster());
	    	    			  throw new ActiveOperationException(m_msgBndl.getMessage("1494", true,
	    		                            new Object[]{targetWcName, ao.getUser(), ao.getNode(), ao.getCluster()}));   	    		 }
	   		        }
   				}
   		     }
   		   }
   	  }
	}
   else if(("move".equals(verb) || "upgrade".equals(verb)) &&
	       GIHOME.equals(noun))
   {
	     String checkOngoingDbPatching = paramsMap.get(InternalParameter.GI_PATCHING_CHECK_ONGOING_DB_PATCHING.toString());
	     
	     // The check runs only when the parameter is exactly "TRUE", compared case-sensitively.
	     if(checkOngoingDbPatching != null && checkOngoingDbPatching.equals("TRUE"))
	     {
	             // Get all database move/upgrade keys
		      // For move database, the involvedPreviousWc initialized is always source workingcopy in the key.
		      // So for upgrade and move database with source workingcopy, there is no need to check for any previous 
		      // working copy separately
		      String[] mvDbKeys = getKeys(PREFIX_MV_DB);
	    	
		      if(mvDbKeys != null && mvDbKeys.length > 0)
		      {
		         for(int i = 0; i < mvDbKeys.length; i++)
		         {
			      ActiveOperationEntry ao = m_activeOps.get(mvDbKeys[i]);
			      if(ao != null && Arrays.stream(targetCluster).anyMatch(ao.getTargetCluster()::equals))
			      {
				       Trace.out("there is an existing patching operation currently in progress on " + ao.getinvolvedDbWc() +" for "+ao.getEntityName()+" databases" + " submitted by user " +
	                      ao.getUser() + " on node "+ ao.getNode()+ " on cluster "+ ao.getTargetCluster());
				       if(ao.getCmdVerb().equals("move"))
				       {
						   // A source containing "/" selects the _SH message, otherwise the _SW
						   // one. In move/upgrade database keys the source is either the old
						   // working copy or the source home path.
						   throw new ActiveOperationException(m_msgBndl.getMessage(ao.getinvolvedSourceWc().contains("/") ? 
						     PrGtMsgID.EXISTS_ACTIVE_DB_MOVE_OPERATION_SH : PrGtMsgID.EXISTS_ACTIVE_DB_MOVE_OPERATION_SW, 
						     true, new Object[]{ao.getinvolvedSourceWc(), ao.getinvolvedTargetWc(), ao.getUser(), ao.getNode(), ao.getTargetCluster()}));
				       }
				       else
				       {
						   throw new ActiveOperationException(m_msgBndl.getMessage(ao.getinvolvedSourceWc().contains("/") ? 
					       PrGtMsgID.EXISTS_ACTIVE_DB_UPGRADE_OPERATION_SH : PrGtMsgID.EXISTS_ACTIVE_DB_UPGRADE_OPERATION_SW, 
					       true, new Object[]{ao.getinvolvedSourceWc(), ao.getinvolvedTargetWc(), ao.getUser(), ao.getNode(), ao.getTargetCluster()}));
				       }
			      }
		         }
		      }
	      }  
	   }
  
    // Insert the entry/entries into the table
    for(int i = 0; i < 3; i++)
    {
      if (keys[i] == null)
        continue;//in case keys array has an empty slot
      String entityName = getEntityName(keys[i]);
      String involvedDbWcs = getInvolvedDbWcs(keys[i]);
      Trace.out("Inserting key: " + keys[i]+", cmd: "+verb + " " + noun + ", targetCluster: " + targetCluster[i] +
                ", user: " + userName + ", node: " + node + ", cluster: " + clusterName + ", excludeList: " + processedExclList + 
                ", entityName: " + entityName + ", involvedDbWC: " + involvedDbWcs);
 
      aoe[i] = new ActiveOperationEntry(targetCluster[i], verb, noun, userName, node, clusterName, processedExclList, entityName, involvedDbWcs);
      m_activeOps.put(keys[i], aoe[i]);
    }

  }
  
  /**
   * This method removes entry into the active operations hashmap
   *
   * @param   params        - comma separated name=value pairs
   * @param   args          - comma separated name=value pairs
   *
   * @throws  OperationException
   */
  public void removeFromActiveOT(String params, String args) throws OperationException
  {
    Trace.out("Entering insert...");
    
    // Print contents of active operation table
    printTable();

    // Construct key(s) for this ActiveOperationEntry object
    String[] keys = new String[5];

    // Builds the keys with isInsert false and removes them; removing a key that is absent does
    // nothing.
    String[] returnArray = constructKeys(params, args, false);
    for (int i = 0; i < keys.length; i++)
    {
      keys[i] = returnArray[i];
    }
    
    printTable();
    
    for(int i = 0; i < keys.length; i++)
    {
      if (keys[i] == null)
        continue;//in case keys array has an empty slot
      Trace.out("Removing entry for key " + keys[i] + " from active ops");
      m_activeOps.remove(keys[i]);
    }
    printTable();
    
  }

  /**
  * This method
  * Constructs an array of keys using the parameters and user specified arguments.
  *
  * @param   params                - comma separated name=value pairs
  * @param   args                  - name=value pairs separated by comma.
  * @param   isInsert              - Whether the keys are built for an insert or a removal
  *
  * @return                        - array of strings holding 5 keys followed by 3 target clusters
  *
  * @throws  OperationException
  */
  private String[] constructKeys(String params, String args, boolean isInsert) throws OperationException
  {
    Trace.out("Entering constructKeys...");
    
    Map<String, String> paramsMap = m_serverCommon.processParameters(params);
    Map<String, String> argsMap = null;
    try
    {
      argsMap = m_serverCommon.processArgs(args);
    } 
    catch (InvalidActionArgumentException e)
    {
      Trace.out("InvalidActionArgumentException: " + e.getMessage());
      throw new OperationException(e);
    }
    String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());
    String client = argsMap.get(GridHomeOption.CLIENT.toString());
    String verb = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    String imageName = argsMap.get(GridHomeOption.IMAGE.toString());
    String wcName = argsMap.get(GridHomeOption.WORKINGCOPY.toString());
    String dbName = argsMap.get(GridHomeOption.DBNAME.toString());
    String targetClusterName = paramsMap.get(InternalParameter.TARGET_CLUSTER.toString());

    Trace.out("verb: " + verb + " noun: " + noun);
    
    String[] keys = new String[5];
    String[] targetCluster = new String[3];

    // These are the possible combinations. Depending on the situation, only one of them
    // will be applicable.
    if (noun.equals("image"))
    {
      keys[0] = PREFIX_IMAGE + HYPHEN + imageName;
      // Only import/add image records a target cluster. A delete image entry has none, so
      // removeEntriesForCluster never matches it by cluster.
      if (isInsert && (verb.equals("import") || verb.equals("add")))
      {
        targetCluster[0] = clusterName;
      }
    }
    else if (verb.equals("add") && noun.equals("workingcopy"))
    {
      keys[0] = PREFIX_WC + HYPHEN + wcName;
      if (isInsert)
      {
        // Slot 3 is the DBWC key of an active database add/delete on this working copy, if any, so
        // the working-copy operation is refused while that runs.
        keys[3] = findKey(PREFIX_DB_WC, wcName);
        targetCluster[0] = targetClusterName;
      }
    }
    else if (verb.equals(DELETE_VERB) && noun.equals("workingcopy"))
    {
      keys[0] = PREFIX_WC + HYPHEN + wcName;
      if (isInsert)
      {
        keys[3] = findKey(PREFIX_DB_WC, wcName);
        targetCluster[0] = targetClusterName;
      }
    }
    else if (verb.equals("add") && noun.equals(DATABASE))
    {
      keys[0] = PREFIX_DB_WC + HYPHEN + dbName + HYPHEN + wcName;
      if (isInsert)
      {
        // Slot 3 makes an active operation on the working copy itself block this database
        // operation.
        keys[3] = PREFIX_WC + HYPHEN + wcName;
        targetCluster[0] = targetClusterName;
      }
    }
    else if (verb.equals(DELETE_VERB) && noun.equals(DATABASE))
    {
      keys[0] = PREFIX_DB_WC + HYPHEN + dbName + HYPHEN + wcName;
      if (isInsert)
      {
        keys[3] = PREFIX_WC + HYPHEN + wcName;
        targetCluster[0] = targetClusterName;
      }
    }
    else if((verb.equals("move") || verb.equals("upgrade")) && noun.equals(DATABASE))
    {
      String swcName = argsMap.get(GridHomeOption.OLDWORKINGCOPY.toString());
      String destWcName = null;
      String srcHome = argsMap.get(GridHomeOption.SOURCEHOME_PATH.toString());
      String pwcName = argsMap.get(GridHomeOption.NEWWORKINGCOPY.toString());
      
      destWcName = argsMap.get(GridHomeOption.DESTWORKINGCOPY.toString());
      String targetWcName = verb.equals("move") ? pwcName : destWcName;
      String srcName = swcName !=null ? swcName : srcHome;
      
      Trace.out("Database Name:" + dbName);
      Trace.out("Target workingcopy:" + targetWcName);
        
      // TODO targetWC must not be null 
      if(targetWcName != null)
      {
        if(swcName != null)
        {
          // Example: db "db1", old working copy "wc1" and target "wc2" give "DBWC-db1-wc1" here
          // and "MVDB-WC-wc1-wc2-db1" in slot 1.
          keys[0] = PREFIX_DB_WC + HYPHEN + dbName + HYPHEN + swcName; 
        }

        keys[1] = PREFIX_MV_DB+ HYPHEN + PREFIX_WC + HYPHEN +  srcName + HYPHEN + targetWcName+ HYPHEN + dbName;
        //Check for source home move database keys if exists
        if(srcName != null)
        {
          //Check key for source wc
          keys[1] = PREFIX_MV_DB+ HYPHEN + PREFIX_WC + HYPHEN +  srcName + HYPHEN + targetWcName+ HYPHEN + dbName;
          // On removal with both an old working copy and a source home, slot 2 also removes the
          // entry keyed by the source home.
          if(!isInsert && swcName != null && srcHome != null)
          {
            //Check key for source home
            keys[2] = PREFIX_MV_DB+ HYPHEN + PREFIX_WC + HYPHEN +  srcHome + HYPHEN + targetWcName+ HYPHEN + dbName;
          }
          // An upgrade given no source is keyed without one, and finds its source while it runs:
          // on removal slot 4 removes that entry.
          if(!isInsert && swcName != null)
          {
            keys[4] = PREFIX_MV_DB+ HYPHEN + PREFIX_WC + HYPHEN + targetWcName+ HYPHEN + dbName;
          }
        }
        else
        {
          keys[1] = PREFIX_MV_DB+ HYPHEN + PREFIX_WC + HYPHEN + targetWcName+ HYPHEN + dbName;
        }

        if(isInsert)
        {
          for(int i = 0; i < 3; i++)
          {
            targetCluster[i] = targetClusterName;
          }
          // Slot 3 blocks the move/upgrade while a database add/delete is active on the target
          // working copy.
          keys[3] = findKey(PREFIX_DB_WC, targetWcName);
        }
      }
    }
    else if((verb.equals("upgrade") || verb.equals("move")) && noun.equals(GIHOME))
    {
      String swcName = argsMap.get(GridHomeOption.OLDWORKINGCOPY.toString());
      String destWcName = argsMap.get(GridHomeOption.DESTWORKINGCOPY.toString());
      if(isInsert)
      {
        // On insert, gihome keys are built only with a destination working copy; without one
        // nothing is added. Both working copies get an entry with the same target cluster.
        if(destWcName != null)
        {
          for(int i =0; i < 2; i++)
          {
            targetCluster[i] = targetClusterName;
          }
          keys[0] = PREFIX_WC + HYPHEN + destWcName;
          if(swcName != null)
            keys[1] = PREFIX_WC + HYPHEN + swcName;
        }
      }
      else
      {
        keys[0] = PREFIX_WC + HYPHEN + destWcName;
        if(swcName != null)
          keys[1] = PREFIX_WC + HYPHEN + swcName;
      }
    }
    // TODO: Other combinations
    String[] returnArray = new String[keys.length+targetCluster.length];
    for (int i = 0; i < keys.length; i++)
      returnArray[i] = keys[i];
    for (int i = 0; i < targetCluster.length; i++)
      returnArray[keys.length+i] = targetCluster[i];
    return returnArray;
  }
  
  /**
   * This method removes expired entries from the active operations hashmap
   */
  public void removeExpiredEntries()
  {
    Trace.out("Entering removeExpiredEntries()...");
    
    // TODO: The following part will remove all expired entries. Do
    // we want that? Or should we remove expired entries only when
    // adding an entry to a key corresponding to that expired entry.
    String[] keys = getKeys();
    for(String key: keys)
    {
      ActiveOperationEntry aoe = m_activeOps.get(key);
      if (aoe != null && isExpired(aoe))
      {
        Trace.out("Removing expired entry for key " + key);
        m_activeOps.remove(key);
      }
    }
  }

  /**
  * This method removes entry for a given cluster from the active operations hashmap
  *
  * @param   clusterName - target cluster
  */
  public void removeEntriesForCluster(String clusterName)
  {
    Trace.out("Entering removeEntriesForCluster()...");
    
    String[] keys = getKeys();
    for(String key: keys)
    {
      ActiveOperationEntry aoe = m_activeOps.get(key);
      if (aoe != null)
      {
        String tgtCluster = aoe.getTargetCluster();
        // TODO: remove the 2nd condition if the keys will have cluster name in them
        if (tgtCluster != null && tgtCluster.equalsIgnoreCase(clusterName) &&
          (!key.startsWith(PREFIX_IMAGE) && !key.startsWith(PREFIX_SERIES)))
        {
          Trace.out("For cluster: " + clusterName + " removing key " + key);
          m_activeOps.remove(key);
        }
      }
    }
  }

  /**
   * This method determines whether a timeStamp of an ActiveOperationEntry
   * object has expired or not
   *
   * @param   aoe       - an ActiveOperationEntry object
   *
   * @return            - true if expired, else false
   */
  private boolean isExpired(ActiveOperationEntry aoe)
  {
    long startTime = aoe.getTimeStamp();
    long currentTime = System.currentTimeMillis();
    // Expired once at least EXPIRATION_DURATION (18,000,000 ms = 5 h) has passed since the
    // timestamp; an entry aged exactly 5 hours counts as expired.
    if(currentTime - startTime >= EXPIRATION_DURATION)
      return true;
    return false;
  }
 
  /**
   * Returns a snapshot; entries may be removed afterwards, so callers fetch each one again with
   * get and skip nulls.
   */
  private String[] getKeys()
  {
    return m_activeOps.keySet().toArray(new String[0]);
  }
  
  private String[] getKeys(String prefix)
  {
    return m_activeOps.keySet().stream().filter(x -> x.startsWith(prefix)).toArray(String[]::new);
  }
  
  private void printTable()
  {
    Trace.out("Entering printTable()...");
    String[] keys = getKeys();
    for (String key:keys)
    {
      ActiveOperationEntry aoe = m_activeOps.get(key);
      if (aoe != null)
      {
        // Timestamps are printed in GMT, with a short date and a long time.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                                  DateFormat.SHORT,
                                  DateFormat.LONG);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time = dateFormat.format(new Date(aoe.getTimeStamp()));
        Trace.out("Key: " + key  + ", cmd: " + 
          aoe.getCmdVerb() + " " + aoe.getCmdNoun() + ", targetCluster: " + aoe.getTargetCluster() + 
          ", submitted by user " + aoe.getUser() + " on node " + aoe.getNode() +
          " cluster " + aoe.getCluster() + " excludeList "  +aoe.getExcludeList() +  " on entity " + aoe.getEntityName() + " at " + time);
        Trace.out(key + EQUALS + aoe.toString());
      }
    }
  }
  
  /**
  * Finds the key from the table that starts with the 'prefix' and ends with 'entityName'.
  *
  * @param   prefix - prefix string
  * @param   entityName - entity name
  *
  * @return   key if found, else null 
  */
  private String findKey(String prefix, String entityName)
  {
    // Returns the first key that matches by prefix and suffix. When several match, which one is
    // returned depends on map iteration order.
    Trace.out("Entering findKey for key " + prefix + "-*-" + entityName);
    String[] keys = getKeys();
    for(String key:keys)
    {
      if(key.startsWith(prefix) && key.endsWith(entityName))
      {
        Trace.out("Returning key: " + key);
        return key;
      }
    }
    Trace.out("No such key found");
    return null; 
  }
  
  /**
   * This method retrieves the entity name from the key parameter 
   *
   * @param   key        - key string
   *
   * @return             - entity name
   */
  private String getEntityName(String key)
  {
    Trace.out("Entering getEntityName()...");
    int index = -1;
    
    // For DBWC and MVDB keys the entity is the text after the last hyphen: "DBWC-db1-wc1" gives
    // "wc1" and "MVDB-WC-wc1-wc2-db1" gives "db1". Other keys take everything after the first
    // hyphen, so "IM-img-1" gives "img-1".
    if(key.startsWith(PREFIX_DB_WC) || key.startsWith(PREFIX_MV_DB))
    {
      index = key.lastIndexOf(HYPHEN);
    }
    else
      index = key.indexOf(HYPHEN);
    String entityName = key.substring(index+1);
    Trace.out("Key: " + key + ", entityName: " + entityName);
    return entityName;
  }
  
  /**
   * This method retrieves the source and target working copy part of a
   * move database key
   *
   * @param   key        - key string
   *
   * @return             - involved working copies, or an empty string for other keys
   */
  private String getInvolvedDbWcs(String key)
  {
    Trace.out("Entering getInvolvedDbWcs()...");
    int index = -1;
    
    if(key.startsWith(PREFIX_MV_DB))
    {
      String moveDbWcPrefix = PREFIX_MV_DB+ HYPHEN + PREFIX_WC + HYPHEN;
      
      // Example: "MVDB-WC-wc1-wc2-db1" gives index 7, then the substring from 8 up to the last
      // hyphen, "wc1-wc2".
      index = key.indexOf(moveDbWcPrefix);
      index = index + moveDbWcPrefix.length() -1;
      
      String involvedDbWcs = key.substring(index+1, key.lastIndexOf(HYPHEN));
      Trace.out("Key: " + key + ", involvedDbWcs: " + involvedDbWcs);
      
      return involvedDbWcs;
    }
    
    return "";
  }
  
  /**
   * Returns the table as a string
   *
   * @return            - A String of all the keys each followed by its ActiveOperationEntry value 
   * e.g. {key1{name1:value1, name2:value2},key2{name1:value1}}
   */
  @Override
  public String toString()
  {
    String[] keys = getKeys();
    StringBuilder sb = new StringBuilder();
    sb.append(CURLY_OPEN);
    int count = 0;
    for(String key:keys)
    {
      // Each entry follows the previous "}" after a ",", giving "{key1{...},key2{...}}", which
      // processAOT relies on.
      ActiveOperationEntry entry = m_activeOps.get(key);
      if(entry == null)
        continue;
      if(count > 0)
        sb.append(COMMA);
      sb.append(key);
      String aoe = entry.toString();
      sb.append(aoe);
      ++count;
    }
    sb.append(CURLY_CLOSE);
    Trace.out("toString() of ActiveOperationTable returns: " + sb.toString());
    return sb.toString();
  }
  
  public ArrayList<String> sync(ArrayList<String> siteNames, int trial) throws OperationException
  {
    Trace.out("Entering sync()...");
    GridHomeActionResult result;
    String errMsg;
    ClientProxy proxy = null;
    ArrayList<String> siteNamesWithError = new ArrayList<String>();
    StringBuilder sb = new StringBuilder();

    for (String siteName : siteNames)
    {
      result = null;
      proxy = null;

      // Connect to client
      try
      {
        Trace.out("Will connect to " + siteName);
        proxy = m_ghOpCommImpl.connectGHC(siteName);
        Trace.out("Will invoke fetch active table on client proxy");
        String retVal = proxy.invokeAction(ClientProxy.ClientMethod.FETCH_ACTIVE_OPERATION_TABLE.toString(), new Object[]{}, new String[] {});
        result = new GridHomeActionResult(retVal);
      }
      catch(GridHomeActionException | OperationException e)
      {
        errMsg = e.getMessage();
        Trace.out("%s: %s", e.getClass().getSimpleName(), errMsg);
        sb.append(errMsg+"\n");
      }
      finally
      {
        // In finally so that a site whose connection or call threw is still added to
        // siteNamesWithError and its proxy is still closed.
        if (result != null && result.isSuccess()) {
          //get returned AOT of this RHPC client into map
          Trace.out("Copying this client\'s table into RHPS table");
          Map<String, String> retArgs = result.getReturnValues();
          ConcurrentHashMap<String, ActiveOperationEntry> aotOfRhpc = processAOT(retArgs.get("activeOperationTable"));
          //Copy the remote AOT into RHPS's AOT if its a success
          copyTable(aotOfRhpc);
        }
        else
        {
          Trace.out("No local table retrieved from this client" + siteName);
          if(siteName != null)
          {
            siteNamesWithError.add(siteName);
            if(result != null)
            {
              String[] output = result.getOutput();
              StringBuilder temp = null;
              for(String out:output)
              {
                if(temp == null)
                  temp = new StringBuilder(out);
                else
                  temp.append("\n" + out);
              }
              sb.append(temp);
            }
          }
        }

        if(proxy != null)
        {
          Trace.out("Closing proxy");
          try
          {
            proxy.close();
          }
          catch(OperationException e)
          {
            errMsg = e.getMessage();
            Trace.out("OperationException: %s", errMsg);
            sb.append(errMsg+"\n");
          }
        }
      }
    }
    
    // Errors are collected on every trial but raised only on trial 10, the last one
    // ActiveOperationTableSync makes; earlier trials just return the sites that failed.
    if(trial == 10 && sb.length() > 0)
      throw new OperationException(sb.toString());

    return siteNamesWithError;
  }
  
  // Takes an active operation table in the String format,create a new table in
  // java and return it
  private ConcurrentHashMap<String, ActiveOperationEntry> processAOT(String activeOperationTableInStringFormat)
  {
    Trace.out("Entering processAOT()...");
    ConcurrentHashMap<String, ActiveOperationEntry> hm = new ConcurrentHashMap<String, ActiveOperationEntry>();
    Trace.out("aot in String = " + activeOperationTableInStringFormat);

    // If the aot string has multiple ActiveOperationEntry entries
    String[] nameValueArrs = activeOperationTableInStringFormat.split("\\" + CURLY_CLOSE);
    for (String nameValuePair : nameValueArrs)
    {
      Trace.out("name value string = " + nameValuePair);
      if (nameValuePair.trim().length() != 0)
      {
        // This is to put back the '}' character which was split away in the previous step
        nameValuePair = nameValuePair + CURLY_CLOSE;
        nameValuePair = nameValuePair.substring(1);
        Trace.out("name value string = " + nameValuePair);
        // Limit 2 splits only at the first "{", separating the key from the entry body; the body
        // gets its "{" back before parsing.
        String[] nameValue = nameValuePair.split("\\" + CURLY_OPEN, 2);
        if (nameValue.length == 2)
        {
          String key = nameValue[0].trim();
          ActiveOperationEntry aoe = new ActiveOperationEntry(CURLY_OPEN + nameValue[1]);
          hm.put(key, aoe);
        }  
      }
    }

    return hm;
  }
  
  // Copies all remote client's active operation table (passed as parameter)
  // and add/overwrite the entries with their copy.
  private void copyTable(ConcurrentHashMap<String, ActiveOperationEntry> activeOT)
  {
    Trace.out("Entering copyTable()...");
    
    // Print contents of active operation table
    printTable();
    
    String[] keysToCopy = activeOT.keySet().toArray(new String[0]); 
    for(String key: keysToCopy)
    {
      ActiveOperationEntry aoe = activeOT.get(key);
      // Remote entries overwrite local ones with the same key and keep their own timestamps.
      // Expiry therefore still counts from when the entry was created.
      m_activeOps.put(key, aoe);
    }

    printTable();
    
  }

  // Returns OpMap
  public static Map<String, Boolean> getOpMap()
  {
    return s_opMap;
  }

  private class ActiveOperationTableSync extends Thread
  {
    @Override
    public void run()
    {
      Trace.out("ActiveOperationTableSync thread will sync RHPS's Active Operation Table with RHPCs' tables");
      ArrayList<String> siteNamesWithError = null;
      String errMsg = null;
      // Site should be GHC as we connect to GHC to fetch AOT
      ArrayList<String> siteNames = new ArrayList<String>();
      
      // Inner thread can get site names from this array
      ArrayList<String> siteNamesError = null;

      // Makes up to 10 trials. A trial that fails sleeps one minute before the next, and site
      // names are looked up again only while no sync result has been obtained.
      for (int trial = 1; trial <= 10; ++trial)
      {
        Trace.out("trial: " + trial);
        errMsg = null;
        
        // Only in 1st case, find the GHCs and fetch AOT
        if (trial == 1 || siteNamesError == null)
        {
          try
          {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            List<Site> allSites = sfact.fetchAllSites();
            for(Site site : allSites)
            {
              if (site.getSiteType() == SiteType.GHC)
              {
                siteNames.add(site.getSiteName());
              }
            }
          }
          catch(SiteException e)
          {
            errMsg = e.getMessage();
            Trace.out("SiteException: " + errMsg);
          }
          catch(RepositoryException e)
          {
            errMsg = e.getMessage();
            Trace.out("RepositoryException: " + errMsg);
          } 
        }
        
        if (errMsg != null)
        {
          // Drops any partial site list so the next lookup does not add duplicates.
          siteNames = new ArrayList<String>();
          try
          {
            // Sleep for 1 min, and try again
            Thread.sleep(60000);
          }
          catch(InterruptedException e)
          {
            // An interrupt only ends the current sleep; the loop goes on.
            Trace.out(e.getMessage());
          }
        }
        else
        {
          try
          {
            if (siteNamesError == null)
            {
            	siteNamesError = sync(siteNames,trial);
            }
            else
            {
              siteNamesError = sync(siteNamesError,trial);
            }
          }
          catch(OperationException e)
          {
            errMsg = e.getMessage();
            Trace.out("OperationException: " + errMsg);
          }
          if (siteNamesError != null && (errMsg != null || !siteNamesError.isEmpty()))
          {
            try
            {
              // Sleep for 1 min, and try again
              Thread.sleep(60000);
            }
            catch(InterruptedException e)
            {
              Trace.out(e.getMessage());
            }
          }
          else
          {
            break;
          }
        }
      }
      
      if(errMsg != null)
      {
        Trace.out(errMsg);
        // TODO: Notify about the errors that occurred
      }

      Trace.out("Exiting the ActiveOperationTableSync thread");
    }
  }

  public void startSync()
  {
    Trace.out("Entering startSync...");
    ActiveOperationTableSync aots = new ActiveOperationTableSync();
    aots.start();
    Trace.out("Exiting startSync...");
  }

  /**
  * ActiveOperationEntry class:
  *   An object of this class can be SERIALIZED, DESERIALIZED.
  *   The user will interface with only the key MAPPED to this object and will not 
  *   directly interface with ActiveOperationEntry objects.
  */
  class ActiveOperationEntry
  {
    private String m_targetCluster = null;
    private long m_timeStamp = 0 ;
    private String m_cmdVerb = null;
    private String m_cmdNoun = null;
    private String m_user = null;
    private String m_node = null;
    private String m_cluster = null;
    private String m_excludeList = null;
    private String m_entityName = null;
    private String m_involvedDbWC= null; 
    
    public ActiveOperationEntry(String targetCluster, String cmdVerb, String cmdNoun,
                                String user, String node, String cluster, String excludeList, String entityName, String involvedDbWC)
    {
      m_targetCluster = targetCluster;
      // Milliseconds since the epoch, which do not depend on time zone; expiry compares them with
      // the current time.
      m_timeStamp = System.currentTimeMillis(); // Approx. time GMT at the time of creation
      m_cmdVerb = cmdVerb;
      m_cmdNoun = cmdNoun;
      m_user = user;
      m_node = node;
      m_cluster = cluster;
      m_excludeList = excludeList;
      m_entityName = entityName;
      m_involvedDbWC = involvedDbWC;
    }
    
    /**
     * Parses the form written by toString, e.g. "{TC:c1, TS:1700, CV:add, ...}". Attributes are
     * split on commas and each on its first colon, so a value must not contain a comma; exclude
     * lists are stored with # in place of commas for this reason. Names are trimmed but values are
     * not. An attribute written from a null field comes back as the string "null".
     */
    public ActiveOperationEntry(String activeOperationEntryInStringFormat)
    {
      Trace.out("Aoe String = " + activeOperationEntryInStringFormat);
      // Trim the { and }
      String aoeStr = activeOperationEntryInStringFormat.substring(1, activeOperationEntryInStringFormat.length()-1);
      String[] nameValueArrs = aoeStr.split(COMMA);
      for (String nameValuePair : nameValueArrs)
      {
        Trace.out("name value string = " + nameValuePair);
        // Skips empty or one-character fragments.
        if (nameValuePair.trim().length() > 1)
        {
          String[] nameValue = nameValuePair.split(COLON, 2);
          switch(nameValue[0].trim())
          {
            case TARGET_CLUSTER:
              m_targetCluster = nameValue[1];
              break;
            case TIMESTAMP:
              m_timeStamp = Long.parseLong(nameValue[1]);
              break;
            case CMD_VERB:
              m_cmdVerb = nameValue[1];
              break;
            case CMD_NOUN:
              m_cmdNoun = nameValue[1];
              break;
            case USER:
              m_user = nameValue[1];
              break;
            case NODE:
              m_node = nameValue[1];
              break;
            case CLUSTER:
              m_cluster = nameValue[1];
              break;
            case EXCLUDE_LIST:
              m_excludeList = nameValue[1];
              break;
            case ENTITY_NAME:
              m_entityName = nameValue[1];
              break;
	        // PREFIX_DB_WC doubles as the attribute name for the involved working copies. It and
	        // the other names used as case labels must stay static final constants for this switch
	        // to compile.
	        case PREFIX_DB_WC:
	          m_involvedDbWC = nameValue[1];
	          break;
            default:
              break;
          }
        }
      }
    }
    
    public String getTargetCluster()
    {
      return m_targetCluster;
    }
    
    public long getTimeStamp()
    {
      return m_timeStamp;
    }
    
    public String getCmdVerb()
    {
      return m_cmdVerb;
    }
    
    public String getCmdNoun()
    {
      return m_cmdNoun;
    }
    
    public String getUser()
    {
      return m_user;
    }
    
    public String getNode()
    {
      return m_node;
    }
    
    public String getCluster()
    {
      return m_cluster;
    }
    
    public String getExcludeList(){   
    	return m_excludeList;   
    	}
    
    public String getEntityName()
    {
      // A null entity name reads as "". So does the string "null" that a null becomes after a
      // serialize/parse round trip.
      return m_entityName != null && !m_entityName.equals("null") ? m_entityName : "";
    }
    
    public String getinvolvedDbWc() {
    	
    	return m_involvedDbWC; 
    }
    
    public String getinvolvedSourceWc() 
    {
    	// Part before the first hyphen of the stored pair, e.g. "wc1" from "wc1-wc2".
    	return m_involvedDbWC.split(HYPHEN)[0]; 
    }
    
    public String getinvolvedTargetWc() 
    {
    	// Second hyphen-separated part of the stored pair, e.g. "wc2" from "wc1-wc2"; the only
    	// part when the entry has no source.
    	String[] parts = m_involvedDbWC.split(HYPHEN);
    	return parts.length > 1 ? parts[1] : parts[0]; 
    }
    
    @Override
    public String toString()
    {
      // Must stay in step with the parsing constructor and processAOT: no braces or commas inside
      // values, ", " between attributes, and ":" between name and value.
      String s = String.format("{%s:%s, %s:%s, %s:%s, %s:%s, %s:%s, %s:%s, %s:%s, %s:%s, %s:%s, %s:%s}",
      TARGET_CLUSTER,m_targetCluster,
      TIMESTAMP, String.valueOf(m_timeStamp),
      CMD_VERB,m_cmdVerb,
      CMD_NOUN,m_cmdNoun,
      USER,m_user,
      NODE,m_node,
      CLUSTER,m_cluster,
      EXCLUDE_LIST, m_excludeList,
      ENTITY_NAME, m_entityName,
	  PREFIX_DB_WC,m_involvedDbWC);
      
      Trace.out("toString() returns: " + s);
      return s;
    }
  } // end of ActiveOperationEntry class
  
  
}
