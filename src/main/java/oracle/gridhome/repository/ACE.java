/*
 * Model of an ACE: a name, an ACEType and a list of Privilege values, each with a getter and a
 * setter; the type and privilege getters declare ACEException.
 */
package oracle.gridhome.repository;

import java.util.List;

public interface ACE
{
    public ACEType getACEType() throws ACEException;

    public String getName();

    public List<Privilege> getPrivileges() throws ACEException;

    public void setACEType(ACEType aceType);

    public void setName(String name);

    public void setPrivileges(List<Privilege> privileges);

    @Override
    public String toString();
}
