/*
 * Named repository tag; only its description has a setter here.
 */
package oracle.gridhome.repository;

public interface Tag extends Store
{
  public String getName();
  
  public void setDesc(final String desc);
  
  public String getDesc();
}
