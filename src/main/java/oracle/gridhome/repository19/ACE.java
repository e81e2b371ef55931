package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.Privilege;

/**
 * An access control entry of the 19 release's repository: a user or role and its privileges on
 * the entity that holds the entry.
 */
public interface ACE
{
  public String getName();

  public ACEType getACEType() throws ACEException;

  public List<Privilege> getPrivileges() throws ACEException;
}
