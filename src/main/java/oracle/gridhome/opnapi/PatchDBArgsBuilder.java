package oracle.gridhome.opnapi;

import java.util.List;

/**
 * Adds the DB-specific setters and build. Inherited setters return PatchArgsBuilder, so call the
 * DB-specific setters before inherited ones in a chain, or cast back, to reach build. build can
 * fail with OperationAPIException.
 */
public interface PatchDBArgsBuilder extends PatchArgsBuilder{

  /**
   * Set one or more DB names to patch
   * @param dbNames
   * @return PatchDBArgsBuilder
   */
  public PatchDBArgsBuilder setDBNames(List<String> dbNames);

  /**
   * Set forceRolling
   * @return PatchDBArgsBuilder
   */
  public PatchDBArgsBuilder setForceRolling();

  /**
   * Set noReplay
   * @return PatchDBArgsBuilder
   */
  public PatchDBArgsBuilder setNoReplay();

  /**
   * Ignore non rolling patches
   * @param ignoreNonRollingPatches
   * @return PatchDBArgsBuilder
   */
  public PatchDBArgsBuilder setIgnoreNonRolling(List<String> ignoreNonRollingPatches);
  
  /**
   * Set skipDataPatchChecks
   * @return PatchDBArgsBuilder
   */
  public PatchDBArgsBuilder setSkipDataPatchChecks();
  
  /**
   * Returns the built PatchDBArgs
   * @return PatchDBArgs
   * @throws OperationAPIException
   */
  public PatchDBArgs build() throws OperationAPIException;
}
