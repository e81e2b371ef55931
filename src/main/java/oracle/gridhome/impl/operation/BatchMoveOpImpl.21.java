package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Batch move helper. m_pwcPath keeps "NOT_SPECIFIED" until setPWCInfo fills it, and m_isGIMove
 * selects the GI variant of each "not initiated" message.
 */
class BatchMoveOpImpl extends BaseOperationImpl {
    private String m_pwcName = null;
    private String m_pwcPath = "NOT_SPECIFIED";
    private boolean m_isGIMove = false;

    /**
    * Create move database arguments via {@link MoveDBState} metadata.
    *
    * @param state move database metadata
    * @return move database arguments keyed by property name
    * @throws  MoveDBStateException when metadata fails to be fetched
    * @throws  OperationException when the arguments cannot be built
    * @throws InvalidArgsException on bad args
    * @see MoveDBState
    */
    Map<String, String> createMVDBArgs(MoveDBState state) throws MoveDBStateException,
                                                                 OperationException,
                                                                 InvalidArgsException {
        // Every flag is stored as the string "TRUE" or "FALSE", never null. A source home gets
        // only the identity keys above the dest-home branch; every other key is written only for
        // the destination home.
        Map<String, String> mvDBArgs = new HashMap<>();
        mvDBArgs.put("isMoveDBState4Dst",
                     state.isDestOracleHome()?"TRUE":"FALSE");
        mvDBArgs.put("moveDBStateDstHomePath",
                     state.getDestOracleHome());
        mvDBArgs.put("moveDBStateDstWC",
                     state.getDestWorkingCopyName());
        mvDBArgs.put("moveDBStateSrcHomePath",
                     state.getSourceOracleHome());
        mvDBArgs.put("moveDBStateSrcWC",
                     state.getSourceWorkingCopyName());
        mvDBArgs.put("moveDBStateTargetSite",
                     state.getTargetSite());    
        mvDBArgs.put("moveDBStateId",
                     state.getID());

        // The UA location is set as an operation argument, not put in the returned map, and only
        // when it is non-empty.
        String ualoc = state.getUALocation();
        if (ualoc != null && !ualoc .isEmpty() ) {
            setArgument(GridHomeOption.UALOC.toString(),ualoc);
        }
        // if dest home, then add other candidate properties
        if (state.isDestOracleHome()) {
            Trace.out("db names %s",new Object[]{state.getDBNames()});
            mvDBArgs.put("moveDBStateClusterName",
                         state.getClusterName());
            mvDBArgs.put("moveDBStateDBNames",
                         Utils.strListToList2(state.getDBNames()));
            mvDBArgs.put("isMoveComplete",
                         state.isMoveComplete()?"TRUE":"FALSE");
            // Forward move: the batch now running is the last one when completed equals size-1
            // (for example 3 batches with 2 completed). Revert walks back, so it is last when no
            // completed batches remain.
            mvDBArgs.put("isMoveLastBatch",
                         (!state.isRevert()
                             && state.getBatches().size()-1 ==
                                state.getNumBatchesCompleted())
                         || (state.isRevert()
                                && state.getNumBatchesCompleted() == 0)?"TRUE":"FALSE");

            
            // batch list should be present only if move is not completed
            if (!state.isMoveComplete()) {
                // The current batch and checkpoint are written only while the move is still
                // running, so a finished move has neither key.
                mvDBArgs.put("moveDBStateCurrBatch",
                             Utils.strListToList2(state.getCurrBatch()));
                mvDBArgs.put("ckptState",
                             state.getBatchCkpt().toString());
            }
            mvDBArgs.put("moveDBIsSmart",
                    state.isSmartmove()?"TRUE":"FALSE");
            mvDBArgs.put("moveDBIsRevert",
                    state.isRevert()?"TRUE":"FALSE");
            
            mvDBArgs.put("moveDBStateKeepplacement",
                    state.isKeepPlacement()?"TRUE":"FALSE");
            mvDBArgs.put("moveDBStateStopOption",
                         state.getStopOption());

	    // Save disconnect option information in metadata
	    mvDBArgs.put("moveDBStateDisconnect",
                    state.isDisconnect()?"TRUE":"FALSE");

            mvDBArgs.put("moveDBStateNoreplay",
                         state.isNoreplay()?"TRUE":"FALSE");
            
            mvDBArgs.put("moveDBStateDrainTime",
                         Integer.toString(state.getDrainTimeout()));

            // State that indicates whether the move database command is using
            // the default GI move option
            mvDBArgs.put("moveIsDefaultGIMove",
                         state.isDefaultGIMove()?"TRUE":"FALSE");

            // Whether the bug fix numbers are the same
            mvDBArgs.put("moveBugNumbersSame", 
                          state.areBugNumbersSame()?"TRUE" : "FALSE");
            
            mvDBArgs.put("moveIsRollback",
                          state.isRollback()?"TRUE" : "FALSE");

            mvDBArgs.put("moveIsNonrolling",
                          state.isNonrolling()?"TRUE" : "FALSE");

            mvDBArgs.put("moveIsOJVMrolling",
                          state.isOJVMrolling()?"TRUE" : "FALSE");
            
            mvDBArgs.put("moveNoDataPatch",
                          state.isNoDataPatch()?"TRUE" : "FALSE");
            mvDBArgs.put("moveDBStateDualInstance",
                          state.getDualInstance());

			mvDBArgs.put("moveIsIgnoreRRP",
                         state.isIgnoreRRP()?"TRUE" : "FALSE");

			mvDBArgs.put("moveExadaImageInfo", 
                         state.getExadataImageInfo());
            
            // If this is singleton service, and service configuration is saved, then save it in the metadata
            Map<String,String> adminSvcInfo = state.getInitialSvcState();
            // Each optional map below is stored through map2String and only when present, so
            // readers must handle an absent key.
            if (adminSvcInfo != null && !adminSvcInfo.isEmpty() ) {
                mvDBArgs.put("moveDBSingletonSvcState",
                             map2String(adminSvcInfo));
            }
            
            Map<String,List<String>> dbStateInfo = state.getInitialDBState();
            if (dbStateInfo != null && ! dbStateInfo.isEmpty()) {
                // Each database's state list is flattened with strListToList2 first, because
                // map2String takes only string values.
                Map<String,String> dbStateInfo2 = new HashMap<>();
                for (String db : dbStateInfo.keySet())  {
                    dbStateInfo2.put(db,Utils.strListToList2(dbStateInfo.get(db)));
                }
                mvDBArgs.put("moveDBInitalState",
                             map2String(dbStateInfo2));
            }

            // One checkpoint per node, keyed by node name, with the checkpoint stored as its
            // toString form.
            Map<String, MoveDBState.BatchCheckpoint> nodeCkptMap = state.getNodeCkptMap();
            if( nodeCkptMap != null ) {
                Map<String,String> nodeCkptHashMap = new HashMap<>();
                Trace.out("Fetching node checkpoint ");
                for( String node : nodeCkptMap.keySet()) {
                    Trace.out("Fetching node checkpoint for node  : " + node);
                    nodeCkptHashMap.put(node,nodeCkptMap.get(node).toString());
                }
                mvDBArgs.put("moveDBNodeCkptState",
                             map2String(nodeCkptHashMap));
                Trace.out(" node check point : " + map2String(nodeCkptHashMap));
            }
            
            // Batches are keyed by their position as a string ("0", "1", ...), so their order can
            // be rebuilt from the keys.
            List<List<String>> batches = state.getBatches();
            Map<String,String> batchNodesMap = new HashMap<>();
            if( batches != null ) {
                for( int i = 0; i < batches.size(); i++ ) {
                    batchNodesMap.put(String.valueOf(i),Utils.strListToList2(batches.get(i)));
                }
                mvDBArgs.put("moveBatches",map2String(batchNodesMap));
            }
            
            int numBatchesDone = state.getNumBatchesCompleted();
            mvDBArgs.put("moveNumBatchesCompleted",
                         Integer.toString(numBatchesDone));

            if ( !state.isRevert() ) {
                // The completed nodes are the nodes of the first numBatchesDone batches. For
                // example, [[n1,n2],[n3]] with 1 done gives n1 and n2. This key is not written for
                // a revert.
                List<List<String>> batchesDone = numBatchesDone > 0 ?
                                                 state.getBatches().subList(0,
                                                                            numBatchesDone):
                                                 new ArrayList<>();
                List<String> completedNodes = new ArrayList<>();
                for( List<String> batch : batchesDone ) {
                    completedNodes.addAll(batch);
                }
                mvDBArgs.put("moveCompletedNodes",
                             Utils.strListToList2(completedNodes));
            }

			List<String> patchFailedNodes =  state.getPatchFailedNodes();
            if (patchFailedNodes != null && !patchFailedNodes.isEmpty()) {
            	mvDBArgs.put("PATCH_FAILED_NODES",
                			   Utils.strListToList2(patchFailedNodes));
            }

            mvDBArgs.put("moveIsEEUJS",
                         state.isEEUJS()?"TRUE":"FALSE");
            mvDBArgs.put("moveEEUJSDelay",
                         Integer.toString(state.getEEUJSDelay()));

            mvDBArgs.put("moveProductToPatchId",
                           map2String( state.getProductToPatchId()));

            // Store number of batches and batch drain timeout
            mvDBArgs.put("moveNumberOfBatches",
                    Integer.toString(state.getBatches().size()));
            mvDBArgs.put("moveDBStateBatchDrainTimeout",
                        Integer.toString(state.getBatchDrainTimeout()));
        }
        return mvDBArgs;
    }
    
    ///////////////////////// fetch move db state ///////////////////////////
    // Finds the move database state for the given home path and site
    private MoveDBState fetchMoveDBState(String path, String site) 
    throws EntityNotExistsException, 
           OperationException {
        Trace.out("find MoveDBState using path %s and site %s",path,site);

        try {
            // Canonical form, so the equals check against mvState.getHome() below compares
            // resolved paths and not the user's spelling.
            path = (new File(path.trim())).getCanonicalPath();
        } catch (IOException e) {
            // A path that cannot be resolved stops the lookup with message 1069.
            throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                         new Object[]{"batchmove-fetchMoveDBState-path"}));
        }

        try {
            
            boolean isDBMove;
            
            MoveDBStateFactory moveDBfact = MoveDBStateFactory.getInstance(m_repository);
            
            // only when verb/noun is move/database do we need to use
            // DBNAME
            
            String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
            String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
            
            // Only "move database" tries the database-name matching. Every other command goes
            // straight to the path-and-site lookup at the end.
            isDBMove = verb.equals("move") && noun.equals("database");

            if (isDBMove) {
                
                List<String> dbs = new ArrayList<>();
                EntityNotExistsException saveEneExcp = null;
                String dbnameArg = getArgValue(GridHomeOption.DBNAME.toString());
                if (dbnameArg != null) {
                    // The names come from a comma list. They are sorted so the lookup gets the
                    // same list whatever order the user typed them in.
                    dbs = new ArrayList<String>(Arrays.asList(dbnameArg.split(",")));
                    Collections.sort(dbs);
                }
            
                List<String> exclDBs = new ArrayList<>();
                String exclDBArg = getArgValue(GridHomeOption.EXCLUDEDBLIST.toString());
                if (exclDBArg != null) {
                    exclDBs = new ArrayList<String>(Arrays.asList(exclDBArg.split(",")));
                }
                // The exact lookup by home, site and databases runs first. If it fails, the
                // exception is kept so it can be rethrown once the scan below also finds nothing.
                try {
                    
                    // first try using db name
                    
                    if (!dbs.isEmpty()) {
                        return moveDBfact.fetchMoveDBState(path,site,dbs);
                    }
                } catch (EntityNotExistsException enee) {
                    Trace.out("did not find entity using home %s, cluster name %s, and DBs %s : %s",
                              path, site, dbs.toString(), enee.getMessage());
                    saveEneExcp = enee; 
                }
                // look through all entities for the same db home ->
                // use dbname if given or error
                
                List<MoveDBState> moveDBEntities = moveDBfact.fetchAllMoveDBStates();
                if (moveDBEntities != null && !moveDBEntities.isEmpty()) {
                    
                    List<MoveDBState> matchingMvEntities = new ArrayList<>();
                    for (MoveDBState mvState : moveDBEntities) {
                        String key = mvState.toString();
                        Trace.out("checking entity %s ...", key);
                        // verify site name
                        if (!mvState.getTargetSite().equals(site)) {
                            Trace.out("site does not match ... ");
                            continue;
                        } else {
                            Trace.out("matched site");
                        }
                        
                        // verify home path
                        if (!path.equals(mvState.getHome())) {
                            Trace.out("home path does not match ...");
                            continue;
                        } else {
                            Trace.out("matched home path");
                        }
                        matchingMvEntities.add(mvState);
                    }
                    // A single match is returned directly only when no database names were given.
                    // With names, the match still has to pass the database check further down.
                    if (matchingMvEntities.size() == 1 && dbs.isEmpty()) {
                        Trace.out("found only one entity using home path %s and cluster name %s",
                                  path, site);
                        return matchingMvEntities.get(0);
                    } else if (matchingMvEntities.isEmpty()) {
                        Trace.out("no metadata for home path %s and cluster name %s",
                                  path, site);
                        
                        // With no candidates, the factory lookups decide. They throw
                        // EntityNotExistsException when nothing is stored.
                        if (!dbs.isEmpty()) {
                            return moveDBfact.fetchMoveDBState(path, site, dbs);
                        } else {
                            return moveDBfact.fetchMoveDBState(path, site);
                        }
                    } else {
                        Trace.out("found multiple matches");
                        // narrow down using the source working copy or home given by the user
                        String specifiedSrcWC = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
                        if (specifiedSrcWC != null) {
                            specifiedSrcWC = specifiedSrcWC.trim();
                        }

                        // The user's home and each candidate's home both go through
                        // normalizeHomePath, so they are compared in the same form.
                        String specifiedSrcHome = normalizeHomePath(getArgValue(GridHomeOption.SOURCEHOME_PATH.toString()));
                        if ( specifiedSrcHome != null && !specifiedSrcHome.trim().isEmpty() ) {
                            specifiedSrcHome = specifiedSrcHome.trim();
                        }
                        if (    (specifiedSrcWC != null && !specifiedSrcWC.isEmpty()) ||
                                ( specifiedSrcHome != null && !specifiedSrcHome.isEmpty() ) ) {
                            // if the user has specified oldwc/sourcehome values, we use those values to first
                            // resolve any potential conflicts
                            if (matchingMvEntities != null && !matchingMvEntities.isEmpty()) {

                                // Encountered an ambiguity where the metadata has multiple records 
                                // for the same database home and cluster name.
                                // Will use the src wc/home values specified by the user, if any, to resolve any ambiguity.
                                for (MoveDBState mvState : new ArrayList<>(matchingMvEntities)) {
                                    String key = mvState.toString();
                                    Trace.out("Resolving source wc/home ambiguity for entity %s ...", key);

                                    // The loop runs over a copy, so entities can be removed from
                                    // matchingMvEntities while it runs. A candidate whose stored
                                    // working copy or home is null or blank is kept, not removed.
                                    if ( specifiedSrcWC != null && !specifiedSrcWC.isEmpty() ) {
                                        String candidateSrcWC = mvState.getSourceWorkingCopyName();

                                        if ( candidateSrcWC != null && !candidateSrcWC.trim().isEmpty() ) {
                                            if ( ! specifiedSrcWC.equals(candidateSrcWC.trim()) ) {
                                                Trace.out("Source wc does not match so removing entity : " + key);
                                                matchingMvEntities.remove(mvState);
                                            }
                                        }
                                    }
                                    if ( specifiedSrcHome != null && !specifiedSrcHome.isEmpty() ) {
                                        String candidateSrcHome = normalizeHomePath( mvState.getSourceOracleHome() );

                                        if (candidateSrcHome != null && !candidateSrcHome.trim().isEmpty()) {
                                            if (!Objects.equals(specifiedSrcHome, candidateSrcHome)) {
                                                Trace.out("Source home path does not match so removing entity : " + key);
                                                matchingMvEntities.remove(mvState);
                                            }
                                        }
                                    }
                                }
                                // Narrowing removed every candidate, so this falls back to the
                                // same factory lookups as the no-match case.
                                if (matchingMvEntities.isEmpty()) {
                                    Trace.out("no metadata match for home path %s and cluster name %s",
                                              path, site);

                                    if (!dbs.isEmpty()) {
                                        return moveDBfact.fetchMoveDBState(path, site, dbs);
                                    } else {
                                        return moveDBfact.fetchMoveDBState(path, site);
                                    }
                                } else if (matchingMvEntities.size() == 1 && dbs.isEmpty()) {
                                    Trace.out("found only one matching entity using home path %s and cluster name %s",
                                              path, site);
                                    return matchingMvEntities.get(0);
                                } else {
                                    Trace.out("found multiple matches in matchingMvEntities after trying to resolve ambiguity");
                                }
                            }
                        }
                        // Several records share this home and site, and neither a database list
                        // nor an exclude list can pick one, so the user is asked for more input.
                        if (dbs.isEmpty() && exclDBs.isEmpty()) {
                            Trace.out("missing information ...");
                            throw new OperationException(PrGpMsgID.MOVEDB_NEED_INFO,
                                                         path,
                                                         site);                            
                        }
                        // we have more than one entity
                        Map<String,MoveDBState> matchingExclEntities = new HashMap<>();                                   
                        for (MoveDBState mvState : matchingMvEntities) {
                            String key = mvState.toString();
                            Trace.out("checking entity %s ...", key);
                            // verify databases
                            List<String> dbInfoStrs = mvState.getDBNames();
                            List<String> dbsBeingMoved = new ArrayList<>();
                            // The stored entries are DB info strings. Only the parsed database
                            // name is compared.
                            for (String dbInfoStr : dbInfoStrs) {
                                MoveDBStateInfo.DBInfo dbInfo =
                                    new MoveDBStateInfo.DBInfo(dbInfoStr);
                                dbsBeingMoved.add(dbInfo.getDBName());
                            }
                            if (!dbs.isEmpty()) {
                                Trace.out("comparing %s and %s ...", dbsBeingMoved.toString(), dbs.toString());
                                // An entity matches when it moves every requested database. The
                                // first such entity in iteration order wins.
                                if (dbsBeingMoved.containsAll(dbs)) {
                                    Trace.out("matched DB names");
                                    return mvState;
                                } else if (!Collections.disjoint(dbsBeingMoved, dbs)) {
                                    // there could be one or more, so report error
                                    Trace.out("error: there should not be any common elements");
                                    List<String> delta = new ArrayList<>(dbs);
                                    delta.removeAll(dbsBeingMoved);
                                    throw new OperationException(PrGpMsgID.MOVEDB_INVALID_DBNAMES,
                                                                 Utils.strListToList2(delta),
                                                                 Utils.strListToList2(dbsBeingMoved));                        
                                }                                        
                            } else { // we have exclude option
                                // With an exclude list, an entity qualifies when it moves none of
                                // the excluded databases. Keying by the name list merges entities
                                // that move the same list.
                                if (Collections.disjoint(dbsBeingMoved,exclDBs)) {
                                    Trace.out("matched exclude list");
                                    matchingExclEntities.put(dbsBeingMoved.toString(),mvState);
                                }
                            }
                            Trace.out("no match");                    
                        }
                    
                        // More than one qualifying entity is ambiguous, and the error lists each
                        // candidate's databases.
                        if (matchingExclEntities.size() > 1) {
                            List<String> matches = new ArrayList<>(matchingExclEntities.keySet());
                            throw new OperationException(PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST,
                                                         Utils.strListToList2(matches));                    
                        } else if (!matchingExclEntities.isEmpty()) {
                            List<MoveDBState> mvState = new ArrayList<>(matchingExclEntities.values());
                            return mvState.get(0);
                        } else if (!dbs.isEmpty() && saveEneExcp != null) {
                            // rethrow the exception from the lookup by database name
                            Trace.out("No match found... throwing exception " + saveEneExcp.getMessage() );
                            throw saveEneExcp;
                        }
                    } 
                }
            }
            try {
                return moveDBfact.fetchMoveDBState(path,site);
            } catch (EntityNotExistsException enee) {
                Trace.out("no entity exists for home %s and cluster %s : %s",
                          path,site,enee.getMessage());
                throw enee;
            }
        } catch (InvalidArgsException | RepositoryException e) {
            Trace.out("attempt to fetch metadata from repos failed with exception %s : %s",
                      e.getClass().getName(),
                      e);
            // Repository and argument failures reach the caller as OperationException.
            throw new OperationException(e);
        }
    }

    ////////////////////////////////////////////////////////////////////

    List<List<String>> retrieveUserSpecifiedBatches() {
        // Keeps domain suffixes on node names.
        return retrieveUserSpecifiedBatches(false);
    }
    
    /*
    * Processes user specified batches into List of List of Strings
    * @return list of batches where each batch is a list of nodes
    */
    List<List<String>> retrieveUserSpecifiedBatches(boolean removeDomain) {
        List<List<String>> batches = new ArrayList<>();
        String argVal = getArgValue(GridHomeOption.BATCHES.toString());
        boolean isNoParallel = "YES".equalsIgnoreCase(getArgValue(GridHomeOption.NOPARALLEL.toString()));
        Trace.out("Batches arg val : " + argVal);
        // Expects the form "(n1,n2),(n3)". The first and last characters are cut off, then all
        // whitespace is removed.
        String val = argVal.trim().substring(1,argVal.length()-1);
        Trace.out("Trimmed batches arg val : " + val);
        val = val.replaceAll("\\s+","");
        Trace.out("batches arg val with no whitespaces : " + val);
        // Splits on "),(". For example "n1,n2),(n3" becomes "n1,n2" and "n3".
        String [] vals = val.split(Pattern.quote(")") + "," + Pattern.quote("("));
        for( String batch : vals ) {
            Trace.out("Batch : " + batch);
            // With NOPARALLEL set to YES, each node of a multi-node batch becomes its own batch.
            // "(a,b),(c)" gives [[a],[b],[c]].
            if(batch.contains(",") && isNoParallel) {
                String [] batchNodes = batch.split(",");
                for( String bNode : batchNodes) {
                    // removeDomain cuts at the first dot, so "node1.example.com" becomes "node1".
                    // Names are always lowercased.
                    if( removeDomain && bNode.indexOf('.') != -1) {
                        bNode = bNode.substring(0,bNode.indexOf('.'));
                    }
                    batches.add(Arrays.asList(bNode.toLowerCase()));
                }
            }
            else {
                String [] batchNodes = batch.split(",");
                List<String> batchList = new ArrayList<>();
                for( String bNode : batchNodes) {
                    if( removeDomain && bNode.indexOf('.') != -1) {
                        bNode = bNode.substring(0,bNode.indexOf('.'));
                    }
                    batchList.add(bNode.toLowerCase());
                }            
                batches.add(batchList);
            }
        }
        return batches;
    }

    /*
    * Validates that all the nodes in the batches are actually present in the cluster
    * Caller should be holding open a NodeApps object
    * @param batches list of batches where each batch is a list of nodes
    * @throws ServerException
    * @throws OperationException
    */
    @SuppressWarnings("UseSpecificCatch")
    static void validateBatches( List<List<String>> batches) 
    throws ServerException, 
           OperationException {
           // A null set makes each node be looked up through ServerFactory.
           validateBatches( batches, null );
    }

    /**
    * Validates that all the nodes in the batches are actually present in the cluster
    * Caller should be holding open a NodeApps object
    * @param batches list of batches where each batch is a list of nodes
    * @param set Set of nodes with which the validation has to be done.
    * @throws ServerException
    * @throws OperationException
    */
    @SuppressWarnings("UseSpecificCatch")
    static void validateBatches( List<List<String>> batches, List<String> set ) 
    throws ServerException,
           OperationException {
        
        ServerFactory sf = ServerFactory.getInstance();
        // Every unknown node is collected before anything is thrown, so one message 1110 names
        // them all. A duplicate name appears once per occurrence.
        StringBuilder invalidNodes = null;
        for( List<String> batch : batches) {
            for( String node : batch ) {
                try {
		            // Node validation is done against the given set of nodes
		            // if set is passed as argument, else by looking up the node
                    if( set != null ) {
                        // Membership uses List.contains, so names must match the set exactly,
                        // including case.
                        if( ! set.contains(node) ) {
                            if( invalidNodes == null) {
                                invalidNodes = new StringBuilder(node);
                            }
                            else {
                                invalidNodes.append("," + node);
                            }
                        }
                   }
                   else {
                        // Used only for its NodeException when the node does not exist.
                        sf.getNode(node);
                   }
                } catch( NodeException  e ) {
                    Trace.out("Node %s does not exist : " + e,node);
                    if( invalidNodes == null) {
                        invalidNodes = new StringBuilder(node);
                    }
                    else {
                        invalidNodes.append("," + node);
                    }
                } 
           }
        }
        if( invalidNodes != null) {
            throw new OperationException(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo).
                    getMessage("1110",true,new Object[]{invalidNodes.toString()}));
        }
    }
    
    /*
    * Orders  list of batches of nodes into a string representation with nodes enclosed in paranthesis 
    * eg : (node1,node2,...),(node3,node4,...),....
    * @param batches list of batches where each batched is a list of nodes.
    * @throws OperationException 
    */
    static String batches2String( List<List<String>> batches ) throws OperationException {
        // Builds the form retrieveUserSpecifiedBatches reads: [[a,b],[c]] becomes "(a,b),(c)".
        // Null or empty batches are skipped.
        StringBuilder sb = new StringBuilder();
        for( List<String> batch : batches ) {
            if( batch != null && ! batch.isEmpty() ) {
                sb.append("(");
                for( String node : batch ) {
                    sb.append(node + ",");
                }
                // Drops the comma after the last node of the batch.
                sb.deleteCharAt(sb.length()-1);
                sb.append("),");
            }
        }
        // Drops the comma after the last batch. At least one non-empty batch is required, or
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
    
    /*
     * Fetch, validate, and on success return move database state.
     * @return move database state
     * @throws OperationException - if state is absent, or not the destination
     */
    MoveDBStateInfo valMoveDBState() throws OperationException {
        // set working copy name and path
        setPWCInfo();

        // setPWCInfo must run first. The error messages below use m_pwcName, m_pwcPath and
        // m_isGIMove.
        MoveDBStateInfo state = null;
        try {
            Trace.out("Fetching MoveDBStateInfo ..");
            state = getMoveDBStateInfo(); 
            Trace.out("Fetched MoveDBStateInfo");    

        } catch (EntityNotExistsException e) {
            // no metadata
            Trace.out("batch-move was not initiated for %s : %s",
                      m_pwcName, e.getMessage());
            // A name containing "DEST_HOME_PATH_WC" is reported by path, not by working copy name.
            if (m_pwcName.contains("DEST_HOME_PATH_WC")) {
                Trace.out("no working copy was found");
                throw new OperationException(m_msgBndl.getMessage(m_isGIMove ? PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH
                                                                      :
                                             PrGpMsgID.MOVE_NOT_INITIATED_PATH,
                                                                      true,
                                                                      new Object[]{m_pwcPath}));
            }
            else {
                throw new OperationException(m_msgBndl.getMessage(m_isGIMove ? "1610" : "1334",
                                         true,
                                         new Object[]{m_pwcName}));
            }
        }
        // check destination status
        if (!state.isDestOracleHome()) {
            // Only a destination home holds batch-move state. With no container type the error
            // names the path, otherwise it names the working copy.
            if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
                Trace.out("%s is not dest home in a batch-move op",m_pwcPath);
                throw new OperationException(m_msgBndl.getMessage(m_isGIMove ? PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH
                                                                      :
                                             PrGpMsgID.MOVE_NOT_INITIATED_PATH,
                                                                      true,
                                                                      new Object[]{m_pwcPath}));
            } else {
                Trace.out("WC %s is not dest WC in a batch-move op",m_pwcName);
                throw new OperationException(m_msgBndl.getMessage(m_isGIMove ? "1610" : "1334",
                                         true,
                                         new Object[]{m_pwcName}));
            }
        }
        return state;
    }

}
