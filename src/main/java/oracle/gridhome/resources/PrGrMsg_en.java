/*
 * Empty subclass of PrGrMsg that inherits everything and adds no members.
 */
package oracle.gridhome.resources;

public class PrGrMsg_en extends PrGrMsg
{
}
