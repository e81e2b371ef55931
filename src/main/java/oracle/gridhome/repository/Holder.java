package oracle.gridhome.repository;

import java.util.List;

/**
 * A repository entry identified by its HolderType that also carries an ACE permission list.
 */
public interface Holder extends Store {

    /**
     * Method to set holder type
     *
     * @param htype For valid values, see HolderType enum.
     */
    public void setHolderType(HolderType htype);

    /**
     * Method to get holder type
     *
     * @return HolderType Value. For valid values, see HolderType enum.
     */
    public HolderType getHolderType() throws HolderException;

    /**
     * @param acl List<ACE> permissions to set
     */
    abstract public void setACEList(List<ACE> acl);
    
    /**
     * @return acl list With permissions
     */
    abstract public List<ACE> getACEList() throws ACEException;

    public String toString();
}
