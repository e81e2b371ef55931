/*
 * Adds no members; only gives OracleHome a distinct Linux subtype.
 */
package oracle.gridhome.swhome;

public interface LinuxOSHome extends OracleHome
{
}
