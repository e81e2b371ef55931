package oracle.gridhome.impl.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import oracle.cluster.adminhelper.AdminHelper;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.impl.adminhelper.AdminHelperImpl;
import oracle.cluster.impl.crs.CRSEntity;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.Filter;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/** This class contains a Map object which maintains the state of each
 *  admin helper resource on each node. Looking at this Map's state,
 *  caller can decide whether to use an admin helper for his/her command
 *  or not.
**/

public class HelperMap
{
   // Enum to maintain the states of the Helper on a node
   public static enum HelperState
   {
      /**
       * Text form is "IN USE" with a space, which differs from both CRS spellings INUSE and IN-USE
       * below.
       */
      FREE  ("FREE"),
      IN_USE ("IN USE");

      private String m_type;

      // This method is unique to each enum and is used for string
      // to enum mapping
      public static HelperState getEnumMember (String type)
             throws EnumConstNotFoundException
      {
         // Matching is case-insensitive against the display text, so "free" and "in use" resolve
         // but "IN_USE" and "IN-USE" do not.
         for (HelperState hs: values()) {
            if (hs.m_type.equalsIgnoreCase(type)) {
               return hs;
            }
         }
         // Null or unknown text ends here instead of returning null.
         throw new EnumConstNotFoundException
                   (PrCcMsgID.INVALID_PARAM_VALUE, new Object[] { type });
      }

      // This is a constructor which initializes the value
      private HelperState (String type)
      {
         m_type = type;
      }

      public String toString()
      {
         return m_type;
      }
   }
   
   // s_hm contains a single instance of HelperMap object for a process
   private static HelperMap s_hm = null;
   // in-use state values reported by CRS for a helper on a node
   static final String INUSE = "INUSE";
   /**
    * CRS state strings are compared case-insensitively; a node whose state is anything else, or
    * absent, is treated as FREE.
    */
   static final String IN_USE = "IN-USE";
   
   /**
    * Outer key is the helper, inner key the node name. Lookups by helper rely on how AdminHelper
    * defines equality.
    */
   private ConcurrentHashMap<AdminHelper, ConcurrentHashMap<String, HelperNodeState>> m_helperMap = null;
   /**
    * Node list the inner tables are built against; only syncNodeList brings it in step with the
    * cluster's active nodes.
    */
   private volatile ArrayList<String> m_nodeListOnMap = null;

   /*
    * This method returns the HelperMap instance.
    * If no instance exists then it creates, initializes,
    * maps the states and returns it. It is a singleton
    * class for a process.
    */
   public static synchronized HelperMap getInstance() throws HelperMapException
   {
      // A constructor failure throws before s_hm is assigned, so a later call tries again from
      // scratch.
      if (s_hm == null){
         s_hm = new HelperMap();
      }
      return s_hm;
   }

   /**
    *  Private constructor of the helpermap.
    *  This creates a map of the admin helpers as it exists in
    *  the system at the time of HelperMap creation.
   **/
   private HelperMap() throws HelperMapException
   {
      try {
         Trace.out("Entering the constructor of HelperMap");
         m_helperMap = new ConcurrentHashMap<AdminHelper,ConcurrentHashMap<String, HelperNodeState>>();
         String[] currentNodes = null;

         try {
            // This snapshot of active nodes fixes which nodes get an entry for each helper; later
            // changes come only through syncNodeList.
            currentNodes = (new ClusterUtil()).getActiveNodes();
            m_nodeListOnMap = new ArrayList<String>(Arrays.asList(currentNodes));
            Trace.out("Current node list retrieved.");
         }
         catch (ClusterUtilException e) {
            Trace.out("ClusterUtilException: " + e.getMessage());
            throw new HelperMapException(e);
         }

         CRSFactoryImpl crsFactory = CRSFactoryImpl.getInstance();

         // Filter out the resources of type ADMINHELPER
         Filter typeFilter = crsFactory.getFilter(Filter.Comparator.EQ,
                             ResourceLiterals.TYPE.name(),
                             ResourceType.ADMINHELPER.NAME.toString());

         // For each admin helper, maintain the state of the node.

         String attrName = ResourceType.ADMINHELPER.NAME.name();
         Map<String, Map<String, String>> rData =
            crsFactory.searchEntities(CRSEntity.Type.Resource, false,
                                      typeFilter, new String[]{attrName});

         for(String riId : rData.keySet())
         {
            Trace.out("riId: " +  riId);
            Map<String, String> tmp = rData.get(riId);
            String helperName = tmp.get(attrName);
            Trace.out("helper name : " + helperName);
            // Skip default helpers
            if (!helperName.endsWith(ResourceLiterals.ADMINHELPERSUFFIX.
                                                                   toString())) {
               Trace.out("Skipping default helper to put into map: " +
                                                               helperName);
               continue;
            }
            AdminHelperFactory admhf = AdminHelperFactory.getInstance();
            AdminHelper helper = admhf.getAdminHelper(helperName);
            // Read the state of Helper in cluster
            ConcurrentHashMap<String, HelperNodeState> ht =
               new ConcurrentHashMap<String, HelperNodeState>();
            CRSResource res = helper.crsResource();
            Map<String, List<String>> details = res.getDetailedState();
            // Every active node gets an entry even when CRS reports no detail for it, so later
            // lookups for these nodes do not find null.
            for (String node: currentNodes) {
               List<String> stateDetails = details.get(node);
               String state = null;
               if (stateDetails != null) {
                  // Only the first element of a node's detail list is read as the state.
                  state = stateDetails.get(0);
                  Trace.out("Helper " + helperName + " is in state "
                            + state +  " at node " + node);
               }
               else {
                  Trace.out("node " + node + " returned null state details");
               }

               HelperState hState = HelperState.FREE;
               // If the resource is in use on the node then change the
               // the state for that node
               if (state != null && (state.equalsIgnoreCase(IN_USE) ||
                                     state.equalsIgnoreCase(INUSE))) {
                  Trace.out("helper is in use at node: " + node);
                  hState = HelperState.IN_USE;
               }
               ht.put(node,new HelperNodeState(hState));
            }
            // The table is filled before it is put, so other threads never see a helper with only
            // some of its nodes.
            m_helperMap.put(helper,ht);
         }

         Trace.out("Printing the map...");
         printMap();
         Trace.out("End of constructor of HelperMap");
      }
      catch (CRSException e) {
         Trace.out("CRSException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (SoftwareModuleException e) {
         Trace.out("SoftwareModuleException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (NotExistsException e) {
         Trace.out("NotExistsException: " + e.getMessage());
         throw new HelperMapException(e);
      }
   }

   /**
    * This method updates each node's state for a helper.
    * If the helper is not free at any node, then the state of
    * that node for that helper is changed to IN_USE. This
    * signifies that a command launched from a decent thread
    * is using this helper on this node.
    */
   public void updateHelper(AdminHelper helper)
          throws HelperMapException
   {
      try {
         Trace.out("Entering updateMap...");
         printMap();

         // Only nodes that are both active now and already in the helper's table are touched;
         // nodes with no CRS detail keep their old state instead of falling back to FREE.
         String[] currentNodes = (new ClusterUtil()).getActiveNodes();
         
         if (helper != null) {
            CRSResource res = helper.crsResource();
            Map<String, List<String>> details = res.getDetailedState();
            Trace.out("Helper not null, helper name: " +
                       helper.getAdminHelperResourceName());
         
            ConcurrentHashMap<String, HelperNodeState> ht =
                       m_helperMap.get(helper);

            // A helper not on the map is ignored apart from trace output.
            if (ht != null) {
               for (String node: currentNodes) {
                  List<String> stateDetails = details.get(node);
                  if (stateDetails != null) {
                     String state = stateDetails.get(0);
                     // If a resource is in use, change the state to IN_USE
                     HelperState hState = HelperState.FREE;
                     // Besides both CRS spellings, the enum's own text "IN USE" is accepted here.
                     if (state.equalsIgnoreCase(IN_USE) ||
                         state.equalsIgnoreCase(INUSE) ||
                         state.equalsIgnoreCase(HelperState.IN_USE.
                                 toString())) {
                        Trace.out("helper is in use at node: " + node);
                        hState = HelperState.IN_USE;
                     }
                     HelperNodeState stateOb = (HelperNodeState) ht.get(node);
                     if (stateOb != null) {
                        // Waits until any reservation held on this node's state is dropped, then
                        // overwrites it.
                        stateOb.updateNodeResourceState(hState);
                     }
                  }
               }
            }
            else {
               Trace.out("Map entry cannot be null for a resource" +
                         " which has run a command...");
            }
         }
         Trace.out("End of updateMap");
         printMap();
      }
      catch (ClusterUtilException e) {
         throw new HelperMapException(e);
      }
      catch (CRSException e) {
         throw new HelperMapException(e);
      }
      catch (AdminHelperException e) {
        throw new HelperMapException(e);
      } 
      catch (NotExistsException e) {
         throw new HelperMapException(e);
      }
   }

   /**
    * This method returns an admin helper which is free on all
    * the nodes of nodeList. If no helper is free on all
    * those nodes, then it calls createAndReserveResource() method in
    * this class to create an admin helper.
    */
   public AdminHelper getFreeResource(List<String> nodeList)
           throws HelperMapException
   {
      Trace.out("Entering getFreeResource...");
      // Reuse comes first; a new CRS resource is created only when no registered helper is free on
      // every node of nodeList. The returned helper stays IN_USE on those nodes until
      // releaseResource is called with the same list. An empty nodeList matches the first
      // registered helper without reserving anything.
      AdminHelper helper = reserveResource(nodeList);
      if (helper == null) {
         Trace.out("No free resource, calling createResource...");
         helper = createAndReserveResource(nodeList);
      }
      return helper;
   }

   /**
    * This method updates the state of a helper on a list of
    * nodes from nodeList. The helper already existed, and was
    * already launched a remote command. Now the command is over,
    * and its state has to change.
    */
   public void releaseResource(AdminHelper helper, List<String> nodeList)
   {
      Trace.out("Entering releaseResource...");
      printMap();

      // A null helper, or one not on the map, only produces trace output.
      if (helper != null) {
         Trace.out("Helper not null, helper name: " +
                    helper.getAdminHelperResourceName());
         ConcurrentHashMap<String, HelperNodeState> ht =
                    m_helperMap.get(helper);

         if (ht != null) {
            HelperNodeState stateOb = null;
            Trace.out("marking each node free");
            // Nodes not in the helper's table are skipped; each update waits for any lock held on
            // that node's state, so it cannot overwrite a reservation midway.
            for (String node: nodeList) {
               stateOb = (HelperNodeState) ht.get(node);
               if (stateOb != null) {
                  stateOb.updateNodeResourceState(HelperState.FREE);
               }
            }

         }
         else {
            Trace.out("ht cannot be null");
         }
      }

      Trace.out("End of releaseResource");
      printMap();
   }

   /**
    * This method creates an admin helper (calling createAdminHelperResource),
    * and registers the helper on the map. It also reserves the states of the
    * helper.
    */

   private AdminHelper createAndReserveResource(List<String> nodeList)
           throws HelperMapException
   {
      Trace.out("Entering createResource...");
      AdminHelper newHelper = createAdminHelperResource();
      Trace.out("Updating map after resource creation...");

      ConcurrentHashMap<String, HelperNodeState> ht = new ConcurrentHashMap<String, HelperNodeState>();
      // States are built from the map's node list, so a node in nodeList that is not on the map
      // gets no entry and is not reserved. Example: map nodes [n1,n2,n3] with nodeList [n2,n4]
      // gives n2 IN_USE, n1 and n3 FREE, and nothing for n4.
      String[] nodes = m_nodeListOnMap.toArray(new String[0]);

      HelperNodeState state = null;
      for (String node: nodes) {
         if (nodeList.contains(node)) {
            state = new HelperNodeState(HelperState.IN_USE);
         }
         else {
            state = new HelperNodeState();
         }
         ht.put(node,state);
      }

      // States are created unlocked and published in one step, so the helper is IN_USE on nodeList
      // from the moment other threads can see it.
      m_helperMap.put(newHelper,ht);
      printMap();
      Trace.out("End of createResource");
      return newHelper;
   }

   /**
    * This method looks for a registered helper which is free on all the
    * nodes of nodeList and marks it IN_USE on those nodes. Returns null
    * if no such helper exists.
    */
   private AdminHelper reserveResource(List<String> nodeList)
   {
      Trace.out("Entering reserverResource...");
      printMap();
      // Works on a snapshot of the keys; helpers added or removed meanwhile are not seen in this
      // pass.
      AdminHelper [] helpers = getHelperList();

      for (AdminHelper helper: helpers) {
         if (helper != null) {
            Trace.out("helper name: " + helper.getAdminHelperResourceName());
         }
         ConcurrentHashMap<String, HelperNodeState> ht =
                    m_helperMap.get(helper);

         if (ht != null) {
            boolean allFree = true;
            ArrayList<HelperNodeState> listNodeState =
                    new ArrayList<HelperNodeState>();
            HelperNodeState state = null;
            for (String node: nodeList) {
               state = (HelperNodeState) ht.get(node);
               // reserveExclusiveAccess never waits: a state another thread is reserving counts as
               // busy, as does a node missing from the table.
               if (state == null || state.reserveExclusiveAccess() == false) {
                  allFree = false;
                  break;
               }
               listNodeState.add(state);
            }

            if (allFree) {
               Trace.out("Found a helper free on all the nodes of nodeList");
               // keep the IN_USE states, only drop the locks
               if (!listNodeState.isEmpty()) {
                  // Reserved states are already IN_USE; only the locks are dropped so
                  // releaseResource and updateHelper can later change them.
                  for (HelperNodeState stateOb: listNodeState) {
                     stateOb.releaseExclusiveAccess();
                  }
               }
               return helper;
            }

            // not free everywhere, so give back the states reserved so far
            if (!listNodeState.isEmpty()) {
               // Example: nodeList [n1,n2,n3] with n1 and n2 reserved and n3 busy sets n1 and n2
               // back to FREE and unlocks them, then the next helper is tried.
               for (HelperNodeState stateOb: listNodeState) {
                  stateOb.unreserveExclusiveAccess();
               }
            }
         }
         else {
            Trace.out("ht cannot be null");
         }
      }

      Trace.out("No helper free on all nodes of nodeList");
      return null;
   }

   /**
    * This method removes a helper's resource registered at several nodes
    * from CRS. But, this is done only when it is free on all nodes.
    */
   public void removeIdleResources() throws HelperMapException
   {
      Trace.out("Entering removeIdleResources...");
      ArrayList<AdminHelper> idleHelpers = findIdleResources();
      int idleCount = 0;
      // The first idle helper in the list is kept and the rest are deleted. Example: three idle
      // helpers leave one. Which one is kept follows the map's key order, which is not fixed.
      for(AdminHelper helper: idleHelpers) {
         idleCount++;
         if (idleCount > 1) {
            deleteResource(helper);
         }
      }
      Trace.out("End of removeIdleResources");
   }

   /**
    * This method removes ALL idle admin helper resources running on various
    * nodes from the CRS.
    */
   public void removeAllIdleResources () throws HelperMapException
   {
      Trace.out("Entering removeIdleResources...");
      ArrayList<AdminHelper> idleHelpers = findIdleResources();
      // Unlike removeIdleResources, no idle helper is kept.
      for(AdminHelper helper: idleHelpers) {
         deleteResource(helper);
      }
      Trace.out("End of removeIdleResources");
   }

   /**
    * This is a worker function for deleting an admin helper resource
    * which is idle on all the nodes.
    */
   private void deleteResource(AdminHelper helper) throws HelperMapException
   {
      Trace.out("Entering deleteResource...");
      // isIdle rechecks under the node locks, since the candidate list was built without them. On
      // success every node is left IN_USE and locked by this thread, so no other thread can
      // reserve the helper while it is removed; those locks are dropped along with the entry.
      if(isIdle(helper)) {
         // The map entry goes before the CRS delete, so if that delete throws, the helper is
         // already gone from the map.
         m_helperMap.remove(helper);
         printMap();
         deleteAdminHelperResource(helper);
         Trace.out("Deleted helper.");
      }

      Trace.out("End of deleteResource");
   }

   /**
    * This function finds all the adminhelpers which are idle on all
    * the nodes. It is used for finding all the helpers which can be
    * deleted from the system.
    */
   private ArrayList<AdminHelper> findIdleResources() {
      Trace.out("Entering findIdleResources");
      printMap();
      AdminHelper [] helpers = getHelperList();
      String[] nodes = m_nodeListOnMap.toArray(new String[0]);
      ArrayList<AdminHelper> idleHelpers = new ArrayList<AdminHelper>();

      for (AdminHelper helper: helpers) {
         if (helper != null) {
            Trace.out("helper name: " + helper.getAdminHelperResourceName());
            ConcurrentHashMap<String, HelperNodeState> ht =
                       m_helperMap.get(helper);

            if (ht != null) {
               HelperNodeState state = null;
               boolean allFree = true;
               // Every node on the map needs a FREE entry; a missing entry counts as busy. isFree
               // reads without the lock, so the result is only a list of candidates.
               for (String node: nodes) {
                  state = (HelperNodeState) ht.get(node);
                  if (state == null || state.isFree() == false) {
                     allFree = false;
                     break;
                  }
               }

               if (allFree) {
                  idleHelpers.add(helper);
               }
            }
            else {
               Trace.out("ht cannot be null");
            }
         }
      }

      Trace.out("End of findIdleResources");
      return idleHelpers;
   }

   /**
    * This method checks whether an admin helper is idle on all
    * nodes. If yes, then it temporarily reserves the state of admin
    * helper on all nodes so that no other thread can do anything
    * on that admin helper.
    */
   private boolean isIdle(AdminHelper helper) {
      Trace.out("Entering isIdle");
      printMap();
      // Checks against the map's node list, not the live cluster.
      String[] nodes = m_nodeListOnMap.toArray(new String[0]);

      boolean allFree = true;
      if (helper != null) {
         Trace.out("Helper not null, helper name: " + 
                   helper.getAdminHelperResourceName());
         ConcurrentHashMap<String, HelperNodeState> ht =
                    m_helperMap.get(helper);
         ArrayList<HelperNodeState> stateList = new ArrayList<HelperNodeState>();
                    
         if (ht == null) {
            Trace.out("ht cannot be null");
            return false;
         }
         else {
            HelperNodeState state = null;
            for (String node: nodes) {
               state = (HelperNodeState) ht.get(node);
               // On a true result each node's state is IN_USE and its lock is held by the calling
               // thread; nothing here releases them. With an empty node list, true comes back
               // without reserving anything.
               if (state == null || state.reserveExclusiveAccess() == false) {
                  allFree = false;
                  break;
               }
               stateList.add(state);
            }

            // we reserved many resources. Now, if one of the resource's
            // exclusive access wasn't available, then unreserve the already
            // reserved resources so that other threads can use them
            if (!allFree) {
               if (!stateList.isEmpty()) {
                  for (HelperNodeState stateOb: stateList) {
                     stateOb.unreserveExclusiveAccess();
                  }
               }
               return false;
            }
         }
      }
      
      Trace.out("helper is idle");
      return true;
   }

   /**
    * This method adds a node to the nodeList on the map. That also adds
    * a FREE state for that node to each admin helper on the map.
    */
   private void addNode (String nodeName)  {
      Trace.out("Adding node " + nodeName);
      AdminHelper [] helpers = getHelperList();
      for (AdminHelper helper: helpers) {
         ConcurrentHashMap<String, HelperNodeState> ht =
                    m_helperMap.get(helper);
         if (ht != null) {
            // A node joining later starts FREE for every helper, whatever CRS reports for it.
            ht.put(nodeName,new HelperNodeState(HelperState.FREE));
         }
         else {
            Trace.out("ht cannot be null");
         }
      }
      ArrayList<String> newNodeList = new ArrayList<String>(m_nodeListOnMap);
      newNodeList.add(nodeName);
      m_nodeListOnMap = newNodeList;
      printMap();
      Trace.out("End of addNode");
   }

   /**
    * This method removes a node from the nodeList on the map. That also
    * removes the corresponding admin helper states on that node from the map.
    */
   private void removeNode (String nodeName)  {
      Trace.out("Removing node " + nodeName);
      AdminHelper [] helpers = getHelperList();
      for (AdminHelper helper: helpers) {
         ConcurrentHashMap<String, HelperNodeState> ht =
                    m_helperMap.get(helper);
         if (ht != null) {
            // Dropping the entry discards any state or held lock for that node.
            ht.remove(nodeName);
         }
         else {
            Trace.out("ht cannot be null");
         }
      }
      ArrayList<String> newNodeList = new ArrayList<String>(m_nodeListOnMap);
      newNodeList.remove(nodeName);
      m_nodeListOnMap = newNodeList;
      printMap();
      Trace.out("End of removeNode");
   }

   public AdminHelper[] getHelperList()
   {
      return (AdminHelper []) m_helperMap.keySet().toArray(new AdminHelper[0]);
   }

   private String[] getNodeList() {
      return (String []) m_nodeListOnMap.toArray(new String[0]);
   }

   /**
    * This method identifies all the newly added nodes to the cluster
    * by compairing the node list of the map to the list given.
    */

   private String[] getNewNodes(String [] currentNodes) {
      Trace.out("Entering getNewNodes...");
      ArrayList<String> newNodes = new ArrayList<String>();
      String [] nodesOnMap = m_nodeListOnMap.toArray(new String[0]);
      // The HashMap serves only as a set of names. Example: map [a,b] and current [b,c] give new
      // [c].
      HashMap hash = new HashMap();
      for (String node: nodesOnMap) {
         hash.put(node,new Integer(1));
      }
      for(String node: currentNodes) {
         if (hash.get(node) == null) {
            Trace.out("Node " + node + " is new.");
            newNodes.add(node);
         }
      }
      Trace.out("End of getNewNodes");
      return newNodes.toArray(new String[0]);
   }


   /**
    * This method identifies all the newly deleted nodes to the cluster
    * by compairing the list of the map to the list given.
    */
   private String[] getDeletedNodes(String [] currentNodes) {
      Trace.out("Entering getDeletedNodes...");
      ArrayList<String> deletedNodes = new ArrayList<String>();
      String [] nodesOnMap = getNodeList();
      // Same set test the other way round: map [a,b] and current [b,c] give deleted [a].
      HashMap hash = new HashMap();
      for (String node: currentNodes) {
         hash.put(node,new Integer(1));
      }
      for(String node: nodesOnMap) {
         if (hash.get(node) == null) {
            Trace.out("Node " + node + " is recently deleted.");
            deletedNodes.add(node);
         }
      }
      Trace.out("End of getDeletedNodes");
      return deletedNodes.toArray(new String[0]);
   }

   /**
    * This method updates the map to synch up with the current
    * nodelist present in the cluster (returned by the cluutil).
    */
   public synchronized void syncNodeList() throws HelperMapException {
      try {
         Trace.out("Entering syncNodeList...");
         printMap();
         String[] currentNodes = (new ClusterUtil()).getActiveNodes();
         // Both differences are taken before either list changes; states for nodes in both lists
         // are kept as they are.
         String[] addedNodes = getNewNodes(currentNodes);
         String[] deletedNodes = getDeletedNodes(currentNodes);

         if (addedNodes.length > 0) {
            Trace.out("Adding nodes to map ...");
            for (String node : addedNodes) {
               addNode(node);
            }
         }

         if (deletedNodes.length > 0) {
            Trace.out("Removing nodes from map ...");
            for (String node : deletedNodes) {
               removeNode(node);
            }
         }
         Trace.out("Node list of the map up-to-date now.");
         printMap();
      }
      catch (ClusterUtilException e) {
         throw new HelperMapException(e);
      }
   }
   
   private void printMap() {
      if (m_helperMap != null) {
         Trace.out("HelperMap is not null");

         AdminHelper [] helpers = getHelperList();
         Trace.out("Printing helper map: ");

         for (AdminHelper helper: helpers) {
            Trace.out("Helper: " + helper.getAdminHelperResourceName());
            ConcurrentHashMap<String, HelperNodeState> ht =
                       m_helperMap.get(helper);
            if (ht != null) {
               Trace.out("Availability on each node: " + ht.toString());
            }
            else {
               Trace.out("ht cannot be null");
            }
         }
         Trace.out("End of printMap");
      }
      else {
         Trace.out("HelperMap is null during print");
      }
   }

   /**
    * This method creates an admin helper resource on the grid
    * by choosing a random resource name which doesn't exist
    * in the grid.
    */
   private AdminHelper createAdminHelperResource()
           throws HelperMapException {
      try {

         int randomNumber = 0;
         boolean helperCreated = false;
         AdminHelperFactory admhf = AdminHelperFactory.getInstance();

         AdminHelper adminHelper = null;
         String adminHelperName = null;

         // The outer loop retries only when CRS reports the name as already taken (PRCR-1086); any
         // other failure is rethrown.
         while(helperCreated == false) {
            boolean helperExists = true;
            // Serializes name selection among threads using this map; the create command itself
            // runs outside the block.
            synchronized (this) {
               Trace.out("Synchronized the part that selects the resource name to be created");
               // we need a new helper here..so not querying for existing helper..
               while (helperExists) {
                  // nextInt(900) yields 0..899, so the number is always 100..999.
                  randomNumber = (new Random()).nextInt(900) + 100;
                  adminHelperName =
                    AdminHelperImpl.getNonDefaultResourceName(randomNumber);
                  Trace.out("adminHelperName: " + adminHelperName);

                  try {
                     // Finding the helper means the name is taken; NotExistsException is the
                     // expected way out of this loop.
                     adminHelper = admhf.getAdminHelper(adminHelperName);
                     Trace.out("adminHelper m_nameAttr.getValue(): "+
                         adminHelper.getAdminHelperResourceName());
                  }
                  catch (NotExistsException e) {
                     Trace.out("Expected: " + e);
                     helperExists = false;
                  }
               }
            }

            Trace.out("AdminHelper name: " + adminHelperName);
            SuperUserCmd su = new SuperUserCmd (true);
            String cmd= "createAdminHelper";
            String[] createHelperArgs = { cmd, adminHelperName };
            try {
               // A name found free above may still be taken by the time this runs; that case is
               // caught below and a new name is drawn.
               su.submit ("GH_SRVMHELPER", createHelperArgs);
               helperCreated = true;
            }
            catch(AdminHelperException e) {
               Trace.out("AdminHelperException: " + e.getMessage());
               String exceptionMessage = e.getMessage();
               if (exceptionMessage.contains("PRCR-1086")) {
                  Trace.out("Admin helper already exists. Retrying again.");
               }
               else {
                  throw new HelperMapException(e);
               }
            }
         }

         Trace.out("Admin helper created.");
         // Looked up again so the returned object refers to the resource just created.
         adminHelper = admhf.getAdminHelper(adminHelperName);
         return adminHelper;
      }
      catch (NotExistsException e) {
         Trace.out("NotExistsException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (UtilException e) {
         Trace.out("UtilException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (AdminHelperException e) {
         Trace.out("AdminHelperException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (SoftwareModuleException e) {
         Trace.out("SoftwareModuleException: " + e.getMessage());
         throw new HelperMapException(e);
      }
   }

   /**
    * This method deletes an admin helper from the grid
    */
   private void deleteAdminHelperResource(AdminHelper helper)
           throws HelperMapException {
      try {
         String adminHelperName = helper.getAdminHelperResourceName();
         Trace.out("Deleting helper " + adminHelperName);

         SuperUserCmd su = new SuperUserCmd (true);
         String cmd= "deleteAdminHelper";
         String[] deleteHelperArgs = { cmd, adminHelperName };
         // Mirrors the create command with "deleteAdminHelper"; any failure is rethrown as
         // HelperMapException.
         su.submit ("GH_SRVMHELPER", deleteHelperArgs);
         Trace.out("Admin helper deleted succesfully.");
      }
      catch (NotExistsException e) {
         Trace.out("NotExistsException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (UtilException e) {
         Trace.out("UtilException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (AdminHelperException e) {
         Trace.out("AdminHelperException: " + e.getMessage());
         throw new HelperMapException(e);
      } catch (SoftwareModuleException e) {
         Trace.out("SoftwareModuleException: " + e.getMessage());
         throw new HelperMapException(e);
      }
   }

   /*
    * This private class maintains the state of an admin helper
    * on with respect to a node. As the state is accessed by
    * multiple threads, m_lock is used to provide exclusive access.
    */
   private class HelperNodeState {

      /**
       * Written under m_lock, but isFree and toString read it without the lock.
       */
      HelperState m_state;
      ReentrantLock m_lock = null;

      HelperNodeState (){
         this(HelperState.FREE);
      }

      HelperNodeState(HelperState state) {
         m_state = state;
         m_lock = new ReentrantLock();
      }

      /**
       * When a thread wants to check if a helper can be used on
       * a node, it tries to reserve the helper's state on that node.
       * The exclusive access to that state is granted to the thread.
       * If the helper is in use on that node, then return false without
       * any locking or setting.
       */
      boolean reserveExclusiveAccess() {
         // Never waits. On true the state is IN_USE and the lock stays held by this thread, which
         // must itself call releaseExclusiveAccess or unreserveExclusiveAccess, since a
         // ReentrantLock can only be unlocked by its owner. On false no lock is held.
         if (m_lock.tryLock()) {
            if (m_state == HelperState.FREE) {
               m_state = HelperState.IN_USE;
               return true;
            }
            else {
               m_lock.unlock();
               return false;
            }
         }
         return false;
      }

      /**
       * This method is called when a ADMINHELPER is chosen to run a
       * command. It releases the lock taken by reserveExclusiveAccess
       * and leaves the state IN_USE.
       */
      void releaseExclusiveAccess() {
         // Must run on the thread that reserved; unlock from any other thread throws
         // IllegalMonitorStateException.
         m_lock.unlock();
      }

      /**
       * This method resets the state to FREE and releases the lock
       * taken by reserveExclusiveAccess.
       */
      void unreserveExclusiveAccess() {
         m_state = HelperState.FREE;
         m_lock.unlock();      
      }

      /**
       * This method updates the state in the map after keeping out other
       * readers or writers.
       */
      void updateNodeResourceState(HelperState state) {
         Trace.out("updating Node resource state " + state);
         // Unlike reserveExclusiveAccess, this waits for the lock.
         m_lock.lock();
         m_state = state;
         m_lock.unlock();
         Trace.out("updated Node resource state " + state);
      }

      public String toString() {
         return m_state.toString();
      }

      boolean isFree() {
         return (m_state == HelperState.FREE);
      }
   }
}
