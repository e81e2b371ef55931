/*
 * Gives callers one shared entry point for creating, storing, fetching, listing, updating and
 * deleting MoveDBState records. getInstance builds the single instance on first use. On each later
 * call it points the instance and its MoveDBStateFactoryImpl at the Repository just passed, so
 * every operation uses the most recently supplied repository. Each public method forwards its
 * arguments unchanged to that one impl object and returns its result.
 */
package oracle.gridhome.repository;

import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.gridhome.impl.repository.MoveDBStateFactoryImpl;

public class MoveDBStateFactory {
    /**
     * Created once in the constructor and kept for the life of the instance; update changes its
     * repository instead of replacing it.
     */
    private MoveDBStateFactoryImpl s_factoryImpl;
    private Repository m_rep;
    /**
     * Null until the first getInstance call, then the one instance returned to every caller.
     */
    private static MoveDBStateFactory s_instance;

    private MoveDBStateFactory(Repository rep) {
        m_rep = rep;
        this.s_factoryImpl = new MoveDBStateFactoryImpl(rep);
    }
    
    public MoveDBState buildMoveDBState(String id) {
        return this.s_factoryImpl.buildMoveDBState(id);
    }

    private void update(Repository rep) {
        this.m_rep = rep;
        this.s_factoryImpl.update(rep);
    }

    /**
     * For example, getInstance(r1) followed by getInstance(r2) returns the same object, now bound
     * to r2 in both this class and its impl.
     */
    public static MoveDBStateFactory getInstance(Repository rep) {
        if (s_instance == null) 
            s_instance = new MoveDBStateFactory(rep);
        else
            s_instance.update(rep);
        return s_instance;
    }    
    
    /**
     * Overload for a batched move: homes, destination working copy, cluster, site, database infos,
     * batches as nested string lists, and the move options, all forwarded as given.
     */
    public MoveDBState createMoveDBState(String srcHome, String dstHome, String dstWC, String clusterName, String targetSite,
                                                List<String> dbInfos, List<List<String>> upgradeBatches, boolean isSmartMove,
                                                boolean keepPlacement, String stopOpt, boolean disconnect, 
                                                boolean noreplay, int drainTimeout) throws InvalidArgsException, RepositoryException {
        return this.s_factoryImpl.createMoveDBState(srcHome, dstHome, dstWC, clusterName, targetSite,
                                    dbInfos, upgradeBatches, isSmartMove, keepPlacement, 
                                    stopOpt, disconnect, noreplay, drainTimeout);    
    }

    /**
     * Same as the batched overload, plus the list of all database names in the source and a
     * dualInstance string.
     */
    public MoveDBState createMoveDBState(String srcHome, String dstHome, String dstWC, String clusterName, String targetSite,
                                         List<String> dbInfos, List<String> allDbNamesInSource, List<List<String>> upgradeBatches, boolean isSmartMove,
                                         boolean keepPlacement, String stopOpt, boolean disconnect,
                                         boolean noreplay, int drainTimeout, String dualInstance) throws InvalidArgsException, RepositoryException {
        return this.s_factoryImpl.createMoveDBState(srcHome, dstHome, dstWC, clusterName, targetSite,
                                                    dbInfos, allDbNamesInSource, upgradeBatches, isSmartMove, keepPlacement,
                                                    stopOpt, disconnect, noreplay, drainTimeout, dualInstance);
    }

    /**
     * Overload taking only the source and destination homes, their working-copy names and the
     * target site, without databases or batches.
     */
    public MoveDBState createMoveDBState(String sourceOracleHome, String sourceWorkingCopy,
                                                String destinationOracleHome, String destinationWorkingCopy, String targetSite)
                                                throws InvalidArgsException, RepositoryException {
        return this.s_factoryImpl.createMoveDBState(sourceOracleHome, sourceWorkingCopy, destinationOracleHome,
                                                                             destinationWorkingCopy,targetSite);
    }

    /**
     * Adds the keyDestHome flag to the previous overload and passes it through to the impl.
     */
    public MoveDBState createMoveDBState(String sourceOracleHome, String sourceWorkingCopy, String destinationOracleHome,
                                                String destinationWorkingCopy, String targetSite, boolean keyDestHome)
                                                throws InvalidArgsException, RepositoryException {
        return this.s_factoryImpl.createMoveDBState(sourceOracleHome, sourceWorkingCopy, destinationOracleHome, destinationWorkingCopy,
                                                                             targetSite, keyDestHome);
    }
    
    /**
     * Same as the five-string overload, with a list of database names placed first.
     */
    public MoveDBState createMoveDBState(List<String> DBNames, String sourceOracleHome, String sourceWorkingCopy,
            String destinationOracleHome, String destinationWorkingCopy, String targetSite)
    throws InvalidArgsException, RepositoryException {
        return this.s_factoryImpl.createMoveDBState(DBNames, sourceOracleHome, sourceWorkingCopy, destinationOracleHome,
                destinationWorkingCopy,targetSite);
    }
    
    /**
     * Besides argument and repository errors, callers must handle EntityAlreadyExistsException
     * here.
     */
    public void storeMoveDBState(MoveDBState state) throws InvalidArgsException, RepositoryException, EntityAlreadyExistsException {
        this.s_factoryImpl.storeMoveDBState(state);
    }

    /**
     * Looks a state up by xx and site; the overload below also passes a list of database names,
     * and both declare EntityNotExistsException.
     */
    public MoveDBState fetchMoveDBState(String xx, String site) throws InvalidArgsException, RepositoryException, EntityNotExistsException {
        return this.s_factoryImpl.fetchMoveDBState(xx, site);
    }
    
    public MoveDBState fetchMoveDBState(String xx, String site, List<String> dbNames) throws InvalidArgsException, RepositoryException, EntityNotExistsException {
        return this.s_factoryImpl.fetchMoveDBState(xx, site, dbNames);
    }
    
    /**
     * Declares only RepositoryException.
     */
    public List<MoveDBState> fetchAllMoveDBStates() throws RepositoryException{
        return this.s_factoryImpl.fetchAllMoveDBStates();
    }
    
    /**
     * Unlike store, fetch and delete, this method declares neither entity-existence exception.
     */
    public void updateMoveDBState(MoveDBState state) throws InvalidArgsException, RepositoryException {
        this.s_factoryImpl.updateMoveDBState(state);
    }
    
    /**
     * Deletes by the same xx and site pair used by fetchMoveDBState; the overload below deletes by
     * the state object itself.
     */
    public void deleteMoveDBState(String xx, String site) throws InvalidArgsException, RepositoryException, EntityNotExistsException {
        this.s_factoryImpl.deleteMoveDBState(xx, site);
    }
    
    public void deleteMoveDBState(MoveDBState state) throws InvalidArgsException, RepositoryException, EntityNotExistsException {
        this.s_factoryImpl.deleteMoveDBState(state);
    }

}
